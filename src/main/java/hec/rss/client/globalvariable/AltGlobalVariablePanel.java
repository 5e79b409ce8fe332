/*
 * Shows an alternative's input global variables in a four-column Swing table (variable, data type,
 * value, edit) and writes edited values back into the alternative's global-variable data set.
 * fillPanel switches to the alternative's system, sets the new-location flag and marks orphaned
 * records for deletion, then fillTable builds one row per non-time-series input variable, creating
 * records where they are missing. The overridden table sends scalar edits through limit validation
 * and shows buttons on table and external rows that open a table dialog or a plugin's source
 * picker. savePanel copies each row's value into the data set and saves it. _system, _alternative
 * and _dataset are set by fillPanel and read by the edit, tooltip and refresh paths, so fillPanel
 * must run before them.
 */
package hec.rss.client.globalvariable;

import com.google.common.flogger.FluentLogger;

import hec.externalplugin.ExternalDataPluginManager;
import hec.externalplugin.ExternalDataType;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.lang.NamedType;
import hec.rss.client.AlternativeEditor;
import hec.rss.model.DayNames;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.AltExternalGlobalData;
import hec.rss.model.globalvariable.AltTableGlobalData;
import hec.rss.model.globalvariable.ExternalGlobalVariable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.GlobalVariableUtils;
import hec.rss.model.globalvariable.MonthNames;
import hec.rss.model.globalvariable.ScalarDataType;
import hec.rss.model.globalvariable.ScalarGlobalVariable;
import hec.rss.model.globalvariable.StringGlobalVariable;
import hec.rss.model.globalvariable.TableGlobalVariable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.time.DateUtils;

import rma.swing.RmaInsets;
import rma.swing.RmaJButton;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTable;
import rma.swing.table.RmaCellEditor;
import rma.util.RMAIO;

public class AltGlobalVariablePanel extends AbstractGlobalVariablePanel {

  private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();
  /**
   * Column indices of the table; the variable column holds the GlobalVariable object itself, and
   * every per-row decision in this class reads it back from there.
   */
  static final int VARIABLE_COL = 0;
  private static final int DATA_TYPE_COL = 1;
  static final int VALUE_COL = 2;
  static final int EDIT_COL = 3;
  static final String[] DAYS_OF_WEEK = DayNames.DAYS;
  static final String[] MONTHS_OF_YEAR = MonthNames.MONTHS;
  /**
   * Display value for a table variable whose data comes from DSS; editTableValue compares against
   * it ignoring case to set the DSS flag, and fillTable and refreshTableEditor offer it as the
   * only, disabled choice.
   */
  private static final String EXTERNAL_DSS_FILE = "<External DSS File>";
  private final AlternativeEditor _editor;
  private RmaJTable _gvTable;
  private RssSystem _system;
  private RssAlt _alternative;
  /**
   * True when some scalar, string, table or external input variable has no stored record with its
   * index; set by updateNewLocationFlag on each fillPanel.
   */
  private boolean _hasNewLocation;
  /**
   * Data set currently shown, assigned by fillTable; read by tooltips, the edit buttons and
   * refreshTableEditor.
   */
  private GVDataSet _dataset;
  /**
   * Shared buttons used as the editor component for every Edit cell; getCellEditor relabels them
   * per row and their listeners act on the selected row.
   */
  private final JButton _editTableButton = new RmaJButton();
  private final JButton _editPluginButton = new RmaJButton();
  /**
   * Built on the first table edit and reused afterwards; showTableDialog refills it each time it
   * opens.
   */
  private EditTableGlobalVariableDlg _tableGlobalVariableDlg;
  /**
   * Set while applyScalarValue writes a checked value back through setValueAt, so the override
   * stores it directly instead of validating again and recursing.
   */
  private boolean _ignoreScalarSet;
  /**
   * Set when the last scalar entry failed validation; savePanel refuses to save while it is true.
   */
  private boolean _invalidState;

  public AltGlobalVariablePanel(AlternativeEditor editor) {
    super(new GridBagLayout());
    _editor = editor;
    buildControls();
    addListeners();
  }

  protected void buildControls() {
    String[] columns = {"Variable", "Data Type", "Value", "Edit"};
    // Anonymous table subclass whose overrides choose behaviour per row from the GlobalVariable
    // stored in the variable column.
    _gvTable = new RmaJTable(this, columns) {
      @Override
      public void setValueAt(Object value, int row, int col) {
        // Non-null values on scalar rows go through applyScalarValue for limit checking unless it
        // is already writing; null values and all other rows are stored directly.
        if (value != null) {
          Object obj = getValueAt(row, VARIABLE_COL);
          if (!_ignoreScalarSet && obj instanceof ScalarGlobalVariable) {
            applyScalarValue(value, row, col);
          } else {
            super.setValueAt(value, row, col);
          }
        } else {
          super.setValueAt(value, row, col);
        }
      }

      @Override
      public boolean isCellEditable(int row, int column) {
        // Time-series rows are never editable; the value cell is editable for every variable
        // except external ones, the edit cell only for table and external variables, and the
        // variable and data-type columns never.
        boolean retval = false;
        Object valueAt = getValueAt(row, VARIABLE_COL);
        if (valueAt instanceof GlobalVariable) {
          GlobalVariable gv = (GlobalVariable) valueAt;
          if (gv.getType() == GlobalVariableType.TIME_SERIES) {
            // always false for time series
          } else if (column == VALUE_COL) {
            retval = isNotExternal(gv);
          } else if (column == EDIT_COL) {
            retval = isTableOrExternal(gv);
          }
        }
        return retval;
      }

      @Override
      public TableCellEditor getCellEditor(int row, int column) {
        // Table and external rows get the shared button as their edit-cell editor, labelled with
        // the row's current value, or with the variable name when that value is null.
        Object rowObj = _gvTable.getValueAt(row, VARIABLE_COL);
        if (column == EDIT_COL && rowObj instanceof TableGlobalVariable) {
          Object value = _gvTable.getValueAt(row, VALUE_COL);
          if (value == null) {
            value = ((TableGlobalVariable) rowObj).getName();
          }
          _editTableButton.setText(value.toString());
          return new RmaCellEditor(_editTableButton);
        } else if (column == EDIT_COL && rowObj instanceof ExternalGlobalVariable) {
          Object value = _gvTable.getValueAt(row, VALUE_COL);
          if (value == null) {
            value = ((ExternalGlobalVariable) rowObj).getName();
          }
          _editPluginButton.setText(value.toString());
          return new RmaCellEditor(_editPluginButton);
        }
        return super.getCellEditor(row, column);
      }

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        // Matches the editor choice, so table and external rows draw their edit cell as a button.
        Object rowObj = _gvTable.getValueAt(row, VARIABLE_COL);
        if (column == EDIT_COL && (rowObj instanceof TableGlobalVariable || rowObj instanceof ExternalGlobalVariable)) {
          return new ButtonRenderer();
        }
        return super.getCellRenderer(row, column);
      }

      @Override
      public String getToolTipText(MouseEvent e) {
        int rowIndex = _gvTable.rowAtPoint(e.getPoint());
        int colIndex = _gvTable.columnAtPoint(e.getPoint());

        if (rowIndex >= 0 && colIndex >= 0) {
          Object rowObj = _gvTable.getValueAt(rowIndex, VARIABLE_COL);
          if (rowObj instanceof GlobalVariable) {
            GlobalVariable gv = (GlobalVariable) rowObj;
            // A custom tip is shown only when the row has a data record; otherwise the table's
            // default tip is used.
            GlobalVariableData globalVariableData = _dataset.getGlobalVariableData(gv.getIndex(), gv.getType());
            if (globalVariableData != null) {
              // Value-cell tips for table variables: DSS-backed data shows the DSS file path
              // relative to the alternative plus the pathname, a chosen table shows the tables
              // file path relative to the system plus the table label.
              if (colIndex == VALUE_COL && globalVariableData instanceof AltTableGlobalData) {
                Object value = _gvTable.getValueAt(rowIndex, VALUE_COL);
                if (((AltTableGlobalData) globalVariableData).isDSS()) {
                  return "<html>" + _alternative.getRelativePath(globalVariableData.getDSSFilename()) + "<br>"
                         + globalVariableData.getDSSPathname() + "</html>";
                } else if (value instanceof TableReference) {
                  String tableLabel = ((TableReference) value).getTableLabel();
                  String filepath = ((TableReference) value).getTableSource();
                  String relativePath = _system.getRelativePath(filepath);
                  return "<html>" + relativePath + "<br>" + tableLabel + "</html>";
                }
              }

              // All other cells show the description, omitted when blank, and the data-location
              // flag.
              String description = gv.getDescription();
              String tooltip = "<html>";
              if (!description.trim().isEmpty()) {
                tooltip += "Description: " + description + "<br>";
              }
              tooltip += "Is Data Location: " + gv.getIsDataLocation() + "</html>";
              return tooltip;
            }
          }
        }
        return super.getToolTipText(e);
      }
    };
    // space out the rows a little more
    _gvTable.setRowHeight(_gvTable.getRowHeight() + 5);

    // The table's scroll pane fills the whole panel and grows in both directions.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = RmaInsets.INSETS5505;
    _gvTable.setHorizontalAlignment(JLabel.RIGHT, VALUE_COL);

    add(_gvTable.getScrollPane(), gridBagConstraints);
  }

  /**
   * Finds the system's scalar definition with the same index and name (ignoring case) as the row,
   * parses its min and max limits into the type the validator compares, and checks the entry
   * against them. A valid entry is written to the cell, an invalid one leaves the cell unchanged
   * and sets _invalidState, and an empty one clears the cell. With no matching definition nothing
   * is written.
   */
  private void applyScalarValue(Object value, int row, int col) {
    ScalarGlobalVariable rowObj = (ScalarGlobalVariable) _gvTable.getValueAt(row, VARIABLE_COL);
    ScalarGlobalVariable scalar = null;
    if (rowObj != null) {
      scalar = (ScalarGlobalVariable) _system.getInputGlobalVariables(GlobalVariableType.SCALAR).stream()
          .filter(o -> scalarRecordMatches(rowObj, o)).findFirst().orElse(null);
    }

    if (scalar != null) {
      Object minObj = parseScalarValue(scalar.getMinLimitAsString(), scalar.getDataType());
      Object maxObj = parseScalarValue(scalar.getMaxLimitAsString(), scalar.getDataType());
      ScalarDataType datatype = scalar.getDataType();
      boolean selectMin = scalar.isMinSelected();
      boolean selectMax = scalar.isMaxSelected();
      try {
        // Makes the nested setValueAt calls below store directly; the finally clears it even if
        // validation throws.
        _ignoreScalarSet = true;
        if (value != null && !value.toString().isEmpty()) {
          ScalarValueValidator validator = new ScalarValueValidator(_editor, value.toString(), minObj, maxObj, datatype, selectMin, selectMax);
          if (validator.isValid()) {
            _invalidState = false;
            _gvTable.setValueAt(value.toString(), row, col);
          } else {
            _invalidState = true;
          }
        } else {
          _gvTable.setValueAt("", row, col);
          _invalidState = false;
        }
      } finally {
        _ignoreScalarSet = false;
      }
    }
  }

  /**
   * Converts a limit string to the validator's comparable form: LocalDate for DATE, LocalDateTime
   * using the class's date-time pattern for DATEANDTIME, int for TIME and INTEGER, the position in
   * the name list for day and month names, double for DOUBLE. Null, empty and seasonal-date limits
   * give null, meaning that limit is not checked.
   */
  private Object parseScalarValue(String value, ScalarDataType datatype) {
    if (value != null && !value.isEmpty()) {
      switch (datatype) {
        case DATE:
          return LocalDate.parse(value);
        case DATEANDTIME:
          return java.time.LocalDateTime.parse(value, java.time.format.DateTimeFormatter.ofPattern(ScalarGlobalVariable.DATE_TIME_FORMAT, java.util.Locale.ENGLISH));
        case TIME:
        case INTEGER:
          return RMAIO.parseInt(value);
        case DAYOFWEEK:
        case MONTHOFYEAR: // ordered names are checked by their position
          return new ScalarValueValidator(null, value, null, null, datatype, false, false).getComboIndex(value);
        case DOUBLE:
          return RMAIO.parseDouble(value);
        case SEASONAL_DATE:
        default:
          // don't check
          break;
      }
    }
    return null;
  }

  private boolean isTableOrExternal(GlobalVariable gv) {
    return gv instanceof TableGlobalVariable || gv instanceof ExternalGlobalVariable;
  }

  private boolean isNotExternal(GlobalVariable gv) {
    return !(gv instanceof ExternalGlobalVariable);
  }

  /**
   * Acts on the selected row: looks the variable up by the row's name, gets or creates its
   * EXTERNAL record, and passes the definition and the record's external data location to the
   * plugin named by the definition so the user can pick the source. An error dialog is shown
   * instead when the variable has no external definition.
   */
  private void editPluginSource() {
    int selectedRow = _gvTable.getSelectedRow();
    Object value = _gvTable.getValueAt(selectedRow, VARIABLE_COL);
    if (value != null) {
      GlobalVariable globalVariable = _system.getGlobalVariable(value.toString());
      GlobalVariableData globalVariableData = _dataset.getGlobalVariableData(globalVariable.getIndex(), globalVariable.getType());
      if (globalVariableData == null) {
        globalVariableData = _dataset.createGVRecord(GlobalVariableType.EXTERNAL, globalVariable.getIndex());
      }

      if (globalVariable instanceof ExternalGlobalVariable && globalVariableData instanceof AltExternalGlobalData) {
        ExternalGlobalVariable gv = (ExternalGlobalVariable) globalVariable;
        AltExternalGlobalData externalGVData = (AltExternalGlobalData) globalVariableData;
        ExternalDataType type = gv.getExternalDataDefinition();
        if (type == null) {
          JOptionPane.showMessageDialog(this, "No plugin source definition found", "Failed To Load Plugin Data", JOptionPane.ERROR_MESSAGE);
          return;
        }

        ExternalDataPluginManager.getExternalDataPlugin(type.getPluginName())
            .selectSourceAndDataLocation(type, externalGVData.getExternalDataLocation());
      }
    }
  }

  /**
   * Before the dialog opens, the row's current combo choice is copied into the record: the DSS
   * flag is set only when the value equals the external DSS marker, and a null value clears both
   * the flag and the value.
   */
  private void editTableValue() {
    int selectedRow = _gvTable.getSelectedRow();
    Object value = _gvTable.getValueAt(selectedRow, VARIABLE_COL);
    Object globalVariableValue = _gvTable.getValueAt(selectedRow, VALUE_COL);
    if (value != null) {
      GlobalVariable globalVariable = _system.getGlobalVariable(value.toString());
      GlobalVariableData globalVariableData = _dataset.getGlobalVariableData(globalVariable.getIndex(), globalVariable.getType());
      if (globalVariableData == null) {
        globalVariableData = _dataset.createGVRecord(GlobalVariableType.TABLE, globalVariable.getIndex());
      }
      if (globalVariableValue != null) {
        ((AltTableGlobalData) globalVariableData).setIsDss(EXTERNAL_DSS_FILE.equalsIgnoreCase(globalVariableValue.toString()));
        globalVariableData.setValue(globalVariableValue.toString());
      }else{
        ((AltTableGlobalData) globalVariableData).setIsDss(false);
        globalVariableData.setValue(null);
      }
      // The record is attached to the variable so the dialog edits it; the dialog is created once
      // with this alternative and the current variant.
      if (globalVariable instanceof TableGlobalVariable) {
        TableGlobalVariable gv = (TableGlobalVariable) globalVariable;
        gv.setGlobalVariableData(globalVariableData);
        if (_tableGlobalVariableDlg == null) {
          _tableGlobalVariableDlg = new EditTableGlobalVariableDlg(_editor, _alternative, getTSVariant(), true);
          
          // Filled here on creation; showTableDialog fills it again every time it is shown.
          _tableGlobalVariableDlg.fillPanel(gv);

        }
        showTableDialog(gv);
      }
    }
  }

  protected void addListeners() {
    _editTableButton.addActionListener(this::onEditTableClicked);
    _editPluginButton.addActionListener(this::onEditPluginClicked);
  }

  @Override
  public String getTabname() {
    return "Global Variables";
  }

  /**
   * Clears the selection and all rows before switching systems so no row keeps a variable from the
   * previous system.
   */
  public void setSystem(RssSystem system) {
    _gvTable.clearSelection();
    _gvTable.deleteCells();
    _system = system;
  }

  /**
   * Non-alternative objects disable the panel, and an alternative without a system leaves the
   * table untouched. Order matters: the flag and deletion marks are computed against the new
   * system before fillTable, which skips marked records.
   */
  public void fillPanel(NamedType namedObj) {
    if (!(namedObj instanceof RssAlt)) {
      setEnabled(false);
      return;
    }

    _alternative = (RssAlt) namedObj;
    _hasNewLocation = false;
    RssSystem system = _alternative.getSystem();
    if (system == null) {
      return;
    }

    setSystem(system);
    GVDataSet dataSet = getGlobalVariableDataSet(_alternative);
    updateNewLocationFlag(dataSet);
    markDeletedRecords(dataSet);
    fillTable(dataSet);
  }

  /**
   * Records whose index and type no longer exist in the system are marked for deletion, and
   * already-marked records stay marked. Each marked record queues a call that flags the
   * alternative editor as modified.
   */
  private void markDeletedRecords(GVDataSet dataSet) {
    for (GlobalVariableData gvData : dataSet.getGVRecords()) {
      if (!gvData.isMarkedForDeletion()) {
        boolean exists = _system.globalVariableExists(gvData.getIndex(), gvData.getType());
        gvData.markForDelete(!exists);
      }
      if (gvData.isMarkedForDeletion()) {
        SwingUtilities.invokeLater(this::markEditorModified);
      }
    }
  }

  private void showTableDialog(TableGlobalVariable gv) {
    _tableGlobalVariableDlg.fillPanel(gv);
    _tableGlobalVariableDlg.setVisible(true);
  }

  /**
   * For each of the four input types, compares the system's variables with the data set's records
   * of that type; any variable without a record carrying its index makes the flag true.
   */
  private void updateNewLocationFlag(GVDataSet dataSet) {
    List<GlobalVariable> allScalarGVs = _alternative.getSystem().getInputGlobalVariables(GlobalVariableType.SCALAR);
    List<GlobalVariableData> scalarGVs = dataSet.getGVRecords(GlobalVariableType.SCALAR);
    List<GlobalVariable> allStringGVs = _alternative.getSystem().getInputGlobalVariables(GlobalVariableType.STRING);
    List<GlobalVariableData> stringGVs = dataSet.getGVRecords(GlobalVariableType.STRING);
    List<GlobalVariable> allTableGVs = _alternative.getSystem().getInputGlobalVariables(GlobalVariableType.TABLE);
    List<GlobalVariableData> tableGVs = dataSet.getGVRecords(GlobalVariableType.TABLE);
    List<GlobalVariable> allExternalGVs = _alternative.getSystem().getInputGlobalVariables(GlobalVariableType.EXTERNAL);
    List<GlobalVariableData> externalGVs = dataSet.getGVRecords(GlobalVariableType.EXTERNAL);

    boolean newLocation = true;
    if (containsAllRecords(allScalarGVs, scalarGVs)
        && containsAllRecords(allStringGVs, stringGVs)
        && containsAllRecords(allTableGVs, tableGVs)
        && containsAllRecords(allExternalGVs, externalGVs)
        ) {
      newLocation = false;
    }
    _hasNewLocation = newLocation;
  }

  /**
   * Returns false at once when there are fewer records than variables, since some variable must
   * then be unmatched; otherwise every variable needs a record with the same index, names ignored.
   * E.g. 3 variables and 2 records gives false without scanning; variables with indices 1 and 4
   * against records 1, 2 and 4 give true.
   */
  private boolean containsAllRecords(List<GlobalVariable> allScalarGVs, List<GlobalVariableData> scalarGVData) {
    boolean retval = true;
    if (allScalarGVs.size() > scalarGVData.size()) {
      retval = false;
    }

    if (retval) {
      for (GlobalVariable globalVariable : allScalarGVs) {
        boolean anyMatch = scalarGVData.stream().anyMatch(o -> indexMatches(globalVariable, o));
        if (!anyMatch) {
          return false;
        }
      }
    }
    return retval;
  }

  /**
   * Builds one row per input, non-time-series variable in system order: the variable, a type
   * label, the display value and the edit-column text. A record matching index and name (ignoring
   * case) is reused; otherwise one is created, and new table records are flagged so no stored
   * pairs are read and no choice is preselected. Rows whose record is marked for deletion are
   * skipped.
   */
  private void fillTable(GVDataSet dataSet) {
    _gvTable.deleteCells();
    _dataset = dataSet;

    for (GlobalVariable gv : _system.getGlobalVariableList()) {
      Vector rowData = new Vector();
      if (gv.getType() != GlobalVariableType.TIME_SERIES
          && gv.isInput()) {
        rowData.add(gv);
        GlobalVariableData gvData = _dataset.getGVRecords().stream().filter(o -> recordMatches(gv, o)).findFirst().orElse(null);
        if (gvData == null) {
          gvData = dataSet.createGVRecord(gv.getType(), gv.getIndex());
          if (gvData instanceof AltTableGlobalData) {
            ((AltTableGlobalData) gvData).markAsNewData(true);
          }
        }
        if (gvData.isMarkedForDeletion()) {
          continue;
        }
        gvData.setGlobalVariable(gv);
        gvData.setName(gv.getName());
        String cellValue = "";
        String value = gvData.getValue();
        if (value != null) {
          // remove carriage return characters and tabs
          value = value.replace("\n", "");
          value = value.replace("\r", "");
          value = value.replace("\t", "");
        }

        // The type label is the type name plus a hyphen and a subtype: the scalar data type, the
        // table type with a trailing "Table" removed, the external definition when present, or
        // "Selection" for selection strings.
        String cellType = gv.getType().toString();
        if (gv.getType() == GlobalVariableType.SCALAR) {
          cellType = cellType.concat("-").concat(((ScalarGlobalVariable) gv).getDataType().toString());
          // Stored scalar values are reformatted for display: colons are removed from times, so
          // 14:30 shows as 1430, and dates are reparsed into ddMMM, ddMMMyyyy or ddMMMyyyy HHmm.
          if (value != null && ScalarDataType.TIME == ((ScalarGlobalVariable) gv).getDataType()) {
            value = value.replace(":", "");
          } else if (value != null && ScalarDataType.SEASONAL_DATE == ((ScalarGlobalVariable) gv).getDataType()) {
            value = formatSeasonalDate(value, "ddMMM");
          } else if (value != null && ScalarDataType.DATE == ((ScalarGlobalVariable) gv).getDataType()) {
            value = formatSeasonalDate(value, "ddMMMyyyy");
          } else if (value != null && ScalarDataType.DATEANDTIME == ((ScalarGlobalVariable) gv).getDataType()) {
            value = formatSeasonalDate(value, "ddMMMyyyy HHmm");
          }
          rowData.add(cellType);
        } else if (gv instanceof TableGlobalVariable) {
          cellType = cellType.concat("-").concat(((TableGlobalVariable) gv).getTableType().toString());
          if (cellType.endsWith("Table")) {
            cellType = cellType.substring(0, cellType.length() - "Table".length());
          }
          rowData.add(cellType);
        } else if (gv instanceof ExternalGlobalVariable) {
          ExternalDataType externalDataDefinition = ((ExternalGlobalVariable) gv).getExternalDataDefinition();
          if (externalDataDefinition != null) {
            cellType = cellType.concat("-").concat(externalDataDefinition.toString());
          }
          rowData.add(cellType);
        } else if (gv instanceof StringGlobalVariable && ((StringGlobalVariable) gv).isSelection()) {
          cellType = cellType.concat("-").concat("Selection");
          rowData.add(cellType);
        } else {
          rowData.add(cellType);
        }

        // Table records without a pathname get the default DSS file and pathname, and records that
        // are not new reload their paired data from the stored value.
        if (gv instanceof TableGlobalVariable) {
          if (gvData.getDSSPathname() == null || gvData.getDSSPathname().isEmpty()) {
            gvData.setDSSPathname(buildDssPathname(gv));
            gvData.setDSSFilename(dataSet.getDSSFilename());
            gvData.setName(gv.getName());
          }
          if (!((AltTableGlobalData) gvData).isNewData()) {
            ((AltTableGlobalData) gvData).readPairedDataRecord(gvData.getValue());
          }
          // The value cell holds a TableReference made from the upper-cased table name, its manual
          // DSS pathname and the system's tables file, or null when no table is chosen.
          String tableValue = gvData.getValue();
          if (tableValue == null) {
            rowData.add(null);
          } else {
            String tableId = GlobalVariableUtils.getTableName(tableValue);
            rowData.add(new TableReference(tableId.toUpperCase(), GlobalVariableUtils.getManualDssPathname((TableGlobalVariable) gv, tableId), _system.getGlobalVariableTablesFile()));
          }
          rowData.add("Edit " + gv.getName() + "...");
        } else if (gv instanceof ExternalGlobalVariable) {
          rowData.add("");
          rowData.add("Edit " + gv.getName() + "...");
        } else {
          rowData.add(value);
          rowData.add("");
        }

        _gvTable.appendRow(rowData);

        // Per-row editors are installed after the append, addressing the row as the last one.
        if (gv instanceof ScalarGlobalVariable) {
          TableEditorFactory.setRowEditors((ScalarGlobalVariable) gv, _gvTable, _gvTable.getRowCount() - 1);
        } else if (gv instanceof StringGlobalVariable && ((StringGlobalVariable) gv).isSelection()) {
          List<String> selectionList = ((StringGlobalVariable) gv).getSelectionList();
          RmaJComboBox comboBox = _gvTable.setComboBoxRowEditor(_gvTable.getRowCount() - 1, VALUE_COL, new Vector<>(selectionList));
          comboBox.setSelectedItem(value);
        } else if (gv instanceof TableGlobalVariable) {
          List<TableReference> tableList = findTableEntries(_system, dataSet, (TableGlobalVariable) gv);
          // DSS-backed tables get the marker as their only choice, and the record's value is
          // overwritten with it so that choice is selected below.
          if (((AltTableGlobalData) gvData).isDSS()) {
            tableList.clear();
            tableList.add(new TableReference(EXTERNAL_DSS_FILE, null, null)); // if it is DSS data then we can't edit it so this is not used
            gvData.setValue(EXTERNAL_DSS_FILE);
          }
          RmaJComboBox comboBox = _gvTable.setComboBoxRowEditor(_gvTable.getRowCount() - 1, VALUE_COL, new Vector<>(tableList));
          String gvValue = gvData.getValue();
          // Preselects the choice whose table id equals the stored value ignoring case; new
          // records are then forced to show no selection.
          tableList.stream().filter(o -> matchesTableChoice(gvValue, o)).findFirst().ifPresent(comboBox::setSelectedItem);
          if (((AltTableGlobalData) gvData).isNewData()) {
            comboBox.setSelectedIndex(-1);
          }
          if (((AltTableGlobalData) gvData).isDSS()) {
            comboBox.setEnabled(false);
          }
        }
      }
    }
  }

  /**
   * Tries the target format first, then three long forms, and rewrites the date in the target
   * format; e.g. "15 March 2020" with ddMMM becomes 15Mar in an English locale. If no form parses,
   * a warning is logged and the value is returned unchanged.
   */
  private String formatSeasonalDate(String value, String format) {
    String retval = value;
    try {
      Date date = DateUtils.parseDate(value, new String[]{format, "dd MMM yyyy", "dd MMMM yyyy", "dd MMMM yyyy, HH:mm"});
      SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
      retval = dateFormatter.format(date);
    } catch (Exception ex) {
      LOGGER.atWarning().withCause(ex).log("Error parsing seasonal date " + value);
    }
    return retval;
  }

  /**
   * Commits any open cell edit first so the final entry passes scalar validation; an invalid
   * scalar aborts the save and marks this panel modified later. Each row's value is then written
   * to the alternative's data set, creating records as needed, and the data set's own save result
   * is returned. A runtime error while copying is logged, reported in a dialog and returns false
   * without saving.
   */
  @Override
  public boolean savePanel(NamedType namedObj) {
    _gvTable.commitEdit(true);
    if(_invalidState){
      SwingUtilities.invokeLater(this::markModified);
      return false;
    }

    if (!(namedObj instanceof RssAlt)) {
      return false;
    }
    RssAlt alt = (RssAlt) namedObj;
    GVDataSet dataSet = getGlobalVariableDataSet(alt);

    try {
      for (int i = 0; i < _gvTable.getRowCount(); i++) {
        Object variableObj = _gvTable.getValueAt(i, VARIABLE_COL);
        if (variableObj instanceof GlobalVariable) {
          GlobalVariable gv = (GlobalVariable) variableObj;
          Object value = _gvTable.getValueAt(i, VALUE_COL);
          GlobalVariableData existingData = dataSet.getGlobalVariableData(gv.getIndex(), gv.getType());
          if (existingData == null) {
            existingData = dataSet.createGVRecord(gv.getType(), gv.getIndex());
          }
          // Table choices are stored by their table id, not the display reference.
          if (value instanceof TableReference) {
            value = ((TableReference) value).getTableId();
          }
          // Saved table records stop being new, so later fills read their paired data.
          if(existingData instanceof AltTableGlobalData){
            ((AltTableGlobalData)existingData).markAsNewData(false);
          }
          existingData.setValue(value);
          existingData.setName(gv.getName());
          // DSS-backed table records keep their own file and pathname; every other record gets the
          // data set's file and a pathname rebuilt from the variable.
          if (!(existingData instanceof AltTableGlobalData) || !(((AltTableGlobalData) existingData).isDSS())) {
            existingData.setDSSFilename(dataSet.getDSSFilename());
            existingData.setDSSPathname(buildDssPathname(gv));
          }
          // Table records reload paired data for the table id just stored.
          if (existingData instanceof AltTableGlobalData && value != null) {
            ((AltTableGlobalData) existingData).readPairedDataRecord(value.toString());
          }
        }
      }
    } catch (RuntimeException ex) {
      LOGGER.atWarning().withCause(ex).log("Save failed");
      JOptionPane.showMessageDialog(this, "Save failed! See log for details.", "Save Failed", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return dataSet.saveManager();
  }

  /**
   * B part is the variable name, C part the table part for table variables only, E part the string
   * or scalar part and empty otherwise, F part the alternative and variant names joined by a
   * hyphen; e.g. alternative Base with variant Wet gives F part Base-Wet. Reads _alternative as
   * set by fillPanel.
   */
  private String buildDssPathname(GlobalVariable gv) {
    DSSPathname pathname = new DSSPathname();
    String ePart = "";
    if (gv instanceof StringGlobalVariable) {
      ePart = GlobalVariableUtils.getStringEPart((StringGlobalVariable) gv);
    } else if (gv instanceof ScalarGlobalVariable) {
      ePart = GlobalVariableUtils.getScalarEPart((ScalarGlobalVariable) gv);
    }
    if (gv instanceof TableGlobalVariable) {
      pathname.setCPart(GlobalVariableUtils.getTableCPart((TableGlobalVariable) gv));
    }
    pathname.setEPart(ePart);
    pathname.setBPart(gv.getName());
    pathname.setFPart(_alternative.getName() + "-" + getTSVariant().getName());
    return pathname.toString();
  }

  public boolean hasNewLocation() {
    return _hasNewLocation;
  }

  public void clearPanel() {
    _gvTable.deleteCells();
  }

  boolean canEdit() {
    return true;
  }

  /**
   * Finds the variable's row by identity and rebuilds its value editor: a single disabled marker
   * choice for DSS-backed data, or the current table entries with the table name from the stored
   * value set in the cell. Rows without a table record are skipped.
   */
  void refreshTableEditor(TableGlobalVariable gv) {
    for (int i = 0; i < _gvTable.getRowCount(); i++) {
      Object rowObj = _gvTable.getValueAt(i, VARIABLE_COL);
      if (rowObj == gv) {
        GlobalVariableData gvData = _dataset.getGlobalVariableData(gv.getIndex(), gv.getType());
        if (!(gvData instanceof AltTableGlobalData)) {
          continue;
        }
        if (((AltTableGlobalData) gvData).isDSS()) {
          RmaJComboBox comboBox = _gvTable.setComboBoxRowEditor(i, VALUE_COL, new Vector<>(Collections.singletonList(EXTERNAL_DSS_FILE)));
          _gvTable.setValueAt(EXTERNAL_DSS_FILE, i, VALUE_COL);
          comboBox.setEnabled(false);
        } else {
          _gvTable.setComboBoxRowEditor(i, VALUE_COL, new Vector<>(findTableEntries(_system, _dataset, gv)));
          String gvValue = GlobalVariableUtils.getTableName(gvData.getValue());
          _gvTable.setValueAt(gvValue, i, VALUE_COL);
        }
      }
    }
  }

  void commitEdits() {
    _gvTable.commitEdit(true);
  }

  private void markModified() {
    setModified(true);
  }

  /**
   * Compares ids ignoring case; a null stored value matches no choice.
   */
  private static boolean matchesTableChoice(String gvValue, TableReference o) {
    return o.getTableId().equalsIgnoreCase(gvValue);
  }

  /**
   * A record belongs to a variable only when both index and name match, the name ignoring case;
   * used when filling rows.
   */
  private static boolean recordMatches(GlobalVariable gv, GlobalVariableData o) {
    if (o.getIndex() != gv.getIndex()) {
      return false;
    }
    return o.getName().equalsIgnoreCase(gv.getName());
  }

  /**
   * Index-only match used by the new-location check, where names are not compared.
   */
  private static boolean indexMatches(GlobalVariable gv, GlobalVariableData o) {
    return o.getIndex() == gv.getIndex();
  }

  /**
   * Flags the whole alternative editor, unlike markModified, which flags only this panel.
   */
  private void markEditorModified() {
    _editor.setModified(true);
  }

  private void onEditPluginClicked(ActionEvent e) {
    editPluginSource();
  }

  private void onEditTableClicked(ActionEvent e) {
    editTableValue();
  }

  /**
   * Same index-and-name rule as recordMatches, applied to the system's scalar definitions.
   */
  private static boolean scalarRecordMatches(ScalarGlobalVariable rowObj, GlobalVariable o) {
    if (o.getIndex() != rowObj.getIndex()) {
      return false;
    }
    return o.getName().equalsIgnoreCase(rowObj.getName());
  }

}
