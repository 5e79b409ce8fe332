package hec.dssmapgui.client;

import hec.model.TsDataSetName;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;

/**
 * The node dialog's data set rows: column 0 the pathname (or database name), column 1 its
 * source, "Oracle" or a DSS file name. The rows are the owner's _dataNameList, whose last row is
 * always blank so a new set can be typed.
 */
class DataNamesTableModel extends AbstractTableModel {

   static final String ORACLE = "Oracle";
   private static final String[] NAMES = {"Pathname / Data Set Name", "Source"};

   final TsNodePropertiesJDialog owner;
   final Component parent;

   DataNamesTableModel(TsNodePropertiesJDialog o, Component p) {
      owner = o;
      parent = p;
   }

   public int getRowCount() {
      return owner._dataNameList.size();
   }

   public int getColumnCount() {
      return NAMES.length;
   }

   public String getColumnName(int col) {
      return NAMES[col];
   }

   public boolean isCellEditable(int row, int col) {
      return true;
   }

   private TsDataSetName row(int row) {
      return (TsDataSetName) owner._dataNameList.elementAt(row);
   }

   public Object getValueAt(int row, int col) {
      TsDataSetName d = row(row);
      if (col == 0) {
         return d.dataSetName();
      }
      return d.fromOracle() ? ORACLE : d.filename();
   }

   /** Sets a cell; filling the blank last row adds a new blank row below it. */
   public void setValueAt(Object value, int row, int col) {
      String s = value == null ? "" : value.toString().trim();
      TsDataSetName d = row(row);
      if (col == 0) {
         if (d.fromOracle()) {
            d.setOracleName(s);
         } else {
            d.setPathname(s);
         }
      } else if (ORACLE.equals(s)) {
         if (!d.fromOracle()) {
            d.setOracleName(d.pathname());
            d.setPathname("");
         }
      } else {
         if (d.fromOracle()) {
            d.setPathname(d.oracleName());
            d.setFromOracle(false);
         }
         d.setFilename(s);
      }
      if (row == owner._dataNameList.size() - 1 && d.hasBeenSet()) {
         owner._dataNameList.addElement(owner.getNewTsDataSetName());
         fireTableRowsInserted(row + 1, row + 1);
      }
      fireTableRowsUpdated(row, row);
      owner.enableDataSetProperties();
   }

   /** Inserts a blank data set at the row. */
   void addRow(int row) {
      owner._dataNameList.insertElementAt(owner.getNewTsDataSetName(), row);
      fireTableRowsInserted(row, row);
      owner.enableDataSetProperties();
   }

   /** Removes the row; the blank last row is replaced so one always remains. */
   void removeRow(int row) {
      owner._dataNameList.removeElementAt(row);
      if (owner._dataNameList.isEmpty()
            || ((TsDataSetName) owner._dataNameList.lastElement()).hasBeenSet()) {
         owner._dataNameList.addElement(owner.getNewTsDataSetName());
      }
      fireTableDataChanged();
      owner.enableDataSetProperties();
   }

   void moveRowUp(int row) {
      if (row > 0) {
         Object o = owner._dataNameList.remove(row);
         owner._dataNameList.insertElementAt(o, row - 1);
         fireTableRowsUpdated(row - 1, row);
      }
   }

   void moveRowDown(int row) {
      if (row >= 0 && row < owner._dataNameList.size() - 1) {
         Object o = owner._dataNameList.remove(row);
         owner._dataNameList.insertElementAt(o, row + 1);
         fireTableRowsUpdated(row, row + 1);
      }
   }
}
