/*
 * Shows a paged list of either vehicles or drivers and returns the tapped row to the caller. The
 * boolean "state" extra picks the kind: true for vehicles, false for drivers. loadData fetches one
 * page on a worker thread and posts the raw response to handler on the main thread, tagged 0 for
 * refresh or 1 for load more. handler parses the response through SelectCarService and either
 * replaces or extends list, which the adapter reads directly. The page field holds the last page
 * requested; onRefresh resets it, onLoad advances it, and a failed load more steps it back.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.service.SelectCarService;
import com.syvofen.util.Tools;
import com.syvofen.widget.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarActivity  extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private Button back_btn;
	private TextView feedback;
	private AutoListView select_list;
	private SelectCarAdapter selectCarAdapter;
	/**
	 * True selects the vehicle query and title, false the driver query and title; it is read once
	 * from the launching Intent, which must carry extras.
	 */
	private boolean state;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private int page = 1;
	private String driverurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsDriverList&pagesize=8";
	private String carurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId&pagesize=8";
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_car);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		state = bundle.getBoolean("state");

		SharedPreferences sharedPreferences = getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		// Defaults to an empty string when no login id is stored, and is appended to every
		// request.
		userid = sharedPreferences.getString("Id", "");
		findview();
		initData();
	}

	private void findview() {
		select_list = (AutoListView) findViewById(R.id.select_list);
		feedback = (TextView) findViewById(R.id.feedback);
		if (state) {
			feedback.setText("选择车辆");
		} else {
			feedback.setText("选择驾驶员");
		}
		back_btn = (Button) findViewById(R.id.back_btn);
		// The adapter holds this same list object, so changing list and calling
		// notifyDataSetChanged is enough to refresh the rows.
		selectCarAdapter = new SelectCarAdapter(SelectCarActivity.this, list);
		select_list.setAdapter(selectCarAdapter);
		select_list.setOnRefreshListener(SelectCarActivity.this);
		select_list.setOnLoadListener(SelectCarActivity.this);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectCarActivity.this.finish();
			}
		});
	}

	private void initData() {
		String url = "";
		if (state) {
			url = carurl;
		} else {
			url = driverurl;
		}
		// The first fetch goes through the refresh path (what 0, page 1), so the handler replaces
		// list instead of appending to it.
		loadData(0, 1, url);
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch the
	 * views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String result = (String)msg.obj;  
			// A null body is treated as a connection failure: it shows a toast and ends whichever
			// indicator the request started.
			if(result==null){
				Toast.makeText(SelectCarActivity.this, "服务器连接失败,请稍候再试...", Toast.LENGTH_SHORT).show();
				if(msg.what==0){
					select_list.onRefreshComplete();
				}else{ // 加载更多失败：页码退回，下次再取这一页
					page--;
					select_list.onLoadComplete();
				}
			}else{
				JSONObject jsonObj;
				data.clear(); // 没有下一页("{}")时不再追加上一页
				// Only a body beginning with "{" is parsed. Any other body, or a JSONException,
				// leaves data empty, so a refresh empties the list and a load more adds nothing.
				if(result.startsWith("{")){
					try {
						jsonObj = new JSONObject(result);
						if (state) {
							String js = jsonObj.getString("LogisticsCarsManageList");
							data = SelectCarService.getCarList(js);
						}else{
							String js = jsonObj.getString("LogisticsDriverList");
							data = SelectCarService.getDriverList(js);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				switch (msg.what) {
				case 0:
					select_list.onRefreshComplete();
					list.clear();
					list.addAll(data);
					break;
				case 1:
					select_list.onLoadComplete();
					list.addAll(data);
					break;
				default:
					break;
				}
				// Reports the new total row count to the list view after every successful
				// response.
				select_list.setResultSize(list.size());
				selectCarAdapter.notifyDataSetChanged();
			}
		}
	};
	
	// what: 0 = refresh, 1 = load more
	private void loadData(final int what,final int pageindex,final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each request waits 700 ms before fetching.
					Thread.sleep(700);
					Log.i("pageindex", pageindex+"");
					// For example, loading more on the vehicle list with page 2 requests carurl +
					// "&pageindex=2&userid=" + userid.
					String jsonStr = Tools.getURLData(url+"&pageindex="+pageindex+"&userid="+userid);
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
	public void onRefresh() {
		// Resetting page means the next onLoad asks for page 2.
		page = 1;
		String url = "";
		if (state) {
			url = carurl;
		} else {
			url = driverurl;
		}
		loadData(0, 1, url);
	}

	@Override
	public void onLoad() {
		// Increments page exactly once, for example from 1 to 2, and the new value is the page
		// requested.
		page = ++page;
		String url = "";
		if (state) {
			url = carurl;
		} else {
			url = driverurl;
		}
		loadData(1, page, url);
	}

	class SelectCarAdapter extends BaseAdapter {
		List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();
		Context context;

		public SelectCarAdapter(Context c,
				List<HashMap<String, Object>> map) {
			super();
			context = c;
			this.map = map;
		}

		@Override
		public int getCount() {
			return map.size();
		}

		@Override
		public Object getItem(int position) {
			return map.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Listviewhoder hoder;
			if (convertView == null) {
				hoder = new Listviewhoder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.select_car_item, null);
				hoder.CarNum = (TextView) convertView.findViewById(R.id.select_car);
				hoder.Lin_item = (LinearLayout)convertView.findViewById(R.id.Lin_item);
				convertView.setTag(hoder);
			} else {
				hoder = (Listviewhoder) convertView.getTag();
			}
			// The same "CarDriver" value is both the row text and the value returned to the
			// caller.
			hoder.CarNum.setText((String) map.get(position).get("CarDriver"));
			// The listener is set again on every bind, so a reused row view returns its current
			// position's item, not the one it was first created for.
			hoder.Lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("CarDriver", (String)map.get(position).get("CarDriver"));
                    SelectCarActivity.this.setResult(100, intent);
                    SelectCarActivity.this.finish();
                }
            });
			return convertView;
		}

		public class Listviewhoder {
			TextView CarNum;
			LinearLayout Lin_item;
		}
	}

}
