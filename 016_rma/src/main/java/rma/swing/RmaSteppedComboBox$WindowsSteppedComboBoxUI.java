package rma.swing;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

class RmaSteppedComboBox$WindowsSteppedComboBoxUI extends BasicComboBoxUI {
    final RmaSteppedComboBox owner;

    RmaSteppedComboBox$WindowsSteppedComboBoxUI(RmaSteppedComboBox
        box) {
        super();
        owner = box;
    }

    @Override
    protected ComboPopup createPopup() {
        BasicComboPopup popup = new RmaSteppedComboBox$WindowsSteppedComboBoxUI$1(this, comboBox);
        // Names the combo box as the popup's accessible parent, so assistive tools treat the list
        // as part of it.
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }
}
