package hec.rmi.csinterface;

import hec.model.ComputeInfo;

import java.rmi.RemoteException;

import rma.lang.NestingException;

/**
 * A model workspace that can compute one of its alternatives.
 */
public interface ComputableRmiWorkspace extends RmiWorkspace
{
	/** Returns 0 on success, another code on failure. */
	int computeAlternative(ComputeInfo computeInfo) throws RemoteException, NestingException;
}
