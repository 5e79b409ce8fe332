/*
 * A non-modal window that collects the messages of a request in a text area and its percent done
 * in a bar. The RMIProgressDisplay calls post their changes to the Swing event thread, so a
 * request may report from any thread, and workComplete closes the window.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A small window with a progress bar and the messages of a long request; it closes itself when
 * the work is complete.
 */
public class RMIProgressDialog extends JDialog implements RMIProgressDisplay
{
	private final JProgressBar _bar = new JProgressBar(0, 100);
	private final JTextArea _text = new JTextArea(8, 40);
	private boolean _systemClosable = true;

	public RMIProgressDialog(Frame owner, String title)
	{
		super(owner, title, false);
		_text.setEditable(false);
		_bar.setStringPainted(true);
		getContentPane().add(new JScrollPane(_text), BorderLayout.CENTER);
		getContentPane().add(_bar, BorderLayout.SOUTH);
		// Closing is left to the listener below, which hides the window only while _systemClosable
		// is true.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				if (_systemClosable)
					setVisible(false);
			}
		});
		pack();
		setLocationRelativeTo(owner);
	}

	/** Whether the user may close the window before the work is complete. */
	public void setSystemClosable(boolean closable)
	{
		_systemClosable = closable;
	}

	public boolean isSystemClosable()
	{
		return _systemClosable;
	}

	public String getMessages()
	{
		return _text.getText();
	}

	@Override
	public void printMessage(String message)
	{
		// Text is appended exactly as given, so callers end their lines themselves.
		SwingUtilities.invokeLater(() -> _text.append(message));
	}

	@Override
	public void setProgress(int percent)
	{
		SwingUtilities.invokeLater(() -> _bar.setValue(percent));
	}

	@Override
	public void workComplete()
	{
		SwingUtilities.invokeLater(() -> {
			// Marks the window closable and fills the bar to 100 before disposing, so its final
			// state reads as finished.
			_systemClosable = true;
			_bar.setValue(100);
			dispose();
		});
	}
}
