package rma.lang;

/**
 * Something that keeps a "modified since last save" flag.
 */
public interface Modifiable
{
	boolean isModified();

	void setModified(boolean modified);
}
