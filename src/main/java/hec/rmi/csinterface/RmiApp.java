package hec.rmi.csinterface;

import hec.io.Identifier;
import hec.server.RemoteWrapper;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The application side that opens workspaces for a client, either in this process or on a server.
 */
public interface RmiApp extends Remote
{
	/** Opens the workspace named by workspaceId for userId; null when it cannot be opened. */
	RmiWorkspace openWorkspace(String userId, Identifier workspaceId, String workspaceName, RemoteWrapper remoteWrapper)
		throws RemoteException;

	/** Opens a workspace, reporting progress to the listener registered under progressHandle. */
	RmiWorkspace openWorkspace(String userId, Serializable progressHandle, Identifier workspaceId, String workspaceName)
		throws RemoteException;

	/** A handle a progress listener can be registered under before an open. */
	Serializable createProgressHandle() throws RemoteException;
}
