package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariableUtils;

/**
 * Provides a reference to a table, holding its id, label and source. The
 * table name is used as its display text.
 */
final class TableReference {

	/**
	 * Constructor sets the table id, label and source.
	 * @param tableId the unique id of the table
	 * @param tableLabel the name (label) of the table
	 * @param tableSource the source the table references
	 */
	TableReference(String tableId, String tableLabel, String tableSource) {
		this.tableId = tableId;
		this.tableLabel = tableLabel;
		this.tableSource = tableSource;
	}

	/**
	 * Returns the table id of this TableReference.
	 * @return The table id of this TableReference.
	 */
	String getTableId() {
		return tableId;
	}

	/**
	 * Returns the table label of this TableReference.
	 * @return The table label of this TableReference.
	 */
	String getTableLabel() {
		return tableLabel;
	}

	/**
	 * Returns the table source of this TableReference.
	 * @return The table source of this TableReference.
	 */
	String getTableSource() {
		return tableSource;
	}

	/**
	 * Returns the table name of this TableReference.
	 * @return The table name of this TableReference.
	 */
	@Override
	public String toString() {
		// The display text is derived from the id, not from tableLabel, so changing the label does
		// not change how the reference is shown.
		return GlobalVariableUtils.getTableName(tableId);
	}

	/** References to the same table of the same source are equal. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TableReference))
			return false;
		TableReference r = (TableReference) o;
		return java.util.Objects.equals(tableId, r.tableId) && java.util.Objects.equals(tableLabel, r.tableLabel)
				&& java.util.Objects.equals(tableSource, r.tableSource);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(tableId, tableLabel, tableSource);
	}

	/**
	 * There are no setters, so all three values are fixed once the reference is constructed.
	 */
	private String tableId;
	private String tableLabel;
	private String tableSource;
}
