/*
 * Finds unit-step distances from the start node by relaxing every edge once per pass, and animates
 * each pass through the reporter. Edges are built once per run from the neighbour lists. Costs and
 * predecessors live in maps that are cleared at the start of each run. buildPath follows the
 * predecessors back from the goal to draw the route.
 */
package us.melvevo.algs;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class BellmanFord implements Algorithm {

	/**
	 * Directed pair used for relaxation; equality and hash use both endpoints, so the same pair
	 * added twice is kept once in the set.
	 */
	class Edge {
		Node from, to;
		ArrayList<Node> nodes;

		Edge(Node from, Node to) {
			this.from = from;
			this.to = to;
		}

		public int hashCode() {
			return from.hashCode() ^ to.hashCode();
		}

		public boolean equals(Object obj) {
			if (obj instanceof Edge) {
				Edge e = (Edge) obj;
				return e.from.equals(this.from) && e.to.equals(this.to);
			} else
				return false;
		}

		/**
		 * Draws the edge as a two-node green path and builds the list on first use; it relies on
		 * the outer reporter that algorithm sets.
		 */
		public void paint() {
			if (nodes == null) {
				nodes = new ArrayList<Node>(2);
				nodes.add(from);
				nodes.add(to);
			}
			reporter.paintPath(Color.GREEN, nodes);
		}

	}

	HashMap<Node, Double> cost = new HashMap<Node, Double>();
	HashSet<Node> visited = new HashSet<Node>();
	ProgressReporter reporter;
	Node[] graph;
	HashMap<Node, Node> predecessor = new HashMap<Node, Node>();
	LinkedList<Node> path = new LinkedList<Node>();

	/**
	 * Each node v contributes one edge from each of its neighbours u to v; relaxation then carries
	 * cost from the to end over to the from end.
	 */
	HashSet<Edge> buildEdges(Node[] graph) {
		HashSet<Edge> e = new HashSet<BellmanFord.Edge>();
		for (Node v : graph)
			for (Node u : v.neighbours)
				e.add(new Edge(u, v));
		return e;
	}

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		reporter.report("Running");
		this.reporter = reporter;
		reporter.setPause(250);
		this.graph = graph;
		cost.clear();
		visited.clear();
		predecessor.clear();
		cost.put(current, 0.0);
		Node goal = current.isGoal() ? current : null;
		Collection<Edge> edges = buildEdges(graph);
		// with unit weights, a goal cost of at most n after n passes is final
		for (int n = 0; n < graph.length && (goal == null || cost(goal) > n); n++)
			for (Edge edge : edges) {
				// Adding from to visited only feeds the yellow overlay; it does not cause any edge
				// to be skipped.
				edge.paint();
				this.visited.add(edge.from);
				double uDistance = cost(edge.to);
				double vDistance = cost(edge.from);
				double weight = 1;
				reporter.paintGroup(Color.YELLOW, visited, cost);
				// Example: if to has cost 2 and from has no entry, which reads as infinity, then
				// from gets cost 3 and its predecessor becomes to.
				if (uDistance + weight < vDistance) {
					cost.put(edge.from, uDistance + weight);
					predecessor.put(edge.from, edge.to);
					reporter.paintGroup(Color.YELLOW, visited, cost);
					if (edge.from.isGoal()) {
						// The path is redrawn at each improvement of the goal, and goal is
						// recorded so the loop condition can end early once the goal's cost is at
						// most the pass number.
						reporter.paintPath(Color.MAGENTA, path = buildPath(current));
						reporter.report("Goal found, continuing ..");
						goal = edge.from;
					}
				}
			}
		reporter.paintPath(Color.MAGENTA, path = buildPath(current));
		if (goal == null) {
			reporter.report("Set the goal with right mouse button!");
		} else if (Double.isInfinite(cost.get(goal))) {
			reporter.report("No solution possible");
		} else {
			reporter.report("Shortest path " + cost.get(goal).intValue() + " steps");
		}
	}

	/**
	 * Walks predecessors from the first node marked as goal back toward startPoint, so the list
	 * runs goal first. The start is added only if the chain reaches it. The list is empty when no
	 * node is marked as the goal.
	 */
	public LinkedList<Node> buildPath(Node startPoint) {
		LinkedList<Node> path = new LinkedList<Node>();
		Node goal = null;
		for (Node n : graph)
			if (n.isGoal()) {
				goal = n;
				break;
			}
		Node p = goal;
		while (p != null && p != startPoint) {
			path.add(p);
			p = predecessor.get(p);
		}
		if (p == startPoint) {
			path.add(p);
		}
		return path;
	}

	/**
	 * A node without an entry counts as unreachable, so any finite cost plus one beats it.
	 */
	protected double cost(Node node) {
		Double c = cost.get(node);
		return c == null ? Double.POSITIVE_INFINITY : c;
	}

}
