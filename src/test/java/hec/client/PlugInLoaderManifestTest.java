/*
 * Checks that PlugInLoader.loadPlugIns reads a MainClass attribute from a jar in the PLUGINS
 * folder, splits it into class names and runs each main in order. One jar has a hand-written
 * manifest using a comma, a space and a trailing semicolon as separators. The other jar's manifest
 * is written by java.util.jar.Manifest, which wraps lines longer than 72 bytes onto continuation
 * lines. The probe mains append to a shared static list, and the order of that list is what is
 * asserted.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C10: plug-in jars are read for "MainClass:" names, split on ",; ", and each main is run. */
class PlugInLoaderManifestTest {
	/**
	 * Static because the probe mains are static; it is cleared before each load.
	 */
	static final List<String> RUN = new ArrayList<>();

	public static class First {
		public static void main(String[] args) { RUN.add("first"); }
	}

	public static class Second {
		public static void main(String[] args) { RUN.add("second"); }
	}

	@TempDir
	Path dir;

	@Test
	void mainClassesOfTheManifestRun() throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir.resolve("p.jar").toFile()))) {
			zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			// After splitting on comma, semicolon and space, only the two class names should be
			// left.
			zip.write(("Manifest-Version: 1.0\nMainClass: hec.client.PlugInLoaderManifestTest$First, "
					+ "hec.client.PlugInLoaderManifestTest$Second;\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		assertBothMainsRun();
	}

	@Test
	void mainClassLineWrappedByTheJarToolRunsAll() throws Exception {
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// "MainClass: " plus both names exceeds 72 bytes, so Manifest writes it as a wrapped line.
		mf.getMainAttributes().putValue("MainClass", "hec.client.PlugInLoaderManifestTest$First, hec.client.PlugInLoaderManifestTest$Second");
		// The jar holds only the manifest; the probe classes come from the test class path.
		new JarOutputStream(new FileOutputStream(dir.resolve("w.jar").toFile()), mf).close();
		assertBothMainsRun();
	}

	/** Loads the plug-ins of the test folder: both mains run, in order. */
	private void assertBothMainsRun() {
		// PLUGINS is a JVM-wide system property, so its old value is restored or cleared
		// afterwards.
		String old = System.getProperty("PLUGINS");
		System.setProperty("PLUGINS", dir.toString());
		try {
			RUN.clear();
			PlugInLoader.loadPlugIns();
			assertEquals(List.of("first", "second"), RUN);
		} finally {
			if (old == null) System.clearProperty("PLUGINS"); else System.setProperty("PLUGINS", old);
		}
	}
}
