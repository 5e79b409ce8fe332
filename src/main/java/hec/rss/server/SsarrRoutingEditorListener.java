package hec.rss.server;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 *  Cell editor listener for the SSARR routing panel; it takes no action.
 */

class SsarrRoutingEditorListener implements CellEditorListener {
  /**
   * Both callbacks are empty, so this listener never copies edits from the SSARR routing panel
   * anywhere.
   */
  final RoutingPanel.SsarrRoutingPanel panel;

  SsarrRoutingEditorListener(RoutingPanel.SsarrRoutingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingCanceled(ChangeEvent arg0)
  {}

  @Override
  public void editingStopped(ChangeEvent arg0)
  {
  }
}
