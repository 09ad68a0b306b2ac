/*
 * Fetches pages of quotation records for the logged-in user and shows them in a pull-to-refresh
 * list, with every row marked by the rob_fail label and image. getURLData runs the blocking HTTP
 * fetch on a new thread and sends the reply to handler. The handler parses the JSON on the main
 * thread and then either replaces the rows (Refresh) or appends them (LoadMore) in getForms_list,
 * which the adapter reads directly. onRefresh and onLoadMore only work after the first parsed
 * reply, because that reply registers the listener and creates mHandler, which both of them post
 * through. Tapping a row's state area opens the detail screen with the whole list.
 */
package com.syvofen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.activity.MyFormDetailActivity;
import com.syvofen.activity.R;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRobFail extends ListFragment implements XListView.IXListViewListener {
	private XListView mListView;
	private String url;
	private String userid;
	/**
	 * This is static, so every instance shares the count and it survives re-creation. Nothing reads
	 * it: onRefresh sets start to 1.
	 */
	private static int refreshCnt = 0;
	private MyFormListAdapter formadapter;
	/**
	 * pagesize=5 means each load-more adds at most five rows. providerId and pageindex are
	 * appended per request in getURLData.
	 */
	private String fail_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusNo&pagesize=5";
	private Handler mHandler;
	/**
	 * This is the 1-based index of the last requested page. After a refresh it is 1, so the first
	 * load-more fetches page 2 (rows 6 to 10 at five a page).
	 */
	private int start = 1;
	public static final int Refresh = 0;
	public static final int LoadMore = 1;
	/**
	 * Holds the raw DataTableLogisticsQuotation value from the last parsed reply.
	 */
	private String js;

	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getResources needs an attached context, so this has to run in onCreate or later, not in
		// a field initializer.
		url = this.getResources().getString(R.string.ggang_uri) + fail_url;
		SharedPreferences settings = getActivity()
				.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		// Falls back to an empty string when no login is stored, and that empty value is still
		// sent as providerId.
		userid = settings.getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rob, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);

		// Without network, no adapter is set and no fetch starts.
		if (Tools.getNetWork(getActivity())) {
			// getForms_list is an instance field and outlives the view, so clearing it keeps a
			// recreated view from showing the previous rows.
			getForms_list.clear();
			formadapter = new MyFormListAdapter(getActivity(), getForms_list);
			mListView.setAdapter(formadapter);
			getURLData(start = 1, url, Refresh);
		} else {
			Toast toast = Toast.makeText(getActivity(), this.getResources()
					.getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();

		}
		return view;

	}

	/**
	 * The parameter start shadows the field. Its captured value fixes the page of this request
	 * even if the field changes before the thread runs. load travels as arg1 so the handler knows
	 * whether to replace or append.
	 */
	private void getURLData(final int start, final String urls, final int load) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String GetJson = Tools.getURLData(urls + "&providerId=" + userid
						+ "&pageindex=" + start);
				Message message = new Message();
				message.arg1 = load;
				message.what = 100;
				message.obj = GetJson;
				handler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * list and adapter updates happen there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String ServerResp = (String) msg.obj;
			try {
				if (ServerResp == null) {
					if (getActivity() != null) { // gone from the screen: no toast
						Toast.makeText(getActivity(), "访问不到服务器，请稍候再试...",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					ArrayList<GetForm> data = new ArrayList<GetForm>();
					// A reply that does not start with "{" or has five characters or fewer counts
					// as no data. The footer is hidden and the rows stay unchanged.
					if (!(ServerResp.startsWith("{") && ServerResp.length() > 5)) {

						mListView.setLoadEnableHide(true);
					} else {
						JSONObject js_Logistics = new JSONObject(ServerResp);
						js = js_Logistics
								.getString("DataTableLogisticsQuotation");

						// getFormFailList turns the table string into GetForm rows.
						data = GetFormService
								.getFormFailList(js);

						// A fresh Handler is made on each parsed reply. Until the first one,
						// mHandler is null.
						mHandler = new Handler();
						switch (msg.arg1) {
						case Refresh:
							getForms_list.clear();

							getForms_list.addAll(data);
							// A page with rows shows the load-more footer again after an empty
							// page hid it.
							mListView.setLoadEnableHide(false);

							break;
						case LoadMore:
							getForms_list.addAll(data);

							break;
						default:
							break;
						}
						// The listener is set only here, so pull gestures start fetching after the
						// first successful parse.
						mListView.setXListViewListener(FragmentRobFail.this);
						// The adapter holds getForms_list itself, so a notify is enough after the
						// list changes.
						formadapter.notifyDataSetChanged();
						onLoad();
					}
				}
				// This also runs for null or short replies, so the refresh and load-more
				// indicators stop in every case except a JSON error.
				onLoad();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Waits 1000 ms, then fetches page 1 as Refresh, which replaces every row.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getURLData(1, url, Refresh);
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The field advances before the fetch, so the next load-more asks for the
				// following page whatever this reply holds.
				start = start + 1;
				getURLData(start, url, LoadMore);
			}
		}, 700);
	}

	/**
	 * Reads the fragment's list by reference, so changes show after notifyDataSetChanged without
	 * copying.
	 */
	public class MyFormListAdapter extends BaseAdapter {
		Context context;
		ArrayList<GetForm> arrayList;

		public MyFormListAdapter(Context context, ArrayList<GetForm> arrayList) {
			super();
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
			// Child views are looked up once per inflated row and kept as the row's tag, then
			// reused when the row is recycled.
			formhoder hoder = null;
			View view = convertView;
			if (view == null) {
				hoder = new formhoder();

				view = LayoutInflater.from(context).inflate(
						R.layout.myform_list_item, null);
				hoder.Lin_rob_state = (LinearLayout) view
						.findViewById(R.id.Lin_rob_state);
				hoder.order = (TextView) view.findViewById(R.id.order);
				hoder.price = (TextView) view.findViewById(R.id.price);
				hoder.remark = (TextView) view.findViewById(R.id.remark);
				hoder.start_prov_text = (TextView) view
						.findViewById(R.id.start_prov_text);
				hoder.start_city_text = (TextView) view
						.findViewById(R.id.start_city_text);
				hoder.end_prov_text = (TextView) view
						.findViewById(R.id.end_prov_text);
				hoder.end_city_text = (TextView) view
						.findViewById(R.id.end_city_text);
				hoder.CarLength_text = (TextView) view
						.findViewById(R.id.CarLength_text);
				hoder.Weight_text = (TextView) view
						.findViewById(R.id.Weight_text);
				hoder.GoodType_text = (TextView) view
						.findViewById(R.id.GoodType_text);
				hoder.send_time = (TextView) view
						.findViewById(R.id.order_time);
				hoder.rob_img = (ImageView) view.findViewById(R.id.rob_img);
				hoder.rob_state = (TextView) view.findViewById(R.id.rob_state);
				view.setTag(hoder);
			} else {
				hoder = (formhoder) view.getTag();
			}
			hoder.start_prov_text.setText(arrayList.get(position).getStart_prov()
					.trim());
			// The city line joins province, city and district. The district is not trimmed.
			hoder.start_city_text.setText(arrayList.get(position).getStart_prov()
					.trim()
					+ arrayList.get(position).getStart_city().trim()
					+ arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov()
					.trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov()
					.trim()
					+ arrayList.get(position).getEnd_city().trim()
					+ arrayList.get(position).getEnd_District());

			hoder.CarLength_text
					.setText(arrayList.get(position).getLenth().trim() + "米");
			hoder.Weight_text
					.setText(arrayList.get(position).getWeight().trim() + "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get()
					.trim());

			final formhoder mHolder = hoder;

			mHolder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			mHolder.price.setText(arrayList.get(position).getPrice().trim()
					+ "元/每吨");
			// Every row gets the same label and image, whatever its data.
			mHolder.rob_state.setText(getResources().getString(R.string.rob_fail));
			mHolder.rob_img.setImageResource(R.drawable.rob_fail);

			// The listener is set again on each bind, so a recycled row opens its current
			// position.
			mHolder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							MyFormDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("OrderId", String.valueOf(getForms_list.get(
							position).getResourceId()));
					// The whole list goes to the detail screen, and "position" picks the row
					// there. This needs the GetForm elements to be serializable at runtime.
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "Fail");
					startActivity(intent);
				}

			});

			return view;
		}

		public class formhoder {
			LinearLayout Lin_rob_state;
			TextView order;
			TextView price;
			TextView remark;
			ImageView rob_img;
			TextView start_prov_text;
			TextView start_city_text;
			TextView end_prov_text;
			TextView end_city_text;
			TextView CarLength_text;
			TextView Weight_text;
			TextView GoodType_text;
			TextView send_time;
			TextView rob_state;
		}

	}
}
