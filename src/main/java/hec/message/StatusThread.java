/*
 * A daemon thread that, while reporting is on, sends the provider's status through the client as a
 * "Status" message and then waits one interval. Interrupting the thread ends run.
 */
package hec.message;

/**
 * Sends the provider's status to the message server every few minutes.
 */
public class StatusThread extends Thread {
    private final MessageClient _client;
    private final StatusProvider _provider;
    private volatile long _intervalMs;
    private volatile boolean _reporting = true;

    public StatusThread(MessageClient client, StatusProvider provider, int minutes) {
        super("StatusThread");
        setDaemon(true);
        _client = client;
        _provider = provider;
        setReportingInterval(minutes);
    }

    public void setReportingInterval(int minutes) {
        // Values below 1 minute are raised to 1, so 0 gives 60000 ms. The long constant keeps
        // large minute counts from overflowing an int.
        _intervalMs = Math.max(1, minutes) * 60000L;
    }

    public synchronized void startStatusReporting() {
        _reporting = true;
        // Waking run from its wait makes the next status go out now, not after the rest of the
        // interval.
        notifyAll();
    }

    public synchronized void stopStatusReporting() {
        _reporting = false;
        notifyAll();
    }

    public boolean isReporting() {
        return _reporting;
    }

    @Override
    public void run() {
        while (true) {
            if (_reporting && _client != null) {
                _client.sendMessage("Status", _provider.getStatus(new StringBuffer()).toString());
            }
            synchronized (this) {
                try {
                    wait(_intervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
