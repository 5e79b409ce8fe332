package hec.serversuite;

import hec.appInterface.FileOpener;
import hec.csinterface.ControllableServer;
import hec.csinterface.DSSManager;
import hec.csinterface.RMIScheduler;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;
import hec.db.DataAccessFactory;
import hec.security.UserProfile;
import hec.serversuite.data.ServerLoginState;
import hec.serversuite.data.a;

/**
 * Interface for a server suite. Client Java code that are to interface to the
 * server should use this interface to interact with the server. This interface
 * present the api one needs to connect and login into a server.
 *
 */
public interface ServerSuite{

    String CLIENT = "";

    void login(ServerSuiteFactory factory, a server, String user, char[] password, char[] dbpassword);

    void login(String user, a server);

    void login();

    /**
     * ServerSuites.logoff calls this and then resets the factory.
     */
    void logoff();

    void setLoginState(ServerLoginState state);

    void notifyListener();

    a getServer();

    void updateStatus();

    UserProfile getUserProfile();

    /**
     * ServerSuites.isConnected counts both LOGGED_IN and ACL as connected.
     */
    ServerLoginState getState();

    String getCWMSHome();

    RmiFileManager getFileManager();

    FileOpener getRemoteFileOpener();

    RmiLogin getLoginServer();

    /**
     * ServerSuites.getDataAccessFactory returns this, or null when there is no current suite.
     */
    DataAccessFactory getDataAccessFactory();

    DSSManager getDSSManager();

    RMIScheduler getScheduler();

    <T extends ControllableServer> T getServerInstance(Class<T> type, String userid, Integer session);
}
