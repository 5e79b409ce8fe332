package hec.appInterface;

import hec.io.FileLock;
import hec.io.Identifier;

import java.util.List;

/**
 * Opens, creates and locks files, on this machine or through a server's file manager.
 */
public interface FileOpener
{
	/** The identifier to read or write the file through; null when it cannot be opened. */
	Identifier openFile(Identifier id, boolean write);

	/** Creates the file; null on failure. */
	Identifier createFile(Identifier fileID);

	boolean lockFile(Identifier id, FileLock lockInfo);

	boolean unlockFile(Identifier id, FileLock lockInfo);

	/** Identifiers of the files in a folder. */
	List getFileList(String dirPath, String dirName);

	/** Identifiers of the drives (file system roots). */
	List getDriveList();
}
