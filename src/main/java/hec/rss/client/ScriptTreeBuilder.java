/*
 * Fills one network branch of a script editor's tree, chosen by the tree type string given at
 * construction. For time series it adds Reservoirs, Reaches and Junctions folders filled by the
 * panel's addElements. For state variables it hands the parent node to the panel's
 * addStateVariables. For global variables it adds one folder per available global variable type,
 * filled by addGlobalVariables. Folders that end up with no children are left out.
 */
package hec.rss.client;

import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.script.FolderNode;
import hec.script.ITreeBuilder;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fills the network folders of a script editor's tree: the elements' time series
 * (AbstractScriptBuilderPanel.TIME_SERIES_OPT), the state variables (STATE_VARIABLE_OPT) or the
 * global variables by type (GLOBAL_VARIABLE_OPT).
 */
public class ScriptTreeBuilder implements ITreeBuilder
{
  private final AbstractScriptBuilderPanel _panel;
  private final String _treeType;

  public ScriptTreeBuilder(AbstractScriptBuilderPanel panel, String treeType)
  {
    _panel = panel;
    _treeType = treeType;
  }

  @Override
  public void buildTree(DefaultMutableTreeNode parent)
  {
    RssSystem network = _panel._network;
    // Without a network the tree is left as it is; a tree type matching none of the three options
    // also adds nothing.
    if (network == null) return;
    if (AbstractScriptBuilderPanel.TIME_SERIES_OPT.equals(_treeType))
    {
      addElementFolder(network, parent, "Reservoirs", ReservoirElement.class, "Reservoir");
      addElementFolder(network, parent, "Reaches", ReachElement.class, "Reach");
      addElementFolder(network, parent, "Junctions", JunctionElement.class, "Junction");
    }
    else if (AbstractScriptBuilderPanel.STATE_VARIABLE_OPT.equals(_treeType))
    {
      _panel.addStateVariables(network, parent);
    }
    else if (AbstractScriptBuilderPanel.GLOBAL_VARIABLE_OPT.equals(_treeType))
    {
      for (GlobalVariableType type : GlobalVariableType.getAvailableTypes())
      {
        FolderNode folder = new FolderNode(type.toString());
        _panel.addGlobalVariables(folder, type.getClassName());
        if (folder.getChildCount() > 0) parent.add(folder);
      }
    }
  }

  private void addElementFolder(RssSystem network, DefaultMutableTreeNode parent, String name,
                                Class elementClass, String method)
  {
    FolderNode folder = new FolderNode(name);
    _panel.addElements(network, folder, elementClass, method, 0);
    if (folder.getChildCount() > 0) parent.add(folder);
  }
}
