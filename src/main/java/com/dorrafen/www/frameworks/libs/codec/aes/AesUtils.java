/*
 * Encrypts and decrypts strings with AES, using UTF-8 for text and Base64 for the transport form.
 * aes and deaes wrap the byte-level encrypt and decrypt. Those two build their cipher from the raw
 * key bytes through getAlgorithm1. Checked failures are printed and turned into a null result.
 */
package com.dorrafen.www.frameworks.libs.codec.aes;

import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	private static final String ALGORITHM_AES = "AES";
	private static final String CHARSET = "utf-8";

	public static String aes(String key, String content) {
		byte[] data = encrypt(key, content);
		// Base64.DEFAULT inserts line breaks into long output, and deaes decodes with the same
		// flag.
		return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT);
	}

	public static String deaes(String key, String content) {
		String result = null;
		try {
			// A malformed Base64 input throws IllegalArgumentException, which this method does not
			// catch.
			byte[] data = decrypt(key, Base64.decode(content, Base64.DEFAULT));
			if (data != null) {
				result = new String(data, CHARSET);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encrypt(String key, String encStr) {
		byte[] result = null;
		try {
			Cipher cipher = getAlgorithm1(key, CHARSET, ALGORITHM_AES, Cipher.ENCRYPT_MODE);
			// A null key or content throws inside the try, so the result is null.
			result = cipher.doFinal(encStr.getBytes(CHARSET));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] decrypt(String key, byte[] encData) {
		byte[] result = null;
		try {
			Cipher cipher = getAlgorithm1(key, CHARSET, ALGORITHM_AES, Cipher.DECRYPT_MODE);
			result = cipher.doFinal(encData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Derives a 128-bit key from a SHA1PRNG seeded with the key bytes, then sets up CBC with PKCS5
	 * padding and an IV one block long whose bytes are all zero.
	 */
	private static Cipher getAlgorithm(String key, String encoding, String algorithm, int opMode) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
		SecureRandom secureRandom;
		if (Build.VERSION.SDK_INT >= 17) {
			secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		}
		secureRandom.setSeed(key.getBytes(encoding));
		kgen.init(128, secureRandom);

		SecretKey secretKey = kgen.generateKey();
		SecretKeySpec keyspec = new SecretKeySpec(secretKey.getEncoded(), algorithm);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(opMode, keyspec, new IvParameterSpec(new byte[cipher.getBlockSize()]));// 使用CBC模式，需要一个向量iv

		return cipher;
	}

	private static Cipher getAlgorithm1(String key, String encoding, String algorithm, int opMode) throws Exception {
		// The key's UTF-8 bytes are used directly, so their length must be 16, 24 or 32; any other
		// length makes init fail and callers get null.
		SecretKey keyspec = new SecretKeySpec(key.getBytes(encoding), algorithm);
		// The bare "AES" name selects the provider's default mode and padding, and no IV is
		// supplied.
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(opMode, keyspec);
		return cipher;
	}
}
