package hec.hecmath;

/** A function of two ints (table indices) giving a double. */
@FunctionalInterface
public interface IntBinaryToDoubleFunction {
	double applyAsDouble(int i, int j);
}
