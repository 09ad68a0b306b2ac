/*
 * Collects network, dialog, HTTP, JSON and input-format helpers. Every HTTP helper goes through
 * request, which sends a GET when body is null and a form POST otherwise. Before sending, asciiUrl
 * percent-encodes spaces and non-ASCII characters in the address. request returns the body as
 * UTF-8 text, or null on a non-2xx status or any exception. The public wrappers differ only in the
 * body they build with encode and in how they pass null on; reqByPost turns it into "".
 */
package com.syvofen.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 工具类：网络状态、加载框、HTTP 请求 (GET/POST)、JSON 数组解析和输入校验。
 * 网络请求只在子线程调用，失败时返回 null。
 */
public class Tools {
	private static final String TAG = "Tools";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * 当前是否有可用网络
	 */
	public static boolean getNetWork(Context ctx) {
		// A missing service and a missing or disconnected active network both count as offline.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 显示一个"正在加载..."的进度框，返回时已经显示
	 */
	public static ProgressDialog getDialog(Context ctx) {
		ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("正在加载...");
		// Touches outside do not close the dialog, so the caller must dismiss the one returned.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * GET 请求，返回内容；连接不到服务器返回 null
	 */
	public static String getURLData(String url) {
		return request(url, null);
	}

	/**
	 * 同 getURLData
	 */
	public static String readParse(String url) {
		return request(url, null);
	}

	/**
	 * POST 请求 (参数在 URL 里，请求体为空)；失败返回 ""，调用方直接解析 JSON
	 */
	public static String reqByPost(String url) {
		// An empty body still makes request send a POST, with Content-Length 0.
		String str = request(url, "");
		return str == null ? "" : str;
	}

	/**
	 * 上传车辆照片 (表单字段 carUrl)
	 */
	public static String getCarValue(String url, String img) {
		// encode turns the Base64 image text into a form value, so +, / and = become %2B, %2F and
		// %3D. They are then not read as spaces or separators.
		return request(url, "carUrl=" + encode(img));
	}

	/**
	 * 上传司机照片 (表单字段 driverUrl)
	 */
	public static String getDriverValue(String url, String img) {
		return request(url, "driverUrl=" + encode(img));
	}

	/**
	 * 上传证件：营业执照、税务登记证、组织机构代码证、道路运输经营许可证
	 */
	public static String getStringValue(String url, String business, String tax, String organ, String operate) {
		return request(url, "business=" + encode(business) + "&tax=" + encode(tax)
				+ "&organ=" + encode(organ) + "&operate=" + encode(operate));
	}

	/**
	 * 解析 JSON 数组文本；解析不了返回空数组
	 */
	public static JSONArray getJsonArray(String text) {
		if (text != null) {
			try {
				// Surrounding whitespace is trimmed first. Null and malformed text both give an
				// empty array, so callers can loop over the result without null checks.
				return new JSONArray(text.trim());
			} catch (JSONException e) {
				Log.w(TAG, "not a json array: " + text);
			}
		}
		return new JSONArray();
	}

	/**
	 * 手机号格式 (11位, 1[3-9]开头)
	 */
	public static boolean isMobileNO(String mobiles) {
		// Example: 13812345678 matches. 12812345678 fails on the second digit, and any 10-digit
		// number fails on length.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 身份证号格式 (15位或18位, 末位可为X)
	 */
	public static boolean isCardNO(String card) {
		// Only length and digits are checked, not the date or the check digit. An 18-digit number
		// may end in x or X.
		return card != null && Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", card);
	}

	/**
	 * UTF-8 转码
	 */
	public static String getEncoderString(String str) throws UnsupportedEncodingException {
		// Throws if str is null, unlike encode, which maps null to an empty value.
		return URLEncoder.encode(str, "utf-8");
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	// 表单字段转码
	private static String encode(String value) {
		try {
			// Null becomes "", so a missing field is sent as an empty value instead of throwing.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 把 URL 中的非 ASCII 字符和空格按 UTF-8 转成 %XX，已转码的 %XX 不变
	 */
	private static String asciiUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// An existing %XX escape is copied unchanged, so addresses that are already encoded
			// are not encoded twice. A lone % falls through to the branch below and becomes %25.
			if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
				sb.append(c);
			} else if (c <= ' ' || c >= 127 || c == '%') {
				int end = i + 1;
				// 代理对一起转码
				if (Character.isHighSurrogate(c) && end < url.length()) {
					end++;
				}
				try {
					byte[] bytes = url.substring(i, end).getBytes("UTF-8");
					for (byte b : bytes) {
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
				} catch (UnsupportedEncodingException e) {
					// UTF-8 总是支持
				}
				// Moves past the chars just consumed; the loop's i++ then lands on the next
				// unhandled char.
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}

	/**
	 * body 为 null 时 GET，否则以表单 POST；返回 UTF-8 内容，失败返回 null
	 */
	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			// asciiUrl runs before new URL, so the request line carries only ASCII.
			conn = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			if (body == null) {
				conn.setRequestMethod("GET");
			} else {
				byte[] data = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Fixed-length streaming sends Content-Length and streams the body instead of
				// buffering it.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = conn.getResponseCode();
			// Any status outside 2xx returns null without reading the body.
			if (code < 200 || code >= 300) {
				Log.w(TAG, "http " + code + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			// The body is decoded as UTF-8, whatever charset the server declares.
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + url, e);
			return null;
		} finally {
			// disconnect runs on every path, including the early return for a bad status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
