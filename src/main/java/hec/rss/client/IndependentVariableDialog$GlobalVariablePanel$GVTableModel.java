/*
 * Read-only table model that lists global variables for the panel's table and shows each one's
 * name and parameter type. Rows come from an internal list that is replaced wholesale by
 * setGlobalVariables. The panel's table shows this model through an RmaTableSorter, so this model
 * converts its own row indexes to view rows before it selects a row.
 */
package hec.rss.client;

import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;

import java.util.ArrayList;
import java.util.List;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.RmaTableSorter;

class IndependentVariableDialog$GlobalVariablePanel$GVTableModel extends AbstractRmaTableModel
{
	List<GlobalVariable> _data = new ArrayList<GlobalVariable>();
	final IndependentVariableDialog$GlobalVariablePanel panel;
	
	IndependentVariableDialog$GlobalVariablePanel$GVTableModel(IndependentVariableDialog$GlobalVariablePanel panel)
	{
		 
		this.panel = panel;
		// Column headers come from the owning panel, so the panel must be constructed far enough
		// to hold its name array before this runs.
		m_columnNames = IndependentVariableDialog$GlobalVariablePanel.getColumnNames(panel);
	}
	
	public void setGlobalVariables(List<GlobalVariable> list) {
		// A null list leaves the table empty, and the fire call makes listeners such as the sorter
		// see the new row count.
		_data.clear();
		if(list != null)
			_data.addAll(list);
		fireTableDataChanged();
	}

	public boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}

	public int getRowCount() {
		return _data.size();
	}


	public GlobalVariable getGlobalVariableAt(int rowIndex) {
		if(rowIndex < 0 || rowIndex >= _data.size()) {
			return null;
		} else {
			return _data.get(rowIndex);
		}
	}
	

	
	/**
	 * A null argument, or a variable with no matching row, clears the table selection.
	 */
	public void setSelectedGlobalVariable(GlobalVariable gv) {
		if(gv == null) {
			IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(panel).clearSelection();
		} else {
			for(int i = 0; i < _data.size(); i++) {
				GlobalVariable g = _data.get(i);
				// A row matches either the same object or any variable with an equal index, so a
				// separate copy of the same variable still selects its row.
				if((g == gv) || (g.getIndex() == gv.getIndex())) {
					RmaTableSorter sorter = (RmaTableSorter) IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(panel).getModel();
					// The table's model is the sorter wrapping this model, so the model row i has
					// to be mapped to its sorted view row before it can be selected.
					int v = sorter.getViewRow(i);
					if (v >= 0) IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(panel).updateSelection(v, 0, false, false);
					return;
				}
			}
			IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(panel).clearSelection();
		}
	}

	
	public Object getValueAt(int rowIndex, int colIndex) {
		if(rowIndex < 0 || rowIndex >= _data.size() || colIndex < 0 || colIndex >= 3) {
			return null;
		}
		// Every row is cast to TimeSeriesGlobalVariable. Column 0 gives the name, column 1 gives
		// the parameter type, and any other column gives null.
		TimeSeriesGlobalVariable gv = (TimeSeriesGlobalVariable)_data.get(rowIndex);
		switch(colIndex) {
			case 0:
				return gv.getName();
			case 1:
				return gv.getParameterType();
			default:
	        		return null;
		}
	}


}
