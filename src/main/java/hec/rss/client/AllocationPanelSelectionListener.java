/*
 * Keeps the allocation panel's card area in step with its selector: each action shows the card
 * whose name equals the selected item.
 */
package hec.rss.client;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllocationPanelSelectionListener implements ActionListener
{
    ReleaseAllocationPanel.AllocationPanel panel;
    AllocationPanelSelectionListener(ReleaseAllocationPanel.AllocationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // The item is cast to String because CardLayout finds cards by name. A name no card was
        // added under leaves the current card showing.
        String selected = (String) ReleaseAllocationPanel.AllocationPanel.getSelector(panel).getSelectedItem();
            CardLayout cl = (CardLayout)(ReleaseAllocationPanel.AllocationPanel.getCardPanel(panel).getLayout());
            cl.show(ReleaseAllocationPanel.AllocationPanel.getCardPanel(panel), selected);
    }
        }
