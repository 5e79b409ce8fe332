/*
 * Presents a modal dialog with a combo of the given allocation sets above a
 * ReleaseAllocationPanel, and OK, Apply and Cancel buttons below. The item and button listeners
 * call back into the static okPressed, applyPressed and cancelPressed. Apply records the combo's
 * current set, OK does the same and then hides the dialog, and Cancel clears the choice and hides
 * it. Callers read getSelectedSet after the dialog returns.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Picks one of a reservoir's allocation sets, previewed (and reordered) in a ReleaseAllocationPanel.
 * OK and Apply take the shown set; Cancel drops the choice.
 */
public class ReleaseAllocationSetDialog extends RmaJDialog
{
	final ReleaseAllocationPanel mReleaseAllocationPanel = new ReleaseAllocationPanel();
	private final JComboBox<ReleaseAllocationSet> _setCombo = new JComboBox<>();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(
			ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.APPLY_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private final ReservoirElement _reservoir;
	private ReleaseAllocationSet _selectedSet;
	/**
	 * Starts true, so a dialog closed by its frame without OK or Apply reports canceled and
	 * getSelectedSet gives null.
	 */
	private boolean _canceled = true;

	public ReleaseAllocationSetDialog(Window owner, ReservoirElement reservoir, List<ReleaseAllocationSet> sets)
	{
		super(owner, true);
		setTitle("Select Release Allocation Set");
		_reservoir = reservoir;
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Allocation Set:"));
		top.add(_setCombo);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(mReleaseAllocationPanel, BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		// The listener is added before the sets, so it already sees the first set, which the combo
		// selects as it is added.
		_setCombo.addItemListener(new ReleaseAllocationSetDialogItemListener(this));
		_cmdPanel.addCmdPanelListener(new ReleaseAllocationSetDialogButtonListener(this));
		for (ReleaseAllocationSet s : sets)
		{
			_setCombo.addItem(s);
		}
		setSize(550, 400);
	}

	static ReservoirElement getReservoirOwner(ReleaseAllocationSetDialog d) { return d._reservoir; }

	static void okPressed(ReleaseAllocationSetDialog d)
	{
		// OK is Apply followed by hiding, so both store the same set.
		applyPressed(d);
		d.setVisible(false);
	}

	static void applyPressed(ReleaseAllocationSetDialog d)
	{
		d._selectedSet = (ReleaseAllocationSet) d._setCombo.getSelectedItem();
		d._canceled = false;
	}

	static void cancelPressed(ReleaseAllocationSetDialog d)
	{
		d._canceled = true;
		// Also clears a set that an earlier Apply recorded.
		d._selectedSet = null;
		d.setVisible(false);
	}

	public ReleaseAllocationSet getSelectedSet() { return _canceled ? null : _selectedSet; }
	public boolean isCanceled() { return _canceled; }
	public JComboBox<ReleaseAllocationSet> getSetCombo() { return _setCombo; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
	public ReleaseAllocationPanel getReleaseAllocationPanel() { return mReleaseAllocationPanel; }
}
