/*
 * Applies the font currently chosen in the font options panel whenever the bound control fires.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontPanelActionListener implements ActionListener
{

final OptionsFontPanel panel_;

FontPanelActionListener(OptionsFontPanel panel)
{
    panel_ = panel;
}

@Override
public void actionPerformed(ActionEvent ae)
{
    panel_.applyFont();
    
}

}
