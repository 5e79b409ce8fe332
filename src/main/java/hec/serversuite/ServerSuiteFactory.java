/*
 * Contract for creating, tracking, logging in and resetting server suites and for notifying
 * listeners; ServerSuites uses the first implementation found under LOOKUP_PATH.
 */
package hec.serversuite;

import hec.serversuite.data.a;

import java.util.List;

public interface ServerSuiteFactory{

    String LOOKUP_PATH = "hec/login/ServerSuiteFactory";

    ServerSuite getInstance(String user, a server);

    ServerSuite getInstance();

    void login(String user, a server, List<a> servers, boolean loginLogout, boolean reconnect, boolean autoLogin);

    void add(a server);

    ServerSuite get(a server);

    void addListener(ServerSuiteListener listener);

    void removeListener(ServerSuiteListener listener);

    void reset();
}
