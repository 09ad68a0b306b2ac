/*
 * Defines a paged list like RobActivity's, but for the GetLogisticsQuotationStatusNo command; each
 * row is shown with the rob_fail text and image and has a state-area click listener with an empty
 * body. onCreate sets the rob layout and shows a toast. getURLData fetches a page on a new thread
 * and posts the body and page number to handler. handler parses the rows into getForms_list and
 * rebinds the adapter. Refresh and load-more wait one second on mHandler and then fetch page 1 or
 * the next page.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class RobFailActivity extends Activity implements XListView.IXListViewListener {
	private XListView mListView;
	private MyFormListAdapter formadapter;
	private String url;
	private String userid;
	/**
	 * Query path with 10 rows per page; getURLData appends providerId and pageindex to url.
	 */
	private String fail_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusNo&pagesize=10";
	private ProgressDialog dialog = null;
	/**
	 * One list object is shared by the adapter and the handler, which clears it or appends to it
	 * in place.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	private Handler mHandler;
	/**
	 * Static and separate from RobActivity's counter. Nothing reads it: onRefresh sets start to 1.
	 */
	private static int refreshCnt = 0;
	/**
	 * Raw DataTableLogisticsResource text from the latest parsed response.
	 */
	private String js;
	/**
	 * 1-based index of the last requested page; onLoadMore raises it before each request.
	 */
	private int start = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob);
		Toast.makeText(this, "RobFail", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finds the XListView by the platform list id and turns on load-more. handler and onLoad use
	 * mListView, so this must run before them.
	 */
	private void findview() {
		mListView = (XListView) findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);// 加载更多
	}

	/**
	 * Fetches off the main thread. The requested page travels in arg1, so each reply is applied to
	 * its own page whatever start holds by then.
	 */
	private void getURLData(final int start, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url + "&providerId=" + userid
						+ "&pageindex=" + start);
				Log.i("url", url + "&providerId=" + userid + "&pageindex="
						+ start);
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();
	}

	/**
	 * Reads DataTableLogisticsResource and parses it with getFormArrayList, unlike RobActivity.
	 * Page 1 (arg1) replaces the rows; later pages are appended to the list. The XListView
	 * listener and mHandler appear only after the first well-formed response, so pull gestures
	 * wait for it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			Log.i("json length", json);
			try {
				// A body that does not start with "{", or has five characters or fewer, only shows
				// the toast; for example "{}" has length 2.
				if (json.startsWith("{") && json.length() > 5) {
					JSONObject jsonObject = new JSONObject(json);
					js = jsonObject
							.getString("DataTableLogisticsResource");
					if (msg.arg1 == 1) {
						getForms_list.clear();
					}
					getForms_list.addAll(GetFormService.getFormArrayList(js));
					formadapter = new MyFormListAdapter(RobFailActivity.this,
							getForms_list);
					mListView.setAdapter(formadapter);
					// The listener and mHandler are set on every good reply, and each time a new
					// Handler replaces the last one.
					mListView.setXListViewListener(RobFailActivity.this);
					mHandler = new Handler();
					formadapter.notifyDataSetChanged();
					onLoad();
				} else {
					Toast.makeText(RobFailActivity.this, "暂无数据！，请刷新再试试...",
							Toast.LENGTH_SHORT).show();
				}
				// The dialog is dismissed after both the data branch and the no-data toast, so the
				// wait ends either way.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Stops both indicators and sets the shown refresh time, both after a reply and right after a
	 * delayed request is sent.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * mHandler exists only after a good reply, so pulls are handled only after one. The body runs
	 * 1000 ms later on the main thread.
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Page 1 is fetched again, whose rows replace the list, so the next load-more
				// fetches page 2.
				start = 1;
				getURLData(1, url);
				// Stops the indicator right after the request is sent, not when its reply comes
				// back.
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pre-increment: with start at 1 this fetches page 2.
				getURLData(++start, url);
				// The reply is still pending, so this redraws the current rows; handler appends
				// the new page later.
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	/**
	 * Binds getForms_list rows to myform_list_item views, reusing inflated views through the
	 * holder in the tag.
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			formhoder hoder;
			// Views are looked up only on inflate; recycled views get their holder back from the
			// tag.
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
			hoder.start_prov_text.setText(arrayList.get(position)
					.getStart_prov().trim());
			// Province, city and district are joined with no separator; province and city are
			// trimmed and the district is not.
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
			// Remark is trimmed here, so every row needs a non-null remark.
			hoder.remark.setText(arrayList.get(position).getRemark().trim());
			hoder.rob_state.setText(getResources().getString(R.string.rob_fail));
			hoder.rob_img.setImageResource(R.drawable.rob_fail);
			// Taps on the state area run an empty listener and open nothing.
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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
