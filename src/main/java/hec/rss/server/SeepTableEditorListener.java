/*
 * Each time a cell edit in the panel's reSeepTable stops, copies that table into its _seepData
 * with arguments 0 and 1; a canceled edit does nothing.
 */
package hec.rss.server;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 *   Listens for changes made to the reach seepage table.
 */

class SeepTableEditorListener implements CellEditorListener {
  final LossesPanel panel;

  SeepTableEditorListener(LossesPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingCanceled(ChangeEvent arg0)
  {}

  @Override
  public void editingStopped(ChangeEvent arg0)
  {
    this.panel._seepData.setData(this.panel.reSeepTable, 0, 1);
  }
}
