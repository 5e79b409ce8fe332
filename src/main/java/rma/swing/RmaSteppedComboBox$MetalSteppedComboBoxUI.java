/*
 * A Metal combo box UI whose createPopup returns the SteppedComboPopup class nested in the Windows
 * variant; owner records the box this UI was made for.
 */
package rma.swing;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * The Metal look of a RmaSteppedComboBox, with its wide popup.
 */
class RmaSteppedComboBox$MetalSteppedComboBoxUI extends MetalComboBoxUI
{
	final RmaSteppedComboBox owner;

	RmaSteppedComboBox$MetalSteppedComboBoxUI(RmaSteppedComboBox box)
	{
		super();
		owner = box;
	}

	@Override
	protected ComboPopup createPopup()
	{
		BasicComboPopup popup = new RmaSteppedComboBox$WindowsSteppedComboBoxUI.SteppedComboPopup(this, comboBox);
		// Setting the accessible parent links the popup into the combo box's accessibility tree.
		popup.getAccessibleContext().setAccessibleParent(comboBox);
		return popup;
	}
}
