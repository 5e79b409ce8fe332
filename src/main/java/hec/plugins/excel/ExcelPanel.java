package hec.plugins.excel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

/**
 * Shows the sheets of an Excel workbook (.xls or .xlsx) as tables and lets the user pick a range
 * of cells. The range reads like "Sheet1!B2:D5". The workbook name and the last range picked stay
 * readable after close, so a modal dialog's caller can read them once it is closed.
 */
public class ExcelPanel extends JPanel {

   private final JTabbedPane _tabs = new JTabbedPane();
   private final JTextField _rangeField = new JTextField(20);
   private final JMenuBar _menuBar = new JMenuBar();
   private final JMenu _sheetMenu = new JMenu("Sheet");
   private Workbook _workbook;
   private String _fileName;
   private String _selectedRange;

   public ExcelPanel() {
      super(new BorderLayout());
      add(_tabs, BorderLayout.CENTER);
      JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
      south.add(new JLabel("Range:"));
      _rangeField.setEditable(false);
      south.add(_rangeField);
      add(south, BorderLayout.SOUTH);
      _tabs.addChangeListener(e -> updateRange());

      JMenu file = new JMenu("File");
      JMenuItem close = new JMenuItem("Close");
      close.addActionListener(e -> {
         Window w = SwingUtilities.getWindowAncestor(this);
         if (w != null) {
            w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
         }
      });
      file.add(close);
      _menuBar.add(file);
      _menuBar.add(_sheetMenu);
   }

   public JMenuBar getJMenuBar() {
      return _menuBar;
   }

   /**
    * Opens the workbook and shows one tab per sheet; false (with a message) when it cannot be
    * read.
    */
   public boolean loadFile(String filename) {
      close();
      try {
         _workbook = WorkbookFactory.create(new File(filename), null, true);
      } catch (IOException | RuntimeException e) {
         JOptionPane.showMessageDialog(this, "Cannot open " + filename + ": " + e.getMessage(), "Excel",
               JOptionPane.ERROR_MESSAGE);
         return false;
      }
      _fileName = filename;
      _selectedRange = null;
      for (int i = 0; i < _workbook.getNumberOfSheets(); i++) {
         final Sheet sheet = _workbook.getSheetAt(i);
         JTable table = new JTable(new SheetModel(sheet));
         table.setCellSelectionEnabled(true);
         table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
         table.getSelectionModel().addListSelectionListener(e -> updateRange());
         table.getColumnModel().getSelectionModel().addListSelectionListener(e -> updateRange());
         _tabs.addTab(sheet.getSheetName(), new JScrollPane(table));
         final int index = i;
         JMenuItem item = new JMenuItem(sheet.getSheetName());
         item.addActionListener(e -> _tabs.setSelectedIndex(index));
         _sheetMenu.add(item);
      }
      return true;
   }

   /** The file of the last workbook loaded, or null. */
   public String getSelectedWorkbook() {
      return _fileName;
   }

   /** The last cells picked, as "Sheet!A1:B2", or null when none are picked. */
   public String getSelectedRange() {
      return _selectedRange;
   }

   private String rangeOfShownSheet() {
      JTable table = currentTable();
      if (table == null) {
         return null;
      }
      int[] rows = table.getSelectedRows();
      int[] cols = table.getSelectedColumns();
      if (rows.length == 0 || cols.length == 0) {
         return null;
      }
      CellRangeAddress range = new CellRangeAddress(rows[0], rows[rows.length - 1], cols[0], cols[cols.length - 1]);
      String sheet = _tabs.getTitleAt(_tabs.getSelectedIndex());
      return new CellReference(sheet, range.getFirstRow(), range.getFirstColumn(), false, false).formatAsString()
            + ":" + new CellReference(range.getLastRow(), range.getLastColumn(), false, false).formatAsString();
   }

   /** Selects cells by a range such as "B2:D5" on the shown sheet. */
   public void setSelectedRange(String range) {
      JTable table = currentTable();
      if (table == null) {
         return;
      }
      CellRangeAddress r = CellRangeAddress.valueOf(range);
      table.setRowSelectionInterval(r.getFirstRow(), r.getLastRow());
      table.setColumnSelectionInterval(r.getFirstColumn(), r.getLastColumn());
   }

   /** Closes the workbook and empties the panel; the workbook name and last range are kept. */
   public void close() {
      String keep = _selectedRange;
      _tabs.removeAll();
      _sheetMenu.removeAll();
      _selectedRange = keep;
      if (_workbook != null) {
         try {
            _workbook.close();
         } catch (IOException e) {
            // read-only workbook; nothing was written
         }
         _workbook = null;
      }
   }

   private JTable currentTable() {
      int i = _tabs.getSelectedIndex();
      if (i < 0) {
         return null;
      }
      return (JTable) ((JScrollPane) _tabs.getComponentAt(i)).getViewport().getView();
   }

   private void updateRange() {
      _selectedRange = rangeOfShownSheet();
      _rangeField.setText(_selectedRange == null ? "" : _selectedRange);
   }

   /** A sheet's cells as text; columns named A, B, ... */
   private static class SheetModel extends AbstractTableModel {

      private final Sheet _sheet;
      private final DataFormatter _formatter = new DataFormatter();
      private final int _columns;

      SheetModel(Sheet sheet) {
         _sheet = sheet;
         int cols = 0;
         for (Row row : sheet) {
            cols = Math.max(cols, row.getLastCellNum());
         }
         _columns = cols;
      }

      public int getRowCount() {
         return _sheet.getLastRowNum() + 1;
      }

      public int getColumnCount() {
         return _columns;
      }

      public String getColumnName(int col) {
         return CellReference.convertNumToColString(col);
      }

      public Object getValueAt(int r, int c) {
         Row row = _sheet.getRow(r);
         Cell cell = row == null ? null : row.getCell(c);
         return cell == null ? "" : _formatter.formatCellValue(cell);
      }
   }
}
