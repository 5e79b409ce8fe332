package hec.rmi.csinterface;

import java.rmi.Remote;

/**
 * Holds the data lists of a workspace.
 */
public interface RmiDataListContainer extends Remote
{
}
