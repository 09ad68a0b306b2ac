/*
 * Shows a list of notices fetched from a web service. onCreate binds the views and, if Tools
 * reports a network, opens a progress dialog and fetches the URL on a background thread. That
 * thread posts the response string to handler as message 100. handler runs on the main thread,
 * turns a JSON reply into Title/CreateTime maps for NoticeListViewAdapter and closes the dialog; a
 * reply that does not begin with { or [ only shows a toast.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvofen.adapter.NoticeListViewAdapter;
import com.syvofen.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity {
	private Button back_btn;
	private ListView notice_list;
	private NoticeListViewAdapter adapter;
	private String url = "http://appservice.example/shippersinformationservice.aspx?cmd=GetNewsByType";
	private ProgressDialog dialog = null;
	/**
	 * Rows for the adapter, one map per notice with keys Title and CreateTime; handleMessage
	 * appends to it without clearing it first.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		findview();
		getURLData();
	}

	private void findview() {
		notice_list = (ListView) findViewById(R.id.notice_list);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views. dialog is assigned before the worker thread starts, so it is set when a message
	 * arrives.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				// A reply such as an empty string or an HTML page fails this check and only shows
				// the no-data toast.
				if (!json.startsWith("{") && !json.startsWith("[")) {
					Toast.makeText(NoticeActivity.this, "当前没有数据，请稍后再试...", Toast.LENGTH_SHORT).show();
				} else {
					JSONArray jsonArray = Tools.getJsonArray(json);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						HashMap<String, Object> hashMapmap = new HashMap<String, Object>();
						hashMapmap.put("Title", jsonObject.getString("Title"));
						hashMapmap.put("CreateTime",
								jsonObject.getString("CreateTime"));
						map.add(hashMapmap);
					}
					adapter = new NoticeListViewAdapter(NoticeActivity.this, map);
					notice_list.setAdapter(adapter);
				}
				// Reached on both branches, but skipped if a JSONException is thrown above, e.g.
				// when an element lacks Title or CreateTime.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		};
	};

	private void getURLData() {
		if (Tools.getNetWork(this)) {
			dialog = Tools.getDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String jsonStr = Tools.getURLData(url);
					handler.sendMessage(handler.obtainMessage(100, jsonStr));
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
