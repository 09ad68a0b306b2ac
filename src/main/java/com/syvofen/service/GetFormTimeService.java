/*
 * Polls for the current user's push messages once a minute on a background thread, and reports
 * each result as a broadcast limited to this app's package. onStartCommand starts the loop only if
 * running is false. getPush reads the user id from the "LoginActivity" preferences, fetches the
 * list through Tools.getURLData and picks HAVE_DATA or NO_HAVE_DATA. onDestroy clears running and
 * interrupts the thread to stop the loop.
 */
package com.syvofen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.syvofen.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 定时查询推送消息：每隔一段时间取一次当前用户的推送列表，
 * 有消息时发广播 "HAVE_DATA"（extra "result" 为数组文本），否则发 "NO_HAVE_DATA"。
 */
public class GetFormTimeService extends Service {
	private static final long INTERVAL = 60 * 1000;// 查询间隔 60 秒
	private String push_url = "http://appservice.example/shipperspushservice.aspx?cmd=GetAppPushUsersJson&userid=";
	/**
	 * volatile because the polling thread reads it while the main thread sets it in onStartCommand
	 * and onDestroy.
	 */
	private volatile boolean running = false;
	private Thread thread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 多次 startService 只开一个线程
		if (!running) {
			running = true;
			thread = new Thread() {
				@Override
				public void run() {
					while (running) {
						// Fetches first and then sleeps, so the first poll happens at once. An
						// interrupt during the sleep ends the loop immediately.
						getPush();
						try {
							Thread.sleep(INTERVAL);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
			};
			thread.start();
		}
		// START_STICKY lets the system restart a killed service; onStartCommand then runs again
		// and starts a new loop.
		return START_STICKY;
	}

	// 取一次推送列表并广播结果
	private void getPush() {
		SharedPreferences share = getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		// Read on every poll, so a change of logged-in user takes effect on the next round.
		String userid = share.getString("Id", "");
		String result = Tools.getURLData(push_url + userid);
		Intent intent;
		if (isArrayWithData(result)) {
			intent = new Intent("HAVE_DATA");
			intent.putExtra("result", result.trim());
		} else {
			intent = new Intent("NO_HAVE_DATA");
		}
		// setPackage keeps the broadcast inside this app.
		intent.setPackage(getPackageName());
		// Skips the broadcast if onDestroy ran during the network call.
		if (running) {
			sendBroadcast(intent);
		}
	}

	// 是否为非空的 JSON 数组
	private boolean isArrayWithData(String json) {
		// A null result from a failed request, text that is not an array, and an empty "[]" all
		// count as no data.
		if (json == null || !json.trim().startsWith("[")) {
			return false;
		}
		try {
			return new JSONArray(json.trim()).length() > 0;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
		super.onDestroy();
	}
}
