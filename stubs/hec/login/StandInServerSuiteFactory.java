// Stand-in for the server-suite plug-in registered under hec/login/ServerSuiteFactory (the real
// one connects to remote server machines). It keeps one StandInServerSuite per server, all
// sharing one in-process LoginServer. Interactive login asks for the server and password in a
// dialog; without userChoice it logs in by smart card (no password). A successful login is
// remembered through ServerSuites.setLastUser / setLastLoginServerUrl(s).
package hec.login;

import hec.serversuite.ServerStateChangeEvent;
import hec.serversuite.ServerSuite;
import hec.serversuite.ServerSuiteFactory;
import hec.serversuite.ServerSuiteListener;
import hec.serversuite.ServerSuites;
import hec.serversuite.data.ServerLoginState;
import hec.serversuite.data.a;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class StandInServerSuiteFactory implements ServerSuiteFactory
{
	private final LoginServer _loginServer = new LoginServer();
	private final Map<a, StandInServerSuite> _suites = new LinkedHashMap<>();
	private final List<ServerSuiteListener> _listeners = new CopyOnWriteArrayList<>();
	private StandInServerSuite _current;

	public LoginServer getLoginServer()
	{
		return _loginServer;
	}

	@Override
	public synchronized ServerSuite getInstance(String user, a server)
	{
		StandInServerSuite suite = _suites.get(server);
		if (suite == null)
		{
			suite = new StandInServerSuite(this, _loginServer, server, user);
			_suites.put(server, suite);
		}
		_current = suite;
		return suite;
	}

	@Override
	public synchronized ServerSuite getInstance()
	{
		return _current;
	}

	@Override
	public void login(String user, a server, List<a> servers, boolean singleUserOnly, boolean userChoice,
		boolean includeLocalServer)
	{
		char[] password = null;
		if (userChoice)
		{
			Object[] answer = askLogin(user, server, servers);
			if (answer == null)
				return;
			user = (String) answer[0];
			server = (a) answer[1];
			password = (char[]) answer[2];
		}
		if (server == null || server.getHost() == null || server.getPort() == null)
			return;
		if (singleUserOnly && _current != null && _current.getState() == ServerLoginState.LOGGED_IN
			&& !user.equals(_current.getUser()))
			_current.logoff();
		ServerSuite suite = getInstance(user, server);
		suite.login(this, server, user, password, null);
		if (suite.getState() == ServerLoginState.LOGGED_IN)
		{
			ServerSuites.setLastUser(user);
			ServerSuites.setLastLoginServerUrl(server);
			List<a> remembered = new ArrayList<>(ServerSuites.getPreferredServerInfoList());
			remembered.remove(server);
			remembered.add(0, server);
			ServerSuites.setLastLoginServerUrls(remembered);
		}
	}

	/** Asks for user, server ("name//host:port/") and password; null when cancelled. */
	private Object[] askLogin(String user, a server, List<a> servers)
	{
		if (GraphicsEnvironment.isHeadless())
			return null;
		JTextField userField = new JTextField(user, 15);
		JComboBox<String> serverBox = new JComboBox<>();
		serverBox.setEditable(true);
		if (server != null && server.getHost() != null)
			serverBox.addItem(server.toString());
		if (servers != null)
		{
			for (a s : servers)
				serverBox.addItem(s.toString());
		}
		JPasswordField passwordField = new JPasswordField(15);
		JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
		panel.add(new JLabel("User:"));
		panel.add(userField);
		panel.add(new JLabel("Server (name//host:port/):"));
		panel.add(serverBox);
		panel.add(new JLabel("Password (empty: smart card):"));
		panel.add(passwordField);
		int answer = JOptionPane.showConfirmDialog(null, panel, "Server Login", JOptionPane.OK_CANCEL_OPTION);
		if (answer != JOptionPane.OK_OPTION || serverBox.getSelectedItem() == null)
			return null;
		return new Object[]{userField.getText().trim(),
			new hec.serversuite.data.b(serverBox.getSelectedItem().toString()), passwordField.getPassword()};
	}

	@Override
	public synchronized void add(a server)
	{
		if (!_suites.containsKey(server))
			_suites.put(server, new StandInServerSuite(this, _loginServer, server, null));
	}

	@Override
	public synchronized ServerSuite get(a server)
	{
		return _suites.get(server);
	}

	@Override
	public void addListener(ServerSuiteListener listener)
	{
		if (!_listeners.contains(listener))
			_listeners.add(listener);
	}

	@Override
	public void removeListener(ServerSuiteListener listener)
	{
		_listeners.remove(listener);
	}

	/** Forgets the current suite; the next getInstance() is null until a login. */
	@Override
	public synchronized void reset()
	{
		_current = null;
	}

	void fireStateChanged(ServerSuite suite, ServerLoginState previous, ServerLoginState now)
	{
		ServerStateChangeEvent event = new ServerStateChangeEvent(suite, previous, now);
		for (ServerSuiteListener l : _listeners)
			l.serverStateChanged(event);
	}
}
