// Stand-in for the operating-system workstation lock hook (a native session-lock notification).
// Here the workstation counts as locked while the file named by the system property
// "hec.workstation.lockFile" exists; a daemon thread polls it every "hec.workstation.pollMillis"
// ms (default 1000) while listeners are registered, and reports each change.
package hec.workstation;

import hec.workstation.event.WorkstationStatusEvent;
import hec.workstation.event.WorkstationStatusListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a
{
	private static final a INSTANCE = new a();

	private final List<WorkstationStatusListener> _listeners = new CopyOnWriteArrayList<>();
	private Thread _poller;
	private boolean _locked;

	private a()
	{
	}

	public static a getInstance()
	{
		return INSTANCE;
	}

	public synchronized void addWorkstationLockListener(WorkstationStatusListener listener)
	{
		if (!_listeners.contains(listener))
			_listeners.add(listener);
		if (_poller == null)
		{
			_locked = isLockedNow();
			_poller = new Thread(this::poll, "WorkstationLockHook");
			_poller.setDaemon(true);
			_poller.start();
		}
	}

	public synchronized void removeWorkstationLockListener(WorkstationStatusListener listener)
	{
		_listeners.remove(listener);
		if (_listeners.isEmpty() && _poller != null)
		{
			_poller.interrupt();
			_poller = null;
		}
	}

	private static boolean isLockedNow()
	{
		String path = System.getProperty("hec.workstation.lockFile");
		return path != null && new File(path).exists();
	}

	private void poll()
	{
		long millis = Long.getLong("hec.workstation.pollMillis", 1000L);
		while (!Thread.currentThread().isInterrupted())
		{
			try
			{
				Thread.sleep(millis);
			}
			catch (InterruptedException e)
			{
				return;
			}
			boolean locked = isLockedNow();
			if (locked != _locked)
			{
				_locked = locked;
				WorkstationStatusEvent event = new WorkstationStatusEvent(this, locked,
					System.getProperty("user.name"), System.currentTimeMillis());
				for (WorkstationStatusListener l : _listeners)
					l.workstationStatusChanged(event);
			}
		}
	}
}
