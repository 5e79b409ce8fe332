package hec.client;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Base64;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Keeps the user's password in a password file (readable by the owner only) and changes it:
 * the old password must be given first, with a limited number of tries, then the new one twice.
 */
public class PasswordFileEditor
{
	private final Frame _owner;
	private final File _file;

	public PasswordFileEditor(Frame owner, File passwordFile)
	{
		_owner = owner;
		_file = passwordFile;
	}

	/** The stored password, or null when there is none. */
	public String readPassword()
	{
		if (!_file.isFile())
			return null;
		try
		{
			String text = new String(Files.readAllBytes(_file.toPath()), StandardCharsets.UTF_8).trim();
			return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
		}
		catch (IOException | IllegalArgumentException e)
		{
			System.out.println("PasswordFileEditor: cannot read " + _file + " " + e);
			return null;
		}
	}

	public boolean writePassword(String password)
	{
		try
		{
			if (_file.getParentFile() != null)
				_file.getParentFile().mkdirs();
			Files.write(_file.toPath(), Base64.getEncoder().encode(password.getBytes(StandardCharsets.UTF_8)));
			try
			{
				Files.setPosixFilePermissions(_file.toPath(),
					EnumSet.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE));
			}
			catch (UnsupportedOperationException e)
			{
				_file.setReadable(false, false);
				_file.setReadable(true, true);
			}
			return true;
		}
		catch (IOException e)
		{
			System.out.println("PasswordFileEditor: cannot write " + _file + " " + e);
			return false;
		}
	}

	/** The dialog that asks for the new password; not yet shown. */
	public EnterPasswordDialog createDialog()
	{
		return new EnterPasswordDialog(_owner, readPassword());
	}

	/** Shows the dialog and stores the new password when the user confirmed it. */
	public boolean changePassword()
	{
		EnterPasswordDialog dialog = createDialog();
		dialog.setVisible(true);
		boolean ok = dialog.succeeded && writePassword(dialog.getNewPassword());
		dialog.dispose();
		return ok;
	}

	/**
	 * Asks for the new password twice. When a password is already set, OK first asks for it in
	 * an EnterOriginalPasswordDialog.
	 */
	public static class EnterPasswordDialog extends JDialog
	{
		boolean succeeded = false;
		final String currentPassword;
		final JPasswordField newPassword = new JPasswordField(20);
		final JPasswordField confirmPassword = new JPasswordField(20);
		final JLabel message = new JLabel(" ");
		EnterOriginalPasswordDialog originalDialog;

		public EnterPasswordDialog(Frame owner, String currentPassword)
		{
			super(owner, "Change Password", true);
			this.currentPassword = currentPassword;
			JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
			fields.add(new JLabel("New password:"));
			fields.add(newPassword);
			fields.add(new JLabel("Confirm password:"));
			fields.add(confirmPassword);
			JButton ok = new JButton("OK");
			ok.addActionListener(new EnterPasswordOkListener(this));
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(new EnterPasswordCancelListener(this));
			JPanel buttons = new JPanel();
			buttons.add(ok);
			buttons.add(cancel);
			getContentPane().add(fields, BorderLayout.NORTH);
			getContentPane().add(message, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			getRootPane().setDefaultButton(ok);
			pack();
			setLocationRelativeTo(owner);
		}

		public boolean isSucceeded()
		{
			return succeeded;
		}

		public String getNewPassword()
		{
			return new String(newPassword.getPassword());
		}

		public String getMessage()
		{
			return message.getText();
		}

		public EnterOriginalPasswordDialog getOriginalDialog()
		{
			if (originalDialog == null)
				originalDialog = new EnterOriginalPasswordDialog(this);
			return originalDialog;
		}

		/**
		 * True when the two new entries match and are not empty and, if a password is set, the
		 * old one was given correctly.
		 */
		boolean verify()
		{
			String p1 = getNewPassword();
			if (p1.isEmpty())
			{
				message.setText("Enter a new password");
				return false;
			}
			if (!p1.equals(new String(confirmPassword.getPassword())))
			{
				message.setText("The passwords do not match");
				return false;
			}
			if (currentPassword == null || currentPassword.isEmpty())
				return true;
			EnterOriginalPasswordDialog original = getOriginalDialog();
			if (!original.succeeded)
				original.setVisible(true);
			if (!original.succeeded)
				message.setText("The old password was not given");
			return original.succeeded;
		}

		/** Asks for the password set now; after maxTries wrong entries it refuses. */
		public static class EnterOriginalPasswordDialog extends JDialog
		{
			boolean succeeded = false;
			int tries = 0;
			int maxTries = 3;
			final JPasswordField orignalPassword = new JPasswordField(20);
			final EnterPasswordDialog owner;

			public EnterOriginalPasswordDialog(EnterPasswordDialog owner)
			{
				super(owner, "Enter Old Password", true);
				this.owner = owner;
				JPanel fields = new JPanel();
				fields.add(new JLabel("Old password:"));
				fields.add(orignalPassword);
				JButton ok = new JButton("OK");
				ok.addActionListener(new EnterOriginalPasswordOkListener(this));
				JButton cancel = new JButton("Cancel");
				cancel.addActionListener(new EnterOriginalPasswordCancelListener(this));
				JPanel buttons = new JPanel();
				buttons.add(ok);
				buttons.add(cancel);
				getContentPane().add(fields, BorderLayout.CENTER);
				getContentPane().add(buttons, BorderLayout.SOUTH);
				getRootPane().setDefaultButton(ok);
				pack();
				setLocationRelativeTo(owner);
			}

			public boolean isSucceeded()
			{
				return succeeded;
			}
		}
	}
}
