package hec.dssgui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rma.swing.print.PageText;

/**
 * The DSS viewer's tabulation window: rows of record values under an editable title, which is
 * also the title printed above the table.
 */
public class Table extends JFrame {

   private final JTable _table;
   private final Title _title;
   private PageText _printTitle;

   public Table(String frameTitle, String[] columnNames, Object[][] rows) {
      super(frameTitle);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      _table = new JTable(new DefaultTableModel(rows, columnNames) {
         public boolean isCellEditable(int row, int col) {
            return false;
         }
      });
      _title = new Title(this);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(_title, BorderLayout.NORTH);
      getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
      setSize(600, 400);
   }

   public JTable getTable() {
      return _table;
   }

   public Title getTitleComponent() {
      return _title;
   }

   /** The title printed above the table, or null when none is set. */
   public PageText getPrintTitle() {
      return _printTitle;
   }

   public void setPrintTitle(PageText printTitle) {
      _printTitle = printTitle;
   }
}
