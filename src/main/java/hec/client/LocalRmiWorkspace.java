/*
 * Serves a workspace from a folder on this machine, in the same process. The constructor loads
 * workspace.properties into _props and records the last-modified time of each plain file. Most
 * getters and setters then read or write those properties in memory, and they reach disk only when
 * saveWorkspace stores them. Model workspaces are made on first request by getChildWorkspace on
 * the top-level instance, from a registerChildType factory or as a plain instance on a sub-folder;
 * saveWorkspace and closeWorkspace pass on to the open ones. Relative paths resolve against the
 * top-level folder at every level, and file errors are kept in _error for getError instead of
 * being thrown.
 */
package hec.client;

import hec.csinterface.RmiFileManager;
import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.WorldRect;
import hec.map.transform.CoordinateInfo;
import hec.model.AltItem;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyList;
import hec.model.WkspExportOptions;
import hec.rmi.csinterface.RmiDataListContainer;
import hec.rmi.csinterface.RmiWkspCallBack;
import hec.rmi.csinterface.RmiWorkspace;
import hec.server.RemoteWrapper;
import hec.util.ExportResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;
import java.util.function.Function;

/**
 * A workspace on this machine, served in-process: a folder holding a "workspace.properties" file
 * (name, description, units, time zone, lock) and one sub-folder per model (child workspace, e.g.
 * "rss"). A model's workspace class registers itself with registerChildType; an unregistered
 * model type is served as a plain LocalRmiWorkspace on its sub-folder. Managers are listed per
 * workspace and kept in memory once loaded.
 */
public class LocalRmiWorkspace implements RmiWorkspace
{
	/**
	 * Besides being read and written here, this name is left out of the modified-time table and is
	 * what getWorkspaceFile returns.
	 */
	public static final String PROPERTIES_FILE = "workspace.properties";

	/**
	 * Shared by every instance in the process; getChildWorkspace caches what a factory makes, so a
	 * registration affects only children made after it.
	 */
	private static final Map<String, Function<LocalRmiWorkspace, RmiWorkspace>> _childTypes = new HashMap<>();

	/**
	 * Null for the top-level workspace; when set, child lookup, path resolution, unit system and
	 * time zone defer to it.
	 */
	private final LocalRmiWorkspace _parent;
	/**
	 * "" for the top level, otherwise the model type, which is also the sub-folder name.
	 */
	private final String _type;
	private final File _folder;
	/**
	 * In-memory copy of workspace.properties; setters change only this until saveWorkspace writes
	 * it out.
	 */
	private final Properties _props = new Properties();
	private Identifier _identifier;
	/**
	 * Insertion-ordered, so saving and closing visit model workspaces in the order they were
	 * opened; it is only filled on the top-level instance, because children forward
	 * getChildWorkspace to their parent.
	 */
	private final Map<String, RmiWorkspace> _children = new LinkedHashMap<>();
	private ManagerProxyList _managers = new ManagerProxyList();
	private final List<RmiWkspCallBack> _callbacks = new ArrayList<>();
	private final Vector _users = new Vector();
	private final Vector _maps = new Vector();
	/**
	 * Keyed by absolute path: seeded from the disk in the constructor, overridden by
	 * setManagersModifiedTime and dropped by deleteFile.
	 */
	private final Map<String, Long> _modifiedTimes = new HashMap<>();
	/**
	 * Each failure overwrites the previous message, and only setError replaces it otherwise.
	 */
	private String _error;
	private WorldRect _extents;
	private CoordinateInfo _coordinateInfo;
	/**
	 * checkUser compares this with UNLOCKED; closeWorkspace resets it when the holder closes.
	 */
	private String _lockedBy = UNLOCKED;

	/**
	 * Registers the class serving the model workspace of a type: factory gets the parent
	 * workspace and returns the child.
	 */
	public static void registerChildType(String type, Function<LocalRmiWorkspace, RmiWorkspace> factory)
	{
		// A second registration for the same type replaces the first.
		_childTypes.put(type, factory);
	}

	/** Opens (or creates) the top-level workspace in folder. */
	public LocalRmiWorkspace(File folder)
	{
		this(null, "", folder);
	}

	/** A model workspace of the given type inside parent's folder. */
	public LocalRmiWorkspace(LocalRmiWorkspace parent, String type)
	{
		// The child's folder is the parent's folder plus the type, e.g. parent /w and type "rss"
		// give /w/rss.
		this(parent, type, new File(parent.getFolder(), type));
	}

	private LocalRmiWorkspace(LocalRmiWorkspace parent, String type, File folder)
	{
		_parent = parent;
		_type = type;
		// Made absolute so the prefix test in getRelativePath and the keys built by
		// makeAbsolutePath match the paths recorded below.
		_folder = folder.getAbsoluteFile();
		File f = new File(_folder, PROPERTIES_FILE);
		// A missing file is not an error: the workspace starts with empty properties, as a new one
		// does.
		if (f.isFile())
		{
			try (InputStream in = new FileInputStream(f))
			{
				_props.load(in);
			}
			catch (IOException e)
			{
				// A read failure is recorded, not thrown, so the workspace still opens with the
				// defaults set below.
				_error = "Cannot read " + f + ": " + e;
			}
		}
		// Without a stored name the folder name is used, e.g. /data/basin gives "basin"; this must
		// come before the identifier is built, since it calls getName.
		if (_props.getProperty("name") == null)
			_props.setProperty("name", _folder.getName());
		_identifier = new Identifier(_folder.getPath(), getName(), getClass().getName(), null);
		// listFiles gives null when the folder is missing or unreadable, which leaves the time
		// table empty.
		File[] files = _folder.listFiles();
		if (files != null)
		{
			Arrays.sort(files);
			for (File file : files)
			{
				// Only plain files get a time; sub-folders and the properties file are skipped.
				if (file.isFile() && !file.getName().equals(PROPERTIES_FILE))
					_modifiedTimes.put(file.getPath(), file.lastModified());
			}
		}
	}

	public File getFolder()
	{
		return _folder;
	}

	public LocalRmiWorkspace getParentWorkspace()
	{
		return _parent;
	}

	@Override
	public Identifier getIdentifier()
	{
		return _identifier;
	}

	@Override
	public int getUnitSystem()
	{
		// A child without its own unitSystem takes its parent's; the top level falls back to
		// ClientApp.ENGLISH. trim allows surrounding spaces, but a non-numeric value throws
		// NumberFormatException.
		if (_parent != null && _props.getProperty("unitSystem") == null)
			return _parent.getUnitSystem();
		return Integer.parseInt(_props.getProperty("unitSystem", String.valueOf(ClientApp.ENGLISH)).trim());
	}

	public void setUnitSystem(int unitSystem)
	{
		_props.setProperty("unitSystem", String.valueOf(unitSystem));
	}

	@Override
	public int getGmtOffset()
	{
		// Raw offset in whole hours, without daylight saving; integer division truncates toward
		// zero, so a zone at -3:30 (-12600000 ms) gives -3.
		return getTimeZone().getRawOffset() / 3600000;
	}

	@Override
	public void setIdentifier(String userId, Identifier id)
	{
		// Only the in-memory identifier changes; the folder and the stored name stay as they were.
		_identifier = id;
	}

	@Override
	public String getLockedBy()
	{
		return _lockedBy;
	}

	/** Local files need no file manager. */
	@Override
	public RmiFileManager getFileManager()
	{
		return null;
	}

	@Override
	public RemoteWrapper getDSSFileManager()
	{
		return null;
	}

	/** Names of the files in the workspace folder. */
	@Override
	public String[] list(String userId)
	{
		// A missing folder gives an empty array; names are sorted so callers see a stable
		// alphabetical order.
		String[] names = _folder.list();
		if (names == null)
			return new String[0];
		Arrays.sort(names);
		return names;
	}

	/** Names of the files in a sub-folder of the workspace. */
	@Override
	public String[] list(String userId, String fileName)
	{
		// A relative fileName is resolved against the top-level folder, even in a child workspace.
		String[] names = new File(makeAbsolutePath(fileName)).list();
		if (names == null)
			return new String[0];
		Arrays.sort(names);
		return names;
	}

	@Override
	public Identifier openFile(String userId, Identifier id)
	{
		File f = new File(makeAbsolutePath(id.getPath()));
		// Nothing is opened: the same identifier comes back when the file exists, null otherwise.
		return f.exists() ? id : null;
	}

	@Override
	public Identifier newFile(String userId, Identifier id)
	{
		File f = new File(makeAbsolutePath(id.getPath()));
		try
		{
			// Parent folders are made first so a path into a new sub-folder can be created.
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			// An existing file counts as success and is left untouched rather than truncated.
			if (f.exists() || f.createNewFile())
				return id;
		}
		catch (IOException e)
		{
			_error = "Cannot create " + f + ": " + e;
		}
		return null;
	}

	@Override
	@Deprecated
	public Identifier openFile(String userId, String fileID)
	{
		return openFile(userId, new Identifier(fileID));
	}

	@Override
	public boolean copyFile(String userId, Identifier fileID, Identifier destinationID)
	{
		try
		{
			File dest = new File(makeAbsolutePath(destinationID.getPath()));
			if (dest.getParentFile() != null)
				dest.getParentFile().mkdirs();
			// REPLACE_EXISTING lets a copy overwrite an earlier one; without it the copy would
			// fail with FileAlreadyExistsException and return false.
			Files.copy(new File(makeAbsolutePath(fileID.getPath())).toPath(), dest.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			_error = "Cannot copy " + fileID.getPath() + ": " + e;
			return false;
		}
	}

	/** Identifiers of the files in sub-folder id_name whose names contain id_part_b. */
	@Override
	public Vector getRemoteFileIDList(String userId, String id_name, String id_part_b)
	{
		Vector ids = new Vector();
		// A null sub-folder lists the top-level folder itself, since an empty name resolves to
		// that folder.
		File dir = new File(makeAbsolutePath(id_name == null ? "" : id_name));
		File[] files = dir.listFiles();
		if (files == null)
			return ids;
		Arrays.sort(files);
		for (File f : files)
		{
			// A null filter keeps every entry; otherwise it is a case-sensitive substring test,
			// e.g. "run" matches both "run1.dss" and "prerun".
			if (id_part_b == null || f.getName().contains(id_part_b))
				ids.add(new Identifier(f.isDirectory() ? f.getPath() + "/" : f.getPath(), f.getName(), null, null));
		}
		return ids;
	}

	@Override
	public void changeName(String userId, String name)
	{
		_props.setProperty("name", name);
		// The identifier is rebuilt so its name follows the new one; the folder path is kept.
		_identifier = new Identifier(_folder.getPath(), name, getClass().getName(), null);
	}

	@Override
	public String getName()
	{
		return _props.getProperty("name");
	}

	@Override
	public String getDescription()
	{
		return _props.getProperty("description", "");
	}

	@Override
	public void setDescription(String userId, String desc)
	{
		_props.setProperty("description", desc == null ? "" : desc);
	}

	@Override
	public boolean addUser(String user)
	{
		// A user already present is refused with false, so each user appears once.
		if (_users.contains(user))
			return false;
		_users.add(user);
		return true;
	}

	@Override
	public void removeUser(String user)
	{
		_users.remove(user);
	}

	@Override
	public Vector getUsers()
	{
		// Callers get a shallow copy, so changing it does not change the workspace's user list.
		return (Vector) _users.clone();
	}

	/** Writes workspace.properties, then the open model workspaces. */
	@Override
	public void saveWorkspace(String userId)
	{
		// Makes the folder first so a new workspace whose folder is missing can still be saved.
		_folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(_folder, PROPERTIES_FILE)))
		{
			_props.store(out, "workspace");
		}
		catch (IOException e)
		{
			// The error is recorded and the model workspaces are still saved.
			_error = "Cannot write " + PROPERTIES_FILE + ": " + e;
		}
		for (RmiWorkspace child : _children.values())
		{
			// Each child is saved on its own so one failure does not stop the rest; only the last
			// failure's message remains in _error.
			try
			{
				child.saveWorkspace(userId);
			}
			catch (java.rmi.RemoteException e)
			{
				_error = "Cannot save a model workspace: " + e;
			}
		}
	}

	@Override
	public void closeWorkspace(String userId)
	{
		// Children are closed before the map is cleared; a later getChildWorkspace then makes
		// fresh instances that reread their folders.
		for (RmiWorkspace child : _children.values())
		{
			try
			{
				child.closeWorkspace(userId);
			}
			catch (java.rmi.RemoteException e)
			{
				_error = "Cannot close a model workspace: " + e;
			}
		}
		_children.clear();
		_users.remove(userId);
		// The lock is released only when the closing user is the one who holds it.
		if (userId != null && userId.equals(_lockedBy))
			_lockedBy = UNLOCKED;
	}

	@Override
	public String getWorkspacePath()
	{
		return _folder.getPath();
	}

	@Override
	public String getWorkspaceType()
	{
		return _type;
	}

	@Override
	public String getError()
	{
		return _error;
	}

	@Override
	public void setError(String userId, String errorMessage)
	{
		_error = errorMessage;
	}

	/**
	 * The model workspace of a type, made on first use; "" gives the top-level workspace.
	 */
	@Override
	public RmiWorkspace getChildWorkspace(String type)
	{
		// Children forward to the top level, so every level shares one set of model workspaces and
		// a child never holds its own.
		if (_parent != null)
			return _parent.getChildWorkspace(type);
		// A null or empty type gives the top-level workspace itself.
		if (type == null || type.isEmpty())
			return this;
		RmiWorkspace child = _children.get(type);
		if (child == null)
		{
			Function<LocalRmiWorkspace, RmiWorkspace> factory = _childTypes.get(type);
			// An unregistered type falls back to a plain workspace on the sub-folder named after
			// the type, e.g. "ras" gives <top>/ras.
			child = factory != null ? factory.apply(this) : new LocalRmiWorkspace(this, type);
			_children.put(type, child);
		}
		return child;
	}

	@Override
	public Manager getManager(String userId, Identifier identifier)
	{
		// Linear search by identifier; proxies without one never match, and the first match wins.
		for (ManagerProxy proxy : _managers)
		{
			if (proxy.getIdentifier() != null && proxy.getIdentifier().equals(identifier))
				return proxy.getManager();
		}
		return null;
	}

	@Override
	public void addManager(String userId, ManagerProxy manager)
	{
		// Removing first keeps at most one proxy per identifier, so adding a manager again
		// replaces the old proxy.
		removeManager(userId, manager.getIdentifier());
		_managers.add(manager);
	}

	@Override
	public boolean removeManager(String userId, Identifier identifier)
	{
		for (ManagerProxy proxy : _managers)
		{
			// The loop returns right after the remove, so only the first match is removed and the
			// iteration does not go on over the changed list.
			if (proxy.getIdentifier() != null && proxy.getIdentifier().equals(identifier))
			{
				_managers.remove(proxy);
				return true;
			}
		}
		return false;
	}

	@Override
	public void removeManager(String userId, ManagerProxy manager)
	{
		_managers.remove(manager);
	}

	@Override
	public ManagerProxyList getManagers()
	{
		// Returns the live list, so callers' changes affect this workspace directly.
		return _managers;
	}

	@Override
	public void setManagers(String userId, ManagerProxyList managerList)
	{
		// Null is replaced by an empty list so getManager and removeManager can always iterate.
		_managers = managerList == null ? new ManagerProxyList() : managerList;
	}

	@Override
	public WorldRect getExtents()
	{
		return _extents;
	}

	@Override
	public CoordinateInfo getCoordSys()
	{
		return _coordinateInfo;
	}

	@Override
	public boolean getGrowToExtents()
	{
		// A missing value, or anything but "true" in any case, reads as false.
		return Boolean.parseBoolean(_props.getProperty("growToExtents", "false"));
	}

	@Override
	public String getIconQualityInformation()
	{
		return _props.getProperty("iconQuality");
	}

	@Override
	public void setIconQualityInformation(String iconQuality)
	{
		// Null removes the key, since Properties, being a Hashtable, cannot hold null values.
		if (iconQuality == null)
			_props.remove("iconQuality");
		else
			_props.setProperty("iconQuality", iconQuality);
	}

	@Override
	public boolean setExtents(String userId, WorldRect extents)
	{
		_extents = extents;
		return true;
	}

	@Override
	public boolean setCoordSys(String userId, CoordinateInfo coordinateInfo)
	{
		_coordinateInfo = coordinateInfo;
		return true;
	}

	@Override
	public boolean setGrowToExtents(String userId, boolean growToMinimumExtents)
	{
		_props.setProperty("growToExtents", String.valueOf(growToMinimumExtents));
		return true;
	}

	@Override
	public boolean addMap(String userId, MapIdentifier mapIdentifier)
	{
		// Duplicates, judged by equals, are refused with false.
		if (_maps.contains(mapIdentifier))
			return false;
		_maps.add(mapIdentifier);
		return true;
	}

	@Override
	public boolean removeMap(String userId, MapIdentifier mapIdentifier)
	{
		return _maps.remove(mapIdentifier);
	}

	@Override
	public Vector getMaps()
	{
		return (Vector) _maps.clone();
	}

	@Override
	public boolean setMaps(String userId, Vector mapData)
	{
		// The contents are replaced, not merged; a null vector just clears the maps.
		_maps.clear();
		if (mapData != null)
			_maps.addAll(mapData);
		return true;
	}

	@Override
	public void addCallBack(RmiWkspCallBack callback)
	{
		// A callback is registered at most once.
		if (!_callbacks.contains(callback))
			_callbacks.add(callback);
	}

	@Override
	public void removeCallBack(RmiWkspCallBack callback)
	{
		_callbacks.remove(callback);
	}

	/** Running command files needs a script engine, which a local workspace does not have. */
	@Override
	public boolean exec(String ascFileName)
	{
		_error = "Cannot run " + ascFileName + " in a local workspace";
		return false;
	}

	@Override
	public boolean isFullPath(String urlString)
	{
		// Full means absolute on this platform, e.g. "/a/b" on Unix or "C:\a" on Windows; null is
		// never full.
		return urlString != null && new File(urlString).isAbsolute();
	}

	@Override
	public String makeAbsolutePath(String name)
	{
		if (name == null)
			return null;
		if (isFullPath(name))
			return name;
		// Relative names join the top-level folder, so in child "rss" the name "rss/x.dss" means
		// <top>/rss/x.dss, not <top>/rss/rss/x.dss.
		return new File(_parent != null ? _parent.getFolder() : _folder, name).getPath();
	}

	@Override
	public String getRelativePath(String urlString)
	{
		if (urlString == null)
			return null;
		// The inverse of makeAbsolutePath: with base /w/ the path /w/rss/a.dss gives rss/a.dss,
		// and a path outside the top-level folder comes back unchanged.
		String base = (_parent != null ? _parent.getFolder() : _folder).getPath() + File.separator;
		if (urlString.startsWith(base))
			return urlString.substring(base.length());
		return urlString;
	}

	@Override
	public String getTitleName()
	{
		return getName() + " (" + _folder.getPath() + ")";
	}

	@Override
	public String getParentTitleName()
	{
		return _parent == null ? null : _parent.getTitleName();
	}

	/** Paths of the DSS files in the model's folder. */
	@Override
	public Vector getModelInputPathnames(String modelType)
	{
		Vector paths = new Vector();
		// Extension matched ignoring case, so "A.DSS" counts; a type with no folder gives an empty
		// vector.
		File[] files = new File(makeAbsolutePath(modelType)).listFiles((d, n) -> n.toLowerCase().endsWith(".dss"));
		if (files != null)
		{
			Arrays.sort(files);
			for (File f : files)
				paths.add(f.getPath());
		}
		return paths;
	}

	@Override
	public String lnSeparator()
	{
		return System.lineSeparator();
	}

	/** True when the user may work in the workspace: it is not locked by someone else. */
	@Override
	public boolean checkUser(String userId)
	{
		// Anyone may work while unlocked; otherwise only the lock holder.
		return UNLOCKED.equals(_lockedBy) || _lockedBy.equals(userId);
	}

	@Override
	public boolean deleteFile(String userId, Identifier fileID)
	{
		File f = new File(makeAbsolutePath(fileID.getPath()));
		// The cached time is dropped first, so getManagersModifiedTime falls back to the disk,
		// which gives 0 for a deleted file.
		_modifiedTimes.remove(f.getPath());
		return f.delete();
	}

	@Override
	public long getCurrentTime()
	{
		return System.currentTimeMillis();
	}

	@Override
	public boolean setManagersModifiedTime(String userId, Identifier managerID, long timeMillis)
	{
		// The stored time overrides the file's own time without touching the file.
		_modifiedTimes.put(makeAbsolutePath(managerID.getPath()), timeMillis);
		return true;
	}

	@Override
	public long getManagersModifiedTime(Identifier managerID)
	{
		String path = makeAbsolutePath(managerID.getPath());
		Long t = _modifiedTimes.get(path);
		// Both lookup and storage use the absolute path, so relative and absolute identifiers of
		// one file share an entry.
		return t != null ? t : new File(path).lastModified();
	}

	@Override
	public String getUrl()
	{
		return _folder.toURI().toString();
	}

	@Override
	public RmiDataListContainer getDataList()
	{
		return null;
	}

	@Override
	public RmiDataListContainer createDataListContainer()
	{
		return null;
	}

	@Override
	public String getProperty(String userId)
	{
		// The argument is used as the property key, e.g. "description" returns the stored
		// description.
		return _props.getProperty(userId);
	}

	@Override
	public TimeZone getTimeZone()
	{
		String id = _props.getProperty("timeZone");
		if (id == null)
			return _parent != null ? _parent.getTimeZone() : TimeZone.getDefault();
		// An unknown id gives GMT, as TimeZone.getTimeZone does.
		return TimeZone.getTimeZone(id);
	}

	@Override
	public Vector getOpenChildWorkspaces()
	{
		return new Vector(_children.values());
	}

	@Override
	public boolean setManagerOrder(String userId, List managers)
	{
		// The names are stored comma-joined, e.g. [a, b] as "a,b", and getManagerOrder splits them
		// back apart.
		_props.setProperty("managerOrder", String.join(",", (List<String>) managers));
		return true;
	}

	@Override
	public List getManagerOrder()
	{
		String order = _props.getProperty("managerOrder", "");
		// An empty value gives an empty list rather than the [""] that split would return; the
		// list is a fresh, modifiable ArrayList.
		return order.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(order.split(",")));
	}

	@Override
	public int getNextManagerIndex()
	{
		// The counter starts at 0, so the first call gives 1; each call advances it in memory, and
		// saveWorkspace persists it.
		int next = Integer.parseInt(_props.getProperty("nextManagerIndex", "0")) + 1;
		_props.setProperty("nextManagerIndex", String.valueOf(next));
		return next;
	}

	/** Copying alternatives between workspaces is done by the model workspaces that have them. */
	@Override
	public AltItem copyModelAltTo(String targetParentIdentifier, String targetParentAlternativeName, String userId,
		AltItem sourceAltItem, String sourceParentAlternativeName)
	{
		throw new IllegalArgumentException("The " + _type + " workspace has no alternatives to copy");
	}

	@Override
	public RmiWorkspace openWorkspace(Identifier workspaceID, String userId)
	{
		File folder = new File(workspaceID.getPath());
		// Unlike LocalRmiApp.openWorkspace, a missing folder gives null here instead of an
		// exception.
		if (!folder.isDirectory())
			return null;
		LocalRmiWorkspace ws = new LocalRmiWorkspace(folder);
		ws.addUser(userId);
		return ws;
	}

	@Override
	public RmiWorkspace newWorkspace(Identifier workspaceID, String userId)
	{
		File folder = new File(workspaceID.getPath());
		// A plain file at the path is refused; an existing folder is reused as it is.
		if (folder.exists() && !folder.isDirectory())
			return null;
		folder.mkdirs();
		LocalRmiWorkspace ws = new LocalRmiWorkspace(folder);
		// The identifier's name replaces the folder name, and the save right after puts
		// workspace.properties on disk.
		if (workspaceID.getName() != null)
			ws.changeName(userId, workspaceID.getName());
		ws.saveWorkspace(userId);
		ws.addUser(userId);
		return ws;
	}

	@Override
	public boolean renameManager(String userId, String oldName, String newName, int group, Identifier identifier)
	{
		Manager m = getManager(userId, identifier);
		if (m == null)
			return false;
		// The manager is found by identifier and marked modified so the new name is saved with it.
		m.setName(newName);
		m.setModified(true);
		return true;
	}

	@Override
	public String getWorkspaceFile()
	{
		return new File(_folder, PROPERTIES_FILE).getPath();
	}

	@Override
	public void addWorkspaceMapping(String path, String fileName)
	{
		// Each mapping becomes a prefixed property, e.g. path "a" gives key "mapping.a", and is
		// saved with the rest.
		_props.setProperty("mapping." + path, fileName);
	}

	/** Exporting is done by the model workspaces. */
	@Override
	public ExportResults export(WkspExportOptions options)
	{
		return null;
	}

	@Override
	public Serializable createWkspHandle()
	{
		return UUID.randomUUID().toString();
	}

	/** A local workspace sends no change messages, so there is nothing to register. */
	@Override
	public void addWkspCallBack(Serializable msgHandle)
	{
	}

	@Override
	public String getStreamAlignmentUnits()
	{
		return _props.getProperty("streamAlignmentUnits");
	}

	@Override
	public void setStreamAlignmentUnits(String streamAlignmentUnits)
	{
		_props.setProperty("streamAlignmentUnits", streamAlignmentUnits);
	}
}
