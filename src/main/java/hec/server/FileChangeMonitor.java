package hec.server;

import hec.model.FileChangeInfo;
import hec.model.FileChangeInfo.FileChangeType;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.vfs2.FileChangeEvent;
import org.apache.commons.vfs2.FileListener;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.VFS;
import org.apache.commons.vfs2.impl.DefaultFileMonitor;

/**
 * Holds the paths each user listens on and records file changes under them as pending for those users.
 */
public class FileChangeMonitor implements FileListener
{
	/**
	 * User to the paths they listen on. Lookups match exact Path equality only.
	 */
	private Map<String, Set<Path>> listenersByUser = new HashMap<String, Set<Path>>();
	/**
	 * Per-user changes not yet collected. An entry is removed when checkForFileChanges hands it
	 * out.
	 */
	private Map<String, List<FileChangeInfo>> pendingChanges = new HashMap<String, List<FileChangeInfo>>();
	private DefaultFileMonitor fileMonitor = new DefaultFileMonitor(this);
	private boolean monitorStarted = false;

	public FileChangeMonitor()
	{
		// Recursive, so changes below a registered directory are reported too.
		fileMonitor.setRecursive(true);
	}

	/**
	 * Remove all listener data for the given user.
	 * When a user logs out, call this method to clear their data so garbage collection can take place.
	 *
	 * @param user
	 */
	public synchronized void clearAllListenersForUser(String user)
	{
		// Only the user's maps are dropped. Paths stay registered with fileMonitor.
		listenersByUser.remove(user);
		pendingChanges.remove(user);
	}

	/**
	 * Add the user as a file change listener for a given path
	 *
	 * @param user
	 * @param path
	 */
	public synchronized boolean addListener(String user, String path)
	{
		// Monitor this directory for changes
		FileObject monitoredFile = getFileObject(path);
		if(monitoredFile == null)
		{
			return false;
		}
		// getFileObject creates the directory if it is missing.
		fileMonitor.addFile(monitoredFile);
		System.out.println("addListener:monitoring path " + monitoredFile);
		Path filePath = Paths.get(path);
		// Keep track of the user's association with this path.
		Set<Path> udSet = listenersByUser.get(user);
		if(udSet == null)
		{
			// First listener for this user.
			udSet = new HashSet<Path>();
			listenersByUser.put(user, udSet);
		}
		udSet.add(filePath);
		// The monitor thread is started once, on the first listener, and is not stopped in this
		// class.
		if(!monitorStarted)
		{
			System.out.println("addListener:starting file monitor");
			monitorStarted = true;
			fileMonitor.start();
			System.out.println("addListener:starting file monitor...done");
		}
		return true;
	}

	public static FileObject getFileObject(String folderPath)
	{
		FileObject msgFolder = null;
		FileSystemManager fsManager;
		try
		{
			fsManager = VFS.getManager();
		}
		catch(FileSystemException e)
		{
			e.printStackTrace();
			return null;
		}
		File file = new File(folderPath);
		// A missing folder is created. Null is returned when it cannot be created.
		if(!file.exists() && !file.mkdirs())
		{
			return null;
		}
		try
		{
			msgFolder = fsManager.resolveFile(folderPath);
		}
		catch(FileSystemException ex)
		{
			msgFolder = null;
			System.out.println("getFileObject:can't resolve folder " + folderPath + "Error:" + ex);
		}
		return msgFolder;
	}

	public synchronized boolean removeListener(String user, String filePathString)
	{
		if(filePathString == null || user == null)
		{
			return false;
		}
		Path filePath = Paths.get(filePathString);
		Set<Path> udSet = listenersByUser.get(user);
		if(udSet != null)
		{
			udSet.remove(filePath);
		}
		// This user's entry is removed first, so monitoring stops only when no other user holds
		// exactly this path.
		List<String> usersWatching = listenersWatching(filePath);
		if(usersWatching == null	|| usersWatching.isEmpty())
		{
			// No one else is monitoring this directory, so monitoring can stop
			FileObject monitoredFile = getFileObject(filePathString);
			if(monitoredFile != null)
			{
				fileMonitor.removeFile(monitoredFile);
			}
		}
		return true;
	}

	/**
	 * Get any pending file changes for the user.
	 *
	 * @param user
	 * @return list of changes pending to send to user, or null if none exist
	 */
	public synchronized List<FileChangeInfo> checkForFileChanges(String user)
	{
		if(pendingChanges.size() > 0)
		{
			System.out.println("checkForFileChanges:checking for changes for " + user);
		}
		List<FileChangeInfo> result = pendingChanges.get(user);
		if(result == null)
		{
			return null;
		}
		// The list is handed over and removed, so each change is returned once. Null, not an empty
		// list, means nothing is pending.
		pendingChanges.remove(user);
		if(result.size() > 0)
		{
			System.out.println("checkForFileChanges:found " + result);
		}
		return result;
	}

	@Override
	public void fileCreated(FileChangeEvent fileChangeEvent)
	{
		dispatchChange(fileChangeEvent, FileChangeType.FileCreated);
	}

	@Override
	public void fileDeleted(FileChangeEvent fileChangeEvent)
	{
		dispatchChange(fileChangeEvent, FileChangeType.FileDeleted);
	}

	@Override
	public void fileChanged(FileChangeEvent fileChangeEvent)
	{
		dispatchChange(fileChangeEvent, FileChangeType.FileChanged);
	}

	private synchronized void dispatchChange(FileChangeEvent fileChangeEvent, FileChangeType type)
	{
		if(fileChangeEvent == null)
		{
			return;
		}
		System.out.println("fileUpdated:" + fileChangeEvent);
		Path filePath = toPath(fileChangeEvent);
		if(filePath == null)
		{
			return;
		}
		System.out.println("fileUpdated:path=" + filePath);
		// This change has occurred. Record it for any registered user
		Path pathToCheck = filePath;
		List<String> usersToNotify = null;
		// The path reported as modified might be a file rather than a listened-on directory. Start with it
		// and walk up the parents until a path someone is listening on is found.
		do
		{
			usersToNotify = listenersWatching(pathToCheck);
			if(usersToNotify == null || usersToNotify.isEmpty())
			{
				pathToCheck = pathToCheck.getParent();
			}
		} while(usersToNotify.isEmpty() && pathToCheck != null);
		if(!usersToNotify.isEmpty())
		{
			// Record as pending for each user.
			recordChange(usersToNotify, filePath, type);
		}
		else
		{
			// No one is listening for this, stop this listener
			fileMonitor.removeFile(fileChangeEvent.getFile());
		}
	}

	private void recordChange(List<String> userList, Path filePath, FileChangeType changeType)
	{
		for(int i = 0; i < userList.size(); i++)
		{
			String user = userList.get(i);
			List<FileChangeInfo> changeList = pendingChanges.get(user);
			if(changeList == null)
			{
				changeList = new ArrayList<FileChangeInfo>();
				pendingChanges.put(user, changeList);
			}
			FileChangeInfo fileChange = new FileChangeInfo(filePath.toString(), changeType);
			// contains() compares using FileChangeInfo.equals. An equal entry already pending is
			// not added again.
			if(!changeList.contains(fileChange))
			{
				changeList.add(fileChange);
			}
		}
	}

	/**
	 * Returns the users whose set holds exactly this path. The result is never null, and empty
	 * when nobody listens.
	 */
	private List<String> listenersWatching(Path filePath)
	{
		Iterator<String> it = listenersByUser.keySet().iterator();
		List<String> users = new ArrayList<String>();
		while(it.hasNext())
		{
			String user = it.next();
			Set<Path> userPaths = listenersByUser.get(user);
			if(userPaths.contains(filePath))
			{
				users.add(user);
			}
		}
		return users;
	}

	/**
	 * Convert the FileChangeEvent to a Java Path.
	 *
	 * @param fce
	 * @return The Path for the Java File Services, or null if can't convert.
	 */
	private Path toPath(FileChangeEvent fce)
	{
		FileObject fo = fce.getFile();
		if(fo == null)
		{
			return null;
		}
		Path p;
		try
		{
			// The URL file part can start with slashes before a drive letter. For example
			// "/C:/data/x.txt" becomes "C:/data/x.txt", while "/data/x.txt" is left as is.
			p = Paths.get(stripLeadingSlashes(java.net.URLDecoder.decode(fo.getURL().getFile().replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8)));
		}
		catch(FileSystemException ex)
		{
			System.out.println("getFilePath:failed to convert FileObject to URL " + ex);
			return null;
		}
		if(p == null)
		{
			return null;
		}
		return p;
	}

	private String stripLeadingSlashes(String path)
	{
		if(path == null)
		{
			return path;
		}
		while(path.matches("(?s)/+[A-Za-z]:(/.*)?"))
		{
			path = path.substring(1);
		}
		return path;
	}
}
