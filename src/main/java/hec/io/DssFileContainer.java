package hec.io;

import java.io.Serializable;

/** A whole file kept as one DSS record: its name, the record identifier and the bytes. */
public class DssFileContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public DSSIdentifier identifier;
	public String fileName;
	public byte[] contents;

	public DssFileContainer() {
	}
}
