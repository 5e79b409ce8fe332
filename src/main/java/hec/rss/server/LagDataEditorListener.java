package hec.rss.server;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 *   Updates the lag data from the lag table when editing stops.
 */

class LagDataEditorListener implements CellEditorListener {
  final RoutingPanel panel;

  LagDataEditorListener(RoutingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingCanceled(ChangeEvent arg0)
  {}

  @Override
  public void editingStopped(ChangeEvent arg0)
  {
    // Copies the lag table into _lagData only when an edit completes. Cancelled edits are not
    // copied.
    this.panel._lagData.setData(RoutingPanel.lagTableOf(this.panel), 0, 1);
  }
}
