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
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same list as FragmentRobFail but for the StatusOK command, ten per page. It also scrolls back to
 * the row last opened when it resumes.
 */
public class FragmentRobSucc extends ListFragment implements XListView.IXListViewListener {

	private XListView mListView; // 组件
	private String url;
	private String userid;
	/**
	 * This is static and shared by all instances. Nothing reads it: onRefresh sets start to 1.
	 */
	private static int refreshCnt = 0;
	private MyFormListAdapter formadapter;
	/**
	 * The pos % 10 step in handler relies on this page size of 10.
	 */
	private String suc_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusOK&pagesize=10";
	private View view;

	private Handler mHandler;

	private int start = 1;
	public static final int Refresh = 0;
	public static final int LoadMore = 1;
	private String js;

	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();

	private boolean state = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = this.getResources().getString(R.string.ggang_uri) + suc_url;
		SharedPreferences settings = getActivity()
				.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		userid = settings.getString("Id", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rob, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		formadapter = new MyFormListAdapter(getActivity(), getForms_list);
		mListView.setAdapter(formadapter);
		// The first load starts only when a network is available. onResume still requests a page
		// either way.
		LoadData();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The reply comes as Refresh, so it replaces the rows whenever it arrives (also after
		// onCreateView's own reply).
		getForms_list.clear();
		// Told at once, so until the reply the list shows (and lays out) no rows that are gone.
		formadapter.notifyDataSetChanged();
		SharedPreferences share = getActivity().getSharedPreferences(
				"RobSucc", Context.MODE_PRIVATE);
		// Page index is read from the "RobSucc" file the row tap writes. A value of zero or a
		// missing value falls back to page 1. start becomes that page, so the next load-more
		// fetches the page after it.
		int Status_size = share.getInt("Status_size", 0);
		if (Status_size > 0) {
			getURLData(start = Status_size, url, Refresh,1);
		} else {
			getURLData(start = 1, url, Refresh,1);
		}
	}

	private void LoadData() {
		if (Tools.getNetWork(getActivity())) {
			getURLData(start = 1, url, Refresh,0);
		} else {
			Toast toast = Toast.makeText(getActivity(), this.getResources()
					.getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * resume travels in arg2. Only onResume passes 1, and that is what triggers the scroll restore
	 * in handler.
	 */
	private void getURLData(final int start, final String urls, final int load,final int resume) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String GetJson = Tools.getURLData(urls + "&providerId=" + userid
						+ "&pageindex=" + start);
				Message message = new Message();
				message.arg1 = load;
				message.arg2=resume;
				message.what = 100;
				message.obj = GetJson;
				handler.sendMessage(message);
			}
		}).start();

	}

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
					// A non-object or very short reply hides the load-more footer and leaves the
					// list unchanged.
					if (!(ServerResp.startsWith("{") && ServerResp.length() > 5)) {

						mListView.setLoadEnableHide(true);
					} else {
						JSONObject js_Logistics = new JSONObject(ServerResp);
						js = js_Logistics
								.getString("DataTableLogisticsQuotation");
								data = GetFormService.getFormSuccList(js);
					

						// Created only after a parsed reply, which is why the listener is
						// registered just below.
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
						mListView.setXListViewListener(FragmentRobSucc.this);
						// on resume, scroll back near the item that was last opened. The list's
						// context, since getActivity() is null once the screen is gone.
						SharedPreferences share = mListView.getContext()
								.getSharedPreferences("RobSucc", Context.MODE_PRIVATE);
						// pos is the row tapped before opening the detail screen, or 0 when none
						// was saved. Only its page (ten a page) is reloaded, so above 9 it scrolls
						// to pos % 10: pos 13 and pos 25 scroll to rows 3 and 5.
						int pos = share.getInt("pos", 0);
						if(msg.arg2>0){
						if (pos > 9) {
							Log.i("Status_size pos", "" + pos);
							mListView.smoothScrollToPosition(pos % 10);
							SharedPreferences.Editor editor = share.edit();
							// Clearing removes pos and Status_size from "RobSucc", so the restore
							// happens once per tap.
							editor.clear();
							editor.commit();
						} else {
							mListView.smoothScrollToPosition(pos);
							SharedPreferences.Editor editor = share.edit();
							editor.clear();
							editor.commit();
						}}

						formadapter.notifyDataSetChanged();
						onLoad();

					}
				}
				// Runs for null and short replies too, so the refresh and load-more indicators
				// always stop.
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				// Refresh refetches page 1 and replaces the list. Resume flag 0 leaves the scroll
				// position alone.
				getURLData(1, url, Refresh,0);
			}
		}, 700);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				start = start + 1;
				getURLData(start, url, LoadMore,0);
			}
		}, 700);
	}

	/**
	 * Shares the list object with getForms_list, so notifyDataSetChanged after changing that list
	 * is enough.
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

		/**
		 * Holder is kept in the view tag. Every field and the click listener are rebound on each
		 * call, so recycled rows show the current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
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
			mHolder.rob_state.setText(getResources().getString(R.string.rob_sucss));
			mHolder.rob_img.setImageResource(R.drawable.rob_suc);
			mHolder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences share = getActivity()
							.getSharedPreferences("RobSucc", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = share.edit();
					// Stores the page the tapped row is on (ten a page) and the row in "RobSucc"
					// before leaving, for use when this fragment resumes.
					editor.putInt("Status_size", position / 10 + 1);
					editor.putInt("pos", position);
					editor.commit();
					Intent intent = new Intent(getActivity(),
							MyFormDetailActivity.class);
					intent.putExtra("position", position);
					// The list goes in as Serializable, so every GetForm in it must be
					// serializable.
					intent.putExtra("GetForm", getForms_list);
					// The failed list sends "Fail" here instead of "SUCC".
					intent.putExtra("intent", "SUCC");
					intent.putExtra("OrderId", String.valueOf(getForms_list
							.get(position).getResourceId()));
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
