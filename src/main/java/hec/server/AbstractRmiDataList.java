package hec.server;

import hec.io.DataStorage;
import hec.rmi.csinterface.RmiDataListContainer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote list of data objects of one class, kept in a DataStorage and owned by a container.
 */
public abstract class AbstractRmiDataList extends UnicastRemoteObject {
    private static final long serialVersionUID = 1L;
    private final RmiDataListContainer _parent;
    private String _objectClass;

    protected AbstractRmiDataList(RmiDataListContainer parent) throws RemoteException {
        super();
        _parent = parent;
    }

    public RmiDataListContainer getParent() {
        return _parent;
    }

    public String getObjectClass() {
        return _objectClass;
    }

    public void setObjectClass(String objectClass) {
        _objectClass = objectClass;
    }

    public abstract DataStorage getDataStorage();
}
