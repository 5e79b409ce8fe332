/*
 * Collects a search text, a match-case flag and three section flags in a non-modal dialog, with
 * all sections checked at start. Search, or Enter through the default button, packs them into a
 * ScriptSearchOptions that is sent to each registered listener. Close only hides the dialog, so it
 * keeps its fields and listeners for reuse.
 */
package hec.rss.client.scriptsSearch;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Asks what to search for in all state-variable scripts and hands the query to its listeners. */
public class StateVariableSearchScriptsDialog extends JDialog
{
	final JTextField _searchField = new JTextField(25);
	final JCheckBox _matchCase = new JCheckBox("Match Case");
	final JCheckBox _init = new JCheckBox("Initialization", true);
	final JCheckBox _main = new JCheckBox("Main", true);
	final JCheckBox _cleanup = new JCheckBox("CleanUp", true);
	private final List<ScriptsSearchListener> _listeners = new ArrayList<>();

	public StateVariableSearchScriptsDialog(Window owner)
	{
		super(owner, "Search", ModalityType.MODELESS);
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		JPanel find = new JPanel(new FlowLayout(FlowLayout.LEFT));
		find.add(new JLabel("Find:"));
		find.add(_searchField);
		content.add(find);
		JPanel sections = new JPanel(new GridLayout(1, 4));
		sections.add(_matchCase);
		sections.add(_init);
		sections.add(_main);
		sections.add(_cleanup);
		content.add(sections);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton search = new JButton("Search");
		JButton close = new JButton("Close");
		search.addActionListener(e -> fireSearch());
		close.addActionListener(e -> setVisible(false));
		buttons.add(search);
		buttons.add(close);
		content.add(buttons);
		setContentPane(content);
		getRootPane().setDefaultButton(search);
		pack();
		setLocationRelativeTo(owner);
	}

	public void addSearchListener(ScriptsSearchListener listener)
	{
		_listeners.add(listener);
	}

	public void removeSearchListener(ScriptsSearchListener listener)
	{
		_listeners.remove(listener);
	}

	/** Sends the typed query (if any) to the listeners. */
	void fireSearch()
	{
		String text = _searchField.getText();
		// An empty field sends nothing, but a field of only spaces is sent as typed.
		if (text.isEmpty()) return;
		// The options snapshot the checkboxes at this moment; a search with every section
		// unchecked is still sent.
		ScriptSearchOptions opts = new ScriptSearchOptions(text, _matchCase.isSelected(),
				_init.isSelected(), _main.isSelected(), _cleanup.isSelected());
		// A copy is iterated, so a listener may remove itself while being notified.
		for (ScriptsSearchListener l : new ArrayList<>(_listeners))
		{
			l.search(opts);
		}
	}
}
