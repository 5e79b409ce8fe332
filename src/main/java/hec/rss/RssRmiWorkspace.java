package hec.rss;

import hec.heclib.util.HecTime;
import hec.rss.server.RssAdvancedOptions;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The reservoir-network child workspace as the client sees it.
 */
public interface RssRmiWorkspace extends Remote {
    RssAdvancedOptions getRssAdvancedOptions() throws RemoteException;

    HecTime getStartOfWaterYear() throws RemoteException;
}
