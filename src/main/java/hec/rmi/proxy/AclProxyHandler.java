package hec.rmi.proxy;

import hec.lang.Logger;
import hec.lang.ServerSecurityException;
import hec.lang.UserId;
import hec.lang.UserIdKey;
import hec.security.AclFile;
import hec.server.AclServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;

/**
 * This class implements the Proxy InvocationHandler (look up proxy designed
 * pattern). It is used to control access to proxy objects known on the client
 * as the LookUp object. The Acl File (security is read and enforced prior to
 * allowing a method invocation within the server object. If a client does not
 * match the acl file for the RMI service no communication with the associated
 * server object occurs and no method is invoked. The security service uses the
 * Ip address to grant and prohibit access. The other field to control is the
 * method invocation allows/denies entry for this client of specific methods in
 * the server object.
 * 
 */
@SuppressWarnings("unchecked")
public class AclProxyHandler implements InvocationHandler, LinkedProxy {

	/**
	 * Target of the reflective call; every call that passes the checks is forwarded here.
	 */
	protected Object _next;
	private AclFile aclFile;
	/**
	 * Transient: after deserialization both fields are null. toString then falls back, the client
	 * host is null, and only the AclFile entries can admit a call.
	 */
	private transient RemoteServer remoteServer;
	private transient AclServer aclServer;
	private boolean debug;

	/**
	 * Constructor for this object
	 * 
	 * @param next
	 *            Object. A servers AlcProxyHandle proxy object is stored in the
	 *            next variable
	 * @param remoteServer
	 *            RemoteServer class to query for client information (IP address
	 *            and user name)
	 */
	public AclProxyHandler(Object next, RemoteServer remoteServer) {
		_next = next;
		this.remoteServer = remoteServer;
		// The debug flag is read once here; setDebug changes it later.
		debug = Logger.canDebug("AclFile");
		initAcl();
	}

	/**
	 * Registers the AlcFile service for this RMI service
	 */
	private void initAcl() {
			// aclServer is set only when the server is an AclServer. Otherwise it stays null,
			// which turns off both the unsecured-command pass and login-server validation.
			if (remoteServer instanceof AclServer) {
				aclFile = new AclFile();
				aclServer = (AclServer) remoteServer;
			} else {
				aclFile = new AclFile();
			}
	}

	/***
	 * Purpose: implements the InvocationHandler contract to pass invoke to
	 * server object. This method checks the client connection against the
	 * security file. If all is OK is calls invoke on server object method.
	 * Result is then passed to call (has to be return to LookUp object)
	 * 
	 * @param proxy
	 *            java.lang.Object Handle to this very proxy
	 * @param theMethod
	 *            java.lang.reflect.Method object for server instance method we
	 *            want to call.
	 * @param args
	 *            java.lang.Object[] The argument list for this method
	 * 
	 * @return java.lang.Object The results of the method call to the proxied
	 *         object. Returned to this calling method
	 */
	public Object invoke(Object proxy, Method theMethod, Object[] args)
			throws java.lang.Throwable {
		/***** get the user name and host name from the remote server */
		long startTime, aclStartTime;
		startTime = aclStartTime = 0;
		if (debug) {
			System.out.println("invoke: method=" + theMethod.getName());
			startTime = System.currentTimeMillis();
		}

		// toString() is answered locally with the remoteServer.toString()
		// if possible
		String methodName = theMethod.getName();
		// A no-argument toString is answered locally and skips the ACL check, so printing or
		// logging the proxy is never rejected.
		if ("toString".equals(methodName) && (args == null || args.length == 0)) {
			if (remoteServer != null)
				return remoteServer.toString();
			else
				return super.toString();
		}

		String userId = UserId.getUserId();
		long userKey = UserId.getUserKey();
		String method = theMethod.getName();
		String hostIpAddress = getClientIpAddress();
		// The checks run in this order: the server's unsecured commands, this file's entries, the
		// parent files' entries, then login-server validation.
		if (!acceptConnection(hostIpAddress, userId, userKey, method)) {
			ServerSecurityException sse = new ServerSecurityException(
					"RMI call for " + method + " in " + remoteServer
							+ " rejected for userId " + userId + "@"
							+ hostIpAddress);
			// The exception carries the user, the host and, when available, the login server URLs,
			// so the caller can see where to log in.
				sse.setUserId(userId);
				sse.setHostIpAddress(hostIpAddress);
				if (aclServer != null) {
					sse.setLoginServerUrls(aclServer
							.getLoginServerUrlsRegisteredWith());
				}

			throw sse;
		}
		// have a valid call method it
		try {
			if (debug) {
				aclStartTime = System.currentTimeMillis();
			}
			// A null args array is accepted by Method.invoke for no-argument methods.
			Object rv = theMethod.invoke(_next, args);
			return rv;
		} catch (InvocationTargetException ite) {
			// Unwraps the exception so the caller sees the target's own exception instead of the
			// reflection wrapper.
			throw ite.getTargetException();
		} finally {
			if (debug) {
				// Rejected calls throw before this try block, so no timing is printed for them.
				// Example: start 1000, aclStart 1004, end 1030 prints an ACL time of 4 ms and a
				// call time of 26 ms. The second figure covers only the target method.
				System.out.println("invoke:(" + theMethod.getName()
						+ ") acl check took: " + (aclStartTime - startTime)
						+ " ms. Total call time="
						+ (System.currentTimeMillis() - aclStartTime) + " ms.");
			}
		}

	}

	/***
	 * Implementing LinkedProxy Permits features access to server middle cow
	 * object
	 * 
	 * @return java.lang.Object The next object in the chain... same as this
	 *         proxy
	 */
	public Object getNext() {
		return _next;
	}

	/***
	 * Purpose: Implementing LinkedProxy Permits features access to server cow
	 * object Note: I don't think we need to set this if we do not switch out
	 * server objects within the Proxy/IV object code
	 */
	public void setNext(Object next) {
		_next = next;
	}

	/***
	 * Purpose: Returns the client host machine name with RemoteServer
	 */
	public String getClientIpAddress() {
		// Returns null both without a server and outside an RMI call thread. That null is then
		// checked as the host address.
		if (remoteServer == null)
			return null;
		try {
			String clientName = RemoteServer.getClientHost();
			return clientName;
		} catch (ServerNotActiveException snaE) {
			return null;
		}

	}

	/***
	 * Purpose: Returns a handle to the AclFile object used for this RMI service
	 * 
	 * @return hec.security.AclFile
	 */
	public hec.security.AclFile getAclFile() {
		return aclFile;
	}

	/***
	 * Replaces the AclFile and saves it.
	 * 
	 * @param aclFile
	 * @return boolean
	 */
	public boolean setAclFile(hec.security.AclFile aclFile) {
		// The new file is installed even when saving it fails; the boolean reports only the save.
		this.aclFile = aclFile;
		// TO DO:: say if loaded OK before we use for all further decisions
		// if load fails we could have problems
		return this.aclFile.saveAclFile();
	}

	/***
	 * Reload the Acl file from disk in case we modified on disk.
	 * 
	 * @return boolean Indicates if the reload was successful
	 */
	public boolean reloadAclFile() {
		return this.aclFile.loadAclFile();
	}

	/***
	 * Used to enable and disable debug messages to be written to standard
	 * system out. Indicates if true (enabled and if false (disabled) the
	 * debugging messages that this class sends to std. out.
	 * 
	 * @param state
	 *            boolean
	 */
	public void setDebug(boolean state) {
		debug = state;
		if (aclFile != null)
			aclFile.setDebug(debug);
	}

	/***
	 * Returns the current state for the debugging flag within this class
	 * 
	 * @return boolean
	 */
	public boolean isDebugOn() {
		return debug;
	}

	/***
	 * Purpose: override toString() to display client information in a String
	 * 
	 * @return String
	 */
	public String toString() {
		if (remoteServer != null)
			return remoteServer.toString();
		return super.toString();
	}

	/***
	 * Purpose: Compares the client connection info to the acl file setup for
	 * this server. Provides checks for IP address and user name match
	 * 
	 * @param hostAddress
	 *            String. Address passed in represents remote host address
	 * @param userName
	 *            String. User to check if this user can log into server
	 * @param userKey
	 *            long The client's key thru the login server
	 * @return boolean Indicates if true that the credentials(IP and user) are
	 *         accepted by the Acl Service. If false the credentials are not
	 *         match any Acl file entry.
	 */
	private boolean acceptConnection(String hostAddress, String userName,
			long userKey, String cmd) {
		if (debug) {
			System.out.println("acceptConnection: checking IP=" + hostAddress
					+ " user=" + userName + " cmd=" + cmd);
		}
		// Commands the AclServer marks as unsecured pass without any ACL or login check.
		if (aclServer != null && aclServer.allowsUnsecuredCmd(cmd)) {
			if (debug)
				System.out.println("acceptConnection: allowing unsecured cmd "
						+ cmd);
			return true;
		}
		boolean rcode = false;
		try {
			// When this file has no entries, its parent files are skipped as well and the check
			// goes straight to login validation.
			if (aclFile.getAclEntries() != null) {
				if (aclFile.checkAclEntries(hostAddress, userName)) {
					rcode = true;
					return rcode;
				}
				// The first parent file that matches admits the call.
				for (int i = 0; i < aclFile.getParentFiles().size(); i++) {
					if (((AclFile) aclFile.getParentFiles().get(i)).checkAclEntries(
							hostAddress, userName)) {
						rcode = true;
						return rcode;
					}
				}
			}
			if (debug) {
				System.out.println("acceptConnection: user " + userName + "@"
						+ hostAddress + " not in AclList.");
			}

			rcode = validateUser(userName, userKey, cmd);
			return rcode;
		} finally {
			if (debug) {
				System.out.println("acceptConnection:returning " + rcode
						+ " for IP=" + hostAddress + " user=" + userName + " cmd="
						+ cmd);
			}
		}
	}

	private boolean validateUser(String user, long userKey, String cmd) {
		if (debug)
			System.out.println("validateUser: checking " + user);
		UserIdKey userIdKey = null;
		// Without an AclServer the key stays null and checkPermission refuses, so only ACL entries
		// can admit the user.
		if (aclServer != null) {
			userIdKey = aclServer.isValidUserId(user, userKey);
			if (userIdKey == null) {
				if (debug)
					System.out.println("validateUser: user " + user
							+ " not logged in");
				return false;
			}
		}
		return checkPermission(userIdKey, cmd);
	}

	/**
	 * Check for a permission - This method calls the login server to check for
	 * permissions on the remote server. This will return true if the user is
	 * loggedin under the key
	 */
	private boolean checkPermission(UserIdKey userIdKey, String cmd) {
		// Both a login server and a valid key are needed before any permission can be granted.
		if (aclServer == null || userIdKey == null)
			return false;
		return aclServer.checkServerPermission(userIdKey, cmd);
	}
}
