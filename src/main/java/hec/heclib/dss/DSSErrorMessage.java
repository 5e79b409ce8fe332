package hec.heclib.dss;

import java.io.Serializable;

/** The last severe error of the DSS library: its number, the file and the message. */
public class DSSErrorMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public int errorNumber;
	public String dssFileName;
	public String errorMessage;

	public DSSErrorMessage() {
	}

	public DSSErrorMessage(int errorNumber, String dssFileName, String errorMessage) {
		this.errorNumber = errorNumber;
		this.dssFileName = dssFileName;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return errorNumber == 0 ? "" : "DSS error " + errorNumber + " (" + dssFileName + "): " + errorMessage;
	}
}
