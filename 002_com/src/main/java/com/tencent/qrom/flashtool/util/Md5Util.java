/*
 * Computes MD5 digests of a string's bytes or of a file's contents, rendered as 32 lowercase hex
 * characters. Failures return null.
 */
package com.tencent.qrom.flashtool.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {
	public static boolean enabled = false;
	private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public Md5Util() {
		super();
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);

		for(int index = 0; index < bytes.length; ++index) {
			// Masking with 240 before the shift keeps a signed byte from sign-extending, so each
			// nibble indexes 0 to 15. For example, byte 0xA5 gives "a5".
			builder.append(hexDigits[(bytes[index] & 240) >>> 4]);
			builder.append(hexDigits[bytes[index] & 15]);
		}

		return builder.toString();
	}

	private static byte[] md5Bytes(byte[] input) {
		byte[] digest = null;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(input);
			digest = messageDigest.digest();
		} catch (Exception e) {
			;
		}

		return digest;
	}

	public static final String md5Text(String text) {
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		byte[] digest = md5Bytes(text.getBytes());
		String result;
		if (digest != null) {
			result = toHex(digest);
		} else {
			result = null;
		}

		return result;
	}

	public static final String md5File(String path) {
		byte[] buffer = new byte[1024];

		String result;
		try {
			InputStream stream = new FileInputStream(path);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			while(true) {
				int read = stream.read(buffer);
				// Reading stops at end of file and the digest is returned. Any I/O or algorithm
				// error returns null instead.
				if (read <= 0) {
					stream.close();
					result = toHex(messageDigest.digest());
					break;
				}

				messageDigest.update(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
