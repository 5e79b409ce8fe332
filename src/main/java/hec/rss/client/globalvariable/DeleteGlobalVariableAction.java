package hec.rss.client.globalvariable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Deletes a variable from the editor's tree; the network loses it when the editor saves. */
public class DeleteGlobalVariableAction extends AbstractAction
{
	private final GlobalVariableEditor _editor;
	private final GlobalVariableTreeNode _node;

	public DeleteGlobalVariableAction(GlobalVariableEditor editor, GlobalVariableTreeNode node)
	{
		super("Delete");
		_editor = editor;
		_node = node;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (JOptionPane.showConfirmDialog(_editor, "Delete " + _node.getName() + "?", "Delete", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			_editor.deleteNode(_node);
	}
}
