/*
 * Holds a fixed host, port and key as a Serializable Addressing, so the address can be serialized
 * with its key.
 */
package hec.callback.util;

import hec.callback.services.Addressing;

import java.io.Serializable;

public class DefaultAddressing implements Addressing, Serializable {
    private static final long serialVersionUID = 1L;
    private final String _host;
    private final int _port;
    private final String _authKey;

    public DefaultAddressing(String host, int port, String authKey) {
        _host = host;
        _port = port;
        _authKey = authKey;
    }

    @Override
    public String getHost() {
        return _host;
    }

    @Override
    public int getPort() {
        return _port;
    }

    @Override
    public String getAuthKey() {
        return _authKey;
    }

    @Override
    public String toString() {
        // Shows host and port only, leaving out the key: "localhost" and 1099 give
        // "localhost:1099".
        return _host + ":" + _port;
    }
}
