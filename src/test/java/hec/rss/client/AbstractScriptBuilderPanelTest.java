/*
 * Tests how the script builder panel builds its network tree and turns tree nodes into script
 * calls. Each test creates a fresh RssSystem and passes it to the panel with setNetwork before
 * calling loadTree, so the folders of the tree description are filled from that network. The tests
 * then look folders up by label with findNode and check labels, function strings and text
 * insertion. One test exercises the static syntax check of the hec.script panel, which returns
 * null for text that compiles and a message otherwise.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.rss.model.RssSystem;
import hec.script.ScriptTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** F1: the script editors' network tree. */
class AbstractScriptBuilderPanelTest
{
  @Test
  void treeOffersStateVariableCallsAndDoubleClickInsertsThem() throws Exception
  {
    // The network is built before the tree loads, so Storage1 is the only state variable the
    // folder can list.
    RssSystem sys = new RssSystem("Net");
    sys.newStateVariable("Storage1");
    AbstractScriptBuilderPanel panel = new AbstractScriptBuilderPanel();
    // setNetwork must come before loadTree, because the tree's network folders are filled while it
    // loads.
    panel.setNetwork(sys);
    panel.loadTree("hec/rss/client/StateVariableTree.xml");

    DefaultMutableTreeNode folder = panel.findNode("State Variables");
    assertNotNull(folder);
    // Storage1 is the only variable at load time, so it is child 0 of the folder.
    ScriptTreeNode node = (ScriptTreeNode)folder.getChildAt(0);
    assertEquals("getStateVariable(\"Storage1\")", node.getFunctionString());

    // a variable added later is inserted into the shown tree
    panel.addStateVariableNode(sys.newStateVariable("Flow2"), folder, true);
    // After Flow2 is added, the folder holds Storage1 and Flow2, so the count is 2 without
    // reloading the tree.
    assertEquals(2, folder.getChildCount());

    panel.setScriptText("x = ");
    // Caret 4 is the end of "x = ", so the call lands after it. The node's string has no
    // "network." prefix, but the inserted text does.
    panel.getScriptTextArea().setCaretPosition(4);
    panel.insertFunction(node);
    assertEquals("x = network.getStateVariable(\"Storage1\")", panel.getScriptText());
  }

  /** Each series shows once, a junction's local flow by its name, and the calls resolve on the network. */
  @Test
  void timeSeriesTreeShowsEachSeriesOnceAndItsCallsResolve()
  {
    RssSystem sys = new RssSystem("Net");
    hec.rss.model.ReservoirElement upper = sys.addElement(new hec.rss.model.ReservoirElement("Upper"));
    hec.rss.model.JunctionElement junction = sys.addElement(new hec.rss.model.JunctionElement("Confluence"));
    upper.setDownstreamElement(junction);
    AbstractScriptBuilderPanel panel = new AbstractScriptBuilderPanel();
    panel.setNetwork(sys);
    panel.loadTree("hec/rss/client/StateVariableTree.xml");
    DefaultMutableTreeNode ts = panel.findNode("Time Series");
    // Time Series, then child 0, then child 0 again, reaches the reservoir Upper's group, as the
    // labels checked next show.
    DefaultMutableTreeNode res = (DefaultMutableTreeNode)ts.getChildAt(0).getChildAt(0);
    java.util.List<String> labels = new java.util.ArrayList<>();
    for (int i = 0; i < res.getChildCount(); i++) labels.add(res.getChildAt(i).toString());
    // Each of the four series appears once, in this order, labelled by element name and parameter.
    assertEquals(java.util.Arrays.asList("Upper FLOW-IN", "Upper ELEV", "Upper STOR", "Upper FLOW-OUT"), labels);
    // The ELEV series shown in the tree exists on the network under "Reservoir", "Upper", an empty
    // third key and "ELEV".
    assertNotNull(sys.getTimeSeries("Reservoir", "Upper", "", "ELEV"));
    // Child 1 of Time Series leads to the junction. Its second entry is the local flow node,
    // labelled by the junction's name alone.
    ScriptTreeNode local = (ScriptTreeNode)ts.getChildAt(1).getChildAt(0).getChildAt(1);
    assertEquals("Confluence", local.toString());
    assertEquals("findJunction(\"Confluence\").getLocalFlowTimeSeries(\"Confluence\")", local.getFunctionString());
    assertNotNull(sys.findJunction("Confluence").getLocalFlowTimeSeries("Confluence"));
  }

  @Test
  void compileCheckReportsSyntaxErrors()
  {
    // This is the static check of hec.script.AbstractScriptBuilderPanel, not the client panel.
    // Null means the text compiles; the second text drops the colon after "def f(a)", so it yields
    // a non-empty message.
    assertNull(hec.script.AbstractScriptBuilderPanel.checkScript("def f(a):\n    return a + 1\n"));
    String error = hec.script.AbstractScriptBuilderPanel.checkScript("def f(a)\n    return a\n");
    assertNotNull(error);
    assertTrue(error.length() > 0);
  }

  @Test
  void noNetworkLeavesOnlyFixedNodes()
  {
    // No setNetwork call, so State Variables stays empty while fixed entries such as Current Rule
    // still appear.
    AbstractScriptBuilderPanel panel = new AbstractScriptBuilderPanel();
    panel.loadTree("hec/rss/client/ScriptRuleTree.xml");
    assertEquals(0, panel.findNode("State Variables").getChildCount());
    assertNotNull(panel.findNode("Current Rule"));
  }
}
