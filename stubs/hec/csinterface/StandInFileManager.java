// Stand-in for the remote file-manager server. It serves the files of this machine, limited to
// one root folder, and is reached over a loopback RMI registry (start(port) binds it there as
// "FileManager"). Folders are listed with a path ending in "/", as the file dialog expects.
package hec.csinterface;

import hec.io.FileLock;
import hec.io.Identifier;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Serves this machine's files over RMI; start makes a registry at the port and binds an instance
 * under NAME. Each path is made absolute and must have a canonical path beginning with the root's
 * canonical path, or a RemoteException results. Folder identifiers end in "/". Locks are held in
 * memory per resolved path and matched by user@host, so another holder is refused and only the
 * matching one can unlock.
 */
public class StandInFileManager extends UnicastRemoteObject implements RmiFileManager {
    private static final long serialVersionUID = 1L;
    public static final String NAME = "FileManager";
    private final File _root;
    private final Map<String, FileLock> _locks = new HashMap<>();

    public StandInFileManager(File root) throws RemoteException {
        super();
        _root = root.getAbsoluteFile();
    }

    /**
     * Makes a registry on this machine at port and binds a file manager serving root.
     */
    public static Registry start(int port, File root) throws RemoteException {
        Registry reg = LocateRegistry.createRegistry(port);
        reg.rebind(NAME, new StandInFileManager(root));
        return reg;
    }

    private File resolve(String path) throws RemoteException {
        File f = new File(path).getAbsoluteFile();
        try {
            if (!f.getCanonicalPath().startsWith(_root.getCanonicalPath())) {
                throw new RemoteException(path + " is outside the served folder");
            }
        } catch (IOException e) {
            throw new RemoteException("Bad path " + path, e);
        }
        return f;
    }

    private static Identifier id(File f) {
        return new Identifier(f.isDirectory() ? f.getPath() + "/" : f.getPath());
    }

    @Override
    public Identifier openFile(String user, Identifier id) throws RemoteException {
        File f = resolve(id.getPath());
        return f.exists() ? id(f) : null;
    }

    @Override
    public Identifier newFile(String user, Identifier id) throws RemoteException {
        File f = resolve(id.getPath());
        if (id.getPath().endsWith("/")) {
            return f.isDirectory() || f.mkdirs() ? id(f) : null;
        }
        try {
            f.getParentFile().mkdirs();
            f.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return id(f);
    }

    @Override
    public synchronized boolean lockFile(Identifier id, FileLock lock) throws RemoteException {
        String key = resolve(id.getPath()).getPath();
        FileLock held = _locks.get(key);
        if (held != null && !(held.getUser() + "@" + held.getHost()).equals(lock.getUser() + "@" + lock.getHost())) {
            return false;
        }
        _locks.put(key, lock);
        return true;
    }

    @Override
    public synchronized boolean unlockFile(Identifier id, FileLock lock) throws RemoteException {
        String key = resolve(id.getPath()).getPath();
        FileLock held = _locks.get(key);
        if (held == null || !(held.getUser() + "@" + held.getHost()).equals(lock.getUser() + "@" + lock.getHost())) {
            return false;
        }
        _locks.remove(key);
        return true;
    }

    @Override
    public Vector getRemoteFileIDList(String user, String dirPath, String dirName) throws RemoteException {
        File dir = resolve(dirName == null ? dirPath : new File(dirPath, dirName).getPath());
        File[] list = dir.listFiles();
        if (list == null) {
            return null;
        }
        Arrays.sort(list);
        Vector<Identifier> out = new Vector<>();
        for (File f : list) {
            out.add(id(f));
        }
        return out;
    }

    @Override
    public Vector getRemoteDriveIDList(String user) {
        Vector<Identifier> out = new Vector<>();
        out.add(id(_root));
        return out;
    }

    @Override
    public boolean fileExists(String path) throws RemoteException {
        return resolve(path).exists();
    }

    @Override
    public boolean deleteFile(String path) throws RemoteException {
        return resolve(path).delete();
    }
}
