/*
 * Replots the extended paired values panel each time a cell edit is committed; cancelled edits are
 * ignored.
 */
package hec.client;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class PairedValuesExtCellEditorListener implements CellEditorListener {

final  PairedValuesExtPanel panel;

PairedValuesExtCellEditorListener(PairedValuesExtPanel panel)
{
    this.panel = panel;
}

@Override
public void editingCanceled(ChangeEvent ce)
{
    
}

@Override
public void editingStopped(ChangeEvent ce)
{
    panel.replot();
}

}
