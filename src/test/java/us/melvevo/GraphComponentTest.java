/*
 * Drives a GraphComponent with synthetic mouse events at grid points and checks the nodes and
 * edges it builds. Left clicks add or remove nodes, left drags add or remove edges, and right
 * clicks set the goal. A second test paints the component again and again while a depth-first
 * search runs over it on another thread.
 */
package us.melvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import us.melvevo.algs.DepthFirstRecursive;

public class GraphComponentTest {
	GraphComponent g = new GraphComponent();

	void mouse(int id, int i, int j, int button) {
		// Grid point i maps to pixel (i + 1) * D, so i = 3 gives 4D.
		int x = i * GraphComponent.D + GraphComponent.D;
		int y = j * GraphComponent.D + GraphComponent.D;
		g.dispatchEvent(new MouseEvent(g, id, 0, 0, x, y, 1, false, button));
	}

	void click(int i, int j, int button) {
		// Only left clicks send a press; right clicks send only release and click.
		if (button == MouseEvent.BUTTON1)
			mouse(MouseEvent.MOUSE_PRESSED, i, j, button);
		mouse(MouseEvent.MOUSE_RELEASED, i, j, button);
		mouse(MouseEvent.MOUSE_CLICKED, i, j, button);
	}

	void drag(int ai, int aj, int ti, int tj) {
		mouse(MouseEvent.MOUSE_PRESSED, ai, aj, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, ti, tj, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, ti, tj, MouseEvent.BUTTON1);
	}

	/**
	 * Finds a node by its grid point, or null if none is there.
	 */
	Node node(int i, int j) {
		for (Node n : g.getGraph())
			if (n.i == i && n.j == j)
				return n;
		return null;
	}

	@Test
	public void mouseEditsTheGraph() {
		click(1, 1, MouseEvent.BUTTON1);
		drag(1, 1, 3, 1);
		assertEquals(2, g.getGraph().length);
		// The drag joined (1,1) to (3,1).
		assertEquals(Arrays.asList(node(3, 1)), node(1, 1).neighbours);

		// the first click after a drag adds the node, and no edge from the drag's end
		click(5, 5, MouseEvent.BUTTON1);
		assertEquals(3, g.getGraph().length);
		assertEquals(Arrays.asList(node(1, 1)), node(3, 1).neighbours);

		// A drag from (1,1) back onto itself leaves both nodes without the edge they shared.
		drag(1, 1, 1, 1);
		assertTrue(node(1, 1).neighbours.isEmpty());
		assertTrue(node(3, 1).neighbours.isEmpty());

		click(3, 1, MouseEvent.BUTTON3);
		assertEquals(3, g.getGraph().length);
		assertTrue(node(3, 1).isGoal());

		// Clicking (5,5) a second time removes that node.
		click(5, 5, MouseEvent.BUTTON1);
		assertEquals(2, g.getGraph().length);

		// a node clicked away keeps no hidden edge that a later drag onto its point brings back
		drag(1, 1, 3, 1);
		click(1, 1, MouseEvent.BUTTON1);
		drag(5, 5, 1, 1);
		assertEquals(Arrays.asList(node(5, 5)), node(1, 1).neighbours);
	}

	@Test
	public void paintsWhileAnAlgorithmRuns() {
		g.buildSampleGraph();
		g.setPause(0);
		g.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		// An offscreen image lets paintComponent run without a window.
		Graphics image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB).getGraphics();
		g.paintComponent(image);
		Thread run = new Thread() {
			public void run() {
				for (int k = 0; k < 1000; k++) {
					Node[] graph = g.getGraph();
					new DepthFirstRecursive().algorithm(graph, graph[0], g);
				}
			}
		};
		run.start();
		// Painting repeats while the search thread lives, so painting and searching overlap; the
		// test passes unless paintComponent throws here.
		for (int p = 0; p < 5000 && run.isAlive(); p++)
			g.paintComponent(image);
	}
}
