/*
 * Lets the user edit a release function's seasons as rows of date text and table index. A check
 * box turns seasonal variation on and a combo chooses how values are interpolated between seasons.
 * fillForm loads minutes-of-year starts as date strings. After the dialog closes, getDateTimes and
 * getIndices read back the same used rows, so the two arrays stay parallel. isCanceled is false
 * only after the OK command.
 */
package hec.rss.client;

import hec.model.SeasonalRecordTableModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/**
 * The seasons of a release function: a start date (ddMMM) and a table index per season, and how
 * values are interpolated between seasons. Without "Vary by Season" only the first row is used.
 */
public class SeasonalVariationJDialog extends RmaJDialog
{
  /**
   * getInterpolationType returns a position in this array, so the order is part of what callers
   * store.
   */
  static final String[] INTERPOLATION_TYPES = {"Step", "Linear"};
  final RmaJTable seasonalTable = new RmaJTable(this, new String[]{"Date", "Index"});
  final JCheckBox jSeasonalVariationCheck = new JCheckBox("Vary by Season");
  final JComboBox<String> _interpCombo = new JComboBox<>(INTERPOLATION_TYPES);
  private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
  /**
   * Starts true and is reset to true on each showing, so closing the window without a command
   * counts as a cancel.
   */
  private boolean _canceled = true;

  public SeasonalVariationJDialog(Dialog owner, boolean modal)
  {
    super(owner, "Seasonal Variation", modal);
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(jSeasonalVariationCheck);
    top.add(new JLabel("Interpolation:"));
    top.add(_interpCombo);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(seasonalTable.getScrollPane(), BorderLayout.CENTER);
    getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
    jSeasonalVariationCheck.addItemListener(new SeasonalTableItemListener(this));
    _cmdPanel.addCmdPanelListener(e -> {
      // Commits a cell still being edited before the values are read back.
      seasonalTable.commitEdit(true);
      _canceled = e.getID() != ButtonCmdPanel.OK_BUTTON;
      setVisible(false);
    });
    pack();
    setLocationRelativeTo(owner);
  }

  /** @param dateTimes season starts in minutes of the year; indices the table index of each */
  public void fillForm(int[] dateTimes, int[] indices)
  {
    seasonalTable.deleteCells();
    for (int i = 0; i < dateTimes.length; i++)
    {
      Vector<Object> row = new Vector<>();
      row.add(SeasonalRecordTableModel.dateString(dateTimes[i]));
      // A missing index defaults to the row's position.
      row.add(indices != null && i < indices.length ? indices[i] : i);
      seasonalTable.appendRow(row);
    }
    // Seasonal variation starts on only when more than one season is loaded, and the date column
    // is editable only while it is on.
    jSeasonalVariationCheck.setSelected(dateTimes.length > 1);
    seasonalTable.setColumnEnabled(jSeasonalVariationCheck.isSelected(), 0);
  }

  private List<Integer> usedRows()
  {
    List<Integer> rows = new ArrayList<>();
    // Without seasonal variation, at most the first row counts. With it on, rows with a blank date
    // are still skipped, so rows 01Jan, blank, 01Jul give used rows 0 and 2.
    int n = jSeasonalVariationCheck.isSelected() ? seasonalTable.getNumRows() : Math.min(1, seasonalTable.getNumRows());
    for (int r = 0; r < n; r++)
    {
      Object date = seasonalTable.getCell(r, 0);
      if (date != null && !date.toString().trim().isEmpty()) rows.add(r);
    }
    return rows;
  }

  public int[] getDateTimes()
  {
    return usedRows().stream().mapToInt(r -> SeasonalRecordTableModel.minuteOfYear(seasonalTable.getCell(r, 0).toString())).toArray();
  }

  public int[] getIndices()
  {
    return usedRows().stream().mapToInt(r -> {
      Object v = seasonalTable.getCell(r, 1);
      try
      {
        return Integer.parseInt(String.valueOf(v).trim());
      }
      catch (NumberFormatException e)
      {
        // An index that isn't an integer falls back to the row's number.
        return r;
      }
    }).toArray();
  }

  /** @return the index of the interpolation in INTERPOLATION_TYPES */
  public int getInterpolationType()
  {
    return _interpCombo.getSelectedIndex();
  }

  public boolean isCanceled()
  {
    return _canceled;
  }

  @Override
  public void setVisible(boolean visible)
  {
    if (visible) _canceled = true;
    super.setVisible(visible);
  }
}
