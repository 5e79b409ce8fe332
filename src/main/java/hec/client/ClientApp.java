package hec.client;

import hec.model.PreferencesManager;
import hec.msgsystem.Msg;
import hec.properties.HECProperties;
import hec.rmi.csinterface.RmiApp;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The client application: one per program. It holds the main window, the open workspace, the
 * user, the settings and the scheduler of local jobs.
 */
public class ClientApp
{
	public static final int ENGLISH = 1;
	public static final int SI = 2;

	private static ClientApp _app = null;
	private static HecClientFrame _frame = null;
	private static ClientWorkspace _workspace = null;

	/** True when workspaces come from a server rather than from this machine. */
	public boolean networked = false;

	private final String _appType;
	private String _user;
	private HECProperties _properties;
	private ClientScheduler _scheduler;
	private RmiApp _rmiApp;
	private String _simulationDSSFilename;

	/**
	 * @param appType the program's workspace type, e.g. "rss"; it names the settings too.
	 */
	public ClientApp(String appType)
	{
		_appType = appType;
		_user = System.getProperty("user.name", "user");
		_properties = new HECProperties(new File(getPropertiesDirectory(), appType + ".properties"));
		_app = this;
	}

	public static ClientApp app()
	{
		return _app;
	}

	public static HecClientFrame frame()
	{
		return _frame;
	}

	public static void setFrame(HecClientFrame frame)
	{
		_frame = frame;
	}

	/** The open workspace, or null. */
	public static ClientWorkspace Workspace()
	{
		return _workspace;
	}

	public static void setWorkspace(ClientWorkspace workspace)
	{
		_workspace = workspace;
	}

	public String getAppType()
	{
		return _appType;
	}

	public String getUser()
	{
		return _user;
	}

	public void setUser(String user)
	{
		_user = user;
	}

	/** Folder of the user's settings files (PreferencesManager's, set by "hec.prefs.dir"). */
	public String getPropertiesDirectory()
	{
		return PreferencesManager.getPreferencesDirectory(0).getPath();
	}

	public HECProperties getProperties()
	{
		return _properties;
	}

	public Preferences getAppPreferences()
	{
		return Preferences.userRoot().node("hec").node(_appType);
	}

	/** The unit system the user chose (client.unitSystem), else the workspace's, else English. */
	public int getClientUnitSystem()
	{
		String units = _properties.getProp("client.unitSystem", null);
		if (units != null)
		{
			try
			{
				return Integer.parseInt(units.trim());
			}
			catch (NumberFormatException e)
			{
				System.out.println("getClientUnitSystem: bad client.unitSystem " + units);
			}
		}
		if (_workspace != null)
			return _workspace.getUnitSystem();
		return ENGLISH;
	}

	public String getSimulationDSSFilename()
	{
		return _simulationDSSFilename;
	}

	public void setSimulationDSSFilename(String fileName)
	{
		_simulationDSSFilename = fileName;
	}

	/** The folder DSS file lists start in: client.dssListDirectory, else the workspace folder. */
	public String getDssListDefaultDir()
	{
		String dir = _properties.getProp("client.dssListDirectory", null);
		if (dir == null && _workspace != null)
			dir = _workspace.getWorkspacePath();
		return dir;
	}

	public ClientScheduler getScheduler()
	{
		if (_scheduler == null)
			_scheduler = new ClientScheduler(_appType);
		return _scheduler;
	}

	/** The application side that opens workspaces; an in-process one unless another was set. */
	public RmiApp getRmiApp()
	{
		if (_rmiApp == null)
			_rmiApp = new LocalRmiApp();
		return _rmiApp;
	}

	public void setRmiApp(RmiApp rmiApp)
	{
		_rmiApp = rmiApp;
	}

	/**
	 * Shows an error to the user without blocking the caller; it also goes to the main window's
	 * messages and to the console.
	 */
	public void errMsgBox(Msg msg)
	{
		System.out.println(msg.getText());
		final HecClientFrame frame = _frame;
		if (frame != null)
			frame.printMessage("\n" + msg.getText());
		if (GraphicsEnvironment.isHeadless())
			return;
		final int type = msg.getType() == Msg.WARNING ? JOptionPane.WARNING_MESSAGE
			: msg.getType() == Msg.ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		// Not modal, so a caller waiting on the event thread is not held up.
		SwingUtilities.invokeLater(() -> {
			JDialog dialog = new JOptionPane(msg.getText(), type).createDialog(frame, _appType);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
	}
}
