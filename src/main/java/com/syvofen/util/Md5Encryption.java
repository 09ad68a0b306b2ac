/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as uppercase hex, two
 * characters per byte.
 */
package com.syvofen.util;

import java.security.MessageDigest;

/**
 * MD5 加密，返回 32 位十六进制字符串 (大写)
 */
public class Md5Encryption {

	public static String MD5(String s) {
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(s.getBytes("UTF-8"));
			for (byte b : digest) {
				// Masking with 0xff maps negative bytes into 0-255, so -1 prints as FF.
				sb.append(String.format("%02X", b & 0xff));
			}
		} catch (Exception e) {
			// MD5 和 UTF-8 总是可用
			e.printStackTrace();
		}
		return sb.toString();
	}
}
