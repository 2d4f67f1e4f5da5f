/*
 * Computes step counts from the start node by settling, one at a time, the unvisited node with the
 * smallest cost plus h. h is 0 here, so nodes are chosen by cost alone, and subclasses override h
 * to steer the choice. run stops when a goal is settled or when no reachable unvisited node
 * remains.
 */
package us.melvevo.algs;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public class Dijkstra implements Algorithm {

	HashSet<Node> visited = new HashSet<Node>();
	HashMap<Node, Double> cost = new HashMap<Node, Double>();
	ProgressReporter reporter;
	Node[] graph;

	public void algorithm(Node[] graph, Node current, ProgressReporter reporter) {
		this.reporter = reporter;
		this.graph = graph;
		visited.clear();
		cost.clear();
		cost.put(current, 0.0);
		run(current);
		reporter.paintGroup(Color.GREEN, null);
		// Only nodes that received a cost are checked, so a goal that was never reached leads to
		// the no-solution message.
		Iterator<Node> iterator = cost.keySet().iterator();
		while (iterator.hasNext()) {
			Node n = iterator.next();
			if (n.isGoal()) {
				reporter.report("The shortest path: " + cost.get(n).intValue() + " steps");
				return;
			}
		}
		reporter.report("No solution! Set target with right mouse button");

	}

	protected void run(Node current) {
		while (true) {
			reporter.report("Checked " + visited.size() + " of " + graph.length + " nodes");
			reporter.paintGroup(Color.GREEN, Collections.singleton(current));
			if (current.isGoal()) {
				visited.add(current);
				reporter.paintGroup(Color.YELLOW, visited, cost);
				return;
			}

			double currentDistance = cost(current);

			if (current.neighbours != null)
				for (Node n : current.neighbours) {
					if (!visited.contains(n)) {
						// Each step costs 1: with current at cost 1, a neighbour at cost 3 drops
						// to 2.
						double distance = currentDistance + 1;
						double distancePrev = cost(n);
						if (distance < distancePrev) {
							cost.put(n, distance);
						}
					}
				}
			visited.add(current);
			reporter.paintGroup(Color.YELLOW, visited, cost);
			// pick the unvisited node with the lowest estimated total cost
			Node best = null;
			double bestDistance = Double.POSITIVE_INFINITY;
			// Unreached nodes estimate infinity and never pass the strict less-than, so best stays
			// null once only they remain, and the loop ends.
			for (Node n : graph)
				if (!visited.contains(n)) {
					double estimate = cost(n) + h(n);
					if (estimate < bestDistance) {
						best = n;
						bestDistance = estimate;
					}
				}
			current = best;
			if (current == null)
				break;
		}
	}

	protected double cost(Node node) {
		Double c = cost.get(node);
		return c == null ? Double.POSITIVE_INFINITY : c;
	}

	protected double h(Node n) {
		return 0;
	}

}
