/*
 * A graph vertex at a grid point, with its neighbour list and goal flag; equality and hash use
 * only the point, so two nodes at one point match.
 */
package us.melvevo;

import java.util.ArrayList;

public class Node {
	/** Grid column and row */
	public byte i, j;
	public boolean goal;
	public ArrayList<Node> neighbours = new ArrayList<Node>();

	public void connected(Node n) {
		neighbours.add(n);
	}

	public boolean isGoal() {
		return goal;
	}

	/** Same grid point, same node */
	public boolean equals(Object obj) {
		if (obj instanceof Node) {
			Node n = (Node) obj;
			return n.i == i && n.j == j;
		} else
			return false;
	}

	public int hashCode() {
		return i * GraphComponent.SIZE + j;
	}
}
