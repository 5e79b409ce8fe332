/*
 * Shows a dialog where the user moves objects between an available and a selected list model with
 * the >> and << buttons. setData fills both models and keeps a copy of the selected list. OK and
 * Cancel only record which button was pressed and hide the dialog. getSelectedObjectsVector then
 * returns either the live selected model or that copy, so setData must come before showing and the
 * result is read after the dialog hides.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Picks a sub-list: objects move between an "available" and a "selected" list. Cancel keeps the
 * selection given to setData.
 */
public class SelectionListDialog extends JDialog
{
	private final DefaultListModel<Object> _available = new DefaultListModel<>();
	private final DefaultListModel<Object> _selected = new DefaultListModel<>();
	private final JList<Object> _availableList = new JList<>(_available);
	private final JList<Object> _selectedList = new JList<>(_selected);
	private final JLabel _desc = new JLabel();
	/**
	 * Copy of the list given to setData; returned after Cancel so that moves made in the dialog
	 * are discarded.
	 */
	private Vector _original = new Vector();
	/**
	 * Set only by the OK and Cancel buttons. It starts false, so reading the result before any
	 * button press returns the live selected model.
	 */
	private boolean _canceled;

	public SelectionListDialog(Frame owner, boolean modal, String title)
	{
		super(owner, title, modal);
		build(owner, title);
	}

	public SelectionListDialog(Dialog owner, boolean modal, String title)
	{
		super(owner, title, modal);
		build(owner, title);
	}

	private void build(Window owner, String title)
	{
		// The title is lower-cased into the prompt, e.g. title "Gages" gives "Select the gages to
		// use". A null title throws here.
		_desc.setText("Select the " + title.toLowerCase() + " to use");
		JButton add = new JButton(">>");
		// Each button moves what is selected in its source list; the list is passed with its model
		// so move can read the selection and then edit the model.
		add.addActionListener(e -> move(_availableList, _available, _selected));
		JButton remove = new JButton("<<");
		remove.addActionListener(e -> move(_selectedList, _selected, _available));
		JPanel moves = new JPanel(new GridLayout(2, 1, 5, 5));
		moves.add(add);
		moves.add(remove);
		JPanel lists = new JPanel(new BorderLayout(5, 5));
		lists.add(labeled("Available", _availableList), BorderLayout.WEST);
		lists.add(moves, BorderLayout.CENTER);
		lists.add(labeled("Selected", _selectedList), BorderLayout.EAST);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			_canceled = false;
			setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> {
			_canceled = true;
			setVisible(false);
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(_desc, BorderLayout.NORTH);
		getContentPane().add(lists, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack sizes the dialog from the scroll panes' preferred 180x200 sizes, so it must follow
		// all the add calls.
		pack();
		setLocationRelativeTo(owner);
	}

	private static JPanel labeled(String label, JList<Object> list)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel(label), BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(180, 200));
		p.add(sp, BorderLayout.CENTER);
		return p;
	}

	private static void move(JList<Object> from, DefaultListModel<Object> fromModel, DefaultListModel<Object> to)
	{
		// getSelectedValuesList returns its own list, so removing from the model inside the loop
		// does not upset iteration. Moved items are appended at the end of the target list.
		for (Object o : from.getSelectedValuesList())
		{
			fromModel.removeElement(o);
			to.addElement(o);
		}
	}

	/** Fills the lists: the selected objects, and the available ones not selected. */
	public void setData(List available, List selected)
	{
		// Both models are cleared first so that a repeated call replaces the contents instead of
		// adding to them.
		_available.clear();
		_selected.clear();
		// The copy keeps later changes to the caller's list from altering what Cancel returns.
		_original = new Vector(selected);
		for (Object o : selected)
			_selected.addElement(o);
		for (Object o : available)
		{
			// Items that are already selected are skipped, compared with equals, so each object
			// appears on one side only; e.g. available [A,B,C] with selected [B] shows A,C on the
			// left and B on the right.
			if (!_selected.contains(o))
				_available.addElement(o);
		}
	}

	public void setDescVisible(boolean visible)
	{
		_desc.setVisible(visible);
	}

	/** The selected objects; after Cancel, those given to setData. */
	public Vector getSelectedObjectsVector()
	{
		// A fresh copy is returned so the caller cannot alter _original.
		if (_canceled)
			return new Vector(_original);
		// Otherwise the result is a new Vector holding the selected model's items in their
		// displayed order.
		Vector v = new Vector();
		for (int i = 0; i < _selected.size(); i++)
			v.add(_selected.get(i));
		return v;
	}
}
