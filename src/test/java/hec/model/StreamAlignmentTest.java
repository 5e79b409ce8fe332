/*
 * Tests StreamAlignment on two straight reaches: a main stem and a tributary whose first point
 * lies on it, which creating the reaches joins with one junction. The first test queries reaches,
 * the junction's inflows and outflows, nearest points and along-stream distances. The second
 * writes the .align file, reads it into a new alignment, checks the rebuilt links and geometry,
 * then deletes a reach.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.io.Identifier;
import hec.map.WorldPt;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E20: reaches and junctions are made, queried, deleted, and kept in the .align file. */
class StreamAlignmentTest
{
	@TempDir
	Path dir;

	private static StreamPolyLine line(double... en)
	{
		StreamPolyLine l = new StreamPolyLine();
		for (int i = 0; i < en.length; i += 2)
		{
			l.addPoint(new WorldPt(en[i], en[i + 1]));
		}
		return l;
	}

	/** a main stem (0,0)-(0,100) and a tributary ending on it at (0,50) */
	private static StreamAlignment twoReaches()
	{
		StreamAlignment sa = new StreamAlignment();
		sa.setName("Basin");
		sa.createReach(line(0, 0, 0, 100), 1.0);
		sa.createReach(line(0, 50, 50, 100), 1.0);
		return sa;
	}

	@Test
	void buildAndQuery()
	{
		StreamAlignment sa = twoReaches();
		StreamElement main = sa.findReach("Stream 0");
		StreamElement trib = sa.findReach("Stream 1");
		assertNotNull(main);
		assertSame(trib, sa.findReach(1));
		assertEquals(1, sa.getJunctionVector().size());
		StreamJunction j = (StreamJunction) sa.getJunctionVector().get(0);
		Vector in = new Vector(), out = new Vector();
		j.getInflowingStreams(in);
		j.getOutflowingStreams(out);
		assertEquals(Arrays.asList(trib), in);
		assertEquals(Arrays.asList(main), out);
		// The junction at (0,50) sits halfway along the 100-long main stem, at coordinate 0.5.
		assertEquals(0.5, j.getNodeOnStream(main).getStreamCoord(), 1e-9);

		WorldPt near = new WorldPt();
		// (10,20) projects onto the main stem at (0,20), 10 away; the tributary's nearest point,
		// (0,50), is about 31.6 away.
		assertSame(main, sa.findNearestReach(new WorldPt(10, 20), near));
		assertEquals(new WorldPt(0, 20), near);
		// A point 0.2 from the junction lies within the 1.0 tolerance, so the junction is found.
		assertSame(j, sa.findStreamJunction(main, new WorldPt(0.2, 50), 1.0));

		// From the tributary's coordinate 1.0 at (50,100) to the junction at (0,50) is
		// hypot(50,50), and main from 0.5 down to 0.0 adds 50. This places coordinate 0 at a
		// line's first point and 1 at its last, with distance measured toward lower coordinates.
		double expected = Math.hypot(50, 50) + 50;
		assertEquals(expected, sa.findDistanceBetween(trib, 1.0, main, 0.0), 1e-6);
		assertEquals(25, sa.findDistanceBetween(main, 0.75, main, 0.5), 1e-6);
		// -Float.MAX_VALUE means there is no path, because the tributary is not downstream of the
		// main stem.
		assertEquals(-Float.MAX_VALUE, sa.findDistanceBetween(main, 0.5, trib, 0.0), 1e-6);

		Vector nodes = new Vector(Arrays.asList(new Node()));
		// A single node is too few, and the method reports this as returned text rather than by
		// throwing.
		assertEquals("Must specify at least two nodes", sa.getStreamSegmentsByNodes(nodes, new Vector(), new Vector()));
	}

	@Test
	void writeReadAndDelete()
	{
		StreamAlignment sa = twoReaches();
		Identifier id = new Identifier(dir.resolve(StreamAlignment.FILE_NAME).toString());
		assertTrue(sa.writeFile(id));
		assertFalse(sa.isModified());
		assertFalse(dir.resolve("stream.prj").toFile().exists(), "no projection, no .prj file");

		StreamAlignment back = new StreamAlignment();
		assertTrue(back.readFile(id));
		assertEquals("Basin", back.getName());
		assertEquals(2, back.getElementVector().size());
		assertEquals(sa.getNodeVector().size(), back.getNodeVector().size());
		StreamElement trib = back.findReach("Stream 1");
		assertEquals(2, trib.getNodeVector().size());
		StreamJunction j = (StreamJunction) back.getJunctionVector().get(0);
		// After reading, the junction's node on the main stem links to the reach object held by
		// the new alignment.
		assertSame(back.findReach("Stream 0"), j.getNodeOnStream(back.findReach("Stream 0")).getStream());
		assertEquals(100, back.findReach(0).getLine().getLength(), 1e-9);

		assertTrue(back.deleteReach("Stream 1"));
		assertTrue(back.getJunctionVector().isEmpty(), "a junction left with one node goes");
		assertEquals(1, back.getElementVector().size());
		// Deleting a reach that is already gone returns false.
		assertFalse(back.deleteReach("Stream 1"));
		assertEquals("Stream 2", back.newStreamElement().getName(), "indices are not reused");
	}
}
