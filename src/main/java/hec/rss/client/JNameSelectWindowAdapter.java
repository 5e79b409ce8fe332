/*
 * Forwards window-closing events to the name-select dialog's closing handler and acts only on
 * events whose source is that dialog.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JNameSelectWindowAdapter extends WindowAdapter {
  final JNameSelectDialog ns;

  JNameSelectWindowAdapter(JNameSelectDialog paramRSSNameSelectPanel) {
    this.ns = paramRSSNameSelectPanel;
  }

  @Override
  public void windowClosing(WindowEvent windowevent) {
    if (windowevent.getSource() == ns) {
       ns.this_windowClosing(windowevent);
    }
  }
}
