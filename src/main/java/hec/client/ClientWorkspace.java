package hec.client;

import hec.appInterface.FileOpener;
import hec.csinterface.RmiFileManager;
import hec.io.FileLock;
import hec.io.Identifier;
import hec.io.WatershedInfoFile;
import hec.model.Manager;
import hec.rmi.csinterface.RmiWorkspace;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

/**
 * The client's view of an open workspace. Every call goes to the workspace's RmiWorkspace, which
 * may be in this process or on a server; a failed remote call is printed and answered with a
 * neutral value.
 */
public class ClientWorkspace implements hec.model.ManagerProxyListContainer, FileOpener
{
	/** Name of the workspace's info (comment) file in the workspace folder. */
	public static final String WATERSHED_INFO_FILE = "watershedInfo.xml";

	private final ClientApp _app;
	private final RmiWorkspace _rmiWorkspace;

	public ClientWorkspace(ClientApp app, RmiWorkspace rmiWorkspace)
	{
		_app = app;
		_rmiWorkspace = rmiWorkspace;
	}

	public RmiWorkspace getRemote()
	{
		return _rmiWorkspace;
	}

	public ClientApp getApp()
	{
		return _app;
	}

	private void failed(String call, RemoteException e)
	{
		System.out.println("ClientWorkspace." + call + ": " + e);
	}

	public Identifier getIdentifier()
	{
		try
		{
			return _rmiWorkspace.getIdentifier();
		}
		catch (RemoteException e)
		{
			failed("getIdentifier", e);
			return null;
		}
	}

	public String getName()
	{
		try
		{
			return _rmiWorkspace.getName();
		}
		catch (RemoteException e)
		{
			failed("getName", e);
			return null;
		}
	}

	public String getTitleName()
	{
		try
		{
			return _rmiWorkspace.getTitleName();
		}
		catch (RemoteException e)
		{
			failed("getTitleName", e);
			return null;
		}
	}

	public String getWorkspacePath()
	{
		try
		{
			return _rmiWorkspace.getWorkspacePath();
		}
		catch (RemoteException e)
		{
			failed("getWorkspacePath", e);
			return null;
		}
	}

	public int getUnitSystem()
	{
		try
		{
			return _rmiWorkspace.getUnitSystem();
		}
		catch (RemoteException e)
		{
			failed("getUnitSystem", e);
			return ClientApp.ENGLISH;
		}
	}

	/** A path inside the workspace folder made relative to it; other paths are kept. */
	public String getRelativePath(String path)
	{
		try
		{
			return _rmiWorkspace.getRelativePath(path);
		}
		catch (RemoteException e)
		{
			failed("getRelativePath", e);
			return path;
		}
	}

	/** A path relative to the workspace folder made absolute; absolute paths are kept. */
	public String makeAbsolutePath(String path)
	{
		try
		{
			return _rmiWorkspace.makeAbsolutePath(path);
		}
		catch (RemoteException e)
		{
			failed("makeAbsolutePath", e);
			return path;
		}
	}

	/** The model workspace of the given type ("rss", "supplemental", ...), or null. */
	@Override
	public RmiWorkspace getChildWorkspace(String type)
	{
		try
		{
			return _rmiWorkspace.getChildWorkspace(type);
		}
		catch (RemoteException e)
		{
			failed("getChildWorkspace", e);
			return null;
		}
	}

	/** The workspace's comment file; null when the workspace is not on this machine. */
	public WatershedInfoFile getWatershedInfoFile()
	{
		String path = getWorkspacePath();
		if (path == null || !new File(path).isDirectory())
			return null;
		return new WatershedInfoFile(new File(path, WATERSHED_INFO_FILE).getPath());
	}

	/**
	 * The identifier a manager of the given class and name gets in the model folder appType of the
	 * workspace, with the given file extension.
	 */
	public Identifier getManagerIdentifier(String appType, String className, String name, String extension)
	{
		String fileName = name.replaceAll("[^A-Za-z0-9_.-]", "_") + "." + extension;
		String path = makeAbsolutePath(appType + "/" + fileName);
		return new Identifier(path, name, className, null);
	}

	/** A new, empty manager of the named class for the model workspace appType; null on failure. */
	@Override
	public Manager newManager(String appType, String className)
	{
		try
		{
			Manager manager = (Manager) Class.forName(className).getDeclaredConstructor().newInstance();
			manager.setWorkspace(getChildWorkspace(appType));
			return manager;
		}
		catch (ReflectiveOperationException | ClassCastException e)
		{
			System.out.println("newManager: cannot create " + className + " " + e);
			return null;
		}
	}

	/**
	 * Saves the manager under a new identifier and adds it to the model workspace appType.
	 * Returns false when it could not be written.
	 */
	@Override
	public boolean saveManagerAs(String appType, Manager manager, Identifier id)
	{
		RmiWorkspace child = getChildWorkspace(appType);
		manager.setIdentifier(id);
		if (!manager.saveData())
			return false;
		if (child != null)
		{
			try
			{
				child.addManager(_app.getUser(), new hec.model.ManagerProxy(manager));
			}
			catch (RemoteException e)
			{
				failed("saveManagerAs", e);
				return false;
			}
		}
		return true;
	}

	/** Saves the workspace description. */
	public void saveWorkspace()
	{
		try
		{
			_rmiWorkspace.saveWorkspace(_app.getUser());
		}
		catch (RemoteException e)
		{
			failed("saveWorkspace", e);
		}
	}

	/** Closes the workspace on its server side. */
	public void closeWorkspace()
	{
		try
		{
			_rmiWorkspace.closeWorkspace(_app.getUser());
		}
		catch (RemoteException e)
		{
			failed("closeWorkspace", e);
		}
	}

	/** Opens a file of the workspace; null when it does not exist or cannot be opened. */
	@Override
	public Identifier openFile(Identifier id, boolean write)
	{
		try
		{
			return _rmiWorkspace.openFile(_app.getUser(), id);
		}
		catch (RemoteException e)
		{
			failed("openFile", e);
			return null;
		}
	}

	@Override
	public Identifier createFile(Identifier fileID)
	{
		try
		{
			return _rmiWorkspace.newFile(_app.getUser(), fileID);
		}
		catch (RemoteException e)
		{
			failed("createFile", e);
			return null;
		}
	}

	private RmiFileManager fileManager()
	{
		try
		{
			return _rmiWorkspace.getFileManager();
		}
		catch (RemoteException e)
		{
			failed("getFileManager", e);
			return null;
		}
	}

	/** Locks through the workspace's file manager; a workspace without one (local) needs no lock. */
	@Override
	public boolean lockFile(Identifier id, FileLock lockInfo)
	{
		RmiFileManager fm = fileManager();
		try
		{
			return fm == null || fm.lockFile(id, lockInfo);
		}
		catch (RemoteException e)
		{
			failed("lockFile", e);
			return false;
		}
	}

	@Override
	public boolean unlockFile(Identifier id, FileLock lockInfo)
	{
		RmiFileManager fm = fileManager();
		try
		{
			return fm == null || fm.unlockFile(id, lockInfo);
		}
		catch (RemoteException e)
		{
			failed("unlockFile", e);
			return false;
		}
	}

	@Override
	public List getFileList(String dirPath, String dirName)
	{
		try
		{
			return _rmiWorkspace.getRemoteFileIDList(_app.getUser(), dirPath, dirName);
		}
		catch (RemoteException e)
		{
			failed("getFileList", e);
			return null;
		}
	}

	@Override
	public List getDriveList()
	{
		RmiFileManager fm = fileManager();
		try
		{
			if (fm != null)
				return fm.getRemoteDriveIDList(_app.getUser());
		}
		catch (RemoteException e)
		{
			failed("getDriveList", e);
			return null;
		}
		Vector drives = new Vector();
		for (File root : File.listRoots())
			drives.add(new Identifier(root.getPath(), root.getPath(), null, null));
		return drives;
	}
}
