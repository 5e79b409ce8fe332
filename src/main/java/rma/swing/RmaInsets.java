/*
 * Holds shared Insets constants whose name digits read top, left, bottom, right, and a factory for
 * new ones.
 */
package rma.swing;

import java.awt.Insets;

/**
 * Shared Insets, named INSETS<top><left><bottom><right>. They are shared: do not change them.
 */
public final class RmaInsets
{
	public static final Insets INSETS0000 = new Insets(0, 0, 0, 0);
	/**
	 * For example, INSETS0500 is 0, 5, 0, 0, which pads only the left side by 5.
	 */
	public static final Insets INSETS0500 = new Insets(0, 5, 0, 0);
	public static final Insets INSETS0505 = new Insets(0, 5, 0, 5);
	public static final Insets INSETS5000 = new Insets(5, 0, 0, 0);
	public static final Insets INSETS5005 = new Insets(5, 0, 0, 5);
	public static final Insets INSETS5500 = new Insets(5, 5, 0, 0);
	public static final Insets INSETS5505 = new Insets(5, 5, 0, 5);
	public static final Insets INSETS5550 = new Insets(5, 5, 5, 0);
	public static final Insets INSETS5555 = new Insets(5, 5, 5, 5);

	private RmaInsets()
	{
	}

	/** A new Insets(top, left, bottom, right). */
	public static Insets insets(int top, int left, int bottom, int right)
	{
		// Each call returns a new object, so the caller can change it without touching the shared
		// constants.
		return new Insets(top, left, bottom, right);
	}
}
