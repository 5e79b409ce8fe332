package hec.model;

import hec.csinterface.RmiProgress;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.server.RemoteWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import rma.lang.Modifiable;
import rma.util.RMAIO;

/**
 * A named piece of workspace data kept in its own file. The file is plain "Key=Value" text:
 * this class reads and writes the name, description and modified time, subclasses add their
 * own keys through readData/writeData (or override readFile/writeFile).
 */
public abstract class Manager extends NamedType implements Modifiable, MessagePrinter
{
	protected long _lastModifiedTime = 0;
	protected transient Identifier _identifier;
	protected transient RemoteWrapper _workspace;
	protected transient ManagerProxyList _proxyList;
	/** a local display for messages; when set, messages go only to it */
	protected transient MessagePrinter _userInterface;
	/** a remote progress display (RmiProgress) for messages */
	protected transient RemoteWrapper _uiWrapper;
	protected transient boolean _reloadOk = true;

	public Manager()
	{
	}

	public Manager(String name)
	{
		super(name);
	}

	protected transient boolean _readOnly = false;

	/** Sets up the manager after it is made or read; nothing by default. */
	public void init()
	{
	}

	public boolean getReadOnly()
	{
		return _readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		_readOnly = readOnly;
	}

	public Identifier getIdentifier()
	{
		return _identifier;
	}

	public void setIdentifier(Identifier id)
	{
		_identifier = id;
	}

	/** The workspace this manager belongs to, wrapped (its remote is an RmiWorkspace). */
	public RemoteWrapper getWorkspace()
	{
		return _workspace;
	}

	/** @param ws the workspace (an RmiWorkspace) */
	public void setWorkspace(Remote ws)
	{
		_workspace = ws == null ? null : new RemoteWrapper(ws);
	}

	public void setWorkspace(RemoteWrapper ws)
	{
		_workspace = ws;
	}

	/** the workspace object, or null */
	protected Remote getWorkspaceRemote()
	{
		return _workspace == null ? null : _workspace.getRemote();
	}

	public ManagerProxyList getProxyList()
	{
		return _proxyList;
	}

	public void setProxyList(ManagerProxyList list)
	{
		_proxyList = list;
	}

	public long getLastModifiedTime()
	{
		return _lastModifiedTime;
	}

	public void setLastModifiedTime(long t)
	{
		_lastModifiedTime = t;
	}

	@Override
	public void setModified(boolean modified)
	{
		super.setModified(modified);
		if (modified)
		{
			_lastModifiedTime = System.currentTimeMillis();
		}
	}

	public void setReloadOk(boolean ok)
	{
		_reloadOk = ok;
	}

	public boolean isReloadOk()
	{
		return _reloadOk;
	}

	/** The workspace folder: the workspace's own answer, else the folder of this manager's file. */
	public String getWorkspacePath()
	{
		Remote ws = getWorkspaceRemote();
		if (ws != null)
		{
			try
			{
				Object p = ws.getClass().getMethod("getWorkspacePath").invoke(ws);
				if (p != null)
				{
					return p.toString();
				}
			}
			catch (ReflectiveOperationException e)
			{
				System.out.println("getWorkspacePath: " + e);
			}
		}
		if (_identifier != null && _identifier.getPath() != null)
		{
			File f = new File(_identifier.getPath()).getAbsoluteFile().getParentFile();
			return f == null ? null : f.getPath();
		}
		return null;
	}

	/** A path relative to the workspace folder (unchanged when outside it). */
	public String getRelativePath(String path)
	{
		String ws = getWorkspacePath();
		if (path == null || ws == null)
		{
			return path;
		}
		return RMAIO.getRelativePath(ws, path);
	}

	/** A path made absolute against the workspace folder. */
	public String getAbsolutePath(String path)
	{
		String ws = getWorkspacePath();
		if (path == null || ws == null || RMAIO.isFullPath(path))
		{
			return path;
		}
		return RMAIO.concatPath(ws, path);
	}

	public void setUserInterface(RemoteWrapper wrapper)
	{
		_uiWrapper = wrapper;
	}

	public void setUserInterface(MessagePrinter ui)
	{
		_userInterface = ui;
	}

	protected RmiProgress getRmiProgress()
	{
		if (_uiWrapper != null && _uiWrapper.getRemote() instanceof RmiProgress)
		{
			return (RmiProgress) _uiWrapper.getRemote();
		}
		return null;
	}

	@Override
	public void printMessage(String msg)
	{
		if (_userInterface != null)
		{
			_userInterface.printMessage(msg);
			return;
		}
		RmiProgress p = getRmiProgress();
		try
		{
			if (p != null)
			{
				p.printMessage(msg);
				return;
			}
		}
		catch (RemoteException e)
		{
			// fall through to the console
		}
		System.out.println(msg);
	}

	@Override
	public void printErrorMessage(String msg)
	{
		if (_userInterface != null)
		{
			_userInterface.printErrorMessage(msg);
			return;
		}
		RmiProgress p = getRmiProgress();
		try
		{
			if (p != null)
			{
				p.printErrorMessage(msg);
				return;
			}
		}
		catch (RemoteException e)
		{
			// fall through to the console
		}
		System.out.println("ERROR: " + msg);
	}

	@Override
	public void printWarningMessage(String msg)
	{
		if (_userInterface != null)
		{
			_userInterface.printWarningMessage(msg);
			return;
		}
		RmiProgress p = getRmiProgress();
		try
		{
			if (p != null)
			{
				p.printWarningMessage(msg);
				return;
			}
		}
		catch (RemoteException e)
		{
			// fall through to the console
		}
		System.out.println("WARNING: " + msg);
	}

	@Override
	public void printLogMessage(String msg)
	{
		if (_userInterface != null)
		{
			_userInterface.printLogMessage(msg);
			return;
		}
		RmiProgress p = getRmiProgress();
		try
		{
			if (p != null)
			{
				p.printLogMessage(msg);
				return;
			}
		}
		catch (RemoteException e)
		{
			// fall through to the console
		}
		System.out.println(msg);
	}

	public void printStatus(String msg)
	{
		RmiProgress p = getRmiProgress();
		try
		{
			if (_userInterface == null && p != null)
			{
				p.printStatus(msg);
				return;
			}
		}
		catch (RemoteException e)
		{
			// fall through to the console
		}
		System.out.println(msg);
	}

	/** Reads this manager from the file the identifier names. */
	public boolean readFile(Identifier id)
	{
		if (id == null || id.getPath() == null)
		{
			return false;
		}
		File f = new File(id.getPath());
		if (!f.isFile())
		{
			return false;
		}
		try (BufferedReader br = new BufferedReader(new FileReader(f)))
		{
			boolean ok = readData(br);
			super.setModified(false);
			return ok;
		}
		catch (IOException e)
		{
			printErrorMessage("Failed to read " + f + ": " + e);
			return false;
		}
	}

	/** Writes this manager to the file the identifier names. */
	public boolean writeFile(Identifier id)
	{
		if (id == null || id.getPath() == null)
		{
			return false;
		}
		File f = new File(id.getPath());
		if (f.getAbsoluteFile().getParentFile() != null)
		{
			f.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(f)))
		{
			if (!writeData(bw))
			{
				return false;
			}
		}
		catch (IOException e)
		{
			printErrorMessage("Failed to write " + f + ": " + e);
			return false;
		}
		super.setModified(false);
		return true;
	}

	/** Reads the keys this class knows; the rest is left to subclasses. */
	public boolean readData(BufferedReader br) throws IOException
	{
		String line;
		while ((line = br.readLine()) != null)
		{
			if (line.isEmpty())
			{
				continue;
			}
			String key = RMAIO.getType(line, "=");
			String value = RMAIO.getParam(line, "=");
			if (!readKey(key, value, br))
			{
				break;
			}
		}
		return true;
	}

	/**
	 * Takes one "key=value" line. Subclasses add their keys and call this for the rest.
	 * @return false to stop reading
	 */
	protected boolean readKey(String key, String value, BufferedReader br) throws IOException
	{
		if (key.equals("Name"))
		{
			setName(value);
		}
		else if (key.equals("Description"))
		{
			setDescription(value.replace('|', '\n'));
		}
		else if (key.equals("ModifiedTime"))
		{
			_lastModifiedTime = RMAIO.parseLong(value, 0);
		}
		return true;
	}

	/** Writes this class's keys; subclasses call it first, then write their own. */
	public boolean writeData(BufferedWriter bw) throws IOException
	{
		line(bw, "Name=" + getName());
		line(bw, "Description=" + (getDescription() == null ? "" : getDescription().replace('\n', '|')));
		line(bw, "ModifiedTime=" + _lastModifiedTime);
		return true;
	}

	/** Saves this manager to its own file. */
	public boolean saveData()
	{
		return writeFile(_identifier);
	}

	/** Saves this manager to its own file. */
	public boolean saveManager()
	{
		return saveData();
	}

	/** Reads this manager again from its own file. */
	public boolean loadData()
	{
		return readFile(_identifier);
	}

	public String getFileName()
	{
		return _identifier == null ? null : _identifier.getPath();
	}

	private static void line(BufferedWriter bw, String s) throws IOException
	{
		bw.write(s);
		bw.newLine();
	}
}
