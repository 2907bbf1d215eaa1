/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two hex digits, so the result is
 * 32 characters.
 */
package com.pelsarel.utils;

import java.security.MessageDigest;

public class MD5Encrypt {

	/** The lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked lookup and encoding failures become an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
