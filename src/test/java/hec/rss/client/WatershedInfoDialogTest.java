/*
 * Points the client at a workspace in a temporary folder, opens the watershed info dialog on that
 * folder's info file and adds a comment through the dialog's Add button. The test then expects the
 * comment both in the file on disk and in the dialog's text view, and expects the comment box to
 * be emptied.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.io.Identifier;
import hec.rmi.csinterface.RmiWorkspace;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.RmaJTextArea;

/** F26: adding time-stamped comments to the workspace's watershed info file. */
class WatershedInfoDialogTest
{
  private WatershedInfoDialog _dialog;

  @AfterEach
  void close() throws Exception
  {
    // Clears the global workspace so later tests do not see this test's temporary folder.
    ClientApp.setWorkspace(null);
    SwingProbe.onEdt(() -> { if (_dialog != null) _dialog.dispose(); });
  }

  @Test
  void addAppendsAStampedCommentToFileAndView(@TempDir Path dir) throws Exception
  {
    // a workspace on this machine, in the temporary folder
    RmiWorkspace remote = (RmiWorkspace)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{RmiWorkspace.class},
        (p, m, a) -> m.getName().equals("getWorkspacePath") ? dir.toString() : null);
    // The proxy answers getWorkspacePath with the temporary folder and returns null for every
    // other call.
    ClientApp.setWorkspace(new ClientWorkspace(null, remote));
    File info = dir.resolve(ClientWorkspace.WATERSHED_INFO_FILE).toFile();

    SwingProbe.onEdt(() -> _dialog = new WatershedInfoDialog(null, false, new Identifier(info.getPath())));
    // setVisible is queued with later because the dialog is modal and would block this thread;
    // waitFor then polls until it shows.
    SwingProbe.later(() -> _dialog.setVisible(true)); // always modal
    SwingProbe.waitFor(WatershedInfoDialog.class);
    SwingProbe.onEdt(() -> {
      // The comment box is the text area that is not the editor panel's view; findFirst().get()
      // fails the test if there is none.
      RmaJTextArea comment = SwingProbe.findAll(_dialog.getContentPane(), RmaJTextArea.class).stream()
          .filter(t -> t != _dialog.getEditorPanel().getTextArea()).findFirst().get();
      comment.setText("Gate 3 repaired");
      for (JButton b : SwingProbe.findAll(_dialog.getContentPane(), JButton.class))
      {
        // Clicks every button labelled Add; the click runs here on the event thread, so its
        // effects are in place before the checks below read the file and the view.
        if ("Add".equals(b.getText())) b.doClick();
      }
      assertEquals("", comment.getText());
    });
    String text = Files.readString(info.toPath());
    assertTrue(text.contains("Comment: Gate 3 repaired"), text);
    JTextComponent view = _dialog.getEditorPanel().getTextArea();
    assertTrue(view.getText().contains("Comment: Gate 3 repaired"));
  }
}
