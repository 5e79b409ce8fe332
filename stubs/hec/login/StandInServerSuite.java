// Stand-in for a server suite (the remote login, file, DSS and scheduler servers of a server
// machine). Only the login server exists, in this process (LoginServer), and the DSS manager,
// which works on this machine's files (LocalDSSManager); the file manager is the one bound in the
// registry at the server's host:port (StandInFileManager); the other servers are absent, so their
// getters give null. Login is by password (checked by LoginServer) or, with no
// password, by the smart-card cookie that ServerSuites.getCACUserProfile fetches from the HTTPS
// login service (see CardLoginHttpsServer).
package hec.login;

import hec.appInterface.FileOpener;
import hec.csinterface.ControllableServer;
import hec.csinterface.DSSManager;
import hec.csinterface.RMIScheduler;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;
import hec.csinterface.StandInFileManager;
import hec.db.DataAccessFactory;
import hec.io.FileManagerOpener;
import hec.security.UserProfile;
import hec.serversuite.ServerSuite;
import hec.serversuite.ServerSuiteFactory;
import hec.serversuite.ServerSuites;
import hec.serversuite.data.ServerLoginState;
import hec.serversuite.data.a;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

public class StandInServerSuite implements ServerSuite
{
	private final StandInServerSuiteFactory _factory;
	private final LoginServer _loginServer;
	private final a _server;
	/** DSS files are on this machine: a local manager reads and writes them in this process */
	private final DSSManager _dssManager = hec.csinterface.LocalDSSManager.create();
	private String _user;
	private ServerLoginState _state = ServerLoginState.LOGGED_OUT;
	private ServerLoginState _previousState = ServerLoginState.LOGGED_OUT;

	StandInServerSuite(StandInServerSuiteFactory factory, LoginServer loginServer, a server, String user)
	{
		_factory = factory;
		_loginServer = loginServer;
		_server = server;
		_user = user;
	}

	public String getUser()
	{
		return _user;
	}

	@Override
	public void login(ServerSuiteFactory factory, a server, String user, char[] password, char[] dbpassword)
	{
		_user = user;
		boolean ok;
		if (password == null || password.length == 0)
			ok = ServerSuites.getCACUserProfile(server) != null;
		else
			ok = _loginServer.checkPassword(user, password);
		if (ok)
			_loginServer.loggedIn(user);
		setLoginState(ok ? ServerLoginState.LOGGED_IN : ServerLoginState.FAILED);
		notifyListener();
	}

	@Override
	public void login(String user, a server)
	{
		login(_factory, server, user, null, null);
	}

	@Override
	public void login()
	{
		login(_factory, _server, _user, null, null);
	}

	@Override
	public void logoff()
	{
		if (_user != null)
			_loginServer.loggedOff(_user);
		setLoginState(ServerLoginState.LOGGED_OUT);
		notifyListener();
	}

	@Override
	public void setLoginState(ServerLoginState state)
	{
		_previousState = _state;
		_state = state;
	}

	@Override
	public void notifyListener()
	{
		_factory.fireStateChanged(this, _previousState, _state);
	}

	@Override
	public a getServer()
	{
		return _server;
	}

	/** The state is kept here; there is no remote server to ask. */
	@Override
	public void updateStatus()
	{
		if (_state == ServerLoginState.LOGGED_IN && _user != null && !_loginServer.isLoggedIn(_user))
		{
			setLoginState(ServerLoginState.LOGGED_OUT);
			notifyListener();
		}
	}

	@Override
	public UserProfile getUserProfile()
	{
		if (_state != ServerLoginState.LOGGED_IN && _state != ServerLoginState.ACL)
			return null;
		return new UserProfile(_user, _server.getDisplayName());
	}

	@Override
	public ServerLoginState getState()
	{
		return _state;
	}

	@Override
	public String getCWMSHome()
	{
		return null;
	}

	/**
	 * The file manager bound as "FileManager" in the registry at the server's host and port
	 * (StandInFileManager.start), once logged in; null otherwise or when none is bound there.
	 */
	@Override
	public RmiFileManager getFileManager()
	{
		if (_state != ServerLoginState.LOGGED_IN && _state != ServerLoginState.ACL)
			return null;
		try
		{
			return (RmiFileManager) LocateRegistry.getRegistry(_server.getHost(), _server.getPort())
				.lookup(StandInFileManager.NAME);
		}
		catch (RemoteException | NotBoundException e)
		{
			System.out.println("StandInServerSuite: no file manager at " + _server + " " + e);
			return null;
		}
	}

	@Override
	public FileOpener getRemoteFileOpener()
	{
		RmiFileManager manager = getFileManager();
		return manager == null ? null : new FileManagerOpener(manager, _user);
	}

	@Override
	public RmiLogin getLoginServer()
	{
		return _state == ServerLoginState.LOGGED_IN || _state == ServerLoginState.ACL ? _loginServer : null;
	}

	@Override
	public DataAccessFactory getDataAccessFactory()
	{
		return null;
	}

	@Override
	public DSSManager getDSSManager()
	{
		return _dssManager;
	}

	@Override
	public RMIScheduler getScheduler()
	{
		return null;
	}

	@Override
	public <T extends ControllableServer> T getServerInstance(Class<T> type, String userid, Integer session)
	{
		return null;
	}
}
