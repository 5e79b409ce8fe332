/*
 * Round-trips a pump accounting record through XML and its copy constructor, and checks that an
 * undefined record is invalid. It also checks that a pump copy keeps or overrides its type and
 * gets its own equal parent location.
 */
package hec.data.watersupply;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.location.LocationTemplate;
import hec.data.lookup.JDomLookupTypeImpl;
import hec.data.x;

import java.util.Date;

import org.junit.jupiter.api.Test;

class JDomWaterSupplyPumpAccountingImplTest {

    @Test
    void xmlRoundTripAndUndefinedFlow() {
        LocationTemplate project = new LocationTemplate("SWT", "Keystone");
        JDomWaterUserContractRef contract = new JDomWaterUserContractRef(project, "City", "C-1");
        LocationTemplate pump = new LocationTemplate("SWT", "Keystone-Pump1");
        // The start is exactly 365 days' worth of milliseconds after the epoch.
        Date start = new Date(86400000L * 365);
        JDomWaterSupplyPumpAccountingImpl acc = new JDomWaterSupplyPumpAccountingImpl(contract, pump, start);
        acc.setAccountingFlow(12.5);
        acc.setAccountingRemarks("spring");
        acc.setPhysicalTransferType(new JDomLookupTypeImpl("SWT", true, "Pipeline", "pipe"));
        // A record with contract, pump, start and flow set counts as valid.
        assertTrue(acc.isValid());

        // XML out and back must keep every field set above, including the contract name and the
        // display text of the transfer type.
        JDomWaterSupplyPumpAccountingImpl back = new JDomWaterSupplyPumpAccountingImpl(x.getRootElement(acc.toXmlString()));
        assertEquals(acc, back);
        assertEquals(12.5, back.getAccountingFlow(), 1e-9);
        assertEquals("spring", back.getAccountingRemarks());
        assertEquals("Pipeline", back.getPhysicalTransferType().getDisplayValue());
        assertEquals(start, back.getTransferStartDatetime());
        assertEquals("C-1", back.getWaterUserContractRef().getContractName());

        // After setUndefined the record is invalid and its flow is negative infinity, which the
        // copy constructor carries over.
        acc.setUndefined();
        assertFalse(acc.isValid());
        assertEquals(Double.NEGATIVE_INFINITY, new JDomWaterSupplyPumpAccountingImpl(acc).getAccountingFlow());
    }

    @Test
    void pumpCopy() {
        JDomWaterSupplyPump p = new JDomWaterSupplyPump(new LocationTemplate("SWT", "Keystone"), null, PumpType.OUT);
        // A null type keeps the type of the source pump, while a given type replaces it.
        JDomWaterSupplyPump copy = new JDomWaterSupplyPump(p, null);
        assertEquals(PumpType.OUT, copy.getPumpType());
        assertEquals(p.getParentLocationRef(), copy.getParentLocationRef());
        // The copy's parent location is equal to the original's but is a separate object.
        assertNotSame(p.getParentLocationRef(), copy.getParentLocationRef());
        assertEquals(PumpType.IN, new JDomWaterSupplyPump(p, PumpType.IN).getPumpType());
    }
}
