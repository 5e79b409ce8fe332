package hec.hecmath;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

/**
 * This class represents an interpolation table.
 * The table maps 2 independent variables into 1 dependent variable
 * 
 *
 */
public class DoubleInterpolationTable {
	
	// array of x values for columns
	private double[] xValues;
	// array of y values for rows
	private double[] yValues;
	// indexed by [x][y]
	private double[][] table;
	// used to represent an interpolated row when interpolating along x
	// doesn't represent a given column or row
	// is reused to conserve program memory
	private double[] interpolatedRow;
	
	/**
	 * The arrays are kept by reference, not copied. Transforms made here also change the caller's
	 * arrays, and later edits by the caller change this table.
	 */
	public DoubleInterpolationTable(double[] xValues, double[] yValues, double[][] table){
		validate(xValues, yValues, table);
		this.xValues = xValues;
		this.yValues = yValues;
		this.table = table;
		// All interpolated rows share this buffer, so concurrent calls on one instance write to
		// the same array.
		interpolatedRow = new double[this.yValues.length];
	}
	
	/*
	 * xValues represents independent variable represented as columns of table data
	 * yValues represents independent variable represented as rows of table data
	 * table data ideally organized as [x][y] to be iterated upon during column based operations.
	 */
	private void validate(double[] xValues, double[] yValues, double[][] table){
		if(xValues.length != table.length)
			throw new IllegalArgumentException("x value array doesn't have same number of elements as the data has columns");
		// Only column 0 is checked for length. Both axes need at least two values because
		// isMonotonic reads index 1.
		if(yValues.length != table[0].length)
			throw new IllegalArgumentException("y value array doesn't have same number of elements as the data has rows");
		if(!isMonotonic(xValues))
			throw new IllegalArgumentException("x value array is not monotonic");
		if(!isMonotonic(yValues))
			throw new IllegalArgumentException("y value array is not monotonic");
	}

	/**
	 * checks whether array is monotonic and whether it needs to be ascending or descending
	 * @param values
	 * @return whether it's monotonic
	 */
	private boolean isMonotonic(double[] valueArray){
		boolean increasing = false;
		// Equal first values give no direction, so the array is rejected. After that, every step
		// must be strict and in the same direction.
		if((valueArray[1] - valueArray[0]) == 0){
			return false;
		}
		else{
			increasing = ((valueArray[1] - valueArray[0]) > 0)?true:false;
		}
		for(int i = 2; i < valueArray.length; i++){
			Double currentDifference = (valueArray[i] - valueArray[i-1]);
			if(increasing && currentDifference <= 0)
				return false;
			if(!increasing && currentDifference >= 0)
				return false;
		}
		return true;
	}
	
	public double[] getXValues(){
		return DoubleArrayUtilities.copyArray(xValues);
	}
	
	public double[] getYValues(){
		return DoubleArrayUtilities.copyArray(yValues);
	}
	
	/**
	 * fills in the given table with the results off a function
	 * uses the xArray and yArray values as inputs for independent variables of the table
	 * results should be the same mapping of x,y as the interpolation table
	 * 
	 */
	public void functionalTableDefinition(DoubleBinaryOperator tableEquation){
		for(int i = 0; i < xValues.length; i++){
			for(int j = 0; j < yValues.length; j++){
				table[i][j] = tableEquation.applyAsDouble(xValues[i], yValues[j]);
			}
		}
	}
	
	/**
	 * Enforces monotonically increasing columns around the provided y key
	 * @param key, which represents the y value
	 */
	public void enforceMonotonicallyIncreasingColumns(double key){
		// The copy is only searched. The index is the lower bracket of key and stays fixed while
		// each column is adjusted outward from it.
		int index = DoubleArrayUtilities.binarySearch(key, getYValues());
		for(int i = 0; i < xValues.length; i++){
			DoubleArrayUtilities.enforceMontonicallyIncreasing(table[i], index);
		}
	}
	
	/**
	 * Enforces monotonically decreasing columns around the provided y key
	 * @param key, which represents the y value
	 * @return whether tweaking was needed
	 */
	public boolean enforceMonotonicallyDecreasingColumns(double key){
		boolean tweaked = false;
		int index = DoubleArrayUtilities.binarySearch(key, getYValues());
		for(int i = 0; i < xValues.length; i++){
			// The call sits left of || so that it runs for every column, even after a tweak has
			// been found.
			tweaked = DoubleArrayUtilities.enforceMontonicallyDecreasing(table[i], index) || tweaked;
		}
		return tweaked;
	}

	/**
	 * fills in the given table with the results off a function
	 * xArray and yArray mappings will be with column and row indices
	 */
	public void tableDefinition(IntBinaryToDoubleFunction tableEquation){
		for(int i = 0; i < xValues.length; i++){
			for(int j = 0; j < yValues.length; j++){
				// The function receives indices i and j, not axis values;
				// functionalTableDefinition passes the values.
				table[i][j] = tableEquation.applyAsDouble(i, j);
			}
		}
	}
	
	/**
	 * Allows for all values of the table to be transformed
	 * @param transform
	 */
	public void scalarTableTransformation(DoubleUnaryOperator transform){
		for(double[] array : table){
			DoubleArrayUtilities.arrayTransform(transform, array);
		}
	}
	
	/**
	 * Allows for all values of the x or y axis' of the table to be transformed
	 * @param transform
	 * @param axis(x,y)
	 */
	public void transformAxis(DoubleUnaryOperator transform, DoubleInterpolationTable$Axis axis){
		double[] targetedArray = null;
		if(DoubleInterpolationTable$Axis.X.equals(axis))
			targetedArray = xValues;
		else if(DoubleInterpolationTable$Axis.Y.equals(axis))
			targetedArray = yValues;
		
		if(targetedArray != null){
			// Values change in place without the constructor's monotonic check. The transform must
			// keep the axis strictly monotonic for later searches. A null axis changes nothing.
			DoubleArrayUtilities.arrayTransform(transform, targetedArray);
		}
	}
	
	/**
	 * Allows for a summary analysis on the table.
	 * The summary analysis applies the given transform to a single column
	 * Instance used to get averages of a column
	 * @param transform
	 */
	public void columnSummary(DoubleArrayBinaryFunction summaryEquation, double[] summaryArray){
		// must be the size of the xValues array
		if(summaryArray.length != xValues.length)
			throw new IllegalArgumentException("Expecting array of size " + xValues.length 
					+ " but received " + summaryArray.length);
		
		for(int i = 0; i < xValues.length; i++){
			summaryArray[i] = summaryEquation.apply(yValues, table[i]);
		}
	}

	/**
	 * returns the minimum value in the table
	 * @return min;
	 */
	public double getMin(){
		Double min = Double.MAX_VALUE;
		for(double[] array_x : table){
			for(double item_y : array_x){
				if(item_y < min){
					min = item_y;
				}
			}
		}
		return min;
	}
	
	/**
	 * returns the maximum value in the table
	 * @return max
	 */
	public double getMax(){
		// This starts at -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive
		// value. NaN cells never win a comparison and are skipped.
		Double max = -Double.MAX_VALUE;
		for(double[] array_x : table){
			for(double item_y : array_x){
				if(item_y > max){
					max = item_y;
				}
			}
		}
		return max;
	}
	
	/**
	 * Interpolate linearly along the x axis of the table using
	 * the given y value.
	 * assumes that the table is monotonically increasing or decreasing.
	 * @param xKey
	 * @param yKey
	 * @return
	 */
	public double interpolateY(double xKey, double yKey){
		double[] tempY = rowAt(xKey);
		// This is an inverse lookup: the row at xKey serves as the search axis and yKey is matched
		// against table values, so the result is a y-axis value. The row must be strictly
		// monotonic.
		return DoubleArrayUtilities.interpolatePairedArrays(yKey, tempY, yValues);
	}

	/**
	 * Retrieves the row of the table at the given x coordinate
	 * if the x value is not an exact match in the table, the appropriate
	 * row will be computed by interpolating each cell of the two rows between
	 * which the given x is found.
	 * 
	 * @param xKey
	 * @return array of table values for the given x
	 */
	private double[] rowAt(double xKey){
		double[] tempY;
		int xArrayKeyIndex = DoubleArrayUtilities.binarySearch(xKey, xValues);
		// An exact match returns the table row itself; otherwise the shared buffer is returned,
		// which the next call overwrites. Keys outside xValues extrapolate from the end rows.
		if(xValues[xArrayKeyIndex] == xKey){
			tempY = table[xArrayKeyIndex];
		}else{
			tempY = interpolateRows(xKey, xArrayKeyIndex, xArrayKeyIndex+1);
		}
		return tempY;
	}
	
	/**
	 * Interpolate linearly along the y axis using
	 * the given yKey to interpolate the result.
	 * 
	 * The row at xKey is retrieved (interpolated if needed)
	 * and then interpolated against the y values of the table.
	 * 
	 * @param xKey
	 * @param yKey
	 * @return
	 */
	public double interpolate(double xKey, double yKey){
		double[] tempY = rowAt(xKey);
		return DoubleArrayUtilities.interpolatePairedArrays(yKey, yValues, tempY);
	}
	
	/**
	 * Given a location in the x coordinate array (column space) and the indexes to the rows bounding the x value,
	 * compute the row values
	 * @param x
	 * @param xIndex1
	 * @param xIndex2
	 * @return
	 */
	private double[] interpolateRows(double x, int xIndex1, int xIndex2){
		
		for(int i = 0; i < interpolatedRow.length; i++){
			interpolatedRow[i] = DoubleArrayUtilities.interpolate(x, xValues[xIndex1],table[xIndex1][i],
					xValues[xIndex2], table[xIndex2][i]);
		}
		return interpolatedRow;
	}
}
