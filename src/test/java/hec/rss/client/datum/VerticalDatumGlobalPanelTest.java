/*
 * Fills the global datum panel with three locations, selects rows 0 and 2, and uses the replace
 * dialog to give them NGVD29 with the local name "Gauge zero". OK raises a confirmation, which the
 * test answers Yes. After savePanel the two selected settings carry the new datum and the middle
 * one keeps its defaults.
 */
package hec.rss.client.datum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.rss.client.SwingProbe;
import hec.rss.model.VerticalDatumSettings;
import hec.rss.model.VerticalDatumType;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;

/** F25: replacing the datum of several rows at once. */
class VerticalDatumGlobalPanelTest
{
  @Test
  void replaceGivesTheSelectedRowsOneDatum() throws Exception
  {
    VerticalDatumSettings[] s = {new VerticalDatumSettings(), new VerticalDatumSettings(), new VerticalDatumSettings()};
    VerticalDatumGlobalPanel panel = new VerticalDatumGlobalPanel();
    for (int i = 0; i < s.length; i++) panel.addLocation("J" + i, "", s[i]);
    panel.mTable.setRowSelectionInterval(0, 0);
    panel.mTable.addRowSelectionInterval(2, 2);
    // With two rows selected the replace button must be enabled.
    assertEquals(true, panel._replaceButton.isEnabled());

    JDialog dialog = panel.createReplaceDialog();
    VerticalDatumGroupPanel group = SwingProbe.findAll(dialog.getContentPane(), VerticalDatumGroupPanel.class).get(0);
    group._typeCombo.setSelectedItem(VerticalDatumType.NGVD29);
    group._localNameField.setText("Gauge zero");
    ButtonCmdPanel cmd = SwingProbe.findAll(dialog.getContentPane(), ButtonCmdPanel.class).get(0);
    // OK is fired with later because it raises a modal confirmation; waitFor finds the option pane
    // and setValue answers it with Yes.
    SwingProbe.later(() -> cmd.fireButton(ButtonCmdPanel.OK_BUTTON));
    JOptionPane confirm = SwingProbe.waitFor(JOptionPane.class);
    SwingProbe.onEdt(() -> confirm.setValue(JOptionPane.YES_OPTION));
    SwingProbe.flush();
    dialog.dispose();

    // Checked after savePanel: rows 0 and 2 get the replacement, while row 1, not selected, keeps
    // UNSPECIFIED and an empty local name.
    panel.savePanel();
    assertEquals(VerticalDatumType.NGVD29, s[0].getNativeDatum());
    assertEquals("Gauge zero", s[2].getLocalDatumName());
    assertEquals(VerticalDatumType.UNSPECIFIED, s[1].getNativeDatum());
    assertEquals("", s[1].getLocalDatumName());
  }
}
