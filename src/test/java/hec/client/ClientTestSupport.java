package hec.client;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/** Shared set-up of the client tests: settings in a temporary folder, windows closed after. */
public final class ClientTestSupport
{
	private ClientTestSupport()
	{
	}

	/** A ClientApp whose settings live in a new temporary folder. */
	public static ClientApp newApp(String appType) throws Exception
	{
		File dir = Files.createTempDirectory("hecprops").toFile();
		System.setProperty("hec.prefs.dir", dir.getPath());
		ClientApp.setWorkspace(null);
		ClientApp.setFrame(null);
		return new ClientApp(appType);
	}

	public static void disposeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		ClientApp.setWorkspace(null);
		ClientApp.setFrame(null);
	}
}
