/*
 * Names the two table axes, X for column keys and Y for row keys, that transformAxis picks
 * between.
 */
package hec.hecmath;

public enum DoubleInterpolationTable$Axis{
		X,Y;
	}
