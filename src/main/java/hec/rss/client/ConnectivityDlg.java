package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import hec.rss.model.Element;
import hec.rss.model.RssSystem;

/** Shows which elements of a network flow into which: an X where the row element feeds the column element. */
public class ConnectivityDlg extends JDialog
{
	private final JTable _table;

	public ConnectivityDlg(Frame owner, RssSystem system)
	{
		super(owner, "Connectivity", false);
		List<Element> elements = new java.util.ArrayList<>(system.getElementList());
		elements.removeIf(java.util.Objects::isNull);
		String[] names = new String[elements.size() + 1];
		names[0] = "";
		Object[][] data = new Object[elements.size()][elements.size() + 1];
		for (int i = 0; i < elements.size(); i++)
		{
			Element e = elements.get(i);
			names[i + 1] = e.getName();
			data[i][0] = e.getName();
			List<Element> down = system.getDownstreamElements(e);
			for (int j = 0; j < elements.size(); j++)
			{
				data[i][j + 1] = down != null && down.contains(elements.get(j)) ? "X" : "";
			}
		}
		_table = new JTable(data, names);
		getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
		pack();
	}

	/** The network mode's "Connectivity..." item: opens the dialog on the network the supplier gives. */
	public static JMenuItem createMenuItem(Frame owner, Supplier<RssSystem> network)
	{
		JMenuItem mi = new JMenuItem("Connectivity...");
		mi.addActionListener(e -> {
			RssSystem sys = network.get();
			if (sys == null)
			{
				JOptionPane.showMessageDialog(owner, "Open a network first.", "Connectivity", JOptionPane.WARNING_MESSAGE);
				return;
			}
			showConnectivity(owner, sys);
		});
		return mi;
	}

	/** Opens the connectivity of the network. */
	public static ConnectivityDlg showConnectivity(Frame owner, RssSystem system)
	{
		ConnectivityDlg d = new ConnectivityDlg(owner, system);
		d.setLocationRelativeTo(owner);
		d.setVisible(true);
		return d;
	}

	/** The selected cell, or null. */
	public CellLocation getSelectedCell()
	{
		int r = _table.getSelectedRow(), c = _table.getSelectedColumn();
		return r < 0 || c < 0 ? null : new CellLocation(this, r, c);
	}

	public JTable getTable() { return _table; }
}
