/*
 * Declares the program's local file operations, handing files out as HecFile objects and covering
 * filtered, optionally recursive folder listing, directory creation and deletion, and the
 * user-preferences file.
 */
package hec.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * The program's local file services.
 */
public interface FileManager {
	HecFile getFile(String pathName);

	HecFile getFile(String pathName, boolean createParents);

	boolean fileExists(String fileName);

	int getFileCount(String folderName);

	List<String> list(String folderName, FilenameFilter filter);

	List<String> list(String folderName, FilenameFilter filter, boolean recurse);

	boolean createDirectory(String pathName);

	HecFile getUserPreferencesFile(String prefFileName);

	boolean deleteDirectory(File directory);
}
