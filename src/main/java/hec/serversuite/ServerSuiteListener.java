/*
 * Callback that ServerSuites.addListener registers with the factory.
 */
package hec.serversuite;

public interface ServerSuiteListener {

    void serverStateChanged(ServerStateChangeEvent event);

}
