/*
 * Holds the row and column IndependentVariables of a two-variable definition. Each Edit button
 * opens a nested IndependentVariableDialog on the current variable, stores the result and shows
 * its toString in a read-only field. setNetwork must be called before editing so the nested
 * dialogs get the network. isValidForm accepts the form only when both variables are set.
 */
package hec.rss.client;

import hec.rss.model.IndependentVariable;
import hec.rss.model.RssSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTextField;

/**
 * The two-variable card of the independent-variable dialog: a row variable and a column variable,
 * each defined with its own independent-variable dialog ("Edit..." buttons).
 */
public class TwoVariablePanel extends JPanel
{
  private final IndependentVariableDialog _dialog;
  private final RmaJTextField _rowTxt = new RmaJTextField(30);
  private final RmaJTextField _colTxt = new RmaJTextField(30);
  private final JButton _rowEditButton = new JButton("Edit...");
  private final JButton _colEditButton = new JButton("Edit...");
  /**
   * Null until defined; clearPanel sets both back to null.
   */
  private IndependentVariable _rowVariable;
  private IndependentVariable _colVariable;
  /**
   * Handed to every nested dialog; it stays null if setNetwork was never called.
   */
  private RssSystem _network;

  TwoVariablePanel(IndependentVariableDialog dialog)
  {
    super(new GridBagLayout());
    _dialog = dialog;
    addRow(0, "Row Variable:", _rowTxt, _rowEditButton);
    addRow(1, "Column Variable:", _colTxt, _colEditButton);
    // On cancel, editVariable returns the old variable, so the setter only shows the same text
    // again.
    _rowEditButton.addActionListener(e -> setRowIndependentVariable(editVariable(_rowVariable)));
    _colEditButton.addActionListener(e -> setColIndependentVariable(editVariable(_colVariable)));
  }

  private void addRow(int row, String label, RmaJTextField field, JButton button)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = RmaInsets.insets(5, 5, 0, 5);
    // GridBagLayout copies the constraints on add, so changing c afterwards affects only the
    // components added later.
    add(new JLabel(label), c);
    c.gridx = 1;
    // Only the text field takes extra width; the label and button keep their size.
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Read-only, so the Edit buttons are the only way to change a variable.
    field.setEditable(false);
    add(field, c);
    c.gridx = 2;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    add(button, c);
  }

  /** Opens a dialog on the variable; returns the new one, or the old one when canceled. */
  private IndependentVariable editVariable(IndependentVariable current)
  {
    IndependentVariableDialog dlg = new IndependentVariableDialog(_dialog, true);
    dlg.setNetwork(_network);
    // With no current variable, the nested dialog keeps its own starting state.
    if (current != null) dlg.setIndependentVariable(current);
    dlg.setVisible(true);
    // Read once setVisible returns; the dialog is disposed only after this.
    IndependentVariable result = dlg.isCanceled() ? current : dlg.getIndependentVariable();
    dlg.dispose();
    return result;
  }

  public void setNetwork(RssSystem network)
  {
    _network = network;
  }

  public void clearPanel()
  {
    setRowIndependentVariable(null);
    setColIndependentVariable(null);
  }

  public void setRowIndependentVariable(IndependentVariable variable)
  {
    _rowVariable = variable;
    _rowTxt.setText(variable == null ? "" : variable.toString());
  }

  public void setColIndependentVariable(IndependentVariable variable)
  {
    _colVariable = variable;
    _colTxt.setText(variable == null ? "" : variable.toString());
  }

  public IndependentVariable getTwoVariableRowItem()
  {
    return _rowVariable;
  }

  public IndependentVariable getTwoVariableColItem()
  {
    return _colVariable;
  }

  public boolean isValidForm()
  {
    // Both are required: a defined row variable with an empty column one is still refused.
    if (_rowVariable == null || _colVariable == null)
    {
      JOptionPane.showMessageDialog(this, "Both the row and the column variable must be defined",
                                    "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  }

  /** Shows or hides the Edit buttons. */
  static void showEditColumn(TwoVariablePanel panel, boolean show)
  {
    // Both buttons always change together.
    panel._rowEditButton.setVisible(show);
    panel._colEditButton.setVisible(show);
  }
}
