/*
 * Opens the network datum table for a network of two junctions, edits row 0 and cancels, then
 * reopens, edits again and presses OK. Cancel must close the dialog and leave both the junction's
 * datum and the network's modified flag untouched. OK must mark the network modified, and a write
 * and read of the network must bring back the edited type, offset and local name.
 */
package hec.rss.client.datum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import hec.rss.client.SwingProbe;
import hec.rss.model.JunctionElement;
import hec.rss.model.RssSystem;
import hec.rss.model.VerticalDatumSettings;
import hec.rss.model.VerticalDatumType;
import rma.swing.ButtonCmdPanel;

/** F25: the network's junction datums in one table; OK stores them into the network's file text. */
class VerticalDatumsOpenerTest
{
  @Test
  void okStoresTheJunctionDatumsCancelDropsEdits() throws Exception
  {
    RssSystem sys = new RssSystem("net");
    JunctionElement a = sys.addElement(new JunctionElement("A"));
    sys.addElement(new JunctionElement("B"));
    // Cleared so the modified checks below only see changes made through the dialog.
    sys.setModified(false);

    JDialog d = VerticalDatumGlobalPanel.showVerticalDatums(null, sys);
    VerticalDatumGlobalPanel p = SwingProbe.findAll(d.getContentPane(), VerticalDatumGlobalPanel.class).get(0);
    assertEquals(2, p.mTable.getRowCount());
    // Model columns used here: 2 is the datum type, 3 the offset to NAVD88 and 4 the local datum
    // name, all given as text; "2.5" comes back as the double 2.5.
    p.mSorterTableModel.setValueAt("NAVD88", 0, 2);
    p.mSorterTableModel.setValueAt("2.5", 0, 3);
    SwingProbe.findAll(d.getContentPane(), ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.CANCEL_BUTTON);
    // Cancel disposes the dialog, so it is no longer displayable.
    assertFalse(d.isDisplayable());
    assertEquals(VerticalDatumType.UNSPECIFIED, a.getFunction().getVerticalDatumSettings().getNativeDatum());
    assertFalse(sys.isModified());

    // A fresh dialog is opened, so the cancelled edits are not in its table.
    d = VerticalDatumGlobalPanel.showVerticalDatums(null, sys);
    p = SwingProbe.findAll(d.getContentPane(), VerticalDatumGlobalPanel.class).get(0);
    p.mSorterTableModel.setValueAt("OTHER", 0, 2);
    p.mSorterTableModel.setValueAt("2.5", 0, 3);
    p.mSorterTableModel.setValueAt("Gauge zero", 0, 4);
    SwingProbe.findAll(d.getContentPane(), ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.OK_BUTTON);
    assertTrue(sys.isModified());

    StringWriter sw = new StringWriter();
    try (BufferedWriter bw = new BufferedWriter(sw))
    {
      sys.writeData(bw);
    }
    RssSystem back = new RssSystem();
    back.readData(new BufferedReader(new StringReader(sw.toString())));
    // Element 0 of the read-back network is junction A, the row edited above.
    VerticalDatumSettings v = ((JunctionElement) back.getElementList().get(0)).getFunction().getVerticalDatumSettings();
    assertEquals(VerticalDatumType.OTHER, v.getNativeDatum());
    assertEquals(2.5, v.getOffsetToNavd88());
    assertEquals("Gauge zero", v.getLocalDatumName());
  }
}
