/*
 * Shows, in the owner panel's function description field, the function string of the script tree
 * node the user selects. The field is cleared on every selection change.
 */
package hec.rss.client;

import hec.script.ScriptTreeNode;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class ScriptTreeSelectionListener implements TreeSelectionListener
{
   final ScriptOpRulePanel rulePanel;
   final ScriptOpRulePanel$ScriptPanel scriptPanel;
   final JTree tree;

   ScriptTreeSelectionListener(ScriptOpRulePanel$ScriptPanel scriptPanel, ScriptOpRulePanel rulePanel, JTree tree)
   {
      this.scriptPanel = scriptPanel;
      this.rulePanel = rulePanel;
      this.tree = tree;
   }
   
   public void valueChanged(TreeSelectionEvent e)
   {
      // Clearing first ensures that a cleared selection, or a selected node that is not a
      // ScriptTreeNode, leaves the field empty instead of keeping stale text.
      ScriptOpRulePanel.getFuncDescField(scriptPanel._ownerPanel).setText("");
      TreePath path = tree.getSelectionPath();
      // A null path means nothing is selected, so the field stays empty.
      if (path == null) { return; }
      Object pathObject = path.getLastPathComponent();
      if (pathObject instanceof ScriptTreeNode) {
         ScriptTreeNode treeNode = (ScriptTreeNode)pathObject;
         ScriptOpRulePanel.getFuncDescField(scriptPanel._ownerPanel).setText(treeNode.getFunctionString());
      }
   }

}
