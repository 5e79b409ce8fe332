/*
 * Shows a node's photo entries in a two-column name and file table, filled once when the dialog is
 * built. Add and Remove change only the table. Save copies every row back into the caller's Vector
 * in place, marks the node dirty and notifies the observers. Close only hides the window, so
 * reopening it shows the table as it was left, not the list.
 */
package hec.util;

import hec.model.TsNode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Edits a map node's photos: rows of name and image file. Save writes the rows into the node's
 * photo list (as String[]{name, file}) and tells the observers with an ActionEvent "Save".
 */
public class PhotoPropertiesDialog extends JFrame {
	private static final long serialVersionUID = 1L;

	private final TsNode _node;
	private final Vector _photoInfo;
	private final String[] _modeNames;
	private final DefaultTableModel _model = new DefaultTableModel(new String[] {"Name", "File"}, 0);
	private final JTable _table = new JTable(_model);
	/**
	 * java.util.Observable delivers a notification only after setChanged, so this override sets
	 * the flag on every call; without it, observers would never hear of a Save.
	 */
	private final Observable _observable = new Observable() {
		@Override
		public void notifyObservers(Object arg) {
			setChanged();
			super.notifyObservers(arg);
		}
	};

	public PhotoPropertiesDialog(TsNode node, Vector photoInfo, String[] modeNames) {
		super("Photos/Images");
		_node = node;
		// A null list is replaced by a private empty Vector, so a Save then fills a list that no
		// caller holds.
		_photoInfo = photoInfo == null ? new Vector() : photoInfo;
		_modeNames = modeNames;
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// A String[] entry gives the name and file from its first two elements and shows any
		// missing one as empty. Any other non-null entry shows its text as the name with no file,
		// and null entries are skipped.
		for (Object o : _photoInfo) {
			if (o instanceof String[]) {
				String[] s = (String[]) o;
				_model.addRow(new Object[] {s.length > 0 ? s[0] : "", s.length > 1 ? s[1] : ""});
			} else if (o != null) {
				_model.addRow(new Object[] {o.toString(), ""});
			}
		}
		JButton add = new JButton("Add...");
		add.addActionListener(e -> addPhoto());
		JButton remove = new JButton("Remove");
		remove.addActionListener(e -> {
			int row = _table.getSelectedRow();
			if (row >= 0) _model.removeRow(row);
		});
		JButton save = new JButton("Save");
		save.addActionListener(e -> save(e));
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		buttons.add(save);
		buttons.add(close);
		getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 250);
	}

	public void addObserver(Observer o) {
		_observable.addObserver(o);
	}

	public String[] getModeNames() {
		return _modeNames;
	}

	private void addPhoto() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			_model.addRow(new Object[] {chooser.getSelectedFile().getName(), chooser.getSelectedFile().getPath()});
		}
	}

	/** Puts the rows into the node's photo list and tells the observers. */
	public void save(ActionEvent e) {
		// Commits a cell that is still being edited; otherwise the typed value would be left out
		// of the copy below.
		if (_table.isEditing()) _table.getCellEditor().stopCellEditing();
		_photoInfo.clear();
		for (int i = 0; i < _model.getRowCount(); i++) {
			_photoInfo.add(new String[] {String.valueOf(_model.getValueAt(i, 0)), String.valueOf(_model.getValueAt(i, 1))});
		}
		if (_node != null) _node.setDirty(true, false);
		_observable.notifyObservers(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Save"));
	}
}
