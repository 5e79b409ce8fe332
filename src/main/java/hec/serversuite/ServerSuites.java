/*
 * Static front door to the server suite factory registered under the lookup path. The service
 * accessors look the factory up once, cache it, ask it for the current suite and return that
 * suite's service, or null (FAILED for the state) when either is absent. Login calls choose
 * between reusing a suite that is already logged in and starting the factory's login flow. The
 * last user and remembered servers are kept in the user preferences node hec/login, and a separate
 * path fetches a credential cookie over TLS using a truststore named by a system property.
 */
package hec.serversuite;

import hec.appInterface.FileOpener;
import hec.csinterface.DSSManager;
import hec.csinterface.RMIScheduler;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;
import hec.db.DataAccessFactory;
import hec.db.DbPluginNotFoundException;
import hec.db.c;
import hec.security.UserProfile;
import hec.security.h;
import hec.serversuite.data.ServerLoginState;
import hec.serversuite.data.a;

import java.awt.Image;
import java.io.FileInputStream;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import rma.util.lookup.Lookups;

/**
 * Provides access to the current ServerSuite. The ServerSuiteFactory is looked
 * up from the lookup path ServerSuiteFactory.LOOKUP_PATH.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ServerSuites
{

    private static final Logger logger = Logger.getLogger(ServerSuites.class.getName());

    // Shared by the whole JVM; written by setIconImage, read by getImageIcon, and null until set.
    static Image iconImage = null;
    // Holds the first factory found; while none is registered it stays null and every
    // lookupFactory call repeats the lookup.
    private static ServerSuiteFactory cachedFactory = null;

    private ServerSuites()
    {
        throw new AssertionError("utility class");
    }

    // Returns the cached factory, or queries the lookup path and caches the first result; when
    // several factories are registered, the iteration order of the lookup decides which one is
    // used, and null means none is registered.
    private static ServerSuiteFactory lookupFactory()
    {
        if (null != cachedFactory) {
            return cachedFactory;
        }
        Collection items = Lookups.forPath(ServerSuiteFactory.LOOKUP_PATH).lookupAll(ServerSuiteFactory.class);
        if (!items.isEmpty()) {
            cachedFactory = (ServerSuiteFactory) items.iterator().next();
        }
        return cachedFactory;
    }

    // Convenience overloads: each fills in one more argument with true until the six-argument form
    // is reached, so login(u, s, list) runs with singleUserOnly, userChoice and includeLocalServer
    // all true.
    public static void login(String userId, a server, List<a> listOfServers)
    {
        login(userId, server, listOfServers, true);
    }

    public static void login(String userId, a server, List<a> listOfServers, boolean singleUserOnly)
    {
        login(userId, server, listOfServers, singleUserOnly, true);
    }

    public static void login(String userId, a server, List<a> listOfServers, boolean singleUserOnly, boolean userChoice)
    {
        login(userId, server, listOfServers, singleUserOnly, userChoice, true);
    }

    // Does nothing when no factory is registered. A null server is replaced by a
    // default-constructed one, which has no suite yet, so the factory's full login flow runs.
    public static void login(String selectedUserId, a server, List<a> listOfServers, boolean singleUserOnly, boolean userChoice, boolean includeLocalServer)
    {
        ServerSuiteFactory factory = lookupFactory();
        if (null != factory) {
            ServerSuite serverSuite = null;
            if (server != null) {
                serverSuite = factory.get(server);
            } else {
                server = new a();
            }

            // Only a suite already in LOGGED_IN skips the login flow; a server the factory returns
            // no suite for, or a suite in any other state, goes through factory.login.
            ServerLoginState state = serverSuite != null ? serverSuite.getState() : null;
            if (state == ServerLoginState.LOGGED_IN) {
                // The suite returned here is discarded.
                factory.getInstance(selectedUserId, server);
            } else {
                // The three flags are passed in order as the factory's loginLogout, reconnect and
                // autoLogin arguments.
                factory.login(selectedUserId, server, listOfServers, singleUserOnly, userChoice, includeLocalServer);
            }
        }

    }

    // Passes a null server list, and true for every flag through the overload chain.
    public static void login(String userId, a server)
    {
        login(userId, server, null, true);
    }

    // Logs off the factory's current suite and only then resets the factory; with no factory or no
    // current suite, nothing happens.
    public static void logoff(String id)
    {
        ServerSuiteFactory factory = lookupFactory();
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                serverSuite.logoff();
                factory.reset();
            }
        }
    }

    public static boolean isConnected()
    {
        ServerLoginState state = getState();
        // ACL counts as connected alongside LOGGED_IN; because getState falls back to FAILED when
        // no suite exists, this is false before any login.
        return state == ServerLoginState.LOGGED_IN || state == ServerLoginState.ACL;
    }

    // Like the accessors below it, returns null when no factory is registered or the factory has
    // no current suite.
    public static String getCWMSHome()
    {
        ServerSuiteFactory factory = lookupFactory();
        String cwmsHome = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                cwmsHome = serverSuite.getCWMSHome();
            }
        }
        return cwmsHome;
    }

    /**
     * Get User Profile only provided the user already logged into server..
     */
    public static UserProfile getUserProfile()
    {
        ServerSuiteFactory factory = lookupFactory();
        UserProfile userProfile = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                userProfile = serverSuite.getUserProfile();
            }
        }
        return userProfile;
    }

    /**
     * Get Currently Logged in Server, if connected.
     */
    public static a getServer()
    {
        ServerSuiteFactory factory = lookupFactory();
        a server = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                server = serverSuite.getServer();
            }
        }
        return server;
    }

    /**
     * add a server suite listener to be notified on change of state.
     *
     * @param listener
     */
    public static void addListener(ServerSuiteListener listener)
    {
        // Silently drops the listener when no factory is registered, so a listener added before a
        // factory can be found is never registered with it.
        ServerSuiteFactory factory = lookupFactory();
        if (null != factory) {
            factory.addListener(listener);
        }
    }

    /**
     * remove a server suite listener from the list of notified listeners.
     *
     * @param listener
     */
    public static void removeListener(ServerSuiteListener listener)
    {
        // Removal is likewise a no-op without a factory.
        ServerSuiteFactory factory = lookupFactory();
        if (null != factory) {
            factory.removeListener(listener);
        }
    }

    /**
     * Create a dbiClient in a none login state to access the server logging is
     * not done therfore a login will be required to access the server through
     * dbi.
     *
     * Provide a mechanism to obtain DataAccessFactory without logging into CWMS
     * server.
     */
    public static DataAccessFactory getUnconnectedDataAccessFactory()
    {
        c dbiConfig;
        DataAccessFactory dataAccessFactory = null;
        // Builds a fresh config for the db-dbi plugin with security login shown, a named security
        // class and single-server mode off; nothing here logs in, so callers still need a login
        // before reaching the server.
        dbiConfig = new c("db-dbi");
        dbiConfig.setShowSecurityLogin(true);
        dbiConfig.setSecurityClassName("wcds.dbi.client.ServerSuiteDbiClientSecurityImpl");
        dbiConfig.setSingleServerMode(false);

        try {
            // throws db plugin not found exception
            dataAccessFactory = hec.db.b.getInstance(dbiConfig);
            // newInstance is called only when getInstance yields null for this config.
            if (dataAccessFactory == null) {
                dataAccessFactory = hec.db.b.newInstance(dbiConfig);
            }
        } catch (DbPluginNotFoundException ex) {
            // A missing plugin is logged at FINE only, and the method returns null.
            logger.log(Level.FINE, "db-dbi plugin not found", ex);
        }

        return dataAccessFactory;
    }

    // Unlike getUnconnectedDataAccessFactory, this comes from the current suite and is null with
    // no factory or no suite.
    public static DataAccessFactory getDataAccessFactory()
    {
        DataAccessFactory dataAccessFactory = null;

        ServerSuiteFactory factory = lookupFactory();

        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                dataAccessFactory = serverSuite.getDataAccessFactory();
            }
        }
        return dataAccessFactory;
    }

    public static RmiFileManager getFileManager()
    {
        ServerSuiteFactory factory = lookupFactory();
        RmiFileManager fileManager = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                fileManager = serverSuite.getFileManager();
            }
        }
        return fileManager;
    }

    public static RMIScheduler getScheduler()
    {
        ServerSuiteFactory factory = lookupFactory();
        RMIScheduler scheduler = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                scheduler = serverSuite.getScheduler();
            }
        }
        return scheduler;

    }

    public static FileOpener getRemoteFileOpener()
    {
        ServerSuiteFactory factory = lookupFactory();
        FileOpener remoteFileOpener = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                remoteFileOpener = serverSuite.getRemoteFileOpener();
            }
        }
        return remoteFileOpener;
    }

    public static DSSManager getDssManager()
    {
        ServerSuiteFactory factory = lookupFactory();
        DSSManager dssManager = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                dssManager = serverSuite.getDSSManager();
            }
        }
        return dssManager;
    }

    public static RmiLogin getLoginServer()
    {
        ServerSuiteFactory factory = lookupFactory();
        RmiLogin rmiLogin = null;
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                rmiLogin = serverSuite.getLoginServer();
            }
        }
        return rmiLogin;
    }

    // Falls back to FAILED rather than null when there is no factory or current suite, so callers
    // can compare the result without a null check.
    public static ServerLoginState getState()
    {
        ServerSuiteFactory factory = lookupFactory();
        if (null != factory) {
            ServerSuite serverSuite = factory.getInstance();
            if (serverSuite != null) {
                return serverSuite.getState();
            }
        }

        return ServerLoginState.FAILED;
    }

    /**
     * gets the user name of the last successful login
     *
     * @return default value is system user name if no prefernece was found
     */
    public static String getLastUser()
    {
        // When no user was saved, the default is the user.name system property, or empty text if
        // that property is unset.
        Preferences prefs = Preferences.userRoot().node("hec/login");
        String lastuser = prefs.get("client.LastLoginUser", System.getProperty("user.name", ""));
        
        return lastuser;
    }

    /**
     * set the user name of this last successfull login
     *
     * @param username the last successfull login user
     */
    public static void setLastUser(String username)
    {
        Preferences prefs = Preferences.userRoot().node("hec/login");
        // Writes the same node and key that getLastUser reads; a null username makes
        // Preferences.put throw.
        prefs.put("client.LastLoginUser", username);
    }

    
    public static String getLastLoginServerUrl()
    {
        Preferences prefs = Preferences.userRoot().node("hec/login");
        // Returns empty text when nothing has been saved.
        String lastServerName = prefs.get("client.LastServer", "");
        return lastServerName;
    }

    public static void setLastLoginServerUrl(a server)
    {
        Preferences prefs = Preferences.userRoot().node("hec/login");
        // Stored form is displayName//host:port/, e.g. display name Main, host srv1 and port 5000
        // give Main//srv1:5000/.
        StringBuilder sb = new StringBuilder();
        sb.append(server.getDisplayName())
                .append("//")
                .append(server.getHost())
                .append(":")
                .append(server.getPort())
                .append("/");
        prefs.put("client.LastServer", sb.toString());
    }
    
    /**
     * Returns list of remembered server URLs.
     *
     * @return list of remembered server URLs.
     */
    public static String[] getLastLoginServerUrls()
    {
        final Preferences prefs = Preferences.userRoot().node("hec/login");
        // The count stored by setLastLoginServerUrls sizes the array; with no count saved it is 0.
        int numberOfServers = prefs.getInt("numberOfServers", 0);
        String[] servers = new String[numberOfServers];

        boolean nodeExist = false;
        try {
            nodeExist = prefs.nodeExists("servers");

        } catch (BackingStoreException ex) {
            // If the backing store cannot be read, nodeExist stays false and the method returns an
            // empty array.
            logger.log(Level.FINE, "node 'server not found", ex);
        }
        if (nodeExist) {
            Preferences serverNode = prefs.node("servers");
            for (int i = 0; i < numberOfServers; i++) {
                // Keys run from server.RMIServer0 to the count minus one; a missing key leaves
                // empty text in that slot.
                servers[i] = serverNode.get("server.RMIServer" + Integer.toString(i), "");
            }
        } else {
            return new String[0];
        }
        return servers;
    }

    /**
     * Saves list of server URLs.
     *
     * @param listOfServers list of server URLs to save.
     */
    public static void setLastLoginServerUrls(List<a> listOfServers)
    {
        Preferences prefs = Preferences.userRoot().node("hec/login");
        // The count is written first and bounds what getLastLoginServerUrls reads, so when the
        // list shrinks from 3 to 2 the old server.RMIServer2 entry stays stored but is no longer
        // read.
        prefs.putInt("numberOfServers", listOfServers.size());
        Preferences serverNode = prefs.node("servers");
        int index = 0;
        for (a serverInfo : listOfServers) {
            // Same displayName//host:port/ form as setLastLoginServerUrl, indexed by position in
            // the list.
            StringBuilder sb = new StringBuilder();
            sb.append(serverInfo.getDisplayName())
                    .append("//")
                    .append(serverInfo.getHost())
                    .append(":")
                    .append(serverInfo.getPort())
                    .append("/");
            serverNode.put("server.RMIServer" + Integer.toString(index), sb.toString());
            ++index;
        }
    }

    /**
     * Sets the icon image returned by getImageIcon.
     *
     * @param icon
     */
    public static void setIconImage(Image icon)
    {
        iconImage = icon;
    }

    /**
     * Get the icon select by the application.
     *
     * @return the icon image set by the application, shall return null if none
     * is set.
     */
    public static Image getImageIcon()
    {
        return iconImage;
    }

    public static ServerSuite getServerSuite()
    {
        ServerSuiteFactory factory = lookupFactory();
        ServerSuite serverSuite = null;
        if (null != factory) {
            // May still be null when the factory has no current suite.
            serverSuite = factory.getInstance();
        }
        return serverSuite;
    }
    // Delegates to the JVM-wide default HttpsURLConnection hostname verifier.
    private static boolean verifyHostname(String host, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    // True only when the server sent at least one certificate and the first one, the peer's own,
    // is found in the given truststore; an unverified peer or a keystore error yields false.
    private static boolean isPinnedCertificate(KeyStore trustStore, SSLSession session)
    {
        try {
            Certificate[] chain = session.getPeerCertificates();
            return chain.length > 0 && trustStore.getCertificateAlias(chain[0]) != null;
        } catch (SSLPeerUnverifiedException | KeyStoreException ex) {
            return false;
        }
    }

    public static String getCACUserProfile(a server)
    {
        // The truststore path comes from the javax.net.ssl.cwms.trustStore system property; an
        // unset property or a missing file logs SEVERE and returns null before any connection is
        // made.
        String truststoreFile = System.getProperty("javax.net.ssl.cwms.trustStore");

        if (truststoreFile == null || !Paths.get(truststoreFile).toFile().exists()) {
            logger.severe("Can not find truststore file\n");
            return null;
        }

        return fetchCookie(truststoreFile, server);
    }

    private static String fetchCookie(String truststoreFile, a server)
    {
        // Trusting Self Signed Server Certificates
        String cookie = null;
        KeyManager[] keyManagers = null;
        try {
            // Loaded as a JKS store; a read or format failure falls to the outer catch and ends in
            // null.
            KeyStore trustStore = KeyStore.getInstance("JKS");

            try (FileInputStream fileInputStream = new FileInputStream(truststoreFile)) {
                trustStore.load(fileInputStream, null);
            }

            // Trust managers are built only from this truststore, so the server's chain must lead
            // to a certificate it holds.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            SSLContext sslContext = null;
            // Create SSLSocketFactory Instance for HttpsURLConnection
            sslContext = SSLContext.getInstance("TLS");
            try {
                // Client key managers come from h; if constructing it throws KeyStoreException,
                // the method logs and returns null without connecting.
                keyManagers = new KeyManager[]{new h()};
            } catch (KeyStoreException ex) {
                logger.severe("Unable to initialize keystore");
                logger.log(Level.FINE, "Unable to initialize keystore", ex);
                return null;
            }

            // A null SecureRandom lets the provider choose its default source.
            sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), null);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            URL url = new URL("https://" + server.getHost() + ":" + (server.getPort() - 1) + "/login");
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(sslSocketFactory);
            // Accepts the host when the default verifier passes or, failing that, when the leaf
            // certificate is in the truststore; the custom socket factory and verifier apply to
            // this connection only.
            connection.setHostnameVerifier((host, session) -> verifyHostname(host, session) || isPinnedCertificate(trustStore, session));
            // Reading the header fields is what opens the connection and sends the request.
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            List<String> cookiesHeader = headerFields.get("Set-Cookie");
            if (null != cookiesHeader) {
                for (String eachCookie : cookiesHeader) {
                    // One Set-Cookie header can parse into several cookies; the value of the first
                    // one named UserCredential is returned at once, and other names are only
                    // logged at FINER.
                    List<HttpCookie> arrayCookies = HttpCookie.parse(eachCookie);
                    for (HttpCookie cookieId : arrayCookies) {
                        logger.log(Level.FINER, "Cookie Name:" + cookieId.getName());
                        if (!"UserCredential".equals(cookieId.getName())) {
                            continue;
                        }
                        cookie = cookieId.getValue();
                        return cookie;

                    }
                }
            }

        } catch (Exception ex) {
            // Any failure, from loading the file to the HTTP exchange, is logged and falls through
            // to return null; a response without a UserCredential cookie also ends in null.
            logger.log(Level.SEVERE, "Invalid Credentials:" + ex.getMessage());
            logger.log(Level.FINE, "Invalid Credentials:" + ex.getMessage(), ex);
        }

        return null;
    }

    public static List<a> getPreferredServerInfoList()
    {

        // Builds servers from the remembered strings and keeps only those whose host and port are
        // both non-null and whose host is not Local, so saved entries yielding no host or port are
        // dropped.
        ArrayList<a> serverList = new ArrayList<>();
        String[] listOfServerNames = getLastLoginServerUrls();
        for (String serverName : listOfServerNames) {
            a server = new hec.serversuite.data.b(serverName);
            if (server.getHost() != null && server.getPort() != null && !"Local".equals(server.getHost())) {
                serverList.add(server);
            }
        }

        return serverList;
    }
    
}
