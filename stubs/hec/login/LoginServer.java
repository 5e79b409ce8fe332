// Stand-in for the server suite's remote login server (an RMI service on the server machine).
// It runs in this process: it checks passwords against a users file named by the system property
// "hec.login.usersFile" (lines "user=SHA-256 hex of the password"; no file = every password is
// refused), keeps who is logged in, and appends logged messages to the file named by
// "hec.login.logFile" (default: loginserver.log in the temp folder).
package hec.login;

import hec.csinterface.RmiLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer implements RmiLogin
{
	private final Set<String> _loggedIn = ConcurrentHashMap.newKeySet();
	private final List<String> _messages = new ArrayList<>();

	/** True when the users file lists user with this password. */
	public boolean checkPassword(String user, char[] password)
	{
		String path = System.getProperty("hec.login.usersFile");
		if (path == null || user == null || password == null || !new File(path).isFile())
			return false;
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(path))
		{
			users.load(in);
		}
		catch (IOException e)
		{
			return false;
		}
		String stored = users.getProperty(user);
		return stored != null && stored.trim().equalsIgnoreCase(sha256(new String(password)));
	}

	public static String sha256(String text)
	{
		try
		{
			byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b));
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	void loggedIn(String user)
	{
		_loggedIn.add(user);
	}

	void loggedOff(String user)
	{
		_loggedIn.remove(user);
	}

	@Override
	public boolean isLoggedIn(String user)
	{
		return _loggedIn.contains(user);
	}

	@Override
	public synchronized void logMessage(String message)
	{
		_messages.add(message);
		String path = System.getProperty("hec.login.logFile",
			new File(System.getProperty("java.io.tmpdir"), "loginserver.log").getPath());
		try (Writer w = new FileWriter(path, true))
		{
			w.write(new Date() + " " + message + System.lineSeparator());
		}
		catch (IOException e)
		{
			System.out.println("LoginServer: cannot write " + path + " " + e);
		}
	}

	public synchronized List<String> getMessages()
	{
		return new ArrayList<>(_messages);
	}
}
