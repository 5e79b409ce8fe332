package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.ScalarDataType;
import hec.rss.model.globalvariable.ScalarGlobalVariable;

import java.util.Arrays;
import java.util.Vector;

import rma.swing.RmaJTable;

/**
 * A utility factory for table row editors.
 */
final class TableEditorFactory {

	private TableEditorFactory() {
		// Throwing here makes even a reflective instantiation fail.
		throw new AssertionError("Factory Util class. Don't instantiate");
	}

	/**
	 * Sets the editor of a row based on the variable's selection list or
	 * data type.
	 * @param var the scalar variable that data type exits on
	 * @param table the table the editor is set on
	 * @param row the row to set the editor on (tabular usage types)
	 */
	static void setRowEditors(ScalarGlobalVariable var, RmaJTable table,
			int row) {
		ScalarDataType dataType = var.getDataType();
		// The selection list is copied even when it is unused. It must not be null, or the loop
		// throws.
		Vector<String> vector = new Vector<>();
		for (String entry : var.getSelectionList())
			vector.add(entry);
		if (var.isSelectionList()) {
			// All editors are set on column 2 of the given row.
			table.setComboBoxRowEditor(row, 2, vector);
		} else {
			// dataType must not be null. A type that has no entry in the map reads 0 and falls to
			// default, which leaves the cell's editor unchanged.
			switch (ScalarDataTypeEditorMap.ordinalMap[dataType.ordinal()]) {
			case 1:
				table.setIntegerEditorForCell(row, 2);
				break;
			case 2:
				Vector trueFalse = new Vector<>();
				trueFalse.add(Boolean.TRUE);
				trueFalse.add(Boolean.FALSE);
				table.setComboBoxRowEditor(row, 2, trueFalse);
				break;
			case 3:
				table.setDoubleEditorForCell(row, 2);
				break;
			case 4:
				table.setDateEditorForCell(row, 2, "ddMMMyyyy", true);
				break;
			case 5:
				table.setTimeEditorForCell(row, 2);
				break;
			case 6:
				table.setDateTimeEditorForCell(row, 2);
				break;
			case 7:
				Vector<String> daysOfWeek = new Vector<>(
						Arrays.asList(AltGlobalVariablePanel.DAYS_OF_WEEK));
				table.setComboBoxRowEditor(row, 2, daysOfWeek);
				break;
			case 8:
				// The seasonal editor uses day and month without a year.
				table.setDateEditorForCell(row, 2, "ddMMM", true);
				break;
			case 9:
				Vector<String> monthsOfYear = new Vector<>(
						Arrays.asList(AltGlobalVariablePanel.MONTHS_OF_YEAR));
				table.setComboBoxRowEditor(row, 2, monthsOfYear);
				break;
			default:
				break;
			}
		}
	}
}
