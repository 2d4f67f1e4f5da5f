/*
 * Draws a 10 by 10 grid of cells on which the user builds a graph with the mouse, and on which a
 * running algorithm shows its progress. A left click toggles a cell and drops its edges, a left
 * drag between cells toggles an edge, and a right click sets the goal; all of this lives in the
 * exists and connected arrays. getGraph turns those arrays into Node objects. The ProgressReporter
 * methods are called from another thread: they store copies of paths and groups under the
 * component's lock, repaint, then sleep so each step stays visible. paintComponent draws its
 * layers in a fixed order, each over the last.
 */
package us.melvevo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class GraphComponent extends JComponent implements ProgressReporter {
	/**
	 * Cells per side of the grid, and the length of every dimension of exists and connected.
	 */
	public static final int SIZE = 10;
	/**
	 * Pixel spacing between cell centres; cell i is centred at i*D+D.
	 */
	public static final int D = 20;

	/**
	 * Press records the anchor cell (aix, aiy), drag records the target (tix, tiy), release
	 * toggles the edge between them, and click edits cells directly.
	 */
	private final class Mouser extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			int i = g2i(e.getX());
			int j = g2i(e.getY());
			if (i >= 0 && j >= 0 && i < SIZE && j < SIZE) {
				// Right button marks the goal and forces that cell to exist without touching its
				// edges.
				if (e.getButton() == MouseEvent.BUTTON3) {
					gix = i;
					giy = j;
					exists[i][j] = true;
				} else {
					// Any other button selects the cell, cancels a drag target, removes every edge
					// touching the cell and flips whether it exists.
					aix = i;
					aiy = j;
					tiy = tix = -1;
					disconnectAll();
					exists[i][j] = !exists[i][j];
				}
				repaint();
			}
		}

		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				int i = g2i(e.getX());
				int j = g2i(e.getY());
				if (i >= 0 && j >= 0 && i < SIZE && j < SIZE) {
					aix = i;
					aiy = j;
				}
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				if (aix >= 0 && aiy >= 0 && aix < SIZE && aiy < SIZE) {
					// Dragging back onto the anchor cell clears all of its edges instead of adding
					// a self-loop.
					if (aix == tix && aiy == tiy) {
						disconnectAll();
					} else if (tix >= 0 && tiy >= 0 && tix < SIZE && tiy < SIZE) {
						// Edge is stored from the release cell to the press cell; getGraph reads
						// both directions, so the direction does not change the built graph.
						connect(tix, tiy, aix, aiy);
					}
					// Resetting to -1 hides the drag line and keeps a later release from reusing
					// an old anchor.
					aix = aiy = tix = tiy = -1;
				}
			}
			repaint();
		}

		/**
		 * Requires aix and aiy within the grid. Nulling connected[aix][aiy] drops every edge
		 * leaving the cell; the loop then clears each edge entering it.
		 */
		private void disconnectAll() {
			if (connected[aix] != null)
				connected[aix][aiy] = null;
			for (int ii = 0; ii < SIZE; ii++)
				for (int jj = 0; jj < SIZE; jj++) {
					if (connected(ii, jj, aix, aiy)) {
						connected[ii][jj][aix][aiy] = false;
					}
				}
		}

		public void mouseDragged(MouseEvent e) {
			// Target may lie off the grid; mouseReleased only connects when it is inside.
			tix = g2i(e.getX());
			tiy = g2i(e.getY());
			repaint();
		}

		public void mouseMoved(MouseEvent e) {
			int i = g2i(e.getX());
			int j = g2i(e.getY());
			if (i >= 0 && j >= 0 && i < SIZE && j < SIZE) {
				hix = i;
				hiy = j;
				// Asks for a repaint within 30 ms, so rapid moves can be merged into one paint.
				repaint(30);
			}
		}
	}

	/**
	 * Hovered cell, painted red; it keeps the last in-grid cell when the mouse leaves the grid.
	 */
	int hix = -1;
	int hiy = -1;
	/**
	 * Anchor of a left press or the last clicked cell; -1 when none.
	 */
	int aix = -1;
	int aiy = -1;
	/**
	 * Current drag target; -1 when no drag is under way.
	 */
	int tix = -1;
	int tiy = -1;
	/**
	 * Goal cell; -1 until set by a right click or buildSampleGraph.
	 */
	int gix = -1, giy = -1;
	boolean exists[][] = new boolean[SIZE][SIZE];
	/**
	 * Directed edges as connected[fromI][fromJ][toI][toJ]; connect allocates the inner arrays
	 * lazily, so any level may be null.
	 */
	boolean connected[][][][] = new boolean[SIZE][][][];
	/**
	 * Painted paths by colour; putting an existing colour again replaces the path but keeps its
	 * place in the insertion order, which sets the paint order.
	 */
	LinkedHashMap<Color, Collection<Node>> pathes = new LinkedHashMap<Color, Collection<Node>>();
	LinkedHashMap<Color, Collection<Node>> groups = new LinkedHashMap<Color, Collection<Node>>();
	/**
	 * Groups drawn as squares labelled with values from marks.
	 */
	LinkedHashMap<Color, Collection<Node>> lgroups = new LinkedHashMap<Color, Collection<Node>>();
	/**
	 * Optional stroke per path colour; paths without one use width 3.
	 */
	HashMap<Color, Stroke> pathWidth = new HashMap<Color, Stroke>();

	/**
	 * Node values shown on labelled groups; set by the three-argument paintGroup.
	 */
	Map<Node, Double> marks;
	final JLabel reportLabel = new JLabel(" Select and run the algorithm");
	/** 1 sec */
	long pause = 1000;

	/**
	 * Milliseconds that each progress call sleeps after repainting.
	 */
	public void setPause(long pause) {
		this.pause = pause;
	}

	public GraphComponent() {
		Mouser m = new Mouser();
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	/**
	 * Pixel to cell index: with D = 20, pixels 30 to 49 map to 1, the cell centred at 40. Division
	 * truncates toward zero, so pixels 0 to 29 all map to 0.
	 */
	protected int g2i(int x) {
		return (x - D / 2) / D;
	}

	/**
	 * Cell index to pixel centre, the inverse of g2i: 3 gives 80.
	 */
	private int i2g(int i) {
		return i * D + D;
	}

	/**
	 * Synchronized with the progress methods so the maps do not change mid-paint.
	 */
	public synchronized void paintComponent(Graphics g) {
		paintGraph(g);
		paintPathes(g);
		paintGoal(g);
		paintLabelled(g);
		paintGroup(g);
		paintMouseDragLine(g);
	}

	/**
	 * Existing cells get a filled dot, others an outline; each existing cell also gets a line for
	 * every edge entering it, with small yellow squares at both ends.
	 */
	private void paintGraph(Graphics g) {
		int r = D / 4;
		for (int i = 0; i < exists.length; i++) {
			for (int j = 0; j < exists[i].length; j++) {
				int x = i * D + D;
				int y = j * D + D;
				Color color;
				if (i == hix && j == hiy)
					color = Color.RED;
				else
					color = exists[i][j] ? Color.BLUE : Color.LIGHT_GRAY;
				g.setColor(color);
				if (exists[i][j]) {
					g.fillOval(x - r, y - r, 2 * r, 2 * r);
					g.setColor(Color.BLACK);
					for (int ii = 0; ii < exists.length; ii++) {
						for (int jj = 0; jj < exists[ii].length; jj++) {
							// connected requires both cells to exist, so edges of removed cells
							// stay hidden though their bits remain set.
							if (connected(ii, jj, i, j)) {
								int xxx = i2g(ii);
								int yyy = i2g(jj);
								g.drawLine(xxx, yyy, x, y);
								g.setColor(Color.YELLOW);
								g.fillRect(xxx - 2, yyy - 2, 5, 5);
								g.fillRect(x - 2, y - 2, 5, 5);
								g.setColor(Color.BLACK);
							}
						}
					}
				} else {
					g.drawOval(x - r, y - r, 2 * r, 2 * r);
				}
			}
		}
	}

	private void paintGoal(Graphics g) {
		FontMetrics m = getFontMetrics(getFont());
		int fh = m.getHeight();
		int fw = m.charWidth('F');
		// With D = 20 the square is 17 px, filled 18 wide and centred on the cell.
		int ir = (17 * D) / 20;
		int w = ir + 1;
		if (gix >= 0 && giy >= 0) {
			g.setColor(Color.BLUE);
			int x = i2g(gix);
			int y = i2g(giy);
			int cx = x - ir / 2;
			int cy = y - ir / 2;
			g.fillRect(cx, cy, w, w);
			g.setColor(Color.WHITE);
			// F is centred horizontally; its baseline sits one font height below the square's top,
			// raised 3 px.
			g.drawString("F", cx + (w - fw) / 2, cy + fh - 3);
		}
	}

	private void paintPathes(Graphics g) {
		Graphics2D gg = (Graphics2D) g;
		Stroke s = gg.getStroke();
		BasicStroke stroke3 = new BasicStroke(3);
		gg.setStroke(new BasicStroke(3));
		for (Map.Entry<Color, Collection<Node>> e : pathes.entrySet()) {
			Collection<Node> nn = e.getValue();
			if (nn != null && !nn.isEmpty()) {
				g.setColor(e.getKey());
				// A stroke set by setPathStroke for this colour wins over the width-3 default.
				Stroke w = pathWidth.get(e.getKey());
				if (w != null) {
					gg.setStroke(w);
				} else {
					gg.setStroke(stroke3);
				}
				Iterator<Node> iter = nn.iterator();
				// The collection was checked to be non-empty, so a first node exists; each later
				// node adds a segment from the one before, in iteration order.
				Node first = iter.next();
				int x = i2g(first.i);
				int y = i2g(first.j);
				while (iter.hasNext()) {
					Node next = iter.next();
					int xx = i2g(next.i);
					int yy = i2g(next.j);
					g.drawLine(x, y, xx, yy);
					x = xx;
					y = yy;
				}
			}
		}
		// Restores the caller's stroke so the goal and label layers are not drawn thick.
		gg.setStroke(s);
	}

	/**
	 * Marks each node of each group with a raised 11 px square in the group colour; unlike the
	 * path layer it leaves the width-3 stroke set.
	 */
	private void paintGroup(Graphics g) {
		Graphics2D gg = (Graphics2D) g;
		gg.setStroke(new BasicStroke(3));
		for (Map.Entry<Color, Collection<Node>> e : groups.entrySet()) {
			Collection<Node> nn = e.getValue();
			if (nn != null && !nn.isEmpty()) {
				g.setColor(e.getKey());
				Iterator<Node> iter = nn.iterator();
				while (iter.hasNext()) {
					Node next = iter.next();
					int xx = i2g(next.i);
					int yy = i2g(next.j);
					// With D = 20 the square runs from 5 px left of and above the centre to 6 px
					// right of and below it.
					g.fill3DRect(xx - D / 4, yy - D / 4, 11, 11, true);
				}
			}
		}
	}

	private void paintLabelled(Graphics g) {
		FontMetrics m = getFontMetrics(getFont());
		int fh = m.getHeight();
		int fw = m.charWidth('F');
		// For D = 20, ir is 12 and the square is 13 px wide.
		int ir = (12 * D) / 20;
		int w = ir + 1;
		if (lgroups != null) {
			for (Map.Entry<Color, Collection<Node>> e : lgroups.entrySet()) {
				Collection<Node> nn = e.getValue();
				if (nn != null && !nn.isEmpty()) {
					Iterator<Node> iter = nn.iterator();
					while (iter.hasNext()) {
						Node next = iter.next();
						int x = i2g(next.i);
						int y = i2g(next.j);
						g.setColor(e.getKey());
						int cx = x - ir / 2;
						int cy = y - ir / 2;
						g.fillRect(cx, cy, w, w);
						g.setColor(Color.WHITE);
						// marks must be non-null whenever lgroups holds nodes; the three-argument
						// paintGroup sets both together.
						Double vv = marks.get(next);
						String v;
						// A missing or infinite mark shows as ∞; other marks are truncated, so 7.9
						// shows as 7.
						if (vv == null || vv.isInfinite()) {
							v = "\u221E";
						} else {
							v = Integer.toString(vv.intValue());
						}
						g.setColor(Color.BLACK);
						g.drawString(v, cx + (w - fw) / 2, cy + fh - 3);

						g.setPaintMode();
					}
				}
			}
		}
	}

	/**
	 * While a drag is under way, draws a red width-3 line from the target to the anchor.
	 */
	private void paintMouseDragLine(Graphics g) {
		Graphics2D gg = (Graphics2D) g;
		Stroke s = gg.getStroke();
		gg.setStroke(new BasicStroke(3));
		if (tix >= 0 && tiy >= 0 && aix >= 0 && aiy >= 0) {
			g.setColor(Color.RED);
			g.drawLine(i2g(tix), i2g(tiy), i2g(aix), i2g(aiy));
		}
		gg.setStroke(s);
	}

	/**
	 * Edge test from (ii, jj) to (i, j): false if either cell does not exist or if any lazily
	 * allocated level is still null.
	 */
	private boolean connected(int ii, int jj, int i, int j) {
		if (exists[ii][jj] && exists[i][j]) {
			boolean[][][] c = connected[ii];
			if (c == null)
				return false;
			boolean[][] cc = c[jj];
			if (cc == null)
				return false;
			boolean[] ccc = cc[i];
			if (ccc == null)
				return false;
			return ccc[j];
		} else
			return false;
	}

	/**
	 * Builds new Node objects on each call, ordered by i then j, so element 0 is the existing cell
	 * with the lowest i, then the lowest j.
	 */
	public Node[] getGraph() {
		ArrayList<Node> nl = new ArrayList<Node>();
		Node[][] nodes = new Node[SIZE][SIZE];
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (exists[i][j]) {
					Node n = new Node();
					n.i = (byte) i;
					n.j = (byte) j;
					nodes[i][j] = n;
					nl.add(n);
				}
			}
		}
		// The goal gets its own Node flagged goal; if the list already holds an equal node, by
		// Node's equals, that node is flagged instead of adding another.
		if (gix >= 0 && giy >= 0) {
			Node goal = new Node();
			goal.i = (byte) gix;
			goal.j = (byte) giy;
			goal.goal = true;
			nodes[gix][giy] = goal;
			int p = nl.indexOf(goal);
			if (p < 0) {
				nl.add(goal);
			} else {
				nl.get(p).goal = true;
			}
		}
		// Edges are read in both directions, so each node links to a neighbour whichever end
		// stored the edge.
		for (Node n : nl) {
			for (int i = 0; i < SIZE; i++) {
				for (int j = 0; j < SIZE; j++) {
					if (connected(n.i, n.j, i, j) || connected(i, j, n.i, n.j))
						n.connected(nodes[i][j]);
				}
			}
		}
		return nl.toArray(new Node[nl.size()]);
	}

	/**
	 * Stores a copy under the lock, then repaints and sleeps outside it, so the event thread can
	 * paint during the pause while the algorithm's thread waits.
	 */
	@Override
	public void paintPath(Color color, Collection<Node> nodes) {
		synchronized (this) {
			pathes.put(color, copy(nodes));
		}
		pauseRepaint();
	}

	/** The paint thread gets a copy, as the algorithm goes on changing its own collection */
	private static Collection<Node> copy(Collection<Node> nodes) {
		return nodes == null ? null : new ArrayList<Node>(nodes);
	}

	/**
	 * The sleep blocks the calling thread; an interrupt just ends the wait early.
	 */
	private void pauseRepaint() {
		repaint();
		try {
			Thread.sleep(pause);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void report(String string) {
		reportLabel.setText(string);
	}

	@Override
	public void paintGroup(Color color, Collection<Node> nodes) {
		synchronized (this) {
			groups.put(color, copy(nodes));
		}
		pauseRepaint();
	}

	/**
	 * The markings replace those of every labelled group, not only this colour.
	 */
	public void paintGroup(Color color, Collection<Node> nodes, Map<Node, Double> markings) {
		synchronized (this) {
			lgroups.put(color, copy(nodes));
			marks = markings;
		}
		pauseRepaint();
	}

	public synchronized void setPathStroke(Color color, Stroke stroke) {
		pathWidth.put(color, stroke);
	}

	/**
	 * Only the progress layers are cleared; strokes, marks and the drawn graph remain.
	 */
	public synchronized void reset() {
		pathes.clear();
		groups.clear();
		lgroups.clear();
	}

	/**
	 * Toggles the directed edge from (ax, ay) to (tx, ty), allocating nested arrays on first use,
	 * then makes both cells exist. An index outside the grid throws at the first bad access, and
	 * the catch ignores it.
	 */
	void connect(int ax, int ay, int tx, int ty) {
		try {
			if (connected[ax] == null) {
				connected[ax] = new boolean[SIZE][][];
			}
			if (connected[ax][ay] == null) {
				connected[ax][ay] = new boolean[SIZE][];
			}
			if (connected[ax][ay][tx] == null) {
				connected[ax][ay][tx] = new boolean[SIZE];
			}
			connected[ax][ay][tx][ty] = !connected[ax][ay][tx][ty];
			exists[tx][ty] = true;
			exists[ax][ay] = true;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/**
	 * Loads a demo graph with the goal at (7, 5); since connect toggles, a call adds an edge only
	 * if that edge was not already set.
	 */
	public void buildSampleGraph() {
		connect(0, 0, 4, 2);
		connect(4, 2, 5, 1);
		connect(5, 1, 7, 1);
		connect(7, 1, 8, 2);
		connect(8, 2, 7, 3);
		connect(7, 3, 6, 4);
		connect(6, 4, 4, 4);
		connect(4, 4, 4, 2);
		connect(4, 4, 2, 7);
		connect(2, 7, 1, 8);
		connect(2, 7, 2, 8);
		connect(2, 7, 3, 8);
		connect(4, 4, 6, 6);
		connect(6, 6, 7, 5);
		connect(7, 5, 6, 7);
		connect(7, 5, 6, 8);
		connect(6, 4, 8, 4);
		connect(8, 4, 9, 1);
		connect(8, 4, 9, 3);
		connect(8, 4, 9, 4);
		connect(8, 4, 9, 5);
		connect(9, 5, 8, 8);
		connect(8, 8, 7, 9);
		connect(8, 8, 8, 9);
		connect(8, 8, 9, 9);
		connect(2, 7, 2, 5);
		connect(2, 5, 2, 3);
		connect(2, 5, 1, 5);
		connect(2, 5, 3, 4);
		connect(2, 3, 2, 2);
		connect(2, 3, 1, 2);
		connect(2, 3, 3, 2);
		connect(2, 3, 3, 3);
		connect(0, 2, 1, 2);
		connect(0, 2, 0, 4);
		connect(0, 4, 0, 6);
		connect(0, 6, 0, 8);
		connect(0, 8, 0, 9);
		connect(0, 9, 1, 8);
		gix = 7;
		giy = 5;
	}
}
