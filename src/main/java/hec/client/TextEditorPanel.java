/*
 * Shows one file's text in a scrolling JTextArea, with a popup menu that has Copy plus any items a
 * subclass adds in initPopupMenu. The constructor loads the file once as UTF-8. A name ending in
 * .xml is parsed and written back out through the overridable builder-factory and transformer
 * hooks to get indented text. The constructor calls those hooks and initPopupMenu, so an override
 * runs before the subclass's own fields are initialized.
 */
package hec.client;

import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Shows a text file, editable unless read-only. An XML file is shown indented when
 * the panel has a document builder factory and a transformer.
 */
public class TextEditorPanel extends JPanel
{
	private final Identifier _fileId;
	private final JTextArea _textArea = new JTextArea();

	public TextEditorPanel(Identifier fileId, boolean readOnly)
	{
		super(new BorderLayout());
		_fileId = fileId;
		_textArea.setEditable(!readOnly);
		add(new JScrollPane(_textArea), BorderLayout.CENTER);
		JPopupMenu popup = new JPopupMenu();
		JMenuItem copy = new JMenuItem("Copy");
		copy.addActionListener(e -> _textArea.copy());
		popup.add(copy);
		initPopupMenu(popup);
		// The popup trigger comes on mouse press on some platforms and on release on others, so
		// both events go through the same check.
		_textArea.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger())
					popup.show(_textArea, e.getX(), e.getY());
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				mousePressed(e);
			}
		});
		// Read failures do not throw; they end up as text in the area.
		load();
	}

	/** Parser of XML files; null shows the file as it is. */
	protected DocumentBuilderFactory getDocumentBuilderFactory()
	{
		return DocumentBuilderFactory.newInstance();
	}

	/** Writer of indented XML; null shows the file as it is. */
	protected Transformer createTransformer()
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			return t;
		}
		catch (Exception e)
		{
			// Any failure while configuring gives null, which makes indent return the text
			// unchanged.
			return null;
		}
	}

	/** Adds items to the text's popup menu. */
	protected void initPopupMenu(JPopupMenu popup)
	{
	}

	private void load()
	{
		// A null identifier, a null path or a path that is not a regular file leaves the area
		// empty.
		if (_fileId == null || _fileId.getPath() == null)
			return;
		File f = new File(_fileId.getPath());
		if (!f.isFile())
			return;
		try
		{
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			// The extension test ignores case, so "Model.XML" is also indented.
			_textArea.setText(f.getName().toLowerCase().endsWith(".xml") ? indent(text) : text);
			// Moving the caret to 0 scrolls the view to the top instead of leaving it at the end
			// of the inserted text.
			_textArea.setCaretPosition(0);
		}
		catch (IOException e)
		{
			_textArea.setText("Cannot read " + f + ": " + e);
		}
	}

	private String indent(String xml)
	{
		DocumentBuilderFactory dbf = getDocumentBuilderFactory();
		Transformer t = createTransformer();
		// Either hook returning null, or any parse or transform exception below, falls back to the
		// raw text, so malformed XML is still shown.
		if (dbf == null || t == null)
			return xml;
		try
		{
			StringWriter out = new StringWriter();
			// The string is turned back into UTF-8 bytes because the parser reads from a stream.
			t.transform(new DOMSource(dbf.newDocumentBuilder().parse(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))), new StreamResult(out));
			return out.toString();
		}
		catch (Exception e)
		{
			return xml;
		}
	}

	public JTextArea getTextArea()
	{
		return _textArea;
	}
}
