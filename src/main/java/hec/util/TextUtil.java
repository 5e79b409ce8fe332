package hec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Text helpers: split/join on a literal delimiter, and gzip+base64 compression of text. */
public final class TextUtil {
	private TextUtil() {
	}

	/** Splits on the literal delimiter, keeping empty pieces ("a:" gives "a" and ""). */
	public static String[] split(String text, String delimiter) {
		if (text == null) return new String[0];
		return text.split(Pattern.quote(delimiter), -1);
	}

	public static String join(String delimiter, String[] pieces) {
		return pieces == null ? "" : String.join(delimiter, pieces);
	}

	/** Compresses the text; the only encoding is "base64" (gzip, then base64). */
	public static String compress(String text, String encoding) throws IOException {
		checkEncoding(encoding);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static String uncompress(String text, String encoding) throws IOException {
		checkEncoding(encoding);
		byte[] data;
		try {
			data = Base64.getDecoder().decode(text.trim());
		} catch (IllegalArgumentException e) {
			throw new IOException("Not base64 text", e);
		}
		try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return new String(gz.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void checkEncoding(String encoding) throws IOException {
		if (!"base64".equalsIgnoreCase(encoding)) throw new IOException("Unsupported encoding " + encoding);
	}
}
