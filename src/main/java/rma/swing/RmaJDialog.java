package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import rma.lang.Modifiable;

/**
 * A JDialog with a modified flag, an editable switch for its fields, and Enter/Escape keys that
 * press the OK/Cancel button of its ButtonCmdPanel.
 */
public class RmaJDialog extends JDialog implements Modifiable
{
	private static final Logger LOGGER = Logger.getLogger(RmaJDialog.class.getName());
	private boolean _modified;
	private boolean _printLocations;

	public RmaJDialog()
	{
		super();
	}

	public RmaJDialog(Frame owner)
	{
		super(owner);
	}

	public RmaJDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	public RmaJDialog(Frame owner, String title)
	{
		super(owner, title);
	}

	public RmaJDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public RmaJDialog(Dialog owner)
	{
		super(owner);
	}

	public RmaJDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
	}

	public RmaJDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public RmaJDialog(Window owner)
	{
		super(owner);
	}

	public RmaJDialog(Window owner, boolean modal)
	{
		super(owner, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
	}

	public RmaJDialog(Window owner, String title, boolean modal)
	{
		super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
	}

	public RmaJDialog(Window owner, String title, ModalityType type)
	{
		super(owner, title, type);
	}

	@Override
	public boolean isModified()
	{
		return _modified;
	}

	@Override
	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	/** Turns editing of the dialog's text fields, combos, check boxes and tables on or off. */
	public void setEditable(boolean editable)
	{
		setEditable(getContentPane(), editable);
	}

	static void setEditable(Container c, boolean editable)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextComponent)
			{
				((JTextComponent) child).setEditable(editable);
			}
			else if (child instanceof JComboBox || child instanceof AbstractButton && !(child.getParent() instanceof ButtonCmdPanel)
				|| child instanceof JTable)
			{
				child.setEnabled(editable);
			}
			if (child instanceof Container)
			{
				setEditable((Container) child, editable);
			}
		}
	}

	/** When false, the window's close box does nothing. */
	public void setSystemClosable(boolean closable)
	{
		setDefaultCloseOperation(closable ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/** When on, Enter presses the OK button of the dialog's ButtonCmdPanel. */
	public void registerEnterKey(boolean on)
	{
		registerKey(KeyEvent.VK_ENTER, "rmaEnter", on, ButtonCmdPanel.OK_BUTTON);
	}

	/** When on, Escape presses Cancel (or Close) of the ButtonCmdPanel, else hides the dialog. */
	public void registerEscapeKey(boolean on)
	{
		registerKey(KeyEvent.VK_ESCAPE, "rmaEscape", on, ButtonCmdPanel.CANCEL_BUTTON);
	}

	private void registerKey(int key, String name, boolean on, int buttonId)
	{
		JComponent root = getRootPane();
		KeyStroke ks = KeyStroke.getKeyStroke(key, 0);
		if (!on)
		{
			root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(ks);
			root.getActionMap().remove(name);
			return;
		}
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, name);
		root.getActionMap().put(name, new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				pressCmdButton(buttonId);
			}
		});
	}

	private void pressCmdButton(int id)
	{
		ButtonCmdPanel panel = findCmdPanel(getContentPane());
		AbstractButton b = panel == null ? null : panel.getButton(id);
		if (b == null && panel != null && id == ButtonCmdPanel.CANCEL_BUTTON)
		{
			b = panel.getButton(ButtonCmdPanel.CLOSE_BUTTON);
		}
		if (b != null)
		{
			if (b.isEnabled())
			{
				b.doClick();
			}
		}
		else if (id == ButtonCmdPanel.CANCEL_BUTTON)
		{
			setVisible(false);
		}
	}

	private static ButtonCmdPanel findCmdPanel(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof ButtonCmdPanel)
			{
				return (ButtonCmdPanel) child;
			}
			if (child instanceof Container)
			{
				ButtonCmdPanel p = findCmdPanel((Container) child);
				if (p != null)
				{
					return p;
				}
			}
		}
		return null;
	}

	/** When on, the dialog's location is logged each time it is hidden. */
	public void setPrintLocations(boolean on)
	{
		_printLocations = on;
	}

	@Override
	public void setVisible(boolean visible)
	{
		if (!visible && _printLocations)
		{
			LOGGER.log(Level.INFO, getTitle() + " bounds: " + getBounds());
		}
		super.setVisible(visible);
	}

	/** Empties the dialog's text fields and tables and clears the modified flag. */
	public void clearForm()
	{
		clearForm(getContentPane());
		setModified(false);
	}

	static void clearForm(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextComponent)
			{
				((JTextComponent) child).setText("");
			}
			else if (child instanceof JTable)
			{
				JTable t = (JTable) child;
				if (t.isEditing())
				{
					t.getCellEditor().cancelCellEditing();
				}
				if (t.getModel() instanceof DefaultTableModel)
				{
					((DefaultTableModel) t.getModel()).setRowCount(0);
				}
			}
			if (child instanceof Container)
			{
				clearForm((Container) child);
			}
		}
	}

	/** Gives component (and what it holds) the display unit system of the units service. */
	public void updateUnitSystem(java.awt.Component component)
	{
		DisplaySettings.applyUnitSystem(component);
	}

	/** Gives component (and what it holds) the display time zone of the time zone service. */
	public void updateTimeZone(java.awt.Component component)
	{
		DisplaySettings.applyTimeZone(component);
	}

	/** Centres the dialog on its owner when the owner is showing, else on the screen. */
	public void setLocation()
	{
		java.awt.Window owner = getOwner();
		setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
	}
}
