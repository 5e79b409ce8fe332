/*
 * Asks for a new name for one tree node in an input dialog prefilled with its current name, and
 * passes a changed name that the editor reports as free to the editor's renameNode.
 */
package hec.rss.client.globalvariable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Renames a variable of the editor's tree; the name must stay unique. */
public class RenameGlobalVariableAction extends AbstractAction
{
	private final GlobalVariableEditor _editor;
	private final GlobalVariableTreeNode _node;

	public RenameGlobalVariableAction(GlobalVariableEditor editor, GlobalVariableTreeNode node)
	{
		super("Rename...");
		_editor = editor;
		_node = node;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object answer = JOptionPane.showInputDialog(_editor, "New name:", "Rename " + _node.getName(), JOptionPane.QUESTION_MESSAGE, null, null, _node.getName());
		if (answer == null)
			return;
		// The name is trimmed; a cancelled, blank or unchanged answer returns quietly, with no
		// warning and no rename.
		String name = answer.toString().trim();
		if (name.isEmpty() || name.equals(_node.getName()))
			return;
		if (_editor.nameInUse(name))
		{
			JOptionPane.showMessageDialog(_editor, name + " already exists", "Rename", JOptionPane.WARNING_MESSAGE);
			return;
		}
		_editor.renameNode(_node, name);
	}
}
