/*
 * Shows a vertical-datum button in a non-modal host dialog, opens its editor by clicking it, types
 * a local datum name and then either confirms with OK or just hides the editor window. After OK
 * the button must hold the edited name while the original settings object keeps its old one, and
 * the host must be marked modified. Hiding the window must change neither the button's settings
 * nor the host's modified flag.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.rss.client.datum.VerticalDatumPanel;
import hec.rss.model.VerticalDatumSettings;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** F25: the vertical-datum button and its editor. */
class VerticalDatumButtonTest
{
  /**
   * Created on the event thread inside the test; close() disposes it together with every window it
   * owns, which includes the editor.
   */
  private RmaJDialog _host;

  @AfterEach
  void close() throws Exception
  {
    SwingProbe.onEdt(() -> {
      for (Window w : _host.getOwnedWindows()) w.dispose();
      _host.dispose();
    });
  }

  @Test
  void okKeepsTheEditAndMarksTheOwnerModifiedWhileClosingDoesNot() throws Exception
  {
    VerticalDatumSettings vds = new VerticalDatumSettings();
    vds.setLocalDatumName("old");
    VerticalDatumButton button = new VerticalDatumButton();
    SwingProbe.onEdt(() -> {
      _host = new RmaJDialog((Frame)null, false);
      button.setVerticalDatumSettings(vds);
      _host.getContentPane().add(button);
      _host.pack();
      _host.setVisible(true);
    });

    Window editor = editName(button, "local A");
    // Fires OK on the editor's first command panel on the event thread; flush then lets any events
    // this queued finish before the assertions run.
    SwingProbe.onEdt(() -> SwingProbe.findAll(((RmaJDialog)editor).getContentPane(), ButtonCmdPanel.class).get(0)
        .fireButton(ButtonCmdPanel.OK_BUTTON));
    SwingProbe.flush();
    assertEquals("local A", button.getVerticalDatumSettings().getLocalDatumName());
    // The settings object handed to the button still says "old", so the button must be holding a
    // separate copy.
    assertEquals("old", vds.getLocalDatumName());
    assertTrue(_host.isModified());

    // the second time the window is just closed: nothing changes, although OK was the last choice
    _host.setModified(false);
    Window again = editName(button, "local B");
    SwingProbe.onEdt(() -> again.setVisible(false));
    SwingProbe.flush();
    assertEquals("local A", button.getVerticalDatumSettings().getLocalDatumName());
    assertFalse(_host.isModified());
  }

  /** Clicks the button and types a local datum name into the editor it opens. */
  private static Window editName(VerticalDatumButton button, String name) throws Exception
  {
    // The click is queued with later because the editor it opens may block the event thread as a
    // modal dialog; waitFor then polls until the panel is showing.
    SwingProbe.later(button::doClick);
    VerticalDatumPanel panel = SwingProbe.waitFor(VerticalDatumPanel.class);
    SwingProbe.onEdt(() -> SwingProbe.findAll(panel, JTextField.class).get(0).setText(name));
    // Returns the editor's window so the caller can press OK in it or hide it.
    return SwingUtilities.getWindowAncestor(panel);
  }
}
