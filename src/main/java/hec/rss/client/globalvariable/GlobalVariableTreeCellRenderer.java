/*
 * Renders global-variable tree rows with the default Swing look, then swaps in the icon carried by
 * a folder or variable node; a node returning null keeps the default icon.
 */
package hec.rss.client.globalvariable;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class GlobalVariableTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets text, colours and the default icon, so the custom icon must be
		// applied after it or it would be overwritten.
		Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof GlobalVarTreeFolder) {
			Icon icon = ((GlobalVarTreeFolder) value).getIcon();
			if (icon != null) {
				this.setIcon(icon);
			}
		} else if (value instanceof GlobalVariableTreeNode) {
			Icon icon = ((GlobalVariableTreeNode) value).getIcon();
			if (icon != null) {
				this.setIcon(icon);
			}
		}
		return c;
	}
}
