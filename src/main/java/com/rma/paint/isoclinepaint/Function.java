package com.rma.paint.isoclinepaint;

/**
 * A function of one argument.
 */
public interface Function<A, R>
{
	R compute(A a);
}
