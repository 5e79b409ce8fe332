/*
 * Enables a button only while the global panel's table has at least one selected row, checking
 * again on every selection change.
 */
package hec.rss.client.datum;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionButtonEnabler implements ListSelectionListener {

    final JButton button;
    final VerticalDatumGlobalPanel panel;

    SelectionButtonEnabler(VerticalDatumGlobalPanel verticalDatumGlobalPanel, JButton button) {
      this.panel = verticalDatumGlobalPanel;
      this.button = button;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      int[] rows = panel.mTable.getSelectedRows();
      // A null or empty selection both disable the button.
      boolean enable = rows != null && rows.length > 0;
      button.setEnabled(enable);
    }
  }
