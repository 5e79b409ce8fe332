/*
 * Wraps another table cell renderer. When the set it was built for is named "Default Allocation
 * Set", it puts the panel's default-allocation tooltip on each component the wrapped renderer
 * returns.
 */
package hec.rss.client;

import hec.rss.model.ReleaseAllocationSet;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ReleaseAllocationTableCellRenderer implements TableCellRenderer
{
    ReleaseAllocationSet rs;
    private final TableCellRenderer delegate;
    ReleaseAllocationPanel panel;
    public ReleaseAllocationTableCellRenderer(ReleaseAllocationPanel panel1, ReleaseAllocationSet rs1, TableCellRenderer t1)
    {
        this.panel = panel1;
        rs = rs1;
        delegate = t1;

    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
    Component cd = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The test uses the set given to the constructor, not the cell value, so either every cell
    // gets the tooltip or none does. A null set or a result that is not a JComponent is returned
    // without one.
    if(cd instanceof JComponent && this.rs != null
            && "Default Allocation Set".equals(rs.getName()))
    {
        ((JComponent) cd).setToolTipText(ReleaseAllocationPanel.getDefaultAllocationToolTip());
    }
    return cd;
}
    
}
