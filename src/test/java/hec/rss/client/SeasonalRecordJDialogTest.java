/*
 * Checks that SeasonalRecordJDialog edits a copy of the record it is given. After a value is
 * changed and a row is added, OK returns the edited values while the original keeps its own.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hec.model.SeasonalRecord;

import org.junit.jupiter.api.Test;

/** F24: the seasonal-record dialog edits a copy; OK hands back the edited record. */
class SeasonalRecordJDialogTest
{
  @Test
  void okReturnsTheEditedCopyAndLeavesTheOriginal() throws Exception
  {
    SeasonalRecord original = new SeasonalRecord();
    original.setArrays(new int[]{1440, 1440 * 32}, new double[]{1.0, 2.0});
    SeasonalRecordJDialog[] d = new SeasonalRecordJDialog[1];
    SwingProbe.onEdt(() -> {
      d[0] = new SeasonalRecordJDialog();
      d[0].setData(original);
      d[0].setVisible(true);
      assertFalse(d[0].seasonalTable.isCellEditable(0, 0)); // the first date is locked
      // Sets row 1, column 1 to the text "5.0"; the dialog turns it into the number 5.0 in the
      // returned data.
      d[0].seasonalTable.getModel().setValueAt("5.0", 1, 1);
      d[0].seasonalTable.appendRow(); // the popup's Add Row
      // The appended row is blank, and the final assertions expect it to be left out of the two
      // values that getData returns.
      assertEquals(3, d[0].seasonalTable.getRowCount());
      // Calls the OK handler directly on the event thread instead of clicking the button.
      d[0].cmdOK_Action();
    });
    assertFalse(d[0].isCanceled());
    assertArrayEquals(new double[]{1.0, 5.0}, d[0].getData().getDataArray(), 1e-9);
    assertArrayEquals(new double[]{1.0, 2.0}, original.getDataArray(), 1e-9);
  }
}
