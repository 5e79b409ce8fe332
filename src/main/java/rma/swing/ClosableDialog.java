package rma.swing;

/**
 * A dialog that is asked before it closes: closeDialog answers whether it closed.
 */
public interface ClosableDialog
{
	boolean closeDialog();
}
