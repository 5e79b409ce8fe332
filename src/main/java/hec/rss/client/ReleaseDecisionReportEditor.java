/*
 * Presents a modal list of reservoir names, with the ones in the report list preselected by
 * resetEditor. The caller's report list is kept by reference, and save clears and refills it from
 * the selection in row order, so the caller sees the change in that same list. The Reset and
 * OK/Cancel listeners drive resetEditor, isDirty, save and setDismissed; edit wraps construction,
 * showing and disposal in one call.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Chooses the reservoirs that the release-decision report covers. OK saves when something changed,
 * Cancel dismisses, Reset selects the saved choice again.
 */
public class ReleaseDecisionReportEditor extends RmaJDialog
{
	private final List<String> _reportList;
	private final JList<String> _list;
	/**
	 * Starts true; only setDismissed changes it.
	 */
	private boolean _dismissed = true;
	private final JButton _resetButton = new JButton("Reset");
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);

	/** available: all reservoir names; reportList: the names in the report, changed by save(). */
	public ReleaseDecisionReportEditor(Frame owner, List<String> available, List<String> reportList)
	{
		super(owner, "Release Decision Report", true);
		_reportList = reportList;
		_list = new JList<>(new Vector<String>(available));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_resetButton, BorderLayout.WEST);
		south.add(_cmdPanel, BorderLayout.EAST);
		getContentPane().add(south, BorderLayout.SOUTH);
		_resetButton.addActionListener(new ReleaseDecisionReportEditorActionListener(this));
		_cmdPanel.addCmdPanelListener(new ReleaseDecisionReportEditorButtonListener(this));
		resetEditor(this);
		pack();
	}

	/** Edits the network's report list (of its reservoir names) in a modal dialog; OK saves into the list. */
	public static void edit(Component parent, List<String> available, List<String> reportList)
	{
		// The frame around parent owns the dialog, and setVisible blocks because the dialog is
		// modal, so dispose runs after it closes.
		ReleaseDecisionReportEditor ed = new ReleaseDecisionReportEditor(JOptionPane.getFrameForComponent(parent), available, reportList);
		ed.setLocationRelativeTo(parent);
		ed.setVisible(true);
		ed.dispose();
	}

	static void resetEditor(ReleaseDecisionReportEditor ed)
	{
		ed._list.clearSelection();
		// Names in the report list that aren't offered are ignored: available [A, B, C] with
		// report [A, C] selects rows 0 and 2.
		for (int i = 0; i < ed._list.getModel().getSize(); i++)
		{
			if (ed._reportList.contains(ed._list.getModel().getElementAt(i)))
			{
				ed._list.addSelectionInterval(i, i);
			}
		}
	}

	static boolean isDirty(ReleaseDecisionReportEditor ed)
	{
		// Compares the selected names, in row order, with the saved list as an ordered list: with
		// saved [A, C], selecting A and C is clean, and adding B makes it dirty.
		return !ed._list.getSelectedValuesList().equals(new Vector<>(ed._reportList));
	}

	static void setDismissed(ReleaseDecisionReportEditor ed, boolean d) { ed._dismissed = d; }

	public void save()
	{
		_reportList.clear();
		_reportList.addAll(_list.getSelectedValuesList());
	}

	public boolean isDismissed() { return _dismissed; }
	public JList<String> getList() { return _list; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
