/*
 * Resets the panel's font chooser to plain Dialog at 12 points, then applies it the same way the
 * apply listener does.
 */
package hec.client;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFontActionListener implements ActionListener
{

final OptionsFontPanel panel_;

ResetFontActionListener(OptionsFontPanel panel)
{
    panel_ = panel;
}

@Override
public void actionPerformed(ActionEvent ae)
{
   panel_.fontChooser.setSelectedFont(new Font("Dialog", Font.PLAIN, 12));
   panel_.applyFont();
  
}


}
