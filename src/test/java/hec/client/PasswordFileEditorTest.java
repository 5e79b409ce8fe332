/*
 * Tests PasswordFileEditor's read and write of a password file and its dialog flow. The new
 * password is typed twice and must match, and the old password is checked in its own nested
 * dialog. Cancelling either dialog makes it unsuccessful. The file sits in a fresh temp folder and
 * is not created up front. Listeners are called directly with null events on the event thread.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A7: changing the password needs the old one first, then the new one twice. */
public class PasswordFileEditorTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	public void oldPasswordThenNewOne() throws Exception
	{
		// Only the path is made here; the file does not exist yet, which is why the first read
		// gives null.
		File file = new File(Files.createTempDirectory("pw").toFile(), "rss.password");
		SwingUtilities.invokeAndWait(() -> {
			PasswordFileEditor editor = new PasswordFileEditor(null, file);
			assertNull(editor.readPassword());
			assertTrue(editor.writePassword("old"));

			PasswordFileEditor.EnterPasswordDialog dialog = editor.createDialog();
			dialog.newPassword.setText("new1");
			dialog.confirmPassword.setText("other");
			// "new1" against "other" fails and sets the mismatch message.
			new EnterPasswordOkListener(dialog).actionPerformed(null);
			assertFalse(dialog.succeeded);
			assertEquals("The passwords do not match", dialog.getMessage());

			// the old password is given in its own dialog
			PasswordFileEditor.EnterPasswordDialog.EnterOriginalPasswordDialog original = dialog.getOriginalDialog();
			original.orignalPassword.setText("old");
			// Entering the password that was written ("old") lets the original-password dialog
			// succeed.
			new EnterOriginalPasswordOkListener(original).actionPerformed(null);
			assertTrue(original.succeeded);

			dialog.confirmPassword.setText("new1");
			// Once both fields read "new1" the dialog succeeds, and the new password is written
			// and read back.
			new EnterPasswordOkListener(dialog).actionPerformed(null);
			assertTrue(dialog.succeeded);
			assertTrue(editor.writePassword(dialog.getNewPassword()));
			assertEquals("new1", editor.readPassword());

			// Cancel sets succeeded back to false even after an earlier success.
			new EnterPasswordCancelListener(dialog).actionPerformed(null);
			assertFalse(dialog.succeeded);
			original.dispose();
			dialog.dispose();
		});
	}

	@Test
	public void cancelledOldPasswordFailsTheChange() throws Exception
	{
		File file = new File(Files.createTempDirectory("pw").toFile(), "rss.password");
		SwingUtilities.invokeAndWait(() -> {
			PasswordFileEditor editor = new PasswordFileEditor(null, file);
			editor.writePassword("old");
			PasswordFileEditor.EnterPasswordDialog dialog = editor.createDialog();
			PasswordFileEditor.EnterPasswordDialog.EnterOriginalPasswordDialog original = dialog.getOriginalDialog();
			// Cancelling the old-password dialog counts no attempt, so tries stays 0.
			new EnterOriginalPasswordCancelListener(original).actionPerformed(null);
			assertFalse(original.succeeded);
			assertEquals(0, original.tries);
			original.dispose();
			dialog.dispose();
		});
	}
}
