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
import rma.swing.DefaultJPanel;

/** A system hydropower rule card: the reservoirs that contribute to the system's power, picked from a list. */
public class SystemHydropowerRulePanel extends DefaultJPanel
{
	private final JList<Object> _contributingList = new JList<>();
	private final JButton _contributingButton = new JButton("Contributing Reservoirs...");
	private List<?> _available = new Vector<>();
	private Vector<Object> _contributing = new Vector<>();

	public SystemHydropowerRulePanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(_contributingList), BorderLayout.CENTER);
		add(_contributingButton, BorderLayout.SOUTH);
		_contributingButton.addActionListener(new ContributingReservoirListener(this));
	}

	public void fillPanel(List<?> available, List<?> contributing)
	{
		_available = available;
		_contributing = new Vector<>(contributing);
		_contributingList.setListData(_contributing);
		setModified(false);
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
		if (sel != null && !sel.equals(_contributing))
		{
			_contributing = new Vector<>(sel);
			_contributingList.setListData(_contributing);
			setModified(true);
		}
	}

	public Vector<Object> getContributingReservoirs() { return _contributing; }
}
