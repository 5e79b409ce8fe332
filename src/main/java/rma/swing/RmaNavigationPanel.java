/*
 * Four buttons step the selection of the combo box passed to fillForm. First, previous, next and
 * last each work out a target index and hand it to select. select changes the selection only when
 * that index is in range, then refreshes which buttons are enabled. The listener held in a field
 * is moved from the old combo to the new one, so a selection made elsewhere also refreshes the
 * buttons.
 */
package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * First / previous / next / last buttons that step the selection of a combo box.
 */
public class RmaNavigationPanel extends JPanel
{
	private final JButton _first = new JButton("|<");
	private final JButton _prev = new JButton("<");
	private final JButton _next = new JButton(">");
	private final JButton _last = new JButton(">|");
	private JComboBox<?> _combo;
	/**
	 * A single instance is kept so that fillForm can remove exactly the listener it added earlier.
	 */
	private final ActionListener _comboListener = e -> updateButtons();

	public RmaNavigationPanel()
	{
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		_first.setToolTipText("First");
		_prev.setToolTipText("Previous");
		_next.setToolTipText("Next");
		_last.setToolTipText("Last");
		for (JButton b : new JButton[] { _first, _prev, _next, _last })
		{
			b.setMargin(RmaInsets.INSETS0000);
			add(b);
		}
		_first.addActionListener(e -> select(0));
		// With the first item selected this gives -1, and with nothing selected it gives -2;
		// select ignores both.
		_prev.addActionListener(e -> select(_combo == null ? 0 : _combo.getSelectedIndex() - 1));
		_next.addActionListener(e -> select(_combo == null ? 0 : _combo.getSelectedIndex() + 1));
		_last.addActionListener(e -> select(_combo == null ? 0 : _combo.getItemCount() - 1));
		updateButtons();
	}

	/** Steps combo from now on. */
	public void fillForm(JComboBox<?> combo)
	{
		if (_combo != null)
		{
			_combo.removeActionListener(_comboListener);
		}
		_combo = combo;
		if (combo != null)
		{
			combo.addActionListener(_comboListener);
		}
		updateButtons();
	}

	private void select(int index)
	{
		// An index out of range, or a missing combo, leaves the selection alone, but the buttons
		// are still refreshed.
		if (_combo != null && index >= 0 && index < _combo.getItemCount())
		{
			_combo.setSelectedIndex(index);
		}
		updateButtons();
	}

	private void updateButtons()
	{
		// With no combo, n is 0 and i is -1, so all four buttons end up disabled. Example: with 3
		// items and index 2 selected, first and previous are on and next and last are off. With 3
		// items and nothing selected (i = -1), previous is off and the other three are on.
		int n = _combo == null ? 0 : _combo.getItemCount();
		int i = _combo == null ? -1 : _combo.getSelectedIndex();
		_first.setEnabled(n > 0 && i != 0);
		_prev.setEnabled(i > 0);
		_next.setEnabled(i < n - 1);
		_last.setEnabled(n > 0 && i != n - 1);
	}
}
