package rma.lang;

/**
 * A single valued function y = f(x), e.g. for a root search.
 */
public interface RmaSVFunction
{
	double evaluate(double x);
}
