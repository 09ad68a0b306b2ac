/*
 * Shows a paged list of logistics resources for the route passed in the Start and End extras. Each
 * page is fetched on a worker thread and handed to handler, which parses it on the main thread.
 * The handler appends the rows to getForms_list, rebuilds the adapter and only then registers the
 * refresh listener and creates mHandler. Pull-to-refresh and load-more therefore start working
 * only after the first parsed reply; they post delayed reloads that track the page number in
 * start. Tapping a row opens the quotation screen with the whole list and closes this one.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.syvofen.adapter.GetFormListAdapter;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机揽货条目
 * 
 */
public class CarGetFormActivity extends Activity implements XListView.IXListViewListener,
		View.OnClickListener {
	private Activity mActivity;
	private ProgressDialog dialog = null;
	private XListView mListView;
	/**
	 * The 1-based index of the most recently requested page.
	 */
	private int start = 1;
	/**
	 * Static, so the count carries over between instances of this activity in the same process.
	 * Nothing reads it: onRefresh sets start to 1.
	 */
	private static int refreshCnt = 0;

	private GetFormListAdapter formadapter;
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	/**
	 * Stays null until the first parsed response.
	 */
	private Handler mHandler;
	private String url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsResourceList&pagesize=10";
	private Button line_btn;
	private Button back_btn;
	private String start_prov;
	private String end_prov;

	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_news);
		NotificationManager barmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels the notification whose id is this drawable's resource id.
		barmanager.cancel(R.drawable.carowner_logo_n);
		try {
			// Encodes the extras as UTF-8 percent-escapes so that non-ASCII province names can go
			// into the query string.
			start_prov = URLEncoder.encode(getIntent().getExtras().getString(
					"Start"), "utf-8");
			end_prov = URLEncoder.encode(getIntent().getExtras().getString(
					"End"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mActivity = CarGetFormActivity.this;
		SharedPreferences shareuser = mActivity.getSharedPreferences(
				"LoginActivity", MODE_PRIVATE);
		userid = shareuser.getString("Id", "");
		mListView = (XListView) findViewById(android.R.id.list);
		mListView.setPullLoadEnable(false);
		mListView.setLoadEnableHide(true);
		line_btn = (Button) findViewById(R.id.line_btn);
		back_btn = (Button) findViewById(R.id.back_btn);
		line_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		
		if (Tools.getNetWork(mActivity)) {
			dialog = Tools.getDialog(mActivity);
			initnet(1);
		} else {
			Toast toast = Toast.makeText(mActivity, getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// XListView adds a header at 0 and a footer after the rows. With 10 rows, position
				// 11 loads the next page and position 3 opens row index 2.
				if (position == 0) {

				} else if (position == getForms_list.size() + 1) {

					dialog = Tools.getDialog(mActivity);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							initnet(++start);
							formadapter.notifyDataSetChanged();
							onLoad();
						}
					}, 1000);
				} else {
					Intent intent = new Intent(mActivity,
							RobFormQuotationActivity.class);
					intent.putExtra("position", position - 1);
					intent.putExtra("OrderId", String
							.valueOf(getForms_list.get(position - 1)
									.getResourceId()));
					// The whole list travels as a Serializable extra, together with the tapped
					// index.
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("intent", "Rob");
					startActivity(intent);
					mActivity.finish();
				}
			}
		});
	}

	/** 连接后台获取相关信息列表 */
	private void initnet(final int pageindex) {
		new Thread((new Runnable() {
			@Override
			public void run() {
				// The URL already fixes pagesize=10; begincity and endcity are sent empty.
				String jsonStr = Tools.readParse(url + "&pageindex=" + pageindex
						+ "&userid=" + userid + "&beginprovince=" + start_prov
						+ "&begincity=&endprovince=" + end_prov + "&endcity=");
				// The handler does not check the what value 100.
				handler.sendMessage(handler.obtainMessage(100, jsonStr));
			}
		})).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String json = (String) msg.obj;
			if(json == null)
			{
				Toast.makeText(CarGetFormActivity.this, "服务器出错。。。",
						Toast.LENGTH_SHORT).show();
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			else
			{
				try {
					// Only a reply that starts with "{" and is longer than five characters is
					// parsed; anything else just hides the load footer.
					if (json.startsWith("{") && json.length()>5) {
						JSONObject jsondata = new JSONObject(json);
						String js = jsondata.getString("LogisticsResourceList");
						// Each response appends its rows to the list (onRefresh empties it
						// first) and sets a new adapter on it.
						getForms_list.addAll(GetFormService.getFormArrayList(js));
						formadapter = new GetFormListAdapter(mActivity, getForms_list);
						mListView.setAdapter(formadapter);
						mListView.setXListViewListener(CarGetFormActivity.this);
						mHandler = new Handler();
						formadapter.notifyDataSetChanged();
						onLoad();
					}
					else
					{
						mListView.setLoadEnableHide(true);
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Ends both the refresh and load-more animations, so either path can call it.
	 */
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
				// Resets to page 1 and empties the list before the request. onLoad runs right
				// away, before the reply arrives.
				start = 1;
				getForms_list.clear();
				initnet(1);
				onLoad();
			}
		}, 1000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page index is incremented before the request, so from 1 this fetches page 2.
				// New rows appear when the handler installs the rebuilt adapter.
				initnet(++start);
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
