/*
 * Registered as a content observer, it reacts to each change by reading the body of the newest
 * inbox message. If the body contains a standalone run of 4 to 6 digits, the first such run is
 * written into the given EditText on the UI thread. The handler passed to the constructor decides
 * which thread onChange runs on.
 */
package com.syvofen.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，收到验证码短信后自动填入输入框
 */
public class SmsContent extends ContentObserver {
	private Activity activity;
	private EditText verifyText;

	public SmsContent(Activity activity, Handler handler, EditText verifyText) {
		super(handler);
		this.activity = activity;
		this.verifyText = verifyText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// 读取最新一条收到的短信
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		String body = null;
		try {
			if (cursor.moveToFirst()) {
				body = cursor.getString(cursor.getColumnIndex("body"));
			}
		} finally {
			cursor.close();
		}
		if (body == null) {
			return;
		}
		// 取第一段 4-6 位数字作为验证码
		Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
		if (m.find()) {
			final String code = m.group();
			// runOnUiThread is needed because onChange may run off the UI thread, depending on the
			// handler.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					verifyText.setText(code);
				}
			});
		}
	}
}
