/*
 * Reads a whole file into memory and returns it as Base64 text. Base64.DEFAULT breaks the output
 * into lines.
 */
package com.syvofen.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * 把图片文件编码成 Base64 文本，用于上传
 */
public class FiletoStringAndStringtoFile {

	// 读取文件内容并进行 Base64 编码
	public static String readStream(String path) throws Exception {
		FileInputStream in = new FileInputStream(path);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} finally {
			// Closed in finally, so a read error does not leave the file open; the exception
			// passes up to the caller.
			in.close();
		}
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}
}
