// Stand-in for the server suite's HTTPS smart-card login service (on the server machine, one port
// below its RMI port). It listens on the loopback address only, demands a client certificate
// (the card's) trusted by its trust store, and answers "GET /login" with the cookie
// "UserCredential=<card user>:<random token>". Start: CardLoginHttpsServer.start(...), or main with
// the system properties hec.login.httpsPort, hec.login.httpsKeyStore(+Password) (PKCS12 server key)
// and hec.login.httpsTrustStore(+Password) (PKCS12 store of trusted card certificates).
package hec.login;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class CardLoginHttpsServer implements Closeable
{
	private final SSLServerSocket _socket;

	private CardLoginHttpsServer(SSLServerSocket socket)
	{
		_socket = socket;
		Thread t = new Thread(this::serve, "CardLoginHttpsServer");
		t.setDaemon(true);
		t.start();
	}

	public static KeyStore load(String path, char[] password) throws IOException, GeneralSecurityException
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path))
		{
			ks.load(in, password);
		}
		return ks;
	}

	/** Starts the service on the loopback address at port; stop it with close(). */
	public static CardLoginHttpsServer start(int port, KeyStore serverKeys, char[] keyPassword, KeyStore trustedCards)
		throws IOException, GeneralSecurityException
	{
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(serverKeys, keyPassword);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trustedCards);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 10,
			InetAddress.getLoopbackAddress());
		socket.setNeedClientAuth(true);
		return new CardLoginHttpsServer(socket);
	}

	private void serve()
	{
		while (!_socket.isClosed())
		{
			try (SSLSocket s = (SSLSocket) _socket.accept())
			{
				answer(s);
			}
			catch (SocketException e)
			{
				return;
			}
			catch (IOException e)
			{
				System.out.println("CardLoginHttpsServer: " + e);
			}
		}
	}

	private static void answer(SSLSocket s) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		String line;
		while ((line = in.readLine()) != null && !line.isEmpty())
		{
			// headers are not needed
		}
		String dn = ((X509Certificate) s.getSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
		String user = dn.replaceAll("(?i).*CN=([^,]+).*", "$1");
		StringBuilder reply = new StringBuilder();
		String body;
		if (request != null && request.startsWith("GET /login"))
		{
			byte[] token = new byte[16];
			new SecureRandom().nextBytes(token);
			body = "logged in " + user;
			reply.append("HTTP/1.1 200 OK\r\nSet-Cookie: UserCredential=").append(user).append(':')
				.append(Base64.getUrlEncoder().withoutPadding().encodeToString(token)).append("\r\n");
		}
		else
		{
			body = "not found";
			reply.append("HTTP/1.1 404 Not Found\r\n");
		}
		reply.append("Content-Length: ").append(body.length()).append("\r\nConnection: close\r\n\r\n").append(body);
		OutputStream out = s.getOutputStream();
		out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	@Override
	public void close() throws IOException
	{
		_socket.close();
	}

	public static void main(String[] args) throws Exception
	{
		char[] keyPw = System.getProperty("hec.login.httpsKeyStorePassword", "").toCharArray();
		char[] trustPw = System.getProperty("hec.login.httpsTrustStorePassword", "").toCharArray();
		int port = Integer.getInteger("hec.login.httpsPort", 1098);
		start(port, load(System.getProperty("hec.login.httpsKeyStore"), keyPw), keyPw,
			load(System.getProperty("hec.login.httpsTrustStore"), trustPw));
		System.out.println("Card login service on loopback port " + port);
		Thread.currentThread().join();
	}
}
