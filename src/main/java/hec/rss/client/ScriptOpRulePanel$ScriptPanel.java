/*
 * Adds the script-editing area of the script operation rule editor, tied to one owning
 * ScriptOpRulePanel passed to the constructor. The constructor hides the function-definition text
 * and fills it from ScriptOpRule.getFuncDefinition(). It then registers listeners, each given both
 * this panel and the owner, for tree selection, maximize/restore, compile and script text changes.
 * maxRestoreAction toggles between a full editor and the normal layout by hiding or showing the
 * owner's name and description controls. The static accessors give those listeners access to the
 * private fields and to compileScript.
 */
package hec.rss.client;

import hec.rss.model.ScriptOpRule;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

class ScriptOpRulePanel$ScriptPanel
  extends AbstractScriptBuilderPanel
{
  /**
   * Owner whose name, description and function-description controls are hidden or shown by
   * maxRestoreAction.
   */
  final ScriptOpRulePanel _ownerPanel;

  ScriptOpRulePanel$ScriptPanel(ScriptOpRulePanel panel)
  {
    super();
    _ownerPanel = panel;
    _functionText.setVisible(false);
    _functionText.setText(ScriptOpRule.getFuncDefinition());
    JTree tree = getTree();
    ScriptTreeSelectionListener listener = new ScriptTreeSelectionListener(this, panel, tree);
    tree.addTreeSelectionListener(listener);
    _maxImage = RmaImage.getImageIcon("Images/Maximize.gif");
    _restoreImage = RmaImage.getImageIcon("Images/restoreDown.gif");
    _maxRestoreBtn = new JButton(_maxImage);
    _maxRestoreBtn.setToolTipText("Maximize");
    // The maximize/restore button sits in the scroll pane's lower-right corner in both states.
    _scriptTextScrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, _maxRestoreBtn);
    _maxRestoreBtn.addActionListener(new ScriptPanelMaximizeListener(this, panel));
    ImageIcon icon = RmaImage.getImageIcon("Images/C.gif");
    // Second compile button, separate from the inherited _compileScriptBtn. It is only placed on
    // screen while the editor is maximized.
    _compileBtn = new JButton(icon);
    _compileBtn.setToolTipText("Compile Script");
    _compileBtn.addActionListener(new ScriptPanelActionListener(this, panel));
    getScriptTextArea().getDocument().addDocumentListener(new ScriptTextChangeListener(this, panel));
  }

  protected void maxRestoreAction()
  {
    // The current icon, compared by identity, records the state: the maximize icon means the panel
    // is in its normal layout and this click maximizes it.
    if (_maxRestoreBtn.getIcon() == _maxImage)
    {
      _maxRestoreBtn.setIcon(_restoreImage);
      ScriptOpRulePanel.getRuleNameLabel(_ownerPanel).setVisible(false);
      ScriptOpRulePanel.getRuleNameField(_ownerPanel).setVisible(false);
      ScriptOpRulePanel.getFuncDescField(_ownerPanel).setVisible(false);
      ScriptOpRulePanel.getDescriptionLabel(_ownerPanel).setVisible(false);
      ScriptOpRulePanel.getDescriptionField(_ownerPanel).setVisible(false);
      _compileScriptBtn.setVisible(false);
      if (_externalEditorBtn != null)
      {
        _externalEditorBtn.setVisible(false);
      }
      _maxRestoreBtn.setToolTipText("Restore");
      // Hiding _compileScriptBtn would leave no way to compile, so _compileBtn goes into the
      // lower-left corner for the time the editor is maximized.
      _scriptTextScrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, _compileBtn);
    }
    else
    {
      _maxRestoreBtn.setIcon(_maxImage);
      ScriptOpRulePanel.getRuleNameLabel(_ownerPanel).setVisible(true);
      ScriptOpRulePanel.getRuleNameField(_ownerPanel).setVisible(true);
      ScriptOpRulePanel.getFuncDescField(_ownerPanel).setVisible(true);
      ScriptOpRulePanel.getDescriptionLabel(_ownerPanel).setVisible(true);
      ScriptOpRulePanel.getDescriptionField(_ownerPanel).setVisible(true);
      _compileScriptBtn.setVisible(true);
      if (_externalEditorBtn != null)
      {
        _externalEditorBtn.setVisible(true);
      }
      _maxRestoreBtn.setToolTipText("Maximize");
      // Restoring takes the corner compile button away, since _compileScriptBtn is visible again.
      _scriptTextScrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, null);
    }
  }

  @Override
  protected JPanel buildButtons()
  {
    JPanel buttonPanel = super.buildButtons();
    // Read-only field that shows the script's character count. Code outside this class reaches it
    // through getCharCountField.
    _charCntFld = new RmaJIntegerField();
    _charCntFld.setColumns(10);
    _charCntFld.setToolTipText("The character count in the script");
    _charCntFld.setEditable(false);
    _charCntFld.setModifiable(false);
    GridBagConstraints gbc = new GridBagConstraints();
    // Cell (3, 2) of the panel returned by super.buildButtons, stretching horizontally with weight
    // 1.
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.ipadx = 60;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.insets(5, 5, 0, 5);
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    buttonPanel.add(_charCntFld, gbc);
    return buttonPanel;
  }

  private ImageIcon _maxImage;

  private ImageIcon _restoreImage;

  private RmaJIntegerField _charCntFld;

  private JButton _compileBtn;

  private JButton _maxRestoreBtn;

  static void runCompile(ScriptOpRulePanel$ScriptPanel panel)
  {
    panel.compileScript();
  }

  static AbstractScriptBuilderPanel.ScriptTextArea getTextArea(ScriptOpRulePanel$ScriptPanel panel)
  {
    return panel._scriptText;
  }

  static RmaJIntegerField getCharCountField(ScriptOpRulePanel$ScriptPanel panel)
  {
    return panel._charCntFld;
  }

  /**
   * Returns the same _scriptText as getTextArea.
   */
  static AbstractScriptBuilderPanel.ScriptTextArea getEditorTextArea(ScriptOpRulePanel$ScriptPanel panel)
  {
    return panel._scriptText;
  }
}
