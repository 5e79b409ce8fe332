package hec.supplemental;

import hec.rmi.csinterface.RmiWorkspace;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The workspace of supplemental (custom) programs.
 */
public interface SupplementalRmiWorkspace extends RmiWorkspace
{
	/** The ProgramOrderItems of the programs that can run with the given application. */
	Vector getModels(String appType) throws RemoteException;
}
