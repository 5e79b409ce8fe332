package hec.rss.client;

import hec.client.AbstractSimulationMode;
import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.client.RMIProgressDialog;
import hec.client.SimulationTreeNode;
import hec.heclib.util.HecTime;
import hec.lang.LockFailedException;
import hec.model.AltItem;
import hec.model.RunInfo;
import hec.model.RunTimeWindow;
import hec.model.SimulationRun;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.server.RssRmiWorkspaceImpl;
import hec.script.ScriptJobStatusJFrame;
import hec.server.RemoteWrapper;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The simulation mode of the reservoir program: a tree of simulations and their runs (one per
 * alternative), with Create Simulation, Specify Overrides and Compute. A compute reports its
 * progress through an exported ProgressRemote.
 */
public class RSimSimulationMode extends AbstractSimulationMode
{
	public static final String NAME = "Simulation";

	private final SimulationTreeNode _root = new SimulationTreeNode("Simulations");
	private final RunTooltipTree _tree = new RunTooltipTree(_root);
	private final List<RssSimulation> _simulations = new ArrayList<>();

	public RSimSimulationMode(HecClientFrame frame)
	{
		super(frame, NAME);
		_treePanel.add(new JScrollPane(_tree), BorderLayout.CENTER);
		_tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (!e.isPopupTrigger() && !SwingUtilities.isRightMouseButton(e))
					return;
				TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
				if (path != null && path.getLastPathComponent() instanceof RssSimRunTreeNode)
					((RssSimRunTreeNode) path.getLastPathComponent()).showPopup(e);
			}
		});
		// the chosen run's output DSS file is the application's simulation DSS file
		_tree.addTreeSelectionListener(e -> ClientApp.app().setSimulationDSSFilename(
			getSelectedRun() == null ? null : getSelectedRun().getRssRun().getDSSOutputFile()));
		JMenuItem create = new JMenuItem("Create Simulation...");
		create.addActionListener(e -> new CreateSimulationDialog(_frame, this).setVisible(true));
		JMenuItem overrides = new JMenuItem("Specify Overrides...");
		overrides.addActionListener(e -> {
			RssSimulationRun run = getSelectedRun();
			if (run != null)
				specifyOverrides(run);
		});
		JMenuItem compute = new JMenuItem("Compute");
		compute.addActionListener(e -> {
			RssSimulationRun run = getSelectedRun();
			if (run != null)
				computeRun(run);
		});
		JMenuItem jobs = new JMenuItem("Script Job Status...");
		jobs.addActionListener(e -> {
			ScriptJobStatusJFrame status = new ScriptJobStatusJFrame();
			status.fillForm();
			status.setVisible(true);
		});
		getMenu().add(create);
		getMenu().add(overrides);
		getMenu().add(compute);
		getMenu().add(jobs);
	}

	public RunTooltipTree getTree()
	{
		return _tree;
	}

	public List<RssSimulation> getSimulations()
	{
		return new ArrayList<>(_simulations);
	}

	/** the run of the selected tree node, or null */
	public RssSimulationRun getSelectedRun()
	{
		TreePath path = _tree.getSelectionPath();
		Object node = path == null ? null : path.getLastPathComponent();
		return node instanceof RssSimRunTreeNode ? ((RssSimRunTreeNode) node).getRun() : null;
	}

	/** The workspace's reservoir-model folder access, or null without an open workspace. */
	public static RssRmiWorkspaceImpl getRssWorkspace()
	{
		if (ClientApp.Workspace() == null)
			return null;
		RmiWorkspace ws = ClientApp.Workspace().getChildWorkspace("rss");
		return ws instanceof RssChildWorkspace ? ((RssChildWorkspace) ws).getRssWorkspace() : null;
	}

	/** The names of the workspace's alternatives (its .alt files). */
	public List<String> getAlternativeNames()
	{
		List<String> names = new ArrayList<>();
		RssRmiWorkspaceImpl ws = getRssWorkspace();
		File[] files = ws == null ? null : new File(ws.getRssDirectory()).listFiles((d, n) -> n.endsWith(RssRmiWorkspaceImpl.ALT_EXT));
		for (int i = 0; files != null && i < files.length; i++)
		{
			RssAlt alt = ws.loadAlternative(files[i].getName().substring(0, files[i].getName().length() - RssRmiWorkspaceImpl.ALT_EXT.length()));
			if (alt != null)
				names.add(alt.getName());
		}
		return names;
	}

	public RssAlt loadAlternative(String name)
	{
		RssRmiWorkspaceImpl ws = getRssWorkspace();
		return ws == null ? null : ws.loadAlternative(name);
	}

	/**
	 * Adds a simulation with one run per alternative over the window; the runs are written to the
	 * workspace when there is one.
	 */
	public RssSimulation createSimulation(String name, String description, HecTime start, HecTime end, HecTime lookback, List<RssAlt> alts)
	{
		for (RssSimulation s : _simulations)
		{
			if (s.getName().equalsIgnoreCase(name))
				throw new IllegalArgumentException("A simulation named " + name + " exists already");
		}
		RssSimulation sim = new RssSimulation(name, description, start.dateAndTime(4), end.dateAndTime(4), lookback.dateAndTime(4));
		RssRmiWorkspaceImpl ws = getRssWorkspace();
		for (int i = 0; i < alts.size(); i++)
		{
			RssAlt alt = alts.get(i);
			RssRun run = new RssRun(name + "-" + alt.getName());
			run.setDescription(description);
			run.setAlternative(alt);
			run.setDSSOutputFile(rma.util.RMAIO.userNameToFileName(run.getName()) + ".dss");
			run.setComputeHoldout(alt.getComputeHoldout());
			run.setComputeUnReg(alt.getComputeUnReg());
			run.setLogLevel(alt.getLogLevel());
			RunTimeWindow rtw = new RunTimeWindow(new HecTime(start), new HecTime(end), new HecTime(lookback));
			alt.applyTimeStep(rtw);
			rtw.computeSteps();
			run.setTimeWindow(rtw);
			if (ws != null)
				ws.saveManager("rss", run);
			sim.addRun(new RssSimulationRun(sim, run, i));
		}
		if (ws != null)
			ws.saveManager("rss", sim);
		addSimulation(sim);
		reloadTree();
		return sim;
	}

	/** Adds the simulation, with a node for each of its runs, to the list and the tree. */
	private void addSimulation(RssSimulation sim)
	{
		SimulationTreeNode simNode = new SimulationTreeNode(sim);
		for (RssSimulationRun r : sim.getRuns())
			simNode.add(new RssSimRunTreeNode(_tree, this, r));
		_simulations.add(sim);
		_root.add(simNode);
	}

	private void reloadTree()
	{
		((DefaultTreeModel) _tree.getModel()).reload();
		for (int i = 0; i < _tree.getRowCount(); i++)
			_tree.expandRow(i);
	}

	/**
	 * The workspace changed: the simulations are those saved in its rss folder, with their runs; a
	 * saved run of no simulation gets one of its own (named after it, over its window). A run with
	 * results in its DSS file is computed. None without a workspace.
	 */
	@Override
	public void resetWorkspace()
	{
		super.resetWorkspace();
		RssRmiWorkspaceImpl ws = getRssWorkspace();
		List<RssSimulation> sims = new ArrayList<>();
		File[] files = ws == null ? null : new File(ws.getRssDirectory()).listFiles((d, n) -> n.endsWith(RssRmiWorkspaceImpl.SIM_EXT));
		List<String> inSims = new ArrayList<>();
		for (int i = 0; files != null && i < files.length; i++)
		{
			RssSimulation sim = new RssSimulation();
			sim.setIdentifier(new hec.io.Identifier(files[i].getPath()));
			if (!sim.readFile(sim.getIdentifier()))
				continue;
			List<String> names = new ArrayList<>(sim.getRunNames());
			for (int k = 0; k < names.size(); k++)
			{
				RssRun run = ws.loadRun(names.get(k));
				if (run != null)
				{
					run.loadOutputTSData();
					sim.addRun(new RssSimulationRun(sim, run, k));
				}
				inSims.add(names.get(k).toLowerCase());
			}
			sim.setModified(false);
			sims.add(sim);
		}
		files = ws == null ? null : new File(ws.getRssDirectory()).listFiles((d, n) -> n.endsWith(RssRmiWorkspaceImpl.RUN_EXT));
		for (int i = 0; files != null && i < files.length; i++)
		{
			RssRun run = ws.loadRun(files[i].getName().substring(0, files[i].getName().length() - RssRmiWorkspaceImpl.RUN_EXT.length()));
			if (run != null && !inSims.contains(run.getName().toLowerCase()))
			{
				run.loadOutputTSData();
				RunTimeWindow w = run.getRunTimeWindow();
				RssSimulation sim = new RssSimulation(run.getName(), run.getDescription(), w.getStartTime().dateAndTime(4),
					w.getEndTime().dateAndTime(4), w.getLookbackTime().dateAndTime(4));
				sim.addRun(new RssSimulationRun(sim, run, 0));
				sims.add(sim);
			}
		}
		Runnable show = () -> {
			_simulations.clear();
			_root.removeAllChildren();
			for (RssSimulation sim : sims)
				addSimulation(sim);
			reloadTree();
		};
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else
			SwingUtilities.invokeLater(show);
	}

	/** The runs of all simulations; computedOnly keeps those with results. */
	public Vector getRssRuns(boolean computedOnly, boolean lockedOnly)
	{
		Vector runs = new Vector();
		for (RssSimulation sim : _simulations)
		{
			for (RssSimulationRun r : sim.getRuns())
			{
				if (computedOnly && r.getRssRun().getOutputTSData() == null)
					continue;
				if (lockedOnly && !r.isLocked())
					continue;
				runs.add(r.getRssRun());
			}
		}
		return runs;
	}

	public RssRun getRssRun(String name)
	{
		for (Object o : getRssRuns(false, false))
		{
			RssRun r = (RssRun) o;
			if (r.getName().equals(name))
				return r;
		}
		return null;
	}

	/** The reservoir-model runs behind a simulation run. */
	public List getRunInfo(SimulationRun run)
	{
		List<RunInfo> list = new ArrayList<>();
		if (run instanceof RssSimulationRun)
			list.add(new RunInfo(RssSimulationRun.PROGRAM, ((RssSimulationRun) run).getRssRun().getName()));
		else
			list.add(null);
		return list;
	}

	/** Opens the overrides of the run; the run's lock is released when the dialog closes. */
	public void specifyOverrides(RssSimulationRun run)
	{
		RssSpecifyOverridesDialog dlg = new RssSpecifyOverridesDialog(_frame, true);
		try
		{
			dlg.setRun(run.getRssRun());
			dlg.setLocationRelativeTo(_frame);
			dlg.setVisible(true);
		}
		finally
		{
			dlg.dispose();
			try
			{
				run.setModelsLocked(0);
			}
			catch (LockFailedException e)
			{
				// unlocking does not fail
			}
		}
	}

	/**
	 * Computes the run on a worker thread; its messages and progress come back through an exported
	 * ProgressRemote to a progress window. Returns the thread.
	 */
	public Thread computeRun(RssSimulationRun simRun)
	{
		RssRun run = simRun.getRssRun();
		RMIProgressDialog dlg = new RMIProgressDialog(_frame, "Compute " + simRun.getKey());
		ProgressRemote progress = new ProgressRemote(dlg);
		dlg.setLocationRelativeTo(_frame);
		dlg.setVisible(true);
		Thread t = new Thread(() -> {
			int rc = -1;
			try
			{
				RssRmiWorkspaceImpl ws = getRssWorkspace();
				// the alternative as last saved (the editor writes its file), not as it was read
				RssAlt saved = ws == null ? null : ws.loadAlternative(run.getAlternativeName());
				if (saved != null)
					run.setAlternative(saved);
				run.setUserInterface(new RemoteWrapper(progress.export()));
				run.printMessage("Computing " + simRun.getKey() + " " + run.getTimeWindowString());
				rc = run.compute(ws);
				run.printMessage(rc == 0 ? "Compute complete" : "Compute failed (" + rc + ")");
				AltItem alt = (AltItem) simRun.getAltList().get(0);
				simRun.getSimulation().setAltComputeTime(alt.getAltName() + alt.getAltIndex(), RssSimulationRun.PROGRAM, System.currentTimeMillis());
				if (simRun.getSimulation().getIdentifier() != null)
					simRun.getSimulation().saveData();
			}
			catch (RemoteException | RuntimeException e)
			{
				progress.printErrorMessage(e.toString());
			}
			finally
			{
				run.setUserInterface((RemoteWrapper) null);
				progress.runComplete(rc);
				progress.unexport();
				dlg.workComplete();
			}
		}, "compute " + simRun.getKey());
		t.start();
		return t;
	}
}
