/*
 * Builds the insertable-snippet tree of a script editor panel from a system model: each leaf is a
 * ScriptTreeNode whose text is a call expression such as getTimeSeries(...),
 * getStateVariable("name"), getGlobalVariable("name") or
 * findJunction("name").getLocalFlowTimeSeries("flow"). addElements groups time-series leaves under
 * one FolderNode per element, while state and global variables become flat leaves. The system
 * model reaches the panel two ways: addStateVariables and addElements take it as an argument, but
 * addGlobalVariables reads the _network field, so setNetwork must be called before it. Helpers at
 * the end locate nodes by label and send DefaultTreeModel events so a tree already on screen
 * redraws.
 */
package hec.rss.client;

import hec.client.ClientLookAndFeel;
import hec.model.TSRecordProxy;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.RssNode;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.script.FolderNode;
import hec.script.ITreeBuilder;
import hec.script.ScriptTreeNode;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import rma.util.RMASort;

public class AbstractScriptBuilderPanel extends hec.script.AbstractScriptBuilderPanel
{
  public static final String GET_TIME_SERIES_METHOD = "getTimeSeries";
  public static final String GET_STATE_VARIABLE_METHOD = "getStateVariable";
  protected static final String GET_JUNCTION_METHOD = "findJunction";
  protected static final String GET_LOCALFLOW_METHOD = "getLocalFlowTimeSeries";
  protected static final String GET_GLOBAL_VARIABLE_METHOD = "getGlobalVariable";
  public static final String TIME_SERIES_OPT = "TimeSeries";
  public static final String MODEL_VARIABLE_OPT = "ModelVariable";
  public static final String STATE_VARIABLE_OPT = "StateVariable";
  public static final String GLOBAL_VARIABLE_OPT = "GlobalVariable";
  public static final String GLOBAL_VARIABLES_TYPE = "GlobalVariables";
  public static final String EXTERNAL_OPT = "ExternalTS";
  public static final String FUNCTION_OPT = "Function";
  public static final String RULE_OPT = "Rule";
  public static final String TABLE_LOOKUP_OPT = "Table Lookup";

  public static final String SCRIPTABLE_METHOD_NAMES_METHOD = "getScriptableMethodNames";

  /**
   * Holds the model given to setNetwork; addGlobalVariables dereferences it without a null check.
   */
  protected RssSystem _network;

  public AbstractScriptBuilderPanel()
  {
    super();
  }


  public String getScriptText()
  {
    return _scriptText.getText();
  }

  /**
   * A null network adds nothing; nodes are added with fire set to false, so no model event is sent
   * and the caller must refresh the tree itself.
   */
  public void addStateVariables(RssSystem network, DefaultMutableTreeNode parent)
  {
    if(network == null) return;

    List stateVariableList = network.getStateVariableList();
    int nSize = stateVariableList.size();
    for(int i=0; i<nSize; ++i)
    {
      StateVariable sv = (StateVariable)stateVariableList.get(i);
      addStateVariableNode(sv, parent, false);
    }
  }

  /**
   * For a variable named Pool the leaf is labelled Pool and inserts getStateVariable("Pool"). When
   * fire is true, nodesWereInserted is sent with the node's index so a displayed tree shows it at
   * once.
   */
  void addStateVariableNode(StateVariable sv, DefaultMutableTreeNode parent, boolean fire)
  {
      String svName = sv.getName();
      ScriptTreeNode node = new ScriptTreeNode(svName, GET_STATE_VARIABLE_METHOD+"(\""+svName+"\")",
                                               "Gets the State Variable "+svName,
                                               "", "network");
      parent.add(node);

      if(fire)
      {
        int index = parent.getIndex(node);
        if(index > -1)
        {
          int[] indices = new int[]{ index };
          ((DefaultTreeModel)getTree().getModel()).nodesWereInserted(parent, indices);
        }
      }
  }

  public void addElements(RssSystem network, DefaultMutableTreeNode parent, Class elementClass,
                          String METHOD, int tsType)
  {
    if(network == null) return;

    Vector earray = network.getElementVectorByClass(elementClass);
    // The element vector is sorted in place, so element folders appear in sort order.
    RMASort.quickSort(earray);
    if(earray.size() > 0)
    {
      for(int i=0; i<earray.size(); ++i)
      {
        Element element = (Element)earray.elementAt(i);
        // A location named like "Dam1-Outlet" under element "Dam1" has this prefix stripped and
        // shows as "Outlet".
        String pad = element.getName()+"-";
        DefaultMutableTreeNode sub = new FolderNode(element);

        Vector vts = element.getActiveTSProxies(null, tsType);

        // For type 1 the element's list also gets every system-wide active proxy whose
        // "name:variableId" key is in the element's observed-data vector; the system vector is
        // cloned so removals here leave it untouched.
        if(tsType == 1){
            Vector obsVector = new Vector();
            if (element.getObsDataVector() != null && element.getObsDataVector().size() > 0){
                obsVector = element.getObsDataVector();
                //get all active TS proxies out of the system and determine which are associated with this element
                Vector allActive = (Vector)network.getActiveTSProxies(null, 0).clone();

                if (obsVector == null || allActive == null) return;

                //loop over the active time series proxies and remove the ones not associated
                //with this specific element
                for (int k = allActive.size() - 1; k >= 0; k--){
                    TSRecordProxy activeProxy = (TSRecordProxy)allActive.elementAt(k);
                    if (activeProxy != null){
                        String activeProxyKeyId = activeProxy.getName() + ":" + activeProxy.getVariableId();
                        if (!obsVector.contains(activeProxyKeyId))
                        allActive.remove(k);
                    }
                }
                vts.addAll(allActive);
            }
        }

        List dsnodes = element.getDownstreamNodes(null);
        // Each downstream node appends its active proxies of the same type into vts, so its series
        // are listed under this element too.
        for(int l=0; l<dsnodes.size(); ++l)
        {
          RssNode dsnode = (RssNode)dsnodes.get(l);
          dsnode.getActiveTSProxies(vts, tsType);
        }

        String param;
        for(int k=0; k<vts.size(); ++k)
        {
          TSRecordProxy proxy = (TSRecordProxy)vts.get(k);
          proxy.getParent();
          String loc = proxy.getName();
          // The proxy's key name is mapped to the network's display name before the prefix is
          // stripped.
          loc = network.getNameForKeyString(loc);
          if(loc.startsWith(pad)) loc = loc.substring(pad.length());
          // the location argument is left empty when it is the element itself
          String locArg = loc;
          // Example: element "Dam1" and location "Dam1" give an empty location argument but keep
          // "Dam1 Flow" as the label.
          if(loc.equals(element.getName()))
          {
            locArg = "";
          }
          param =  loc+" "+proxy.getParamName();

          ScriptTreeNode avar = null;
          // Input proxies get an extra trailing argument 1. With METHOD "X", element "Dam1",
          // location "Outlet" and parameter "Flow" the text is getTimeSeries("X","Dam1", "Outlet",
          // "Flow",1); outputs end after "Flow".
          if(proxy.isInput())
          {
            avar = new ScriptTreeNode(param,
                    GET_TIME_SERIES_METHOD+"(\"" + METHOD + "\",\"" +
                    element.getName()+"\", \""+locArg +"\", \"" +
                    proxy.getParamName() +"\","+1+")",
                 "Gets the Time Series record for this location",
                 "", "network");
          }
          else
          {
            avar = new ScriptTreeNode(param,
                    GET_TIME_SERIES_METHOD+"(\"" + METHOD + "\",\"" +
                    element.getName()+"\", \""+locArg + "\", \"" +
                    proxy.getParamName() +"\")",
                 "Gets the Time Series record for this location",
                 "", "network");
          }

          sub.add(avar);
        }

        // Each junction local flow is a String array whose first entry is both the leaf label and
        // the argument to getLocalFlowTimeSeries.
        if(element instanceof JunctionElement)
        {
          JunctionElement jelem = (JunctionElement)element;
          List lflows = jelem.getLocalFlowVector();
          for(int m=0; m<lflows.size(); ++m)
          {
            String[] flow = (String[])lflows.get(m);
            ScriptTreeNode lflow =
              new ScriptTreeNode(flow[0],
                                 GET_JUNCTION_METHOD+"(\""+
                                 jelem.getName()+"\").getLocalFlowTimeSeries"+
                                 "(\""+flow[0]+"\")",
                                 "Gets the Local Flow Time Series record fot the local flow",
                                 "", "network");
            sub.add(lflow);
          }
        }

        // Folders that gathered no leaves are left out of the tree.
        if(sub.getChildCount() > 0 )
        {
          parent.add(sub);
        }
      }
    }
  }

  public void setNetwork(RssSystem network)
  {
    _network = network;
  }




  /**
   * Each call returns a new ScriptTreeBuilder bound to this panel and the given tree type.
   */
  public ITreeBuilder createTreeBuilder(String treeType)
  {
    return new ScriptTreeBuilder(this, treeType);
  }

  @Override
  public void cut()
  {
    super.cut();
  }


  /**
   * The type string is resolved with GlobalVariableType.getTypeByClass; an unknown type adds
   * nothing. Leaves are added without model events.
   */
  public void addGlobalVariables(FolderNode parent, String type)
  {
    GlobalVariableType gtype = GlobalVariableType.getTypeByClass(type);
    if(gtype == null) return;

    List list = _network.getGlobalVariables(gtype);
    int nSize = list.size();
    for(int i=0; i<nSize; ++i)
    {
      GlobalVariable gvar = (GlobalVariable)list.get(i);
      String gvarName = gvar.getName();
      ScriptTreeNode node = new ScriptTreeNode(gvarName, GET_GLOBAL_VARIABLE_METHOD+"(\""+gvarName+"\")",
                                               "Gets the Global Variable "+gvarName,
                                               "", "network");
      parent.add(node);
    }
  }

  @Override
  public void copy()
  {
    super.copy();
  }

  @Override
  public void paste()
  {
    super.paste();
  }
  /**
   * Null text gives null; otherwise the whole tree is searched from its root, which itself is
   * never compared.
   */
  public DefaultMutableTreeNode findNode(String text)
  {
    if(text == null) return null;

    DefaultTreeModel model = (DefaultTreeModel)getTree().getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();

    return findNode(root, text);
  }

  /**
   * Tells the model a node's label or content changed so the tree repaints it.
   */
  public void nodeChanged(DefaultMutableTreeNode node)
  {
    DefaultTreeModel model = (DefaultTreeModel)getTree().getModel();
    model.nodeChanged(node);
  }

  /**
   * The event is sent only while child is still a child of parent; once it is detached getIndex
   * returns -1 and nothing is fired.
   */
  public void nodeRemoved(DefaultMutableTreeNode parent, DefaultMutableTreeNode child)
  {
    JTree tree = getTree();
    int index = parent.getIndex(child);
    if(index > -1)
    {
      int[] indices = new int[]{index};
      Object[] nodes = new Object[]{child};
      ((DefaultTreeModel)tree.getModel()).nodesWereRemoved(parent, indices, nodes);
    }
  }

  /**
   * Depth-first pre-order search: a child is compared before its subtree, and the first node whose
   * user object equals text ends the search at every level.
   */
  protected DefaultMutableTreeNode findNode(DefaultMutableTreeNode node, String text)
  {
    DefaultMutableTreeNode found = null;

    DefaultMutableTreeNode child = null;
    Enumeration enumA = node.children();
    while(enumA.hasMoreElements())
    {
      child = (DefaultMutableTreeNode)enumA.nextElement();
      Object obj = child.getUserObject();
      if(text.equals(obj))
      {
        found = child;
        break;
      }
      if(child.getChildCount() > 0)
      {
        if((found = findNode(child, text)) != null) break;
      }
    }
    return found;
  }

  @Override
  public void gotoLineAction()
  {
    super.gotoLineAction();
  }

  /**
   * Stand-alone viewer: the look and feel is set before the panel is built so its components use
   * it, and args[0] is passed to loadTree, so running without an argument throws.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    ClientLookAndFeel.setLookAndFeel();
    AbstractScriptBuilderPanel ab = new AbstractScriptBuilderPanel();
    ab.loadTree(args[0]);
    frame.getContentPane().add(ab);
    frame.pack();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  /**
   * Static entry point that lets code in this package reach the inherited addPublicMethods on a
   * given panel.
   */
  static void addPublicMethodsTo(AbstractScriptBuilderPanel panel, DefaultMutableTreeNode parent, Class type, String nodeName)
  {
    panel.addPublicMethods(parent, type, nodeName);
  }
}
