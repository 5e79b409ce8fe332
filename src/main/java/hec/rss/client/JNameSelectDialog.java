/*
 * A modal list chooser: the caller shows it, then reads getSelectedName or isCanceled once it
 * hides. The OK, Cancel and window-close paths all set the canceled flag before hiding the window.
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

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Picks one name from a list; closing the window cancels. */
public class JNameSelectDialog extends RmaJDialog
{
	private final JList<String> _list;
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	/**
	 * Stays true until OK is pressed with a name selected, so any other way out reads as canceled.
	 */
	private boolean _canceled = true;

	public JNameSelectDialog(Window owner, String title, List<String> names)
	{
		super(owner);
		setTitle(title);
		setModal(true);
		_list = new JList<>(new Vector<>(names));
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(e -> {
			_canceled = e.getID() != ButtonCmdPanel.OK_BUTTON || _list.isSelectionEmpty();
			// OK with nothing selected keeps the dialog open. Cancel hides it as canceled; OK with
			// a selection hides it with the name kept.
			if (e.getID() != ButtonCmdPanel.OK_BUTTON || !_canceled)
			{
				setVisible(false);
			}
		});
		// Since closing does nothing by itself, the window stays until a listener hides it;
		// this_windowClosing marks the dialog canceled first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new JNameSelectWindowAdapter(this));
		pack();
	}

	void this_windowClosing(WindowEvent e)
	{
		_canceled = true;
		setVisible(false);
	}

	public String getSelectedName() { return _canceled ? null : _list.getSelectedValue(); }
	public boolean isCanceled() { return _canceled; }
	public JList<String> getList() { return _list; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
