/*
 * Reuses the Dijkstra search loop and supplies a straight-line heuristic, so each next node is
 * chosen by its cost plus its distance to the goal.
 */
package us.melvevo.algs;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class AStar extends Dijkstra implements Algorithm {

	Node goal;

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		goal = null;
		for (Node n : graph)
			if (n.isGoal()) {
				goal = n;
				break;
			}
		// h reads goal, so the search is skipped when no node is marked as the goal.
		if (goal == null) {
			reporter.report("Please set the goal node with right mouse button");
			return;
		}
		super.algorithm(graph, current, reporter);
	}

	// Euclidean distance to the goal node
	protected double h(Node n) {
		int x = (n.i - goal.i);
		int y = (n.j - goal.j);
		return Math.sqrt(x * x + y * y);
	}

}
