package hec.rmi.csinterface;

import hec.io.DataStorage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A list of data objects of one class kept by a workspace.
 */
public interface RmiDataList extends Remote
{
	DataStorage getDataStorage() throws RemoteException;
}
