/*
 * Pushes the enabled state and table edit commits down through every component below the panel.
 * setEnabled sets the panel itself, then walks its children recursively. commitEdit walks the same
 * tree: RmaJTable children get their own commitEdit, and any other JTable that is editing has its
 * editor stopped.
 */
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

/**
 * A JPanel whose setEnabled reaches every component inside it.
 */
public class EnabledJPanel extends javax.swing.JPanel
{
	public EnabledJPanel()
	{
		super();
	}

	public EnabledJPanel(LayoutManager layout)
	{
		super(layout);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		setChildrenEnabled(this, enabled);
	}

	/** Ends the edits in progress in the tables inside this panel (see RmaJTable.commitEdit). */
	public void commitEdit(boolean stop)
	{
		commitEdit(this, stop);
	}

	private static void commitEdit(Container c, boolean stop)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof RmaJTable)
			{
				((RmaJTable) child).commitEdit(stop);
			}
			else if (child instanceof javax.swing.JTable && ((javax.swing.JTable) child).isEditing())
			{
				((javax.swing.JTable) child).getCellEditor().stopCellEditing();
			}
			if (child instanceof Container)
			{
				commitEdit((Container) child, stop);
			}
		}
	}

	private static void setChildrenEnabled(Container c, boolean enabled)
	{
		for (Component child : c.getComponents())
		{
			child.setEnabled(enabled);
			// A nested EnabledJPanel is not walked here, because its own setEnabled override,
			// called on the line above, already reaches its children.
			if (child instanceof Container && !(child instanceof EnabledJPanel))
			{
				setChildrenEnabled((Container) child, enabled);
			}
		}
	}
}
