package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.event.MouseEvent;

/** A node of the global variable editor's tree: a type folder or a variable. */
public interface GlobalVariableTreeNodeInterface
{
	GlobalVariableType getType();

	String getName();

	String getDescription();

	/** "Input" or "Output" for a variable */
	String getUsageType();

	void displayPopupMenu(MouseEvent e);
}
