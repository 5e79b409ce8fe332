/*
 * Tests UserPermissionCheck, which grants a named lock to one user at a time. To learn whether the
 * holder is still logged in, it asks an RMI login server found in a registry on the given port
 * under the name LoginServer. The first test runs a real registry with an in-memory RmiLogin; the
 * second runs with nothing listening on the port.
 */
package hec.lang;

import static org.junit.jupiter.api.Assertions.*;

import hec.csinterface.RmiLogin;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class UserPermissionCheckTest {

    /**
     * RmiLogin backed by a concurrent set, so the test thread can log users in and out while RMI
     * threads read the set.
     */
    static class Login implements RmiLogin {
        final Set<String> loggedIn = ConcurrentHashMap.newKeySet();

        @Override
        public boolean isLoggedIn(String user) {
            return loggedIn.contains(user);
        }

        @Override
        public void logMessage(String message) {
        }
    }

    /**
     * Binds port 0 on loopback so the system picks a free port, then closes the socket so the
     * registry can take that port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Test
    void lockGrantedWhenFreeOwnedOrHolderLoggedOut() throws Exception {
        int port = freePort();
        Registry reg = LocateRegistry.createRegistry(port);
        Login login = new Login();
        try {
            // exportObject with port 0 lets RMI choose the port for the login object, and rebind
            // replaces any earlier binding of the name.
            reg.rebind("LoginServer", UnicastRemoteObject.exportObject(login, 0));
            UserPermissionCheck check = new UserPermissionCheck("Keystone.rss", port);
            login.loggedIn.add("alice");
            assertTrue(check.checkUser("alice", "host1"));
            assertTrue(check.checkUser("alice", "host1"));
            // alice is still logged in, so bob cannot take the lock from her.
            assertFalse(check.checkUser("bob", "host2"), "held by a logged-in user");
            assertEquals("alice", check.getLockedBy());

            login.loggedIn.remove("alice");
            // Once alice is logged out, bob takes over the lock.
            assertTrue(check.checkUser("bob", "host2"), "holder logged out");
            assertEquals("bob", check.getLockedBy());
            assertEquals(2, check.getUsers("bob").size());

            check.removeUser("bob", "host2");
            // After the holder is removed, getLockedBy reports the text UNLOCKED, and the next
            // user gets the lock.
            assertEquals("UNLOCKED", check.getLockedBy());
            assertTrue(check.checkUser("carol", "host3"));
        } finally {
            // Both objects are force-unexported, so the RMI runtime keeps no exported object or
            // registry port after the test.
            UnicastRemoteObject.unexportObject(login, true);
            UnicastRemoteObject.unexportObject(reg, true);
        }
    }

    @Test
    void noLoginServerKeepsTheLock() throws Exception {
        UserPermissionCheck check = new UserPermissionCheck("x", freePort());
        assertTrue(check.checkUser("alice", "h"));
        // With no login server, the holder's state cannot be checked, so the first user keeps the
        // lock.
        assertFalse(check.checkUser("bob", "h"));
    }
}
