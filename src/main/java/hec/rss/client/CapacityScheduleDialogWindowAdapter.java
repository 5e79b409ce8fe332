/*
 * Marks the schedule dialog as canceled, through its static setter, whenever its window is being
 * closed; no check of the event source is made.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter for the schedule diaog.
 */
class CapacityScheduleDialogWindowAdapter extends WindowAdapter {
  final CapacityScheduleDialog csd;
  CapacityScheduleDialogWindowAdapter(CapacityScheduleDialog paramCapacityScheduleDialog) 
  {
    this.csd = paramCapacityScheduleDialog;
  }
  @Override
  public void windowClosing(WindowEvent windowevent) {
    CapacityScheduleDialog.setCanceled(csd, true);
  }
}
