/*
 * Lists the user's in-progress quotations, ten to a page, in a pull-to-refresh list, and opens a
 * detail or quote-change screen for a tapped row. Each request runs on a new thread and posts a
 * what-100 message carrying the JSON, the load kind in arg1 and a resume flag in arg2. A tap saves
 * its row's page and position in the "Rob" preferences. onResume reads them back to fetch just
 * that page, and the handler scrolls to the row, then wipes those preferences. start holds the
 * page last requested, so load-more asks for the next.
 */
package com.syvofen.fragment;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.activity.MyFormDetailActivity;
import com.syvofen.activity.R;
import com.syvofen.activity.RobFormQuotationActivity;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRob extends ListFragment implements XListView.IXListViewListener {

	private View view;
	private String userid;
	private MyFormListAdapter formadapter;
	/**
	 * One-based page last requested; onResume may set it to a saved page other than 1.
	 */
	private int start = 1;
	private String url;

	/**
	 * Values carried in arg1: Refresh replaces the rows, LoadMore appends them.
	 */
	public static final int Refresh = 0;
	public static final int LoadMore = 1;
	private XListView mListView;
	private Handler mHandler;
	private static int refreshCnt = 0;
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	/**
	 * Relative to the base address string resource; joined to it in onCreate.
	 */
	private String mine_url = "driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusIng&pagesize=10";
	private String js;
	/**
	 * Static, set in each onCreate; the resume and scroll-restore code reads the "Rob" preferences
	 * through it.
	 */
	public static Activity instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.instance = getActivity();
		url = getResources().getString(R.string.ggang_uri) + mine_url;
		userid = getActivity().getSharedPreferences("LoginActivity",
				getActivity().MODE_PRIVATE).getString("Id", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rob, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		// The adapter is created here, before onResume, which notifies it right after clearing the
		// rows.
		formadapter = new MyFormListAdapter(getActivity(), getForms_list);
		mListView.setAdapter(formadapter);
		LoadData();
		return view;
	}

	/**
	 * 开始加载数据
	 */
	private void LoadData() {
		if (Tools.getNetWork(getActivity())) {
			// The initial load asks for page 1 as Refresh, without scroll restore, and start goes
			// back to 1 (also when the pager rebuilds this view). onResume sends its own request.
			getURLData(start = 1, url, Refresh, 0);

		} else {
			Toast toast = Toast.makeText(getActivity(), getResources()
					.getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getForms_list.clear();
		// Told at once, so until the reply the list shows (and lays out) no rows that are gone.
		formadapter.notifyDataSetChanged();
		// Status_size is the page the tapped row is on. The default 0 (nothing saved) means page 1.
		// Only that one page is fetched, as Refresh (it replaces the rows when it arrives, also if
		// onCreateView's reply came first) with the resume flag set, and start becomes that page,
		// so the next load-more fetches the page after it.
		int Status_size = instance.getSharedPreferences("Rob", Context.MODE_PRIVATE).getInt("Status_size", 0);
		if (Status_size>0){
			getURLData(start = Status_size, url, Refresh, 1);
		}else {
			getURLData(start = 1, url, Refresh, 1);
		}

	}

	/**
	 * 加载数据
	 * 
	 * @param start
	 * @param url
	 */
	private void getURLData(final int start, final String url,
			final int load, final int resume) {

		// One new thread per request; replies can arrive in any order, and each is applied as it
		// comes.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// For page 3 the request is url followed by "&providerId=<id>&pageindex=3".
				String jsonStr = Tools.getURLData(url + "&providerId=" + userid
						+ "&pageindex=" + start);
				Message message = new Message();
				message.arg1 = load;
				message.arg2 = resume;
				message.what = 100;
				message.obj = jsonStr;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Built on the main thread, so list and adapter changes below run on the UI thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String json = (String) msg.obj;
			try {
				if (json == null) {
					if (getActivity() != null) { // gone from the screen: no toast
						Toast.makeText(getActivity(), "访问不到服务器，请稍候再试...",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					ArrayList<GetForm> list = new ArrayList<GetForm>();
					if (json.startsWith("{") && json.length() > 5) {

						JSONObject jsonObject = new JSONObject(json);
						// A reply without this key throws JSONException, which is only printed;
						// rows and footer stay as they were.
						js = jsonObject.getString("DataTableLogisticsQuotation");

						list = GetFormService.getFormRobList(js);

						// Refresh and load-more post their delayed requests to this handler,
						// created on each parsed reply.
						mHandler = new Handler();
						switch (msg.arg1) {
						case Refresh:
							getForms_list.clear();
							getForms_list.addAll(list);
							// A page with rows shows the load-more footer again after an empty
							// page hid it.
							mListView.setLoadEnableHide(false);
							break;
						case LoadMore:
							getForms_list.addAll(list);
							break;
						default:
							break;
						}

						// The pull listener is registered only after a reply that parsed.
						mListView.setXListViewListener(FragmentRob.this);

						SharedPreferences share = instance
								.getSharedPreferences("Rob",
										Context.MODE_PRIVATE);
						// With nothing saved, pos is 0, so a resume scrolls to the top.
						int pos = share.getInt("pos", 0);

						// Only requests from onResume set arg2 to 1; refresh and load-more pass 0
						// and never scroll.
						if (msg.arg2 > 0) {
							// Only the tapped row's page (ten a page) is reloaded, so past the first
							// ten rows the row sits at pos % 10: pos 12 and pos 25 scroll to rows 2
							// and 5, while pos 5 stays at 5.
							if (pos > 9) {
								Log.i("Status_size pos", "" + pos);
								mListView.smoothScrollToPosition(pos % 10);
								SharedPreferences.Editor editor = share
										.edit();
								// Clears every key in "Rob", both Status_size and pos, so a later
								// resume with no new tap loads page 1 and scrolls to row 0.
								editor.clear();
								editor.commit();
							} else {
								mListView.smoothScrollToPosition(pos);
								SharedPreferences.Editor editor = share
										.edit();
								editor.clear();
								editor.commit();
							}
						}

						formadapter.notifyDataSetChanged();
						onLoad();

					} else {
						// A reply that is not a JSON object leaves the rows as they are and only
						// hides the footer, for example when load-more goes past the last page.
						mListView.setLoadEnableHide(true);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		};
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
				// Fetches page 1, so the next load-more fetches page 2.
				start = 1;
				// No onLoad here; the header spinner stops when a parsed reply reaches the
				// handler.
				getURLData(1, url, Refresh, 0);
				
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// start is raised before the request: after a resume at page 3, load-more fetches
				// page 4.
				getURLData(start = start + 1, url, LoadMore, 0);

			}
		}, 700);
	}

	/**
	 * Binds GetForm quotation rows and sends row taps to the detail or quote-change screen,
	 * recording where the row was.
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
		public View getView(final int position, View view, ViewGroup parent) {
			formhoder hoder = null;
			if (view == null) {
				hoder = new formhoder();
				view = LayoutInflater.from(context).inflate(
						R.layout.myform_list_item, null);
				hoder.Lin_rob_state = (LinearLayout) view
						.findViewById(R.id.Lin_rob_state);
				hoder.changeRel = (RelativeLayout) view
						.findViewById(R.id.changeRel);
				hoder.order = (TextView) view.findViewById(R.id.order);
				hoder.price = (TextView) view.findViewById(R.id.price);
				hoder.remark = (TextView) view.findViewById(R.id.remark);
				hoder.start_prov_text = (TextView) view.findViewById(R.id.start_prov_text);
				hoder.start_city_text = (TextView) view.findViewById(R.id.start_city_text);
				hoder.end_prov_text = (TextView) view.findViewById(R.id.end_prov_text);
				hoder.end_city_text = (TextView) view.findViewById(R.id.end_city_text);
				hoder.CarLength_text = (TextView) view
						.findViewById(R.id.CarLength_text);
				hoder.Weight_text = (TextView) view.findViewById(R.id.Weight_text);
				hoder.GoodType_text = (TextView) view
						.findViewById(R.id.GoodType_text);
				hoder.send_time = (TextView) view.findViewById(R.id.order_time);
				hoder.rob_img = (ImageView) view.findViewById(R.id.rob_img);
				hoder.rob_state = (TextView) view.findViewById(R.id.rob_state);
				view.setTag(hoder);
			} else {
				hoder = (formhoder) view.getTag();
			}

			// The start city line repeats the province, then city and district; district is not
			// trimmed.
			hoder.start_prov_text.setText(arrayList.get(position).getStart_prov().trim());
			hoder.start_city_text.setText(arrayList.get(position).getStart_prov().trim()
				+ arrayList.get(position).getStart_city().trim()
				+ arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov().trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov().trim()
					+ arrayList.get(position).getEnd_city().trim()
					+ arrayList.get(position).getEnd_District());
			// Length and weight get their unit suffixes appended after trimming.
			hoder.CarLength_text.setText(arrayList.get(position).getLenth()
					.trim() + "米");
            hoder.Weight_text.setText(arrayList.get(position).getWeight().trim()
                + "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get()
					.trim());
			hoder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			hoder.price.setText(arrayList.get(position).getPrice().trim()
					+ "元/每吨");
			// Every row shows the same edit icon and "change" label.
			hoder.rob_img.setImageResource(R.drawable.edit_icon);
			hoder.rob_state.setText(getResources().getString(R.string.change));

			// The state area opens the detail screen tagged "Rob"; the change area below opens the
			// quotation screen tagged "Change".
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SharedPreferences share = getActivity()
							.getSharedPreferences("Rob", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = share.edit();
					// Saves the page the tapped row is on (ten a page) and the row so onResume can
					// reload that page and scroll back. The handler below saves the same two values.
					editor.putInt("Status_size", position / 10 + 1);
					editor.putInt("pos", position);
					editor.commit();

					Intent intent = new Intent(getActivity(),
							MyFormDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("OrderId", String.valueOf(getForms_list
							.get(position).getResourceId()));
					// The full row list travels as a Serializable extra alongside the tapped
					// position.
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "Rob");
					startActivity(intent);

				}
			});
			hoder.changeRel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SharedPreferences share = getActivity()
							.getSharedPreferences("Rob", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = share.edit();
					// Row 23 gives page 23 / 10 + 1 = 3 and pos 23; onResume then fetches page 3
					// and scrolls to 23 % 10 = 3.
					editor.putInt("Status_size", position / 10 + 1);
					editor.putInt("pos", position);
					editor.commit();

					Intent intent = new Intent(getActivity(),
							RobFormQuotationActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("OrderId", String.valueOf(getForms_list
							.get(position).getResourceId()));
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "Change");
					startActivity(intent);

				}
			});
			return view;
		}

		/**
		 * Holder for one row's views, stored as the row view's tag.
		 */
		public class formhoder {
			TextView order;
			TextView remark;
			TextView price;
			TextView start_prov_text;
			TextView start_city_text;
			TextView end_prov_text;
			TextView end_city_text;
			TextView CarLength_text;
			TextView GoodType_text;
			TextView Weight_text;
			TextView send_time;
			ImageView rob_img;
			TextView rob_state;
			LinearLayout Lin_rob_state;
			RelativeLayout changeRel;
		}
	}
}
