/*
 * Looks up remote objects through java.rmi.Naming from a static method of a class that cannot be
 * instantiated.
 */
package hec.rmi;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Looks up remote objects by their "rmi://host:port/name" URL.
 */
public final class RmiNaming
{
	private RmiNaming()
	{
	}

	public static Remote lookup(String url) throws NotBoundException, MalformedURLException, RemoteException
	{
		// Lookup exceptions pass straight through to the caller.
		return Naming.lookup(url);
	}
}
