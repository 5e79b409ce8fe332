/*
 * Tests the scripted operation rule editor. An empty rule gets a template that compiles, and a
 * character count that matches its length. Saving copies the script, description and name into the
 * rule and its reference and clears the modified flag. Moving the operations tree to another node
 * saves the text typed so far, and a script longer than the limit turns the count red. _frame is
 * disposed after each test, so every test must assign it.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.rss.model.OpRuleRef;
import hec.rss.model.ScriptOpRule;

import java.awt.Color;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** F5: the scripted operation rule editor. */
class ScriptOpRulePanelTest
{
  /**
   * close() disposes this frame without a null check, so every test sets it, even when nothing is
   * shown in it.
   */
  private JFrame _frame;

  @AfterEach
  void close() throws Exception
  {
    SwingProbe.onEdt(() -> _frame.dispose());
  }

  @Test
  void emptyRuleGetsTheTemplateAndSaveStoresTheScript() throws Exception
  {
    ScriptOpRulePanel panel = new ScriptOpRulePanel();
    SwingProbe.onEdt(() -> {
      _frame = new JFrame();
      _frame.getContentPane().add(panel);
      _frame.pack();
      _frame.setVisible(true);
    });
    ScriptOpRule rule = new ScriptOpRule("Rule1");
    OpRuleRef ref = new OpRuleRef(rule);
    // setRuleRef runs on the event thread because it fills Swing fields; the rule has no script,
    // so the panel shows the template.
    SwingProbe.onEdt(() -> panel.setRuleRef(ref));

    // The inner script panel is found by searching the panel's component tree, and the first match
    // is used.
    ScriptOpRulePanel$ScriptPanel scriptPanel = SwingProbe.findAll(panel, ScriptOpRulePanel$ScriptPanel.class).get(0);
    String template = scriptPanel.getScriptText();
    assertTrue(template.contains("def runRule(currentRule, network, currentRuntimestep):"));
    // the template compiles
    assertNull(hec.script.AbstractScriptBuilderPanel.checkScript(template));
    // the character count follows the text
    assertEquals(String.valueOf(template.length()), ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).getText());

    SwingProbe.onEdt(() -> {
      scriptPanel.setScriptText("def runRule(currentRule, network, currentRuntimestep):\n    return None\n");
      ScriptOpRulePanel.getDescriptionField(panel).setText("my rule");
      ScriptOpRulePanel.getRuleNameField(panel).setText("Rule2");
      // savePanel returns true and writes the fields into the rule; renaming the rule also renames
      // the reference that wraps it.
      assertTrue(panel.savePanel());
    });
    assertEquals("my rule", rule.getDescription());
    assertEquals("Rule2", rule.getName());
    assertEquals("Rule2", ref.getName());
    assertTrue(rule.getScriptText().endsWith("return None\n"));
    assertFalse(panel.isModified());
  }

  @Test
  void typedScriptIsSavedWhenTheOperationsTreeMovesOn() throws Exception
  {
    // Builds a system with reservoir Upper, whose operation holds set Normal with Rule1, so that
    // the tree shows the set at row 1 and the rule at row 2.
    hec.rss.model.RssSystem sys = new hec.rss.model.RssSystem("Net");
    hec.rss.model.ReservoirElement res = sys.addElement(new hec.rss.model.ReservoirElement("Upper"));
    hec.rss.model.OpSet set = new hec.rss.model.OpSet("Normal");
    res.getReservoirOp().addOpSet(set);
    ScriptOpRule rule = new ScriptOpRule("Rule1");
    set.addRule(rule);
    JOperationsPanel ops = new JOperationsPanel();
    _frame = new JFrame();
    javax.swing.JTree tree = ops.getTree();
    SwingProbe.onEdt(() -> {
      ops.setReservoirOp(res.getReservoirOp());
      tree.setSelectionRow(2); // the rule
    });
    // Selecting the rule row puts a ScriptOpRulePanel in the editor slot, which is why the cast
    // holds.
    ScriptOpRulePanel panel = (ScriptOpRulePanel)ops.getRuleEditor();
    assertFalse(panel.isModified());
    SwingProbe.onEdt(() -> {
      // The text is typed straight into the text area and never saved by hand, so only the change
      // of selection can store it.
      SwingProbe.findAll(panel, ScriptOpRulePanel$ScriptPanel.class).get(0).getScriptTextArea().setText("# typed\n");
      tree.setSelectionRow(1); // the set: the rule shown is saved
    });
    assertEquals("# typed\n", rule.getScriptText());
  }

  @Test
  void overlongScriptCountTurnsRed() throws Exception
  {
    ScriptOpRulePanel panel = new ScriptOpRulePanel();
    // The frame is never shown; it exists only so close() has something to dispose.
    _frame = new JFrame();
    ScriptOpRulePanel$ScriptPanel scriptPanel = SwingProbe.findAll(panel, ScriptOpRulePanel$ScriptPanel.class).get(0);
    // One "#" plus maxScriptLength x's is one character over the limit; for a limit of 4000 the
    // text has 4001 characters.
    SwingProbe.onEdt(() -> scriptPanel.setScriptText("#" + "x".repeat(ScriptOpRulePanel.maxScriptLength())));
    assertEquals(Color.RED, ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).getForeground());
  }
}
