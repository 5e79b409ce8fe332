/*
 * A frame that browses output variables by type. The combo holds each distinct type, the list
 * holds the variables of the chosen type, and the view shows the selected variable's values.
 * Choosing a type refills the list and clears the view, and choosing a variable calls
 * showVariable. Subclasses replace createView and showVariable to present the values another way,
 * while the type and variable handling stays here.
 */
package hec.client;

import hec.model.OutputVariable;
import hec.model.RunTimeWindow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import rma.swing.RmaJFrame;

/**
 * Window over a run's output variables: a type combo, the variables of the chosen type, and a
 * view of the chosen variable's values (one per run event). Here the view is a table of the
 * values with count, minimum, maximum and mean below; HistogramPlotDialog replaces the view.
 */
public class ScalarOutputDialog extends RmaJFrame {
	protected final List<OutputVariable> _outVars;
	protected final RunTimeWindow _runTimeWindow;
	private final JComboBox<String> _typeCombo = new JComboBox<String>();
	private final DefaultListModel<OutputVariable> _varModel = new DefaultListModel<OutputVariable>();
	private final JList<OutputVariable> _varList = new JList<OutputVariable>(_varModel);
	private final JMenu _viewMenu = new JMenu("View");

	protected ScalarOutputDialog(String title, List<OutputVariable> outVars, RunTimeWindow runTimeWindow) {
		super(title);
		// A null list is treated as empty, which leaves the combo and the list blank.
		_outVars = outVars == null ? new ArrayList<OutputVariable>() : outVars;
		_runTimeWindow = runTimeWindow;
		// Each type enters the combo once, in the order first met. Adding a non-null first item to
		// an empty combo selects it, so that type is listed at start.
		for (OutputVariable v : _outVars) {
			String type = v.getType();
			boolean known = false;
			for (int i = 0; i < _typeCombo.getItemCount(); i++) {
				known |= _typeCombo.getItemAt(i).equals(type);
			}
			if (!known) {
				_typeCombo.addItem(type);
			}
		}
		_varList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_varList.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean selected, boolean focus) {
				// Rows show the variable's name rather than its toString.
				Object text = value instanceof OutputVariable ? ((OutputVariable) value).getName() : value;
				return super.getListCellRendererComponent(list, text, index, selected, focus);
			}
		});
		_typeCombo.addActionListener(e -> fillVariableList());
		_varList.addListSelectionListener(e -> {
			// Only settled selections reach showVariable; a cleared selection passes null and
			// empties the view.
			if (!e.getValueIsAdjusting()) {
				showVariable(_varList.getSelectedValue());
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Type:"));
		top.add(_typeCombo);
		// createView runs here, inside the constructor, so an override runs before the subclass's
		// own field initializers and cannot rely on them.
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_varList), createView());
		split.setDividerLocation(200);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		JMenuBar bar = new JMenuBar();
		bar.add(_viewMenu);
		setJMenuBar(bar);
		fillVariableList();
		setSize(700, 450);
	}


	private void fillVariableList() {
		String type = getSelectedType();
		_varModel.clear();
		for (OutputVariable v : _outVars) {
			// A null type, as after setSelectedType(null), lists nothing.
			if (type != null && type.equals(v.getType())) {
				_varModel.addElement(v);
			}
		}
		// Refilling drops any selection, so the view is cleared to match.
		showVariable(null);
	}

	public void addViewMenuItem(JMenuItem item) {
		_viewMenu.add(item);
	}

	public String getSelectedType() {
		return (String) _typeCombo.getSelectedItem();
	}

	/** Selects the type and lists its variables; null clears the selection. */
	public void setSelectedType(String type) {
		// A non-editable combo only selects its own items, so an unknown type leaves the selection
		// as it was. The list is refilled either way.
		_typeCombo.setSelectedItem(type);
		if (type == null) {
			_typeCombo.setSelectedIndex(-1);
		}
		fillVariableList();
	}

	public OutputVariable getSelectedVariable() {
		return _varList.getSelectedValue();
	}

	/** Selects the variable when its type is shown; otherwise clears the selection. */
	public void setSelectedVariable(OutputVariable var) {
		// contains uses equals, so a variable of another type, or one not in the list, clears the
		// view instead.
		if (var == null || !_varModel.contains(var)) {
			_varList.clearSelection();
			showVariable(null);
		} else {
			_varList.setSelectedValue(var, true);
		}
	}

	private DefaultTableModel _tableModel;
	private JLabel _summary;

	public ScalarOutputDialog(List<OutputVariable> outVars, RunTimeWindow runTimeWindow) {
		this("Scalar Output", outVars, runTimeWindow);
	}

	/** The component showing the selected variable's values; called while constructing. */
	protected JComponent createView() {
		_tableModel = new DefaultTableModel(new Object[] { "Event", "Value" }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		_summary = new JLabel(" ");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(new JTable(_tableModel)), BorderLayout.CENTER);
		panel.add(_summary, BorderLayout.SOUTH);
		return panel;
	}

	/** Shows the variable's values; null clears the view. */
	protected void showVariable(OutputVariable var) {
		// Returns when no table was made, as in a subclass whose createView builds something else.
		if (_tableModel == null) {
			return;
		}
		_tableModel.setRowCount(0);
		double[] values = var == null ? null : var.getValues();
		if (values == null || values.length == 0) {
			_summary.setText(" ");
			return;
		}
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY, sum = 0;
		for (int i = 0; i < values.length; i++) {
			// Events are numbered from 1, in array order.
			_tableModel.addRow(new Object[] { i + 1, values[i] });
			min = Math.min(min, values[i]);
			max = Math.max(max, values[i]);
			sum += values[i];
		}
		// E.g. values 2, 4 and 9 give count 3, minimum 2, maximum 9 and mean 15 / 3 = 5; %g prints
		// each with six significant digits.
		_summary.setText(String.format("Count: %d   Minimum: %g   Maximum: %g   Mean: %g", values.length, min, max,
				sum / values.length));
	}

	int getRowCount() {
		return _tableModel.getRowCount();
	}

	String getSummaryText() {
		return _summary.getText();
	}
}
