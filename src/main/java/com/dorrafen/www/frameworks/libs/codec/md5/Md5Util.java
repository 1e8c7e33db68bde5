/*
 * Hashes the string's bytes in the given charset with MD5 and returns the digest as hex text,
 * wrapping any failure, including an unknown charset, in a checked exception.
 */
package com.dorrafen.www.frameworks.libs.codec.md5;

import java.security.MessageDigest;

public class Md5Util {
	/**
	 * 获取md5签名
	 */
	public static String md5String(String oriStr, String charset) throws Exception {
		try {
			byte[] toDigest = oriStr.getBytes(charset);
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(toDigest);
			String digest = new String(Hex.encodeHex(md.digest()));
			return digest;
		} catch (Exception e) {
			throw new Exception("获取签名失败", e);
		}
	}
}
