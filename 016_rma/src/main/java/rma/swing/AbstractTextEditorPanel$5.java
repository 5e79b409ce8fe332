package rma.swing;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Printable that sends each page request to the panel's static printPage and returns its result.
 */
class AbstractTextEditorPanel$5 implements Printable {
    final AbstractTextEditorPanel panel;

    AbstractTextEditorPanel$5(AbstractTextEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        return AbstractTextEditorPanel.printPage(this.panel, graphics, pageFormat, pageIndex);
    }
}
