/*
 * Shrinks a photo in two stages and writes it as JPEG. getimage reads only the bounds, then picks
 * the smallest integer sample size that fits the long side within 800 and the short side within
 * 480. It decodes with that size and hands the bitmap to saveimage. saveimage lowers JPEG quality
 * in steps of 10 until the output is at most 100 KB or quality reaches 10, then writes the bytes.
 * If the source cannot be read, getimage returns without writing anything.
 */
package com.syvofen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按比例缩小到约 800x480，再压缩到 100KB 以内，保存为 JPEG
 */
public class ImageUtil {
	private static final float MAX_HEIGHT = 800f;
	private static final float MAX_WIDTH = 480f;
	private static final int MAX_KB = 100;

	/**
	 * 压缩 srcPath 的图片并保存到 destPath (destDir 不存在时创建)
	 */
	public static void getimage(String srcPath, String destPath, String destDir) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 先只读取图片尺寸
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		if (w <= 0 || h <= 0) {
			return;
		}
		// 计算缩放比例：长边不超过 800，短边不超过 480
		int be = 1;
		// Example: 3264x2448 needs be=6, since 3264/5=652 fits but 2448/5=489 exceeds 480, while
		// 2448/6=408 fits. The decoder may round inSampleSize down to a power of two.
		while (Math.max(w, h) / be > MAX_HEIGHT || Math.min(w, h) / be > MAX_WIDTH) {
			be++;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			return;
		}
		saveimage(bitmap, destPath, destDir);
		// Recycled after saving, since saveimage has already turned the pixels into compressed
		// bytes.
		bitmap.recycle();
	}

	/**
	 * 把图片压缩到 100KB 以内，保存到 destPath (destDir 不存在时创建)
	 */
	public static void saveimage(Bitmap bitmap, String destPath, String destDir) {
		// 质量压缩到 100KB 以内
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Size is counted in whole KB, so 102399 bytes counts as 99 and stops the loop. There are
		// at most nine retries, at quality 90 down to 10. The last result is written even if it is
		// still over 100 KB.
		while (baos.size() / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(destPath);
			baos.writeTo(fos);
		} catch (IOException e) {
			// Write errors are only printed; the caller gets no signal.
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
