/*
 * Starts a factory on the first usable port, counting up from a starting port. If startup fails
 * with a bind error anywhere in the exception's cause chain, it moves on to the next port. Any
 * other runtime failure is rethrown at once.
 */
package hec.callback.util;

import hec.callback.services.AddressedFactory;
import hec.callback.services.Addressing;

import java.net.BindException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AddressedFactoryUtil {

    private static final Logger logger = Logger.getLogger(AddressedFactoryUtil.class.getName());

    public static void startFactory(int startingPort, String host, String authkey, AddressedFactory factory) throws RuntimeException {
        RuntimeException lastError = null;

        int port = startingPort;

        // Ports tried run from startingPort up to 65534; a starting port of 65535 or more tries
        // none and returns without error.
        while (port < 65535) {
            try {
                Addressing serverAddressing = new DefaultAddressing(host, port, authkey);
                factory.startup(serverAddressing);
                logger.log(Level.FINE, "Factory started at {0}:{1}", new Object[]{host, port});
                lastError = null;
                break;
            } catch (RuntimeException e) {
                if (causedByBind(e)) {
                    // bind error, try the next one
                    lastError = e;
                    port += 1;
                } else {
                    throw e;
                }
            }
        }

        // Non-null only when every port tried failed to bind, so the last bind failure is thrown.
        if (lastError != null) {
            throw lastError;
        }
    }

    /**
     * Walks the cause chain of e, excluding e itself, and stops at the first BindException found.
     */
    private static boolean causedByBind(RuntimeException e) {
        boolean isBind = false;
        Throwable cause = e.getCause();
        while (!isBind && cause != null) {
            isBind = cause instanceof BindException;
            cause = cause.getCause();
        }
        return isBind;
    }
}
