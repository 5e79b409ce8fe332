package hec.server;

import java.io.Serializable;

/**
 * Token of a file lock taken through the remote file manager; it is handed back to release it.
 */
public class RmiFileCallBackImpl implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _user;
    private final String _path;

    public RmiFileCallBackImpl(String user, String path) {
        _user = user;
        _path = path;
    }

    public String getUser() {
        return _user;
    }

    public String getPath() {
        return _path;
    }
}
