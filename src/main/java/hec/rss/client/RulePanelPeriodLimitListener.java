/*
 * Calls editPeriodAverageLimit on the RulePanel given at construction for every action event,
 * whatever its source.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RulePanelPeriodLimitListener implements ActionListener {
    
    RulePanel d;
    
    RulePanelPeriodLimitListener(RulePanel d)
    {
        this.d = d;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        d.editPeriodAverageLimit();
    }
    
    
}
