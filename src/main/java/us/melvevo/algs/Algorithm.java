/*
 * Common entry point that each search implements: it takes the graph, the start node and a
 * reporter for progress.
 */
package us.melvevo.algs;

import us.melvevo.Node;
import us.melvevo.ProgressReporter;

public interface Algorithm {

	void algorithm(Node[] graph, Node current, ProgressReporter reporter);

}
