/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 lowercase hex characters. Any
 * failure is printed and yields null.
 */
package com.lorlator.caller.util;

import java.security.MessageDigest;

public class Md5Util {

	final static char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public final static String md5Hex(String source) {
		String ret = null;
		try {
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			byte[] sourceBytes = source.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(sourceBytes);
			final byte[] digestBytes = messageDigest.digest();
			char[] destChars = new char[digestBytes.length * 2];
			int byteIndex = 0, charIndex = 0;
			while (byteIndex < digestBytes.length) {
				byte b = digestBytes[byteIndex++];
				// The byte is sign-extended to int before >>>, so the mask keeps only the high
				// nibble. For example, byte 0xAB (-85) gives index 10 'a', then 0xAB & 0xf gives
				// 11 'b'.
				destChars[charIndex++] = HEX_CHARS[b >>> 4 & 0xf];
				destChars[charIndex++] = HEX_CHARS[b & 0xf];
			}
			ret = new String(destChars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
