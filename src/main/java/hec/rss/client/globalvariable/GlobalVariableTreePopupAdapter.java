/*
 * Shows a global variable tree node's context menu. On a right-button or popup-trigger release, it
 * selects the tree row under the pointer, then casts the selected node to
 * GlobalVariableTreeNodeInterface and asks it to display its own popup menu.
 */
package hec.rss.client.globalvariable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class GlobalVariableTreePopupAdapter extends MouseAdapter {
	GlobalVariableTreePopupAdapter(GlobalVariableEditor editor) {
		super();
		this.editor = editor;
	}
	
	/**
	 * Selects the row under the mouse and shows its node's popup menu.
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger()) 
		{
            int row = GlobalVariableEditor.getTree(editor).getRowForLocation(e.getX(), e.getY());
            GlobalVariableEditor.getTree(editor).setSelectionRow(row);
            // A release outside every row gives -1, and then no popup is shown.
            if (row != -1) {
    			GlobalVariableTreeNodeInterface node = (GlobalVariableTreeNodeInterface) GlobalVariableEditor.getTree(editor).getLastSelectedPathComponent();
    			node.displayPopupMenu(e);
            }
                                   
        }
	}
	
	final GlobalVariableEditor editor;
}
