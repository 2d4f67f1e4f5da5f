/*
 * Callbacks an algorithm uses to show its progress: coloured paths, node groups with optional
 * numeric marks, text, strokes and the pause.
 */
package us.melvevo;

import java.awt.Color;
import java.awt.Stroke;
import java.util.Collection;
import java.util.Map;

public interface ProgressReporter {

	void paintPath(Color color, Collection<Node> nodes);

	void paintGroup(Color color, Collection<Node> nodes);

	void report(String string);

	void paintGroup(Color color, Collection<Node> nodes, Map<Node, Double> markings);

	void setPathStroke(Color color, Stroke stroke);

	void setPause(long pause);

}
