/*
 * Lists the kinds of control action a ControllableServerEvent carries.
 */
package hec.csinterface;

public enum ControllableServerEvent$EventType {
        PAUSE, RESUME, SHUTDOWN_INITIATED, SHUTTING_DOWN
    }
