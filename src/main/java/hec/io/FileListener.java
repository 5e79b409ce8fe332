package hec.io;

import java.io.File;

/** Told when a watched file changes. */
public interface FileListener {
	void fileChanged(File file);
}
