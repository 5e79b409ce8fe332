package hec.script;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A leaf of a script builder tree: a call that is put into the script when the node is
 * double-clicked.
 */
public class ScriptTreeNode extends DefaultMutableTreeNode
{
	private final String _functionString;
	private final String _description;
	private final String _returnType;
	private final String _objectName;

	/**
	 * @param name the label in the tree
	 * @param functionString the call put into the script
	 * @param description the tool tip
	 * @param returnType what the call returns (may be empty)
	 * @param objectName the script object the call is made on (may be empty)
	 */
	public ScriptTreeNode(String name, String functionString, String description,
			String returnType, String objectName)
	{
		super(name, false);
		_functionString = functionString;
		_description = description;
		_returnType = returnType;
		_objectName = objectName;
	}

	public String getFunctionString()
	{
		return _functionString;
	}

	public String getDescription()
	{
		return _description;
	}

	public String getReturnType()
	{
		return _returnType;
	}

	public String getObjectName()
	{
		return _objectName;
	}
}
