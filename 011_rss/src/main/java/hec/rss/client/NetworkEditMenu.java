package hec.rss.client;

import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.rss.model.RssSystem;
import hec.rss.server.DiversionEditorDlg;
import hec.rss.server.ReachDlg;

/**
 * The network mode's Edit menu: Reservoirs, Reaches, Diversions and Water Accounts open their editors
 * on the network the supplier gives (the one open in the mode).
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
		mode.getMenu().add(edit);
		return edit;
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
