/*
 * Tests AddressedFactoryUtil.startFactory. A bind failure moves it on to the next port; any other
 * startup failure ends the search after one attempt.
 */
package hec.callback.util;

import static org.junit.jupiter.api.Assertions.*;

import hec.callback.services.AddressedFactory;
import hec.callback.services.Addressing;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AddressedFactoryUtilTest {

    /** Listens on the port it is given; a taken port fails with a BindException cause. */
    static class SocketFactory implements AddressedFactory {
        /**
         * Every port startup was called with, in order.
         */
        final List<Integer> tried = new ArrayList<>();
        ServerSocket socket;
        Addressing addressing;

        @Override
        public void startup(Addressing a) {
            tried.add(a.getPort());
            try {
                // A taken port throws an IOException, wrapped unchecked because startup declares
                // none.
                socket = new ServerSocket(a.getPort(), 5, InetAddress.getLoopbackAddress());
                addressing = a;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Addressing getAddressing() {
            return addressing;
        }
    }

    @Test
    void movesUpOnePortOnlyWhenTheBindFails() throws Exception {
        // Port 0 lets the system pick a free port, held open so it stays taken for the test.
        try (ServerSocket taken = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            int port = taken.getLocalPort();
            SocketFactory f = new SocketFactory();
            AddressedFactoryUtil.startFactory(port, "localhost", "key", f);
            try {
                assertEquals(port, (int) f.tried.get(0));
                assertTrue(f.addressing.getPort() > port);
                // The last port tried is the one the socket actually bound.
                assertEquals(f.tried.get(f.tried.size() - 1).intValue(), f.socket.getLocalPort());
                assertEquals("key", f.addressing.getAuthKey());
            } finally {
                f.socket.close();
            }
        }
    }

    @Test
    void otherFailuresEndTheSearch() {
        List<Integer> tried = new ArrayList<>();
        AddressedFactory broken = new AddressedFactory() {
            @Override
            public void startup(Addressing a) {
                tried.add(a.getPort());
                // Not a bind failure, so startFactory must not try another port.
                throw new IllegalStateException("no key");
            }

            @Override
            public Addressing getAddressing() {
                return null;
            }
        };
        assertThrows(IllegalStateException.class, () -> AddressedFactoryUtil.startFactory(40000, "localhost", null, broken));
        // Exactly one attempt, at 40000.
        assertEquals(1, tried.size());
    }
}
