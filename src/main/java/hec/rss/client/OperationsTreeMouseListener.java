package hec.rss.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * picks up mouse clicks on the operations tree, right button clicks select the clicked row and
 * show the operations panel popup
 */
class OperationsTreeMouseListener extends MouseAdapter {

	final hec.rss.client.JOperationsPanel panel;
	JTree tree;

	/** constructor for OperationsTreeMouseListener */
	OperationsTreeMouseListener(JOperationsPanel panel, JTree tree) {
		super();
		this.panel = panel;
		this.tree = tree;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();
		// getRowForLocation gives -1 when the click is off any row, and getPathForRow(-1) gives
		// null, so clicks on empty space are ignored.
		int row = tree.getRowForLocation(mouseX, mouseY);
		TreePath selPath = tree.getPathForRow(row);
		if (selPath == null) {
			return;
		}
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			// The clicked row is selected first so the popup acts on it rather than on the
			// previous selection.
			tree.setSelectionPath(selPath);
			panel.showPopup(e);
		}
	}
}
