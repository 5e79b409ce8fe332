/*
 * Checks that getCACUserProfile gets a cookie from the HTTPS card login service only when both a
 * trust store for the server and a card key store are configured. The JDK's keytool makes a server
 * key pair and a card key pair in a temporary folder. The server certificate goes into a JKS trust
 * store, and the card certificate into the PKCS12 store the server checks cards against. The login
 * server runs on a free port until the finally block closes it.
 */
package hec.serversuite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.login.CardLoginHttpsServer;
import hec.serversuite.data.a;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;


/** A10: a smart-card login fetches the UserCredential cookie from the HTTPS login service. */
public class CardLoginTest
{
	/**
	 * Runs the running JDK's keytool in dir. Its merged output is read to the end so the process
	 * cannot stall on a full pipe, and a nonzero exit fails the test.
	 */
	private static void keytool(File dir, String... args) throws Exception
	{
		String[] cmd = new String[args.length + 1];
		cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	private static void keyPair(File dir, String alias, String cn) throws Exception
	{
		// A 2048-bit RSA pair in a PKCS12 store named after the alias, valid two days and naming
		// localhost as its DNS subject alternative name.
		keytool(dir, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + cn,
			"-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", alias + ".p12", "-storepass", "secret", "-keypass", "secret");
		// Exports the pair's certificate to alias.cer for the imports that follow.
		keytool(dir, "-exportcert", "-alias", alias, "-keystore", alias + ".p12", "-storepass", "secret", "-file", alias + ".cer");
	}

	@Test
	public void cookieOnlyWithTrustedServerAndCard() throws Exception
	{
		File dir = Files.createTempDirectory("cac").toFile();
		keyPair(dir, "server", "localhost");
		keyPair(dir, "card", "tester");
		keytool(dir, "-importcert", "-noprompt", "-alias", "server", "-file", "server.cer", "-storetype", "JKS",
			"-keystore", "trust.jks", "-storepass", "pwpwpw");
		keytool(dir, "-importcert", "-noprompt", "-alias", "card", "-file", "card.cer", "-storetype", "PKCS12",
			"-keystore", "cards.p12", "-storepass", "secret");
		int port;
		// Port 0 picks a free port, which is released before the login server binds it.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		CardLoginHttpsServer server = CardLoginHttpsServer.start(port,
			CardLoginHttpsServer.load(new File(dir, "server.p12").getPath(), "secret".toCharArray()), "secret".toCharArray(),
			CardLoginHttpsServer.load(new File(dir, "cards.p12").getPath(), "secret".toCharArray()));
		a suite = new a("Main", "localhost", port + 1);
		try
		{
			System.clearProperty("javax.net.ssl.cwms.trustStore");
			// Without the trust store property no cookie is returned.
			assertNull(ServerSuites.getCACUserProfile(suite));
			System.setProperty("javax.net.ssl.cwms.trustStore", new File(dir, "trust.jks").getPath());
			System.clearProperty("hec.security.cardKeyStore");
			// A trust store alone is not enough: with no card key store the result is still null.
			assertNull(ServerSuites.getCACUserProfile(suite));
			System.setProperty("hec.security.cardKeyStore", new File(dir, "card.p12").getPath());
			System.setProperty("hec.security.cardKeyStorePassword", "secret");
			String cookie = ServerSuites.getCACUserProfile(suite);
			// The cookie begins with the card certificate's common name and a colon.
			assertTrue(cookie.startsWith("tester:"), cookie);
		}
		finally
		{
			server.close();
			System.clearProperty("javax.net.ssl.cwms.trustStore");
			System.clearProperty("hec.security.cardKeyStore");
		}
	}
}
