package rma.swing;

import java.awt.event.ActionEvent;

/**
 * Told when a button of a ButtonCmdPanel is pressed; the event's id is the button's id
 * (ButtonCmdPanel.OK_BUTTON, CANCEL_BUTTON, ...).
 */
public interface ButtonCmdPanelListener
{
	void buttonCmdActionPerformed(ActionEvent e);
}
