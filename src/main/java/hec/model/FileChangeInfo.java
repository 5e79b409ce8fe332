/*
 * An immutable record of one file change, a path plus a type. Its equals and hashCode use both, so
 * a repeated change of the same kind to the same path counts once in a set.
 */
package hec.model;

import java.io.Serializable;
import java.util.Objects;

/** A change to a watched file, kept for a user until it is asked for. */
public class FileChangeInfo implements Serializable
{
	public enum FileChangeType
	{
		FileCreated, FileDeleted, FileChanged
	}

	private final String _path;
	private final FileChangeType _type;

	public FileChangeInfo(String path, FileChangeType type)
	{
		_path = path;
		_type = type;
	}

	public String getPath()
	{
		return _path;
	}

	public FileChangeType getType()
	{
		return _type;
	}

	@Override
	public boolean equals(Object o)
	{
		// Paths are compared exactly, with case mattering, and two null paths are equal.
		return o instanceof FileChangeInfo && Objects.equals(_path, ((FileChangeInfo) o)._path)
				&& _type == ((FileChangeInfo) o)._type;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_path, _type);
	}

	@Override
	public String toString()
	{
		return _type + " " + _path;
	}
}
