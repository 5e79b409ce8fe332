/*
 * Swing form for a DiversionElement. setRssSystem fills the source list with a blank entry
 * followed by the network's junctions, fillForm copies the element's source, fraction and constant
 * into the widgets, and saveForm writes them back. Combo selections and text inserts or removals
 * call the owning editor's setModified(true). setRssSystem should run before fillForm, because a
 * non-editable JComboBox ignores setSelectedItem for an item that is not in its list.
 */
package hec.rss.server;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import hec.rss.model.DiversionElement;
import hec.rss.model.JunctionElement;
import hec.rss.model.Operations;
import hec.rss.model.RssSystem;

/**
 * The Diversion tab: the junction the water is taken from, and the diverted flow as a fraction of
 * the available flow plus a constant. Edits mark the editor modified.
 */
public class DiversionPanel extends JPanel
{
	private final DiversionEditorDlg _editor;
	final JComboBox<Object> _sourceCombo = new JComboBox<>();
	final JTextField _fractionFld = new JTextField("0.0", 8);
	final JTextField _constantFld = new JTextField("0.0", 8);
	private Operations _operations;
	private boolean _rssLp;

	public DiversionPanel(DiversionEditorDlg editor)
	{
		super(new BorderLayout());
		_editor = editor;
		JPanel p = new JPanel(new GridLayout(3, 2, 4, 4));
		p.add(new JLabel("Diverted From:"));
		p.add(_sourceCombo);
		p.add(new JLabel("Fraction of Flow:"));
		p.add(_fractionFld);
		p.add(new JLabel("Constant Flow:"));
		p.add(_constantFld);
		add(p, BorderLayout.NORTH);
		_sourceCombo.addActionListener(e -> _editor.setModified(true));
		javax.swing.event.DocumentListener dl = new javax.swing.event.DocumentListener()
		{
			public void insertUpdate(javax.swing.event.DocumentEvent e) { _editor.setModified(true); }
			public void removeUpdate(javax.swing.event.DocumentEvent e) { _editor.setModified(true); }
			// Attribute-only changes do not alter the text, so they leave the modified flag alone.
			public void changedUpdate(javax.swing.event.DocumentEvent e) { }
		};
		_fractionFld.getDocument().addDocumentListener(dl);
		_constantFld.getDocument().addDocumentListener(dl);
	}

	public void setRssSystem(RssSystem system)
	{
		_sourceCombo.removeAllItems();
		// The blank first item lets the form show and save the case of no source; saveForm turns
		// it into null.
		_sourceCombo.addItem("");
		for (Object o : system.getElementVectorByClass(JunctionElement.class))
		{
			_sourceCombo.addItem(o);
		}
	}

	public void setOperations(Operations ops) { _operations = ops; }
	public Operations getOperations() { return _operations; }

	public void setupForRssLp() { _rssLp = true; }
	public boolean isRssLp() { return _rssLp; }

	public void fillForm(DiversionElement d)
	{
		Object src = d.getSource();
		// A null source selects the blank item instead of leaving the previous selection.
		_sourceCombo.setSelectedItem(src != null ? src : "");
		_fractionFld.setText(String.valueOf(d.getFraction()));
		_constantFld.setText(String.valueOf(d.getConstant()));
	}

	/** Stores the source and the fraction and constant; a field that is not a number counts as 0. */
	public void saveForm(DiversionElement d)
	{
		Object src = _sourceCombo.getSelectedItem();
		// Only a JunctionElement is kept; the blank string or any other item stores null.
		d.setSource(src instanceof JunctionElement ? (JunctionElement) src : null);
		d.setDiversion(parse(_fractionFld), parse(_constantFld));
	}

	private static double parse(JTextField f)
	{
		try
		{
			// Spaces are trimmed first, so " 0.5 " reads as 0.5, while "abc" or an empty field
			// gives 0.0.
			return Double.parseDouble(f.getText().trim());
		}
		catch (NumberFormatException e)
		{
			return 0.0;
		}
	}
}
