/*
 * Checks that creating and deleting the lock file puts "locked" and "unlocked" messages on the
 * login server while a user is logged in. No message may follow after logoff and listener removal.
 * All files live in a temporary folder named by system properties.
 */
package hec.a.a;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.login.LoginServer;
import hec.login.StandInServerSuiteFactory;
import hec.serversuite.ServerSuite;
import hec.serversuite.ServerSuiteFactory;
import hec.serversuite.ServerSuites;
import hec.serversuite.data.a;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import rma.util.lookup.Lookups;

/** A11: while logged in, workstation lock changes are logged on the login server. */
public class WorkstationLockRegistrarTest
{
	/**
	 * Polls up to 100 times at 20 ms, about 2 s, and reports whether count messages arrived.
	 */
	private static boolean waitFor(LoginServer server, int count) throws InterruptedException
	{
		for (int i = 0; i < 100 && server.getMessages().size() < count; i++)
			Thread.sleep(20);
		return server.getMessages().size() >= count;
	}

	@Test
	public void logsLockChangesOnlyWhileLoggedIn() throws Exception
	{
		File dir = Files.createTempDirectory("lock").toFile();
		File lock = new File(dir, "locked");
		File users = new File(dir, "users.properties");
		// Stores the SHA-256 of "pw" for user ann, so the later login with "pw" passes.
		Files.write(users.toPath(), ("ann=" + LoginServer.sha256("pw") + "\n").getBytes());
		System.setProperty("hec.login.usersFile", users.getPath());
		System.setProperty("hec.login.logFile", new File(dir, "login.log").getPath());
		System.setProperty("hec.workstation.lockFile", lock.getPath());
		System.setProperty("hec.workstation.pollMillis", "20");
		ServerSuiteFactory factory = Lookups.forPath(ServerSuiteFactory.LOOKUP_PATH).lookup(ServerSuiteFactory.class);
		LoginServer loginServer = ((StandInServerSuiteFactory) factory).getLoginServer();
		// The server may already hold messages, so every count is taken relative to before.
		int before = loginServer.getMessages().size();

		WorkstationLockRegistrar registrar = new WorkstationLockRegistrar();
		a server = new a("Main", "localhost", 1199);
		ServerSuite suite = factory.getInstance("ann", server);
		suite.login(factory, server, "ann", "pw".toCharArray(), null);
		assertTrue(ServerSuites.isConnected());
		// Allows a few 20 ms polls to see the lock file absent before it appears.
		Thread.sleep(60);
		Files.write(lock.toPath(), new byte[0]);
		assertTrue(waitFor(loginServer, before + 1));
		assertTrue(loginServer.getMessages().get(before).contains("locked"));
		Files.delete(lock.toPath());
		assertTrue(waitFor(loginServer, before + 2));
		assertTrue(loginServer.getMessages().get(before + 1).contains("unlocked"));

		ServerSuites.logoff("ann");
		ServerSuites.removeListener(registrar);
		Files.write(lock.toPath(), new byte[0]);
		// About seven poll rounds, enough for a change to be reported if anything still listened.
		Thread.sleep(150);
		assertEquals(before + 2, loginServer.getMessages().size());
		// The log file keeps the messages written before logoff.
		assertTrue(new String(Files.readAllBytes(new File(dir, "login.log").toPath())).contains("unlocked"));
		Files.delete(lock.toPath());
		System.clearProperty("hec.workstation.lockFile");
		System.clearProperty("hec.login.logFile");
	}
}
