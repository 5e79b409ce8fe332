/*
 * Hosts a SystemTSPlotPanel for a system and run time window in a frame whose File and View menu
 * items each get a listener built with this frame. The frame's public methods do the work those
 * menus name. print, pageSetup and printPreview share one cached PageFormat and one Printable that
 * fits the plot's G2d panel to the page. copyToClipboard and tabulate both start from the
 * tab-separated text of getTableText. Closing the window disposes it.
 */
package hec.rss.client.systsplot;

import hec.model.RunTimeWindow;
import hec.rss.model.RssSystem;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Window of the system time-series plot, with File (print, preview, page setup, copy, tabulate,
 * close) and View (legend, always on top) menus.
 */
public class SystemTSPlotFrame extends JFrame {
    private final SystemTSPlotPanel plotPanel;
    private final JMenuItem legendMenuItem = new JMenuItem("Hide Legend");
    private final JCheckBoxMenuItem alwaysOnTopMenuItem = new JCheckBoxMenuItem("Always on Top");
    /**
     * Null until first needed, then reused by print, preview and page setup.
     */
    private PageFormat pageFormat;

    public SystemTSPlotFrame(RssSystem system, RunTimeWindow runTimeWindow) {
        super("System Time-Series Plot");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        plotPanel = new SystemTSPlotPanel(system, runTimeWindow);
        getContentPane().add(plotPanel, BorderLayout.CENTER);

        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(item("Print...", new PrintActionListener(this)));
        file.add(item("Print Preview...", new PrintPreviewActionListener(this)));
        file.add(item("Page Setup...", new PageSetupActionListener(this)));
        file.addSeparator();
        file.add(item("Copy to Clipboard", new CopyToClipboardActionListener(this)));
        file.add(item("Tabulate", new TabulateActionListener(this)));
        file.addSeparator();
        file.add(item("Close", new CloseActionListener(this)));
        JMenu view = new JMenu("View");
        legendMenuItem.addActionListener(new LegendToggleActionListener(this));
        view.add(legendMenuItem);
        alwaysOnTopMenuItem.addActionListener(new AlwaysOnTopActionListener(this));
        view.add(alwaysOnTopMenuItem);
        view.addMenuListener(new LegendMenuListener(this));
        bar.add(file);
        bar.add(view);
        setJMenuBar(bar);
        setSize(800, 600);
    }

    private static JMenuItem item(String text, java.awt.event.ActionListener l) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(l);
        return item;
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    /** Tab-separated table of the plotted series: a header row, then one row per time step. */
    String getTableText() {
        List<StepSeriesData> series = plotPanel.getSeries();
        StringBuilder sb = new StringBuilder("Step");
        int rows = 0;
        for (StepSeriesData s : series) {
            sb.append('\t').append(s.getName());
            // The row count is that of the longest series, so shorter series get empty cells; with
            // no series, only the header line "Step" is produced.
            rows = Math.max(rows, s.getYValues(0).length);
        }
        sb.append('\n');
        for (int r = 0; r < rows; r++) {
            // Example: series A with 3 values and B with 2 give rows 0 to 2. The last row holds 2,
            // then A's third value, then an empty cell for B.
            sb.append(r);
            for (StepSeriesData s : series) {
                double[] v = s.getYValues(0);
                sb.append('\t').append(r < v.length ? Double.toString(v[r]) : "");
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    public void copyToClipboard() {
        StringSelection text = new StringSelection(getTableText());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
    }

    /** Shows (when visible is true) and returns a table of the plotted values. */
    public JDialog tabulate(boolean visible) {
        // split drops the trailing empty string after the final newline, so no empty row appears.
        // The -1 limit below keeps trailing empty cells, so a row ending in an empty cell still
        // has as many cells as the header.
        String[] lines = getTableText().split("\n");
        String[] header = lines[0].split("\t", -1);
        Object[][] data = new Object[lines.length - 1][];
        for (int i = 1; i < lines.length; i++) {
            data[i - 1] = lines[i].split("\t", -1);
        }
        // Non-modal; with visible false the caller gets the built dialog without it showing.
        JDialog dlg = new JDialog(this, "Tabulate - " + getTitle(), false);
        dlg.getContentPane().add(new JScrollPane(new JTable(data, header)));
        dlg.setSize(600, 400);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(visible);
        return dlg;
    }

    private PageFormat pageFormat(PrinterJob job) {
        if (pageFormat == null) {
            // The first job's default page is kept for later jobs until pageSetup replaces it.
            pageFormat = job.defaultPage();
        }
        return pageFormat;
    }

    /** Draws the plot scaled into the page's printable area. */
    private Printable printable() {
        return (Graphics g, PageFormat pf, int page) -> {
            // The plot always fits on one page, so any index past 0 ends the job.
            if (page > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.translate(pf.getImageableX(), pf.getImageableY());
            // At least 1, so a panel of size 0 that has not been laid out doesn't cause a division
            // by zero.
            double w = Math.max(1, plotPanel.getG2dPanel().getWidth());
            double h = Math.max(1, plotPanel.getG2dPanel().getHeight());
            // The smaller ratio keeps the aspect and fits both ways: an 800x600 panel on a 468x648
            // area scales by min(0.585, 1.08) = 0.585.
            double scale = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
            g2.scale(scale, scale);
            plotPanel.getG2dPanel().printAll(g2);
            return Printable.PAGE_EXISTS;
        };
    }

    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printable(), pageFormat(job));
        // Prints only when the user confirms the dialog; a failure is reported in a message box,
        // not thrown.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(this, "Printing failed: " + e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void pageSetup() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // Stores whatever format the dialog returns, and all later print and preview calls use it.
        pageFormat = job.pageDialog(pageFormat(job));
    }

    /** Shows the page as it would print. */
    public JDialog printPreview() {
        PageFormat pf = pageFormat(PrinterJob.getPrinterJob());
        // One image pixel per page unit, so the preview has the page's size in points.
        BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A new TYPE_INT_RGB image starts black, so the page is painted white first.
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        try {
            printable().print(g, pf, 0);
        } catch (PrinterException e) {
            // drawing into an image does not fail
        }
        g.dispose();
        JDialog dlg = new JDialog(this, "Print Preview", false);
        dlg.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(image))));
        dlg.pack();
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        return dlg;
    }

    /**
     * Static accessors giving code in this package the frame's private menu items and plot panel.
     */
    static JCheckBoxMenuItem getAlwaysOnTopMenuItem(SystemTSPlotFrame frame) {
        return frame.alwaysOnTopMenuItem;
    }

    static JMenuItem getLegendMenuItem(SystemTSPlotFrame frame) {
        return frame.legendMenuItem;
    }

    static SystemTSPlotPanel getPlotPanel(SystemTSPlotFrame frame) {
        return frame.plotPanel;
    }
}
