/*
 * A modal single-choice list of rules. OK with a selection, Cancel, or closing the window sets the
 * canceled flag and hides the dialog. getSelectedRule then returns the chosen rule, or null when
 * the dialog was canceled.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import hec.rss.model.OpRule;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Picks an existing rule (e.g. to add to another operation set); closing the window cancels. */
public class ExistingRuleDlg extends RmaJDialog
{
	private final JList<OpRule> _list;
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	/**
	 * Starts true, so the dialog counts as canceled until OK is pressed with a selection.
	 */
	private boolean _canceled = true;

	public ExistingRuleDlg(Window owner, List<? extends OpRule> rules)
	{
		super(owner, true);
		setTitle("Select Existing Rule");
		_list = new JList<>(new Vector<OpRule>(rules));
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(e -> {
			boolean ok = e.getID() == ButtonCmdPanel.OK_BUTTON;
			// OK with nothing selected is ignored and the dialog stays open.
			if (ok && _list.isSelectionEmpty())
			{
				return;
			}
			_canceled = !ok;
			setVisible(false);
		});
		// Closing goes through this_windowClosing instead of the default, so it always counts as a
		// cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new ExistingRuleWindowAdapter(this));
		pack();
	}

	void this_windowClosing(WindowEvent e)
	{
		_canceled = true;
		setVisible(false);
	}

	/**
	 * After a cancel this is null even if a row is still selected.
	 */
	public OpRule getSelectedRule() { return _canceled ? null : _list.getSelectedValue(); }
	public boolean isCanceled() { return _canceled; }
	public JList<OpRule> getList() { return _list; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
