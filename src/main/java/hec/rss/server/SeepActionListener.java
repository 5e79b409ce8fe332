/*
 * Hands each action event to LossesPanel's static seepActionPerformed for the panel given at
 * construction; the event itself is not passed on.
 */
package hec.rss.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the losses panel.
 */

class SeepActionListener
  implements ActionListener
{
  final LossesPanel panel;

  SeepActionListener(LossesPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent arg0)
  {
    LossesPanel.seepActionPerformed(this.panel);
  }
}
