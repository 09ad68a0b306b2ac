/*
 * Shows the logged-in user's vehicles in a paged pull-to-refresh list, with controls to add, edit
 * or delete a vehicle. Page fetches and deletes run on worker threads and post their reply string
 * to the shared handler, which tells a page reply (what 100, page number in arg1) from a delete
 * reply (what 101). Page 1 replaces the list contents and later pages are appended; a successful
 * delete clears the list and reloads from page 1. The user id is read once in onCreate and
 * appended to every page request, and the first fetch starts in onCreateView only when
 * Tools.getNetWork reports a connection.
 */
package com.syvofen.activity;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.CarInfo;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCarMan extends ListFragment implements XListView.IXListViewListener{
    private Activity mActivity;
    private XListView mListView;
    /**
     * Assigned only in the page-reply branch of handler, in the same step that registers the pull
     * listener, so onRefresh and onLoadMore cannot run before it exists.
     */
    private Handler mHandler;
    private ProgressDialog dialog = null;
    /**
     * Page index of the most recent request: reset to 1 by refresh and by a successful delete,
     * pre-incremented by load-more.
     */
    private int start = 1;
    private static int refreshCnt = 0;
    private String userid;
    private String js;
    private Button back_btn;
    private CarListAdapter adapter;
    /**
     * Each adapter wraps this same list, so clear and addAll change the rows shown once the
     * adapter is notified.
     */
    private ArrayList<CarInfo> getCar_list = new ArrayList<CarInfo>();
    private ImageView add_car;
    private String url="http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId&pagesize=10";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          mActivity = this.getActivity(); 
          SharedPreferences pref = mActivity.getSharedPreferences("LoginActivity", mActivity.MODE_PRIVATE);
          userid =  pref.getString("Id", "");
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    	      Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.car_manage, null);
    	mListView = (XListView) view.findViewById(android.R.id.list);
    	back_btn = (Button) view.findViewById(R.id.back_btn);
    	// Turns on the list's load-more action, which calls onLoadMore.
    	mListView.setPullLoadEnable(true);
    	add_car = (ImageView) view.findViewById(R.id.add_car);
    	add_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,AddCarActivity.class);
				// A fixed carId of 100 goes to the add screen, while the edit button passes the
				// chosen car's real id.
				intent.putExtra("carId", 100);
				startActivity(intent);
			}
		});
    	back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity,MainTabActivity.class));
			}
		});
    	if (Tools.getNetWork(mActivity)) {
			// The progress dialog is created before the fetch so the handler can dismiss it when
			// the reply arrives.
			dialog = Tools.getDialog(mActivity);
			this.getURLData(start,url);
		} else {
			Toast toast = Toast.makeText(mActivity, this.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
		return view;
     }
    
    private void getURLData(final int start,final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// With page 3 this requests the base query plus "&userid=<id>&pageindex=3".
				String jsonStr = Tools.getURLData(url+"&userid="+userid+"&pageindex="+start);
				Log.i("url", url+"&userid="+userid+"&pageindex="+start);
				// The page number rides in arg1 so the handler knows whether to replace or append.
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();
	}
    /**
     * Bound to the looper of the thread that creates the fragment, so worker-thread replies are
     * handled there and may touch views.
     */
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// A null reply of either type gets the same treatment: a toast, then the dialog is
			// closed.
			if (json == null) {
				Toast.makeText(mActivity, "连接不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} else if (msg.what==100) {
			try {
				// Only a reply that starts with "{" and is longer than five characters is parsed;
				// anything else shows a toast and leaves the list as it is.
				if (json.startsWith("{") && json.length() > 5) {
					JSONObject jsonObject = new JSONObject(json);
					if (msg.arg1 == 1) { // 第 1 页替换列表，加载更多的页接在后面
						getCar_list.clear();
					}
					// The rows arrive as a string under this key and are parsed by
					// GetFormService.getCarList.
					js = jsonObject.getString("LogisticsCarsManageList");
					getCar_list.addAll(GetFormService.getCarList(js));
					// A fresh adapter is set on every page over the same list, so all rows are
					// bound again.
					adapter = new CarListAdapter(mActivity, getCar_list);
					setListAdapter(adapter);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					mListView.setXListViewListener(FragmentCarMan.this);
					mHandler = new Handler();
					adapter.notifyDataSetChanged();
					onLoad();
				} else {
					Toast.makeText(mActivity, "已经到顶啦！，如需要请添加您的车辆...", Toast.LENGTH_SHORT).show();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}}
			else if (msg.what == 101) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// A code of 1 means the delete succeeded; the server's result text is shown
					// whether or not it did.
					int code = jsonObject.getInt("code");
					String state = jsonObject.getString("result");
					if (code==1) {
						Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();
						getCar_list.clear();
						adapter = new CarListAdapter(mActivity, getCar_list);
						setListAdapter(adapter);
						// Assigns 1 to the field and passes it, so paging restarts from the first
						// page.
						getURLData(start = 1, url);
					}else {
						Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		};
	};
    public class  CarListAdapter extends BaseAdapter {
    	
    	Context context;
    	ArrayList<CarInfo> arrayList;
    	
    	
    	public CarListAdapter (Context context,ArrayList<CarInfo> arrayList){
    		this.context=context; 
    		this.arrayList=arrayList;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
        	CarHoder hoder;
        	// A new row is inflated only when no recycled view is given; a recycled row reuses the
        	// holder stored in its tag.
        	if (convertView==null) {
				hoder = new CarHoder();
				convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item, null);
				hoder.plate_number = (TextView) convertView.findViewById(R.id.plate_number);
				hoder.models = (TextView) convertView.findViewById(R.id.models);
				hoder.vehicle_length = (TextView) convertView.findViewById(R.id.vehicle_length);
				hoder.carrying_capacity = (TextView) convertView.findViewById(R.id.carrying_capacity);
				hoder.change = (ImageView) convertView.findViewById(R.id.change);
				hoder.del = (ImageView) convertView.findViewById(R.id.del);
				convertView.setTag(hoder);
			}
        	else hoder = (CarHoder) convertView.getTag();
        	
        	hoder.plate_number.setText(arrayList.get(position).getPlate_number());
        	hoder.models.setText(arrayList.get(position).getModels());
        	// The length gets a metre suffix and the capacity a tonne suffix.
        	hoder.vehicle_length.setText(arrayList.get(position).getVehicle_length()+"米");
        	hoder.carrying_capacity.setText(arrayList.get(position).getCarrying_capacity()+"吨");
        	// Listeners are set on every bind because rows are recycled and must capture the
        	// current position.
        	hoder.change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,AddCarActivity.class);
					intent.putExtra("carId", arrayList.get(position).getCarId());
					intent.putExtra("position", position);
					// The whole list is sent with the position, which needs CarInfo to be
					// serializable.
					intent.putExtra("CarList", arrayList);
					startActivity(intent);
				}
			});
        	hoder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlert(position);
				}
			});
            return convertView;
        }
		/**
		 * Shows a custom confirm dialog; it is shown before its window gets the layout, so the
		 * layout replaces the default content and the buttons can be found.
		 */
		private void showAlert(final int position) {
 			final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
 			dlg.show();
 			Window window = dlg.getWindow();
 			window.setContentView(R.layout.dialog_style);
 			TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
 			TextView information = (TextView) window.findViewById(R.id.information);
 			icon_title.setText("删除车辆！！");
 			information.setText("您确定要删除车牌号为"+arrayList.get(position).getPlate_number()+"的车辆吗？");
 			Button ok = (Button) window.findViewById(R.id.save);
 			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request names the car by its id.
					String url_del = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsCarsManageId&id="+arrayList.get(position).getCarId();
					DelCar(url_del);//删除车辆服务
					dlg.cancel();
				}
			});
 			Button cancel = (Button) window.findViewById(R.id.cancel);
 			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
 		}
        /**
         * Holds a row's views so findViewById runs once per inflated row.
         */
        public class CarHoder{
        	TextView plate_number,//车牌
        	models,//车型
        	vehicle_length,//车长
        	GoodType_text,//货物类型
        	send_time,//装货时间
        	carrying_capacity,//载重
        	Weight_text;//重量
        	ImageView change,del;
        }
    }
    private void DelCar(String url) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url);
				Log.i("url", url);
				// No arg1 is set, since a delete reply needs no page number.
				handler.sendMessage(handler.obtainMessage(101, jsonStr));
			}
		}).start();
	}
    /**
     * Ends both the refresh and the load-more indicators and sets the label shown as the last
     * refresh time.
     */
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After one second resets to page 1 and fetches; onLoad runs as soon as the fetch starts,
		// not when the reply comes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getURLData(1,url);
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		Log.i("LoadMore", "is LoadMore");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pre-increment, so after page 1 the first load-more asks for page 2.
				getURLData(++start,url);
				onLoad();
			}
		}, 1000);
	}
}
