/*
 * Covers turbine changes for one project. A single change keeps its reason and
 * discharge-computation lookups apart. The change history merges a date-sorted map, can be cut to
 * a time window, and can drop changes by date. Turbines and outlets must survive XML and copy
 * round trips against the same project template.
 */
package hec.data.turbines;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.characteristic.JDomCharacteristicTypeRef;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.lookup.JDomLookupTypeImpl;
import hec.data.outlet.JDomOutletImpl;
import hec.data.x;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class TurbineChangesTest {
    /**
     * Every change, turbine and outlet here belongs to this one project.
     */
    private final LocationTemplate project = new LocationTemplate("SWT", "Keystone");

    @Test
    void changeKeepsReasonAndSourceApart() {
        JDomLookupTypeImpl reason = new JDomLookupTypeImpl("SWT", true, "Flood control", "r");
        JDomLookupTypeImpl source = new JDomLookupTypeImpl("SWT", true, "Rated", "s");
        // Reason and source are separate arguments. The accessors must return those same objects,
        // not swap them.
        JDomTurbineChange c = new JDomTurbineChange(new JDomTurbineChangeRef(project, new Date(1000)), reason, source, true);
        assertSame(reason, c.getReason());
        assertSame(source, c.getDischargeComputation());
        assertTrue(c.isUndefined());
        assertFalse(c.isProtected());
        assertEquals(new Date(1000), c.getChangeDate());
    }

    @Test
    void mergeWindowAndDelete() throws Exception {
        JDomProjectTurbineChanges changes = new JDomProjectTurbineChanges(project);
        // A sorted map holds three changes keyed at 100, 200 and 300 ms.
        TreeMap<Date, ITurbineChange> supple = new TreeMap<>();
        for (long t : new long[] { 100, 200, 300 }) {
            supple.put(new Date(t), new JDomTurbineChange(new JDomTurbineChangeRef(project, new Date(t))));
        }
        // Merging into an empty history with both flags false adds all three changes.
        changes.mergeOperationalChanges(supple, false, false);
        assertEquals(3, changes.size());

        // A window from 150 to 350 keeps the change at 100, still in force at 150, along with
        // those at 200 and 300. It adds an undefined placeholder at 350.
        JDomProjectTurbineChanges window = (JDomProjectTurbineChanges) changes.windowAndLimit(new Date(150), new Date(350), true, 0, false);
        assertTrue(window.getOperationalChanges().containsKey(new Date(100)), "change in force at the start is kept");
        assertTrue(window.getOperationalChange(new Date(350)).isUndefined(), "undefined placeholder at the window end");
        // The window map stores the requested end under the requested start.
        assertEquals(new Date(350), window.getTimeWindowMap().get(new Date(150)));
        // Dropping the placeholder leaves the changes at 100, 200 and 300, so the size is three.
        window.clearUndefinedChanges();
        assertEquals(3, window.size());

        Set<Date> del = new HashSet<>();
        del.add(new Date(200));
        // Deleting by date removes only the change at 200.
        changes.deleteOperationalChanges(del);
        assertNull(changes.getOperationalChange(new Date(200)));

        JDomProjectTurbineChanges other = new JDomProjectTurbineChanges(new LocationTemplate("SWT", "Other"));
        // Merging the history of a different project raises the asserted exception.
        assertThrows(hec.data.j.class, () -> changes.mergeOperationalChanges(other, true, true));
    }

    @Test
    void outletAndTurbineXmlRoundTrip() throws Exception {
        Location loc = new Location("SWT", "Keystone-Turbine1");
        loc.setPublicName("Unit 1");
        JDomCharacteristicTypeRef ch = new JDomCharacteristicTypeRef("SWT", "Francis");
        // The turbine gets the project, its own location, a characteristic reference and null as
        // the last argument.
        JDomTurbineImpl turbine = new JDomTurbineImpl(project, loc, ch, null);
        // The XML round trip must keep equality, the location name and the public name.
        JDomTurbineImpl copy = new JDomTurbineImpl(x.getRootElement(turbine.toXmlString()));
        assertEquals(turbine, copy);
        assertEquals("Keystone-Turbine1", copy.getName());
        assertEquals("Unit 1", copy.getLocation().getPublicName());

        JDomOutletImpl outlet = new JDomOutletImpl(project, new Location("SWT", "Keystone-Gate1"), ch, null);
        // The copy constructor keeps the parent project, and this outlet reports reservoir inflow.
        JDomOutletImpl back = new JDomOutletImpl(outlet);
        assertEquals(outlet, back);
        assertEquals(project, back.getParentLocationRef());
        assertTrue(back.isReservoirInflow());
    }
}
