/*
 * Wraps another tree cell renderer and gives any node whose text is "Default Allocation Set" the
 * panel's default-allocation tooltip. Other results are passed through unchanged.
 */
package hec.rss.client;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class ReleaseAllocationTreeCellRenderer implements TreeCellRenderer
{
    private final TreeCellRenderer delegate;
    ReleaseAllocationPanel panel;
    public ReleaseAllocationTreeCellRenderer(ReleaseAllocationPanel panel1, TreeCellRenderer t1)
    {
        this.panel = panel1;
        delegate = t1;

    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus)
    {
    Component cd = delegate.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // The choice is made per node from its toString(); a null value compares as the empty string
    // and gets no tooltip. For example, a node printing "Default Allocation Set" matches, but
    // "default allocation set" does not, because equals is case-sensitive.
    if(cd instanceof JComponent
            && "Default Allocation Set".equals(value != null ? value.toString() : ""))
    {
        ((JComponent) cd).setToolTipText(ReleaseAllocationPanel.getDefaultAllocationToolTip());
    }
    return cd;
}
    
}
