/*
 * Downloads the package at an update record's address into a directory, on the calling thread,
 * while driving a progress dialog. getFileFromServer opens the connection with timeouts and
 * rejects any status other than 200 with an IOException. It then sizes the dialog from the content
 * length, streams the body to the file and returns it. The connection is disconnected on every
 * exit.
 */
package com.syvofen.util;

import android.app.ProgressDialog;

import com.syvofen.model.UpdataInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包
 */
public class DownLoadManager {

	/**
	 * 把 info 的 url 下载到 dir 目录 (文件名取自 URL)，边下载边更新进度框
	 */
	public static File getFileFromServer(UpdataInfo info, ProgressDialog pd, File dir) throws Exception {
		URL url = new URL(info.getUrl());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载失败: http " + code);
			}
			// The dialog maximum is in bytes, the same unit as the running total passed to
			// setProgress below.
			pd.setMax(conn.getContentLength());
			// 文件名取 URL 路径的最后一段
			String name = url.getPath();
			// Example: the path /files/app.apk gives "app.apk". A path ending in "/" gives an
			// empty name and falls back to apkname + ".apk".
			name = name.substring(name.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = info.getApkname() + ".apk";
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, name);
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				int total = 0;
				// Progress is the running byte total. With 4096-byte reads, a 10000-byte file
				// reports 4096, 8192 and then 10000.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					pd.setProgress(total);
				}
			} finally {
				// Closing in finally keeps the file and stream from staying open when a read or
				// write throws; the exception still reaches the caller.
				fos.close();
				is.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
