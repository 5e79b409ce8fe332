/*
 * Relays a window-closing event to the existing-rule dialog's own closing handler when, and only
 * when, the event's source is that dialog.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for this dialog's window close events.
 */
class ExistingRuleWindowAdapter extends WindowAdapter {
  final ExistingRuleDlg er;
  ExistingRuleWindowAdapter(ExistingRuleDlg paramExistingRuleDlg) {
    this.er = paramExistingRuleDlg;
  }
  @Override
  public void windowClosing(WindowEvent windowevent) {
    if (windowevent.getSource() == er)
      er.this_windowClosing(windowevent);
  }
}
