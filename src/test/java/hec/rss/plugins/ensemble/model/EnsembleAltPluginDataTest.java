/*
 * Checks how the ensemble plugin data turns a member-list string into member ids, and that its
 * settings survive a write and a read. members() sets a list and collects the ids under a
 * preemptive five-second timeout, so a parser that never finishes fails the test instead of
 * hanging the build. The parsing tests fix the rules: ranges expand in order, each id is
 * zero-padded to six digits, repeats are dropped and bad tokens are skipped. The round-trip test
 * writes the "PlugIn:Ensemble" … "PlugInEnd" block, reads it back from the line after the header,
 * and then checks the report attributes.
 */
package hec.rss.plugins.ensemble.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

/** E14 (member list parsing) and E17 ("PlugIn:Ensemble ... PlugInEnd" round trip). */
class EnsembleAltPluginDataTest
{
	/**
	 * Both arguments to getCollectionNumbers are null, so these cases exercise the member string
	 * alone. The timeout runs the call on another thread and abandons it after five seconds.
	 */
	private static List<String> members(String text)
	{
		EnsembleAltPluginData d = new EnsembleAltPluginData();
		d.setEnsembleMembersString(text);
		return assertTimeoutPreemptively(Duration.ofSeconds(5), () -> d.getCollectionNumbers(null, null));
	}

	@Test
	void membersAreSixDigitIds()
	{
		// "5-9" expands inclusively to five ids, and each number is padded to six digits, so 1
		// becomes "000001".
		assertEquals(Arrays.asList("000001", "000003", "000005", "000006", "000007", "000008", "000009"),
				members("1,3,5-9"));
		// Spaces around tokens are ignored and the order of the string is kept. "2-3" yields 2 and
		// 3, so the trailing "3" is a repeat and adds nothing.
		assertEquals(Arrays.asList("000012", "000002", "000003"), members(" 12 , 2-3, 3"));
		// A range whose two ends are equal yields exactly one id.
		assertEquals(Arrays.asList("000004"), members("4-4"));
		assertTrue(members("").isEmpty());
	}

	@Test
	void badRangesDoNotLoop()
	{
		// an end below the start gives the start only; a bad token is skipped
		assertEquals(Arrays.asList("000007", "000002"), members("7-3,2"));
		// "#-4" has no numeric start, so the whole token is dropped and only 5 is left.
		assertEquals(Arrays.asList("000005"), members("#-4,5"));
	}

	@Test
	void rangesWithAMissingBoundOrLettersAndAnUnsetListDoNotThrow()
	{
		// A range with no end, or with letters for a start, is dropped without an exception; the
		// plain token after it is still read.
		assertEquals(Arrays.asList("000002"), members("5-,2"));
		assertEquals(Arrays.asList("000002"), members("a-3,2"));
		// A list that was never set gives an empty result, not an exception.
		assertTrue(members(null).isEmpty());
	}

	@Test
	void writeThenReadKeepsEverything() throws Exception
	{
		EnsembleAltPluginData d = new EnsembleAltPluginData();
		d.setEnsembleMembersString("1-3,8");
		// The member string and the int array are stored separately, so both are set and both are
		// checked after the read.
		d.setEnsembleArray(new int[] {1, 2, 3, 8});
		d.setUseCompute(true);
		d.setUseMultithreadedCompute(true);
		StringWriter sw = new StringWriter();
		try (BufferedWriter w = new BufferedWriter(sw))
		{
			d.write(w);
		}
		String text = sw.toString();
		assertTrue(text.startsWith("PlugIn:Ensemble"));
		assertTrue(text.trim().endsWith("PlugInEnd"));

		// A line is appended after the block so the test can show that read() consumes through
		// "PlugInEnd" and no further.
		BufferedReader r = new BufferedReader(new StringReader(text + "NextKey=1\n"));
		r.readLine(); // the owner reads the "PlugIn:Ensemble" line
		EnsembleAltPluginData back = new EnsembleAltPluginData();
		back.read(r);
		assertEquals("1-3,8", back.getEnsembleMembersString());
		assertArrayEquals(new int[] {1, 2, 3, 8}, back.getEnsembleArray());
		assertTrue(back.useCompute());
		assertTrue(back.useMultithreadedCompute());
		assertEquals("NextKey=1", r.readLine(), "reading stops at PlugInEnd");
		// Because multithreaded compute was read back as on, the launcher reports the
		// multithreaded name.
		assertEquals("Multithreaded Ensemble Compute Launcher", back.getComputeLauncher().toString());

		org.jdom.Element e = new org.jdom.Element("PlugIn");
		// The report only adds attributes to the element it is given; the first argument is null
		// here.
		back.outputReport(null, e);
		assertEquals("true", e.getAttributeValue("ComputeOn"));
		assertEquals("1-3,8", e.getAttributeValue("EnsembleMemebers"));
		assertEquals("true", e.getAttributeValue("MultithreadedCompute"));
	}
}
