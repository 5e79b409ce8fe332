package hec.rss.server;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Updates the K data from the K table when editing stops.
 */

class KDataEditorListener implements CellEditorListener {
  final RoutingPanel panel;

  KDataEditorListener(RoutingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingCanceled(ChangeEvent arg0)
  {}

  @Override
  public void editingStopped(ChangeEvent arg0)
  {
    // Copies the K table into _kData only when an edit completes. Cancelled edits are not copied.
    this.panel._kData.setData(RoutingPanel.kTableOf(this.panel), 0, 1);
  }
}
