/*
 * Event passed to ServerSuiteListener.serverStateChanged, carrying the suite whose login state
 * changed and its states before and after; it has no setters.
 */
package hec.serversuite;

import hec.serversuite.data.ServerLoginState;

public class ServerStateChangeEvent {

    private ServerLoginState previousState;
    private ServerLoginState newState;
    private ServerSuite serverSuite;

    /**
     * Argument order is suite, previous state, new state.
     */
    public ServerStateChangeEvent(ServerSuite serverSuite, ServerLoginState previousState, ServerLoginState newState) {
        this.serverSuite = serverSuite;
        this.newState = newState;
        this.previousState = previousState;
    }

    public ServerLoginState getPreviouState(){
        return previousState;
    }
    public ServerLoginState getNewState(){
        return newState;
    }
    public ServerSuite getServerSuite(){
        return serverSuite;
    }

}
