/*
 * Shows the user's quotations in a pull-to-refresh list, split into won, failed and in-progress
 * tabs that share one list, one adapter slot and one `state` field. A tab tap or pull resets or
 * advances the page index, then `getURLData` fetches on a background thread and posts the reply to
 * `handler` on the main thread. `handler` parses the JSON array for the current `state`, fills
 * `getForms_list` and rebuilds the adapter. Pull callbacks need `mHandler`, but both it and the
 * list listener are set only inside `handleMessage`, so pulls can only start after a first reply.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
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

public class FragmentMyForm extends ListFragment implements
		XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Cached in `onCreate` and used as the Context for toasts, dialogs, adapters and intents.
	 */
	private Activity mActivity;
	private ProgressDialog dialog = null;
	/**
	 * These three values of `state` choose the JSON key, the parser, the row label and icon, and
	 * what a row tap opens.
	 */
	private static final int FORM_ROBING = 0;
	private static final int FORM_SUCCESS = 1;
	private static final int FORM_FAILED = 2;
	private XListView mListView;
	private static int refreshCnt = 0;
	/**
	 * Created in `handleMessage`; used only to delay pull callbacks by one second.
	 */
	private Handler mHandler;
	/**
	 * Current 1-based page index: reset to 1 on tab switch or refresh and raised by one on
	 * load-more.
	 */
	private int start = 1;
	/**
	 * The same list object is handed to every adapter and every detail intent, so clearing it
	 * empties the adapter too.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	private MyFormListAdapter formadapter;
	private String js;
	private TextView rob, rob_succ, rob_fail;
	/**
	 * Set before each tab's request, and read later by both `handler` and `getView`.
	 */
	private int state;
	/**
	 * Base address of the selected tab, reused by `onRefresh` and `onLoadMore`.
	 */
	private String url;
	/**
	 * The three addresses differ only in `cmd` and all fix `pagesize` at 10; `getURLData` appends
	 * the provider id and page index.
	 */
	private String suc_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusOK&pagesize=10";
	private String fail_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusNo&pagesize=10";
	private String mine_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusIng&pagesize=10";
	private String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Read once here, with an empty-string default, so a later login is not seen until the
		// fragment is created again.
		userid=mActivity. getSharedPreferences("LoginActivity",
				Context.MODE_PRIVATE).getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.my_form, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		// Turns on pull-up loading of the next page, which ends in `onLoadMore`.
		mListView.setPullLoadEnable(true);
		rob_succ = (TextView) view.findViewById(R.id.rob_succ);
		rob_fail = (TextView) view.findViewById(R.id.rob_fail);
		rob = (TextView) view.findViewById(R.id.rob);
		rob_succ.setOnClickListener(this);
		rob_fail.setOnClickListener(this);
		rob.setOnClickListener(this);
		// Without a network no request is made and no listener is set, so the list cannot be
		// pulled until a tab is tapped and a reply arrives.
		if (Tools.getNetWork(mActivity)) {
			dialog = Tools.getDialog(mActivity);
			getForms_list.clear();
			formadapter = new MyFormListAdapter(mActivity, getForms_list);
			setListAdapter(formadapter);
			// call webservice to get data

			state = FORM_SUCCESS;
			url = suc_url;
			// The assignment resets the field and passes 1 in one step; a page-1 reply clears the
			// list before adding rows.
			getURLData(start = 1, suc_url);

		} else {
			Toast toast = Toast.makeText(mActivity, getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}

		return view;

	}

	/**
	 * The parameters shadow the fields, so the thread uses the values from call time. For example,
	 * page 3 of the won tab requests the won address plus `&providerId=<userid>&pageindex=3`. The
	 * reply string, possibly null, goes to `handler` with the page number in `arg1`.
	 */
	private void getURLData(final int start, final String url) {
		new Thread(new Runnable() {
			public void run() {
				String jsonStr = Tools.getURLData(url+"&providerId="+userid+"&pageindex="+start);
				Log.i("url", url+"&providerId="+userid+"&pageindex="+start);
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();

	}

	/**
	 * Stops both the refresh and load-more animations and sets the shown refresh time to a fixed
	 * label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Runs one second later; page 1 makes `handler` replace the rows, and `handler` calls
		// `onLoad` once a reply parses.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				start = 1;
				getURLData(1, url);
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		Log.i("LoadMore", "is LoadMore");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The pre-increment asks for the next page, for example 2 after the first load;
				// `onLoad` stops the animation right away without waiting for the reply.
				getURLData(++start, url);
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		// Each tab clears the rows, installs a fresh adapter, sets `state`, marks the chosen tab
		// red on white text and the other two white on black, then loads page 1 from that tab's
		// address.
		switch (v.getId()) {
		case R.id.rob_succ:
		{
			getForms_list.clear();
			formadapter = new MyFormListAdapter(mActivity, getForms_list);
			setListAdapter(formadapter);
			state = FORM_SUCCESS;
			rob_succ.setBackgroundColor(getResources().getColor(
					R.color.carowner_red));
			rob_succ.setTextColor(getResources().getColor(R.color.white));
			rob_fail.setBackgroundColor(getResources()
					.getColor(R.color.white));
			rob_fail.setTextColor(getResources().getColor(R.color.black));
			rob.setBackgroundColor(getResources().getColor(R.color.white));
			rob.setTextColor(getResources().getColor(R.color.black));
			// get data

			if (Tools.getNetWork(mActivity)) {
				dialog = Tools.getDialog(mActivity);
				url = suc_url;
				getURLData(start = 1, suc_url);
			} else {
				Toast toast = Toast.makeText(mActivity, getResources()
						.getString(R.string.net_error), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
			break;
			
		case R.id.rob_fail:
		{
			getForms_list.clear();
			formadapter = new MyFormListAdapter(mActivity, getForms_list);
			setListAdapter(formadapter);
			state = FORM_FAILED;
			rob_succ.setBackgroundColor(getResources().getColor(
					R.color.white));
			rob_succ.setTextColor(getResources().getColor(R.color.black));
			rob_fail.setBackgroundColor(getResources()
					.getColor(R.color.carowner_red));
			rob_fail.setTextColor(getResources().getColor(R.color.white));
			rob.setBackgroundColor(getResources().getColor(R.color.white));
			rob.setTextColor(getResources().getColor(R.color.black));
			if (Tools.getNetWork(mActivity)) {
				dialog = Tools.getDialog(mActivity);
				url = fail_url;
				getURLData(start = 1, url);
				
			} else {
				Toast toast = Toast.makeText(mActivity, getResources()
						.getString(R.string.net_error), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
			break;
			
		case R.id.rob:	
		{
			getForms_list.clear();
			formadapter = new MyFormListAdapter(mActivity, getForms_list);
			setListAdapter(formadapter);
			state = FORM_ROBING;
			rob_succ.setBackgroundColor(getResources().getColor(
					R.color.white));
			rob_succ.setTextColor(getResources().getColor(R.color.black));
			rob_fail.setBackgroundColor(getResources()
					.getColor(R.color.white));
			rob_fail.setTextColor(getResources().getColor(R.color.black));
			rob.setBackgroundColor(getResources().getColor(
					R.color.carowner_red));
			rob.setTextColor(getResources().getColor(R.color.white));
			if (Tools.getNetWork(mActivity)) {
				
				dialog = Tools.getDialog(mActivity);
				url = mine_url;
				getURLData(start = 1, url);
				
			} else {
				Toast toast = Toast.makeText(mActivity, getResources()
						.getString(R.string.net_error), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
			break;

		default:
			break;
		}

	}

	/**
	 * Built when the fragment object is constructed, so replies are handled on that thread's
	 * looper, not on the fetch thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			Log.i("json length", String.valueOf(json));
			try {
				
				// A null reply gets a toast; a reply must start with `{` and be longer than five
				// characters to be parsed, and anything else gets a "no data" toast.
				if (json == null) {
					Toast.makeText(mActivity, "访问不到服务器，请稍候再试...",
							Toast.LENGTH_SHORT).show();
				} else if (json.startsWith("{")&&json.length()>5) {
					JSONObject jsonObject = new JSONObject(json);
					// Page 1 (first load, refresh, tab switch) replaces the rows; a later page is
					// appended.
					if (msg.arg1 == 1) {
						getForms_list.clear();
					}
					// The won and in-progress tabs read `DataTableLogisticsQuotation`, the failed
					// tab reads `DataTableLogisticsResource`, and only the in-progress tab uses
					// the rob-list parser.
					if (state == FORM_SUCCESS) {
						js = jsonObject
								.getString("DataTableLogisticsQuotation");
						getForms_list.addAll(GetFormService
								.getFormArrayList(js));
					} else if (state == FORM_FAILED) {
						js = jsonObject.getString("DataTableLogisticsResource");
						getForms_list.addAll(GetFormService
								.getFormArrayList(js));
					}

					else if (state == FORM_ROBING) {
						js = jsonObject
								.getString("DataTableLogisticsQuotation");
						getForms_list
								.addAll(GetFormService.getFormRobList(js));
					}

						// A new adapter over the same list is set on every parsed reply, and
						// `onLoad` then ends any pull animation.
						formadapter = new MyFormListAdapter(mActivity,
								getForms_list);
						setListAdapter(formadapter);
						formadapter.notifyDataSetChanged();
						onLoad();
				}
					
					else {
						Toast.makeText(mActivity,
								"暂无数据！，请刷新再试试...",Toast.LENGTH_SHORT).show();
					}
					// Also after an empty or failed reply, so the list can be pulled to try again.
					mListView.setXListViewListener(FragmentMyForm.this);
					// Replaced on every reply; earlier posted callbacks still run on the main
					// looper.
					mHandler = new Handler();
					// Assumes `dialog` was created by an earlier request that found a network.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Rows come straight from the list passed in, which is `getForms_list`; an item's id is its
	 * position.
	 */
	public class MyFormListAdapter extends BaseAdapter {
		Context context;
		ArrayList<GetForm> arrayList;

		public MyFormListAdapter(Context context, ArrayList<GetForm> arrayList) {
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
			// Each row view is inflated and searched once, and the holder is kept as its tag for
			// reuse.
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
			hoder.start_prov_text.setText(arrayList.get(position).getStart_prov()
					.trim());
			// The city line joins province, city and district, for example "A", "B", "C" gives
			// "ABC"; only the first two are trimmed.
			hoder.start_city_text.setText(arrayList.get(position).getStart_prov()
					.trim()
					+ arrayList.get(position).getStart_city().trim()
					+ arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov().trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov().trim()
					+ arrayList.get(position).getEnd_city().trim()
					+ arrayList.get(position).getEnd_District());
			// A metre suffix is added to the length and a tonne suffix to the weight.
			hoder.CarLength_text.setText(arrayList.get(position).getLenth().trim()
					+ "米");
			hoder.Weight_text.setText(arrayList.get(position).getWeight().trim()
					+ "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get().trim());
			hoder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			// getFormArrayList (won, failed) reads no Price and getFormRobList (in progress) no
			// Remark; a value not read is null and shows empty.
			hoder.price.setText(arrayList.get(position).getPrice());
			hoder.remark.setText(arrayList.get(position).getRemark());
			// `state` is read at bind time, so every row shows the current tab's label and icon.
			if (state == FORM_SUCCESS) {
				hoder.rob_state.setText(getResources().getString(
						R.string.rob_sucss));
				hoder.rob_img.setImageResource(R.drawable.rob_suc);
			} else if (state == FORM_FAILED) {
				hoder.rob_state.setText(getResources().getString(
						R.string.rob_fail));
				hoder.rob_img.setImageResource(R.drawable.rob_fail);
			} else if (state == FORM_ROBING) {
				hoder.rob_img.setImageResource(R.drawable.edit_icon);
				hoder.rob_state
						.setText(getResources().getString(R.string.change));
			}

			// The listener is set again on every bind so a reused row captures its new position.
			// Failed rows do nothing on tap, and both intents pass the whole list as a
			// Serializable extra.
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (state == FORM_SUCCESS) {
						Intent intent = new Intent(mActivity,
								MyFormDetailActivity.class);
						// For the won tab, `OrderId` goes in with the resource id's own type.
						intent.putExtra("position", position);
						intent.putExtra("GetForm", getForms_list);
						intent.putExtra("OrderId", getForms_list
								.get(position).getResourceId());
						startActivity(intent);
					} else if (state == FORM_ROBING) {
						// open the quotation screen in edit mode; it reads OrderId as a String
						Intent intent = new Intent(mActivity,
								RobFormQuotationActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("OrderId", String.valueOf(getForms_list
								.get(position).getResourceId()));
						intent.putExtra("GetForm", getForms_list);
						intent.putExtra("intent", "Change");
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

		/**
		 * Holds the looked-up child views of one row layout.
		 */
		public class formhoder {
			LinearLayout Lin_rob_state;
			TextView remark, price, order, start_prov_text, start_city_text,
					end_prov_text, end_city_text, CarLength_text, Weight_text,
					GoodType_text, send_time, rob_state;
			ImageView rob_img;
		}
	}
}
