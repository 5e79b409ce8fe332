package hec.client;

import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a text file (e.g. a log) read-only.
 */
public class RmiTextFileReaderJDialog extends JDialog
{
	private final JTextArea _text = new JTextArea(25, 80);

	public RmiTextFileReaderJDialog(Frame owner, boolean modal, String title)
	{
		super(owner, title, modal);
		_text.setEditable(false);
		getContentPane().add(new JScrollPane(_text), BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the file. A remote file is read through its path as the server shares it; one that
	 * cannot be reached is reported in the text.
	 */
	public void fillForm(Identifier id, boolean remote)
	{
		File f = new File(id.getPath());
		try
		{
			_text.setText(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			_text.setCaretPosition(0);
		}
		catch (IOException e)
		{
			_text.setText("Cannot read " + (remote ? "server file " : "") + id.getPath() + ": " + e);
		}
	}
}
