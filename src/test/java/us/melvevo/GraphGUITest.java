/*
 * Starts the application through main with the algorithm argument 2, finds its newest frame, and
 * checks that the combo box shows Dijkstra. It then clicks the first button and polls the report
 * label until it reports the shortest path.
 */
package us.melvevo;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

public class GraphGUITest {

	/**
	 * Depth-first through nested containers; returns the first component of the type, or null.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void startRunsTheAlgorithmNamedByTheArgument() throws Exception {
		GraphGUI.main(new String[] { "algorithm", "2" });
		// The last entry of getFrames is taken as the frame main just opened.
		Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
		try {
			GraphComponent g = find(frame, GraphComponent.class);
			assertEquals("Dijkstra", find(frame, JComboBox.class).getSelectedItem());
			g.setPause(0);
			find(frame, JButton.class).doClick();
			// Polls every 100 ms, up to 100 times, because the label is read after the click
			// rather than returned by it.
			for (int t = 0; t < 100 && !g.reportLabel.getText().startsWith("The shortest"); t++)
				Thread.sleep(100);
			assertEquals("The shortest path: 4 steps", g.reportLabel.getText());
		} finally {
			// The frame is disposed even when an assertion fails.
			frame.dispose();
		}
	}
}
