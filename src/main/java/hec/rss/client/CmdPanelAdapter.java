package hec.rss.client;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * A ButtonCmdPanel listener with one hook per button. OK and Cancel hide the panel's window when
 * their hook returns true; Apply only runs its hook.
 */
public abstract class CmdPanelAdapter implements ButtonCmdPanelListener
{
	public boolean cmdPanelOKPressed() { return true; }
	public boolean cmdPanelCancelPressed() { return true; }
	public void cmdPanelApplyPressed() { }

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		boolean close;
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON: close = cmdPanelOKPressed(); break;
			case ButtonCmdPanel.CANCEL_BUTTON:
			case ButtonCmdPanel.CLOSE_BUTTON: close = cmdPanelCancelPressed(); break;
			case ButtonCmdPanel.APPLY_BUTTON: cmdPanelApplyPressed(); return;
			default: return;
		}
		if (close && e.getSource() instanceof Component)
		{
			Window w = SwingUtilities.getWindowAncestor((Component) e.getSource());
			if (w != null)
			{
				w.setVisible(false);
			}
		}
	}
}
