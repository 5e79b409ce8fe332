/*
 * A modal dialog that lists the given elements for a single selection. SelectElementButtonListener
 * receives the OK and Cancel commands and can record the outcome through the static setCanceled
 * and getElementTable accessors. getSelectedElement then reports the chosen element.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import hec.rss.model.Element;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Picks one element from a list; OK needs a selection. */
public class SelectElementDialog extends RmaJDialog
{
	/**
	 * Stays true until setCanceled is called with false, so closing the window counts as a cancel.
	 */
	private boolean _canceled = true;
	private final JList<Element> _elementTable = new JList<>();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);

	public SelectElementDialog(Frame owner, String title, List<? extends Element> elements)
	{
		super(owner, title, true);
		_elementTable.setListData(new Vector<Element>(elements));
		_elementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(_elementTable), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(new SelectElementButtonListener(this));
		pack();
	}

	static void setCanceled(SelectElementDialog d, boolean c) { d._canceled = c; }
	static JList<Element> getElementTable(SelectElementDialog d) { return d._elementTable; }

	public boolean isCanceled() { return _canceled; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
	public JList<Element> getElementList() { return _elementTable; }

	public Element getSelectedElement()
	{
		// Null when the dialog was canceled, and also when nothing is selected in the list.
		return _canceled ? null : _elementTable.getSelectedValue();
	}
}
