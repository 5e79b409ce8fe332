package hec.rmi.csinterface;

import java.rmi.RemoteException;

/**
 * A top-level workspace that may be built on a base workspace.
 */
public interface HecRmiWorkspace extends RmiWorkspace
{
	/** The workspace this one was built from, or null. */
	RmiWorkspace getBaseWorkspace() throws RemoteException;
}
