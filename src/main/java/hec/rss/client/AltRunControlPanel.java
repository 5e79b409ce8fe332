/*
 * A Swing panel forming the editor's Run Control tab, which edits an RssAlt's compute time step,
 * output vertical datum and alternative type (Standard, Yield Analysis or a registered plug-in),
 * with further run options held in a nested RssRunOptionPanel. fillPanel copies an alternative
 * into the controls and derives a time step when the alternative has none; savePanel writes the
 * controls back and turns the combo text into a step count and a unit code. The type radios share
 * one ButtonGroup, and their item events enable or disable the editor's Yield Analysis tab and the
 * plug-in tabs, which are matched by title. Plug-in radios exist only after addRadioButton
 * registers them, and the resulting name map is read by fill, save and every tab update.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.properties.HECProperties;
import hec.rss.model.OutputVerticalDatumType;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.plugins.model.AltPluginData;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import rma.swing.RmaColor;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJRadioButton;
import rma.util.RMAIO;

public class AltRunControlPanel extends AbstractEditorPanel implements AlternativePanel
{

    /**
     * Choices offered in the time step combo, each written as "<count> <unit>" so that getTimestep
     * and getTimeStepIncrement can split it at the first space and fillPanel can rebuild the same
     * text from an alternative.
     */
    private String[] _timeSteps;

    private RmaJComboBox _timeStepCombo;
    private RssRunOptionPanel _runOptPanel;
    private RssAlt _alternative;
    private RssSystem _network;
    private JLabel _msgLineLabel;
    private JLabel _explainationText;
    private AlternativeEditor _editor;
    private RmaJRadioButton _standardRadio;
    private RmaJRadioButton _firmYieldRadio;
    private RmaJRadioButton _yieldAnalysisRadio;
    private ButtonGroup _radioPluginBG;
    private JPanel _alternativeTypePanel;
    /**
     * Plug-in panels keyed by their tab name, which is also the text of their radio button and the
     * title of their tab; every lookup by button text or tab title depends on these three strings
     * being equal.
     */
    private Map<String, AlternativePanel> _pluginRadioMap = new HashMap<>();

    private JPanel _outputVerticalDatumPanel;
    private RmaJRadioButton _asDefinedRadioButton;
    private RmaJRadioButton _navd88RadioButton;
    private RmaJRadioButton _ngvd29RadioButton;
    private RmaJRadioButton _unspecifiedRadioButton;
    private ButtonGroup _verticalDatumButtonGroup;
    /**
     * Shown only while a datum other than As Defined is selected; updateWarningVisibility controls
     * this label and the next one together.
     */
    private JLabel _warningLabel;
    private JLabel _warningLabel2;

    /**
     * Create a panel for editing rss alternative's runtime options.
     *
     * @param editor the alternative editor holding this panel.
     */
    public AltRunControlPanel(AlternativeEditor editor)
    {
        super(new GridBagLayout());
        _editor = editor;
        // Controls must exist before listeners are attached, so buildControls runs first.
        buildControls();
        addListeners();
    }

    protected void buildControls()
    {
        // Left block holding the time step row, the message line and the run options; it spans two
        // grid rows so the type panel and the datum panel can stack in column 2 beside it.
        JPanel comboPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 2;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS0000;
        add(comboPanel, gbc);

        JLabel timestepLabel = new JLabel("Time Step:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(5, 10, 0, 5);
        comboPanel.add(timestepLabel, gbc);

        _timeSteps = new String[]{"5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes",
                                  "1 Hour", "2 Hours", "3 Hours", "4 Hours", "6 Hours", "12 Hours", "1 Day"};
        _timeStepCombo = new RmaJComboBox(_timeSteps);
        _timeStepCombo.setModifiable(true);
        _timeStepCombo.setToolTipText("<html>This is the compute interval that the Alternative uses.</html>");
        // Starting with no selection leaves the time step undecided, which also makes
        // updateDefaultFcmToolTip choose its inflow-based wording.
        _timeStepCombo.setSelectedIndex(-1);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        comboPanel.add(_timeStepCombo, gbc);

        JPanel flowCompPanel = new JPanel(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0;
        gbc.weighty = 0.01;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        comboPanel.add(flowCompPanel, gbc);

        _explainationText = new JLabel();
        _explainationText.setVerticalAlignment(SwingConstants.NORTH);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 3;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.insets(10, 5, 0, 5);

        // The run option panel supplies the default FCM radio whose tooltip
        // updateDefaultFcmToolTip sets, so it must be built before that call at the end of this
        // method.
        _runOptPanel = new RssRunOptionPanel(_editor);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.01;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(0, 0, 0, 0);
        flowCompPanel.add(_runOptPanel, gbc);

        // Message line for time step notices from fillPanel; its text is cleared whenever the user
        // acts on the combo.
        _msgLineLabel = new JLabel("");

        final Font labelFont = _msgLineLabel.getFont();
        _msgLineLabel.setFont(new Font(labelFont.getName(), Font.BOLD, labelFont.getSize()));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 5, 5);
        comboPanel.add(_msgLineLabel, gbc);

        _alternativeTypePanel = new JPanel(new GridBagLayout());
        _alternativeTypePanel.setBorder(BorderFactory.createTitledBorder("Alternative Type"));
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_alternativeTypePanel, gbc);

        // Standard takes grid row 0 and Yield Analysis row 1, so addRadioButton, which uses the
        // component count as the next row, places the first plug-in at row 2.
        _standardRadio = new RmaJRadioButton("Standard");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _alternativeTypePanel.add(_standardRadio, gbc);

        // the firm yield radio is created but not added to the panel
        _firmYieldRadio = new RmaJRadioButton("Firm Yield");
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _yieldAnalysisRadio = new RmaJRadioButton("Yield Analysis");
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _alternativeTypePanel.add(_yieldAnalysisRadio, gbc);

        // One group for all alternative types, so selecting any of them deselects the others;
        // addRadioButton adds plug-in radios to this same group.
        _radioPluginBG = new ButtonGroup();
        _radioPluginBG.add(_standardRadio);
        _radioPluginBG.add(_yieldAnalysisRadio);

        _outputVerticalDatumPanel = new JPanel(new GridBagLayout());
        _outputVerticalDatumPanel.setBorder(BorderFactory.createTitledBorder("Output Vertical Datum"));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(_outputVerticalDatumPanel, gbc);
        // -- as defined
        _asDefinedRadioButton = new RmaJRadioButton("As Defined");
        _asDefinedRadioButton.setToolTipText(
            "<html>The time series output of elevation for each location will be written in its native<br>vertical datum as specified in the network.  In addition, the specified vertical datum<br>and its conversion offsets will be included in the Vertical Datum block of the<br>time series' Supplemental Information.</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 0, 5);
        _outputVerticalDatumPanel.add(_asDefinedRadioButton, gbc);
        //  -- NAVD88
        _navd88RadioButton = new RmaJRadioButton("NAVD88");
        _navd88RadioButton.setToolTipText(
            "<html>The time series output of elevation for each location will be written in NAVD 88  and will be<br>identified as such in the Vertical Datum block of the time series\u2019 Supplemental Information</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 0, 5);
        _outputVerticalDatumPanel.add(_navd88RadioButton, gbc);
        //  -- NGVD29
        _ngvd29RadioButton = new RmaJRadioButton("NGVD29");
        _ngvd29RadioButton.setToolTipText(
            "<html>The time series output of elevation for each location will be written in NGVD 29 and will be<br>identified as such in the Vertical Datum block of the time series' Supplemental Information.</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 0, 5);
        _outputVerticalDatumPanel.add(_ngvd29RadioButton, gbc);
        //  -- Unspecified
        _unspecifiedRadioButton = new RmaJRadioButton("Unspecified");
        _unspecifiedRadioButton.setToolTipText(
            "<html>If Unspecified is selected, the computed elevations will NOT be converted<br>to a specific vertical datum and a Vertical Datum information block will<br>NOT be included in the output records.</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 5, 5);
        _outputVerticalDatumPanel.add(_unspecifiedRadioButton, gbc);

        // The warning sits in the same row as Unspecified but spans the remaining columns; it and
        // the note below start hidden because nothing is selected yet.
        _warningLabel = new JLabel("<html>Vertical Datum Features are incomplete and may not work as expected</html>");
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _outputVerticalDatumPanel.add(_warningLabel, gbc);

        _warningLabel2 = new JLabel("See Release Notes for Details");
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5555;
        _outputVerticalDatumPanel.add(_warningLabel2, gbc);
        _warningLabel.setVisible(false);
        _warningLabel2.setVisible(false);
        // A separate group from the alternative-type radios, so a datum choice and a type choice
        // never deselect each other.
        _verticalDatumButtonGroup = new ButtonGroup();
        _verticalDatumButtonGroup.add(_asDefinedRadioButton);
        _verticalDatumButtonGroup.add(_navd88RadioButton);
        _verticalDatumButtonGroup.add(_ngvd29RadioButton);
        _verticalDatumButtonGroup.add(_unspecifiedRadioButton);

        updateDefaultFcmToolTip();

    }

    /**
     * Adds a radio for a plug-in panel below the existing type radios and registers the panel
     * under its tab name. The radio's item listener sends its events into handleRadioItemChanged.
     * With a duplicate tab name the map keeps only the newer panel, while a second button with the
     * same text is still added.
     */
    public void addRadioButton(AlternativePanel altPanel)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        RmaJRadioButton pluginRadio = new RmaJRadioButton(altPanel.getTabname());
        gbc.gridx = 0;
        gbc.gridy = _alternativeTypePanel.getComponentCount();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _alternativeTypePanel.add(pluginRadio, gbc);
        pluginRadio.addItemListener(new RadioItemListener(this));
        _radioPluginBG.add(pluginRadio);
        _pluginRadioMap.put(altPanel.getTabname(), altPanel);

    }

    /**
     * Reports whether the selected button in the type group has the given text; the group also
     * contains Standard and Yield Analysis, so those names match too. Returns false without
     * looking at the buttons when no plug-in has been registered.
     */
    public boolean isPluginRadioSelected(String radioName)
    {
        if (_pluginRadioMap.isEmpty())
        {
            return false;
        }
        Enumeration<AbstractButton> buttons = _radioPluginBG.getElements();
        while (buttons.hasMoreElements())
        {
            AbstractButton button = buttons.nextElement();
            if (button.isSelected() && button.getText().equals(radioName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects every type button whose text equals the name; the ButtonGroup leaves only the last
     * one selected. Does nothing before any plug-in is registered.
     */
    public void selectPluginRadioButton(String radioName)
    {
        if (_pluginRadioMap.isEmpty())
        {
            return;
        }
        Enumeration<AbstractButton> buttons = _radioPluginBG.getElements();
        while (buttons.hasMoreElements())
        {
            AbstractButton button = buttons.nextElement();
            if (button.getText().equals(radioName))
            {
                button.setSelected(true);
            }
        }
    }

    /**
     * Sets the tooltip of the run option panel's default FCM radio. With no time step chosen, the
     * wording describes deciding from the inflow data's own interval (over 3 hours gives period
     * average); once a step is chosen, the wording compares the time step against 2 hours instead.
     */
    private void updateDefaultFcmToolTip()
    {
        RmaJRadioButton opt = _runOptPanel.getDefaultFCMRadio();
        String ttp =
            "<html><b>Time Step:</b> The compute interval.  Also, the output interval.<br><br><u><b>Flow Computation Method</b></u><br><b>Program Determined:</b> ResSim will determine the FCM thus:<br>";
        if (_timeStepCombo.getSelectedIndex() == -1)
        {
            opt.setToolTipText("<html>&#160&#160if any of the headwater inflow time-series data is of type period average, then<br>" +
                               "&#160&#160&#160&#160FCM=period average<br>" +
                               "&#160&#160else<br>" +
                               "&#160&#160&#160&#160if the time step (E part) of the inflow time-series data is all > 3hour then<br>" +
                               "&#160&#160&#160&#160&#160&#160FCM=period average<br>" +
                               "&#160&#160&#160&#160else<br>" +
                               "&#160&#160&#160&#160&#160&#160FCM=instantaneous.<br></html>");
        }
        else
        {
            opt.setToolTipText("<html>&#160&#160if any of the inflow time-series data is of type period average, then<br>" +
                               "&#160&#160&#160&#160FCM=period average<br>" +
                               "&#160&#160else<br>" +
                               "&#160&#160&#160&#160if time step > 2hr<br>" +
                               "&#160&#160&#160&#160&#160&#160FCM=period average<br>" +
                               "&#160&#160&#160&#160else<br>" +
                               "&#160&#160&#160&#160&#160&#160FCM=instantaneous.<br></html>");
        }
        String tip = ttp + "</html>";
    }

    private void addListeners()
    {
        // Combo changes reach timeStepComboAction through these listener objects; the static
        // getTimeStepCombo and handleItemEvent below give them package-level access to this
        // panel's private parts.
        _timeStepCombo.addItemListener(new TimeStepItemListener(this));
        _timeStepCombo.addPopupMenuListener(new TimeStepPopupListener(this));
        _standardRadio.addItemListener(new StandardRadioItemListener(this));
        _yieldAnalysisRadio.addItemListener(new YieldAnalysisRadioItemListener(this));
        // One listener serves all four datum buttons, so any datum choice, including the
        // programmatic doClick calls in fillPanel, refreshes the warning labels.
        ActionListener l = this::onVerticalDatumChanged;
        _asDefinedRadioButton.addActionListener(l);
        _navd88RadioButton.addActionListener(l);
        _ngvd29RadioButton.addActionListener(l);
        _unspecifiedRadioButton.addActionListener(l);

    }

    /**
     * Hides both warning labels for As Defined and shows them for NAVD88, NGVD29 or Unspecified.
     */
    private void updateWarningVisibility()
    {
        boolean isAsDefined = _asDefinedRadioButton.isSelected();
        boolean dontShowLabel = isAsDefined;
        _warningLabel.setVisible(!dontShowLabel);
        _warningLabel2.setVisible(!dontShowLabel);
    }

    /**
     * Handles both selection and deselection events. When a ButtonGroup moves its selection, Swing
     * fires the old button's deselect before the new button's select, so the later event decides
     * the final tab state. Example: switching from Standard to Yield Analysis first disables the
     * Yield Analysis tab through the Standard branch, then enables it again through the Yield
     * Analysis select.
     */
    private void handleRadioItemChanged(ItemEvent e)
    {
        if (e.getItem() == _standardRadio)
        {
            // Any Standard event, selected or not, disables the Yield Analysis tab with a hint
            // naming the radio to pick, and disables every plug-in tab.
            _editor.setTabEnabled(_editor.getYieldAnalysisPanel(), false, "Enable by selecting " + _yieldAnalysisRadio.getText() + " on the Run Control tab");
            updatePluginTabs((String) null);
        }
        else if (e.getItem() == _yieldAnalysisRadio)
        {
            if (_yieldAnalysisRadio.isSelected())
            {
                _editor.setTabEnabled(_editor.getYieldAnalysisPanel(), true, null);
                updatePluginTabs((String) null);
            }
            else
            {
                _editor.setTabEnabled(_editor.getYieldAnalysisPanel(), false, "Enable by selecting " + _yieldAnalysisRadio.getText() + " on the Run Control tab");
                updatePluginTabs((String) null);
            }
        }
        else if (e.getItem() instanceof RmaJRadioButton)
        {
            RmaJRadioButton titleRadio = (RmaJRadioButton) e.getItem();
            updatePluginTabs(titleRadio.getText());
        }
    }

    /**
     * Acts only on the first tab whose title equals the name; other tabs are left as they are. If
     * no title matches, nothing changes.
     */
    private void setTabEnabledByTitle(String tabName, boolean enabled)
    {
        final int tabCount = _editor.getTabbedPane().getTabCount();
        for (int i = 0; i < tabCount; i++)
        {
            if (_editor.getTabbedPane().getTitleAt(i).equals(tabName))
            {

                _editor.getTabbedPane().setEnabledAt(i, enabled);
                // Fall back to the first tab
                if (!enabled && _editor.getTabbedPane().getSelectedIndex() == i)
                {
                    _editor.getTabbedPane().setSelectedIndex(0);
                }
                break;
            }
        }
    }

    private void setYieldAnalysisTabEnabled(boolean enabled)
    {
        System.out.println("setYieldAnalysisTabEnabled TODO implement me");
    }

    /**
     * A null title disables every registered plug-in tab; otherwise the tab with that title is
     * enabled and every other plug-in tab is disabled. Example: with plug-ins "A" and "B", passing
     * "B" enables B and disables A. With no plug-ins registered, nothing is changed.
     */
    private void updatePluginTabs(String titleEnabled)
    {
        if (_pluginRadioMap.isEmpty())
        {
            return;
        }
        Object[] keys = _pluginRadioMap.keySet().toArray();
        if (titleEnabled == null)
        {
            Set<String> keySet = _pluginRadioMap.keySet();
            for (String title : keySet)
            {
                setTabEnabledByTitle(title, false);
            }

        }
        else
        {
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] instanceof String)
                {
                    String key = (String) keys[i];
                    if (key.equals(titleEnabled))
                    {
                        setTabEnabledByTitle(key, true);
                    }
                    else
                    {
                        setTabEnabledByTitle(key, false);
                    }
                }

            }

        }

    }

    /**
     * Runs when the time step changes: drops the yellow highlight, picks the tooltip wording that
     * matches whether a step is now chosen, and clears the message.
     */
    protected void timeStepComboAction()
    {
        resetTimeStepComboBackground();
        updateDefaultFcmToolTip();
        setMessage("");
    }

    protected void resetTimeStepComboBackground()
    {
        _timeStepCombo.setBackground(UIManager.getColor("ComboBox.background"));
    }

    @Override
    public void fillPanel(NamedType alternative)
    {
        // Anything other than an RssAlt is ignored, and the panel keeps its previous alternative.
        if (!(alternative instanceof RssAlt))
        {
            return;
        }
        RssAlt temp = (RssAlt) alternative;
        _alternative = temp;

        OutputVerticalDatumType outputVerticalDatumType = _alternative.getOutputVerticalDatumType();
        switch (outputVerticalDatumType)
        {
        case NAVD88:
        {
            // doClick(0) is used rather than setSelected so that the datum action listener runs
            // and the warning labels match the loaded value.
            _navd88RadioButton.doClick(0);
            break;
        }
        case NGVD29:
        {
            _ngvd29RadioButton.doClick(0);
            break;
        }
        case AS_DEFINED:
        {
            _asDefinedRadioButton.doClick(0);
            break;
        }
        case UNSPECIFIED:
        {
            _unspecifiedRadioButton.doClick(0);
            break;
        }
        }

        int timeStep = _alternative.getTimestep();
        int timeStepIncrement = _alternative.getTimestepIncrement();
        String intervalString = null;
        boolean set = false;
        // A value of -1 in either field means the alternative has no stored step; one is derived
        // from the alternative, and the flag records that the result needs the user's
        // confirmation.
        if (timeStep == -1 || timeStepIncrement == -1)
        {
            set = true;
            int[] timeStepIncr = RssAlt.getTimeStep(_alternative);
            timeStep = timeStepIncr[0];
            timeStepIncrement = timeStepIncr[1];
        }

        // Unit codes match getTimeStepIncrement: 1 minutes, 2 hours, 3 days. A count of 1 takes
        // the singular word, so step 6 with code 2 becomes "6 Hours" and step 1 with code 3
        // becomes "1 Day", matching the combo entries. Any other code leaves the word null.
        switch (timeStepIncrement)
        {
        case 1: // minutes
        {
            intervalString = (timeStep == 1) ? "Minute" : "Minutes";
            break;
        }
        case 2: // hours
        {
            intervalString = (timeStep == 1) ? "Hour" : "Hours";
            break;
        }
        case 3: // days
        {
            intervalString = (timeStep == 1) ? "Day" : "Days";
            break;
        }
        }

        // The combo is only updated when the alternative has an input time series data set;
        // otherwise it keeps whatever it showed before.
        if (_alternative.getInputTSDataSet() != null)
        {
            // A derived step is shown highlighted in yellow with a request to verify it, and this
            // tab is brought forward so the user sees it.
            if (set && timeStep != -1)
            {
                _timeStepCombo.setSelectedItem(timeStep + " " + intervalString);
                _timeStepCombo.setBackground(Color.yellow);
                setMessage("<html>Time Step was selected by ResSim. <br>Please verify that the selected Time Step is correct.</html>");
                selectTab();
            }
            else if (timeStep != -1)
            {
                _timeStepCombo.setSelectedItem(timeStep + " " + intervalString);
                _timeStepCombo.setBackground(UIManager.getColor("ComboBox.background"));
                setMessage("");
            }
            else
            {
                _timeStepCombo.setBackground(Color.yellow);
                _timeStepCombo.setSelectedIndex(-1);

                setMessage("<html>ResSim was unable to determine a default Time Step.<br> Please select the Time Step</html>");
                selectTab();
            }
        }

        // Yield analysis takes precedence over plugin computes. Otherwise Standard is selected
        // unless a plug-in of the alternative computes.
        if (_alternative.useYieldAnalysis())
        {
            _yieldAnalysisRadio.setSelected(true);
            _editor.getYieldAnalysisPanel().setEnabled(true);
            updatePluginTabs((String) null);
        }
        else
        {
            _standardRadio.setSelected(true);
            updatePluginTabs((String) null);
            // Standard stays selected unless a registered plug-in's data on the alternative has
            // its compute flag set; that plug-in's radio is then selected and its tab enabled.
            // When several are flagged, the one reached last in the map's iteration order stays
            // selected.
            Object[] keys = _pluginRadioMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] instanceof String)
                {
                    String key = (String) keys[i];
                    if (_alternative.getAltPluginData(key) != null && _alternative.getAltPluginData(key).useCompute())
                    {
                        updatePluginTabs(key);
                        selectPluginRadioButton(key);
                    }
                }
            }
        }

        // Run options are filled after the type radios, and the FCM tooltip is refreshed last so
        // it reflects the time step just loaded.
        _runOptPanel.fillPanel(_alternative);
        updateDefaultFcmToolTip();
    }

    /**
     * Brings the type radios and tabs back in line with the current alternative while modified
     * events are ignored, and restores event handling on every return path. With no alternative,
     * Standard is selected. Otherwise Yield Analysis wins if the alternative uses it; then the
     * first flagged plug-in found in the map has its tab enabled, though its radio is not changed
     * here; failing both, Standard is selected. With no plug-ins registered and no yield analysis,
     * the radios are left as they are.
     */
    public void updatePlugins(boolean fillFromAlt)
    {
        setIgnoreModifiedEvents(true);
        if (_alternative == null)
        {
            _standardRadio.setSelected(true);
            updatePluginTabs((String) null);
            setIgnoreModifiedEvents(false);
            return;
        }
        if (_alternative.useYieldAnalysis())
        {
            _yieldAnalysisRadio.setSelected(true);
            updatePluginTabs((String) null);
        }
        else if (!_pluginRadioMap.isEmpty())
        {
            Object[] keys = _pluginRadioMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] instanceof String)
                {
                    String key = (String) keys[i];
                    if (_alternative.getAltPluginData(key) != null && _alternative.getAltPluginData(key).useCompute())
                    {
                        updatePluginTabs(key);
                        setIgnoreModifiedEvents(false);
                        return;
                    }
                }
            }
            _standardRadio.setSelected(true);
            updatePluginTabs((String) null);
        }
        setIgnoreModifiedEvents(false);

    }

    /**
     * The red foreground is set only when the application's properties are available; the text is
     * set in either case.
     */
    private void setMessage(String msg)
    {
        final String ptyColor = "client.compute.warningColor";
        final String defaultColor = "yellow";
        HECProperties prop = ClientApp.app().getProperties();
        if (prop != null)
        {
            String c = prop.getProp(ptyColor, defaultColor);
            RmaColor.parseColorString(c);
            // the configured color is not applied; messages are always red
            _msgLineLabel.setForeground(Color.red);
        }
        _msgLineLabel.setText(msg);
    }

    protected void selectTab()
    {
        _editor.setSelectedTab(this);
    }

    public boolean isFirmYieldSelected()
    {
        return _firmYieldRadio.isSelected();
    }

    public boolean isYieldAnalysisSelected()
    {
        return _yieldAnalysisRadio.isSelected();
    }

    @Override
    public String getTabname()
    {
        return "Run Control";
    }

    /**
     * save panel to the current alternative
     *
     * @return true if successful
     */
    @Override
    public boolean savePanel()
    {
        return savePanel(_alternative);
    }

    /**
     * save panel to the given alternative
     *
     * @param alt - the alternative to save to; ignored unless it is an RssAlt.
     * @return true if successful
     */
    @Override
    public boolean savePanel(NamedType alt)
    {
        if (alt instanceof RssAlt)
        {
            return savePanel((RssAlt) alt);
        }
        return true;
    }

    @Override
    public void clearPanel()
    {
        _timeStepCombo.setSelectedIndex(-1);
        resetTimeStepComboBackground();
        _msgLineLabel.setText("");
    }

    /**
     * Reads the count before the first space, e.g. "15 Minutes" gives 15. No selection, text
     * without a space, or a count that does not parse each give 1, the fallback passed to
     * RMAIO.parseInt.
     */
    public int getTimestep()
    {
        String timeStepStr = (String) _timeStepCombo.getSelectedItem();
        // the text before the first space is the number of intervals
        int timeStep = 1;
        if (timeStepStr != null)
        {
            int i = timeStepStr.indexOf(' ');
            if (i > -1)
            {
                timeStepStr = timeStepStr.substring(0, i);
                timeStep = RMAIO.parseInt(timeStepStr, 1);
            }
        }
        return timeStep;
    }

    /**
     * Reads the word after the first space, case-insensitively: "1 Day" gives 3, "30 Minutes"
     * gives 1. No selection, no space or an unknown word gives 2 (hours); only the singular
     * "Second" maps to 0.
     */
    public int getTimeStepIncrement()
    {
        String timeStepStr = (String) _timeStepCombo.getSelectedItem();
        // 0 = seconds, 1 = minutes, 2 = hours, 3 = days
        int timeStepInc = 2;
        if (timeStepStr != null)
        {
            int index = timeStepStr.indexOf(' ');
            if (index > -1)
            {
                String interval = timeStepStr.substring(index).trim();
                if ("Hour".equalsIgnoreCase(interval) || "Hours".equalsIgnoreCase(interval))
                {
                    timeStepInc = 2;
                }
                else if ("Minute".equalsIgnoreCase(interval) || "Minutes".equalsIgnoreCase(interval))
                {
                    timeStepInc = 1;
                }
                else if (interval.equalsIgnoreCase("Day") || interval.equalsIgnoreCase("Days"))
                {
                    timeStepInc = 3;
                }
                else if (interval.equalsIgnoreCase("Second"))
                {
                    timeStepInc = 0;
                }
            }
        }
        return timeStepInc;
    }

    /**
     * save panel to the given alternative, or to the current one if none is given
     *
     * @param alternative - the alternative to save to, may be null.
     * @return true if successful
     */
    @Override
    public boolean savePanel(RssAlt alternative)
    {
        // A null argument falls back to the loaded alternative; if that is also null there is
        // nothing to write, and the save counts as successful.
        RssAlt alt = (alternative != null) ? alternative : _alternative;
        if (alt == null)
        {
            return true;
        }
        // If no datum button is selected, the alternative's stored datum is left unchanged.
        if (_navd88RadioButton.isSelected())
        {
            alt.setOutputVerticalDatumType(OutputVerticalDatumType.NAVD88);
        }
        else if (_ngvd29RadioButton.isSelected())
        {
            alt.setOutputVerticalDatumType(OutputVerticalDatumType.NGVD29);
        }
        else if (_asDefinedRadioButton.isSelected())
        {
            alt.setOutputVerticalDatumType(OutputVerticalDatumType.AS_DEFINED);
        }
        else if (_unspecifiedRadioButton.isSelected())
        {
            alt.setOutputVerticalDatumType(OutputVerticalDatumType.UNSPECIFIED);
        }

        // With no time step chosen, the user is asked whether to pick one. Yes aborts the save by
        // returning false, with this tab already brought forward. No continues and stores the
        // defaults of the two getters, 1 and code 2, which is one hour.
        if (_timeStepCombo.getSelectedItem() == null)
        {
            _editor.setSelectedTab(this);
            int answer = JOptionPane.showConfirmDialog(this,
                                                       "No Time Step Selected.\nDo you want to select a time step?",
                                                       "No TimeStep",
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.WARNING_MESSAGE);
            if (answer == JOptionPane.YES_OPTION)
            {
                return false;
            }
        }

        alt.setTimeStep(getTimestep(), getTimeStepIncrement());
        alt.setUseYieldAnalysis(_yieldAnalysisRadio.isSelected());
        // make sure every plugin has its data and record whether its radio is selected
        if (!_pluginRadioMap.isEmpty())
        {
            // Each registered plug-in gets data on the alternative, created by the factory when it
            // is missing, and its compute flag is set from whether its radio is the one selected.
            // As a result, at most one plug-in is flagged after a save, and none while Standard or
            // Yield Analysis is selected.
            Object[] keys = _pluginRadioMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] instanceof String)
                {
                    String key = (String) keys[i];
                    AltPluginData altPluginData = alt.getAltPluginData(key);
                    if (altPluginData == null)
                    {
                        altPluginData = (AltPluginData) AltPluginDataFactory.getFactory().getAltPluginData(key);
                        alt.addAltPluginData(altPluginData);
                    }
                    altPluginData.setUseCompute(isPluginRadioSelected(key));
                }
            }
        }
        // Run options are saved last, after the time step, type and plug-in flags, to the same
        // alternative.
        _runOptPanel.savePanel(alt);
        return true;
    }

    @Override
    public void setSystem(RssSystem system)
    {
        _network = system;
    }

    private void onVerticalDatumChanged(ActionEvent e)
    {
        updateWarningVisibility();
    }

    /**
     * Static entry point that lets listener classes in this package forward radio item events into
     * the private handler.
     */
    static void handleItemEvent(AltRunControlPanel altRunControlPanel, ItemEvent e)
    {
        altRunControlPanel.handleRadioItemChanged(e);
    }

    /**
     * Gives listener classes in this package access to the private time step combo.
     */
    static RmaJComboBox getTimeStepCombo(AltRunControlPanel altRunControlPanel)
    {
        return altRunControlPanel._timeStepCombo;
    }

}
