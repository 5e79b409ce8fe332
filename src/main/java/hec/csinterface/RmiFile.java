package hec.csinterface;

import java.rmi.Remote;

/**
 * Base of the remote file interfaces (see RmiDbfFile).
 */
public interface RmiFile extends Remote {
}
