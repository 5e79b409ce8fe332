/*
 * Holds the state of an exported server (paused, shutting down, name, host, port) and tells
 * registered listeners about each change. pause and resume only flip a flag and fire an event.
 * requestShutdown fires SHUTDOWN_INITIATED, then waits on a separate thread before calling
 * shutdown. shutdown unexports the object and exits the JVM. getJarVersions reports each jar on
 * the class path.
 */
package hec.server;

import hec.csinterface.ControllableServer;
import hec.csinterface.ControllableServerEvent;
import hec.csinterface.ControllableServerEvent$EventType;

import java.io.File;
import java.net.InetAddress;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.JarFile;

import rma.util.JarInfo;

/**
 * Base of a remote server that can be paused, resumed and shut down. Listeners are told of each
 * state change through a ControllableServerEvent.
 */
public abstract class ControllableServerImpl extends UnicastRemoteObject implements ControllableServer {
    private static final long serialVersionUID = 1L;
    /**
     * Volatile because the flags are set on RMI or shutdown threads and may be read on others.
     */
    protected volatile boolean _paused = false;
    protected volatile boolean _shuttingDown = false;
    /**
     * Defaults to the subclass's simple name. It is also used to name the shutdown thread.
     */
    private String _name = getClass().getSimpleName();
    private String _host;
    /**
     * Stays 0 with the no-argument constructor unless setPort is called.
     */
    private int _port;
    private final List<Consumer<ControllableServerEvent>> _listeners = new ArrayList<>();

    protected ControllableServerImpl() throws RemoteException {
        super();
    }

    /**
     * @param port the port the server is exported on (0 = any)
     */
    protected ControllableServerImpl(int port) throws RemoteException {
        super(port);
        _port = port;
    }

    @Override
    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    @Override
    public String getHost() {
        // The host name is looked up once and cached. If the lookup fails, "localhost" is used.
        if (_host == null) {
            try {
                _host = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                _host = "localhost";
            }
        }
        return _host;
    }

    public void setHost(String host) {
        _host = host;
    }

    @Override
    public int getPort() {
        return _port;
    }

    public void setPort(int port) {
        _port = port;
    }

    /**
     * The list is not synchronized. fireEvent walks a copy of it, so a listener may add listeners
     * during an event without breaking the loop.
     */
    public void addServerEventListener(Consumer<ControllableServerEvent> l) {
        _listeners.add(l);
    }

    @Override
    public boolean isPaused() {
        return _paused;
    }

    @Override
    public void pause() {
        _paused = true;
        fireEvent(new ControllableServerEvent(ControllableServerEvent$EventType.PAUSE));
    }

    @Override
    public void resume() {
        _paused = false;
        fireEvent(new ControllableServerEvent(ControllableServerEvent$EventType.RESUME));
    }

    /**
     * Tells the listeners a shutdown is coming in delay seconds, then shuts down after the delay.
     */
    @Override
    public void requestShutdown(int delay) {
        ControllableServerEvent ev = new ControllableServerEvent(ControllableServerEvent$EventType.SHUTDOWN_INITIATED);
        // The delay travels with the event so listeners can tell users how long remains.
        ev.setDelay(delay);
        fireEvent(ev);
        Thread t = new Thread(() -> {
            try {
                // A negative delay counts as 0, and a delay of 30 sleeps 30000 ms. If the thread
                // is interrupted, the wait ends early and shutdown still runs.
                Thread.sleep(Math.max(0, delay) * 1000L);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
            shutdown(0);
        }, getName() + "-shutdown");
        // A daemon thread does not keep the JVM alive on its own while it waits.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Unlike requestShutdown, this event is fired without a delay being set.
     */
    protected void fireShutdownInitiatedEvent() {
        fireEvent(new ControllableServerEvent(ControllableServerEvent$EventType.SHUTDOWN_INITIATED));
    }

    protected void fireEvent(ControllableServerEvent ev) {
        // Walks a copy, so a listener may add listeners during the event; each listener runs on
        // the calling thread.
        for (Consumer<ControllableServerEvent> l : new ArrayList<>(_listeners)) {
            l.accept(ev);
        }
    }

    /**
     * Unexports the server and ends the process with exitCode.
     */
    protected void shutdown(int exitCode) {
        // The flag is set before listeners are told, so they can see it.
        _shuttingDown = true;
        fireEvent(new ControllableServerEvent(ControllableServerEvent$EventType.SHUTTING_DOWN));
        try {
            // Passing true unexports the object even while calls are still in progress.
            // NoSuchObjectException means it was already unexported and is ignored.
            UnicastRemoteObject.unexportObject(this, true);
        } catch (NoSuchObjectException e) {
            // not exported any more
        }
        // Runtime.exit ends the JVM, so this method does not return normally.
        Runtime.getRuntime().exit(exitCode);
    }

    /**
     * Version and date of each jar on the class path, keyed by jar name.
     */
    protected Hashtable getJarVersions() {
        Hashtable<String, JarInfo> table = new Hashtable<>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Splits the class path on the platform separator and skips entries that are not existing
        // files ending in ".jar", such as directories.
        for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            File f = new File(p);
            if (!f.isFile() || !p.endsWith(".jar")) {
                continue;
            }
            JarInfo info = new JarInfo();
            info.jarName = f.getName();
            // The date is the file's last-modified time, to the minute.
            info.jarDate = fmt.format(new Date(f.lastModified()));
            try (JarFile jar = new JarFile(f)) {
                if (jar.getManifest() != null) {
                    // The version comes from the manifest's Implementation-Version. It stays null
                    // when the jar has no manifest or cannot be read.
                    info.jarVersion = jar.getManifest().getMainAttributes().getValue("Implementation-Version");
                }
            } catch (Exception e) {
                info.jarVersion = null;
            }
            // Keyed by file name only, so a second jar with the same name in another directory
            // replaces the first one.
            table.put(info.jarName, info);
        }
        return table;
    }
}
