/*
 * Tests how CallbackHandle gets a URL from a factory registered under a lookup path. The factory
 * is started with addressing derived from a server description. Each service it makes builds its
 * URL from that host and port plus a running count. The expected port is the server's RMI port
 * plus its next-port offset. A handle asking for a path with no factory gets null.
 */
package hec.server;

import static org.junit.jupiter.api.Assertions.*;

import hec.callback.services.AddressedFactory;
import hec.callback.services.Addressing;
import hec.callback.services.generic.ServerFactory;
import hec.callback.services.generic.ServerService;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

public class CallbackHandleTest {

    /** Registered under hec/test/notifier. */
    public static class NotifierFactory implements ServerFactory<Runnable>, AddressedFactory {
        /**
         * Set by startup and read each time a URL is built, so startup has to run before getUrl.
         */
        Addressing addressing;
        /**
         * Count of services made: the first URL ends in /1, the next in /2.
         */
        int made;

        @Override
        public void startup(Addressing a) {
            addressing = a;
        }

        @Override
        public Addressing getAddressing() {
            return addressing;
        }

        @Override
        public ServerService<Runnable> newInstance() {
            // Copied to a local so each service keeps its own number after later calls raise made.
            int n = ++made;
            return new ServerService<Runnable>() {
                @Override
                public Serializable getUrl() {
                    return "cb://" + addressing.getHost() + ":" + addressing.getPort() + "/" + n;
                }

                @Override
                public void shutdown() {
                }
            };
        }
    }

    @Test
    void handleFromAFactoryStartedNextToTheServer() throws Exception {
        int rmiPort;
        // Port 0 lets the system pick a free loopback port, whose number is kept after the socket
        // closes.
        try (ServerSocket s = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            rmiPort = s.getLocalPort();
        }
        PortableRmiObject server = new PortableRmiObject() {
            @Override
            public String getHost() {
                return "localhost";
            }

            @Override
            public int getRmiPort() {
                return rmiPort;
            }

            @Override
            public int getNextPortOffset() {
                // With an RMI port of, say, 40000, the URL port expected below is 40002.
                return 2;
            }
        };
        CallbackHandle<Runnable> handle = new CallbackHandle<>(server);
        Serializable url = handle.createHandle(Runnable.class, "hec/test/notifier");
        assertEquals("cb://localhost:" + (rmiPort + 2) + "/1", url);
        assertEquals(url, handle.getHandleUrl());
        // The same factory instance serves the second request, so its count has reached 2.
        assertEquals("cb://localhost:" + (rmiPort + 2) + "/2", handle.createHandle(Runnable.class, "hec/test/notifier"));

        CallbackHandle<Runnable> none = new CallbackHandle<>(server);
        // Nothing is registered under this path, so createHandle returns null.
        assertNull(none.createHandle(Runnable.class, "hec/test/nothing"));
    }
}
