/*
 * Checks that each search algorithm, started at the first node of a GraphComponent's graph, leaves
 * the expected text in the component's report label. Graphs are built by connecting grid points,
 * and the goal is set through gix and giy. The tests cover a reachable goal, no goal, a goal with
 * no node, reusing one algorithm instance on a new graph, and Bellman-Ford picking the shorter of
 * two ways.
 */
package us.melvevo;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

import us.melvevo.algs.AStar;
import us.melvevo.algs.Algorithm;
import us.melvevo.algs.BellmanFord;
import us.melvevo.algs.BreadthFirstNoRecursion;
import us.melvevo.algs.DepthFirstNoRecursion;
import us.melvevo.algs.DepthFirstRecursive;
import us.melvevo.algs.DepthFirstRecursiveAB;
import us.melvevo.algs.Dijkstra;

public class AlgorithmsTest {

	static String run(Algorithm algorithm, GraphComponent g) {
		g.setPause(0);
		Node[] graph = g.getGraph();
		algorithm.algorithm(graph, graph[0], g);
		// The algorithm returns nothing checked here; its outcome is read back from the label it
		// writes to.
		return g.reportLabel.getText();
	}

	/** A short way (0,0)-(1,0)-(2,0) and a long one round (0,1)-(1,1)-(2,1) to the goal (2,0) */
	static GraphComponent twoWays() {
		GraphComponent g = new GraphComponent();
		g.connect(0, 0, 1, 0);
		g.connect(1, 0, 2, 0);
		g.connect(0, 0, 0, 1);
		g.connect(0, 1, 1, 1);
		g.connect(1, 1, 2, 1);
		g.connect(2, 1, 2, 0);
		g.gix = 2;
		g.giy = 0;
		return g;
	}

	@Test
	public void eachAlgorithmFindsTheGoal() {
		assertEquals("The target is found", run(new DepthFirstRecursive(), twoWays()));
		assertEquals("The target is found", run(new BreadthFirstNoRecursion(), twoWays()));
		assertEquals("The shortest path: 2 steps", run(new Dijkstra(), twoWays()));
		assertEquals("The shortest path: 2 steps", run(new AStar(), twoWays()));
		assertEquals("The target is found", run(new DepthFirstNoRecursion(), twoWays()));
		// Depth-first alpha-beta reports its result as "Best path: 3", not in the step wording the
		// others use for the same two-step way.
		assertEquals("Best path: 3", run(new DepthFirstRecursiveAB(), twoWays()));
		assertEquals("Shortest path 2 steps", run(new BellmanFord(), twoWays()));
	}

	@Test
	public void eachAlgorithmReportsAGoalItCannotReach() {
		GraphComponent g = new GraphComponent();
		g.connect(0, 0, 1, 0);
		// No goal is set yet, so A* reports the missing goal rather than a failed search.
		assertEquals("Please set the goal node with right mouse button", run(new AStar(), g));
		// (5,5) has no node, so the goal exists but cannot be reached.
		g.gix = 5;
		g.giy = 5;
		String none = "No solution! Set target with right mouse button";
		assertEquals(none, run(new DepthFirstRecursive(), g));
		assertEquals(none, run(new BreadthFirstNoRecursion(), g));
		assertEquals(none, run(new Dijkstra(), g));
		assertEquals(none, run(new AStar(), g));
		assertEquals(none, run(new DepthFirstNoRecursion(), g));
		assertEquals("No solution found", run(new DepthFirstRecursiveAB(), g));
		assertEquals("Set the goal with right mouse button!", run(new BellmanFord(), g));
	}

	/** twoWays() with its goal (2,0) cut off */
	static GraphComponent cut() {
		GraphComponent g = new GraphComponent();
		g.connect(0, 0, 1, 0);
		g.gix = 2;
		g.giy = 0;
		return g;
	}

	@Test
	public void eachAlgorithmRunsAgainAsNew() {
		String none = "No solution! Set target with right mouse button";
		// Each instance first solves a reachable graph, then must report no solution on the cut
		// graph, so nothing found in the first run may carry into the second.
		Algorithm[] algorithms = { new BreadthFirstNoRecursion(), new Dijkstra(), new AStar(), new DepthFirstNoRecursion() };
		for (Algorithm a : algorithms) {
			run(a, twoWays());
			assertEquals(none, run(a, cut()));
		}
		GraphComponent noGoal = new GraphComponent();
		noGoal.connect(0, 0, 1, 0);
		// algorithms[2] is the A* instance already used twice above.
		assertEquals("Please set the goal node with right mouse button", run(algorithms[2], noGoal));
		DepthFirstRecursive depthFirst = new DepthFirstRecursive();
		run(depthFirst, twoWays());
		GraphComponent g = twoWays();
		// The reused instance still paints a full path on the new graph; depth-first goes the long
		// way, so the magenta path has five points, not the three of the short way.
		run(depthFirst, g);
		// (0,0) (0,1) (1,1) (2,1) (2,0)
		assertEquals(5, g.pathes.get(Color.MAGENTA).size());
		DepthFirstRecursiveAB alphaBeta = new DepthFirstRecursiveAB();
		run(alphaBeta, twoWays());
		// A second run of the same alpha-beta instance must give the same best path as the first.
		assertEquals("Best path: 3", run(alphaBeta, twoWays()));
	}

	@Test
	public void bellmanFordFindsTheShortestPath() {
		// its first pass reaches the goal (3,3) the long way round, through (1,0)
		GraphComponent g = new GraphComponent();
		g.connect(0, 0, 0, 1);
		g.connect(0, 1, 1, 0);
		g.connect(1, 0, 3, 3);
		g.connect(0, 1, 3, 3);
		g.gix = 3;
		g.giy = 3;
		BellmanFord bellmanFord = new BellmanFord();
		// Two steps is (0,0)-(0,1)-(3,3); the way through (1,0) takes three.
		assertEquals("Shortest path 2 steps", run(bellmanFord, g));

		// run again with that goal cut off, it paints no path to it
		g = new GraphComponent();
		g.connect(0, 0, 0, 1);
		g.gix = 3;
		g.giy = 3;
		run(bellmanFord, g);
		// With (3,3) out of reach, only one point is painted magenta.
		assertEquals(1, g.pathes.get(Color.MAGENTA).size());

		// the goal at the start
		g.gix = 0;
		g.giy = 0;
		// The goal is the start node itself, so the shortest path has no steps.
		assertEquals("Shortest path 0 steps", run(bellmanFord, g));
	}
}
