/*
 * Dialog that shows a plot panel built from the given plot objects. It copies colour, width and
 * visibility from the given line properties into the panel's own line property objects.
 */
package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Dialog holding a plot panel with the given objects and line properties.
 */
public class G2dDialog extends JDialog {
	private final G2dPanel _plotPanel = new G2dPanel();

	public G2dDialog(Frame owner, String title, boolean modal, Vector plotObjects, Vector lineProperties) {
		super(owner, title, modal);
		getContentPane().add(_plotPanel, BorderLayout.CENTER);
		_plotPanel.setPlotObjects(plotObjects);
		if (lineProperties != null) {
			Vector props = _plotPanel.getLinePropertyObjects();
			// Entries are paired by index up to the shorter list, and entries that are not
			// G2dLineProperties are skipped; the given objects are not kept.
			for (int i = 0; i < Math.min(props.size(), lineProperties.size()); i++) {
				if (lineProperties.get(i) instanceof G2dLineProperties) {
					G2dLineProperties p = (G2dLineProperties) lineProperties.get(i);
					G2dLineProperties mine = (G2dLineProperties) props.get(i);
					mine.lineColor = p.lineColor;
					mine.lineWidth = p.lineWidth;
					mine.visible = p.visible;
				}
			}
		}
		setSize(640, 480);
	}

	public G2dPanel getPlotpanel() {
		return _plotPanel;
	}
}
