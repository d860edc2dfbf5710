/*
 * MD5 hashing for request signatures, such as the order sign that PurchaseChannel sends.
 */
package com.gl.billing.tools;

import java.security.MessageDigest;

public class crypto {
	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Masking with 0xff keeps each byte in 0..255, so -1 prints as ff.
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
