/*
 * Chooses a water account and the locations that draw on it. fillPanel loads the accounts and
 * splits the locations between two list models, with _filling set. updateWaterAccountState runs at
 * the end of the constructor and of fillPanel. When another account is chosen outside a fill, it
 * saves the lists into the account shown before showing the new one's locations. Select and
 * Deselect move entries between the models; savePanel writes the selected names into _shown only
 * while the check box is on, so _shown and the lists must stay in step.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import hec.rss.model.WaterAccount;

/**
 * Chooses a water account and the locations that draw on it: available locations on the left,
 * selected ones on the right, moved by Select and Deselect.
 */
public class WaterAccountPanel extends JPanel
{
	private final JCheckBox _useCheck = new JCheckBox("Use Water Account");
	private final JComboBox<WaterAccount> _accountCombo = new JComboBox<>();
	private final DefaultListModel<Object> _available = new DefaultListModel<>();
	private final DefaultListModel<Object> _selected = new DefaultListModel<>();
	private final JList<Object> _availableList = new JList<>(_available);
	private final JList<Object> _selectedList = new JList<>(_selected);
	private final JButton _selectButton = new JButton("Select ->");
	private final JButton _deselectButton = new JButton("<- Deselect");
	/**
	 * Every location offered, in order; showLocations puts each into exactly one of the two
	 * models.
	 */
	private final List<Object> _locations = new java.util.ArrayList<>();
	/** the account whose locations the lists show */
	private WaterAccount _shown;
	/**
	 * True only inside fillPanel, so choosing the current account there is not handled as a switch
	 * of account.
	 */
	private boolean _filling;
	/**
	 * updateWaterAccountState sets this on every call, even when only enabling changes; fillPanel
	 * resets it last.
	 */
	private boolean _modified;

	public WaterAccountPanel()
	{
		super(new BorderLayout());
		JPanel top = new JPanel(new GridLayout(1, 2));
		top.add(_useCheck);
		top.add(_accountCombo);
		add(top, BorderLayout.NORTH);
		JPanel lists = new JPanel(new GridLayout(1, 3, 4, 4));
		lists.add(new JScrollPane(_availableList));
		JPanel buttons = new JPanel(new GridLayout(2, 1));
		buttons.add(_selectButton);
		buttons.add(_deselectButton);
		lists.add(buttons);
		lists.add(new JScrollPane(_selectedList));
		add(lists, BorderLayout.CENTER);
		_useCheck.addItemListener(new WaterAccountToggleListener(this));
		_accountCombo.addItemListener(new WaterAccountItemListener(this));
		_selectButton.addActionListener(new WaterAccountSelectListener(this));
		_deselectButton.addActionListener(new WaterAccountDeselectListener(this));
		WaterAccountSelectionListener sl = new WaterAccountSelectionListener(this);
		_availableList.addListSelectionListener(sl);
		_selectedList.addListSelectionListener(sl);
		// The check box starts unticked, so this leaves the account widgets and both buttons
		// disabled.
		updateWaterAccountState(this);
	}

	/**
	 * Fills the account choice and the locations; selected names the locations drawing on the
	 * account (null: the current account's own locations).
	 */
	public void fillPanel(List<WaterAccount> accounts, WaterAccount current, List<?> locations, List<?> selected)
	{
		_filling = true;
		_accountCombo.removeAllItems();
		for (WaterAccount a : accounts)
		{
			_accountCombo.addItem(a);
		}
		_accountCombo.setSelectedItem(current);
		_useCheck.setSelected(current != null);
		_locations.clear();
		_locations.addAll(locations);
		_shown = current;
		// A given selection wins. With none, the current account's locations are used. With
		// neither, every location is listed as available.
		showLocations(selected != null ? selected : current == null ? null : current.getLocations());
		_filling = false;
		updateWaterAccountState(this);
		// Reset after the update call, because that call always sets _modified to true.
		_modified = false;
	}

	private void showLocations(List<?> selected)
	{
		_available.clear();
		_selected.clear();
		for (Object o : _locations)
		{
			// Matching is by toString against names: a location whose text is in the list of
			// selected names goes right, all others go left.
			if (selected != null && selected.contains(o.toString()))
			{
				_selected.addElement(o);
			}
			else
			{
				_available.addElement(o);
			}
		}
	}

	/** Writes the selected locations into the account shown, when the account is used. */
	public void savePanel()
	{
		// With the box unticked nothing is written, so unticking leaves the account's stored
		// locations as they were.
		if (_shown != null && _useCheck.isSelected())
		{
			List<String> names = new java.util.ArrayList<>();
			for (Object o : getSelectedLocations())
			{
				names.add(o.toString());
			}
			_shown.setLocations(names);
		}
	}

	/**
	 * Enables the account widgets only while the account is used; on a switch of account the lists
	 * are saved into the account left and show the locations of the one chosen.
	 */
	static void updateWaterAccountState(WaterAccountPanel p)
	{
		boolean on = p._useCheck.isSelected();
		Object chosen = p._accountCombo.getSelectedItem();
		// Before switching, the old account gets its lists saved so its edits are kept; the newly
		// chosen account then supplies the list contents.
		if (!p._filling && chosen instanceof WaterAccount && chosen != p._shown)
		{
			p.savePanel();
			p._shown = (WaterAccount) chosen;
			p.showLocations(p._shown.getLocations());
		}
		p._accountCombo.setEnabled(on);
		p._availableList.setEnabled(on);
		p._selectedList.setEnabled(on);
		// Any call marks the panel modified, including the ones from the constructor and
		// fillPanel.
		p._modified = true;
		p.updateSelectButtonStateAction();
	}

	public void selectLocationAction()
	{
		move(_availableList, _available, _selected);
	}

	public void deselectLocationAction()
	{
		move(_selectedList, _selected, _available);
	}

	private void move(JList<Object> from, DefaultListModel<Object> src, DefaultListModel<Object> dst)
	{
		for (Object o : from.getSelectedValuesList())
		{
			// removeElement takes out the first equal entry; _modified is set only when at least
			// one entry moved.
			src.removeElement(o);
			dst.addElement(o);
			_modified = true;
		}
		updateSelectButtonStateAction();
	}

	public void updateSelectButtonStateAction()
	{
		boolean on = _useCheck.isSelected();
		_selectButton.setEnabled(on && !_availableList.isSelectionEmpty());
		_deselectButton.setEnabled(on && !_selectedList.isSelectionEmpty());
	}

	/**
	 * Null while the box is unticked, whatever the combo shows.
	 */
	public WaterAccount getWaterAccount() { return _useCheck.isSelected() ? (WaterAccount) _accountCombo.getSelectedItem() : null; }
	/**
	 * A new Vector each call, so changing it does not touch the list model.
	 */
	public Vector<Object> getSelectedLocations() { return new Vector<>(java.util.Collections.list(_selected.elements())); }
	public boolean isModified() { return _modified; }
	public void setModified(boolean modified) { _modified = modified; }
	JList<Object> getAvailableList() { return _availableList; }
	JCheckBox getUseCheck() { return _useCheck; }
	JComboBox<WaterAccount> getAccountCombo() { return _accountCombo; }
}
