package hec.callback.services;

/**
 * Where a callback factory listens: host, port and the key clients must present.
 */
public interface Addressing {
    String getHost();

    int getPort();

    String getAuthKey();
}
