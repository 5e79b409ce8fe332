/*
 * Edits which reservoirs contribute to a system hydropower rule. fillPanel loads a working copy of
 * the contributing reservoirs and remembers the rule. showContributingReservoirDlg replaces that
 * copy from a selection dialog and marks the panel modified. savePanel writes the copy back into
 * the rule's reservoir indexes.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import hec.client.SelectionListDialog;
import hec.rss.model.ReservoirElement;
import hec.rss.model.SystemHydropowerRule;
import rma.swing.DefaultJPanel;

/** A system hydropower rule card: the reservoirs that contribute to the system's power, picked from a list. */
public class SystemHydropowerRulePanel extends DefaultJPanel
{
	private final JList<Object> _contributingList = new JList<>();
	private final JButton _contributingButton = new JButton("Contributing Reservoirs...");
	/**
	 * The reservoirs the selection dialog offers; fillPanel replaces them.
	 */
	private List<?> _available = new Vector<>();
	/**
	 * The working list shown in the JList; the rule only changes when savePanel writes this list
	 * back.
	 */
	private Vector<Object> _contributing = new Vector<>();
	private SystemHydropowerRule _rule;

	public SystemHydropowerRulePanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(_contributingList), BorderLayout.CENTER);
		add(_contributingButton, BorderLayout.SOUTH);
		_contributingButton.addActionListener(new ContributingReservoirListener(this));
	}

	public void fillPanel(List<?> available, List<?> contributing)
	{
		// Cleared so that a panel filled only with lists has no rule and saves into none left from
		// an earlier fill.
		_rule = null;
		_available = available;
		// Copied, so moving reservoirs here never changes the caller's list.
		_contributing = new Vector<>(contributing);
		_contributingList.setListData(_contributing);
		setModified(false);
	}

	/** Shows the rule's contributing reservoirs; the others of the list can be picked. */
	public void fillPanel(SystemHydropowerRule rule, List<ReservoirElement> available)
	{
		Vector<Object> contributing = new Vector<>();
		for (ReservoirElement r : available)
		{
			// Membership is decided by index and kept in the order of available: for indexes {2,
			// 5} and available reservoirs with indexes 1, 2 and 5, the second and third reservoirs
			// contribute.
			if (rule.getReservoirIndexes().contains(r.getIndex())) contributing.add(r);
		}
		fillPanel(available, contributing);
		// Must come after the call above, because that call sets _rule to null.
		_rule = rule;
	}

	@Override
	public boolean savePanel()
	{
		if (_rule != null)
		{
			// The indexes are rebuilt from scratch, so a reservoir taken out of the working list
			// drops out of the rule.
			_rule.getReservoirIndexes().clear();
			for (Object o : _contributing)
			{
				_rule.addReservoir((ReservoirElement) o);
			}
		}
		setModified(false);
		return true;
	}

	public void showContributingReservoirDlg()
	{
		Window w = SwingUtilities.windowForComponent(this);
		SelectionListDialog dlg = w instanceof Dialog ? new SelectionListDialog((Dialog) w, true, "Contributing Reservoirs")
				: new SelectionListDialog((Frame) (w instanceof Frame ? w : null), true, "Contributing Reservoirs");
		dlg.setData(_available, _contributing);
		dlg.setDescVisible(false);
		dlg.setVisible(true);
		Vector sel = dlg.getSelectedObjectsVector();
		// A null or equal selection leaves the panel unmodified; Vector.equals compares in order,
		// so the same reservoirs in another order count as a change.
		if (sel != null && !sel.equals(_contributing))
		{
			_contributing = new Vector<>(sel);
			_contributingList.setListData(_contributing);
			setModified(true);
		}
	}

	public Vector<Object> getContributingReservoirs() { return _contributing; }
}
