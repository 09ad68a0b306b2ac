/*
 * Shows a pull-to-refresh, load-more list of quotation rows fetched page by page from the server
 * for the user id saved at login. onCreate builds the request address and reads that id.
 * onCreateView, onResume and onRefresh ask for page 1, and onLoad asks for the next page. Each
 * request runs on a new thread that waits 700 ms, fetches the text and posts it to handler with
 * what 0 (replace the rows) or 1 (append them). handler parses the reply, updates getForms_list,
 * which the adapter reads directly, and stops the list's matching indicator.
 */
package com.syvofen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.syvofen.activity.MyFormDetailActivity;
import com.syvofen.activity.R;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.AutoListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRobSuccAuto extends ListFragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private MyFormListAdapter formadapter;
	private AutoListView rob_list;
	private View view;
	private String url;
	/**
	 * Query appended to the base address from resources; pagesize=8 asks for eight rows per page,
	 * and loadData adds providerId and pageindex to each request.
	 */
	private String suc_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusOK&pagesize=8";
	/**
	 * Number of the last page asked for: refresh sets it to 1, each load-more adds 1, and a null
	 * reply to a load-more takes 1 off again.
	 */
	private int start = 1;
	/**
	 * The adapter holds this same list object, so handler changes it in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	/**
	 * Rows parsed from the latest reply only; they are copied into getForms_list.
	 */
	private ArrayList<GetForm> data = new ArrayList<GetForm>();
	private boolean state = true;
	private Handler mHandler;
	private static int refreshCnt = 0;
	private String userid;
	private String js;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here, before onCreateView calls initData, because every request is built
		// from url.
		url = getResources().getString(R.string.ggang_uri) + suc_url;
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		// Falls back to "" when no "Id" is stored; the value is sent as providerId.
		userid = sharedPreferences.getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reply is handled by handler, which uses rob_list and formadapter; both are assigned
		// a few lines below.
		initData();
		view = inflater.inflate(R.layout.new_rob, null);
		rob_list = (AutoListView) view.findViewById(R.id.rob_list);
		// Passing getForms_list itself means rows added by handler show up once the adapter is
		// notified.
		formadapter = new MyFormListAdapter(getActivity(), getForms_list);
		rob_list.setAdapter(formadapter);
		rob_list.setOnRefreshListener(this);
		rob_list.setOnLoadListener(this);
		return view;
	}

	private void initData() {
		start = 1;
		loadData(0, 1, url);
	}

	/**
	 * what picks the handler branch: 0 replaces the rows and stops the refresh indicator, 1
	 * appends them and stops the load-more indicator. The address sent for page 2 is url +
	 * "&providerId=" + userid + "&pageindex=2".
	 */
	private void loadData(final int what, final int pageindex,
			final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {

					Thread.sleep(700);
					// A null result is read by handler as an unreachable server.
					String jsonStr = Tools.getURLData(url + "&providerId="
							+ userid + "&pageindex=" + pageindex);
					Log.i("Succ url", url + "&providerId=" + userid
							+ "&pageindex=" + pageindex);
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("OnResume", "On");
		// Page 1 is also fetched on every resume, so the list is reloaded when the user comes back
		// from the detail screen.
		initData();
	}

	/**
	 * Makes the same request as loadData; the parameter start shadows the field and is used as the
	 * page index.
	 */
	private void getURLData(final int what, final int start, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {

					Thread.sleep(700);
					String jsonStr = Tools.getURLData(url + "&providerId="
							+ userid + "&pageindex=" + start);
					Log.i("Rob Succ url", url + "&providerId=" + userid
							+ "&pageindex=" + start);
					handler.sendMessage(handler.obtainMessage(what, jsonStr));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created when the fragment is constructed, so messages run on that thread's looper; msg.obj
	 * is the raw reply or null.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				// When the server is unreachable, the rows stay as they were and the indicator
				// stops. A failed load-more steps start back, so the next one asks for that page.
				if (json == null) {
					if (msg.what == 1) {
						start = start - 1;
						rob_list.onLoadComplete();
					} else {
						rob_list.onRefreshComplete();
					}
					if (getActivity() != null) { // gone from the screen: no toast
						Toast.makeText(getActivity(),
								"访问不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Anything that is not a JSON object longer than 5 characters leaves the rows
					// as they are.
					if (json.startsWith("{") && json.length() > 5) {
						// getString throws JSONException when DataTableLogisticsQuotation is
						// missing; the catch below only prints it, so neither indicator is stopped
						// in that case.
						JSONObject jsonObject = new JSONObject(json);
						js = jsonObject
								.getString("DataTableLogisticsQuotation");
						data = GetFormService.getFormSuccList(js);
						switch (msg.what) {
						case 0:
							rob_list.onRefreshComplete();
							// A refresh drops the old rows. A load-more keeps them: with 8 rows
							// from page 1 and 3 from page 2, the list holds 11 and setResultSize
							// gets 11.
							getForms_list.clear();
							getForms_list.addAll(data);
							break;
						case 1:
							rob_list.onLoadComplete();
							getForms_list.addAll(data);
							break;

						default:
							break;
						}
						rob_list.setResultSize(getForms_list.size());
						formadapter.notifyDataSetChanged();
					} else {
						// An empty page ("{}") stops the indicator too. After a load-more the
						// unchanged row count shows the footer as all loaded.
						if (msg.what == 1) {
							rob_list.onLoadComplete();
						} else {
							rob_list.onRefreshComplete();
						}
						rob_list.setResultSize(getForms_list.size());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onRefresh() {
		// A refresh always starts again from the first page.
		start = 1;
		loadData(0, 1, url);
	}

	@Override
	public void onLoad() {
		// With start at 1, this asks for pageindex 2; if that reply is null, handler puts start
		// back to 1.
		start = start + 1;
		loadData(1, start, url);
	}

	/**
	 * Reads rows straight from the list it is given, which in this fragment is getForms_list.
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
			// A view holder: the views are looked up once per inflated row and kept in its tag,
			// then reused when the row is recycled.
			formhoder hoder = null;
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
			// Shows province, city and district run together; province and city are trimmed, the
			// district is not.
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
			// Units are appended to the raw strings: metres for length, tonnes for weight and yuan
			// per tonne for the price.
			hoder.CarLength_text.setText(arrayList.get(position).getLenth()
					.trim() + "米");
			hoder.Weight_text.setText(arrayList.get(position).getWeight()
					.trim() + "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get()
					.trim());

			hoder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			hoder.price.setText(arrayList.get(position).getPrice().trim()
					+ "元/每吨");
			// Every row gets the same status text and image.
			hoder.rob_state.setText(getResources().getString(R.string.rob_sucss));
			hoder.rob_img.setImageResource(R.drawable.rob_suc);
			// A new listener is set on each bind, so a recycled row opens the item at its current
			// position.
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getActivity(),
							MyFormDetailActivity.class);
					intent.putExtra("position", position);
					// The whole list is sent with the position, which works because ArrayList and
					// GetForm are both Serializable; "SUCC" and the order id as a string go with
					// it.
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "SUCC");
					intent.putExtra("OrderId",
							String.valueOf(getForms_list.get(position)
									.getResourceId()));
					startActivity(intent);
				}
			});

			return convertView;
		}

		public class formhoder {
			TextView order, price, remark, start_prov_text, start_city_text,
					end_prov_text, end_city_text, CarLength_text, Weight_text,
					GoodType_text, send_time, rob_state;
			ImageView rob_img;
			LinearLayout Lin_rob_state;
		}
	}

}
