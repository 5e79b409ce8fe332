/*
 * Tests DoubleInterpolationTable lookups on a table filled from a function, and the monotonic
 * fixes in DoubleArrayUtilities, including ties at zero and at negative values.
 */
package hec.hecmath;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** C5: 2-D interpolation table and the monotonic helpers. */
class DoubleInterpolationTableTest {
	@Test
	void bilinearAndInverseLookup() {
		// table[x][y] = 10*x + y
		double[] x = {0, 1, 2};
		double[] y = {0, 10};
		double[][] t = new double[3][2];
		DoubleInterpolationTable table = new DoubleInterpolationTable(x, y, t);
		table.functionalTableDefinition((a, b) -> 10 * a + b);
		// At x 1.5 and y 5 the table gives 10*1.5 + 5 = 20; interpolateY inverts this by solving
		// 15 + y = 20 for y = 5. Min and max come from the corners (0,0) and (2,10).
		assertEquals(20.0, table.interpolate(1.5, 5), 1e-9);
		assertEquals(5.0, table.interpolateY(1.5, 20), 1e-9);
		assertEquals(0.0, table.getMin(), 1e-9);
		assertEquals(30.0, table.getMax(), 1e-9);
		// Repeated x values are refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new DoubleInterpolationTable(new double[] {1, 1}, y, new double[2][2]));
	}

	@Test
	void monotonicEnforcementWorksAtZeroAndBelow() {
		double[] up = {-2, -2, 0, 0, 5};
		DoubleArrayUtilities.enforceMontonicallyIncreasing(up, 0);
		// Each element must end strictly greater than the one before, so both the pair of -2 and
		// the pair of 0 must be split.
		for (int i = 1; i < up.length; i++) assertTrue(up[i] > up[i - 1], "at " + i);
		double[] down = {0, 0, -3, -3};
		// enforceMontonicallyDecreasing returns true for this input, and the ties at 0 and at -3
		// must then be strictly decreasing.
		assertTrue(DoubleArrayUtilities.enforceMontonicallyDecreasing(down, 0));
		for (int i = 1; i < down.length; i++) assertTrue(down[i] < down[i - 1], "at " + i);
	}
}
