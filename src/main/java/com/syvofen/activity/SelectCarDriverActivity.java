/*
 * Lets the user pick a vehicle and then a driver, and returns both to the caller. Tapping a
 * vehicle row stores its "CarDriver" value in carnum, requests driver page 1, and attaches a new
 * SelectDriverAdapter to the driver list. Tapping a driver row then finishes with result code 100,
 * carrying "CarsNo" and "DriverName". Both lists share one loadData and one handler. Each message
 * carries the mode in what (0 replace, 1 append) and the target list in arg1 (100 vehicles, 101
 * drivers). Vehicle paging uses page and driver paging uses driverpage; a failed load more rolls
 * back the matching counter.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class SelectCarDriverActivity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private Button back_btn;
	private TextView feedback;
	private AutoListView select_list;
	private AutoListView select_driver_list;
	private SelectCarAdapter selectCarAdapter;
	private SelectDriverAdapter selectDriverAdapter;
	/**
	 * Set to true in findview and not changed in the code shown, so onLoad always takes its
	 * vehicle branch.
	 */
	private boolean state;
	/**
	 * The "CarDriver" value of the last tapped vehicle; it is returned as "CarsNo" when a driver
	 * is chosen.
	 */
	private String carnum;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	/**
	 * Shared by reference with SelectDriverAdapter, in the same way that list is shared with
	 * SelectCarAdapter.
	 */
	private List<HashMap<String, Object>> driverlist = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> driverdata = new ArrayList<HashMap<String, Object>>();
	private int page = 1;
	private int driverpage = 1; // 驾驶员列表的页码，车辆列表用 page
	private String userid;
	private String driverurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsDriverList&pagesize=20";
	private String carurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId&pagesize=20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_car_driver);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		userid = sharedPreferences.getString("Id", "");
		findview();
		initCar();
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, the last position the footer
                if(position!=0){
                    // Adapter indexes are list positions minus the header, so list position 1
                    // highlights adapter row 0.
                    selectCarAdapter.setSelectedPosition(position-1);
                    // Forces every visible row to rebind, so the old highlight is cleared and the
                    // new one is drawn.
                    selectCarAdapter.notifyDataSetInvalidated();
                    // A tap on the footer (position size+1) only updates the highlight; it does
                    // not select a vehicle.
                    if(position==list.size()+1){}else{
                        carnum = (String)list.get(position-1).get("CarDriver");
                        // The request is started before the adapter is created. Its response
                        // arrives at least 700 ms later, on this same main thread, so
                        // selectDriverAdapter is already set when the handler's driver branch uses
                        // it.
                        initDriver();
                        // Each vehicle tap replaces the driver adapter, but the new adapter still
                        // wraps the same driverlist.
                        selectDriverAdapter = new SelectDriverAdapter(SelectCarDriverActivity.this, driverlist);
                        select_driver_list.setAdapter(selectDriverAdapter);
                        // The activity's onRefresh is empty, so pulling to refresh the driver list
                        // requests nothing.
                        select_driver_list.setOnRefreshListener(SelectCarDriverActivity.this);
                        select_driver_list.setOnLoadListener(new AutoListView.OnLoadListener() {
                            @Override
                            public void onLoad() { // 车辆列表的加载更多仍由 onLoad 取车辆
                                // Advances driverpage before requesting; for example, after
                                // initDriver the first load more asks for page 2.
                                loadData(1, ++driverpage, driverurl, 101);
                            }
                        });
                    }
                }
            }
        });
		select_driver_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header and footer position rules as the vehicle list.
                if(position!=0){
                    selectDriverAdapter.setSelectedPosition(position-1);
                    selectDriverAdapter.notifyDataSetInvalidated();
                    if(position==driverlist.size()+1){}else{
                        Intent intent = new Intent();
                        intent.putExtra("CarsNo", carnum);
                        // The driver's name comes from the "CarDriver" key of the driver row, just
                        // as the vehicle number does.
                        intent.putExtra("DriverName", (String)driverlist.get(position-1).get("CarDriver"));
                        SelectCarDriverActivity.this.setResult(100, intent);
                        SelectCarDriverActivity.this.finish();
                    }
                }
            }
        });
	}

	private void findview() {
		select_list = (AutoListView) findViewById(R.id.select_car_list);
		select_driver_list = (AutoListView) findViewById(R.id.select_driver_list);
		feedback = (TextView) findViewById(R.id.feedback);
		feedback.setText("选择车辆信息");
		back_btn = (Button) findViewById(R.id.back_btn);
		selectCarAdapter = new SelectCarAdapter(SelectCarDriverActivity.this,
				list);
		// Fixed to the vehicle list; see onLoad.
		state = true;
		select_list.setAdapter(selectCarAdapter);
		select_list.setOnRefreshListener(SelectCarDriverActivity.this);
		select_list.setOnLoadListener(SelectCarDriverActivity.this);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectCarDriverActivity.this.finish();
			}
		});
	}

	private void initCar() {
		// Tagged 100, so the handler fills the vehicle list and replaces its contents.
		loadData(0, 1, carurl,100);
	}
	
	private void initDriver() {
		// The assignment inside the argument resets driverpage to 1 and passes 1 as the page to
		// request.
		loadData(0, driverpage = 1, driverurl,101);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String result = (String)msg.obj;  
			// On failure, only a load more (what 1) is unwound. A failed refresh (what 0) shows
			// just the toast.
			if(result==null){
				Toast.makeText(SelectCarDriverActivity.this, "服务器连接失败,请稍候再试...", Toast.LENGTH_SHORT).show();
				if(msg.what==1){ // 加载更多失败：结束加载，页码退回，下次再取这一页
					if(msg.arg1==100){
						page--;
						select_list.onLoadComplete();
					}else{
						driverpage--;
						select_driver_list.onLoadComplete();
					}
				}
			}else{
				JSONObject jsonObj;
				// Vehicle responses follow the same parse-then-replace-or-append steps as the
				// single-list picker.
				if(msg.arg1==100){
					data.clear(); // 没有下一页("{}")时不再追加上一页
					if(result.startsWith("{")){
						try {
							jsonObj = new JSONObject(result);
							String js = jsonObj.getString("LogisticsCarsManageList");
							data = SelectCarService.getCarList(js);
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
					select_list.setResultSize(list.size());
					selectCarAdapter.notifyDataSetChanged();
				}else if(msg.arg1==101){
					driverdata.clear();
					// In this branch the switch runs only for bodies starting with "{". Any other
					// body leaves driverlist unchanged and leaves its refresh or load indicator
					// running.
					if(result.startsWith("{")){
						try {
							jsonObj = new JSONObject(result);
							String js = jsonObj.getString("LogisticsDriverList");
							driverdata = SelectCarService.getDriverList(js);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						switch (msg.what) {
						case 0:
							select_driver_list.onRefreshComplete();
							driverlist.clear();
							driverlist.addAll(driverdata);
							break;
						case 1:
							select_driver_list.onLoadComplete();
							driverlist.addAll(driverdata);
							break;
						default:
							break;
						}
					}
					// Needs selectDriverAdapter, which exists only after a vehicle tap; a 101
					// message is only sent from that tap or from the driver load listener set up
					// with it.
					select_driver_list.setResultSize(driverlist.size());
					selectDriverAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	// what: 0 = refresh, 1 = load more; arg: 100 = car list, 101 = driver list
	private void loadData(final int what,final int pageindex,final String url,final int arg) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(700);
					// Both URLs ask for 20 rows per page.
					String jsonStr = Tools.getURLData(url+"&pageindex="+pageindex+"&userid="+userid);
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.arg1 = arg;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Left empty, so pull to refresh on either list issues no request.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoad() {
			// With state always true, this advances the vehicle page and appends vehicles; driver
			// load more goes through its own listener instead.
			page = ++page;
			String url = "";
			if(state){
				url = carurl;
				loadData(1, page, url, 100);
			}else{
				url = driverurl;
				loadData(1, page, url, 101);
			}
	}

	class SelectCarAdapter extends BaseAdapter {
		List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();
		Context context;
		/**
		 * -1 means no row is highlighted; real adapter positions start at 0.
		 */
		private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
        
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
			hoder.CarNum.setText((String) map.get(position).get("CarDriver"));
            // The chosen vehicle is marked by its row background.
            if (selectedPosition == position) {
                hoder.Lin_item.setBackgroundColor(getResources().getColor(R.color.carowner_tran)); 
            }else{
                hoder.Lin_item.setBackgroundColor(getResources().getColor(R.color.white));
            }
			return convertView;
		}

		public class Listviewhoder {
			TextView CarNum;
			LinearLayout Lin_item;
		}
	}
	/**
	 * Built like SelectCarAdapter, but the chosen driver is marked by text color instead of row
	 * background.
	 */
	class SelectDriverAdapter extends BaseAdapter {
        List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();
        Context context;
	    private int selectedPosition = -1;

	    public void setSelectedPosition(int position) {
	        selectedPosition = position;
	    }
        public SelectDriverAdapter(Context c,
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
            hoder.CarNum.setText((String) map.get(position).get("CarDriver"));
            // Every other row is reset to black, because reused views may still carry the
            // highlight color.
            if (selectedPosition == position) {
                hoder.CarNum.setTextColor(getResources().getColor(R.color.carowner_red));
            }else{
            	hoder.CarNum.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

        public class Listviewhoder {
            TextView CarNum;
            LinearLayout Lin_item;
        }
    }
}
