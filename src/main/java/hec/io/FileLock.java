/*
 * Records who took a lock (user and host) and when, as a serializable bean; toString shows it as
 * "user@host".
 */
package hec.io;

import java.io.Serializable;

/**
 * Who holds a lock on a file of the file services, and since when.
 */
public class FileLock implements Serializable {
	private static final long serialVersionUID = 1L;

	private String _user;
	private String _host;
	private long _time;

	public FileLock() {
	}

	public FileLock(String user, String host) {
		_user = user;
		_host = host;
		// Milliseconds since the epoch at construction; the no-argument constructor leaves it 0
		// until setTime fills it.
		_time = System.currentTimeMillis();
	}

	public String getUser() { return _user; }
	public void setUser(String user) { _user = user; }
	public String getHost() { return _host; }
	public void setHost(String host) { _host = host; }
	public long getTime() { return _time; }
	public void setTime(long time) { _time = time; }

	@Override
	public String toString() {
		return _user + "@" + _host;
	}
}
