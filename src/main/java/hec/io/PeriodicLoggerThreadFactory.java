package hec.io;

import java.util.concurrent.ThreadFactory;

/** Makes the periodic logger's thread a daemon, so it never keeps the program alive. */
public class PeriodicLoggerThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "PeriodicLogger");
		t.setDaemon(true);
		return t;
	}
}
