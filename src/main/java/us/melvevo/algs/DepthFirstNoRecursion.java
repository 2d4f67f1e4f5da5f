/*
 * Taking nodes from the back of the inherited queue turns the search into depth-first order.
 */
package us.melvevo.algs;

import us.melvevo.Node;

public class DepthFirstNoRecursion extends BreadthFirstNoRecursion implements Algorithm {

	protected Node getFirstFromTheQueue() {
		return queue.pollLast();
	}

}
