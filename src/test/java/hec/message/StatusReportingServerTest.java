/*
 * Tests StatusReportingServer's link to a message server named by the messageServer.Url system
 * property. With a StandInMessageServer listening, connecting sends an Initiated message, and each
 * later message carries the server state plus its text. With no property set, messages are printed
 * to System.out, and an unreachable address makes the connect call throw MessageException.
 */
package hec.message;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StatusReportingServerTest {

    /**
     * Fixed name, host and port make the reporting name gauge@host1:1099; getStatus appends a
     * queue field.
     */
    static class Server extends StatusReportingServer {
        private static final long serialVersionUID = 1L;

        Server() throws RemoteException {
            super();
            setName("gauge");
            setHost("host1");
            setPort(1099);
        }

        @Override
        public StringBuffer getStatus(StringBuffer status) {
            return status.append("Queue=0;");
        }
    }

    private Server server;

    /**
     * Clears the property so one test's URL does not leak into the next, and stops reporting and
     * unexports the server so no RMI thread survives.
     */
    @AfterEach
    void tearDown() throws Exception {
        System.clearProperty("messageServer.Url");
        if (server != null) {
            server.stopStatusReporting();
            UnicastRemoteObject.unexportObject(server, true);
        }
    }

    @Test
    void sendsStateAndMessagesToTheMessageServer() throws Exception {
        try (StandInMessageServer ms = new StandInMessageServer(0)) {
            // The message server was opened on port 0, so its actual port is read back to build
            // the URL.
            System.setProperty("messageServer.Url", "localhost:" + ms.getPort());
            server = new Server();
            server.connectToMessageServer();
            assertTrue(server.isMessageServerUrlDefined());
            assertEquals("gauge@host1:1099", server.getStatusReportingName());

            server.addInformationMessage("started");
            server.pause();
            server.addErrorMessage("reader", "disk full");
            // Three messages arrive: Initiated from the connect call, then the information
            // message, then the error message, so pause sends none of its own.
            List<String[]> got = ms.getMessages();
            assertEquals(3, got.size());
            assertArrayEquals(new String[] { "gauge@host1:1099", "Initiated", "gauge@host1:1099" }, got.get(0));
            // Each text is prefixed with Server= and the state at send time, which is Running
            // before pause and Paused after it.
            assertEquals("Server=Running;started", got.get(1)[2]);
            // For an error message, the second field is the source name given to addErrorMessage.
            assertEquals("reader", got.get(2)[1]);
            assertEquals("Server=Paused;disk full", got.get(2)[2]);
        }
    }

    @Test
    void withoutAServerMessagesGoToTheConsole() throws Exception {
        server = new Server();
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped out to capture console output and restored in finally, even if a
        // call throws.
        System.setOut(new PrintStream(buf, true));
        try {
            server.connectToMessageServer();
            server.addInformationMessage("hello");
        } finally {
            System.setOut(old);
        }
        assertFalse(server.isMessageServerUrlDefined());
        assertTrue(buf.toString().contains("State message: Server=Running;hello"), buf.toString());
    }

    @Test
    void unreachableServerIsAnError() throws Exception {
        // Nothing is expected to accept connections on localhost port 1, so the connect call fails
        // with MessageException.
        System.setProperty("messageServer.Url", "localhost:1");
        server = new Server();
        assertThrows(MessageException.class, () -> server.connectToMessageServer());
    }
}
