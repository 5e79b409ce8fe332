package hec.rss.client;

import hec.rss.model.OpRule;
import hec.rss.model.OpRuleRef;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ScriptOpRule;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.swing.DefaultJPanel;

/**
 * A reservoir's operations: a tree of its operation sets and their rules, and the editor of the
 * selected rule beside it (scripted rules: ScriptOpRulePanel; release-function rules: RulePanel). Picking another rule saves the
 * edits of the one shown.
 */
public class JOperationsPanel extends DefaultJPanel
{
  private static final String NO_EDITOR = "none";
  private static final String SCRIPT_EDITOR = "script";
  private static final String RULE_EDITOR = "release";

  private final JTree _tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Operations")));
  private final CardLayout _cards = new CardLayout();
  private final JPanel _editorPanel = new JPanel(_cards);
  private final ScriptOpRulePanel _scriptOpRulePanel = new ScriptOpRulePanel();
  private final RulePanel _rulePanel = new RulePanel();
  private DefaultJPanel _currentEditor;

  public JOperationsPanel()
  {
    super(new BorderLayout());
    _scriptOpRulePanel.setParent(this);
    _rulePanel.setParent(this);
    _editorPanel.add(new JLabel("Select a rule"), NO_EDITOR);
    _editorPanel.add(_scriptOpRulePanel, SCRIPT_EDITOR);
    _editorPanel.add(_rulePanel, RULE_EDITOR);
    add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _editorPanel), BorderLayout.CENTER);
    _tree.addTreeSelectionListener(e -> ruleSelected());
    _tree.addMouseListener(new OperationsTreeMouseListener(this, _tree));
  }

  /** Shows the operation sets and rules of the reservoir's operations. */
  public void setReservoirOp(ReservoirOp op)
  {
    savePanel();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(op == null ? "Operations" : op.getName());
    if (op != null)
    {
      for (OpSet set : op.getOperationSets())
      {
        DefaultMutableTreeNode setNode = new DefaultMutableTreeNode(set);
        for (OpRule rule : set.getRules())
        {
          setNode.add(new DefaultMutableTreeNode(new OpRuleRef(rule), false));
        }
        root.add(setNode);
      }
    }
    ((DefaultTreeModel)_tree.getModel()).setRoot(root);
    for (int i = 0; i < _tree.getRowCount(); i++) _tree.expandRow(i);
    _currentEditor = null;
    _cards.show(_editorPanel, NO_EDITOR);
  }

  public JTree getTree()
  {
    return _tree;
  }

  /** The editor of the rule shown, or null. */
  public DefaultJPanel getRuleEditor()
  {
    return _currentEditor;
  }

  private void ruleSelected()
  {
    savePanel();
    TreePath path = _tree.getSelectionPath();
    Object obj = path == null ? null : ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
    if (obj instanceof OpRuleRef && ((OpRuleRef)obj).getRule() instanceof ScriptOpRule)
    {
      _scriptOpRulePanel.setRuleRef((OpRuleRef)obj);
      _currentEditor = _scriptOpRulePanel;
      _cards.show(_editorPanel, SCRIPT_EDITOR);
    }
    else if (obj instanceof OpRuleRef && ((OpRuleRef)obj).getRule() instanceof ReleaseFuncOpRule)
    {
      _rulePanel.setRuleRef((OpRuleRef)obj);
      _currentEditor = _rulePanel;
      _cards.show(_editorPanel, RULE_EDITOR);
    }
    else
    {
      _currentEditor = null;
      _cards.show(_editorPanel, NO_EDITOR);
    }
  }

  /** Saves the rule shown when it was edited. */
  @Override
  public boolean savePanel()
  {
    if (_currentEditor != null && _currentEditor.isModified())
    {
      boolean saved = _currentEditor.savePanel();
      if (saved) _tree.repaint();
      return saved;
    }
    return true;
  }

  /** The tree's popup: save the rule shown. */
  void showPopup(MouseEvent e)
  {
    JPopupMenu popup = new JPopupMenu();
    JMenuItem save = new JMenuItem("Save Rule");
    save.setEnabled(_currentEditor != null);
    save.addActionListener(a -> savePanel());
    popup.add(save);
    popup.show(_tree, e.getX(), e.getY());
  }
}
