/*
 * Sends DSSManager calls over RMI to a Proxy-backed fake that keeps a TreeMap from DSS pathnames
 * to record types. It covers both zinqir overloads, zquery, recordTypes, recordExists, and an
 * unhandled method whose exception must reach the caller. The registry runs on a free port, and
 * both it and the exported fake are force-unexported in finally.
 */
package hec.csinterface;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.stringContainer;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class DSSManagerRemoteTest {

    @Test
    void recordQueriesTravelOverRmi() throws Exception {
        Map<String, Integer> records = new TreeMap<>();
        records.put("/A/B/FLOW/01JAN2020/1HOUR/OBS/", 100);
        records.put("/A/B/STAGE-FLOW///RATING/", 200);
        DSSManager impl = (DSSManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DSSManager.class },
                (p, m, a) -> {
                    switch (m.getName()) {
                    case "zinqir":
                        // The two overloads are told apart by argument count: the four-argument
                        // form gives a ResultZinqir such as "file keys.dss nrec" with count 2, and
                        // the two-argument form gives the bare count.
                        return a.length == 4 ? new ResultZinqir("file " + a[0] + " " + a[1], records.size()) : records.size();
                    case "zquery":
                        // Returns the container's string upper-cased, so "mlvl" becomes "MLVL",
                        // with the number 7.
                        return new ResultZquery(((stringContainer) a[1]).string.toUpperCase(), 7);
                    case "recordTypes": {
                        Map<String, Integer> out = new HashMap<>();
                        for (String path : (String[]) a[1]) {
                            // Paths not in the map get 0, so "/X/Y/Z///" maps to 0 and the RATING
                            // path maps to 200.
                            out.put(path, records.getOrDefault(path, 0));
                        }
                        return out;
                    }
                    case "recordExists":
                        return records.containsKey(a[1]);
                    default:
                        throw new UnsupportedOperationException(m.getName());
                    }
                });
        Registry reg = LocateRegistry.createRegistry(freePort());
        Remote stub = UnicastRemoteObject.exportObject(impl, 0);
        try {
            reg.rebind("DSSManager", stub);
            DSSManager dss = (DSSManager) reg.lookup("DSSManager");
            ResultZinqir r = dss.zinqir("keys.dss", "nrec", new stringContainer(), new int[1]);
            assertEquals("file keys.dss nrec", r.getText());
            assertEquals(2, r.getNumber());
            assertEquals(2, dss.zinqir("keys.dss", "nrec"));
            ResultZquery q = dss.zquery("keys.dss", new stringContainer("mlvl"), new int[1]);
            assertEquals("MLVL", q.getText());
            assertEquals(7, q.getNumber());
            Map<String, Integer> types = dss.recordTypes("keys.dss", new String[] { "/A/B/STAGE-FLOW///RATING/", "/X/Y/Z///" });
            assertEquals(200, types.get("/A/B/STAGE-FLOW///RATING/"));
            assertEquals(0, types.get("/X/Y/Z///"));
            assertTrue(dss.recordExists("keys.dss", "/A/B/FLOW/01JAN2020/1HOUR/OBS/"));
            // squeeze is not handled, so the handler's UnsupportedOperationException comes back
            // through RMI.
            assertThrows(UnsupportedOperationException.class, () -> dss.squeeze("keys.dss"));
        } finally {
            UnicastRemoteObject.unexportObject(impl, true);
            UnicastRemoteObject.unexportObject(reg, true);
        }
    }

    /**
     * Binds port 0 so the system assigns a free port, then closes the socket so the registry can
     * use that number.
     */
    private static int freePort() throws Exception {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
