package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The seasonal-record dialog's close button: counts as Cancel. */
class WindowCloseListener extends WindowAdapter
{
  private final SeasonalRecordJDialog _dialog;

  WindowCloseListener(SeasonalRecordJDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    _dialog.onWindowClosing(e);
  }
}
