/*
 * Searches outward from the start node with a queue and stops at the first node marked as goal.
 * Which end of the queue is taken is left to getFirstFromTheQueue, so a subclass can change the
 * order without touching the loop.
 */
package us.melvevo.algs;

import java.awt.Color;
import java.util.HashSet;
import java.util.LinkedList;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class BreadthFirstNoRecursion implements Algorithm {

	HashSet<Node> visited = new HashSet<Node>();
	ProgressReporter reporter;
	Node[] graph;

	LinkedList<Node> queue = new LinkedList<Node>();

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		this.reporter = reporter;
		this.graph = graph;
		visited.clear();
		queue.clear();
		int n = 0;
		queue.addLast(current);
		while (!queue.isEmpty()) {
			reporter.paintGroup(Color.MAGENTA, queue);
			Node x = getFirstFromTheQueue();
			visited.add(x);
			reporter.report(n++ + " nodes checked");
			if (x.isGoal()) {
				reporter.report("The target is found");
				return;
			}
			for (Node c : x.neighbours)
				if (!visited.contains(c)) {
					queue.add(c);
				}
		}
		reporter.paintGroup(Color.MAGENTA, null);
		reporter.report("No solution! Set target with right mouse button");
	}

	protected Node getFirstFromTheQueue() {
		return queue.pollFirst();
	}

}
