/*
 * Tests BaseTSDataSet through FlowDataSet, which only adds a record creator that makes
 * TSRecordImpl objects. A data set is written as Key=Value text and read into a new instance. Its
 * records are then found by name and index, by name and parameter, and by the B and E parts of
 * their DSS pathnames. Other tests cover writing record values to a DSS file, cloning, and a
 * duplicated record index in the input.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E22: a BaseTSDataSet subclass written and read as Key=Value text; records found by name and B/E parts. */
class BaseTSDataSetTest
{
	static class FlowDataSet extends BaseTSDataSet
	{
		FlowDataSet()
		{
			// Every createTSRecord call in these tests builds its record through this creator.
			setTSRecordCreator(TSRecordImpl::new);
		}
	}

	@TempDir
	Path dir;

	@Test
	void writeReadAndFind() throws Exception
	{
		FlowDataSet ds = new FlowDataSet();
		ds.setName("Inflows");
		ds.setDescription("Inflow records");
		ds.setType(BaseTSDataSet.PER_AVG);
		// This record is later found by name and index; the two-argument record below is found by
		// name and parameter, with the parameter compared ignoring case.
		TSRecord a = ds.createTSRecord("Upper", 1, "Flow");
		a.setDSSFilename("in.dss");
		a.setDSSPathname("/BASIN/UPPER/FLOW/01JAN2020/1HOUR/OBS/");
		TSRecord b = ds.createTSRecord("Lower", "Stage");
		b.setDSSPathname("/BASIN/LOWER/STAGE/01JAN2020/1DAY/OBS/");
		assertSame(a, ds.createTSRecord("Upper", 1, "Flow"), "an existing record is reused");

		Path f = dir.resolve("inflows.tsd");
		// The read below finds everything, so the text is on disk by the time writeFile returns.
		assertTrue(ds.writeFile(new BufferedWriter(new FileWriter(f.toFile()))));

		FlowDataSet back = new FlowDataSet();
		assertTrue(back.readFile(new BufferedReader(new FileReader(f.toFile()))));
		assertEquals("Inflows", back.getName());
		assertEquals("Inflow records", back.getDescription());
		assertEquals(BaseTSDataSet.PER_AVG, back.getType());
		assertEquals(2, back.getTSRecordCount());
		TSRecord r = back.getTSRecord("Upper", 1);
		assertNotNull(r);
		assertEquals("in.dss", r.getDSSFilename());
		assertEquals("Flow", r.getParamName());
		assertEquals("Lower", back.getTSRecord("Lower", "stage").getName());

		// B and E parts (the E part is the 5th part, not the C part)
		assertEquals("Upper", back.getTSRecordByPathParts("UPPER", "1HOUR").getName());
		// Matching ignores case, so lower and 1day find LOWER and 1DAY.
		assertEquals("Lower", back.getTSRecordByPathParts("lower", "1day").getName());
		assertNull(back.getTSRecordByPathParts("UPPER", "FLOW"));
		// An empty E part matches no record.
		assertNull(back.getTSRecordByPathParts("UPPER", ""));
		// 7 is not an accepted type, so setType returns false.
		assertTrue(!back.setType(7));
	}

	@Test
	void failedRecordWriteIsReported()
	{
		FlowDataSet ds = new FlowDataSet();
		// One day from midnight to midnight; step count 1 with unit code 2 gives the hourly steps
		// that match the 1HOUR pathnames.
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
		rtw.setTimeStep(1, 2);
		TSRecord upper = ds.createTSRecord("Upper", 1, "Flow");
		upper.setDSSFilename(dir.resolve("out.dss").toString());
		upper.setDSSPathname("//UPPER/FLOW//1HOUR/RUN/");
		// Initializing against the window gives the record values, which writeTSRecords needs in
		// order to write it.
		upper.initialize(rtw);
		assertTrue(ds.writeTSRecords());

		// the second record has no values yet, so it cannot be written
		TSRecord lower = ds.createTSRecord("Lower", 1, "Flow");
		lower.setDSSFilename(dir.resolve("out.dss").toString());
		lower.setDSSPathname("//LOWER/FLOW//1HOUR/RUN/");
		// One record that cannot be written makes the whole call return false, even though Upper
		// can still be written.
		assertFalse(ds.writeTSRecords());
	}

	@Test
	void aCloneMakesRecordsWithTheSameCreator() throws Exception
	{
		TSDataSet ds = new TSDataSet();
		// An anonymous subclass, so its records can be told apart from plain TSRecordImpl objects.
		ds.setTSRecordCreator(() -> new TSRecordImpl() { });
		TSDataSet copy = (TSDataSet) ds.clone();
		// The clone keeps the creator, so its records are of the anonymous subclass.
		assertFalse(copy.createTSRecord("Upper", "Flow").getClass() == TSRecordImpl.class);
	}

	@Test
	void duplicateIndexIsIgnored() throws Exception
	{
		Path f = dir.resolve("dup.tsd");
		try (BufferedWriter w = new BufferedWriter(new FileWriter(f.toFile())))
		{
			// Both records claim index 0; the second is ignored, and reading still succeeds.
			w.write("TSDataSet Name=Dup\nTSRecord=0\nTSRecord Name=A\nTSRecord End\nTSRecord=0\nTSRecord Name=B\nTSRecord End\n");
		}
		FlowDataSet ds = new FlowDataSet();
		assertTrue(ds.readFile(new BufferedReader(new FileReader(f.toFile()))));
		assertEquals(1, ds.getTSRecordCount());
		assertEquals("A", ((TSRecord) ds.getTSRecords().get(0)).getName());
	}
}
