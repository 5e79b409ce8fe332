package hec.client;

import hec.model.OutputVariable;
import hec.model.RunTimeWindow;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Table of the selected output variable's values, one row per event, with count, minimum,
 * maximum and mean below.
 */
public class ScalarOutputDialog extends OutputVariableDialog {
	private DefaultTableModel _tableModel;
	private JLabel _summary;

	public ScalarOutputDialog(List<OutputVariable> outVars, RunTimeWindow runTimeWindow) {
		super("Scalar Output", outVars, runTimeWindow);
	}

	@Override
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

	@Override
	protected void showVariable(OutputVariable var) {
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
			_tableModel.addRow(new Object[] { i + 1, values[i] });
			min = Math.min(min, values[i]);
			max = Math.max(max, values[i]);
			sum += values[i];
		}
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
