/*
 * Window listener that hands its plot dialog to PlotDialog.closeDialog when that dialog's window
 * is closing.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PlotDialogCloseListener extends WindowAdapter
{
    final PlotDialog dialog;
    PlotDialogCloseListener(PlotDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        PlotDialog.closeDialog(dialog);
    }
}
