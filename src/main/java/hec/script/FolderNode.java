package hec.script;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A folder of a script builder tree; its user object (a name or a model object) is its label.
 */
public class FolderNode extends DefaultMutableTreeNode
{
	public FolderNode(Object userObject)
	{
		super(userObject, true);
	}
}
