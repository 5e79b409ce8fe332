/*
 * Shows a combo box's dropdown at a width that can exceed the box. createPopup installs a
 * SteppedComboPopup, whose show takes the box's popup size, sets a height for the maximum row
 * count, sizes the scroller, syncs the list selection, then opens below the box.
 */
package rma.swing;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.ComboBoxUI;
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
        BasicComboPopup popup = new SteppedComboPopup(this, comboBox);
        // Reports the combo box as the popup's accessible parent.
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }

    /**
     * The popup of a RmaSteppedComboBox: as wide as the box's getPopupSize, which may be wider than
     * the box itself, and as high as the box's maximum row count.
     */
    static class SteppedComboPopup extends BasicComboPopup
    {
        final ComboBoxUI ui;

        SteppedComboPopup(ComboBoxUI ui, JComboBox combo)
        {
            super(combo);
            this.ui = ui;
        }

        /** Width from getPopupSize, height for the maximum row count. */
        Dimension popupSize()
        {
            // For a RmaSteppedComboBox the width comes from getPopupSize, which is at least the
            // box width; any other combo falls back to its own size.
            Dimension size = comboBox instanceof RmaSteppedComboBox ? ((RmaSteppedComboBox) comboBox).getPopupSize()
                : comboBox.getSize();
            // Only the height is replaced, so the chosen width is kept.
            size.setSize(size.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
            return size;
        }

        @Override
        public void show()
        {
            Dimension size = popupSize();
            // A y of the box height puts the popup's top edge at the box's bottom edge.
            Rectangle bounds = computePopupBounds(0, comboBox.getBounds().height, size.width, size.height);
            scroller.setMaximumSize(bounds.getSize());
            scroller.setPreferredSize(bounds.getSize());
            scroller.setMinimumSize(bounds.getSize());
            list.invalidate();
            int selected = comboBox.getSelectedIndex();
            // An index of -1 means nothing is selected, so the list is cleared rather than set.
            if (selected == -1)
            {
                list.clearSelection();
            }
            else
            {
                list.setSelectedIndex(selected);
            }
            list.ensureIndexIsVisible(list.getSelectedIndex());
            setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
            show(comboBox, bounds.x, bounds.y);
        }
    }
}
