/*
 * Forwards a window-closing event to the editor's own closing handler, but only when the event's
 * source is that same editor window.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AlternativeEditorWindowAdapter extends WindowAdapter {
  final AlternativeEditor aEditor;

  AlternativeEditorWindowAdapter(AlternativeEditor paramAlternativeEditor) {
    this.aEditor= paramAlternativeEditor;
  }

  @Override
  public void windowClosing(WindowEvent paramWindowEvent) {
    if (paramWindowEvent.getSource() == this.aEditor)
      this.aEditor.this_windowClosing(paramWindowEvent);
  }
}
