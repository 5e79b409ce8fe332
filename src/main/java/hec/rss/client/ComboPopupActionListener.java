/*
 * Passes combo box action events to the owning panel's comboSelectionChanged, dropping any event
 * that fires while the combo's popup list is showing.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboPopupActionListener implements ActionListener
{
    final AbstractModelVariablePanel panel;

    ComboPopupActionListener(AbstractModelVariablePanel aAbstractModelVariablePanel)
    {
        panel = aAbstractModelVariablePanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        JComboBox cb = (JComboBox) e.getSource();
        // With the list still open, the panel hears nothing; it reacts only to an event fired once
        // the popup is hidden.
        if (cb.isPopupVisible())
        {
            return;
        }

        panel.comboSelectionChanged(e.getSource());
    }
}
