/*
 * Applet that shows a GraphComponent preloaded with the sample graph, with a button and a combo
 * box to pick and run one of seven algorithms. The button starts a new thread that clears earlier
 * progress, creates the chosen algorithm by reflection and runs it from the first node of
 * getGraph, with the component as progress reporter. main runs the same applet inside a window.
 */
package us.melvevo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import us.melvevo.algs.AStar;
import us.melvevo.algs.Algorithm;
import us.melvevo.algs.BellmanFord;
import us.melvevo.algs.BreadthFirstNoRecursion;
import us.melvevo.algs.DepthFirstNoRecursion;
import us.melvevo.algs.DepthFirstRecursive;
import us.melvevo.algs.DepthFirstRecursiveAB;
import us.melvevo.algs.Dijkstra;

public class GraphGUI extends JApplet {
	JButton go = new JButton("Run algorithm");
	JPanel pnButtons;

	/**
	 * The optional parameter algorithm is an index into the list below; an unparseable value falls
	 * back to 0, and an index at or past the end leaves the first entry selected.
	 */
	public void init() {
		int defalg;
		try {
			String ap = this.getParameter("algorithm");
			if (ap != null) {
				defalg = Integer.parseInt(ap);
			} else {
				defalg = 0;
			}
		} catch (NumberFormatException e1) {
			defalg = 0;
		}
		final GraphComponent g = new GraphComponent();
		g.buildSampleGraph();
		getContentPane().add(g, BorderLayout.CENTER);

		String[] algorithms = { "Depth first", "Breadth first", "Dijkstra", "A *", "Depth first NR", "α β depth first",
				"Bellman-Ford" };
		final JComboBox algorithm = new JComboBox(algorithms);
		if (defalg < algorithms.length) {
			algorithm.setSelectedIndex(defalg);
		}

		// Must keep the same order as algorithms, since the selected index picks the class.
		final Class<? extends Algorithm>[] classes = new Class[] { DepthFirstRecursive.class,
				BreadthFirstNoRecursion.class, Dijkstra.class, AStar.class, DepthFirstNoRecursion.class,
				DepthFirstRecursiveAB.class, BellmanFord.class };

		pnButtons = new JPanel(new BorderLayout(4, 0));
		pnButtons.add(go, BorderLayout.WEST);
		pnButtons.add(algorithm, BorderLayout.CENTER);
		getContentPane().add(pnButtons, BorderLayout.NORTH);
		go.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// A separate thread keeps the event thread free while the algorithm sleeps between
				// progress steps.
				new Thread() {
					public void run() {
						Class<? extends Algorithm> algClass = classes[algorithm.getSelectedIndex()];
						try {
							g.reset();
							// Needs a public no-argument constructor; any exception, including
							// graph[0] failing on an empty grid, is printed.
							Algorithm instance = algClass.newInstance();
							Node[] graph = g.getGraph();
							instance.algorithm(graph, graph[0], g);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});

		getContentPane().add(g.reportLabel, BorderLayout.SOUTH);
	}

	public static void main(String[] args) {
		final GraphGUI gg = new GraphGUI() {
			// The arguments "algorithm N" supply the applet parameter; the name is matched
			// ignoring case.
			public String getParameter(String name) {
				if (args.length >= 2 && args[0].equalsIgnoreCase(name)) {
					return args[1];
				} else {
					return null;
				}
			}
		};
		gg.init();
		JFrame frame = new JFrame("See http://demo-site.example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(gg.getContentPane(), BorderLayout.CENTER);
		frame.setBounds(5, 5, 320, 320);
		frame.setVisible(true);
	}
}
