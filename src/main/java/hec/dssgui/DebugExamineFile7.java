package hec.dssgui;

import hec.heclib.dss.HecDataManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the raw 8-byte words of a version-7 DSS file, a window of words at a time, each as
 * address, long, two ints, hex, float, double and characters. Go To, Previous and Next move the
 * window; the View menu opens the decoded views of DebugFileInfo7 at the Go To address.
 */
public class DebugExamineFile7 extends JFrame {

   /** Columns of a raw row (decodeArray); the characters are column 8. */
   protected static final String[] RAW_COLUMNS = {"Ordinate", "Address", "Long", "Int 1", "Int 2", "Hex",
      "Float", "Double", "Characters"};

   protected HecDataManager _dataManager;
   protected long _start;
   protected int _numberWords = 30;
   protected WordTable _table;
   protected JTextField _goTo = new JTextField(12);
   protected JPopupMenu _popup;
   protected JMenuItem _gotoMenuItem;
   protected JMenuItem _modifyMenuItem;
   protected JPanel _lowerPanel;
   protected JPanel _cmdPanel;
   protected JButton _previousButton;
   protected JButton _nextButton;

   public DebugExamineFile7() {
      super();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }

   /** Raw view of numberWords words from address. */
   public DebugExamineFile7(HecDataManager dm, long address, int numberWords) {
      this();
      _dataManager = dm;
      _start = Math.max(address, 0);
      _numberWords = Math.max(numberWords, 1);
      initialize(RAW_COLUMNS, getDecodedInfo(_dataManager, _start, _numberWords));
      _popup = new JPopupMenu();
      _gotoMenuItem = new JMenuItem("Go To");
      _gotoMenuItem.addActionListener(e -> goToPopup());
      _popup.add(_gotoMenuItem);
      _table.setPopupMenu(_popup);
      buildViewMenu();
      _goTo.setText(Long.toString(_start));
      setTitle(dm.DSSFileName());
      setSize(900, 600);
   }

   /**
    * Reads numberWords words from start and decodes them. An empty Vector when the file cannot be
    * read there.
    */
   protected Vector getDecodedInfo(HecDataManager dm, long start, int numberWords) {
      long[] words = dm.debugLook7(start, numberWords);
      if (words == null) {
         return new Vector();
      }
      int[] iArray = new int[words.length * 2];
      for (int i = 0; i < words.length; i++) {
         iArray[2 * i] = (int) (words[i] >>> 32);
         iArray[2 * i + 1] = (int) words[i];
      }
      return decodeArray(iArray, start);
   }

   /**
    * One String[9] row per word (two ints, high half first, as the word's bytes lie in the file):
    * ordinate, address, long value, int 1, int 2, hex, float of int 1, double, and the 8 bytes as
    * characters ('~' where not printable).
    */
   protected Vector decodeArray(int[] iArray, long lAddress) {
      Vector rows = new Vector();
      for (int k = 0; 2 * k + 1 < iArray.length; k++) {
         long word = ((long) iArray[2 * k] << 32) | (iArray[2 * k + 1] & 0xffffffffL);
         String[] x = new String[9];
         x[0] = Integer.toString(k);
         x[1] = Long.toString(lAddress + k);
         x[2] = Long.toString(word);
         x[3] = Integer.toString(iArray[2 * k]);
         x[4] = Integer.toString(iArray[2 * k + 1]);
         x[5] = Long.toHexString(word);
         x[6] = Float.toString(Float.intBitsToFloat(iArray[2 * k]));
         x[7] = Double.toString(Double.longBitsToDouble(word));
         StringBuilder sb = new StringBuilder(8);
         for (int b = 0; b < 8; b++) {
            int c = (int) ((word >>> (56 - 8 * b)) & 0xff);
            sb.append(c >= 32 && c < 127 ? (char) c : '~');
         }
         x[8] = sb.toString();
         rows.add(x);
      }
      return rows;
   }

   /** Builds the window: the table of rows, the Go To panel and the Previous/Next panel. */
   protected void initialize(String[] colNames, Vector rows) {
      _table = new WordTable(colNames);
      setRows(rows);
      getContentPane().removeAll();
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);

      _lowerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      _lowerPanel.add(new JLabel("Address:"));
      _lowerPanel.add(_goTo);
      JButton go = new JButton("Go To");
      go.addActionListener(e -> goTo());
      _goTo.addActionListener(e -> goTo());
      _lowerPanel.add(go);

      _cmdPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      _previousButton = new JButton("Previous");
      _previousButton.addActionListener(e -> previous());
      _nextButton = new JButton("Next");
      _nextButton.addActionListener(e -> next());
      JButton close = new JButton("Close");
      close.addActionListener(e -> dispose());
      _cmdPanel.add(_previousButton);
      _cmdPanel.add(_nextButton);
      _cmdPanel.add(close);

      JPanel south = new JPanel(new BorderLayout());
      south.add(_lowerPanel, BorderLayout.WEST);
      south.add(_cmdPanel, BorderLayout.EAST);
      getContentPane().add(south, BorderLayout.SOUTH);
   }

   /** Replaces the table rows; each row gives as many cells as there are columns. */
   protected void setRows(Vector rows) {
      DefaultTableModel model = (DefaultTableModel) _table.getModel();
      model.setRowCount(0);
      int n = model.getColumnCount();
      for (Object o : rows) {
         String[] x = (String[]) o;
         Object[] row = new Object[n];
         System.arraycopy(x, 0, row, 0, Math.min(n, x.length));
         model.addRow(row);
      }
   }

   /** Shows the window of words starting at the decimal address in name. */
   protected void go(String name) {
      long address;
      try {
         address = Long.parseLong(name.trim());
      } catch (NumberFormatException e) {
         JOptionPane.showMessageDialog(this, "Invalid address: " + name);
         return;
      }
      if (address < 0) {
         JOptionPane.showMessageDialog(this, "Invalid address: " + name);
         return;
      }
      _start = address;
      setRows(getDecodedInfo(_dataManager, _start, _numberWords));
   }

   protected void goTo() {
      go(_goTo.getText());
   }

   protected void previous() {
      _start = Math.max(0, _start - _numberWords);
      _goTo.setText(Long.toString(_start));
      setRows(getDecodedInfo(_dataManager, _start, _numberWords));
   }

   protected void next() {
      _start += _numberWords;
      _goTo.setText(Long.toString(_start));
      setRows(getDecodedInfo(_dataManager, _start, _numberWords));
   }

   /** Opens a raw view at the decimal address in the selected cell. */
   protected void goToPopup() {
      Object data = _table.getSelectedCellData();
      _table.clearSelection();
      long address;
      try {
         address = Long.parseLong(String.valueOf(data).trim());
      } catch (NumberFormatException e) {
         JOptionPane.showMessageDialog(this, "Invalid number provided");
         return;
      }
      new DebugExamineFile7(_dataManager, address, _numberWords).setVisible(true);
   }

   /** The viewer reads the file only; words are not changed. */
   protected void modify() {
      JOptionPane.showMessageDialog(this, "This viewer does not change the file.");
   }

   /** View menu: the decoded views at the Go To address. */
   private void buildViewMenu() {
      JMenuBar bar = new JMenuBar();
      JMenu view = new JMenu("View");
      view.add(viewItem("Permanent Section", DebugFileInfo7.RecordSection.PERM_SECTION));
      view.add(viewItem("Record Information at Address", DebugFileInfo7.RecordSection.INFO_SECTION));
      view.add(viewItem("Internal Header of Information at Address", DebugFileInfo7.RecordSection.INTERNAL_HEADER));
      view.add(viewItem("Pathname Bin at Address", DebugFileInfo7.RecordSection.PATHNAME_BIN));
      bar.add(view);
      setJMenuBar(bar);
   }

   private JMenuItem viewItem(String label, final DebugFileInfo7.RecordSection section) {
      JMenuItem item = new JMenuItem(label);
      item.addActionListener(e -> {
         long address = 0;
         if (section != DebugFileInfo7.RecordSection.PERM_SECTION) {
            try {
               address = Long.parseLong(_goTo.getText().trim());
            } catch (NumberFormatException ex) {
               JOptionPane.showMessageDialog(this, "Invalid address: " + _goTo.getText());
               return;
            }
         }
         try {
            new DebugFileInfo7(_dataManager, address, section).setVisible(true);
         } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            // the words there do not hold that kind of block
            JOptionPane.showMessageDialog(this, "No " + label.toLowerCase() + " can be decoded there.");
         }
      });
      return item;
   }

   /** The word table: not editable, with a right-click popup menu. */
   protected static class WordTable extends JTable {

      private JPopupMenu _tablePopup;

      WordTable(String[] colNames) {
         super(new DefaultTableModel(colNames, 0) {
            public boolean isCellEditable(int row, int col) {
               return false;
            }
         });
         addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               popup(e);
            }

            public void mouseReleased(MouseEvent e) {
               popup(e);
            }
         });
      }

      private void popup(MouseEvent e) {
         if (e.isPopupTrigger() && _tablePopup != null) {
            int row = rowAtPoint(e.getPoint());
            int col = columnAtPoint(e.getPoint());
            if (row >= 0 && col >= 0) {
               changeSelection(row, col, false, false);
            }
            _tablePopup.show(this, e.getX(), e.getY());
         }
      }

      public void setEditable(boolean editable) {
         // The model is never editable.
      }

      public void setPopupMenu(JPopupMenu popup) {
         _tablePopup = popup;
      }

      /** The value of the selected cell, or "" when none is selected. */
      public Object getSelectedCellData() {
         int row = getSelectedRow();
         int col = getSelectedColumn();
         if (row < 0 || col < 0) {
            return "";
         }
         Object v = getValueAt(row, col);
         return v == null ? "" : v;
      }
   }
}
