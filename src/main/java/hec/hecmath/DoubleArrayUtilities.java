package hec.hecmath;

import java.util.function.DoubleUnaryOperator;

/**
 * This class provides static utility methods for arrays of doubles.
 * 
 * This class stands apart from some of the other classes in this package in that
 * it is intended to be used as a generic set of reusable capabilities for array
 * types, to facilitate in the creation of the higher level classes.
 * 
 *
 */
public final class DoubleArrayUtilities {
	/**
	 * When monotolically enforcing sorting order on double arrays,
	 * this tolerance is used when setting values to be strictly less
	 * than or strictly greater than an adjacent value.
	 */
	private static final double tolerance = 0.00001;
	
	// prevent instantiation
	private DoubleArrayUtilities(){}
	
	/**
	 * interpolates a value on a tuple of two arrays
	 * @param key value (from one of the two arrays provided) that needs interpolating
	 * @param x array corresponding to the key value
	 * @param y array to do the actual interpolation on
	 * @return
	 */
	public static double interpolatePairedArrays(double key, double[]x, double[]y){
		// find the array element that is right before our key in
		// the x array ( find the right column )
		int arrayKeyIndex = DoubleArrayUtilities.binarySearch(key, x);
		// The index returned is never above x.length-2, so x[i+1] is always in range. Keys outside
		// x are extrapolated along the first or last segment.
		return DoubleArrayUtilities.interpolate(key, x[arrayKeyIndex], y[arrayKeyIndex],
				x[arrayKeyIndex+1], y[arrayKeyIndex+1]);
	}
	
	/**
	 * returns an index into a sorted array for which this searchKey can be interpolated from.
	 * @param searchKey value that needs interpolating
	 * @param sortedArray
	 * @return index
	 */
	public static int binarySearch(double searchKey, double[] sortedArray){
		// Direction is taken from the first two elements only, so the array needs at least two
		// values, and equal first values select the descending search. Example: for {1,2,3,4}, key
		// 2.5 gives 1 (the segment 2..3), key 0 gives 0 and key 10 gives 2.
		int indexOfSearchKey;
		// if the array is ascending order...
		if(sortedArray[1] - sortedArray[0] > 0)
			indexOfSearchKey = DoubleArrayUtilities.binarySearchAscending(sortedArray, 0, sortedArray.length-1, searchKey);
		// otherwise it's in descending order
		else
			indexOfSearchKey = DoubleArrayUtilities.binarySearchDescending(sortedArray, 0, sortedArray.length-1, searchKey);
		// if we don't find a value in our array that matches the search key, then we'll get
		// a negative result, in which case we need to determine the array index that we do whant to interpolate from
		if(indexOfSearchKey < 0)
			indexOfSearchKey = DoubleArrayUtilities.clampInsertionIndex(sortedArray, indexOfSearchKey);
		return indexOfSearchKey;
	}

	/** The adjustment step at v: relative to its size, never zero, whatever its sign. */
	private static double step(double v){
		return Math.max(Math.abs(v)*tolerance, tolerance);
	}

	/**
	 * Given an array which may not be have strictly decreasing property,
	 * this algorithm will make a minimal adjustment to the array in order
	 * to guarantee the array is strictly decreasing.
	 * It will only make adjustments where they are needed.
	 *   
	 * @param array to be tweaked
	 * @param index at which tweaking should occur
	 * @return whether a tweak was made.
	 */
	public static boolean enforceMontonicallyDecreasing(double[] array, int index){
		// The element at index is the anchor and is never changed. Each pass compares against the
		// already adjusted neighbour, so one change can cascade to the end. The step is relative:
		// after 100, an equal or larger value becomes 99.999; the step is never below the tolerance, so 0 and negatives work too.
		boolean tweaked = false;
		for(int i = index; i < array.length-1; i++){
			if(array[i+1] >= array[i]){
				tweaked = true;
				array[i+1] = array[i] - step(array[i]);
			}
		}
		for(int i = index; i > 0; i--){
			if(array[i-1] <= array[i]){
				tweaked = true;
				array[i-1] = array[i] + step(array[i]);
			}
		}
		return tweaked;
	}

	/**
	 * Given an array which may not be have strictly increasing property,
	 * this algorithm will make a minimal adjustment to the array in order
	 * to guarantee the array is strictly increasing.
	 * It will only make adjustments where they are needed.
	 *   
	 * @param array to be tweaked
	 * @param index at which tweaking should occur
	 */
	public static void enforceMontonicallyIncreasing(double[] array, int index){
		// These are the same two passes as the decreasing form, mirrored: after 100, an equal or
		// smaller value becomes 100.001. No flag is returned.
		for(int i = index; i < array.length-1; i++){
			if(array[i+1] <= array[i]){
				array[i+1] = array[i] + step(array[i]);
			}
		}
		for(int i = index; i > 0; i--){
			if(array[i-1] >= array[i]){
				array[i-1] = array[i] - step(array[i]);
			}
		}
	}

	/**
	 * Creates a newly allocated monotonically increasing or decreasing list of values
	 * @param numPoints needed for result
	 * @param x1 starting value
	 * @param x2 ending value
	 * @return array of values according to the specifications above
	 */
	public static double[] linearInterpolationFill(int numPoints, double x1, double x2){
		double[] tempX = new double[numPoints];
		// Both ends are included. For example, 5 points from 0 to 10 give 0, 2.5, 5, 7.5, 10.
		double deltaX = numPoints > 1 ? (x2-x1)/(numPoints-1) : 0;
		for(int i = 0; i < numPoints; i++){
			tempX[i] = i*deltaX + x1;
		}
		return tempX;
	}

	/**
	 * if the key that we're looking for is below our lowest value or above our highest value
	 * then we're going to extrapolate the value along the first or last two elements,
	 * respectively ( :::: index -2 ::::), hence the magic number -2.
	 * @param sortedArray
	 * @param indexOfSearchKey
	 * @return
	 */
	private static int clampInsertionIndex(double[] sortedArray, int indexOfSearchKey){
		// The search encodes insertion point p as -(p+1), so this yields p-1, the element just
		// below the key. Clamping to [0, length-2] keeps a full segment for extrapolation.
		int searchIndex = -indexOfSearchKey -2;
		if(searchIndex < 0)
			searchIndex = 0;
		if(searchIndex > (sortedArray.length-2))
			searchIndex = sortedArray.length-2;
		return searchIndex;
	}
	
	/**
	 * linear interpolator
	 * @param key value needing interpolation
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return interpolant value
	 */
	public static Double interpolate(Double key, Double x1, Double y1, Double x2, Double y2){
		Double b = (key - x1);
		// Example: key 2.5 between (2, 10) and (3, 20) gives m = 10, b = 0.5 and a result of 15.
		Double m = (y2 - y1)/(x2 - x1);
		return y1 + (m*b);
	}
	

	/**
	 * binary search changed to work with doubles instead of Object types 
	 * and for use on ascending order arrays.
	 */
	private static int binarySearchAscending(double[] a, int fromIndex, int toIndex,
										double key) {
		int lowerIndex = fromIndex;
		// Starting one below toIndex means a[toIndex] is never examined. Callers pass length-1, so
		// any match found is at most length-2.
		int upperIndex = toIndex - 1;
		int mid;
		double midVal;
		while (lowerIndex <= upperIndex) {
			mid = (lowerIndex + upperIndex) >>> 1;
			midVal = a[mid];
			if (midVal < key) 
				lowerIndex = mid + 1;  
			else if (midVal > key)
				upperIndex = mid - 1;  
			// equal by comparison: fall back to the bit patterns
			// to tell apart values such as 0.0/-0.0 and NaN
			else if (Double.doubleToLongBits(midVal) == Double.doubleToLongBits(key))
				return mid; 
			else if (Double.doubleToLongBits(midVal) < Double.doubleToLongBits(key))
				lowerIndex = mid + 1;  
			else
				upperIndex = mid - 1;
		}
		// Misses come back as -(insertion point + 1), which is always negative.
		return -(lowerIndex + 1); 
	}
	/**
	 * binary search changed to work with doubles instead of Object types 
	 * and for use on descending order arrays.
	 */
	private static int binarySearchDescending(double[] a, int fromIndex, int toIndex,
										double key) {
		int lowerIndex = fromIndex;
		int upperIndex = toIndex - 1;
		int mid;
		double midVal;
		while (lowerIndex <= upperIndex) {
			mid = (lowerIndex + upperIndex) >>> 1;
			midVal = a[mid];
			if (midVal > key) 
				lowerIndex = mid + 1;  
			else if (midVal < key)
				upperIndex = mid - 1;  
			// equal by comparison: fall back to the bit patterns
			// to tell apart values such as 0.0/-0.0 and NaN
			else if (Double.doubleToLongBits(midVal) == Double.doubleToLongBits(key))
				return mid; 
			else if (Double.doubleToLongBits(midVal) > Double.doubleToLongBits(key))
				lowerIndex = mid + 1;  
			else
				upperIndex = mid - 1;
		}
		return -(lowerIndex + 1); 
	}
	
	/**
	 * utility method for applying a transform to an array of values
	 * @param transform to be applied
	 * @param array to be acted upon
	 */
	public static void arrayTransform(DoubleUnaryOperator transform, double[] array){
		arrayFunctionalFill(transform, array, array);
	}
	
	/**
	 * utility method for filling an array with the transformed
	 * items of another array
	 * @param transform to be applied
	 * @param arrayToBeTransformed
	 * @param result array receiving the transformed values
	 */
	public static void arrayFunctionalFill(DoubleUnaryOperator transform, double[] arrayToBeTransformed, double[] result){
		for(int i = 0; i < result.length; i++){
			// The loop runs over result, so the source must be at least as long. Source and result
			// may be the same array.
			result[i] = transform.applyAsDouble(arrayToBeTransformed[i]);
		}
	}
	
	// utility method for copying a 2d array
	public static double[][] copyArray(double[][] array){
		// Every row is sized from row 0, so the input must be non-empty and rectangular.
		double[][] tempArray = new double[array.length][array[0].length];
		for(int i = 0; i < array.length; i++){
			arrayFunctionalFill(DoubleArrayUtilities::identity, array[i], tempArray[i]);
		}
		return tempArray;
	}
	
	// utility method for copying a 1d array
	public static double[] copyArray(double[] array){
		double[] tempArray = new double[array.length];
		arrayFunctionalFill(DoubleArrayUtilities::identity, array, tempArray);
		return tempArray;
	}
	
	private static double identity(Double d){
		return d;
	}
}
