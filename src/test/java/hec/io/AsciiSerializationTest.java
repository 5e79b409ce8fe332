/*
 * Round-trips objects through the ASCII form. HecAsciiSerializer writes an object's fields to a
 * writer. HecAsciiDeserializer fills a separate, existing instance from that text and returns
 * whether it succeeded. Part and Thing are field holders that cover the kinds of field handled.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The ASCII object form written by G reads back through HecAsciiDeserializer. */
class AsciiSerializationTest {
	static class Part {
		String label = "";
		double[] values;
	}

	/**
	 * Private fields of many kinds (text with a newline, int, HecTime, nested object, list, map
	 * and enum) must each be restored, while the transient field is left alone.
	 */
	static class Thing {
		private String name;
		private int count;
		private HecTime when = new HecTime();
		private Part part;
		private List<String> tags = new ArrayList<>();
		private Map<String, Integer> codes = new LinkedHashMap<>();
		private DataContainer.VERTICAL_DATUM datum;
		private transient String skipped = "keep";
	}

	@Test
	void fieldsRoundTrip() throws Exception {
		Thing t = new Thing();
		t.name = "two\nlines";
		t.count = 7;
		t.when = new HecTime("01Mar2021 1230");
		t.part = new Part();
		t.part.label = "p";
		t.part.values = new double[] {1.5, 2.5};
		t.tags.add("a");
		t.codes.put("x", 3);
		t.datum = DataContainer.VERTICAL_DATUM.NAVD88;
		StringWriter sw = new StringWriter();
		BufferedWriter bw = new BufferedWriter(sw);
		// The BufferedWriter is never flushed or closed here, yet sw.toString() is read back, so
		// serializeObject is relied on to flush its output.
		new HecAsciiSerializer(bw).serializeObject(t);

		Thing back = new Thing();
		back.skipped = "mine";
		// The target's transient field is preset to mine and survives the read, showing that the
		// transient field is left untouched.
		assertTrue(new HecAsciiDeserializer(new BufferedReader(new StringReader(sw.toString()))).deserializeObject(back));
		assertEquals("two\nlines", back.name);
		assertEquals(7, back.count);
		assertTrue(back.when.equalTo(t.when));
		assertArrayEquals(new double[] {1.5, 2.5}, back.part.values);
		assertEquals(List.of("a"), back.tags);
		assertEquals(3, back.codes.get("x"));
		assertEquals(DataContainer.VERTICAL_DATUM.NAVD88, back.datum);
		assertEquals("mine", back.skipped);
		// Text that is not in the ASCII form returns false rather than throwing.
		assertFalse(new HecAsciiDeserializer(new BufferedReader(new StringReader("junk"))).deserializeObject(new Thing()));
	}

	@Test
	void trailingSpacesOfAStringAreKept() throws Exception {
		Part p = new Part();
		// Two trailing spaces must survive the write and the read.
		p.label = "Dam 1  ";
		StringWriter sw = new StringWriter();
		new HecAsciiSerializer(new BufferedWriter(sw)).serializeObject(p);

		Part back = new Part();
		assertTrue(new HecAsciiDeserializer(new BufferedReader(new StringReader(sw.toString()))).deserializeObject(back));
		assertEquals("Dam 1  ", back.label);
	}
}
