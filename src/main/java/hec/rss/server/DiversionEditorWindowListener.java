package hec.rss.server;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the diversion editor's window cancels and hides it. */
class DiversionEditorWindowListener extends WindowAdapter
{
	final DiversionEditorDlg dlg;

	DiversionEditorWindowListener(DiversionEditorDlg dlg)
	{
		this.dlg = dlg;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		DiversionEditorDlg.setCanceledOf(dlg, true);
		DiversionEditorDlg.hideOnCloseOf(dlg, e);
	}
}
