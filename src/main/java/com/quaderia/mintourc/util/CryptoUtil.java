/*
 * Produces MD5 hex digests and applies a reversible per-character shift by SHIFT in either
 * direction.
 */
package com.quaderia.mintourc.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码的MD5摘要，以及保存到本地时对密码的移位变换（shiftForward与shiftBackward互逆）
 */
public class CryptoUtil {

	private static final int SHIFT = 7;

	/**
	 * @return 32位小写十六进制的MD5值
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String shiftForward(String text) {
		return shift(text, SHIFT);
	}

	public static String shiftBackward(String text) {
		return shift(text, -SHIFT);
	}

	private static String shift(String text, int offset) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char) (chars[i] + offset);
		return new String(chars);
	}
}
