package hec.rss.client;

import java.util.function.Supplier;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import hec.rss.server.DiversionEditorDlg;
import hec.rss.server.JRatingCurvePanelWithVerticalDatum;
import hec.rss.server.JunctionDescriptor;
import hec.rss.server.ReachDlg;

/**
 * The network mode's Edit menu: Reservoirs, Reaches, Diversions, Water Accounts, Junctions, Global
 * Variables, State Variables, Assign Stream Stationing and Vertical Datums open their editors on
 * the network the supplier gives (the one open in the mode).
 */
public final class NetworkEditMenu
{
	private NetworkEditMenu()
	{
	}

	/** Adds the Edit submenu to the mode's menu; network gives the open network or null. */
	public static JMenu install(HecClientFrame frame, ClientMode mode, Supplier<RssSystem> network)
	{
		JMenu edit = new JMenu("Edit");
		add(edit, "Reservoirs...", frame, network, sys -> {
			ReservoirEditorDlg d = new ReservoirEditorDlg(frame);
			d.setRssSystem(sys);
			d.setVisible(true);
		});
		add(edit, "Reaches...", frame, network, sys -> {
			ReachDlg d = new ReachDlg(frame, false);
			d.setRssSystem(sys);
			d.setVisible(true);
		});
		add(edit, "Diversions...", frame, network, sys -> {
			DiversionEditorDlg d = new DiversionEditorDlg(frame, false);
			d.setRssSystem(sys);
			if (d.initDlg())
			{
				d.selectDiversion(null);
				d.setVisible(true);
			}
		});
		add(edit, "Water Accounts...", frame, network, sys -> {
			WaterAccountSetEditor d = new WaterAccountSetEditor(frame);
			d.fillForm(sys);
			d.setVisible(true);
		});
		add(edit, "Junctions...", frame, network, sys -> editJunction(frame, sys));
		add(edit, "Global Variables...", frame, network,
			sys -> new hec.rss.client.globalvariable.GlobalVariableEditor(sys).setVisible(true));
		add(edit, "State Variables...", frame, network, sys -> {
			StateVariableDialog d = new StateVariableDialog(frame, false);
			d.fillForm(sys);
			d.setVisible(true);
		});
		add(edit, "Assign Stream Stationing...", frame, network, sys -> assignStreamStationing(frame, sys));
		add(edit, "Vertical Datums...", frame, network, sys -> hec.rss.client.datum.VerticalDatumGlobalPanel.showVerticalDatums(frame, sys));
		mode.getMenu().add(edit);
		return edit;
	}

	/** Opens the rating curve of a junction of the network (chosen when there are several). */
	static JDialog editJunction(HecClientFrame frame, RssSystem sys)
	{
		java.util.Vector junctions = sys.getElementVectorByClass(JunctionElement.class);
		if (junctions == null || junctions.isEmpty())
		{
			JOptionPane.showMessageDialog(frame, "The network has no junctions.", "Junctions", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		Object pick = junctions.get(0);
		if (junctions.size() > 1)
		{
			SelectElementDialog sel = new SelectElementDialog(frame, "Junctions", junctions);
			sel.setLocationRelativeTo(frame);
			sel.setVisible(true);
			pick = sel.getSelectedElement();
			sel.dispose();
		}
		return pick == null ? null : editJunction(frame, (JunctionElement) pick);
	}

	/** Opens the rating curve of the junction. */
	static JDialog editJunction(HecClientFrame frame, JunctionElement jEl)
	{
		JRatingCurvePanelWithVerticalDatum panel = new JRatingCurvePanelWithVerticalDatum();
		panel.fillForm(jEl, new JunctionDescriptor(jEl.getName()));
		JDialog d = new JDialog(frame, "Junction - " + jEl.getName(), false);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			if (panel.storeForm(jEl))
				d.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> d.dispose());
		return show(frame, d, panel, ok, cancel);
	}

	/** Opens the editor of the element of an element list (type: ElementListReport's list type) named name. */
	static void editElement(HecClientFrame frame, RssSystem sys, int type, String name)
	{
		Class<?>[] classes = {ReservoirElement.class, ReachElement.class, JunctionElement.class, DiversionElement.class};
		Element el = null;
		for (Object o : sys.getElementVectorByClass(classes[type]))
			if (((Element) o).getName().equals(name))
				el = (Element) o;
		if (el instanceof ReservoirElement)
		{
			ReservoirEditorDlg d = new ReservoirEditorDlg(frame);
			d.setRssSystem(sys);
			d._reservoirCombo.setSelectedItem(el);
			d.setVisible(true);
		}
		else if (el instanceof ReachElement)
		{
			ReachDlg d = new ReachDlg(frame, false);
			d.setRssSystem(sys);
			d.selectReach((ReachElement) el);
			d.setVisible(true);
		}
		else if (el instanceof JunctionElement)
			editJunction(frame, (JunctionElement) el);
		else if (el instanceof DiversionElement)
		{
			DiversionEditorDlg d = new DiversionEditorDlg(frame, false);
			d.setRssSystem(sys);
			if (d.initDlg())
			{
				d.selectDiversion(name);
				d.setVisible(true);
			}
		}
	}

	/** Shows the nodes of the network with the stream each lies on (the stream index when unnamed); OK keeps them on the network. */
	static JDialog assignStreamStationing(HecClientFrame frame, RssSystem sys)
	{
		AssignStreamStationingPanel panel = new AssignStreamStationingPanel();
		panel.fillPanel(sys);
		JDialog d = new JDialog(frame, "Assign Stream Stationing - " + sys.getName(), false);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			panel.savePanel(sys);
			d.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> d.dispose());
		return show(frame, d, panel, ok, cancel);
	}

	/** Shows the panel in the dialog over a row of the buttons. */
	private static JDialog show(HecClientFrame frame, JDialog d, JPanel panel, JButton... buttons)
	{
		JPanel row = new JPanel();
		for (JButton b : buttons)
			row.add(b);
		d.getContentPane().add(panel, BorderLayout.CENTER);
		d.getContentPane().add(row, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
		return d;
	}

	private static void add(JMenu menu, String label, HecClientFrame frame, Supplier<RssSystem> network,
			java.util.function.Consumer<RssSystem> open)
	{
		JMenuItem mi = new JMenuItem(label);
		mi.addActionListener(e -> {
			RssSystem sys = network == null ? null : network.get();
			if (sys == null)
			{
				JOptionPane.showMessageDialog(frame, "Open a network first.", label, JOptionPane.WARNING_MESSAGE);
				return;
			}
			open.accept(sys);
		});
		menu.add(mi);
	}
}
