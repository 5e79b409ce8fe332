package rma.swing;

import javax.swing.ButtonGroup;

/**
 * A ButtonGroup.
 */
public class JButtonGroup extends ButtonGroup
{
}
