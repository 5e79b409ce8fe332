package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of command buttons. The constructor's argument is the sum of the ids of the buttons
 * to show (e.g. 12 = OK + Cancel). A press tells every listener with an ActionEvent whose id is
 * the button's id.
 */
public class ButtonCmdPanel extends JPanel
{
	public static final int APPLY_BUTTON = 2;
	public static final int CANCEL_BUTTON = 4;
	public static final int OK_BUTTON = 8;
	public static final int CLOSE_BUTTON = 256;

	private static final int[] ORDER = { OK_BUTTON, APPLY_BUTTON, CANCEL_BUTTON, CLOSE_BUTTON };
	private static final String[] LABELS = { "OK", "Apply", "Cancel", "Close" };

	private final Map<Integer, JButton> _buttons = new LinkedHashMap<>();
	private final List<ButtonCmdPanelListener> _listeners = new ArrayList<>();
	private boolean _applyAlwaysOn;

	public ButtonCmdPanel()
	{
		this(OK_BUTTON | CANCEL_BUTTON);
	}

	public ButtonCmdPanel(int buttons)
	{
		super(new FlowLayout(FlowLayout.RIGHT));
		for (int i = 0; i < ORDER.length; i++)
		{
			if ((buttons & ORDER[i]) != 0)
			{
				final int id = ORDER[i];
				JButton b = new JButton(LABELS[i]);
				b.addActionListener(e -> fireButton(id));
				_buttons.put(id, b);
				add(b);
			}
		}
	}

	/** The button of that id, or null when the panel has none. */
	public JButton getButton(int id)
	{
		return _buttons.get(id);
	}

	public void addCmdPanelListener(ButtonCmdPanelListener l)
	{
		if (l != null && !_listeners.contains(l))
		{
			_listeners.add(l);
		}
	}

	public void removeCmdPanelListener(ButtonCmdPanelListener l)
	{
		_listeners.remove(l);
	}

	/** When on, the Apply button stays enabled whatever setButtonEnabled is told. */
	public void setApplyAlwaysOn(boolean on)
	{
		_applyAlwaysOn = on;
		JButton b = getButton(APPLY_BUTTON);
		if (on && b != null)
		{
			b.setEnabled(true);
		}
	}

	public void setButtonEnabled(int id, boolean enabled)
	{
		JButton b = getButton(id);
		if (b != null)
		{
			b.setEnabled(enabled || (id == APPLY_BUTTON && _applyAlwaysOn));
		}
	}

	/** Tells the listeners that button id was pressed. */
	public void fireButton(int id)
	{
		JButton b = getButton(id);
		ActionEvent e = new ActionEvent(b != null ? b : this, id, b != null ? b.getText() : String.valueOf(id));
		for (ButtonCmdPanelListener l : new ArrayList<>(_listeners))
		{
			l.buttonCmdActionPerformed(e);
		}
	}
}
