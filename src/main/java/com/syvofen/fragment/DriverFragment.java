/*
 * Shows the logged-in user's drivers in a pull-to-refresh list, fetched ten to a page from a web
 * service. Each row can be edited, deleted, or have its photo opened. Each request runs on a new
 * thread and posts its raw JSON string to the fragment's main-thread handler. That handler
 * rebuilds or extends the one shared row list, or reacts to a delete. The field start holds the
 * page last requested: onResume, refresh and a successful delete set it back to 1, and load-more
 * raises it by one.
 */
package com.syvofen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.activity.AddDriverActivity;
import com.syvofen.activity.ImagePagerActivity;
import com.syvofen.activity.R;
import com.syvofen.model.DriverInfo;
import com.syvofen.service.GetFormService;
import com.syvofen.util.DialogUtil;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverFragment extends ListFragment implements XListView.IXListViewListener {
	private Activity mActivity;
	private DriverListAdapter driverListAdapter;
	private ProgressDialog dialog = null;
	private String userid;
	/**
	 * Page index last requested, one-based; load-more pre-increments it, so it must reflect the
	 * page currently shown.
	 */
	private int start = 1;
	private static int refreshCnt = 0;
	private String js;
	private XListView mListView;
	private Handler mHandler;
	/**
	 * The one list every adapter here is built over; the adapter keeps this same reference, so
	 * clearing or appending here changes what it shows after notifyDataSetChanged.
	 */
	private ArrayList<DriverInfo> getDriver_list = new ArrayList<DriverInfo>();
	private String driverurl = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsDriverList&pagesize=10";
    private AlertDialog dlg = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mActivity = getActivity();
		// One dialog object is created up front and reused for every delete confirmation; the
		// confirm listener cancels it after starting the request.
		dlg = new AlertDialog.Builder(mActivity).create();
		// The saved login id goes into every list request; with no saved id the requests carry an
		// empty userid value.
		this.userid = mActivity.getSharedPreferences("LoginActivity",
				mActivity.MODE_PRIVATE).getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_manage, container, false);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		// The progress dialog is only opened on this path; onResume requests page 1 as well, so on
		// first show page 1 is fetched twice.
		LoadData();
		return view;
	}

	private void LoadData() {
		// Without a network only a toast appears and no dialog is opened.
		if (Tools.getNetWork(mActivity)) {
			// Kept in a field so the handler can close it when any reply, good or bad, comes back.
			dialog = Tools.getDialog(mActivity);
			getURLData(start, driverurl);
		} else {
			Toast toast = Toast.makeText(mActivity,
					getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to the fragment, for example after AddDriverActivity closes, so
		// edits show and load-more restarts from page 2.
		getURLData(start = 1, driverurl);

	}

	/**
	 * 加载数据
	 *
	 * @param start
	 * @param url
	 */
	private void getURLData(final int start, final String url) {

		// The page is captured as a final parameter, so a later change to the start field does not
		// alter a request already running.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// For page 2 the request is driverurl followed by "&userid=<id>&pageindex=2".
				String jsonStr = Tools.getURLData(url + "&userid=" + userid
						+ "&pageindex=" + start);
				// what 100 carries a list page (arg1 its page index) and 101 a delete result. A
				// null string means no response came back.
				handler.sendMessage(handler
						.obtainMessage(100, start, 0, jsonStr));

			}
		}).start();
	}

	/**
	 * Created while the fragment is constructed on the main thread, so handleMessage runs there
	 * and may touch views and the adapter.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			String json = (String) msg.obj;

			// A null body from either request shows this toast and closes the progress dialog.
			if (json == null) {
				Toast.makeText(mActivity, "连接不到服务器，请稍候再试...",
						Toast.LENGTH_SHORT).show();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
			else if(msg.what==100){
				// The pull listener is registered on any list reply (also an empty or broken one,
				// so the list can be pulled to try again). mHandler, which onRefresh and
				// onLoadMore post to, is created in the same pass.
				mListView.setXListViewListener(DriverFragment.this);
				mHandler = new Handler();
				try {
					// Only a body that starts with "{" and is longer than five characters is
					// parsed. Anything else hides the load-more footer (and empties the list on page 1).
					if (json.startsWith("{") && json.length() > 5) {
						JSONObject jsonObject = new JSONObject(json);
						// Page 1 replaces the rows; a load-more page is appended to them.
						if (msg.arg1 == 1) {
							getDriver_list.clear();
						}
						js = jsonObject.getString("LogisticsDriverList");
						getDriver_list.addAll(GetFormService.getDriverList(js));
						// A new adapter over the same list is set on every page reply before it is
						// notified.
						driverListAdapter = new DriverListAdapter(mActivity,getDriver_list,"");
						mListView.setAdapter(driverListAdapter);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						driverListAdapter.notifyDataSetChanged();
						// Ends the pull-header and footer spinners once rows are shown.
						onLoad();

					} else {
						if (msg.arg1 == 1 && driverListAdapter != null) { // 第 1 页也没有司机：清空列表
							getDriver_list.clear();
							driverListAdapter.notifyDataSetChanged();
						}
						mListView.setLoadEnableHide(true);
					}

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
			else if(msg.what==101){
				try {
					// A reply without "code" or "result" throws, is only printed, and the dialog
					// is still closed below.
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.getInt("code");
					String result = jsonObject.getString("result");

					// Code 1 from the delete service is treated as success: the rows are cleared
					// at once and page 1 is fetched again, and start goes back to 1.
					if (code == 1) {
						Toast.makeText(mActivity, result, Toast.LENGTH_SHORT)
								.show();
						getDriver_list.clear();
						// The emptied list is shown at once, so the deleted row disappears before
						// page 1 returns.
						driverListAdapter = new DriverListAdapter(mActivity,getDriver_list,"");
						mListView.setAdapter(driverListAdapter);
						getURLData(start = 1, driverurl);
					} else {
						Toast.makeText(mActivity, result, Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		};
	};

	/**
	 * Binds DriverInfo rows into the shared car/driver row layout, showing only the driver part,
	 * and wires each row's edit, delete and photo taps.
	 */
	public class DriverListAdapter extends BaseAdapter {
		Context context;
		ArrayList<DriverInfo> driverList;

		public DriverListAdapter(Context context,
				ArrayList<DriverInfo> driverList, String flag) {
			this.context = context;
			this.driverList = driverList;
		}

		@Override
		public int getCount() {
			return driverList.size();
		}

		@Override
		public Object getItem(int position) {
			return driverList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id; ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CarHoder hoder = null;

			// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				hoder = new CarHoder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.car_list_item, null);
				hoder.plate_number = (TextView) convertView
						.findViewById(R.id.plate_number);
				hoder.models = (TextView) convertView.findViewById(R.id.models);
				hoder.vehicle_length = (TextView) convertView
						.findViewById(R.id.vehicle_length);
				hoder.carrying_capacity = (TextView) convertView
						.findViewById(R.id.carrying_capacity);
				hoder.change = (ImageView) convertView.findViewById(R.id.change);
				hoder.del = (ImageView) convertView.findViewById(R.id.del);
				hoder.car_img = (ImageView) convertView
						.findViewById(R.id.car_img);
				hoder.driver_img = (ImageView) convertView
						.findViewById(R.id.driver_img);
				hoder.driver = (TextView) convertView.findViewById(R.id.driver);
				hoder.driverTel = (TextView) convertView
						.findViewById(R.id.driverTel);
				hoder.idCard = (TextView) convertView.findViewById(R.id.idCard);
				hoder.Rel_Car = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Car);
				hoder.Rel_Driver = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Driver);
				convertView.setTag(hoder);
			} else {
				hoder = (CarHoder) convertView.getTag();
			}
			// The row layout also holds car fields; they are hidden because these rows carry only
			// drivers.
			hoder.Rel_Car.setVisibility(View.GONE);
			hoder.driver.setText(driverList.get(position).getDriver());
			hoder.driverTel.setText(driverList.get(position).getDriverTel());
			hoder.idCard.setText(driverList.get(position).getIdCard());
			// An empty image string shows the bundled default picture; any other value is handed
			// to ImageLoader as a URL.
			if(driverList.get(position).getDriverImg().equals("")){
				hoder.driver_img.setImageDrawable(getResources().getDrawable(R.drawable.driver_def));
			}else {
				ImageLoader.getInstance().displayImage(driverList.get(position).getDriverImg(),hoder.driver_img);
			}


			// Listeners are set again on every bind, so a recycled row acts on the position it now
			// shows.
			hoder.change.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							AddDriverActivity.class);
					intent.putExtra("dricerid", driverList.get(position)
							.getDricerid());
					intent.putExtra("position", position);
					// The whole list travels as a Serializable extra, so every DriverInfo in it
					// must serialize at runtime.
					intent.putExtra("DriverList", driverList);
					startActivity(intent);
				}
			});

			hoder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The delete URL names the driver by the row's id at the moment the
							// dialog is confirmed.
							String url_del = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsDriverId&driverid="
									+ driverList.get(position).getDricerid();
							DelDriver(url_del);
							dlg.cancel();
						}
					};

					DialogUtil.showAlert(mActivity, "删除司机！！", "您确定要删除"
							+ driverList.get(position).getDriver() + "吗？",
							listener, dlg);

				}
			});
			hoder.driver_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only this row's single image URL is passed, with the row position as the
					// index.
					imageBrower(position, driverList.get(position)
							.getDriverImg());
				}
			});
			return convertView;
		}

		private void imageBrower(int position, String urls) {
			Intent intent = new Intent(mActivity, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			mActivity.startActivity(intent);
		}

		public class CarHoder {
			TextView plate_number;
			TextView models;
			TextView vehicle_length;
			TextView carrying_capacity;
			ImageView change;
			ImageView del;
			ImageView car_img;
			RelativeLayout Rel_Car;
			RelativeLayout Rel_Driver;
			ImageView driver_img;
			TextView driver;
			TextView driverTel;
			TextView idCard;
			TextView GoodType_text;
			TextView Weight_text;
			TextView send_time;
		}

	}

	/**
	 * Sends the delete request and posts its reply as what 101; a null reply takes the handler's
	 * no-server toast path.
	 */
	private void DelDriver(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url);
				// 线程处理消息

				handler.sendMessage(handler.obtainMessage(
						101, jsonStr));

			}
		}).start();
	}

	/**
	 * Stops both pull animations and sets the label shown beside the refresh header.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Posts to mHandler, which exists only once a list reply has been handled.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Refresh requests page 1, so the next load-more fetches page 2.
				start = 1;
				getURLData(1, driverurl);
				// Called right after the request is sent, so the header stops before the reply
				// arrives; a parsed reply calls onLoad again.
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// Pre-increment: from the initial start of 1, the first load-more fetches page 2.
				getURLData(++start, driverurl);
				onLoad();
			}
		}, 1000);
	}


}
