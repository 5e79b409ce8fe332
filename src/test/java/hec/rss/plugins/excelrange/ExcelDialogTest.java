/*
 * Writes one two-sheet workbook in both .xlsx (XSSF) and .xls (HSSF) form and opens each file in
 * ExcelDialog on the Swing event thread. The checks cover the sheet tabs, the text of a cell,
 * picking a range with the sheet-name prefix, the window title, and that the workbook and range
 * can still be read after the dialog is closed.
 */
package hec.rss.plugins.excelrange;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelDialogTest {

   @TempDir
   Path dir;

   /**
    * The "Flows" sheet gets four rows holding a label, 100·r and 5+r; "Notes" stays empty so that
    * there are two tabs. The workbook is closed after writing, so callers must pass a fresh one
    * each time.
    */
   private File write(Workbook wb, String name) throws Exception {
      Sheet flows = wb.createSheet("Flows");
      wb.createSheet("Notes");
      for (int r = 0; r < 4; r++) {
         Row row = flows.createRow(r);
         row.createCell(0).setCellValue("day " + r);
         row.createCell(1).setCellValue(100.0 * r);
         row.createCell(2).setCellValue(5.0 + r);
      }
      File f = dir.resolve(name).toFile();
      try (FileOutputStream out = new FileOutputStream(f)) {
         wb.write(out);
      }
      wb.close();
      return f;
   }

   @Test
   void picksARangeFromXlsxAndXls() throws Exception {
      for (File f : new File[] {write(new XSSFWorkbook(), "flows.xlsx"), write(new HSSFWorkbook(), "flows.xls")}) {
         // The dialog is built and queried on the event thread. invokeAndWait rethrows an
         // assertion failure from the runnable wrapped in an InvocationTargetException, so the
         // test still fails.
         SwingUtilities.invokeAndWait(() -> {
            ExcelDialog dlg = new ExcelDialog(f.getPath());
            try {
               assertEquals(f.getPath(), dlg.getSelectedWorkbook());
               // Nothing is selected until a range is set.
               assertNull(dlg.getSelectedRange());
               javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) dlg._excelPanel.getComponent(0);
               assertEquals(2, tabs.getTabCount());
               javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) tabs.getComponentAt(0))
                     .getViewport().getView();
               // Row 3, column 1 holds 100 × 3 = 300, and the table shows it as the text "300".
               assertEquals("300", table.getValueAt(3, 1));
               dlg._excelPanel.setSelectedRange("B2:C4");
               // The selected range comes back prefixed with the sheet name of the tab it was
               // picked on.
               assertEquals("Flows!B2:C4", dlg.getSelectedRange());
               // The title is the file name without its extension.
               assertEquals("flows", dlg.getTitle());
            } finally {
               // close() runs in finally so that a failed assertion does not leave the dialog open
               // while the next format is tested.
               dlg.close();
            }
            assertEquals(f.getPath(), dlg.getSelectedWorkbook(), "readable after the dialog closed");
            assertEquals("Flows!B2:C4", dlg.getSelectedRange());
         });
      }
   }
}
