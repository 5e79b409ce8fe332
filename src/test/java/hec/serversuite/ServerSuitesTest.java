/*
 * Two tests of the static state kept by ServerSuites. The first writes a users file of
 * LoginServer.sha256 password hashes, points the login server at it through a system property, and
 * logs in through the suite made by the factory from the lookup. A wrong password leaves the state
 * FAILED and the right one connects, while a registered listener records each new state. The
 * second sets and reads back the remembered last user and server URLs, checks which entries count
 * as preferred, and restores the earlier values in finally.
 */
package hec.serversuite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.login.LoginServer;
import hec.serversuite.data.ServerLoginState;
import hec.serversuite.data.a;
import hec.serversuite.data.b;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import rma.util.lookup.Lookups;

/** A8, A9: log in and off a server suite; remember the last user and servers. */
public class ServerSuitesTest
{
	@Test
	public void loginLogoffAndListeners() throws Exception
	{
		File users = Files.createTempFile("users", ".properties").toFile();
		// Each line maps a user id to the sha256 of its password, the form the login check
		// compares against.
		Files.write(users.toPath(), ("ann=" + LoginServer.sha256("secret") + "\n").getBytes());
		System.setProperty("hec.login.usersFile", users.getPath());
		ServerSuiteFactory factory = Lookups.forPath(ServerSuiteFactory.LOOKUP_PATH).lookup(ServerSuiteFactory.class);
		List<ServerLoginState> seen = new ArrayList<>();
		// Keeps only each event's new state, so the whole sequence can be compared in one assert.
		ServerSuiteListener listener = e -> seen.add(e.getNewState());
		ServerSuites.addListener(listener);
		try
		{
			a server = new a("Main", "localhost", 1099);
			ServerSuite suite = factory.getInstance("ann", server);
			// With a wrong password the state becomes FAILED and no login server is kept.
			suite.login(factory, server, "ann", "wrong".toCharArray(), null);
			assertFalse(ServerSuites.isConnected());
			assertEquals(ServerLoginState.FAILED, ServerSuites.getState());
			assertNull(ServerSuites.getLoginServer());

			suite.login(factory, server, "ann", "secret".toCharArray(), null);
			assertTrue(ServerSuites.isConnected());
			assertEquals("ann", ServerSuites.getUserProfile().getUserId());
			assertTrue(ServerSuites.getLoginServer().isLoggedIn("ann"));
			assertEquals(server, ServerSuites.getServer());

			ServerSuites.logoff("ann");
			assertFalse(ServerSuites.isConnected());
			// After logoff getState reads FAILED, although the listener was told LOGGED_OUT.
			assertEquals(ServerLoginState.FAILED, ServerSuites.getState());
			// One event per call, in order: failed login, good login, logoff.
			assertEquals(Arrays.asList(ServerLoginState.FAILED, ServerLoginState.LOGGED_IN, ServerLoginState.LOGGED_OUT), seen);
		}
		finally
		{
			ServerSuites.removeListener(listener);
		}
	}

	@Test
	public void remembersUserAndUsableServers()
	{
		String oldUser = ServerSuites.getLastUser();
		String[] oldServers = ServerSuites.getLastLoginServerUrls();
		try
		{
			ServerSuites.setLastUser("bob");
			assertEquals("bob", ServerSuites.getLastUser());
			ServerSuites.setLastLoginServerUrl(new a("Main", "srv", 1099));
			// The URL joins display name, host and port as name//host:port/, here Main//srv:1099/.
			assertEquals("Main//srv:1099/", ServerSuites.getLastLoginServerUrl());

			ServerSuites.setLastLoginServerUrls(Arrays.asList(new a("Main", "srv", 1099), new a("Local", "Local", 1),
				new a("NoHost", null, 5), new a("NoPort", "h", null), new a("Second", "srv2", 2099)));
			// Of five entries only two survive: the Local one, the one with no host and the one
			// with no port are left out, and order is kept.
			List<a> preferred = ServerSuites.getPreferredServerInfoList();
			assertEquals(2, preferred.size());
			assertEquals("srv", preferred.get(0).getHost());
			assertEquals(Integer.valueOf(2099), preferred.get(1).getPort());
			assertEquals("Second", preferred.get(1).getDisplayName());
			// A port text that is not a number yields a null port rather than an exception.
			assertNull(new b("x//h:notaport/").getPort());
		}
		finally
		{
			// Puts back the values read at the start, so later tests see the same remembered user
			// and servers.
			ServerSuites.setLastUser(oldUser);
			List<a> back = new ArrayList<>();
			for (String s : oldServers)
				back.add(new b(s));
			ServerSuites.setLastLoginServerUrls(back);
		}
	}
}
