/*
 * Lets the user submit feedback text and shows the history of their feedback with any replies.
 * onCreate starts a FeedBackThread, which fetches the history and posts it to lghandler as message
 * 1. lghandler dismisses the progress dialog, parses the records into FeedBackInfo objects and
 * sets a new adapter. Sending URL-encodes the text through transCode into content and submits it
 * on a background thread. handler then reads the result, and on code 1 clears the input and starts
 * another FeedBackThread to reload the list.
 */
package com.syvofen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvofen.model.FeedBackInfo;
import com.syvofen.util.ToastUtil;
import com.syvofen.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFeedBackActivity extends Activity implements View.OnClickListener {

	ImageView back_btn;

	Button send;

	/**
	 * The history URL gets userid and apptype=2 appended for each fetch. The submit URL gets
	 * FbContent, UserId and AppType=2.
	 */
	private String replayBack_url = "http://appservice.example/shippersinformationservice.aspx?cmd=GetAppFeedbackJson", feedBack_url = "http://appservice.example/shippersinformationservice.aspx?cmd=AppFeedbackComplaint",
			userId;

	private EditText edit_text;

	/**
	 * Holds the URL-encoded text; transCode sets it before each send.
	 */
	private String content;

	private ProgressDialog dialog = null;

	private ListView feed_list;

	private FeedBackB2CAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feed);

		// Falls back to "" when no Id is stored.
		userId = getSharedPreferences("LoginActivity", MODE_PRIVATE).getString("Id", "");

		this.findview();

		// When online, lghandler dismisses this dialog once the history reply arrives.
		dialog = Tools.getDialog(this);

		if (Tools.getNetWork(this)) {
			new FeedBackThread().start();
		} else {
			dialog.dismiss();
			ToastUtil.ToastShowS("网络连接错误，请检查网络状态", getBaseContext());
		}
	}

	/** 根据ID寻找控件 */
	private void findview() {

		back_btn = (ImageView) findViewById(R.id.back_btn);
		send = (Button) findViewById(R.id.send);
		edit_text = (EditText) findViewById(R.id.edit_text);
		feed_list = (ListView) findViewById(R.id.feed_list);

		back_btn.setOnClickListener(this);
		send.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.send:

			// transCode must run first, because content is only filled there. Whitespace-only
			// input trims to "" and is caught by the check below.
			this.transCode();

			if (content.equals("")) {

				ToastUtil.ToastShowS("请说出您的宝贵意见", this);

			} else {

				if (Tools.getNetWork(this)) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							// content is already URL-encoded (for example "a b" becomes "a+b"), so
							// it goes into the query string as is.
							String jsonStr = Tools.getURLData(feedBack_url + "&FbContent=" + content + "&UserId=" + userId + "&AppType=2");

							handler.sendMessage(handler.obtainMessage(100, jsonStr));

						}
					}).start();

				} else {
					ToastUtil.ToastShowS("网络连接错误，请检查网络状态", getBaseContext());
				}

			}

			break;

		default:
			break;
		}

	}

	private void transCode() {

		try {
			// Trims before encoding, so leading and trailing spaces are never sent.
			content = URLEncoder.encode(edit_text.getText().toString().trim(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles submit replies without checking msg.what. On code 1 it resets the input and reloads
	 * the history; otherwise it shows the server's result text.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String json = (String) msg.obj;

			try {

				JSONObject jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("code");
				String state = jsonObject.getString("result");

				if (code == 1) { // 反馈成功

					edit_text.setText("");
					edit_text.setHint("请在此输入内容");

					// Reloads the history so the newly sent feedback appears in the list.
					new FeedBackThread().start();

				} else { // 失败

					ToastUtil.ToastShowS(state, NewFeedBackActivity.this);

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

	};

	Handler lghandler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// The dialog is dismissed before the reply is examined, so it closes whether the reply
			// is empty or not.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			switch (msg.what) {

			// 意见反馈
			case 1:

				// A null or empty reply leaves the current list and adapter unchanged.
				if (!TextUtils.isEmpty((String) msg.obj)) {

					JSONArray jsonArray = Tools.getJsonArray((String) msg.obj);

					ArrayList<FeedBackInfo> arrayList = new ArrayList<FeedBackInfo>();

					for (int i = 0; i < jsonArray.length(); i++) {

						// The try wraps each element, so a record with a missing key is skipped
						// while the others still load.
						try {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);

							FeedBackInfo info = new FeedBackInfo();

							info.setFbContent(jsonObject.getString("FbContent"));
							info.setReplyContent(jsonObject.getString("ReplyContent"));
							info.setId(jsonObject.getInt("Id"));
							info.setUserId(jsonObject.getInt("Id"));
							info.setCreatetime(jsonObject.getString("Createtime"));
							info.setStatus(jsonObject.getInt("Status"));

							arrayList.add(info);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					adapter = new FeedBackB2CAdapter(NewFeedBackActivity.this, arrayList);
					feed_list.setAdapter(adapter);

				}

				break;
			default:
				break;
			}

		}
	};

	/** 展示意见反馈回复 */
	class FeedBackThread extends Thread {

		/**
		 * The blocking read runs on this thread, and the reply is handed to lghandler as message
		 * 1, which builds the list on the main thread.
		 */
		public void run() {
			super.run();

			String str = Tools.getURLData(replayBack_url + "&userid=" + userId + "&apptype=2");

			Message msg = new Message();

			msg.what = 1;
			msg.obj = str;
			lghandler.sendMessage(msg);

		}

	}

	/** 意见反馈Adapter */
	public class FeedBackB2CAdapter extends BaseAdapter {

		ArrayList<FeedBackInfo> map;

		Context context;

		public FeedBackB2CAdapter(Context context, ArrayList<FeedBackInfo> map) {

			this.context = context;
			this.map = map;
		}

		@Override
		public int getCount() {
			return map.size();
		}

		@Override
		public Object getItem(int position) {
			return map.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converview, ViewGroup parent) {
			Listviewhoder hoder;
			if (converview == null) {
				hoder = new Listviewhoder();
				converview = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);

				hoder.custom = (TextView) converview.findViewById(R.id.custom);
				hoder.custom_server = (TextView) converview.findViewById(R.id.custom_server);
				hoder.serverRel = (RelativeLayout) converview.findViewById(R.id.serverRel);
				hoder.replay_time = (TextView) converview.findViewById(R.id.replay_time);
				hoder.customRel = (RelativeLayout) converview.findViewById(R.id.customRel);

				converview.setTag(hoder);

			} else {
				hoder = (Listviewhoder) converview.getTag();
			}

			// getString returns the text "null" for a JSON null, so that string marks a missing
			// message and hides its bubble.
			if (map.get(position).getFbContent().equals("null")) {

				hoder.customRel.setVisibility(View.GONE);
			} else {
				hoder.customRel.setVisibility(View.VISIBLE);
			}

			if (map.get(position).getReplyContent().equals("null")) {

				hoder.serverRel.setVisibility(View.GONE);

			} else {
				hoder.serverRel.setVisibility(View.VISIBLE);
			}

			hoder.custom.setText(map.get(position).getFbContent().trim());
			hoder.custom_server.setText(map.get(position).getReplyContent().trim());

			// Takes characters 6 to 18, 13 in all. For a value shaped like
			// "/Date(1234567890123)/", that yields "1234567890123", which Long.parseLong reads as
			// milliseconds. A shorter string throws StringIndexOutOfBoundsException.
			String str = map.get(position).getCreatetime().substring(6, 19);

			// Formats in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			String createTime = sdf.format(new Date(Long.parseLong(str)));
			hoder.replay_time.setText(createTime);

			return converview;
		}

		public class Listviewhoder {

			TextView custom, custom_server, replay_time, feed_time;

			RelativeLayout serverRel, customRel;
		}
	}

}
