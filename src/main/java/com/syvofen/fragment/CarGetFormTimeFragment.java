/*
 * Lists open cargo orders page by page and opens the quotation screen for a tapped order, while
 * also turning push messages from a background service into system notifications. onCreate starts
 * GetFormTimeService and registers a receiver for its HAVE_DATA and NO_HAVE_DATA broadcasts, which
 * onDestroy unregisters. List requests run on threads and return through the handler with what 100
 * and the page index in arg1. Each notification raised also sends a push-status update, whose
 * reply comes back as what 101 and is only logged. Page 1 replaces the shared list and later pages
 * append.
 */
package com.syvofen.fragment;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvofen.activity.CarGetFormActivity;
import com.syvofen.activity.R;
import com.syvofen.activity.RobFormQuotationActivity;
import com.syvofen.adapter.GetFormListAdapter;
import com.syvofen.model.GetForm;
import com.syvofen.model.PushInfo;
import com.syvofen.service.GetFormService;
import com.syvofen.service.GetFormTimeService;
import com.syvofen.service.PushService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarGetFormTimeFragment extends ListFragment implements XListView.IXListViewListener, View.OnClickListener {
	private static int refreshCnt = 0;
	private GetFormListAdapter formadapter;
	private Activity mActivity;
	private XListView mListView;
	private ProgressDialog dialog = null;
	private Handler mHandler;
	private String userid, jsonStr, regist_mobile;
	private int start = 1;
	private Button line_btn;
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	/**
	 * Replaced wholesale by the receiver on each HAVE_DATA broadcast.
	 */
	private ArrayList<PushInfo> push_array = new ArrayList<PushInfo>();
	private String url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsResourceList&pagesize=10&beginprovince=&begincity=&endprovince=&endcity=";
	private String push_url = "http://appservice.example/shipperspushservice.aspx?cmd=GetAppPushUsersJson&userid=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		SharedPreferences share =  mActivity
				.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		userid = share.getString("Id", "");
		regist_mobile = share.getString("RegisterMobile", "");

		NotificationManager mNM = (NotificationManager) mActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id the receiver notifies under, so creating the fragment clears the last
		// order notification.
		mNM.cancel(R.drawable.carowner_logo_n);// 清除通知

		broadreceiver = new MyCollectBroadCastReceiver();
		filter = new IntentFilter();
		filter.addAction("HAVE_DATA");
		filter.addAction("NO_HAVE_DATA");
		// Registered here and unregistered in onDestroy, so broadcasts reach the fragment for its
		// whole created lifetime.
		mActivity.registerReceiver(broadreceiver, filter);
		
		Intent serviceIntent = new Intent(mActivity, GetFormTimeService.class);// 开启服务
		mActivity.startService(serviceIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tab_getform, container, false);
		mListView = (XListView) view.findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		
		line_btn=(Button)view.findViewById(R.id.line_btn);
		line_btn.setOnClickListener(this);
		// Must exist before LoadData starts a request, because the handler dismisses it without a
		// null check.
		dialog = Tools.getDialog(mActivity);
		LoadData();
		return view;	
	}

	@Override
	public void onResume() {
		super.onResume();
		LoadData();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is the list header, so data rows start at 1: with 10 orders, positions 1 to
		// 10 map to items 0 to 9 and position 11 is the load-more footer.
		if (position == 0) {
			return;
		}
		if (position == getForms_list.size() + 1) {
			dialog = Tools.getDialog(mActivity);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					initnet(++start,url);
					formadapter.notifyDataSetChanged();
					onLoad();
				}
			}, 1000);
		} else {
			Intent intent = new Intent(mActivity, RobFormQuotationActivity.class);
			// The full list travels as a Serializable extra with the zero-based index, so each
			// GetForm must serialize.
			intent.putExtra("position", position - 1);
			intent.putExtra("OrderId",String.valueOf(getForms_list.get(position - 1).getResourceId()));
			intent.putExtra("GetForm", getForms_list);
			intent.putExtra("intent", "Rob");
			startActivity(intent);
		}
	}

	private void LoadData() {
		boolean haveNet = Tools.getNetWork(mActivity);
		if (haveNet) {
			// Every load, including each onResume, resets paging to page 1.
			initnet(start = 1, url);
		} else {
			Toast toast = Toast.makeText(mActivity,
					getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void initnet(final int pageindex, final String strurl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				jsonStr = Tools.getURLData(strurl + "&pageindex=" + pageindex
						+ "&userid=" + userid);
				Log.i("CGF url", strurl + "&pageindex=" + pageindex
						+ "&userid=" + userid);
				// arg1 carries the page number so the reply can decide between replacing and
				// appending.
				handler.sendMessage(handler.obtainMessage(100, pageindex, 0, jsonStr));
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// The dialog is closed for every reply, including null bodies and what 101.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (json == null) {
				Toast.makeText(mActivity, "访问不到服务器，请稍候再试...",
						Toast.LENGTH_SHORT).show();
			} else {
				if (msg.what == 100) {
					try {
						// Bodies that are not a JSON object longer than five characters, such as
						// "{}", count as no more data and leave the list untouched.
						if (json.startsWith("{") && json.length() > 5) {
							JSONObject jsonObject = new JSONObject(json);
							String js = jsonObject
									.getString("DataTableLogisticsResource");
							if (msg.arg1 == 1) { // 第 1 页替换列表，加载更多的页接在后面
								getForms_list.clear();
							}
							getForms_list.addAll(GetFormService.getFormArrayList(js));
							formadapter = new GetFormListAdapter(mActivity,
									getForms_list);
							mListView.setAdapter(formadapter);
							// The listener and mHandler are set only after a parsed page, so pull
							// gestures have a handler to post to.
							mListView.setXListViewListener(CarGetFormTimeFragment.this);
							mHandler = new Handler();
							formadapter.notifyDataSetChanged();
							onLoad();
						} else {
							mListView.setLoadEnableHide(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (msg.what == 101) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						Log.e("up push status",String.valueOf(jsonObject.getInt("code")));
						Log.e("up push status",jsonObject.getString("result"));
					} catch (JSONException e) {
						e.printStackTrace();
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
		mHandler.postDelayed(new Runnable() {
			public void run() {
				start = 1;
				// Empties the backing list before the page-1 request goes out; the handler clears
				// it again when page 1 arrives.
				getForms_list.clear();
				initnet(1, url);
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				initnet(++start, url);
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_btn:
			break;

		default:
			break;
		}
	}

	/**
	 * 改变推送状态
	 */
	private void ChangePushStatus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reports push status for this user; it runs once for every entry the receiver
				// notifies.
				String up_push_json = Tools.getURLData("http://appservice.example/shipperspushservice.aspx?cmd=UpdateAppPushStatus&usersid=" + userid);
				handler.sendMessage(handler.obtainMessage(101, up_push_json));
			}
		}).start();
	}

	MyCollectBroadCastReceiver broadreceiver;
	IntentFilter filter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(broadreceiver);
	}

	class MyCollectBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("HAVE_DATA")) {
				NotificationManager manager = (NotificationManager) mActivity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// One Notification object is reused for every entry, and each notify uses the same
				// id, so later entries replace earlier ones and only the last stays shown.
				Notification notification = new Notification();
				String push_json = intent.getStringExtra("result");
				push_array = PushService.getPushArrayList(push_json);
				for (int i = 0; i < push_array.size(); i++) {
					// Only entries with status 0 raise a notification and a status update.
					if (push_array.get(i).getStatus() == 0) {
						String title = push_array.get(i).getTitle();
						notification.icon = R.drawable.carowner_logo_n;
						notification.tickerText = push_array.get(i).getDescription();
						// Sound is enabled only when the first entry is notified; because the
						// object is reused, the setting then stays on for later entries in the
						// same broadcast.
						if (i == 0) {
							notification.defaults = Notification.DEFAULT_SOUND;
						}
						notification.audioStreamType = Notification.STREAM_DEFAULT;
						Intent intentnoti = new Intent(mActivity, CarGetFormActivity.class);
						intentnoti.putExtra("Start", "");
						intentnoti.putExtra("End", "");
						// The pending intent opens CarGetFormActivity with empty Start and End
						// extras, and FLAG_ONE_SHOT lets it be sent only once.
						PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, intentnoti, PendingIntent.FLAG_ONE_SHOT);
						notification.setLatestEventInfo(mActivity, "货运通", title,pendingIntent);
						manager.notify(R.drawable.carowner_logo_n, notification);
						ChangePushStatus();
					} 
				}
			}else if (intent.getAction().equals("NO_HAVE_DATA")) {
				Log.e("CarOwner","NO_HAVE_DATA");
			}
		}
	}

}
