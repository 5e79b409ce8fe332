/*
 * Tests the text-record table editor. Edits go to a copy of the container and reach the parent
 * frame through save(DataContainer), and the original is left untouched. With no savable parent,
 * save returns false and the save control is disabled. When the parent refuses, the table model
 * keeps its changed flag, so the edits are not lost.
 */
package hec.dataTable;

import static org.junit.jupiter.api.Assertions.*;

import hec.io.DataContainer;
import hec.io.TextContainer;
import hec.util.GeneralTableModel;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** C4: the text record table edits a clone and saves it through its parent. */
class TextTableTest {
	/**
	 * A stub parent frame that records the last container passed to save and reports success.
	 * saveAs forwards to save.
	 */
	static class Parent implements SavableDataFrame {
		DataContainer saved;

		@Override
		public boolean save(DataContainer dc) {
			saved = dc;
			return true;
		}

		@Override
		public boolean saveAs(DataContainer dc) {
			return save(dc);
		}

		@Override
		public int save(Vector v) {
			return 0;
		}

		@Override
		public boolean saveAs(Vector v) {
			return true;
		}
	}

	/** Opens the protected parts of the editor to the test. */
	static class Table extends TextTable {
		private static final long serialVersionUID = 1L;

		Table(Object parent, TextContainer tc) {
			super(parent, tc);
		}

		/**
		 * These accessors reach the protected fields _table and _save from the subclass.
		 */
		HecDataTable table() {
			return _table;
		}

		boolean saveEnabled() {
			return _save.isEnabled();
		}
	}

	@Test
	void editsGoToACloneSavedThroughTheParent() {
		TextContainer tc = new TextContainer();
		tc.fullName = "/A/B/NOTES///T/";
		tc.text = "hello";
		tc.textTable = new String[][] {{"a", "b"}, {"c", "d"}};
		Parent parent = new Parent();
		Table table = new Table(parent, tc);
		try {
			assertEquals("/A/B/NOTES///T/", table.getTitle());
			// Row 1, column 0 held "c" before this edit.
			table.table().setValueAt("changed", 1, 0);
			assertTrue(table.save(false));
			TextContainer saved = (TextContainer) parent.saved;
			// The saved container is a different object, so the edit shows in it and not in tc.
			assertNotSame(tc, saved);
			assertEquals("changed", saved.textTable[1][0]);
			assertEquals("c", tc.textTable[1][0]);
			// The text is checked with startsWith, so anything appended after hello still passes.
			assertTrue(saved.text.startsWith("hello"));
			assertEquals("Column 1", table.table().getColumnName(1));
		} finally {
			// Calling dispose in finally releases the frame even when an assertion fails.
			table.dispose();
		}
	}

	@Test
	void withoutASavableParentNothingIsSaved() {
		TextContainer tc = new TextContainer();
		tc.fullName = "/A/B/NOTES///T/";
		tc.text = "read only";
		// A null parent gives save nothing to hand the container to.
		Table table = new Table(null, tc);
		try {
			assertFalse(table.save(false));
			assertFalse(table.saveEnabled());
		} finally {
			table.dispose();
		}
	}

	@Test
	void aFailedSaveKeepsTheEditsMarkedChanged() {
		TextContainer tc = new TextContainer();
		tc.fullName = "/A/B/NOTES///T/";
		tc.textTable = new String[][] {{"a", "b"}};
		// A parent whose save refuses every container.
		Parent parent = new Parent() {
			@Override
			public boolean save(DataContainer dc) {
				return false;
			}
		};
		Table table = new Table(parent, tc);
		try {
			table.table().setValueAt("changed", 0, 0);
			assertFalse(table.save(false));
			// The model still reports changed data after the refused save.
			assertTrue(((GeneralTableModel) table.table().getModel()).isDataChanged());
		} finally {
			table.dispose();
		}
	}
}
