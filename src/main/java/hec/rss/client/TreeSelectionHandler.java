/*
 * When the selection in a script tab's tree changes, clears the owning script panel's syntax
 * field. If the new selection ends at a ScriptTreeNode, it puts that node's function string in the
 * field.
 */
package hec.rss.client;

import hec.script.ScriptTreeNode;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/** Shows the call of the tree node picked in a state-variable script tab in its signature field. */
class TreeSelectionHandler implements TreeSelectionListener
{
  private final StateVariableDialog$ScriptBuilderPanel _panel;
  private final StateVariableDialog _dialog;
  private final JTree _tree;

  TreeSelectionHandler(StateVariableDialog$ScriptBuilderPanel panel, StateVariableDialog dialog, JTree tree)
  {
    _panel = panel;
    _dialog = dialog;
    _tree = tree;
  }

  @Override
  public void valueChanged(TreeSelectionEvent e)
  {
    StateVariableDialog$ScriptPanel parent = StateVariableDialog$ScriptBuilderPanel.parentPanelOf(_panel);
    // Cleared first, so clearing the selection or picking any other kind of node leaves the field
    // empty instead of keeping the previous call.
    parent.getFunctionSyntaxTxt().setText("");
    TreePath path = _tree.getSelectionPath();
    // The path is null once the selection has been cleared.
    if (path != null && path.getLastPathComponent() instanceof ScriptTreeNode)
    {
      parent.getFunctionSyntaxTxt().setText(((ScriptTreeNode)path.getLastPathComponent()).getFunctionString());
    }
  }
}
