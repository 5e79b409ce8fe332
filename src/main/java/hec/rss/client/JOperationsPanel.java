/*
 * Keeps a tree built from a ReservoirOp, with one node per operation set and a leaf per rule,
 * beside a card panel. The card panel shows the editor matching the selected rule's class, or the
 * release allocation card for a set. Selection changes, rebuilds and popup actions call savePanel,
 * which saves the current editor only when it reports edits. Popup actions change the
 * ReservoirOp's sets and rules directly, then call refresh to rebuild the tree from the model and
 * reselect the affected node, rather than editing tree nodes.
 */
package hec.rss.client;

import hec.rss.model.ElevReleaseOpRule;
import hec.rss.model.FirmEnergyOpRule;
import hec.rss.model.OpRule;
import hec.rss.model.OpRuleRef;
import hec.rss.model.InducedSurchargeOpRule;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ScriptOpRule;
import hec.rss.model.SystemHydropowerOpRule;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.swing.DefaultJPanel;

/**
 * A reservoir's operations: a tree of its operation sets and their rules, and the editor of the
 * selected rule beside it (scripted rules: ScriptOpRulePanel; elevation-release rules:
 * JElevReleaseRulePanel; other release-function rules: RulePanel; firm energy rules:
 * JFirmEnergyRulePanel; system hydropower rules: SystemHydropowerRulePanel). Picking another rule
 * saves the edits of the one shown. The tree's popup adds operation sets and rules.
 */
public class JOperationsPanel extends DefaultJPanel
{
  /**
   * Card names under which the constructor adds each editor to _editorPanel; showEditor switches
   * cards by these strings.
   */
  private static final String NO_EDITOR = "none";
  private static final String SCRIPT_EDITOR = "script";
  private static final String RULE_EDITOR = "release";
  private static final String ELEV_EDITOR = "elev";
  private static final String FIRM_EDITOR = "firm";
  private static final String SYSTEM_EDITOR = "system";
  private static final String ALLOCATION_EDITOR = "allocation";
  /** the rule kinds "New Rule..." offers: those with an editor here */
  static final String[] RULE_KINDS = {"Release Function", "Scripted", "Elevation Release", "Firm Energy", "System Hydropower", "Induced Surcharge"};

  private final JTree _tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Operations")));
  private final CardLayout _cards = new CardLayout();
  private final JPanel _editorPanel = new JPanel(_cards);
  private final ScriptOpRulePanel _scriptOpRulePanel = new ScriptOpRulePanel();
  private final RulePanel _rulePanel = new RulePanel();
  final JElevReleaseRulePanel _elevPanel = new JElevReleaseRulePanel();
  final JFirmEnergyRulePanel _firmPanel = new JFirmEnergyRulePanel();
  final SystemHydropowerRulePanel _systemPanel = new SystemHydropowerRulePanel();
  final ReleaseAllocationPanel _releaseAllocationPanel = new ReleaseAllocationPanel();
  /**
   * The editor savePanel may save. It is null while the placeholder or the allocation card is
   * shown, so those cards are never saved here.
   */
  private DefaultJPanel _currentEditor;
  private ReservoirOp _op;

  public JOperationsPanel()
  {
    super(new BorderLayout());
    _scriptOpRulePanel.setParent(this);
    _rulePanel.setParent(this);
    _editorPanel.add(new JLabel("Select a rule"), NO_EDITOR);
    _editorPanel.add(_scriptOpRulePanel, SCRIPT_EDITOR);
    _editorPanel.add(_rulePanel, RULE_EDITOR);
    _editorPanel.add(_elevPanel, ELEV_EDITOR);
    _editorPanel.add(_firmPanel, FIRM_EDITOR);
    _editorPanel.add(_systemPanel, SYSTEM_EDITOR);
    _editorPanel.add(_releaseAllocationPanel, ALLOCATION_EDITOR);
    add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _editorPanel), BorderLayout.CENTER);
    _tree.setCellRenderer(new ResTreeCellRenderer());
    _tree.addTreeSelectionListener(e -> ruleSelected());
    _tree.addMouseListener(new OperationsTreeMouseListener(this, _tree));
  }

  /** Shows the operation sets and rules of the reservoir's operations. */
  public void setReservoirOp(ReservoirOp op)
  {
    // Saves pending edits before the tree and editor are replaced, because the rebuilt tree has no
    // selection and the editor is reset below.
    savePanel();
    _op = op;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(op == null ? "Operations" : op.getReservoirElement().getName());
    if (op != null)
    {
      for (OpSet set : op.getOperationSets())
      {
        DefaultMutableTreeNode setNode = new DefaultMutableTreeNode(set);
        for (OpRule rule : set.getRules())
        {
          // Rule nodes take no children. The OpRuleRef wrapper is what ruleSelected and refresh
          // look for.
          setNode.add(new DefaultMutableTreeNode(new OpRuleRef(rule), false));
        }
        root.add(setNode);
      }
    }
    ((DefaultTreeModel)_tree.getModel()).setRoot(root);
    // getRowCount grows as rows expand, so the loop also reaches rows revealed by earlier
    // expansions, and every set shows its rules.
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
    // Anything but a rule node (the root, a set, or no selection) gives null here and falls to the
    // set or placeholder branches.
    OpRule rule = obj instanceof OpRuleRef ? ((OpRuleRef)obj).getRule() : null;
    if (rule instanceof ScriptOpRule)
    {
      // The script and release-function panels take the OpRuleRef; the other editors are filled
      // from the rule itself.
      _scriptOpRulePanel.setRuleRef((OpRuleRef)obj);
      showEditor(_scriptOpRulePanel, SCRIPT_EDITOR);
    }
    else if (rule instanceof ElevReleaseOpRule)
    {
      _elevPanel.fillPanel((ElevReleaseOpRule)rule);
      showEditor(_elevPanel, ELEV_EDITOR);
    }
    else if (rule instanceof ReleaseFuncOpRule)
    {
      _rulePanel.setRuleRef((OpRuleRef)obj);
      showEditor(_rulePanel, RULE_EDITOR);
    }
    else if (rule instanceof FirmEnergyOpRule)
    {
      _firmPanel.fillPanel((FirmEnergyOpRule)rule);
      showEditor(_firmPanel, FIRM_EDITOR);
    }
    else if (rule instanceof SystemHydropowerOpRule)
    {
      // The system hydropower editor gets every ReservoirElement of the operations' system, or an
      // empty list when there is no operations object or no system.
      List<ReservoirElement> reservoirs = new ArrayList<>();
      if (_op != null && _op.getSystem() != null)
      {
        for (Object o : _op.getSystem().getElementVectorByClass(ReservoirElement.class)) reservoirs.add((ReservoirElement)o);
      }
      _systemPanel.fillPanel((SystemHydropowerOpRule)rule, reservoirs);
      showEditor(_systemPanel, SYSTEM_EDITOR);
    }
    else if (obj instanceof OpSet)
    {
      // an operation set shows its release decision (allocation) tree
      _releaseAllocationPanel.setReleaseAllctionDataProvider(new ReleaseAllocationOperationsDataProvider((OpSet)obj));
      showEditor(null, ALLOCATION_EDITOR);
    }
    else
    {
      showEditor(null, NO_EDITOR);
    }
  }

  private void showEditor(DefaultJPanel editor, String card)
  {
    _currentEditor = editor;
    _cards.show(_editorPanel, card);
  }

  /** Saves the rule shown when it was edited. */
  @Override
  public boolean savePanel()
  {
    // An unmodified editor is not saved, and the result is true. Otherwise the editor's own result
    // is returned, and the tree repaints so node labels show the saved changes.
    if (_currentEditor != null && _currentEditor.isModified())
    {
      boolean saved = _currentEditor.savePanel();
      if (saved) _tree.repaint();
      return saved;
    }
    return true;
  }

  /** The tree's popup: new operation set; new, existing or delete on a set or rule; save the rule shown. */
  void showPopup(MouseEvent e)
  {
    // Disabled items still appear. The rule items need a selected set or rule node, New Operation
    // Set needs an operations object, and Save Rule needs an editor.
    JPopupMenu popup = new JPopupMenu();
    OpSet set = selectedSet();
    addItem(popup, "New Operation Set...", _op != null, this::newOpSet);
    addItem(popup, "New Rule...", set != null, () -> newRule(set));
    addItem(popup, "Add Existing Rule...", set != null, () -> addExistingRule(set));
    addItem(popup, "Delete", set != null, this::deleteSelected);
    popup.addSeparator();
    addItem(popup, "Save Rule", _currentEditor != null, this::savePanel);
    popup.show(_tree, e.getX(), e.getY());
  }

  private static void addItem(JPopupMenu popup, String text, boolean enabled, Runnable action)
  {
    JMenuItem item = new JMenuItem(text);
    item.setEnabled(enabled);
    item.addActionListener(a -> action.run());
    popup.add(item);
  }

  private DefaultMutableTreeNode selectedNode()
  {
    TreePath path = _tree.getSelectionPath();
    return path == null ? null : (DefaultMutableTreeNode)path.getLastPathComponent();
  }

  /** The selected operation set, or the set of the selected rule. */
  private OpSet selectedSet()
  {
    DefaultMutableTreeNode n = selectedNode();
    // A rule node's parent is its set node, so selecting a rule gives its own set.
    if (n != null && n.getUserObject() instanceof OpRuleRef) n = (DefaultMutableTreeNode)n.getParent();
    return n != null && n.getUserObject() instanceof OpSet ? (OpSet)n.getUserObject() : null;
  }

  /** Asks a name not used by the reservoir's other operation sets and adds an empty set. */
  void newOpSet()
  {
    String name = JOptionPane.showInputDialog(this, "Operation Set Name:", "New Operation Set", JOptionPane.PLAIN_MESSAGE);
    // Cancel (null) or a blank name adds nothing.
    if (name == null || name.trim().isEmpty()) return;
    // Names are compared ignoring case, after trimming the input: with a set named Winter, "
    // winter " is refused.
    if (_op.getOperationSets().stream().anyMatch(s -> s.getName().equalsIgnoreCase(name.trim())))
    {
      JOptionPane.showMessageDialog(this, "An operation set named \"" + name.trim() + "\" already exists.", "Invalid Name", JOptionPane.ERROR_MESSAGE);
      return;
    }
    OpSet set = new OpSet(name.trim());
    _op.addOpSet(set);
    // Rebuilds the tree and selects the new set node.
    refresh(set);
  }

  /** Picks a rule kind, asks a rule name not used in the set, and adds the new rule to the set. */
  void newRule(OpSet set)
  {
    JNameSelectDialog kinds = new JNameSelectDialog(SwingUtilities.getWindowAncestor(this), "Select Rule Type", Arrays.asList(RULE_KINDS));
    kinds.setLocationRelativeTo(this);
    kinds.setVisible(true);
    String kind = kinds.getSelectedName();
    kinds.dispose();
    if (kind == null) return;
    List<String> names = new ArrayList<>();
    for (OpRule r : set.getRules()) names.add(r.getName());
    // The rule name dialog is given the set's current rule names.
    RuleDlg dlg = new RuleDlg(SwingUtilities.getWindowAncestor(this), "New " + kind + " Rule", names);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    String name = dlg.getRuleName();
    // Read before dispose; a cancelled name dialog adds no rule.
    boolean canceled = dlg.isCanceled();
    dlg.dispose();
    if (canceled) return;
    // Entries follow RULE_KINDS order, so indexOf(kind) picks the matching class; for example,
    // Scripted at index 1 builds a ScriptOpRule. The two arrays must change together. All six
    // rules are built, but only one is kept.
    OpRule[] rules = {new ReleaseFuncOpRule(name), new ScriptOpRule(name), new ElevReleaseOpRule(name),
        new FirmEnergyOpRule(name), new SystemHydropowerOpRule(name), new InducedSurchargeOpRule(name)};
    OpRule rule = rules[Arrays.asList(RULE_KINDS).indexOf(kind)];
    set.addRule(rule);
    refresh(rule);
  }

  /** Picks a rule of the reservoir's other operation sets and adds a copy of it to the set. */
  void addExistingRule(OpSet set)
  {
    List<OpRule> others = new ArrayList<>();
    for (OpSet s : _op.getOperationSets())
    {
      for (OpRule r : s.getRules())
      {
        // Lists only rules of other sets whose names match no rule in this set, ignoring case; a
        // name found in two other sets is listed twice.
        if (s != set && set.getRules().stream().noneMatch(o -> o.getName().equalsIgnoreCase(r.getName()))) others.add(r);
      }
    }
    if (others.isEmpty())
    {
      JOptionPane.showMessageDialog(this, "No rule of another operation set can be added to " + set.getName() + ".");
      return;
    }
    ExistingRuleDlg dlg = new ExistingRuleDlg(SwingUtilities.getWindowAncestor(this), others);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    OpRule picked = dlg.getSelectedRule();
    dlg.dispose();
    if (picked == null) return;
    // Saves the shown rule first, so the copy carries its pending edits.
    savePanel();
    // The set gets the copy() result, not the picked object.
    OpRule rule = picked.copy();
    set.addRule(rule);
    refresh(rule);
  }

  /** Deletes the selected rule from its set, or the selected operation set, after asking. */
  void deleteSelected()
  {
    // Delete is enabled only when a set is found, so a node is always selected here.
    Object obj = selectedNode().getUserObject();
    OpSet set = selectedSet();
    // Saves before asking, so even a No answer keeps the edits stored.
    savePanel();
    if (JOptionPane.showConfirmDialog(this, "Delete " + obj + "?", "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
    // Deleting a set node removes from the operation sets; deleting a rule node removes from its
    // set's rules.
    List<? extends hec.lang.NamedType> list = obj instanceof OpSet ? _op.getOperationSets() : set.getRules();
    list.remove(obj instanceof OpSet ? set : ((OpRuleRef)obj).getRule());
    // Renumbers the remaining entries by position: deleting the second of three leaves indexes 0
    // and 1.
    for (int i = 0; i < list.size(); i++) list.get(i).setIndex(i);
    // After a set is removed, reapplies the active set by its name; a null active set passes null.
    if (obj instanceof OpSet) _op.setActiveOpSet(_op.getActiveOpSet() == null ? null : _op.getActiveOpSet().getName());
    // Cleared so the save inside refresh does not write through the deleted rule's editor.
    _currentEditor = null;
    refresh(null);
  }

  /** Rebuilds the tree and selects the node of the object (a set or a rule). */
  private void refresh(Object select)
  {
    // The rebuild drops the selection and resets the editor; the loop below restores the
    // selection.
    setReservoirOp(_op); // saves the rule shown first
    Enumeration<?> e = ((DefaultMutableTreeNode)_tree.getModel().getRoot()).breadthFirstEnumeration();
    while (e.hasMoreElements())
    {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
      Object o = n.getUserObject();
      // Sets match by identity and rules through their OpRuleRef. Selecting the node fires
      // ruleSelected, which fills the matching editor.
      if (o == select || (o instanceof OpRuleRef && ((OpRuleRef)o).getRule() == select))
      {
        _tree.setSelectionPath(new TreePath(n.getPath()));
      }
    }
  }
}
