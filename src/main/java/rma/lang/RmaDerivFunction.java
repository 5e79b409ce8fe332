package rma.lang;

/**
 * Right hand side of a system of ordinary differential equations: fills der with dy/dt at
 * (time, state). delta is the step being taken and tmp a scratch array of the state's length.
 */
public interface RmaDerivFunction
{
	void evaluate(double time, double[] state, double[] der, double delta, double[] tmp);
}
