/*
 * Keeps one WorkstationStatusLogger attached to the workstation lock notifier while the server
 * suite is connected or logged in. The constructor subscribes to server state changes and attaches
 * at once if a connection already exists. Later LOGGED_IN events attach it, and any other state
 * detaches it.
 */
package hec.a.a;

import hec.serversuite.ServerSuiteListener;
import hec.serversuite.data.ServerLoginState;

public class WorkstationLockRegistrar implements ServerSuiteListener {

    private WorkstationStatusLogger lockListener = new WorkstationStatusLogger();
    private boolean registered;

    public WorkstationLockRegistrar() {
        hec.serversuite.ServerSuites.addListener(this);
        if (hec.serversuite.ServerSuites.isConnected()) {
            register();
        }
    }

    private void register() {
        // The flag stops repeated LOGGED_IN events from adding the same listener twice.
        if (registered) {
            return;
        }
        hec.workstation.a.getInstance().addWorkstationLockListener(lockListener);
        registered = true;
    }

    private void unregister() {
        hec.workstation.a.getInstance().removeWorkstationLockListener(lockListener);
        registered = false;
    }

    @Override
    public void serverStateChanged(hec.serversuite.ServerStateChangeEvent state) {
        ServerLoginState loginState = state.getNewState();
        if (loginState == ServerLoginState.LOGGED_IN) {
            register();
        } else {
            unregister();
        }
    }
}
