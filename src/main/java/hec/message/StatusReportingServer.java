package hec.message;

import hec.server.ControllableServerImpl;

import java.rmi.RemoteException;
import java.util.Hashtable;

import rma.util.JarInfo;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Server that reports its state, status and messages to a Message Server.
 */
public abstract class StatusReportingServer extends ControllableServerImpl
        implements MessageSender, StatusProvider {
    MessageClient _messageClient = null;
    StatusThread _statusThread = null;
    boolean _urlDefined = false;
    /**
     * Boolean.valueOf(null) is false, so this is off when the property is unset.
     * connectToMessageServer reads it again.
     */
    boolean _printErrors = Boolean.valueOf(System.getProperty("messageServer.printErrors")).booleanValue();
    private boolean _beQuiet;

    public StatusReportingServer() throws RemoteException {
        super();
    }

    /**
     * Constructor.
     */
    public StatusReportingServer(int backlog) throws RemoteException {
        super(backlog);
    }

    /**
     * Shutting down takes precedence over paused. A paused server appends "Server=Paused;".
     */
    @Override
    public StringBuffer getCurrentState(StringBuffer msg){
        if (_shuttingDown){
            msg.append("Server=Shutting down;");
        }
        else if (_paused){
            msg.append("Server=Paused;");
        }
        else {
            msg.append("Server=Running;");
        }
        return(msg);
    }


    public MessageClient getMessageClient() {
        return _messageClient;
    }

    /**
     * Appends the system properties and the version and date of hec.jar.
     *
     * @param msg - The buffer to append to.
     * @return The same buffer.
     */
    @Override
    public StringBuffer getInitiationState(StringBuffer msg) {
        // _messageClient is created by connectToMessageServer, which must run first. Only the
        // hec.jar entry contributes version and date fields.
        msg.append(_messageClient.getSystemProperties());
        Hashtable jarVersions = getJarVersions();
        Object[] os = jarVersions.keySet().toArray();
        for (Object j : os) {
            JarInfo info = (JarInfo) jarVersions.get(j);
            if (info != null && info.jarName.equalsIgnoreCase("hec.jar")) {
                msg.append("Jar Version");
                msg.append("=");
                msg.append(info.jarVersion);
                msg.append(";");
                msg.append("Jar Date");
                msg.append("=");
                msg.append(info.jarDate);
                msg.append(";");
            }
        }
        return (msg);
    }

    /**
     * Messages can be on behalf of servers or GUI applications. The format is
     * assumed to be "name@host:port"
     *
     * @return the current state value of the messaging name.
     */
    @Override
    public String getStatusReportingName() {
        // For example "srv@host1:1099". If a getter throws, whatever was appended so far is
        // returned, e.g. "srv@".
        StringBuilder prefix = new StringBuilder();

        try {
            prefix.append(getName());
            prefix.append("@");
            prefix.append(getHost());
            prefix.append(":");
            prefix.append(getPort());
        } catch (Exception e) {
            if (!_beQuiet) {
                System.out.println("Error determining status reporting name. " + e);
            }
        }
        return prefix.toString();
    }


    @Override
    public abstract StringBuffer getStatus(StringBuffer status);

    /**
     * Start a thread that periodicly sends out a status message to local message server.
     * @param min - reporting interval in minutes
     */
    public void startStatusReporting(int min) {
        // Reuses the existing thread by updating its interval and restarting reporting, so
        // repeated calls never start a second thread.
        if (_statusThread != null) {
            _statusThread.setReportingInterval(min);
            _statusThread.startStatusReporting();
        } else {
            _statusThread = new StatusThread(_messageClient, this, min);
            _statusThread.start();
        }
    }

    /**
     * Start status reporting with the interval from message.StatusIntervalMinutes,
     * or 5 minutes if that is not defined.
     */
    public void startStatusReporting() {
        // Falls back to 5 minutes when the parsed value is RMAConst's undefined marker.
        int min = RMAIO.parseInt(System.getProperty("message.StatusIntervalMinutes"));
        if (RMAConst.isUndefinedValue(min))
            min = 5;
        startStatusReporting(min);
    }

    public void stopStatusReporting() {
        if (_statusThread != null) {
            _statusThread.stopStatusReporting();
        }
    }

    /**
     * Creates the message client and connects it to the Message Server
     * named by the messageServer.Url property, if defined.
     */
    public void connectToMessageServer() throws MessageException {

        // Reads the properties again here, so values set after construction take effect.
        _printErrors = Boolean.valueOf(System.getProperty("messageServer.printErrors")).booleanValue();
        _beQuiet = Boolean.valueOf(System.getProperty("messageServer.beQuiet")).booleanValue();

        int consoleLevel = 0;
        String consoleLevelStr = System.getProperty("message.OutputLevel");

        if (consoleLevelStr != null)
            consoleLevel = RMAIO.parseInt(consoleLevelStr, 0);

        _messageClient = new MessageClient(System.out, consoleLevel);

        String name = getStatusReportingName();

        String messageServerUrl = System.getProperty("messageServer.Url");

        if (messageServerUrl == null) {
            StringBuilder msg3 = new StringBuilder();
            msg3.append("Warning! Message Server URL property: ");
            msg3.append("messageServer.Url");
            msg3.append(" is not defined. This Server will not connect to the Message Server.");
            if (!_beQuiet) {
                System.out.println(msg3.toString());
            }
        } else {
            // The flag is set before connecting, so it stays true even if set reports an error.
            _urlDefined = true;

            // set returns null on success. Any other value is error text and is thrown.
            String stat = _messageClient.set(name, messageServerUrl);
            if (stat != null) {
                throw new MessageException(stat);
            }
        }
    }

    public boolean isMessageServerUrlDefined() {
        return _urlDefined;
    }

    /**
     * @param from - Names the sender.
     * @param message - Message that gets prepended with the state of the server
     */
    @Override
    public void addErrorMessage(Object from, Object message) {
        StringBuffer msg = new StringBuffer();
        msg = getCurrentState(msg);
        msg.append(message);
        boolean printToConsole;

        // With printErrors on, the message only goes to the console and is not sent. Otherwise it
        // is printed only when there is no URL or sending fails. beQuiet suppresses all console
        // output.
        printToConsole = _printErrors;
        if (!printToConsole) {
            if (_urlDefined) {
                if (sendStatus(from.toString(), msg)) {
                } else {
                    printToConsole = true;
                }
            } else {
                printToConsole = true;
            }
        }
        if (printToConsole && !_beQuiet) {
            System.out.println(from.toString() + " message: " + msg.toString());
        }
    }

    /**
     * Sends a message with current server status and state of information to
     * the message server. If there isn't a message server or one is not
     * configured, send a copy to the console.
     *
     * @param message - The message
     */
    @Override
    public void addInformationMessage(Object message) {

        StringBuffer msg = new StringBuffer();
        msg = getCurrentState(msg);
        msg.append(message);
        boolean pritToConsole = false;
        // Prints to the console only when there is no URL or the send fails.
        if (_urlDefined) {
            if (sendStatus("State", msg)) {
            } else {
                pritToConsole = true;
            }
        } else {
            pritToConsole = true;
        }
        if (pritToConsole && !_beQuiet) {
            System.out.println("State message: " + msg.toString());
        }
    }

    /**
     * Stops status reporting and sends a Terminated message before shutting down.
     */
    @Override
    protected void shutdown(int exitCode) {
        // Stops periodic reports first, so none can follow the Terminated message.
        stopStatusReporting();
        sendStatus("Terminated", getStatusReportingName());
        super.shutdown(exitCode);
    }

    protected void shutdownInitiated() {
        super.fireShutdownInitiatedEvent();
        sendStatus("Shutting Down", getStatusReportingName());
    }

    // ----------------------------------------------
    // implementation methods
    // ----------------------------------------------
    private boolean sendStatus(String status, Object msg) {
        // Returns false until connectToMessageServer has created the client. sendMessage returns
        // null on success.
        if (_messageClient == null) {
            return false;
        }
        String res = _messageClient.sendMessage(status, msg.toString());
        return res == null;
    }

}
