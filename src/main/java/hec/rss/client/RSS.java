package hec.rss.client;

import hec.a.a.WorkstationLockRegistrar;
import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.client.OptionsFontPanel;
import hec.client.PlugInLoader;
import hec.dssgui.ListSelection;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.model.RssSystem;
import hec.rss.server.RssRmiWorkspaceImpl;
import hec.rss.client.betaCheck.CheckForBetaAction;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The program's start: the reservoir-system client application.
 */
public class RSS extends ClientApp
{
	public static final String APP_TYPE = "rss";
	/** Classpath copy of the help pages, opened when the online pages cannot be reached. */
	public static final String HELP_PATH = "hec/rss/client/help/rss.html";

	static
	{
		// The network workspace is the local workspaces' "rss" child.
		hec.client.LocalRmiWorkspace.registerChildType(APP_TYPE, RssChildWorkspace::new);
	}

	public RSS()
	{
		super(APP_TYPE);
	}

	public static RSS rssApp()
	{
		return (RSS) ClientApp.app();
	}

	/** Builds the main window with its modes, help and notices; it is not yet shown. */
	public static HecClientFrame createFrame(RSS app)
	{
		OptionsFontPanel.applySavedFont(app.getProperties());
		HecClientFrame frame = new HecClientFrame(app, "RSS");
		ClientMode network = new ClientMode(frame, "Network");
		RSimSimulationMode simulation = new RSimSimulationMode(frame);
		frame.addMode(network);
		frame.addMode(simulation);
		network.readModeFile();
		simulation.readModeFile();
		ListSelection.addToolsMenuItem(frame);
		hec.dssmapgui.client.DmgTSLocationGlyph.install(frame, network);
		NetworkEditMenu.install(frame, network, RSS::getCurrentNetwork);
		RssModeMenus.installNetwork(frame, network, RSS::getCurrentNetwork);
		RssModeMenus.installResults(frame, simulation, () -> new java.util.ArrayList<>(simulation.getRssRuns(true, false)));
		// The help pages' address is a setting; by default it is the copy on the class path.
		java.net.URL page = RSS.class.getClassLoader().getResource(HELP_PATH);
		String helpUrl = app.getProperties().getProp("rss.helpUrl",
			page != null ? page.toString() : new File(HELP_PATH).toURI().toString());
		frame.setHelp(helpUrl, HELP_PATH);
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenu menu = bar.getMenu(i);
			if (menu != null && "Help".equalsIgnoreCase(menu.getText()))
			{
				menu.addSeparator();
				menu.add(new CheckForBetaAction());
			}
		}
		return frame;
	}

	private static RssSystem _network;
	private static ClientWorkspace _networkWorkspace;

	/**
	 * The network open in the program: the one last set for the open workspace, else the first
	 * network (by file name) of the workspace's "rss" folder; null without a workspace or network.
	 */
	public static synchronized RssSystem getCurrentNetwork()
	{
		ClientWorkspace ws = ClientApp.Workspace();
		if (ws == null)
			return null;
		if (ws == _networkWorkspace && _network != null)
			return _network;
		RmiWorkspace child = ws.getChildWorkspace(APP_TYPE);
		if (!(child instanceof RssChildWorkspace))
			return null;
		RssRmiWorkspaceImpl rss = ((RssChildWorkspace) child).getRssWorkspace();
		File[] nets = new File(rss.getRssDirectory()).listFiles((d, n) -> n.endsWith(RssRmiWorkspaceImpl.NETWORK_EXT));
		if (nets == null || nets.length == 0)
			return null;
		java.util.Arrays.sort(nets);
		String name = nets[0].getName();
		setCurrentNetwork(rss.loadNetwork(name.substring(0, name.length() - RssRmiWorkspaceImpl.NETWORK_EXT.length())));
		return _network;
	}

	/** Makes the network the open one of the open workspace. */
	public static synchronized void setCurrentNetwork(RssSystem network)
	{
		_network = network;
		_networkWorkspace = ClientApp.Workspace();
	}

	/**
	 * Starts the program: the main window, the workstation-lock log, the plug-ins, the interim
	 * release notice, then opens the workspace folder given as the first argument.
	 */
	public static void main(String[] args) throws InterruptedException, InvocationTargetException
	{
		final HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			RSS app = new RSS();
			frame[0] = createFrame(app);
			frame[0].setExitOnClose(true);
			frame[0].setVisible(true);
		});
		new WorkstationLockRegistrar();
		PlugInLoader.loadPlugIns();
		// The notice needs its terms file in the working folder; without one there is nothing to show.
		if (CheckForBetaAction.betaFileExists())
			SwingUtilities.invokeLater(() -> new CheckForBetaAction().checkForBeta());
		if (args.length > 0)
		{
			File folder = new File(args[0]);
			SwingUtilities.invokeLater(() -> frame[0].openWorkspace(folder));
		}
	}
}
