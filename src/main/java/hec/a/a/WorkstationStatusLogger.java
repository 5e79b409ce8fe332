/*
 * Reports workstation status events by printing them to standard output and passing their text to
 * the login server's message log when one is available. Null events are ignored. A RemoteException
 * from the log call is printed rather than rethrown, so a lost server does not break the notifier.
 */
package hec.a.a;

import hec.csinterface.RmiLogin;
import hec.workstation.event.WorkstationStatusEvent;
import hec.workstation.event.WorkstationStatusListener;

import java.rmi.RemoteException;

public class WorkstationStatusLogger implements WorkstationStatusListener {

    @Override
    public void workstationStatusChanged(WorkstationStatusEvent event) {
        if (event == null) {
            return;
        }
        System.out.println("workstationStatusChanged:event=" + event);
        RmiLogin loginServer = hec.serversuite.ServerSuites.getLoginServer();
        if (loginServer != null) {
            try {
                loginServer.logMessage(event.toString());
            } catch (RemoteException ex) {
                System.out.println("workstationStatusChanged:Error notifying LoginServer ot workstation locked "
                        + "status change " + ex);
            }
        }
    }
}
