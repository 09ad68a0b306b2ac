/*
 * Loads in-progress quotation rows for the logged-in user from a server, one page at a time, and
 * shows them in an XListView that supports pull-to-refresh and load-more. onCreate builds the
 * request URL from the ggang_uri resource plus the command path and reads the user id saved under
 * "Id" in the "LoginActivity" preferences. If the network is up, it starts the first fetch. Each
 * fetch runs on a new thread and posts the raw response and its page number to handler on the main
 * thread, which fills getForms_list and rebinds the adapter. Refresh and load-more wait one second
 * on mHandler before fetching, and tapping a row's state area opens RobFormQuotationActivity.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RobActivity extends Activity implements XListView.IXListViewListener {
	private XListView mListView;
	private MyFormListAdapter formadapter;
	private String url;
	private String userid;
	/**
	 * Query path with 10 rows per page; getURLData appends providerId and pageindex to the full
	 * url built from it.
	 */
	private String mine_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusIng&pagesize=10";
	private ProgressDialog dialog = null;
	/**
	 * One list object is shared by the adapter, the handler and the click intent; the handler
	 * clears or appends it in place, so adapter positions always index this list.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	private Handler mHandler;
	private static int refreshCnt = 0;
	/**
	 * Raw DataTableLogisticsQuotation text from the latest parsed response, before getFormRobList
	 * turns it into rows.
	 */
	private String js;
	/**
	 * 1-based index of the last requested page; load-more raises it before each request and
	 * refresh puts it back to 1.
	 */
	private int start = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob);
		Toast.makeText(this, "Rob", Toast.LENGTH_SHORT).show();
		url = getResources().getString(R.string.ggang_uri) + mine_url;
		SharedPreferences sharedpreferences = getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		// With no saved id this is "", and requests then go out with an empty providerId.
		userid = sharedpreferences.getString("Id", "");
		findview();
		// With no network, no dialog, adapter or request is made, so handler never runs and the
		// pull listeners are never attached.
		if (Tools.getNetWork(this)) {
			dialog = Tools.getDialog(this);
			getForms_list.clear();
			// The adapter is set before the request is sent, so the list is in place, empty, while
			// page 1 loads.
			formadapter = new MyFormListAdapter(RobActivity.this, getForms_list);
			mListView.setAdapter(formadapter);
			getURLData(start, url);
		} else {
			Toast toast = Toast.makeText(this,
					getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void findview() {
		mListView = (XListView) findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);// 加载更多
	}

	/**
	 * Runs the blocking HTTP call off the main thread. The parameters shadow the fields, so the
	 * page sent back is the one requested, even if start changes in the meantime.
	 */
	private void getURLData(final int start, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url + "&providerId=" + userid
						+ "&pageindex=" + start);
				Log.i("url", url + "&providerId=" + userid + "&pageindex="
						+ start);
				// arg1 carries the requested page so the handler can choose between replace and
				// append; the handler does not read the what code 100.
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so it runs there. Page 1 (arg1) replaces the
	 * rows; each later page is appended to getForms_list and earlier rows stay. The XListView
	 * listener and mHandler are set only here, after the first reply (also an empty or failed one,
	 * so the list can be pulled to try again), so onRefresh and onLoadMore cannot fire before
	 * mHandler exists.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			Log.i("json length", String.valueOf(json));
			try {
				// Null means the server could not be reached. A response that does not start with
				// "{", or has 5 characters or fewer such as "{}", counts as no data and only shows
				// the toast.
				if (json == null) {
					Toast.makeText(RobActivity.this, "访问不到服务器，请稍候再试...",
							Toast.LENGTH_SHORT).show();
				} else if (json.startsWith("{") && json.length() > 5) {
					JSONObject jsonObject = new JSONObject(json);
					js = jsonObject
							.getString("DataTableLogisticsQuotation");
					if (msg.arg1 == 1) {
						getForms_list.clear();
					}
					getForms_list.addAll(GetFormService.getFormRobList(js));
					// The new adapter wraps the same getForms_list object, so the rows it shows
					// are that list itself, not a copy made here.
					formadapter = new MyFormListAdapter(RobActivity.this,
							getForms_list);
					mListView.setAdapter(formadapter);
					formadapter.notifyDataSetChanged();
					// Stops any refresh or load-more indicator now that a reply has been applied.
					onLoad();
				} else {
					Toast.makeText(RobActivity.this, "暂无数据！，请刷新再试试...",
							Toast.LENGTH_SHORT).show();
				}
				mListView.setXListViewListener(RobActivity.this);
				mHandler = new Handler();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Stops both XListView indicators and sets the shown refresh time. It runs after each applied
	 * reply and again right after each delayed request is sent.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh asks for page 1 again, whose rows replace the list, so the next
				// load-more asks for page 2.
				start = 1;
				getURLData(1, url);
				// This stops the indicator as soon as the request is sent, before its reply
				// arrives through handler.
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		Log.i("LoadMore", "is LoadMore");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances first, then requests; with start at 1 this fetches page 2.
				getURLData(++start, url);
				// The new page has not arrived yet, so this redraws the current rows; handler adds
				// the page when the reply comes.
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	/**
	 * Binds getForms_list rows to myform_list_item views and reuses each inflated view through the
	 * holder stored in its tag.
	 */
	public class MyFormListAdapter extends BaseAdapter {
		Context context;
		ArrayList<GetForm> arrayList;

		public MyFormListAdapter(Context context,
				ArrayList<GetForm> arrayList) {
			this.context = context;
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id points to a different row once a refresh
			// replaces the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			formhoder hoder;
			// findViewById runs only when a view is inflated; recycled views get their holder back
			// from the tag.
			if (convertView == null) {
				hoder = new formhoder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.myform_list_item, null);
				hoder.Lin_rob_state = (LinearLayout) convertView
						.findViewById(R.id.Lin_rob_state);
				hoder.order = (TextView) convertView.findViewById(R.id.order);
				hoder.price = (TextView) convertView.findViewById(R.id.price);
				hoder.remark = (TextView) convertView.findViewById(R.id.remark);
				hoder.start_prov_text = (TextView) convertView
						.findViewById(R.id.start_prov_text);
				hoder.start_city_text = (TextView) convertView
						.findViewById(R.id.start_city_text);
				hoder.end_prov_text = (TextView) convertView
						.findViewById(R.id.end_prov_text);
				hoder.end_city_text = (TextView) convertView
						.findViewById(R.id.end_city_text);
				hoder.CarLength_text = (TextView) convertView
						.findViewById(R.id.CarLength_text);
				hoder.Weight_text = (TextView) convertView
						.findViewById(R.id.Weight_text);
				hoder.GoodType_text = (TextView) convertView
						.findViewById(R.id.GoodType_text);
				hoder.send_time = (TextView) convertView
						.findViewById(R.id.order_time);
				hoder.rob_img = (ImageView) convertView
						.findViewById(R.id.rob_img);
				hoder.rob_state = (TextView) convertView
						.findViewById(R.id.rob_state);
				convertView.setTag(hoder);
			} else {
				hoder = (formhoder) convertView.getTag();
			}
			// Province, city, length, weight, type, time and price are trimmed, so each must be
			// non-null. Districts are appended untrimmed.
			hoder.start_prov_text.setText(arrayList.get(position)
					.getStart_prov().trim());
			// The line joins province, city and district with no separator; for example "A ", "B "
			// and "C" give "ABC".
			hoder.start_city_text.setText(arrayList.get(position)
					.getStart_prov().trim()
					+ arrayList.get(position).getStart_city().trim()
					+ arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov()
					.trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov()
					.trim()
					+ arrayList.get(position).getEnd_city().trim()
					+ arrayList.get(position).getEnd_District());
			hoder.CarLength_text.setText(arrayList.get(position).getLenth()
					.trim() + "米");
			hoder.Weight_text.setText(arrayList.get(position).getWeight()
					.trim() + "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get().trim());
			hoder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			hoder.price.setText(arrayList.get(position).getPrice().trim());
			// getFormRobList reads no Remark, so it is null on in-progress rows and shows empty.
			hoder.remark.setText(arrayList.get(position).getRemark());
			// Every row gets the edit icon and the change label, which match the "Change" mode
			// sent when the row is tapped.
			hoder.rob_img.setImageResource(R.drawable.edit_icon);
			hoder.rob_state.setText(getResources().getString(R.string.change));
			// A new listener is set on each bind, so a recycled view opens the row it now shows,
			// captured through the final position.
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RobActivity.this,
							RobFormQuotationActivity.class);
					intent.putExtra("position", position);
					// OrderId is the resource id as text. position indexes the whole list sent
					// under GetForm, and "Change" goes under the key "intent".
					intent.putExtra("OrderId", String
							.valueOf(getForms_list.get(position)
									.getResourceId()));
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "Change");
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Holds the views of one inflated row so they are looked up only once.
		 */
		public class formhoder {
			TextView order;
			TextView start_prov_text;
			TextView start_city_text;
			TextView end_prov_text;
			TextView end_city_text;
			TextView CarLength_text;
			TextView Weight_text;
			TextView GoodType_text;
			TextView remark;
			TextView price;
			TextView send_time;
			ImageView rob_img;
			TextView rob_state;
			LinearLayout Lin_rob_state;
		}
	}
}
