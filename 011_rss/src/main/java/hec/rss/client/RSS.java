package hec.rss.client;

import hec.a.a.WorkstationLockRegistrar;
import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.client.OptionsFontPanel;
import hec.client.PlugInLoader;
import hec.dssgui.ListSelection;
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
		// The network workspace class is loaded by name, so the start still builds and runs
		// (without network workspaces) while the network model is left out of the build.
		try
		{
			Class.forName("hec.rss.client.RssChildWorkspace");
		}
		catch (ClassNotFoundException | LinkageError e)
		{
			System.out.println("RSS: no network workspace support " + e);
		}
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
		ClientMode simulation = new ClientMode(frame, "Simulation");
		frame.addMode(network);
		frame.addMode(simulation);
		network.readModeFile();
		simulation.readModeFile();
		ListSelection.addToolsMenuItem(frame);
		hec.dssmapgui.client.DmgTSLocationGlyph.install(frame, network);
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
