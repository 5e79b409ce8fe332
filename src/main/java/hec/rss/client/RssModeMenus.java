package hec.rss.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.ClientWorkspace;
import hec.client.DataTypeEditor;
import hec.client.HecClientFrame;
import hec.client.OutputDialogPair;
import hec.io.Identifier;
import hec.model.OutputVariable;
import hec.model.TSRecord;
import hec.rss.client.jfx.ReservoirLayoutPlotDialog;
import hec.rss.client.systsplot.SystemTSPlotFrame;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import rma.util.RMAConst;

/**
 * The menu items of the network and simulation modes besides the network Edit menu: alternatives,
 * the element list and the watershed information (network), the results plots of a computed run
 * (simulation).
 */
public final class RssModeMenus
{
	/** The plot data types of this session; made on first use, kept when its window closes. */
	private static DataTypeEditor _dataTypeEditor;

	private RssModeMenus()
	{
	}

	/**
	 * Adds Alternatives > Edit, Element List, Connectivity, Watershed Info and Save Network (writes the
	 * open network, with what its editors stored, to its file) to the network mode's menu.
	 */
	public static void installNetwork(HecClientFrame frame, ClientMode mode, Supplier<RssSystem> network)
	{
		JMenu list = new JMenu("Element List");
		String[] types = {"Reservoirs...", "Reaches...", "Junctions...", "Diversions..."};
		for (int t = 0; t <= ElementListReport.MAX_ELEMENT_TYPE; t++)
		{
			int type = t;
			JMenuItem mi = list.add(new JMenuItem(types[t]));
			mi.addActionListener(e -> {
				RssSystem sys = network.get();
				if (sys == null)
				{
					JOptionPane.showMessageDialog(frame, "Open a network first.", "Element List", JOptionPane.WARNING_MESSAGE);
					return;
				}
				ElementListReport report = new ElementListReport();
				report.addReportsTableListener((listType, name) -> NetworkEditMenu.editElement(frame, sys, listType, name));
				report.fillForm(sys, type);
				report.setVisible(true);
			});
		}
		JMenuItem info = new JMenuItem("Watershed Info...");
		info.addActionListener(e -> {
			ClientWorkspace ws = ClientApp.Workspace();
			if (ws != null && ws.getWatershedInfoFile() != null)
				new WatershedInfoDialog(frame, true, new Identifier(ws.getWatershedInfoFile().getPath())).setVisible(true);
		});
		JMenu menu = mode.getMenu();
		menu.add(AlternativeEditor.createAlternativesMenu(frame, () -> {
			RssSystem sys = network.get();
			return sys == null ? null : AlternativeEditor.getWorkspaceAlternatives(sys.getName());
		}));
		menu.add(list);
		menu.add(ConnectivityDlg.createMenuItem(frame, network::get));
		menu.add(info);
		JMenuItem save = new JMenuItem("Save Network");
		save.addActionListener(e -> {
			RssSystem sys = network.get();
			if (sys != null && !sys.saveManager())
				JOptionPane.showMessageDialog(frame, "Cannot save the network " + sys.getName() + ".", "Save Network", JOptionPane.ERROR_MESSAGE);
		});
		menu.add(save);
		menu.addMenuListener(new MenuListener()
		{
			@Override
			public void menuSelected(MenuEvent e)
			{
				ClientWorkspace ws = ClientApp.Workspace();
				info.setEnabled(ws != null && ws.getWatershedInfoFile() != null);
			}

			@Override
			public void menuDeselected(MenuEvent e)
			{
			}

			@Override
			public void menuCanceled(MenuEvent e)
			{
			}
		});
	}

	/**
	 * Adds the Results menu to the simulation mode's menu: the reservoir layout plot, the system
	 * time-series plot and the output variables (scalar and histogram windows) of a computed run
	 * (one of those runs gives, chosen when there are several), and the plot data types.
	 */
	public static JMenu installResults(HecClientFrame frame, ClientMode mode, Supplier<List<RssRun>> computedRuns)
	{
		JMenu results = new JMenu("Results");
		addResult(results, "Reservoir Layout Plot...", frame, computedRuns, run -> {
			// JavaFX stays up when the plot closes, for the next layout plot of the session
			javafx.application.Platform.setImplicitExit(false);
			ReservoirLayoutPlotDialog d = new ReservoirLayoutPlotDialog(frame, "Reservoir Layout - " + run.getName());
			d.setRssSystem(run.getNetwork(), run.getRunTimeWindow());
			d.pack();
			d.setVisible(true);
		});
		addResult(results, "System Time-Series Plot...", frame, computedRuns,
			run -> new SystemTSPlotFrame(run.getNetwork(), run.getRunTimeWindow()).setVisible(true));
		addResult(results, "Output Variables...", frame, computedRuns,
			run -> new OutputDialogPair(outputVariables(run), run.getRunTimeWindow()).showScalar());
		JMenuItem dataTypes = new JMenuItem("Plot Data Types...");
		dataTypes.addActionListener(e -> {
			if (_dataTypeEditor == null)
				_dataTypeEditor = new DataTypeEditor(null);
			_dataTypeEditor.setLocationRelativeTo(frame);
			_dataTypeEditor.setVisible(true);
		});
		results.add(dataTypes);
		mode.getMenu().add(results);
		return results;
	}

	/** One variable per output record of the run: named by its element, typed by its parameter, with its valid values. */
	static List<OutputVariable> outputVariables(RssRun run)
	{
		List<OutputVariable> vars = new ArrayList<>();
		RssSystem sys = run.getNetwork();
		for (Object o : run.getOutputTSData().getTSRecords())
		{
			if (!(o instanceof TSRecord) || ((TSRecord) o).getTSContainer() == null)
				continue;
			TSRecord r = (TSRecord) o;
			double[] values = Arrays.stream(r.getTSContainer().array).filter(v -> RMAConst.isValidValue(v)).toArray();
			vars.add(new OutputVariable(sys == null ? r.getName() : sys.getNameForKeyString(r.getName()), r.getParamName(), values));
		}
		return vars;
	}

	private static void addResult(JMenu menu, String label, HecClientFrame frame, Supplier<List<RssRun>> runs,
			Consumer<RssRun> open)
	{
		JMenuItem mi = new JMenuItem(label);
		mi.addActionListener(e -> {
			List<RssRun> list = runs.get();
			if (list.isEmpty())
			{
				JOptionPane.showMessageDialog(frame, "No computed run.", label, JOptionPane.WARNING_MESSAGE);
				return;
			}
			RssRun run = list.get(0);
			if (list.size() > 1)
			{
				Object[] names = list.stream().map(RssRun::getName).toArray();
				Object pick = JOptionPane.showInputDialog(frame, "Run:", label, JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
				if (pick == null)
					return;
				run = list.get(java.util.Arrays.asList(names).indexOf(pick));
			}
			open.accept(run);
		});
		menu.add(mi);
	}
}
