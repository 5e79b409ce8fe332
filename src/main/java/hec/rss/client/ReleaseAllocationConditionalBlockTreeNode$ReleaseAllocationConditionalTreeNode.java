/*
 * Represents one branch of an allocation IF block as a tree node whose user object is the
 * Conditional. It keeps the block node for that node's tree, operation set and allocation model.
 * Each popup request builds fresh New and Use Existing set actions whose listeners receive this
 * node. IF and ELSE IF branches also get Edit Condition, which opens a modal ConditionalPanel and
 * writes the condition back only on OK.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import hec.model.Conditional;
import hec.rss.client.releaseAllocation.NewAllocationSetAction;
import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction;
import rma.swing.ButtonCmdPanel;

/**
 * One conditional (IF / ELSE IF / ELSE) of an allocation IF block; its child is the set it selects.
 * An IF or ELSE IF branch's popup also edits its condition (ConditionalPanel).
 */
class ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode extends DefaultMutableTreeNode
		implements LookupProvider
{
	/**
	 * The owning block node; its _tree may be null, which editCondition allows for when it picks
	 * the owner window and refreshes the model.
	 */
	final ReleaseAllocationConditionalBlockTreeNode blockNode;

	ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode(ReleaseAllocationConditionalBlockTreeNode blockNode,
			Conditional conditional)
	{
		super(conditional);
		this.blockNode = blockNode;
	}

	Conditional getConditional()
	{
		return (Conditional) getUserObject();
	}

	/**
	 * Builds new actions on every call, each with a fresh OpSetAllocationModel from the block, so
	 * a popup carries no state from an earlier one.
	 */
	@Override
	public Lookup getLookup()
	{
		NewAllocationSetAction a = new NewAllocationSetAction(blockNode.getAllocationModel(), blockNode._tree);
		a.addNewAllocationSetListener(new ReleaseAllocationConditionalTreeNodeNewSetListener(this));
		UseExistingAllocationSetAction u = new UseExistingAllocationSetAction(blockNode.getAllocationModel(), blockNode._tree);
		u.addExistingAllocationSetListener(new ReleaseAllocationConditionalTreeNodeExistingSetListener(this));
		List<Action> items = new ArrayList<>(Arrays.<Action>asList(a, u));
		// An ELSE branch has no condition to edit, so it gets only the two set actions; other
		// branches also get a null entry and then Edit Condition.
		if (getConditional().getType() != Conditional.ELSE)
		{
			items.add(null);
			items.add(new AbstractAction("Edit Condition...")
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					editCondition();
				}
			});
		}
		return Lookup.of(new ActionListMenuItemProvider(items));
	}

	/** Shows the branch's condition in a modal OK/Cancel dialog; OK stores it on the conditional. */
	void editCondition()
	{
		Window w = blockNode._tree == null ? null : SwingUtilities.getWindowAncestor(blockNode._tree);
		JDialog d = new JDialog(w, getConditional() + " Condition", java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		ConditionalPanel panel = new ConditionalPanel();
		panel.setReservoirOp(blockNode._opSet.getReservoirOp());
		panel.fillPanel(getConditional());
		ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		// A one-element array lets the lambda record which button closed the dialog; closing the
		// window by its frame leaves it false, the same as Cancel.
		boolean[] ok = {false};
		cmd.addCmdPanelListener(e -> {
			ok[0] = e.getID() == ButtonCmdPanel.OK_BUTTON;
			d.setVisible(false);
		});
		d.getContentPane().add(panel, BorderLayout.CENTER);
		d.getContentPane().add(cmd, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(blockNode._tree);
		// Blocks here, since the dialog is application-modal, until the command listener hides it;
		// dispose then runs.
		d.setVisible(true);
		d.dispose();
		if (ok[0])
		{
			// Writes back and notifies the model only after OK, so the tree redraws the branch
			// label from the saved conditional.
			panel.savePanel(getConditional());
			if (blockNode._tree != null)
			{
				((DefaultTreeModel) blockNode._tree.getModel()).nodeChanged(this);
			}
		}
	}
}
