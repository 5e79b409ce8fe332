/*
 * Covers three server-control features. ControllableServerImpl notifies listeners of pause and
 * resume with typed events. ControllableServerEvent keeps its type and delay through Java
 * serialization. RmiDbfFile calls, including a thrown codebase.Error4locked, travel through a real
 * RMI registry. The remote tests use a dynamic Proxy as the implementation and unexport every
 * exported object in finally so the RMI runtime releases it.
 */
package hec.csinterface;

import static org.junit.jupiter.api.Assertions.*;

import hec.server.ControllableServerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ControllableServerEventTest {

    @Test
    void pauseAndResumeReachListenersAsEvents() throws Exception {
        // An anonymous subclass is instantiated; the object is exported, so it is force-unexported
        // in finally.
        ControllableServerImpl server = new ControllableServerImpl() {
            private static final long serialVersionUID = 1L;
        };
        try {
            List<ControllableServerEvent> events = new ArrayList<>();
            // The listener appends events in the order they arrive.
            server.addServerEventListener(events::add);
            server.pause();
            assertTrue(server.isPaused());
            server.resume();
            assertFalse(server.isPaused());
            // Exactly two events, pause then resume, with each event reporting only its own type.
            assertEquals(2, events.size());
            assertTrue(events.get(0).isPauseEvent());
            assertFalse(events.get(0).isResumeEvent());
            assertTrue(events.get(1).isResumeEvent());
        } finally {
            UnicastRemoteObject.unexportObject(server, true);
        }
    }

    @Test
    void eventTravelsWithTypeAndDelay() throws Exception {
        ControllableServerEvent ev = new ControllableServerEvent(ControllableServerEvent$EventType.SHUTDOWN_INITIATED);
        ev.setDelay(30);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(ev);
        }
        // The event is written to bytes and read back as a new object.
        ControllableServerEvent back = (ControllableServerEvent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(back.isShutdownInitiatedEvent());
        assertFalse(back.isShuttingDownEvent());
        assertEquals(30, back.getDelay());
    }

    @Test
    void dbfFileCallsAndTheirErrorsCrossRmi() throws Exception {
        // A one-element array holds the safety flag across proxy calls, so a set can be seen by a
        // later get.
        boolean[] safety = { false };
        RmiDbfFile impl = (RmiDbfFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RmiDbfFile.class },
                (p, m, a) -> {
                    // Dispatches on the method name; any method not handled throws
                    // UnsupportedOperationException.
                    switch (m.getName()) {
                    case "setSafety": safety[0] = (Boolean) a[0]; return null;
                    case "getSafety": return safety[0];
                    case "pack": throw new codebase.Error4locked("gauges.dbf is open elsewhere");
                    default: throw new UnsupportedOperationException(m.getName());
                    }
                });
        int port;
        // Binding port 0 yields a free port number, and the socket is closed so the registry can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Registry reg = LocateRegistry.createRegistry(port);
        try {
            // Exporting on port 0 picks an anonymous port and returns the stub that the registry
            // binds as "dbf".
            reg.rebind("dbf", UnicastRemoteObject.exportObject(impl, 0));
            // Lookup through a client-side registry reference means every call goes through the
            // RMI stub.
            RmiDbfFile dbf = (RmiDbfFile) LocateRegistry.getRegistry(port).lookup("dbf");
            dbf.setSafety(true);
            assertTrue(dbf.getSafety());
            // The exception thrown by the handler reaches the caller with its type and message.
            codebase.Error4locked e = assertThrows(codebase.Error4locked.class, dbf::pack);
            assertEquals("gauges.dbf is open elsewhere", e.getMessage());
        } finally {
            UnicastRemoteObject.unexportObject(impl, true);
            UnicastRemoteObject.unexportObject(reg, true);
        }
    }
}
