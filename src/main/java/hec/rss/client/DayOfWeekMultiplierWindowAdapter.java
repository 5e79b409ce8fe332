/*
 * Passes window-closing events on to the day-of-week multiplier dialog's own closing handler and
 * ignores any event whose source is a window other than that dialog.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for the dow multiplier dlg's window close events.
 * 
 */
class DayOfWeekMultiplierWindowAdapter extends WindowAdapter {
  final DayOfWeekMultiplierJDialog  dowDlg;
  DayOfWeekMultiplierWindowAdapter(DayOfWeekMultiplierJDialog paramDayOfWeekMultiplierJDialog) {
    this.dowDlg = paramDayOfWeekMultiplierJDialog;
  }
  @Override
  public void windowClosing(WindowEvent windowevent) {
    if (windowevent.getSource() == dowDlg)
      dowDlg.this_windowClosing(windowevent);
  }
}
