package com.rma.paint.isoclinepaint;

/**
 * A function of two arguments, e.g. a value at (time, depth).
 */
public interface BiFunction<A, B, R>
{
	R compute(A a, B b);
}
