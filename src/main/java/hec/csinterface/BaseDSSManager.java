package hec.csinterface;

import hec.io.DSSIdentifier;
import hec.io.PairedDataContainer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Base of the remote DSS access interface (see DSSManager).
 */
public interface BaseDSSManager extends Remote {
    /**
     * @return the paired-data record DSSId names, or null when there is none
     */
    PairedDataContainer readPairedDataContainer(DSSIdentifier DSSId) throws RemoteException;
}
