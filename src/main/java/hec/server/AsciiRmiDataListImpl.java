/*
 * An RMI data list whose storage is an AsciiDataStorage built for this list and its object class;
 * every request for that storage reinitializes it before returning it.
 */
package hec.server;

import hec.io.AsciiDataStorage;
import hec.io.DataStorage;
import hec.rmi.csinterface.RmiDataList;
import hec.rmi.csinterface.RmiDataListContainer;

import java.rmi.RemoteException;

public class AsciiRmiDataListImpl extends hec.server.AbstractRmiDataList implements RmiDataList
{
	AsciiDataStorage _dataStorage;
	AsciiRmiDataListImpl _dataList;

	public AsciiRmiDataListImpl(RmiDataListContainer parent, String objectClass)
					throws RemoteException
	{
		super(parent);
		setObjectClass(objectClass);
		_dataStorage = new AsciiDataStorage(this, objectClass);
	}

	@Override
	public DataStorage getDataStorage()
	{
		// init runs on each call, not once at construction, so callers always get the storage
		// after a fresh init.
		_dataStorage.init();
		return _dataStorage;
	}

}
