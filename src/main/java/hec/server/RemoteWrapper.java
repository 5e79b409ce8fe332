package hec.server;

import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

/**
 * Serializable holder of a remote object, so it can travel as an ordinary argument. Once
 * exported, the wrapped object is sent as its stub.
 */
public class RemoteWrapper implements Serializable {
    private static final long serialVersionUID = 1L;
    private Remote _remote;
    private boolean _exported;

    public RemoteWrapper(Remote remote) {
        _remote = remote;
    }

    public Remote getRemote() {
        return _remote;
    }

    public boolean isExported() {
        return _exported;
    }

    /**
     * Exports the wrapped object when it is not yet exported (a looked-up stub already is).
     */
    public void setExported(boolean exported) {
        if (exported && !_exported && _remote != null && !isStub(_remote)) {
            try {
                RemoteObject.toStub(_remote);
            } catch (NoSuchObjectException notExported) {
                try {
                    UnicastRemoteObject.exportObject(_remote, 0);
                } catch (RemoteException e) {
                    throw new IllegalStateException("Cannot export " + _remote, e);
                }
            }
        }
        _exported = exported;
    }

    private static boolean isStub(Remote r) {
        return r instanceof java.rmi.server.RemoteStub || java.lang.reflect.Proxy.isProxyClass(r.getClass());
    }
}
