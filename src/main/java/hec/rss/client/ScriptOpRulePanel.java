/*
 * Edits one ScriptOpRule, reached through an OpRuleRef: its name, description, optional Java class
 * path and script text. setRuleRef saves any pending edits and then calls fillPanel, which clears
 * the form and loads the new rule. fillPanel shows the Java class controls only when the server's
 * advanced options allow it. When the rule has no script, it loads a template instead. savePanel
 * writes the form back into the rule and its reference. The static accessors at the end let the
 * nested ScriptPanel and listeners reach private controls and the shared script length limit.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.model.PreferencesManager;
import hec.rss.RssRmiWorkspace;
import hec.rss.model.OpRuleRef;
import hec.rss.model.ScriptOpRule;
import hec.rss.model.StateVariable;
import hec.rss.server.RssAdvancedOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.DefaultJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDescriptionField;
import rma.swing.RmaJDssPathPartField;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

public class ScriptOpRulePanel
  extends DefaultJPanel
{
  /**
   * Rule name as of the last fill or save.
   */
  private String _oldRuleName = "";

  /**
   * Null until setRuleRef gets a non-null reference; until then savePanel and fillPanel return at
   * once.
   */
  private OpRuleRef _currentRuleRef;

  /**
   * Set by setParent, which casts to JOperationsPanel, so any other JPanel there throws
   * ClassCastException.
   */
  private DefaultJPanel _parent = null;

  private ScriptOpRulePanel$ScriptPanel _scriptPanel;

  private RmaJCheckBox _useJavaClass;

  private RmaJTextField _javaClassPathField;

  /**
   * Tree definition that fillPanel passes to the script panel's loadTree as its last loading step.
   */
  public static final String XML_FILE_NAME = "hec/rss/client/ScriptRuleTree.xml";

  public ScriptOpRulePanel()
  {
    buildControls();
  }

  /**
   * Grid rows: 0 holds the label, the read-only name field and an empty filler label in column 3.
   * Row 1 holds the description, row 2 the Java class checkbox and path field, row 4 the script
   * panel and row 5 the read-only function description. Only the script panel has weighty 1, so it
   * takes all extra height.
   */
  protected void buildControls()
  {
    setLayout(new GridBagLayout());
    _ruleNameLabel = new JLabel("Script Operation Rule");
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_ruleNameLabel, gbc);
    _ruleNameTxt = new RmaJDssPathPartField();
    // The name cannot be typed here; it only changes through fillPanel, yet savePanel copies it
    // back into the rule.
    _ruleNameTxt.setModifiable(false);
    _ruleNameTxt.setEditable(false);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_ruleNameTxt, gbc);
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    // Empty filler with weightx 1 that shares the spare width of row 0 with the name field.
    add(new JLabel(), gbc);
    _descriptionLabel = new JLabel("Description");
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_descriptionLabel, gbc);
    _descriptionTxt = new RmaJDescriptionField();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_descriptionTxt, gbc);
    _useJavaClass = new RmaJCheckBox("Use Java Class");

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.weightx = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_useJavaClass, gbc);
    // Checkbox changes go to ScriptOpItemListener; refreshJavaClassFields is the static entry that
    // runs updateJavaClassFields from outside this class.
    ScriptOpItemListener l = new ScriptOpItemListener(this);
    _useJavaClass.addItemListener(l);
    _javaClassPathField = new RmaJTextField();

    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_javaClassPathField, gbc);
    // Built after the name and description controls that its maximize action hides.
    _scriptPanel = new ScriptOpRulePanel$ScriptPanel(this);
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 4;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = RmaInsets.insets(0, 0, 0, 0);
    add(_scriptPanel, gbc);
    _funcDescTxt = new RmaJTextField();
    _funcDescTxt.setEditable(false);

    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.gridwidth = 4;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_funcDescTxt, gbc);
  }

  /**
   * The two ways of defining the rule exclude each other: Java class mode enables the path field
   * and disables the script editor, and script mode does the reverse.
   */
  private void updateJavaClassFields()
  {
    if (_useJavaClass.isSelected())
    {
      _javaClassPathField.setEnabled(true);
      _scriptPanel.setEnabled(false);
    }
    else
    {
      _javaClassPathField.setEnabled(false);
      _scriptPanel.setEnabled(true);
    }
  }

  @Override
  public boolean savePanel()
  {
    // Returns false without changing anything when no rule is loaded or the name is empty.
    if (_currentRuleRef == null) return false;

    if (_ruleNameTxt.getText().length() == 0)
    {
      RMAIO.postError(this, "Cannot have an empty rule name!");
      return false;
    }
    // Only warns; an over-long script is still saved.
    warnIfScriptTooLong();
    // Assumes the referenced rule is a ScriptOpRule; any other rule type throws
    // ClassCastException.
    ScriptOpRule rule = (ScriptOpRule)_currentRuleRef.getRule();
    // The name goes to both the rule and its reference so the two stay in step.
    _currentRuleRef.getRule().setName(_ruleNameTxt.getText());
    _currentRuleRef.setName(_ruleNameTxt.getText());
    _oldRuleName = _ruleNameTxt.getText();
    rule.setDescription(_descriptionTxt.getText());
    rule.setUseJavaClass(_useJavaClass.isSelected());
    rule.setJavaClassPath(_javaClassPathField.getText());
    rule.setScriptText(_scriptPanel.getScriptText());
    setModified(false);
    return true;
  }

  /**
   * Example: with a limit of 1000 and a 1200-character script, a plain dialog names the rule and
   * quotes 1000. The method has no return value and saving goes on.
   */
  private void warnIfScriptTooLong()
  {
    int maxLength = queryMaxScriptLength();
    int currLength = _scriptPanel.getScriptText().length();
    if (currLength > maxLength)
    {
      StringBuilder msg = new StringBuilder();
      msg.append("<html>The script for " + _currentRuleRef.getName()
                 + " has more characters than Jython may be able to parse (");
      msg.append(maxLength);
      msg.append(")<br>Please reduce the number of characters.");
      JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.PLAIN_MESSAGE);
    }
  }

  public final static String TEMPLATE_FILE_NAME = "ScriptOpRule.template";

  public final static String JAR_TEMPLATE_FILE = "hec/rss/client/" + TEMPLATE_FILE_NAME;

  public void setParent(JPanel parent)
  {
    _parent = (JOperationsPanel)parent;
  }

  public void setRuleRef(OpRuleRef rule)
  {
    // A null reference is ignored and the current rule stays loaded.
    if (rule == null) return;

    // Saves pending edits to the outgoing rule before switching. The save result is not checked.
    if (isModified()) savePanel();

    _currentRuleRef = rule;
    fillPanel();
  }

  private JLabel _ruleNameLabel;

  private RmaJTextField _ruleNameTxt;

  private RmaJTextField _funcDescTxt;

  private JLabel _descriptionLabel;

  private RmaJDescriptionField _descriptionTxt;

  /**
   * Server options cached across fills. A RemoteException while refreshing them keeps the old
   * value, and while it is null the Java class controls stay hidden.
   */
  private RssAdvancedOptions _opt = null;

  public void fillPanel()
  {
    if (_currentRuleRef == null) return;

    ScriptOpRule rule = (ScriptOpRule)_currentRuleRef.getRule();
    // Clearing first keeps values from the previous rule out of fields this method does not set,
    // such as the class path when those controls are hidden.
    clearPanel();

    // check if java class is allowed for scripted custom operation
    ClientWorkspace mainWorkspace = ClientApp.Workspace();
    if (mainWorkspace != null)
    {
      String childName = "rss";
      // The options come from the child workspace named "rss" of the client application's
      // workspace.
      RssRmiWorkspace rss = (RssRmiWorkspace)mainWorkspace.getChildWorkspace(childName);
      if (rss != null)
      {
        try
        {
          _opt = rss.getRssAdvancedOptions();
        }
        catch (RemoteException e)
        {
          // keep the previously loaded options
        }
      }
    }
    try
    {
      // The only checked RemoteException here can come from the rule's Java class accessors; it is
      // rethrown unchecked.
      if (_opt != null && _opt._allowScriptedRuleAsJavaClass)
      {
        _useJavaClass.setVisible(true);
        _javaClassPathField.setVisible(true);
        _useJavaClass.setSelected(rule.useJavaClass());
        _javaClassPathField.setText(rule.getJavaClassPath());
      }
      else
      {
        _useJavaClass.setVisible(false);
        _javaClassPathField.setVisible(false);
      }
    }
    catch (RemoteException e2)
    {
      throw new RuntimeException(e2);
    }

    _ruleNameTxt.setText(rule.getName());
    _descriptionTxt.setText(rule.getDescription());
    _oldRuleName = rule.getName();
    BufferedReader reader = null;
    String userText = rule.getScriptText();
    // A null or empty script is replaced by a template. The user's preferences copy
    // "rss/ScriptOpRule.template" is tried first, then the copy bundled as a resource.
    if (userText == null || userText.length() == 0)
    {
      reader = PreferencesManager.getBufferedReader("rss/" + TEMPLATE_FILE_NAME);
      if (reader == null)
      {
        String file = JAR_TEMPLATE_FILE;
        InputStream is = null;
        is = getClass().getResourceAsStream(file);
        if (is == null)
        {
          is = getClass().getClassLoader().getResourceAsStream(file);
        }
        if (is == null)
        {
          // With no template found, the script stays empty from clearPanel.
          System.out.println("fillPanel: failed to find file " + file);
        }
        else
        {
          reader = new BufferedReader(new InputStreamReader(is));
          _scriptPanel.setScriptTextReader(reader);
        }
      }
      else
      {
        _scriptPanel.setScriptTextReader(reader);
      }
      // The reader is closed once setScriptTextReader has read it; a failure to close is ignored.
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException e1)
        {
        }
      }
    }
    else
    {
      _scriptPanel.setScriptText(userText);
    }
    _funcDescTxt.setEditable(false);
    _scriptPanel.setNetwork(rule.getRssSystem());
    _scriptPanel.loadTree(XML_FILE_NAME);
    // Cleared last so the loading above is not taken for user edits, which would make the next
    // setRuleRef save again.
    setModified(false);
  }

  /**
   * Leaves _funcDescTxt unchanged.
   */
  public void clearPanel()
  {
    _ruleNameTxt.setText("");
    _descriptionTxt.setText("");
    _scriptPanel.setScriptText("");
    _useJavaClass.setSelected(false);
    _javaClassPathField.setText("");
  }

  static void refreshJavaClassFields(ScriptOpRulePanel panel)
  {
    panel.updateJavaClassFields();
  }

  static RmaJTextField getFuncDescField(ScriptOpRulePanel panel)
  {
    return panel._funcDescTxt;
  }

  /**
   * Package-level access to the limit that warnIfScriptTooLong checks against, taken from
   * StateVariable.getMaxScriptLength().
   */
  static int maxScriptLength()
  {
    return queryMaxScriptLength();
  }

  static JLabel getRuleNameLabel(ScriptOpRulePanel panel)
  {
    return panel._ruleNameLabel;
  }

  static RmaJTextField getRuleNameField(ScriptOpRulePanel panel)
  {
    return panel._ruleNameTxt;
  }

  static JLabel getDescriptionLabel(ScriptOpRulePanel panel)
  {
    return panel._descriptionLabel;
  }

  static RmaJDescriptionField getDescriptionField(ScriptOpRulePanel panel)
  {
    return panel._descriptionTxt;
  }

  private static int queryMaxScriptLength()
  {
    return StateVariable.getMaxScriptLength();
  }
}
