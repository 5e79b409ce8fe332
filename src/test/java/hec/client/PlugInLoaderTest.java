/*
 * Runs loadPlugIns over a PLUGINS list naming one real folder and one absent folder. The real
 * folder holds a good jar, a jar naming a class that cannot be loaded, a jar without MainClass and
 * a text file. Only the good jar's two mains are expected to run, and the other entries must not
 * stop the load.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** A1: plug-in jars in the PLUGINS folder have each of their manifest's main classes run. */
public class PlugInLoaderTest
{
	/**
	 * ProbeA adds 1 and ProbeB adds 10, so a total of 11 shows each ran once and that notes.txt's
	 * ProbeA line was not run (that would give 12).
	 */
	static int runs = 0;

	public static class ProbeA
	{
		public static void main(String[] args)
		{
			runs += 1;
		}
	}

	public static class ProbeB
	{
		public static void main(String[] args)
		{
			runs += 10;
		}
	}

	/**
	 * Writes a zip holding only a manifest entry; no class files are needed because the probes are
	 * on the test class path.
	 */
	private static void jar(File f, String manifest) throws Exception
	{
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f)))
		{
			z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			z.write(manifest.getBytes(StandardCharsets.UTF_8));
			z.closeEntry();
		}
	}

	@Test
	public void runsEveryMainClassOfEveryJar() throws Exception
	{
		File dir = Files.createTempDirectory("plugins").toFile();
		jar(new File(dir, "one.jar"), "Manifest-Version: 1.0\nMainClass: hec.client.PlugInLoaderTest$ProbeA, hec.client.PlugInLoaderTest$ProbeB\n");
		jar(new File(dir, "missing.jar"), "Manifest-Version: 1.0\nMainClass: no.such.Plugin\n");
		jar(new File(dir, "none.jar"), "Manifest-Version: 1.0\n");
		Files.write(new File(dir, "notes.txt").toPath(), "MainClass: hec.client.PlugInLoaderTest$ProbeA".getBytes());
		String old = System.getProperty("PLUGINS");
		// Two folders joined by the platform path separator, the second of which does not exist.
		System.setProperty("PLUGINS", dir.getPath() + File.pathSeparator + new File(dir, "absent").getPath());
		try
		{
			runs = 0;
			PlugInLoader.loadPlugIns();
			assertEquals(11, runs);
		}
		finally
		{
			if (old == null)
				System.clearProperty("PLUGINS");
			else
				System.setProperty("PLUGINS", old);
		}
	}
}
