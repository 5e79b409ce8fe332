/*
 * Builds small networks of global variables and drives the global variable editor on the event
 * thread. The tests cover the name check, renaming and deleting through tree nodes and then
 * applying, showing a variable's min limit once its node is selected, keeping a refused value in
 * its field when another node is picked, and marking the editor modified when a list value is
 * removed. Each test starts a fresh client app, and the AfterEach hook disposes every window left
 * open.
 */
package hec.rss.client.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** F27: names stay unique; renames and deletions reach the network when applied. */
class GlobalVariableEditorTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void renameAndDeleteAreAppliedToTheNetwork() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		GlobalVariable flow = net.newGlobalVariable(GlobalVariableType.SCALAR, "Flow");
		GlobalVariable stage = net.newGlobalVariable(GlobalVariableType.SCALAR, "Stage");
		SwingUtilities.invokeAndWait(() -> {
			GlobalVariableEditor ed = new GlobalVariableEditor(net);
			// The name check ignores surrounding spaces and case: " flow " matches the existing
			// "Flow".
			assertTrue(ed.nameInUse(" flow "));
			assertFalse(ed.nameInUse("Level"));
			GlobalVariableTreeNode flowNode = null;
			GlobalVariableTreeNode stageNode = null;
			// Tree nodes are matched to variables by identity, because rename and delete work on
			// nodes.
			for (GlobalVariableTreeNode n : ed.variableNodes())
			{
				if (n.getVariable() == flow)
					flowNode = n;
				if (n.getVariable() == stage)
					stageNode = n;
			}
			// The new name is seen by nameInUse before anything is applied; the network itself is
			// checked after the block.
			ed.renameNode(flowNode, "Inflow");
			assertTrue(ed.nameInUse("inflow"));
			ed.deleteNode(stageNode);
			assertTrue(ed.isModified());
			// applyChanges must return true and clear the modified flag; after the block Flow is
			// expected renamed in place and Stage gone from the network.
			assertTrue(ed.applyChanges());
			assertFalse(ed.isModified());
			ed.dispose();
		});
		assertEquals("Inflow", flow.getName());
		assertNull(net.getGlobalVariable("Stage"));
	}

	@Test
	void scalarWithLimitsShowsInTheNetworkEditorWithoutARun() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		hec.rss.model.globalvariable.ScalarGlobalVariable gv = (hec.rss.model.globalvariable.ScalarGlobalVariable) net.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
		gv.setIsMinSelected(true);
		gv.setMinLimit("5");
		SwingUtilities.invokeAndWait(() -> {
			GlobalVariableEditor ed = new GlobalVariableEditor(net);
			javax.swing.JTree tree = hec.rss.client.SwingProbe.findAll(ed, javax.swing.JTree.class).get(0);
			// Selecting the node loads its panel; one of the editor's text fields must then hold
			// the min limit "5".
			tree.setSelectionPath(new javax.swing.tree.TreePath(ed.variableNodes().get(0).getPath()));
			assertTrue(hec.rss.client.SwingProbe.findAll(ed, javax.swing.JTextField.class).stream().anyMatch(f -> "5".equals(f.getText())));
			ed.dispose();
		});
	}

	@Test
	void refusedValuesStayInThePanelWhenAnotherVariableIsPicked() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		hec.rss.model.globalvariable.ScalarGlobalVariable gv = (hec.rss.model.globalvariable.ScalarGlobalVariable) net.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
		gv.setIsMinSelected(true);
		gv.setMinLimit("5");
		net.newGlobalVariable(GlobalVariableType.SCALAR, "Other");
		// One-element arrays let the lambdas run on the event thread hand the editor and the field
		// out to the later steps.
		GlobalVariableEditor[] ed = new GlobalVariableEditor[1];
		javax.swing.JTextField[] min = new javax.swing.JTextField[1];
		SwingUtilities.invokeAndWait(() -> {
			ed[0] = new GlobalVariableEditor(net);
			GlobalVariableEditor.getTree(ed[0]).setSelectionPath(new javax.swing.tree.TreePath(ed[0].variableNodes().get(0).getPath()));
			min[0] = hec.rss.client.SwingProbe.findAll(ed[0], javax.swing.JTextField.class).stream().filter(f -> "5".equals(f.getText())).findFirst().get();
			// "five" is not a valid limit, so leaving this variable should be refused.
			min[0].setText("five");
		});
		// Picking the other node is queued with later because it raises a modal message; waitFor
		// finds that message and its window is disposed to dismiss it.
		hec.rss.client.SwingProbe.later(() -> GlobalVariableEditor.getTree(ed[0]).setSelectionPath(new javax.swing.tree.TreePath(ed[0].variableNodes().get(1).getPath())));
		javax.swing.JOptionPane pane = hec.rss.client.SwingProbe.waitFor(javax.swing.JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		hec.rss.client.SwingProbe.flush();
		// The refused text must stay in the field instead of being reset to "5".
		SwingUtilities.invokeAndWait(() -> assertEquals("five", min[0].getText()));
	}

	@Test
	void removingAListValueMarksTheEditorModified() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		hec.rss.model.globalvariable.ScalarGlobalVariable gv = (hec.rss.model.globalvariable.ScalarGlobalVariable) net.newGlobalVariable(GlobalVariableType.SCALAR, "Gate");
		gv.setIsSelectionList(true);
		gv.setSelectionList(new java.util.ArrayList<>(java.util.Arrays.asList("1", "2")));
		SwingUtilities.invokeAndWait(() -> {
			GlobalVariableEditor ed = new GlobalVariableEditor(net);
			GlobalVariableEditor.getTree(ed).setSelectionPath(new javax.swing.tree.TreePath(ed.variableNodes().get(0).getPath()));
			// Selecting a node alone must not mark the editor modified.
			assertFalse(ed.isModified());
			ScalarVariablePanel panel = hec.rss.client.SwingProbe.findAll(ed, ScalarVariablePanel.class).get(0);
			hec.rss.client.SwingProbe.findAll(panel, javax.swing.JList.class).get(0).setSelectedIndex(0);
			// The panel's state is refreshed after the list selection is set directly and before
			// Remove is looked up and clicked.
			ScalarVariablePanel.refreshState(panel);
			hec.rss.client.SwingProbe.findAll(panel, javax.swing.JButton.class).stream().filter(b -> "Remove".equals(b.getText())).findFirst().get().doClick();
			assertTrue(ed.isModified());
			ed.dispose();
		});
	}
}
