/*
 * Computes lowercase hex MD5 digests and percent-encodes strings, with both paths writing into one
 * static StringBuilder that each method empties before use. The result is built from the buffer's
 * contents when the method returns.
 */
package co.talrolor.makemyplate.gravatar;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class GravatarEncoder {
	private static final StringBuilder buffer = new StringBuilder();

	/**
	 * Or-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last two, so byte
	 * 0x0A becomes "10a" and then "0a". Integer.toHexString gives lowercase.
	 */
	private static String toHex(byte[] bytes) {
		buffer.setLength(0);
		for (byte b : bytes) {
			buffer.append(Integer.toHexString(0x100 | b & 0xFF).substring(1, 3));
		}
		return buffer.toString();
	}

	static String md5(String s) {
		try {
			MessageDigest instance = MessageDigest.getInstance("MD5");
			instance.reset();
			return toHex(instance.digest(s.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException ignored) {
		} catch (UnsupportedEncodingException ignored) {
		}
		// If MD5 or UTF-8 is unavailable, the input comes back unchanged rather than hashed.
		return s;
	}

	static String urlEncode(String s) {
		buffer.setLength(0);
		for(char ch : s.toCharArray()) {
			if (needsEncoding(ch)) {
				// Each UTF-8 byte as two digits, e.g. ' ' (32) -> 32/16=2, 32%16=0 -> "%20".
				for (byte b : String.valueOf(ch).getBytes(Charset.forName("UTF-8"))) {
					buffer.append('%');
					buffer.append(toHexDigit((b & 0xFF) / 16));
					buffer.append(toHexDigit((b & 0xFF) % 16));
				}
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}
	/**
	 * Maps 0 to 15 onto uppercase digits, e.g. 11 gives 'A' + 1 = 'B'.
	 */
	private static char toHexDigit(int d) {
		return (char)(d < 10
				? '0' + d
				: 'A' + d - 10);
	}

	/**
	 * Marks every character at or above 0x80 and each listed ASCII symbol; letters, digits and
	 * other ASCII pass through unchanged.
	 */
	private static boolean needsEncoding(final char ch) {
		return ch >= 0x80 || ch < 0 || " %$&+,/:;=?@<>#%".indexOf(ch) >= 0;
	}
}
