/*
 * Explores recursively from the start node, keeps the current route in path and draws it at each
 * step. Reaching a goal throws DoneException, which unwinds the whole recursion at once back into
 * algorithm.
 */
package us.melvevo.algs;

import java.awt.Color;
import java.util.HashSet;
import java.util.LinkedList;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class DepthFirstRecursive implements Algorithm {

	HashSet<Node> visited = new HashSet<Node>();
	LinkedList<Node> path = new LinkedList<Node>();
	ProgressReporter reporter;
	Node[] graph;

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		this.reporter = reporter;
		this.graph = graph;
		visited.clear();
		path.clear();
		try {
			step(current);
		} catch (DoneException e) {
			reporter.report("The target is found");
			return;
		}
		reporter.paintPath(Color.MAGENTA, null);
		reporter.report("No solution! Set target with right mouse button");
	}

	protected void step(Node current) throws DoneException {
		visited.add(current);
		path.add(current);
		// path holds nodes, so the edge count is one fewer; the start alone shows 0 edges.
		reporter.report(path.size() - 1 + " edges");
		reporter.paintPath(Color.MAGENTA, path);
		if (current.isGoal())
			throw new DoneException();

		if (current.neighbours != null)
			for (Node n : current.neighbours) {
				if (!visited.contains(n))
					step(n);
			}
		// Backtracking drops this node from the route, but it stays visited, so it is not entered
		// again in this run.
		path.removeLast();
	}

}
