/*
 * Table model for the model-variable panel. It is built from the panel's column names and starts
 * with one empty row.
 */
package hec.rss.client;

import rma.swing.table.RmaTableModel;

class IndependentVariableDialog$ModelVariablePanel$TableModel
   extends RmaTableModel
{
   final IndependentVariableDialog$ModelVariablePanel panel;
   
   IndependentVariableDialog$ModelVariablePanel$TableModel(
         IndependentVariableDialog$ModelVariablePanel panel)
   {
      // The column names are fetched three times: for the headers, for a one-row data array with
      // one cell per column, and for a boolean array of the same length.
      super(
         IndependentVariableDialog$ModelVariablePanel.getColumnNames(panel),
         new Object[1][IndependentVariableDialog$ModelVariablePanel.getColumnNames(panel).length],
         new boolean[IndependentVariableDialog$ModelVariablePanel.getColumnNames(panel).length]);
      this.panel = panel;
   }

   
   public Object getValueAt(int rowIndex, int columnIndex)
   {
      return super.getValueAt(rowIndex, columnIndex);
   }
   
   
   /**
    * Returns exactly what getValueAt returns, since both delegate to the base model's stored cell.
    */
   public Object getObjectAt(int rowIndex, int columnIndex)
   {
      return super.getValueAt(rowIndex, columnIndex);
   }
}
