/*
 * Writes one paired-data record to a temporary DSS file, then points PairedDataPanel at it and at
 * a name the file lacks. A readable record fills the panel with its y values and leaves it
 * unmodified. An unreadable name still yields a container that carries that name and has zero
 * ordinates.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.DSSIdentifier;
import hec.io.PairedDataContainer;

/** G9: the DSS File card of the table global variable (DSSFilePanel) names and reads a paired-data record. */
class PairedDataPanelTest
{
	@TempDir
	Path dir;

	@Test
	void readsTheNamedRecordOrNamesAnUnreadableOne() throws Exception
	{
		String file = dir.resolve("tables.dss").toString();
		DSSFile out = DSS.open(file);
		PairedDataContainer pdc = new PairedDataContainer();
		pdc.fullName = "/B/L/ELEV-FLOW///T/";
		// One curve over two x values, so yOrdinates[0] is {10, 20}.
		pdc.setValues(new double[] {1, 2}, new double[][] {{10, 20}});
		out.write(pdc);
		out.close();

		PairedDataPanel p = new PairedDataPanel(null);
		// Before fillPanel runs there is no container at all.
		assertNull(p.getPairedDataContainer(), "nothing named");
		p.fillPanel(new DSSIdentifier(file, "/B/L/ELEV-FLOW///T/"));
		// Loading a record does not count as an edit.
		assertFalse(p.isModified());
		assertArrayEquals(new double[] {10, 20}, p.getPairedDataContainer().yOrdinates[0]);

		p.fillPanel(new DSSIdentifier(file, "/B/L/NONE///T/"));
		PairedDataContainer missing = p.getPairedDataContainer();
		// The missing record is reported under the name that was asked for.
		assertEquals("/B/L/NONE///T/", missing.fullName);
		assertEquals(0, missing.numberOrdinates);
	}
}
