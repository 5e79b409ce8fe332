/*
 * Lets the user pick an element in a combo, then lists that element's active model time series and
 * those of its downstream nodes in a single-selection table, leaving out the dialog's disallowed
 * variables. Select, or the setters, store the chosen proxy, element and model variable, and
 * callers read them back together with the function, lag and period from the embedded time-series
 * options panel. `_rowProxies` runs parallel to the table rows, so a selected row index maps
 * straight to its proxy. `_filling` mutes the combo's action events while the combo is repopulated
 * in code, and the table is then filled once, explicitly.
 */
package hec.rss.client;

import hec.model.ModelVariable;
import hec.model.TSRecordProxy;
import hec.rss.model.Element;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssNode;
import hec.rss.model.RssSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTextField;

/**
 * The model-variable card of the independent-variable dialog: pick an element, then one of its
 * model time series (the dialog's disallowed variables are left out), then the function of it.
 */
public class IndependentVariableDialog$ModelVariablePanel extends JPanel
{
  /**
   * Headers for the table's two columns, passed to the table model through getColumnNames.
   */
  private static final String[] COLNAMES = {"Location", "Model Variable"};
  final IndependentVariableDialog dialog;
  private final JComboBox<Element> _elementCombo = new JComboBox<>();
  private final JButton _selectButton = new JButton("Select");
  private final RmaJTextField _selectedValueTxt = new RmaJTextField();
  private final TimeSeriesOptionsPanel _tsOptionsPanel = new TimeSeriesOptionsPanel();
  private IndependentVariableDialog$ModelVariablePanel$TableModel _tableModel;
  private JTable _table;
  /**
   * Entry i is the proxy shown in table row i, so every path that clears or appends table rows
   * does the same here.
   */
  private final List<TSRecordProxy> _rowProxies = new ArrayList<>();
  private TSRecordProxy _selectedTSProxy;
  private Element _selectedElement;
  private ModelVariable _selectedModelVariable;
  /**
   * True while the combo is refilled in code, because removeAllItems and addItem can fire action
   * events that would otherwise refill the table for each passing selection.
   */
  private boolean _filling;

  IndependentVariableDialog$ModelVariablePanel(IndependentVariableDialog dialog)
  {
    super(new GridBagLayout());
    this.dialog = dialog;
    _tableModel = new IndependentVariableDialog$ModelVariablePanel$TableModel(this);
    _tableModel.setRowCount(0);
    _table = new JTable(_tableModel);
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = RmaInsets.insets(5, 5, 0, 5);
    add(new JLabel("Element:"), c);
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(_elementCombo, c);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    c.weightx = 1;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    JScrollPane scroll = new JScrollPane(_table);
    scroll.setPreferredSize(new java.awt.Dimension(350, 150));
    add(scroll, c);
    c.gridy = 2;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHEAST;
    add(_selectButton, c);
    c.gridy = 3;
    c.anchor = GridBagConstraints.NORTHWEST;
    add(new JLabel("Selected Model Time-Series"), c);
    c.gridy = 4;
    c.fill = GridBagConstraints.HORIZONTAL;
    _selectedValueTxt.setEditable(false);
    add(_selectedValueTxt, c);
    // The options panel takes a third column spanning all five rows, beside the element, table and
    // selected-series widgets.
    c.gridx = 2;
    c.gridy = 0;
    c.gridheight = 5;
    c.gridwidth = 1;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    add(_tsOptionsPanel, c);
    // One action object serves both the combo and the Select button; handleAction tells them apart
    // by the event source.
    IndependentVariableDialog$ModelVariablePanel$Action action = new IndependentVariableDialog$ModelVariablePanel$Action(this);
    _elementCombo.addActionListener(action);
    _selectButton.addActionListener(action);
    _table.addMouseListener(new ModelVariableMouseListener(this));
  }

  static String[] getColumnNames(IndependentVariableDialog$ModelVariablePanel panel)
  {
    return COLNAMES;
  }

  /** The element combo fills the table; Select takes the selected row. */
  void handleAction(Object source)
  {
    // Combo events are ignored while `_filling`, because the code refilling the combo calls
    // fillTable itself afterwards.
    if (source == _elementCombo && !_filling)
    {
      fillTable((Element)_elementCombo.getSelectedItem());
    }
    else if (source == _selectButton)
    {
      selectTableElement();
    }
  }

  /** Takes the selected row's time series as the variable. */
  void selectTableElement()
  {
    int row = _table.getSelectedRow();
    // Nothing is taken when no row is selected (-1) or the row is outside `_rowProxies`.
    if (row < 0 || row >= _rowProxies.size()) return;
    _selectedTSProxy = _rowProxies.get(row);
    _selectedElement = (Element)_elementCombo.getSelectedItem();
    // The model variable is looked up from the proxy's variable id, so it can be null if the set
    // does not know that id.
    _selectedModelVariable = RssModelVariableSet.getModelVariable(_selectedTSProxy.getVariableId());
    updateSelectedValueText();
  }

  private void fillTable(Element element)
  {
    _tableModel.setRowCount(0);
    _rowProxies.clear();
    // A null element leaves both the table and `_rowProxies` empty.
    if (element == null) return;
    // The same Vector is passed to each downstream node's call, so their proxies are gathered into
    // one list after the element's own.
    Vector proxies = element.getActiveTSProxies(null, 0);
    for (Object n : element.getDownstreamNodes(null)) ((RssNode)n).getActiveTSProxies(proxies, 0);
    RssSystem network = IndependentVariableDialog.getNetwork(dialog);
    for (Object o : proxies)
    {
      TSRecordProxy proxy = (TSRecordProxy)o;
      // Skipped proxies go into neither the table nor `_rowProxies`, which keeps row indices
      // aligned.
      if (IndependentVariableDialog.getDisallowedVariableTable().containsKey(proxy.getVariableId())) continue;
      // Without a network the raw proxy name is shown; with one, the network's name for that key
      // string is shown.
      String loc = network == null ? proxy.getName() : network.getNameForKeyString(proxy.getName());
      _rowProxies.add(proxy);
      _tableModel.addRow(new Object[]{loc, RssModelVariableSet.getVariableName(proxy.getVariableId())});
    }
  }

  public void clearPanel()
  {
    _filling = true;
    _elementCombo.removeAllItems();
    _filling = false;
    _tableModel.setRowCount(0);
    _rowProxies.clear();
    _selectedTSProxy = null;
    _selectedElement = null;
    _selectedModelVariable = null;
    updateSelectedValueText();
    _tsOptionsPanel.clearPanel();
  }

  /**
   * The network must not be null, because its element list is read. Null entries in that list are
   * left out of the combo.
   */
  public void setNetwork(RssSystem network)
  {
    IndependentVariableDialog.setNetwork2(dialog, network);
    _filling = true;
    _elementCombo.removeAllItems();
    for (Element e : network.getElementList())
    {
      if (e != null) _elementCombo.addItem(e);
    }
    _filling = false;
    // With a non-empty list, the combo selects the first element added, so the table shows that
    // element's series.
    fillTable((Element)_elementCombo.getSelectedItem());
  }

  /** Shows only this element. */
  public void setElement(Element element)
  {
    // A null element leaves the combo and table as they were.
    if (element == null) return;
    _filling = true;
    _elementCombo.removeAllItems();
    _elementCombo.addItem(element);
    _filling = false;
    fillTable(element);
  }

  /**
   * Only the stored selection and its text change here; updateSelection is what highlights the
   * matching table row.
   */
  public void setSelectedTSProxy(TSRecordProxy proxy, Element element)
  {
    _selectedTSProxy = proxy;
    _selectedElement = element;
    updateSelectedValueText();
  }

  public void setSelectedModelVariable(ModelVariable variable)
  {
    _selectedModelVariable = variable;
    updateSelectedValueText();
  }

  /**
   * Shows the selected element and selects its time series' row: the row of the same name and
   * variable, as the element makes its proxies anew for each listing.
   */
  public void updateSelection()
  {
    // With no selected element the combo and table are left alone.
    if (_selectedElement == null) return;
    _elementCombo.setSelectedItem(_selectedElement);
    fillTable(_selectedElement);
    // Rows are matched by variable id and name, not by object identity. The loop does not stop at
    // a match, so with duplicates the last matching row ends up selected, and a null proxy selects
    // none.
    for (int row = 0; row < _rowProxies.size() && _selectedTSProxy != null; row++)
    {
      TSRecordProxy p = _rowProxies.get(row);
      if (p.getVariableId() == _selectedTSProxy.getVariableId() && p.getName().equals(_selectedTSProxy.getName())) _table.setRowSelectionInterval(row, row);
    }
  }

  public void setTimeSeriesOptions(String function, double lag, double period)
  {
    _tsOptionsPanel.setTimeSeriesOptions(function, lag, period);
  }

  protected void setTSOptionVisible(boolean visible)
  {
    _tsOptionsPanel.setVisible(visible);
  }

  public TSRecordProxy getSelectedTSProxy()
  {
    return _selectedTSProxy;
  }

  public Element getSelectedElement()
  {
    return _selectedElement;
  }

  public ModelVariable getSelectedModelVariable()
  {
    return _selectedModelVariable;
  }

  public int getTimeSeriesOptionFunction()
  {
    return _tsOptionsPanel.getFunction();
  }

  public double getTimeSeriesOptionLag()
  {
    return _tsOptionsPanel.getLag();
  }

  public double getTimeSeriesOptionPeriod()
  {
    return _tsOptionsPanel.getPeriod();
  }

  public boolean isValidForm()
  {
    // The options panel is checked first. A proxy and a model variable must then both be set; a
    // proxy with an unknown variable id fails here.
    if (!_tsOptionsPanel.isValidForm()) return false;
    if (_selectedTSProxy == null || _selectedModelVariable == null)
    {
      JOptionPane.showMessageDialog(this, "No Model Variable Selected", "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  }

  private void updateSelectedValueText()
  {
    if (_selectedTSProxy == null)
    {
      _selectedValueTxt.setText("");
      return;
    }
    // For example, element "Res A" with variable "Flow" shows "Res A Flow". Without an element
    // only the variable shows, and without a model variable the proxy's parameter name stands in.
    String element = _selectedElement == null ? "" : _selectedElement.getName() + " ";
    String variable = _selectedModelVariable == null ? _selectedTSProxy.getParamName() : _selectedModelVariable.getName();
    _selectedValueTxt.setText(element + variable);
  }
}
