/*
 * Tries routes depth first to find a shortest path to the goal. It cuts branches that are longer
 * than the best route found so far, and branches that reach a node with no fewer nodes than
 * before. path is the route being built and best is a copy of the shortest route to a goal. cost
 * records the route length, in nodes, at the last improving visit to each node. All three are
 * reset at each run.
 */
package us.melvevo.algs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class DepthFirstRecursiveAB implements Algorithm {

	HashSet<Node> visited = new HashSet<Node>();
	LinkedList<Node> path = new LinkedList<Node>();
	HashMap<Node, Double> cost = new HashMap<Node, Double>();
	ProgressReporter reporter;
	Node[] graph;
	LinkedList<Node> best = null;

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		reporter.setPathStroke(Color.GREEN, new BasicStroke(5));
		reporter.setPathStroke(Color.MAGENTA, new BasicStroke(2));
		best = null;
		reporter.paintPath(Color.GREEN, Collections.EMPTY_SET);
		reporter.paintGroup(Color.YELLOW, Collections.EMPTY_SET);
		reporter.setPause(250);
		path.clear();
		cost.clear();
		visited.clear();
		this.reporter = reporter;
		this.graph = graph;
		try {
			// from is null at the start, so none of the start node's neighbours is skipped as the
			// way back.
			step(null, current);
		} catch (DoneException e) {
			reporter.report("The target is found");
			return;
		}
		reporter.paintPath(Color.MAGENTA, null);
		if (best != null)
			reporter.report("Best path: " + best.size());
		else
			reporter.report("No solution found");
		reporter.paintGroup(Color.RED, Collections.EMPTY_SET);
	}

	protected void step(Node from, Node current) throws DoneException {
		if (best != null)
			reporter.report("Current " + path.size() + " best " + best.size());
		else
			reporter.report("Current length " + path.size());
		// path does not yet include current here. With a best of 4 nodes, a path that already
		// holds 5 is cut, while one that holds 4 still continues.
		if (best != null && best.size() <= path.size() - 1)
			reportWaiting("Longer than known solution, break");
		else {
			path.add(current);
			reporter.paintPath(Color.MAGENTA, path);
			reporter.paintGroup(Color.RED, Collections.singleton(current));
			visited.add(current);
			reporter.paintGroup(Color.YELLOW, visited, cost);
			// A goal reached with fewer nodes than best replaces it with a copy, so later
			// backtracking on path does not alter best.
			if (current.isGoal() && (best == null || best.size() > path.size())) {
				best = (LinkedList<Node>) path.clone();
				reporter.paintPath(Color.GREEN, best);
			}
			// Arriving with as many nodes as the stored cost, or more, cannot improve anything
			// beyond this node. Example: with a stored cost of 3, a path of 3 stops here, while a
			// path of 2 continues and stores 2.
			if (path.size() >= cost(current)) {
				reportWaiting("There is same or shorter way to this node, break");
				path.removeLast();
				return;
			}
			cost.put(current, new Double(path.size()));

			if (current.neighbours != null)
				for (Node n : current.neighbours) {
					// Only the node just come from is skipped; other revisits are left to the cost
					// check.
					if (n != from)
						step(current, n);
				}
			path.removeLast();
		}
	}

	/**
	 * Shows the reason and pauses one second so the pruning can be seen; an interrupt only ends
	 * the wait early.
	 */
	private void reportWaiting(String txt) {
		reporter.report(txt);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}

	protected double cost(Node node) {
		Double c = cost.get(node);
		return c == null ? Double.POSITIVE_INFINITY : c;
	}
}
