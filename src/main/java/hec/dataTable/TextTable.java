/*
 * Shows a text container in an editor window as a text pane, a table of strings, or both split
 * vertically, and can hand the edited data back as a new container. The constructor stores the
 * container and parent, then setup copies the container's table rows and labels and passes them to
 * initialize. build lays out whichever panes the container has data for, and buildMenu adds a
 * save-to-disk item. Edits can only be saved when the parent is a SavableDataFrame: save collects
 * the edits through saveToContainer and passes the copy to the parent.
 */
package hec.dataTable;

import hec.io.TextContainer;
import hec.util.GeneralTableEditor;
import hec.util.GeneralTableModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.SearchableJEditorPane;

/**
 * Basic GUI for viewing and editing text data.
 *
 *
 */
public class TextTable extends GeneralTableEditor {

  /**
   * Editor for the container's free text; it is created in build and read back by saveToContainer.
   */
  protected SearchableJEditorPane _textPane;

  /**
   * Source container; it is never written to, because saveToContainer writes to a clone.
   */
  protected TextContainer _textContainer;

  protected Font _font;

  /**
   * Owning frame; its type decides whether editing and saving are enabled, and whether the window
   * is placed relative to it.
   */
  protected Object _parent;

  /**
   * Constructor
   *
   * @param parent the parent frame object.
   * @param tc the text container.
   */
  public TextTable(Object parent, TextContainer tc) {
    // Both fields must be set before setup, because setup and build read them.
    _textContainer = tc;
    _parent = parent;
    setup();
  }

  /**
   * Sets up the main data structures.
   */
  protected void setup() {

    // Sets the name
    setTitle(_textContainer.fullName);

    // When the container has no table, nrows and ncols stay 0 and data stays null, so the table is
    // built empty.
    int nrows = 0;
    int ncols = 0;
    Vector data = null;
    if (_textContainer.textTable != null) {
      nrows = _textContainer.textTable.length;
      ncols = _textContainer.textTable[0].length;
      data = new Vector( nrows );
      for (int i = 0; i < nrows; i++) {
        String[] row = new String[ncols];
        if (_textContainer.textTable != null) {
          for (int j = 0; j < ncols; j++) {
            row[j] = _textContainer.textTable[i][j];
          }
        }
        data.add( row );
      }
    }

    // Without stored labels, headings are numbered from zero; for example, three columns give
    // "Column 0", "Column 1" and "Column 2".
    String[] labels = _textContainer.labels;
    if (labels == null) {
      labels = new String[ncols];
      for (int i = 0; i < ncols; i++) {
        labels[i] = "Column " + Integer.toString(i);
      }
    }

    initialize( labels, data );
    
    if (_textContainer.text != null && _textContainer.text.length() > 0 ) {
      // _textPane is assigned only in build, so this line relies on it being set by the time
      // initialize returns.
      _textPane.setText( _textContainer.text + "\n" );
    }
    
    // Only a SavableDataFrame parent can accept saved data, so for any other parent the window is
    // read-only and both save menu items are disabled.
    if (_parent instanceof SavableDataFrame) {
      setEditable(true);
      if (_table != null) _table.setEditable(true);
    } else {
      setEditable(false);
      _save.setEnabled(false);
      _saveAs.setEnabled(false);
    }

    pack();
    // The fixed size replaces the size that pack computed.
    setSize(450, 250);
    if (_parent instanceof Component) {
      setLocationRelativeTo((Component)_parent);
    }
  }

  /**
   * Creates the gui and listeners.
   */
  @Override
  protected void build() {
    _table.setRowHeight( 20 );
    _textPane = new SearchableJEditorPane ();
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();

    // Three layouts are possible: text above the table when both exist, the table alone, or the
    // text pane alone, which also covers a container with neither.
    if (_textContainer.textTable != null && _textContainer.text != null) {
      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      split.setDividerSize(4);

      _font = new Font( "Courier New", Font.PLAIN, 12 );
      _textPane.setContentType("text/plain");
      _textPane.setFont( _font );
      split.add(new JScrollPane(_textPane), JSplitPane.TOP);
      split.add(new JScrollPane(_table), JSplitPane.BOTTOM);
      // A proportional divider location is given as a fraction, so 0.5 gives each pane half the
      // height.
      split.setDividerLocation(0.5);

      c.weightx = 1.;
      c.weighty = 1.;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      panel.add(split, c);
    }
    else if (_textContainer.textTable != null) {
      c.weightx = 1.;
      c.weighty = 1.;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      panel.add(new JScrollPane(_table), c);
    }
    else {
      _font = new Font( "Courier New", Font.PLAIN, 12 );
      // A null text gives an empty pane rather than the string "null".
      _textPane.setText( _textContainer.text == null ? "" : _textContainer.text + "\n\n" );
      _textPane.setContentType("text/plain");
      _textPane.setFont( _font );
      c.weightx = 1.;
      c.weighty = 1.;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      panel.add(new JScrollPane(_textPane), c);
    }


    // adds the panels to this frame
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints mainConstraints = new GridBagConstraints();
    mainConstraints.gridx = 0;
    mainConstraints.gridy = 0;
    mainConstraints.weightx = 1.;
    mainConstraints.weighty = 1.;
    mainConstraints.gridwidth = 2;
    mainConstraints.anchor = GridBagConstraints.NORTHWEST;
    mainConstraints.fill = GridBagConstraints.BOTH;
    getContentPane().add(panel, mainConstraints);

    // Add listener to detect when close button is pressed on dialog.
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent evt) {
        invokeCancel(TextTable.this);
      }
    });

    // Adds a listener
    _table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        // Waits until the selection stops adjusting, so a drag across many cells fires one
        // notification instead of many.
        if (!evt.getValueIsAdjusting()) {
          invokeCellChanged(TextTable.this);
        }
      }
    });
    
    buildMenu();
  }

  /**
   * Creates the menu.
   */
  @Override
  protected void buildMenu() {
    super.buildMenu();

    JMenuItem save = new JMenuItem("Save to Disk...");
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Calls the superclass save directly, so this item never goes through the parent-frame
        // save below.
        saveToDisk();
      }
    });
    _fileMenu.add(save);

  }

  /**
   * Save the data to a text profile (output container).
   *
   * @return a copy of the text container holding the edited data.
   */
  public TextContainer saveToContainer() {

    // Edits are written to a clone, which leaves the original container unchanged if the save is
    // dropped.
    TextContainer tc = (TextContainer)_textContainer.clone();

    //Adds the text
    tc.text = _textPane.getText();
    // Empty text is stored as null, so a cleared pane means no text rather than an empty string.
    if (tc.text != null && tc.text.length() == 0) {
      tc.text = null;
    }

    // Adds the text table
    if (_table != null) {
      int ncol = _table.getColumnCount();
      int nrow = _table.getRowCount();
      // A table with no rows or no columns is stored as null. If _table itself is null, the clone
      // keeps the original table.
      if (ncol > 0 && nrow > 0) {
        tc.textTable = new String[nrow][ncol];
        for (int i = 0; i < nrow; i++) {
          for (int j = 0; j < ncol; j++) {
            tc.textTable[i][j] = _table.getCell(i, j).toString();
          }
        }
      }
      else {
        tc.textTable = null;
      }
    }
  
    return tc;
  }

  /**
   * Saves the data set to disk.
   */
  protected void saveToDisk() {
    super.save(true);
  }

  /**
   * Saves the results through the parent frame.
   *
   * @param saveAs true to save under a new name.
   */
  @Override
  protected boolean save(boolean saveAs) {
    boolean success = false;
    if (_parent instanceof SavableDataFrame) {

      // If still editing, apply changes...
      stopEditing();
      // stopEditing must run first; otherwise a cell still being edited would be missing from the
      // copy.
      TextContainer tc = saveToContainer();
      
      if (saveAs)
        success = ((SavableDataFrame)_parent).saveAs(tc);
      else
        success = ((SavableDataFrame)_parent).save(tc);
      if (_table != null && success) {
        // The modified flags are cleared only after the parent reports a successful save.
        _table.setModified(false);
        ((GeneralTableModel)_table.getModel()).setDataChanged(false);
      }
    }
    // Stays false when the parent cannot save.
    return success;
  }

  /**
   * Lets the anonymous listeners in build reach the instance's protected handlers.
   */
  static void invokeCancel(final TextTable adaptee) {
    adaptee.cancelButton();
  }

  static void invokeCellChanged(final TextTable adaptee) {
    adaptee.cellChanged();
  }
}
