package hec.io;

import java.io.Serializable;

/**
 * A word a log line must start with and the kind of message it makes:
 * 0 error, 1 warning, 2 information.
 */
public class MessageFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int ERROR = 0;
	public static final int WARNING = 1;
	public static final int INFO = 2;

	private final String _word;
	private final int _type;

	public MessageFilter(String word, int type) {
		_word = word;
		_type = type;
	}

	public String getWord() { return _word; }
	public int getType() { return _type; }
}
