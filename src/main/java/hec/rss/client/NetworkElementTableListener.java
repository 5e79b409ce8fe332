/*
 * When a row of the network element table changes and its column 2 holds a reservoir, refreshes
 * the rows below it. Dam rows get a combo editor listing the reservoir's sorted dam elements,
 * diverted outlet rows get one listing its sorted outlets, and all other rows are disabled and
 * cleared. The scan ends at the first row whose column 0 is not a NetworkElementRow, which marks
 * the end of that reservoir's rows.
 */
package hec.rss.client;

import hec.rss.model.DivertedOutletElement;
import hec.rss.model.Element;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import rma.util.RMASort;

class NetworkElementTableListener implements TableModelListener {
    final AssignNetworkElementsPanel panel;

    NetworkElementTableListener(AssignNetworkElementsPanel assignnetworkelementspanel) {
        panel = assignnetworkelementspanel;
    }

    public void tableChanged(TableModelEvent tablemodelevent) {
        int firstRow = tablemodelevent.getFirstRow();
        tablemodelevent.getColumn();
        // Column 2 is read only from the first changed row; the rows after it are treated as
        // belonging to that reservoir.
        Object value = AssignNetworkElementsPanel.getElementTable(panel).getValueAt(firstRow, 2);
        if(!(value instanceof ReservoirElement))
            return;
        ReservoirElement reservoirelement = (ReservoirElement)value;
        Vector damElements = reservoirelement.getElementsByClass(ReservoirDamElement.class, null);
        RMASort.quickSort(damElements);
        Vector outletElements = reservoirelement.getElementsByClass(DivertedOutletElement.class, null);
        RMASort.quickSort(outletElements);
        int rowCount = AssignNetworkElementsPanel.getElementTable(panel).getRowCount();
        for(int row = firstRow + 1; row < rowCount; row++) {
            Object rowValue = AssignNetworkElementsPanel.getElementTable(panel).getValueAt(row, 0);
            if(!(rowValue instanceof NetworkElementRow))
                return;
            Element element = ((NetworkElementRow)rowValue).element;
            if(element instanceof ReservoirDamElement) {
                // A blank entry goes in at index 0 only if it is missing, so later dam rows reuse
                // the same list without a second blank.
                if(damElements.isEmpty() || !"".equals(damElements.get(0)))
                    damElements.add(0, "");
                AssignNetworkElementsPanel.getElementTable(panel).setComboBoxRowEditor(row, 2, damElements);
                AssignNetworkElementsPanel.getElementTable(panel).setCellEnabled(true, row, 2);
                Object damSelection;
                // Size 2 means a blank plus exactly one dam, so that dam is preselected; with no
                // dams or several dams, the blank stays selected.
                if(damElements.size() == 2)
                    damSelection = damElements.get(1);
                else
                    damSelection = damElements.get(0);
                AssignNetworkElementsPanel.getElementTable(panel).setValueAt(damSelection, row, 2);
                continue;
            }
            if(element instanceof DivertedOutletElement) {
                if(outletElements.isEmpty() || !"".equals(outletElements.get(0)))
                    outletElements.add(0, "");
                AssignNetworkElementsPanel.getElementTable(panel).setComboBoxRowEditor(row, 2, outletElements);
                AssignNetworkElementsPanel.getElementTable(panel).setCellEnabled(true, row, 2);
                Object outletSelection;
                // Same rule as for dams: a single outlet is preselected, otherwise the blank entry
                // is.
                if(outletElements.size() == 2)
                    outletSelection = outletElements.get(1);
                else
                    outletSelection = outletElements.get(0);
                AssignNetworkElementsPanel.getElementTable(panel).setValueAt(outletSelection, row, 2);
            } else {
                // Rows that are neither dams nor diverted outlets get no selectable value in
                // column 2.
                AssignNetworkElementsPanel.getElementTable(panel).setCellEnabled(false, row, 2);
                AssignNetworkElementsPanel.getElementTable(panel).setValueAt(null, row, 2);
            }
        }

    }
}
