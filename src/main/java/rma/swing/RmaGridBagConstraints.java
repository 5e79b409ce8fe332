/*
 * Subclasses GridBagConstraints with constructors that pass every argument unchanged, in the same
 * order, to the superclass, so it can be used wherever GridBagConstraints is expected.
 */
package rma.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with the usual constructor.
 */
public class RmaGridBagConstraints extends GridBagConstraints
{
	public RmaGridBagConstraints()
	{
		super();
	}

	public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
		int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}
}
