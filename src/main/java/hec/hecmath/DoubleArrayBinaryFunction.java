package hec.hecmath;

/** A function of two double arrays giving a double (e.g. a weighted average). */
@FunctionalInterface
public interface DoubleArrayBinaryFunction {
	double apply(double[] a, double[] b);
}
