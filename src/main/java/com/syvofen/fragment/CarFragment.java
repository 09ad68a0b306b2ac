/*
 * Shows the logged-in provider's cars as a paged pull-to-refresh list, where each row can be
 * edited, deleted or have its photo opened. Requests run on plain threads and post their raw JSON
 * to the main-thread handler. A message with what 100 carries a list page, with its page index in
 * arg1; what 101 carries a delete reply. Page 1 replaces the shared list and later pages append to
 * it, while a successful delete empties the list and reloads page 1. The pull callbacks are wired
 * only once the first list reply arrives, which is also when mHandler is created.
 */
package com.syvofen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.activity.AddCarActivity;
import com.syvofen.activity.ImagePagerActivity;
import com.syvofen.activity.R;
import com.syvofen.model.CarInfo;
import com.syvofen.service.GetFormService;
import com.syvofen.util.DialogUtil;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管理
 */
public class CarFragment extends ListFragment implements XListView.IXListViewListener {
	private static int refreshCnt = 0;
	private CarListAdapter adapter;
	private Activity mActivity;
	private XListView mListView;
	private ProgressDialog dialog = null;
	private Handler mHandler;
	private String userid, js;
	/**
	 * Index of the last requested page, starting at 1; load-more pre-increments it and every
	 * reload path resets it to 1.
	 */
	private int start = 1;
	/**
	 * Single backing list wrapped by every adapter built here, so clearing it also empties the
	 * adapter on screen.
	 */
	private ArrayList<CarInfo> getCar_list = new ArrayList<CarInfo>();
	/**
	 * Base query; getURLData appends userid and pageindex, so a page-2 request ends in
	 * pagesize=10&userid=<id>&pageindex=2.
	 */
	private String carurl = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId&pagesize=10";
	/**
	 * One dialog reused for every delete confirmation; the confirm listener cancels it after
	 * starting the delete.
	 */
	private AlertDialog dlg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		dlg = new AlertDialog.Builder(mActivity).create();
		SharedPreferences share = mActivity.getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		// Falls back to an empty string when nothing was saved, and that value is still sent as
		// userid.
		userid = share.getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.car_manage, container, false);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		LoadData();
		
		return view;
	}
	private void LoadData() {
		// Only this path checks connectivity and creates the progress dialog; onResume fetches
		// without either.
		boolean haveNet = Tools.getNetWork(mActivity);
		if (haveNet) {
			dialog = Tools.getDialog(mActivity);// 初始化进度条
			getURLData(start, carurl);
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
		// Each return to the fragment resets paging and re-reads page 1, so rows changed while
		// away are fetched again.
		getURLData(start = 1, carurl);
	}

	private void getURLData(final int start, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the body, possibly null, goes back with the page index
				// in arg1 so the reply knows whether to replace or append.
				String jsonStr = Tools.getURLData(url + "&userid=" + userid
						+ "&pageindex=" + start);
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();
	}
	private void DelCar(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url);
				// The delete reply carries no page index; the handler tells it apart only by what
				// == 101.
				handler.sendMessage(handler.obtainMessage(101, jsonStr));
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// A null body is treated as an unreachable server for both request kinds and leaves
			// the list unchanged.
			if (json == null) {
				Toast.makeText(mActivity, "连接不到服务器，请稍候再试...",
						Toast.LENGTH_SHORT).show();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				if (msg.what == 100) {
					// 任何列表答复(空的、坏的也算)之后都能下拉重试
					mListView.setXListViewListener(CarFragment.this);
					// Created together with the listener above, so onRefresh and onLoadMore always
					// find a handler to post to.
					mHandler = new Handler();
					try {
						// Replies that are not a JSON object longer than five characters count as
						// no data: "{}" (length 2) skips parsing and goes to the else branch.
						if (json.startsWith("{") && json.length() > 5) {
							JSONObject jsonObject = new JSONObject(json);
							if (msg.arg1 == 1) { // 第 1 页替换列表，加载更多的页接在后面
								getCar_list.clear();
							}
							js = jsonObject.getString("LogisticsCarsManageList");
							getCar_list.addAll(GetFormService.getCarList(js));
							// A new adapter is set for each page, but it wraps the same
							// getCar_list, so rows from earlier pages stay visible.
							adapter = new CarListAdapter(mActivity, getCar_list);
							mListView.setAdapter(adapter);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							adapter.notifyDataSetChanged();
							onLoad();
						} else {
							if (msg.arg1 == 1 && adapter != null) { // 第 1 页也没有车辆：清空列表
								getCar_list.clear();
								adapter.notifyDataSetChanged();
							}
							// Reached for every short or non-object reply, whether it answered
							// page 1 or a later page.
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
				} else if (msg.what == 101) {
					try {
						// Delete replies must hold an integer code and a result message; a missing
						// key lands in the catch, and only the dialog is closed.
						JSONObject jsonObject = new JSONObject(json);
						int code = jsonObject.getInt("code");
						String result = jsonObject.getString("result");
						// Code 1 means the car was removed: the list is emptied and re-bound
						// before page 1 is refetched, so the deleted row disappears even if the
						// refetch fails.
						if (code == 1) {
							Toast.makeText(mActivity, result, Toast.LENGTH_SHORT)
									.show();
							getCar_list.clear();
							adapter = new CarListAdapter(mActivity, getCar_list);
							mListView.setAdapter(adapter);
							getURLData(start = 1, carurl);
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
		// Reloads page 1 after one second; onLoad also runs right after the request starts, so the
		// header stops before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				start = 1;
				getURLData(1, carurl);
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Pre-increment moves to the next page: with start at 1, the first load-more
				// requests page 2.
				getURLData(++start, carurl);
				onLoad();
			}
		}, 1000);
	}

	/**
	 * Car list adapter
	 * 
	 */

	public class CarListAdapter extends BaseAdapter {
		ArrayList<CarInfo> arrayList;
		Context context;

		public CarListAdapter(Context context, ArrayList<CarInfo> arrayList) {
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
			// Holder pattern: child views are looked up once per inflated row and then reused
			// through the view tag.
			CarHoder hoder;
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
				hoder.change = (ImageView) convertView
						.findViewById(R.id.change);
				hoder.del = (ImageView) convertView.findViewById(R.id.del);

				hoder.car_img=(ImageView) convertView
						.findViewById(R.id.car_img);
				hoder.driver_img=(ImageView) convertView
						.findViewById(R.id.driver_img);
				hoder.driver=(TextView) convertView
						.findViewById(R.id.driver);
				hoder.driverTel=(TextView) convertView
						.findViewById(R.id.driverTel);
				hoder.idCard=(TextView) convertView
						.findViewById(R.id.idCard);

				hoder.Rel_Car=(RelativeLayout)convertView.findViewById(R.id.Rel_Car);
				hoder.Rel_Driver=(RelativeLayout)convertView.findViewById(R.id.Rel_Driver);

				convertView.setTag(hoder);
			}
			else {
				hoder = ( CarHoder) convertView.getTag();
			}
			// Every bound row hides the driver section, including recycled rows.
			hoder.Rel_Driver.setVisibility(View.GONE);
			hoder.plate_number.setText(arrayList.get(position).getPlate_number());
			hoder.models.setText(arrayList.get(position).getModels());
			hoder.vehicle_length.setText(arrayList.get(position).getVehicle_length() + "米");
			hoder.carrying_capacity.setText(arrayList.get(position).getCarrying_capacity() + "吨");
			// An empty image URL shows the bundled default, and setting it explicitly also
			// replaces any picture left on a recycled row.
			if(arrayList.get(position).getCarimg().equals("")){
				hoder.car_img.setImageDrawable(getResources().getDrawable(R.drawable.car_def));
			}else{
				ImageLoader.getInstance().displayImage(
						(arrayList.get(position).getCarimg()), hoder.car_img);
			}
			// 更改
			hoder.change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mActivity, AddCarActivity.class);
					// The whole list goes as a Serializable extra along with the row index and car
					// id, so every CarInfo in it must serialize.
					intent.putExtra("carId", arrayList.get(position).getCarId());
					intent.putExtra("position", position);
					intent.putExtra("CarList", arrayList);
					startActivity(intent);
				}
			});
			// 删除
			hoder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View.OnClickListener onClickListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String url_del = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsCarsManageId"
									+ "&id=" + arrayList.get(position).getCarId();
							DelCar(url_del);
							dlg.cancel();
						}
					};
					DialogUtil.showAlert(mActivity, "删除车辆！！",
							"您确定要删除车牌号为" + arrayList.get(position).getPlate_number()+ "的车辆吗？", onClickListener, dlg);
				}
			});
			hoder.car_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					imageBrower(position, arrayList.get(position).getCarimg());
				}
			});
			return convertView;
		}


		/**
		 * 打开图片查看器
		 * 
		 * @param position
		 * @param urls
		 */
		private void imageBrower(int position, String urls) {
			// Sends the single image URL as image_urls and the row position as image_index.
			Intent intent = new Intent(mActivity, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			mActivity.startActivity(intent);
		}

		public class CarHoder {
			TextView GoodType_text, Weight_text, plate_number, driver, driverTel, idCard, models, vehicle_length, carrying_capacity, send_time;
			ImageView change, del, car_img, driver_img;
			RelativeLayout Rel_Car, Rel_Driver;
		}
	}
}
