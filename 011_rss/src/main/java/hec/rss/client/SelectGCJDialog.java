package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Edits the guide-curve credit reservoirs; OK saves the panel, Cancel leaves the source alone. */
public class SelectGCJDialog extends RmaJDialog
{
	private final SelectGCPanel _panel = new SelectGCPanel();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private boolean _canceled = true;
	private boolean _saved;

	public SelectGCJDialog(Frame owner, boolean modal)
	{
		super(owner, "Guide Curve Credit Reservoirs", modal);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_panel, BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(new SelectGCButtonListener(this));
		pack();
	}

	static void setCanceled(SelectGCJDialog d, boolean c) { d._canceled = c; }
	static SelectGCPanel getSelectGCPanel(SelectGCJDialog d) { return d._panel; }
	static void setSaved(SelectGCJDialog d, boolean s) { d._saved = s; }

	public SelectGCPanel getPanel() { return _panel; }
	public boolean isCanceled() { return _canceled; }
	public boolean isSaved() { return _saved; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
