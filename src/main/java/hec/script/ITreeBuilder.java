package hec.script;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fills a folder of a script builder tree with nodes that depend on the data being edited
 * (a tree file names the builder by its type, see AbstractScriptBuilderPanel.loadTree).
 */
public interface ITreeBuilder
{
	void buildTree(DefaultMutableTreeNode parent);
}
