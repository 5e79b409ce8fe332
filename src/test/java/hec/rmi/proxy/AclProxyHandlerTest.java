/*
 * Tests AclProxyHandler as the invocation handler of a dynamic proxy for a Remote interface.
 * Without an AclServer, the handler admits callers listed in an ACL file named by the aclFile
 * system property, and such a file may pull in a parent file by include. With an AclServer,
 * unsecured commands pass, and any other call needs a valid user key and permission for the method
 * name. A refusal throws ServerSecurityException, which carries the login server URLs and the user
 * id.
 */
package hec.rmi.proxy;

import static org.junit.jupiter.api.Assertions.*;

import hec.lang.ServerSecurityException;
import hec.lang.UserId;
import hec.lang.UserIdKey;
import hec.server.AclServer;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AclProxyHandlerTest {
    @TempDir
    Path dir;

    /**
     * Each method name here is the command string that the server checks.
     */
    public interface Gauge extends Remote {
        String read(String name) throws RemoteException;

        String reset() throws RemoteException;

        String ping() throws RemoteException;
    }

    /**
     * Prefixes results with its id, so a result shows which target served the call.
     */
    static class Target implements Gauge {
        final String id;

        Target(String id) {
            this.id = id;
        }

        @Override
        public String read(String name) {
            return id + ":" + name;
        }

        @Override
        public String reset() {
            return id + ":reset";
        }

        @Override
        public String ping() {
            return "pong";
        }
    }

    /**
     * AclServer that exempts ping, accepts only user key 42, and grants permission only for read.
     */
    static class Server extends UnicastRemoteObject implements AclServer {
        private static final long serialVersionUID = 1L;

        Server() throws RemoteException {
            super();
        }

        @Override
        public boolean allowsUnsecuredCmd(String cmd) {
            return "ping".equals(cmd);
        }

        @Override
        public UserIdKey isValidUserId(String userId, long userKey) {
            return userKey == 42 ? new UserIdKey(userId, userKey) : null;
        }

        @Override
        public boolean checkServerPermission(UserIdKey key, String cmd) {
            return "read".equals(cmd);
        }

        @Override
        public String[] getLoginServerUrlsRegisteredWith() {
            return new String[] { "//login:1099/" };
        }
    }

    /**
     * Every Gauge call on the returned proxy passes through the handler before reaching a target.
     */
    private static Gauge guard(AclProxyHandler h) {
        return (Gauge) Proxy.newProxyInstance(Gauge.class.getClassLoader(), new Class<?>[] { Gauge.class }, h);
    }

    @AfterEach
    void clear() {
        // Resets the ACL property and the process-wide user key, so one test's settings do not
        // reach the next.
        System.clearProperty("aclFile");
        UserId.setUserKey(0);
    }

    @Test
    void aclEntriesAdmitAndOthersAreRefused() throws Exception {
        // With no server and no aclFile property set, read is refused.
        Gauge refused = guard(new AclProxyHandler(new Target("a"), null));
        assertThrows(ServerSecurityException.class, () -> refused.read("x"));

        // The parent lists the current user with * as host. The child's comment and farhost entry
        // do not admit this user, so admission comes through the include, which names the parent
        // only by file name and is found beside the child file.
        Path parent = Files.writeString(dir.resolve("parent.acl"), "* " + UserId.getUserId() + "\n");
        Path acl = Files.writeString(dir.resolve("server.acl"), "# hosts and users\nfarhost nobody\ninclude " + parent.getFileName() + "\n");
        System.setProperty("aclFile", acl.toString());
        AclProxyHandler handler = new AclProxyHandler(new Target("a"), null);
        Gauge g = guard(handler);
        assertEquals("a:x", g.read("x"), "admitted by the parent file");
        assertEquals(1, handler.getAclFile().getParentFiles().size());

        // setNext swaps the target behind the existing proxy without building a new one.
        handler.setNext(new Target("b"));
        assertEquals("b:x", g.read("x"), "calls go to the new next object");
    }

    @Test
    void unsecuredCommandsAndLoggedInUsersThroughTheServer() throws Exception {
        Server server = new Server();
        try {
            Gauge g = guard(new AclProxyHandler(new Target("a"), server));
            // ping is exempted by the server, so it passes with no user key.
            assertEquals("pong", g.ping());
            ServerSecurityException e = assertThrows(ServerSecurityException.class, () -> g.read("x"));
            // The refusal carries the server's login URLs and the caller's user id.
            assertArrayEquals(new String[] { "//login:1099/" }, e.getLoginServerUrls());
            assertEquals(UserId.getUserId(), e.getUserId());

            // Key 42 makes isValidUserId accept the caller, so only the permission check remains.
            UserId.setUserKey(42);
            assertEquals("a:x", g.read("x"));
            assertThrows(ServerSecurityException.class, () -> g.reset(), "logged in but without permission");
        } finally {
            // The server is force-unexported so no RMI export outlives the test.
            UnicastRemoteObject.unexportObject(server, true);
        }
    }
}
