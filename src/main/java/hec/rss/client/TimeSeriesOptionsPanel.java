package hec.rss.client;

import hec.rss.model.IndependentVariable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;

/**
 * How a time series is read by an independent variable: the function (current, previous, offset
 * value, period average/maximum/minimum), the offset (lag, hours; from "Offset Value" on) and the
 * period (hours; for the period functions).
 */
public class TimeSeriesOptionsPanel extends JPanel
{
  private final RmaJComboBox _functionCombo = new RmaJComboBox(IndependentVariable.TS_FUNCTION_STRINGS);
  private final RmaJTextField _lagTxt = new RmaJTextField(8);
  private final RmaJTextField _periodTxt = new RmaJTextField(8);
  private final JLabel _lagLbl = new JLabel("Offset (hrs):");
  private final JLabel _periodLbl = new JLabel("Period (hrs):");
  private boolean _allDisabled;

  public TimeSeriesOptionsPanel()
  {
    super(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(new JLabel("Function:"), gbc);
    gbc.gridx = 1;
    add(_functionCombo, gbc);
    gbc.gridx = 0;
    gbc.gridy = 1;
    add(_lagLbl, gbc);
    gbc.gridx = 1;
    add(_lagTxt, gbc);
    gbc.gridx = 0;
    gbc.gridy = 2;
    add(_periodLbl, gbc);
    gbc.gridx = 1;
    add(_periodTxt, gbc);
    _functionCombo.addItemListener(new TimeSeriesFunctionItemListener(this));
    clearPanel();
  }

  /** Enables the offset and period fields the selected function uses. */
  public void functionComboSelected()
  {
    int f = getFunction();
    boolean on = !_allDisabled;
    _lagTxt.setEnabled(on && f >= IndependentVariable.TS_LAGGED_TYPE);
    _lagLbl.setEnabled(on && f >= IndependentVariable.TS_LAGGED_TYPE);
    _periodTxt.setEnabled(on && f >= IndependentVariable.TS_PERAVG_TYPE);
    _periodLbl.setEnabled(on && f >= IndependentVariable.TS_PERAVG_TYPE);
  }

  public void disableAllFields()
  {
    _allDisabled = true;
    _functionCombo.setEnabled(false);
    functionComboSelected();
  }

  public void enableAllFields()
  {
    _allDisabled = false;
    _functionCombo.setEnabled(true);
    functionComboSelected();
  }

  /** The fields used when a zone is not defined by the time series: all of them. */
  public void enableDefineZoneFields()
  {
    enableAllFields();
  }

  /** A new variable reads the previous value, as IndependentVariable's own default does. */
  public void clearPanel()
  {
    _functionCombo.setSelectedIndex(IndependentVariable.TS_PREVIOUS_TYPE);
    _lagTxt.setText("0.0");
    _periodTxt.setText("0.0");
    functionComboSelected();
  }

  /** @param function one of IndependentVariable.TS_FUNCTION_STRINGS (other text keeps the function) */
  public void setTimeSeriesOptions(String function, double lag, double period)
  {
    _functionCombo.setSelectedItem(function);
    _lagTxt.setText(String.valueOf(lag));
    _periodTxt.setText(String.valueOf(period));
    functionComboSelected();
  }

  /** @return the index of the function in IndependentVariable.TS_FUNCTION_STRINGS */
  public int getFunction()
  {
    return Math.max(0, _functionCombo.getSelectedIndex());
  }

  public double getLag()
  {
    return getFunction() >= IndependentVariable.TS_LAGGED_TYPE ? parse(_lagTxt) : 0.0;
  }

  public double getPeriod()
  {
    return getFunction() >= IndependentVariable.TS_PERAVG_TYPE ? parse(_periodTxt) : 0.0;
  }

  private static double parse(RmaJTextField field)
  {
    try
    {
      return Double.parseDouble(field.getText().trim());
    }
    catch (NumberFormatException e)
    {
      return Double.NaN;
    }
  }

  /** @return the reason the options cannot be used, or null */
  String checkForm()
  {
    int f = getFunction();
    if (f >= IndependentVariable.TS_LAGGED_TYPE && Double.isNaN(parse(_lagTxt)))
    {
      return "The offset must be a number of hours";
    }
    if (f >= IndependentVariable.TS_PERAVG_TYPE)
    {
      double p = parse(_periodTxt);
      if (Double.isNaN(p) || p <= 0)
      {
        return "The period must be a positive number of hours";
      }
    }
    return null;
  }

  public boolean isValidForm()
  {
    String reason = checkForm();
    if (reason != null)
    {
      JOptionPane.showMessageDialog(this, reason, "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
    }
    return reason == null;
  }

  public boolean isFormValid()
  {
    return isValidForm();
  }
}
