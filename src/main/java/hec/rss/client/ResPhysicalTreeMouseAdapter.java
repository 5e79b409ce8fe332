/*
 * On a right click or popup-trigger click over a tree row, selects that row and asks the physical
 * tree to show its popup menu. The JTree supplies the row lookup and the selection, and the
 * ResPhysicalJTree supplies the menu.
 */
package hec.rss.client;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Shows the physical tree's popup menu on a right click over a row.
 */
class ResPhysicalTreeMouseAdapter extends MouseAdapter {
	JTree tree;
	final ResPhysicalJTree physicalTree;

	ResPhysicalTreeMouseAdapter(ResPhysicalJTree paramResPhysicalJTree, JTree paramJTree) {
    super();
    this.physicalTree = paramResPhysicalJTree;
    this.tree = paramJTree;
  }
  @Override
  public void mouseClicked(MouseEvent paramMouseEvent) {
	    int mx = paramMouseEvent.getX();
	    int my = paramMouseEvent.getY();
	    // getRowForLocation returns -1 when the click misses every row; getPathForRow(-1) then
	    // gives null, so clicks on empty space do nothing.
	    int clickRow = this.tree.getRowForLocation(mx, my);
	    TreePath treePath = this.tree.getPathForRow(clickRow);
	    if ( treePath != null) {
	    	Rectangle rect = this.tree.getRowBounds(clickRow);
	    		Object obj = treePath.getLastPathComponent();
	    		
				if ( paramMouseEvent.isPopupTrigger()
						|| SwingUtilities.isRightMouseButton(paramMouseEvent)) {
					// Selecting the row first means the popup opens with the clicked row as the
					// current selection.
					this.tree.setSelectionPath(treePath);
					physicalTree.displayPopup(paramMouseEvent);
					return;
				}
	    	}
	    }
	}
