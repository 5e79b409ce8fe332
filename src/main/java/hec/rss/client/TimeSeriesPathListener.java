/*
 * Rewrites a full file path entered in column 3 of the time series table as a path relative to the
 * workspace.
 */
package hec.rss.client;

import hec.client.ClientApp;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import rma.util.RMAIO;

class TimeSeriesPathListener implements TableModelListener {
    final AltTimeSeriesPanel panel;

    TimeSeriesPathListener(AltTimeSeriesPanel alttimeseriespanel) {
        panel = alttimeseriespanel;
    }

    public void tableChanged(TableModelEvent tablemodelevent) {
        if(AltTimeSeriesPanel.isIgnoreTableChange(panel))
            return;
        // 0 is TableModelEvent.UPDATE; insert and delete events are ignored.
        if(tablemodelevent.getType() != 0)
            return;
        int row = tablemodelevent.getFirstRow();
        int column = tablemodelevent.getColumn();
        if(column != 3)
            return;
        Object value = AltTimeSeriesPanel.getTimeSeriesTable(panel).getModel().getValueAt(row, column);
        if(value == null)
            return;
        String path = value.toString();
        // Paths that are not full, already relative ones included, are left as entered.
        if(!RMAIO.isFullPath(path))
            return;
        String relativePath = ClientApp.Workspace().getRelativePath(path);
        // The ignore flag is raised around the write-back so the table event it causes does not
        // re-enter this listener.
        AltTimeSeriesPanel.setIgnoreTableChange(panel, true);
        AltTimeSeriesPanel.getTimeSeriesTableOfPanel(panel).getModel().setValueAt(relativePath, row, column);
        AltTimeSeriesPanel.setIgnoreTableChange(panel, false);
    }
}
