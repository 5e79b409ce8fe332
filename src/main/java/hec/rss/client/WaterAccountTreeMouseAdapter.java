/*
 * Builds and shows an add, edit and remove popup menu when the water account tree is right-clicked
 * or meta-clicked over a row. It selects the clicked row first and gives up if that still leaves
 * no selected node.
 */
package hec.rss.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Mouse adapter for the water account tree.
 * 
 */
class WaterAccountTreeMouseAdapter extends MouseAdapter {
  final WaterAccountTree accountTree;
  WaterAccountTreeMouseAdapter(WaterAccountTree paramWaterAccountTree) {
    this.accountTree = paramWaterAccountTree;
  }

  @Override
  public void mouseClicked(java.awt.event.MouseEvent mouseevent) {
    if (mouseevent.isMetaDown() || SwingUtilities.isRightMouseButton(mouseevent)) {
      // A result of -1 means the click fell outside every row, so nothing is selected or shown.
      int row = accountTree.getRowForLocation(mouseevent.getX(), mouseevent
          .getY());
      if (row != -1) {
        accountTree.setSelectionRow(row);
        
        // Check to ensure there is a selected node
        if ( accountTree.getSelectedNode() == null )
          return;
        
        // A fresh menu is built on each click from the three actions the tree exposes through
        // static accessors, and it is shown at the click point.
        JPopupMenu jpopupmenu = new JPopupMenu();
        jpopupmenu.add(WaterAccountTree.getAddAction(accountTree));
        jpopupmenu.add(WaterAccountTree.getEditAction(accountTree));
        jpopupmenu.add(WaterAccountTree.getRemoveAction(accountTree));
        jpopupmenu.show(accountTree, mouseevent.getX(), mouseevent.getY());
      }
    }
  }
}
