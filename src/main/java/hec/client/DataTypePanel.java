/*
 * Edits the axis settings of one DataTypeProperties object: the maximum and minimum axis values
 * and the viewport weight, each with an Auto check box, plus a reverse-axis flag. setData supplies
 * the object, fillPanel copies it into the controls, and savePanel validates the controls and
 * writes them back. With no object set, fillPanel only clears the fields and savePanel only
 * returns true. Three listeners on the Auto boxes reach the private controls through the static
 * getters. fillPanel also calls them directly, so each field's state follows its box after
 * loading.
 */
package hec.client;

import hec.gfx2d.DataTypeProperties;
import hec.gfx2d.G2dAxisPropertiesPanel;
import hec.gfx2d.G2dPropertiesDlg;
import hec.gfx2d.G2dScalePropertiesPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.DefaultJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDecimalField;
import rma.util.RMAIO;

public class DataTypePanel extends DefaultJPanel
{
  /**
   * Null until setData is called. fillPanel and savePanel both test for null before touching it.
   */
  private DataTypeProperties _properties;
  private RmaJDecimalField maxAxisValueFld = new RmaJDecimalField();
  private RmaJDecimalField minAxisValueFld = new RmaJDecimalField();
  private RmaJDecimalField viewPortWeightFld = new RmaJDecimalField();
  private RmaJCheckBox jAutoMaxAxisValueCheck = new RmaJCheckBox("Maximum:");
  private RmaJCheckBox jAutoMinAxisValueCheck = new RmaJCheckBox("Minimum:");
  private RmaJCheckBox jAutoViewportWeightCheck = new RmaJCheckBox("Viewport Weight:");
  private RmaJCheckBox jReverseAxisCheck = new RmaJCheckBox("Reverse Axis");
  private JLabel jAutoLabel = new JLabel("Auto");
  /**
   * Kept as fields so that fillPanel can call the listeners directly to bring each field in line
   * with its Auto box, not only when the user clicks.
   */
  private ActionListener _maxAl;
  private ActionListener _minAl;
  private ActionListener _weightAl;

  public DataTypePanel()
  {
    setLayout(new GridBagLayout());
    getInsets();
    setName("Scale");
    JPanel jp = new JPanel(new GridBagLayout());
    // Positional arguments: gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor 18
    // (NORTHWEST), fill 1 (BOTH), insets, ipadx, ipady. The inner panel fills the whole outer
    // panel.
    add(jp, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, RmaInsets.insets(0, 0, 0, 0), 0, 0));
    jp.add(jAutoLabel,new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, RmaInsets.insets(5, 5, 0, 0), 0, 0));
    jp.add(jAutoMaxAxisValueCheck,new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, RmaInsets.insets(5, 5, 0, 0), 0, 0));
    jp.add(jAutoMinAxisValueCheck,new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, RmaInsets.insets(5, 5, 0, 0), 0, 0));
    jp.add(jAutoViewportWeightCheck,new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, RmaInsets.insets(5, 5, 0, 0), 0, 0));
    // The reverse check spans both columns and carries both weights, so it absorbs extra space.
    // Its top inset of 25 sets it apart from the Auto rows.
    jp.add(jReverseAxisCheck,new GridBagConstraints(0, 4, 2, 1, 1.0D, 1.0D, 18, 0, RmaInsets.insets(25, 5, 5, 0), 0, 0));
    // Fill 2 is HORIZONTAL, so the value fields stretch across column 1.
    jp.add(maxAxisValueFld,new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 18, 2, RmaInsets.insets(5, 5, 0, 5), 0, 0));
    jp.add(minAxisValueFld,new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 18, 2, RmaInsets.insets(5, 5, 0, 5), 0, 0));
    jp.add(viewPortWeightFld,new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 18, 2, RmaInsets.insets(5, 5, 0, 5), 0, 0));
    jAutoMaxAxisValueCheck.setMargin(RmaInsets.insets(0, 0, 0, 0));
    jAutoMinAxisValueCheck.setMargin(RmaInsets.insets(0, 0, 0, 0));
    jReverseAxisCheck.setMargin(RmaInsets.insets(0, 0, 0, 0));
    _maxAl = new MaxAutoActionListener(this);
    jAutoMaxAxisValueCheck.addActionListener(_maxAl);
    _minAl = new MinAutoActionListener(this);
    jAutoMinAxisValueCheck.addActionListener(_minAl);
    _weightAl = new ViewportWeightAutoActionListener(this);
    jAutoViewportWeightCheck.addActionListener(_weightAl);

    setSize(getPreferredSize());
  }

  public void actionPerformed(ActionEvent evt) {
  }

  @Override
  public void fillPanel()
  {
    // With no properties set, only the three fields are cleared. The check boxes keep whatever
    // state they had before.
    if(_properties==null){
      clearPanel();
      return;
    }
    maxAxisValueFld.setValue(_properties.getDefaultMaxAxisValue());
    minAxisValueFld.setValue(_properties.getDefaultMinAxisValue());
    viewPortWeightFld.setValue(_properties.getViewportWeight());
    // A checked Auto box means the property has no explicit value. For example, if
    // hasDefaultMaxAxisValue is false, the Maximum box is checked.
    jAutoMaxAxisValueCheck.setSelected(!_properties.hasDefaultMaxAxisValue());
    jAutoMinAxisValueCheck.setSelected(!_properties.hasDefaultMinAxisValue());
    jReverseAxisCheck.setSelected(_properties.isYAxisReversed());
    jAutoViewportWeightCheck.setSelected(!_properties.hasViewportWeight());
    // The listeners are called with a null event, so they must not read the event. They are called
    // after the boxes are set, so they see the loaded state.
    _minAl.actionPerformed(null);
    _maxAl.actionPerformed(null);
    _weightAl.actionPerformed(null);
  }

  public void refresh()
  {
    fillPanel();
  }

  public boolean validatePanel()
  {
    // Equal values pass, for example a minimum of 5 and a maximum of 5. The fields are compared
    // even when an Auto box is checked.
    if (minAxisValueFld.getValue() > maxAxisValueFld.getValue())
    {
      RMAIO.postError(this, "The minimum axis value cannot be greater than the maximum axis value");
      return false;
    }
    // Only exactly 0 is rejected. A negative weight passes this check.
    if (viewPortWeightFld.getValue() == 0.0D)
    {
      RMAIO.postError(this, "Viewport weight can not be 0");
      return false;
    }
    return true;
  }

  @Override
  public boolean savePanel()
  {
    // Returns true with no data, so a surrounding dialog can close without this panel blocking it.
    if(_properties==null) return true;
    // Validation runs before any setter, so a failed check leaves the properties unchanged.
    if(!validatePanel()) return false;

    // This is the inverse of the mapping in fillPanel. The numeric values are written even when
    // Auto is checked, so a typed number is kept alongside the auto flag.
    _properties.setHasDefaultMaxAxisValue(!jAutoMaxAxisValueCheck.isSelected());
    _properties.setHasDefaultMinAxisValue(!jAutoMinAxisValueCheck.isSelected());
    _properties.setDefaultMaxAxisValue(maxAxisValueFld.getValue());
    _properties.setDefaultMinAxisValue(minAxisValueFld.getValue());
    _properties.setYAxisReversed(jReverseAxisCheck.isSelected());
    _properties.setHasViewportWeight(!jAutoViewportWeightCheck.isSelected());
    _properties.setViewportWeight(viewPortWeightFld.getValue());
    return true;
  }

  public void setData(DataTypeProperties data)
  {
    _properties=data;
  }

  public DataTypeProperties getData()
  {
    return _properties;
  }

  public static void main(String[] args)
  {
    // Opens a G2dPropertiesDlg built from axis and scale panels. This panel is not one of them.
    G2dPropertiesDlg dlg = new G2dPropertiesDlg((Frame)null, false, "", new DefaultJPanel[] { new G2dAxisPropertiesPanel(), new G2dScalePropertiesPanel() });

    dlg.setVisible(true);
  }

  public void clearPanel()
  {
    maxAxisValueFld.clearPerformed();
    minAxisValueFld.clearPerformed();
    viewPortWeightFld.clearPerformed();
    // The weight is reset to 1.0 rather than left cleared, which gives a value that passes the
    // zero check in validatePanel.
    viewPortWeightFld.setValue(1.0D);
  }

  /**
   * Package-level static accessors used by the listener classes to read and enable the private
   * controls.
   */
  static RmaJCheckBox getMaxAutoCheck(DataTypePanel panel)
  {
    return panel.jAutoMaxAxisValueCheck;
  }

  static RmaJDecimalField getMaxAxisValueField(DataTypePanel panel)
  {
    return panel.maxAxisValueFld;
  }

  static RmaJCheckBox getMinAutoCheck(DataTypePanel panel)
  {
    return panel.jAutoMinAxisValueCheck;
  }

  static RmaJDecimalField getMinAxisValueField(DataTypePanel panel)
  {
    return panel.minAxisValueFld;
  }

  static RmaJCheckBox getViewportWeightAutoCheck(DataTypePanel panel)
  {
    return panel.jAutoViewportWeightCheck;
  }

  static RmaJDecimalField getViewPortWeightField(DataTypePanel panel)
  {
    return panel.viewPortWeightFld;
  }
}
