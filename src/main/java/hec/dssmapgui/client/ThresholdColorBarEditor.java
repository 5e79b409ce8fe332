/*
 * Modal editor for a time-series data set's threshold colour bar: one table row per limit with its
 * colour, a regular or cumulative choice, and an hours field. The constructor builds the form and
 * then calls fill to load the data set. The side buttons and the copy dialog change only the table
 * and fields; ok alone checks them and writes them back into the data set. Copying goes through a
 * clone, so the data set stays as it was until OK succeeds. Callers read isOk after the modal
 * dialog returns to learn whether the data set was changed.
 */
package hec.dssmapgui.client;

import hec.model.TsDataSetName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Edits a data set's threshold colour bar: ascending limits with a colour each, applied to each
 * value (regular) or to the sum over a number of hours (cumulative). The thresholds of another
 * data set can be copied in.
 */
public class ThresholdColorBarEditor extends RmaJDialog {

   /**
    * ok writes into this object; no other method here changes it.
    */
   final TsDataSetName _dataSet;
   final Vector _otherSets;
   /**
    * Only column 0, the threshold text, can be edited in the table; a colour changes only through
    * the Color button.
    */
   final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Threshold", "Color"}, 0) {
      public boolean isCellEditable(int row, int col) {
         return col == 0;
      }
   };
   final JTable _table = new JTable(_model);
   final JRadioButton _regular = new JRadioButton("Regular");
   final JRadioButton _cumulative = new JRadioButton("Cumulative");
   final JTextField _hours = new JTextField(5);
   final JLabel _status = new JLabel(" ");
   /** Set by the copy dialog's OK. */
   boolean _openThreasdholdOk = false;
   JList _copyList;
   private boolean _ok = false;

   public ThresholdColorBarEditor(Dialog owner, TsDataSetName dataSet, Vector otherSets) {
      super(owner, true);
      _dataSet = dataSet;
      _otherSets = otherSets;
      setTitle("Threshold Colors - " + dataSet.dataSetName());
      getContentPane().setLayout(new BorderLayout());

      JPanel mode = new JPanel(new FlowLayout(FlowLayout.LEFT));
      ButtonGroup group = new ButtonGroup();
      group.add(_regular);
      group.add(_cumulative);
      mode.add(_regular);
      mode.add(_cumulative);
      mode.add(new JLabel("Hours:"));
      mode.add(_hours);
      _regular.addActionListener(new RegularCumulativeActionListener(this));
      _cumulative.addActionListener(new ThresholdRegularCumulativeListener(this));
      getContentPane().add(mode, BorderLayout.NORTH);

      getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);

      JPanel side = new JPanel(new GridLayout(4, 1, 2, 2));
      JButton add = new JButton("Add");
      // A new row has an empty threshold, which ok rejects as not a number until the user types a
      // value.
      add.addActionListener(e -> _model.addRow(new Object[] {"", Color.RED}));
      JButton remove = new JButton("Remove");
      remove.addActionListener(e -> {
         // getSelectedRow is -1 when no row is selected, so nothing is removed.
         int r = _table.getSelectedRow();
         if (r >= 0) _model.removeRow(r);
      });
      JButton color = new JButton("Color...");
      color.addActionListener(e -> {
         int r = _table.getSelectedRow();
         if (r >= 0) {
            // showDialog returns null on cancel, which leaves the row's colour as it was.
            Color c = JColorChooser.showDialog(this, "Threshold Color", (Color) _model.getValueAt(r, 1));
            if (c != null) _model.setValueAt(c, r, 1);
         }
      });
      JButton copy = new JButton("Copy From...");
      copy.addActionListener(e -> openCopyDialog());
      side.add(add);
      side.add(remove);
      side.add(color);
      side.add(copy);
      getContentPane().add(side, BorderLayout.EAST);

      JPanel south = new JPanel(new BorderLayout());
      south.add(_status, BorderLayout.NORTH);
      ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
      cmd.addCmdPanelListener(new ThresholdColorBarCmdListener(this));
      south.add(cmd, BorderLayout.SOUTH);
      getContentPane().add(south, BorderLayout.SOUTH);

      // The form is loaded only after every control exists, since fill sets the radio buttons and
      // the hours field.
      fill(dataSet);
      pack();
   }

   /** Puts the thresholds of the set into the form. */
   void fill(TsDataSetName set) {
      // Clearing first keeps rows from an earlier fill, such as the one before a copy, from
      // staying in the table.
      _model.setRowCount(0);
      for (int i = 0; i < set.thresholdValues.length; i++) {
         // A value with no colour at its index gets red; for example, three values and two colours
         // give red for the third.
         Color c = i < set.thresholdColors.length ? set.thresholdColors[i] : Color.RED;
         _model.addRow(new Object[] {String.valueOf(set.thresholdValues[i]), c});
      }
      _regular.setSelected(!set.cumulative);
      _cumulative.setSelected(set.cumulative);
      _hours.setText(String.valueOf(set.cumulativeHours));
      // setSelected fires no action event, so the enabled state of the hours field is set
      // directly.
      regularCumulativeSelected();
   }

   /** The hours field is used only for cumulative thresholds. */
   void regularCumulativeSelected() {
      _hours.setEnabled(_cumulative.isSelected());
   }

   /**
    * Stores the form into the data set and closes, unless a limit is not a number, the limits do
    * not ascend, or the hours are not a positive whole number; then the reason is shown.
    */
   void ok() {
      // A cell still being edited is committed first; otherwise the model keeps its old text and
      // the typed value is lost.
      if (_table.isEditing()) {
         _table.getCellEditor().stopCellEditing();
      }
      int n = _model.getRowCount();
      double[] values = new double[n];
      Color[] colors = new Color[n];
      // Rows are checked in order and the first failure stops; for example, limits 1, 5, 5 fail at
      // the third row with the increase message.
      for (int i = 0; i < n; i++) {
         try {
            values[i] = Double.parseDouble(String.valueOf(_model.getValueAt(i, 0)).trim());
         } catch (NumberFormatException e) {
            _status.setText("Threshold " + (i + 1) + " is not a number.");
            return;
         }
         if (i > 0 && values[i] <= values[i - 1]) {
            _status.setText("Thresholds must increase.");
            return;
         }
         colors[i] = (Color) _model.getValueAt(i, 1);
      }
      // In regular mode the stored hours are kept and the field is ignored.
      int hours = _dataSet.cumulativeHours;
      if (_cumulative.isSelected()) {
         try {
            hours = Integer.parseInt(_hours.getText().trim());
         } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "2.5" or an empty field, becomes 0, so the
            // one check below reports it along with 0 and negative values.
            hours = 0;
         }
         if (hours < 1) {
            _status.setText("Hours must be a positive whole number.");
            return;
         }
      }
      // The data set is changed only here, after every check has passed; an empty table stores
      // empty arrays.
      _dataSet.thresholdValues = values;
      _dataSet.thresholdColors = colors;
      _dataSet.cumulative = _cumulative.isSelected();
      _dataSet.cumulativeHours = hours;
      _ok = true;
      setVisible(false);
   }

   void cancel() {
      // Cancel leaves the data set untouched, since only ok writes into it.
      _ok = false;
      setVisible(false);
   }

   /** True when the last close was by OK. */
   public boolean isOk() {
      return _ok;
   }

   /** Lets the user pick another data set; on OK its thresholds are copied into the form. */
   void openCopyDialog() {
      Vector sets = new Vector();
      for (Object o : _otherSets) {
         // Offered sets exclude the edited data set itself, compared by identity, any entry that
         // is not a TsDataSetName, and sets whose hasBeenSet is false.
         if (o != _dataSet && o instanceof TsDataSetName && ((TsDataSetName) o).hasBeenSet()) {
            sets.addElement(o);
         }
      }
      RmaJDialog dlg = new RmaJDialog(this, true);
      dlg.setTitle("Copy Thresholds From");
      _copyList = new JList(sets);
      dlg.getContentPane().setLayout(new BorderLayout());
      dlg.getContentPane().add(new JScrollPane(_copyList), BorderLayout.CENTER);
      ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
      cmd.addCmdPanelListener(new ThresholdDialogCmdListener(this, dlg));
      dlg.getContentPane().add(cmd, BorderLayout.SOUTH);
      dlg.pack();
      // Reset before showing, so an OK from an earlier copy dialog cannot count for this one.
      _openThreasdholdOk = false;
      // The dialog is modal, so this call returns only once it is hidden; the pick and the flag
      // are read after that, and then the dialog is disposed.
      dlg.setVisible(true);
      copySelected();
      dlg.dispose();
   }

   /** After the copy dialog: with OK and a set picked, its thresholds fill the form. */
   void copySelected() {
      Object picked = _copyList == null ? null : _copyList.getSelectedValue();
      if (_openThreasdholdOk && picked instanceof TsDataSetName) {
         TsDataSetName from = (TsDataSetName) picked;
         // A clone lets fill change only the form; the thresholds reach _dataSet only if ok later
         // succeeds. The arrays are copied, so the form's source shares no array with the picked
         // set.
         TsDataSetName copy = (TsDataSetName) _dataSet.clone();
         copy.thresholdValues = Arrays.copyOf(from.thresholdValues, from.thresholdValues.length);
         copy.thresholdColors = Arrays.copyOf(from.thresholdColors, from.thresholdColors.length);
         copy.cumulative = from.cumulative;
         copy.cumulativeHours = from.cumulativeHours;
         fill(copy);
      }
   }
}
