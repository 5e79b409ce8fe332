/*
 * Builds the reach editor dialog: a reach combo above three tabs (routing, losses, observed data)
 * and OK, Apply and Help buttons. Choosing a reach, either from the combo or through selectReach,
 * loads it into every tab and makes it the current reach. applyAction writes the tabs back into
 * that reach, and okAction applies, clears the canceled flag and hides the dialog. The combo
 * offers reaches only after setRssSystem has filled it from a system.
 */
package hec.rss.server;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import hec.rss.client.ObsDataPanel;
import hec.rss.model.Element;
import hec.rss.model.ReachElement;
import hec.rss.model.RssSystem;
import rma.swing.RmaJDialog;

/**
 * The reach editor: pick a reach, edit its routing, losses and observed records. Its OK, Apply and Help buttons send
 * the ids 2, 4 and 8 that ReachDlgButtonListener expects.
 */
public class ReachDlg extends RmaJDialog
{
	static final int OK_ID = 2, APPLY_ID = 4, HELP_ID = 8;

	final JComboBox<ReachElement> _reachCombo = new JComboBox<>();
	final RoutingPanel _routingPanel = new RoutingPanel();
	final LossesPanel _lossesPanel = new LossesPanel();
	final ObsDataPanel _obsDataPanel = new ObsDataPanel();
	private ReachElement _current;
	/**
	 * Stays true until okAction runs, so closing the dialog in any other way reads as canceled.
	 */
	private boolean _canceled = true;

	public ReachDlg(Frame owner, boolean modal)
	{
		super(owner, "Reach Editor", modal);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Reach:"));
		top.add(_reachCombo);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Routing", _routingPanel);
		tabs.addTab("Losses", _lossesPanel);
		tabs.addTab("Observed Data", _obsDataPanel);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ReachDlgButtonListener l = new ReachDlgButtonListener(this);
		String[] labels = {"OK", "Apply", "Help"};
		int[] ids = {OK_ID, APPLY_ID, HELP_ID};
		for (int i = 0; i < labels.length; i++)
		{
			JButton b = new JButton(labels[i]);
			final int id = ids[i];
			// Each button sends a new ActionEvent that carries its OK, Apply or Help id, so the
			// shared listener receives that id.
			b.addActionListener(e -> l.buttonCmdActionPerformed(new ActionEvent(b, id, b.getText())));
			buttons.add(b);
		}
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		_reachCombo.addActionListener(e -> selectReach((ReachElement) _reachCombo.getSelectedItem()));
		pack();
	}

	public void setRssSystem(RssSystem system)
	{
		_reachCombo.removeAllItems();
		for (Object o : system.getElementVectorByClass(ReachElement.class))
		{
			_reachCombo.addItem((ReachElement) o);
		}
	}

	public void selectReach(ReachElement r)
	{
		// A null reach still becomes the current one, after which applyAction saves nothing.
		_current = r;
		if (r != null)
		{
			// The combo is set only when it shows a different reach; when the call came from the
			// combo's own listener, the item already matches and the combo is left as it is.
			if (_reachCombo.getSelectedItem() != r)
			{
				_reachCombo.setSelectedItem(r);
			}
			_routingPanel.fillPanel(r);
			_lossesPanel.fillPanel((Element) r);
			_obsDataPanel.fillPanel(r);
		}
	}

	public void okAction()
	{
		applyAction();
		_canceled = false;
		setVisible(false);
	}

	public void applyAction()
	{
		if (_current != null)
		{
			_routingPanel.savePanel(_current);
			_lossesPanel.savePanel(_current);
			_obsDataPanel.savePanel(_current);
		}
	}

	public void helpAction()
	{
		JOptionPane.showMessageDialog(this, "Choose a reach, set its routing method and losses, then press OK or Apply.",
				"Reach Editor", JOptionPane.INFORMATION_MESSAGE);
	}

	public boolean isCanceled() { return _canceled; }
	public ReachElement getCurrentReach() { return _current; }
}
