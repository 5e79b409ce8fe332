package hec.client;

import hec.io.Identifier;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * A dialog around a TextEditorPanel for one file. Subclasses add rows to the content pane's
 * GridBagLayout in buildControls (the editor takes rows 0 and 1) and may veto closing in canClose.
 */
public class TextFileEditorDialog extends JDialog
{
	private TextEditorPanel _editorPanel;

	public TextFileEditorDialog(Frame parent, boolean modal, Identifier fileId, boolean readOnly)
	{
		super(parent, fileId == null ? "" : fileId.getName(), modal);
		getContentPane().setLayout(new GridBagLayout());
		buildControls(fileId, readOnly);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				if (canClose())
					setVisible(false);
			}
		});
		setLocationRelativeTo(parent);
	}

	protected void buildControls(Identifier fileId, boolean readOnly)
	{
		_editorPanel = createTextEditorPanel(fileId, readOnly);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(_editorPanel, c);
	}

	protected TextEditorPanel createTextEditorPanel(Identifier fileId, boolean readOnly)
	{
		return new TextEditorPanel(fileId, readOnly);
	}

	public TextEditorPanel getEditorPanel()
	{
		return _editorPanel;
	}

	/** Whether the dialog may close now. */
	protected boolean canClose()
	{
		return true;
	}
}
