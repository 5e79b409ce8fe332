/*
 * Acts as the tree node for one global variable type, holding the type as its user object, and
 * answers the tree-node interface with the type's name and empty description and usage. Its popup
 * asks the editor to create a variable of that type.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/** The folder of one global variable type in the editor's tree; its popup creates a variable. */
public class GlobalVarTreeFolder extends DefaultMutableTreeNode implements GlobalVariableTreeNodeInterface
{
	private final GlobalVariableEditor _editor;
	private final GlobalVariableType _type;

	public GlobalVarTreeFolder(GlobalVariableEditor editor, GlobalVariableType type)
	{
		// With the type as user object, the default node text is the type's string.
		super(type);
		_editor = editor;
		_type = type;
	}

	/**
	 * Uses the look and feel's closed-folder icon.
	 */
	public Icon getIcon()
	{
		return UIManager.getIcon("Tree.closedIcon");
	}

	@Override
	public GlobalVariableType getType()
	{
		return _type;
	}

	@Override
	public String getName()
	{
		return _type.toString();
	}

	@Override
	public String getDescription()
	{
		// Folders have no description or usage type, so both are empty strings.
		return "";
	}

	@Override
	public String getUsageType()
	{
		return "";
	}

	@Override
	public void displayPopupMenu(MouseEvent e)
	{
		// The menu offers one item, which passes this folder's type to newGlobalVariable.
		JPopupMenu menu = new JPopupMenu();
		JMenuItem item = new JMenuItem("New " + _type + " Variable...");
		item.addActionListener(a -> _editor.newGlobalVariable(_type));
		menu.add(item);
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
