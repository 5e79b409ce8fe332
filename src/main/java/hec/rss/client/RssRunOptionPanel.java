/*
 * Shows and edits run-control settings: unregulated-flow and holdout computation, hotstart, log
 * level and flow computation method. fillPanel copies values from an alternative or a run into the
 * controls and remembers that object. The alternative variant defers the copy to the event queue.
 * savePanel writes the controls back, preferring an alternative over the remembered run. Toggling
 * the hotstart checkbox asks the owning editor to enable or disable its hotstart tab. Modified
 * state travels through RMAUtil, marking parents when set and children when cleared.
 */
package hec.rss.client;

import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rma.lang.Modifiable;
import rma.swing.JButtonGroup;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJRadioButton;
import rma.util.RMAUtil;

/**
 * <p>Title: RSSRunOptionPanel</p>
 *
 * <p>Description: Panel for run control options</p>
 */
public class RssRunOptionPanel extends JPanel implements Modifiable
{
  /**
   * Set by the fillPanel overloads. savePanel falls back to these when it is passed null.
   */
  private RssRun _run;
  RmaJCheckBox _computeUnreg;
  RmaJCheckBox _computeHoldouts;
  /**
   * Holds the items "1" through "10", so combo index i stands for log level i + 1.
   */
  RmaJComboBox<String> _logLevel;
  RmaJRadioButton _computeInstFlows;
  RmaJRadioButton _computePerAvgFlows;
  RmaJRadioButton _computeDefaultFlows;
  private RssAlt _alt;
  /**
   * While true, setModified does nothing: the flag and parents or children are left untouched.
   */
  private boolean _ignoreModifiedEvents;
  private boolean _modified;

  private RmaJCheckBox _useHotstartCheck;

  /**
   * Owner of the tab set. updateHotstartTab uses it to enable or disable the hotstart tab.
   */
  private AlternativeEditor _editor;

  public RssRunOptionPanel(AlternativeEditor editor)
  {
    // buildControls must run first, because addListeners attaches to _useHotstartCheck, which is
    // created there.
    buildControls();
    addListeners();
    _editor = editor;
  }



  /**
   * The flow computation group box goes in grid row 0 and spans two columns. The checkboxes take
   * rows 1 to 3, and the log label and combo share row 4.
   */
  protected void buildControls()
  {
    this.setLayout(new GridBagLayout());
    _computeUnreg = new RmaJCheckBox("Compute Unregulated Flows");
    String tooltip = "<html>Select this checkbox to have ResSim compute Unregulated Flows"
        + "</html>";
    _computeUnreg.setToolTipText(tooltip);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1.0;
    // GridBagConstraints.REMAINDER is the int 0, so this row gets a vertical weight of 0.0.
    gridBagConstraints.weighty = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = RmaInsets.insets(0, 5, 0, 5);
    this.add(_computeUnreg, gridBagConstraints);

    _computeHoldouts = new RmaJCheckBox("Compute Holdouts");
    tooltip = "<html>Select this checkbox to have ResSim compute holdouts</html>";
    _computeHoldouts.setToolTipText(tooltip);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.fill = GridBagConstraints.NONE;
    gridBagConstraints1.insets = RmaInsets.insets(5, 5, 0, 5);
    this.add(_computeHoldouts, gridBagConstraints1);

    _useHotstartCheck = new RmaJCheckBox("Enable Hotstart");
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 3;
    gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints5.weightx = 0.0;
    gridBagConstraints5.weighty = GridBagConstraints.REMAINDER;
    gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.insets = RmaInsets.INSETS5505;
    add(_useHotstartCheck, gridBagConstraints5);

    JLabel logLabel = new JLabel("Log Level:");
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 4;
    gridBagConstraints3.gridwidth = 1;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.fill = GridBagConstraints.NONE;
    gridBagConstraints3.insets = RmaInsets.insets(5, 5, 0, 5);
    this.add(logLabel, gridBagConstraints3);

    // The list position encodes the level: level 3 is index 2.
    _logLevel = new RmaJComboBox<>(new String[]
    {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
    _logLevel.setModifiable(true);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 4;
    gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
    // This is the only row with full vertical weight, since the group box row has .01. Nearly all
    // extra panel height therefore goes to row 4.
    gridBagConstraints4.weighty = 1.0;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.fill = GridBagConstraints.NONE;
    gridBagConstraints4.insets = RmaInsets.insets(5, 5, 0, 5);
    this.add(_logLevel, gridBagConstraints4);


    //Flow computation section
    JPanel FCMPanel = new JPanel();
    FCMPanel.setBorder(new TitledBorder("Flow Computation Method"));
    FCMPanel.setLayout(new GridBagLayout());

    // Starts selected, so the group always has exactly one choice before any fill.
    _computeDefaultFlows = new RmaJRadioButton("Program Determined", true);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.gridwidth = 1;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints6.fill = GridBagConstraints.NONE;
    FCMPanel.add(_computeDefaultFlows, gridBagConstraints6);


    _computePerAvgFlows = new RmaJRadioButton("Period Average");
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.gridwidth = 1;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints8.fill = GridBagConstraints.NONE;
    // Widens this button by 60 pixels, which sets the minimum width of the group box column.
    gridBagConstraints8.ipadx = 60;
    FCMPanel.add(_computePerAvgFlows, gridBagConstraints8);

    _computeInstFlows = new RmaJRadioButton("Instantaneous");
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.gridwidth = 1;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints7.fill = GridBagConstraints.NONE;
    FCMPanel.add(_computeInstFlows, gridBagConstraints7);


    // Groups the three buttons so that selecting one deselects the others.
    JButtonGroup jButtonGroup = new JButtonGroup();
    jButtonGroup.add(_computePerAvgFlows);
    jButtonGroup.add(_computeInstFlows);
    jButtonGroup.add(_computeDefaultFlows);

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    // Row 0 puts the group box above the checkboxes, which start at row 1.
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.gridheight = 1;
    gridBagConstraints9.weightx = 1;
    gridBagConstraints9.weighty = .01;
    gridBagConstraints9.insets = RmaInsets.insets(0, 5, 5, 0);
    gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints9.fill = GridBagConstraints.NONE;
    this.add(FCMPanel, gridBagConstraints9);
  }

  /**
   * Adds listeners.
   */
  private void addListeners()
  {
    _useHotstartCheck.addActionListener(this::onHotstartToggled);
  }

  /**
   * Enables the hotstart tab contingent on the selection state of the hotstart checkbox
   */
  private void updateHotstartTab()
  {
    // The reason text goes to the editor together with the enabled flag. It refers to the checkbox
    // by its current label.
    final boolean isEnabled = _useHotstartCheck.isSelected();
    String reason = "Enable by Selecting " + _useHotstartCheck.getText() + " on the Run Control tab";
    _editor.setTabEnabled(_editor.getHotstartPanel(), isEnabled, reason);
  }

  /**
   * Always returns true. A disabled panel writes nothing. A null argument falls back to the
   * alternative from the last fillPanel(RssAlt), and if that is null too the run from the last
   * fillPanel(RssRun) is written, or nothing if there is none.
   */
  public boolean savePanel(final RssAlt alt)
  {
    // A disabled panel writes nothing but still reports success.
    if ( ! this.isEnabled() ) {
      return true;
    }
    RssAlt altToSave = null;
    if (alt == null) {
      altToSave = _alt;
    }
    else {
      altToSave = alt;
    }
    if (altToSave == null && _run == null) {
      return true;
    }
    if (altToSave != null) {
      altToSave.setComputeHoldout(_computeHoldouts.isSelected());
      altToSave.setComputeUnReg(_computeUnreg.isSelected());
      // An index of -1 means nothing is selected, so the stored level is left as is. Otherwise
      // index 0 is saved as level 1.
      if (_logLevel.getSelectedIndex() != -1) {
        altToSave.setLogLevel(_logLevel.getSelectedIndex() + 1);
      }
      // Program Determined is stored as flow compute type 0. For the other two choices only the
      // period-average flag is set: true for Period Average, false for Instantaneous.
      if (_computeDefaultFlows.isSelected()) {
        altToSave.setFlowComputeType(0);
      }
      else if (_computeInstFlows.isSelected() || _computePerAvgFlows.isSelected()) {
        altToSave.setPerAvgFlow(_computePerAvgFlows.isSelected());
      }
      altToSave.getHotstartOptions().setEnabled(_useHotstartCheck.isSelected());
    }
    else if (_run != null) {
      _run.setComputeHoldout(_computeHoldouts.isSelected());
      _run.setComputeUnReg(_computeUnreg.isSelected());
      if (_logLevel.getSelectedIndex() != -1) {
        _run.setLogLevel(_logLevel.getSelectedIndex() + 1);
      }

      // A run may have no alternative, in which case flow and hotstart settings go only to the
      // time window.
      if (_run.getAlternative() != null) {
        _run.getAlternative().setPerAvgFlow(_computePerAvgFlows.isSelected());
        _run.getAlternative().getHotstartOptions().setEnabled(_useHotstartCheck.isSelected());
      }
      _run.getRunTimeWindow().setPeriodAvgTimeStep(_computePerAvgFlows.isSelected());
    }
    return true;
  }

  public void fillPanel(final RssAlt alt)
  {
    // Stored even when null, so a null argument also clears savePanel's alternative fallback.
    _alt = alt;
    if (_alt == null) {
      return;
    }

    // FillAltOptionsRunnable receives this panel and the alternative and does the control updates
    // on the event dispatch thread.
    EventQueue.invokeLater(new FillAltOptionsRunnable(this, alt));
  }

  public void fillPanel(RssRun run)
  {
    _run = run;
    if (_run == null) {
      return;
    }
    // The log level maps back to a combo index: level 5 selects index 4.
    _computeUnreg.setSelected(_run.getComputeUnReg());
    _computeHoldouts.setSelected(_run.getComputeHoldout());
    _logLevel.setSelectedIndex(_run.getLogLevel() - 1);

    RssAlt alternative = _run.getAlternative();
    if (alternative != null) {
      if (alternative.isDefaultFlowCompute()) {
        // doClick(0) selects the button and fires its action with no pressed delay. The button
        // group clears the other two.
        _computeDefaultFlows.doClick(0);
      }
      else {
        if (alternative.isPerAvgFlow()) {
          _computePerAvgFlows.doClick(0);
        }
        else {
          _computeInstFlows.doClick(0);
        }
      }
      // setSelected on a checkbox fires no ActionEvent, so onHotstartToggled does not run. The tab
      // is synced explicitly on the next line.
      _useHotstartCheck.setSelected(alternative.getHotstartOptions().isEnabled());
      updateHotstartTab();
    }
  }

  @Override
  public void setEnabled(final boolean enabled)
  {
    // The radio buttons are not switched here. savePanel checks only this panel's own enabled
    // flag.
    super.setEnabled(enabled);
    _computeUnreg.setEnabled(enabled);
    _computeHoldouts.setEnabled(enabled);
    _logLevel.setEnabled(enabled);
    _useHotstartCheck.setEnabled(enabled);
  }

  public RmaJRadioButton getDefaultFCMRadio()
  {
    return _computeDefaultFlows;
  }

  /**
   * Controls whether or not change in panels fields will be reported via the
   * panel's "modified" property (via the {@link Modifiable} interface)
   *
   * @param ignore true to ignore changes to the "modified" property
   */
  public void setIgnoreModifiedEvents(boolean ignore)
  {
    _ignoreModifiedEvents = ignore;
  }

  public boolean isIgnoreModifiedEvents()
  {
    return _ignoreModifiedEvents;
  }

  @Override
  public boolean isModified()
  {
    return _modified;
  }

  @Override
  public void setModified(boolean modified)
  {
    if (_ignoreModifiedEvents) {
      return;
    }

    _modified = modified;
    // Clearing the flag clears it on all child components, while setting it marks the containing
    // parents as modified.
    if (!modified) {
      RMAUtil.setChildrenUnmodified(this);
    }
    else {
      RMAUtil.setParentModified(this);
    }
  }

  /**
   * Action handler for the hotstart checkbox, registered in addListeners.
   */
  private void onHotstartToggled(ActionEvent e)
  {
    updateHotstartTab();
  }
}
