/*
 * Shows a paged list of logistics resources fetched from a web service, and turns push data sent
 * by a background service into status-bar notifications. onCreate reads the saved login id,
 * registers a receiver for the HAVE_DATA and NO_HAVE_DATA broadcasts, starts GetFormTimeService
 * and loads page 1. Each page is fetched on a worker thread by initnet, which posts the response
 * string to handler as message 100. The handler appends the parsed items to getForms_list and
 * rebinds the adapter. The field start tracks the page: a refresh resets it to 1 and clears the
 * list, and each load-more raises it by one. When push data arrives, the receiver posts a
 * notification for each entry with status 0 and calls ChangePushStatus, whose reply comes back as
 * message 101 and is only logged.
 */
package com.syvofen.activity;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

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

public class CarGetFormTimeActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener{
	
	private XListView mListView;
	private GetFormListAdapter formadapter; // 通告内容适配器
	
	private static int refreshCnt = 0;
	private ProgressDialog dialog = null;
	/**
	 * Last page number requested. LoadData and onRefresh use page 1, and each load-more
	 * pre-increments it, so after two load-mores it is 3.
	 */
	private int start = 1;

	private Button line_btn;
	
	/**
	 * Holds every fetched page in order. Each new adapter is built over this same list, so
	 * clearing or appending here changes what the list shows.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();

	private Activity mActivity;
	private String jsonStr;
	/**
	 * Created by the handler on the first successful page, and used afterwards for the one-second
	 * delayed loads.
	 */
	private Handler mHandler;
	
	private String userid,regist_mobile;
	
	private ArrayList<PushInfo> push_array = new ArrayList<PushInfo>();
	
	MyCollectBroadCastReceiver broadreceiver; 
	IntentFilter filter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_getform);
		mActivity = this;
		
		// Missing keys give empty strings, so userid can be "" in the request URLs.
		SharedPreferences share = mActivity.getSharedPreferences("LoginActivity",MODE_PRIVATE);
        userid = share.getString("Id", "");
        regist_mobile = share.getString("RegisterMobile", "");
        
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Uses the same id the receiver passes to notify, so opening this screen clears a push
		// notification posted earlier.
		notificationManager.cancel(R.drawable.carowner_logo_n);
        
		broadreceiver = new MyCollectBroadCastReceiver();  
		filter = new IntentFilter();  
	    filter.addAction("HAVE_DATA");  
	    filter.addAction("NO_HAVE_DATA");
	    // Paired with unregisterReceiver in onDestroy.
	    registerReceiver(broadreceiver, filter);
        
        Intent intent = new Intent(this,GetFormTimeService.class);
        startService(intent);

		mListView = (XListView) findViewById(android.R.id.list);
		mListView.setPullLoadEnable(true);
		
		line_btn = (Button)findViewById(R.id.line_btn);
		line_btn.setOnClickListener(this);
		
		LoadData();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored and position size+1 is treated as the load-more row. Any
				// other row maps to list entry position-1, so with 10 items, row 11 loads more and
				// row 3 opens entry 2.
				if (position != 0) {
					if (position ==  getForms_list.size() + 1) {
						dialog = Tools.getDialog(mActivity);
						// 延迟1秒后加载下一页数据
						mHandler.postDelayed(new Runnable() {
							public void run() {
								int page = ++start;
								initnet(page,url);
								formadapter.notifyDataSetChanged();
								onLoad();
							}
						}, 1000);
					} else {
						Intent intent = new Intent(mActivity,
								RobFormQuotationActivity.class);
						intent.putExtra("position", position - 1);
						intent.putExtra("OrderId", String.valueOf(getForms_list.get(position-1).getResourceId()));
						intent.putExtra("GetForm", getForms_list);
						intent.putExtra("intent", "Rob");
						startActivity(intent);
					}
				}
			}
		});
    }
	
	/**
	 * pageindex and userid are appended by initnet. Page 2 becomes
	 * "...&endcity=&pageindex=2&userid=" followed by the saved id.
	 */
	private String url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsResourceList&pagesize=10&beginprovince=&begincity=&endprovince=&endcity=";
	private String push_url = "http://appservice.example/shipperspushservice.aspx?cmd=GetAppPushUsersJson&userid=";
	
	private void LoadData() {
		if (Tools.getNetWork(mActivity)) {
			dialog = Tools.getDialog(mActivity);
			initnet(1,url);
		} else {
			Toast toast = Toast.makeText(mActivity, getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * Runs the request off the main thread and hands the body to handler as message 100. The view
	 * work then happens on the thread that owns handler.
	 */
	private void initnet(final int pageindex,final String strurl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				jsonStr = Tools.getURLData(strurl +"&pageindex="+pageindex+"&userid="+userid);
				handler.sendMessage(handler.obtainMessage(100, jsonStr));
			}
		}).start();
	}
		
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			String jsonStr = (String) msg.obj;
				// A null body, for either message type, is reported as an unreachable server and
				// closes the progress dialog.
				if (jsonStr == null) {
					Toast.makeText(CarGetFormTimeActivity.this, "访问不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} else if (msg.what == 100) {
					try {
						// Only a body starting with "{" and longer than five characters is parsed.
						// Anything else hides the load-more footer, treating it as the end of the
						// data.
						if (jsonStr.startsWith("{") && jsonStr.length() > 5) {
							JSONObject docs = new JSONObject(jsonStr);
							String status_str = docs.getString("LogisticsResourceList");
							// Appends rather than replaces. A refresh empties the list before its
							// request, so page 1 is not added twice.
							getForms_list.addAll(GetFormService.getFormArrayList(status_str));
							formadapter = new GetFormListAdapter(mActivity,getForms_list);
							mListView.setAdapter(formadapter);
							mListView.setXListViewListener(CarGetFormTimeActivity.this);
							mHandler = new Handler();
							formadapter.notifyDataSetChanged();
							onLoad();
						} else {
							mListView.setLoadEnableHide(true);
						}
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else if(msg.what == 101){
					try {
						JSONObject docs = new JSONObject(jsonStr);
						Log.e("up push status", String.valueOf(docs.getInt("code")));
						Log.e("up push status", docs.getString("result"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		}
	};
	/**
	 * Ends both the refresh and the load-more animations and sets the refresh label to "just now".
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// The list is cleared and start is reset before page 1 is requested. The new rows appear
		// only when the handler receives the reply.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				start = 1;
				getForms_list.clear();
				initnet(1,url);
				onLoad();
			}
		}, 1000);
	}
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				int page = ++start;
				initnet(page,url);
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadreceiver);
	}
	
	private long oldTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long newTime = System.currentTimeMillis();
		// Back pressed more than 3000 ms after the last toast shows the toast again, and pressed
		// within 3000 ms closes the screen. A press at t then t+2000 finishes, while t then t+4000
		// shows the toast twice. A gap of exactly 3000 ms falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (newTime - oldTime) > 3000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (newTime - oldTime) < 3000) {
			oldTime = 0;
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Sends the status update for this user on a worker thread and returns the reply to handler as
	 * message 101.
	 */
	private void ChangePushStatus(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String up_push_json = Tools.getURLData("http://appservice.example/shipperspushservice.aspx?cmd=UpdateAppPushStatus&usersid="+userid);
				Log.i("up_push url", "http://appservice.example/shipperspushservice.aspx?cmd=UpdateAppPushStatus&userid="+userid);
				handler.sendMessage(handler.obtainMessage(101, up_push_json));
			}
		}).start();
	}
	
	class MyCollectBroadCastReceiver extends BroadcastReceiver {  
		@Override  
		public void onReceive(Context context, Intent intent) {  
			if (intent.getAction().equals("HAVE_DATA")) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification notification = new Notification();
				
				int icon = R.drawable.carowner_logo_n;
				
				String push_json = intent.getStringExtra("result");
				
				// The "result" extra is parsed into push entries, replacing the previous
				// push_array.
				push_array = PushService.getPushArrayList(push_json);
				
				ChangePushStatus();
				
				for(int i=0;i<push_array.size();i++){
					// Only entries with status 0 produce a notification.
					if(push_array.get(i).getStatus() == 0){
						String title = push_array.get(i).getTitle();
						
						notification.icon = icon;
						notification.tickerText = push_array.get(i).getDescription();
						
						// Sound is attached only while handling index 0. The same Notification
						// object is reused, so the flag stays set for later entries.
						if(i == 0){
							notification.defaults = notification.DEFAULT_SOUND ;
						}
						
						notification.audioStreamType= Notification.STREAM_DEFAULT;
						
						Intent intentnoti = new Intent(getBaseContext(),CarGetFormActivity.class);
						intentnoti.putExtra("Start", "");
						intentnoti.putExtra("End", "");
						// With request code 0 and FLAG_ONE_SHOT, tapping opens CarGetFormActivity
						// with empty Start and End extras.
						PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intentnoti, PendingIntent.FLAG_ONE_SHOT);

						// 绑定Intent到状态栏对象。
						notification.setLatestEventInfo(getBaseContext(), "示例货运", title, pendingIntent);
						// Every call uses the same id, so each notify replaces the previous
						// notification and the last status-0 entry is the one left showing.
						notificationManager.notify(icon, notification);
					}
				}
			} else if(intent.getAction().equals("NO_HAVE_DATA")){
				// NO_HAVE_DATA only writes a log line.
				Log.e("CarOwner", "NO_HAVE_DATA");
			}
		}  
	}
	
}
