/*
 * Wraps a SelectGCPanel in a dialog with OK and Cancel commands. editCredits builds the list of
 * candidate reservoirs, links the panel to a ReservoirOp through an anonymous
 * CreditReservoirSource, and shows the dialog. SelectGCButtonListener handles the commands and can
 * record the outcome through the static setters.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Edits the guide-curve credit reservoirs; OK saves the panel, Cancel leaves the source alone. */
public class SelectGCJDialog extends RmaJDialog
{
	private final SelectGCPanel _panel = new SelectGCPanel();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	/**
	 * True until setCanceled says otherwise, so a dialog closed without a command reads as
	 * canceled.
	 */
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

	/** Edits the reservoirs credited toward the guide curve of op's reservoir (the system's other reservoirs); OK saves them into op. */
	public static void editCredits(Component parent, ReservoirOp op)
	{
		// Every reservoir of op's system except op's own is offered.
		Vector<Object> others = new Vector<>(op.getSystem().getElementVectorByClass(ReservoirElement.class));
		others.remove(op.getReservoirElement());
		SelectGCJDialog d = new SelectGCJDialog(JOptionPane.getFrameForComponent(parent), true);
		// Reads and writes go straight to op, so whatever the panel saves replaces op's credit
		// reservoirs.
		d.getPanel().fillPanel(new CreditReservoirSource()
		{
			public Vector getCreditResRefVec() { return op.getCreditReservoirs(); }
			public void setCreditResRefVec(Vector refs) { op.setCreditReservoirs(refs); }
			public int getUnitSystem() { return op.getSystem().getUnitSystem(); }
		}, others);
		d.setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks until the dialog is hidden. The dialog is then
		// disposed, and its outcome is not returned.
		d.setVisible(true);
		d.dispose();
	}

	static void setCanceled(SelectGCJDialog d, boolean c) { d._canceled = c; }
	static SelectGCPanel getSelectGCPanel(SelectGCJDialog d) { return d._panel; }
	static void setSaved(SelectGCJDialog d, boolean s) { d._saved = s; }

	public SelectGCPanel getPanel() { return _panel; }
	public boolean isCanceled() { return _canceled; }
	public boolean isSaved() { return _saved; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
