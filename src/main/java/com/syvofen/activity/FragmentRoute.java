/*
 * Lists the logged-in user's saved routes, opens the add-route screen, and deletes a route after
 * the user confirms. onCreate reads the user id from the "LoginActivity" preferences and appends
 * it to route_url, so it must run before onCreateView starts the first load. getURLData and
 * DelRoute fetch on background threads and post the raw response to handler, using what 100 for a
 * list load and 101 for a delete. handler runs on the thread that built the fragment: it rebuilds
 * map and the adapter, and after a successful delete it clears the list and reloads it through
 * getURLData.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主中心——我的路线  
 */
public class FragmentRoute extends ListFragment{
	private ListView route_list;
	private Activity mActivity;
	private Button back_btn;
	private Button add_line_btn;
	private String userid;
	private ProgressDialog dialog = null;
	private RouteListViewAdapter adapter;
	String del_url = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsProviderLineId&id=";
	String route_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetProviderLineList&pageindex=1&pagesize=15&userid=";
	/**
	 * Rows shared by handler and the adapter. Each row is a HashMap whose values are the strings
	 * DepartureProvince, DepartureCity, ArrivalProvince, ArrivalCity and Id.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String,Object>>();
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// A null body means the fetch produced nothing, so this branch closes the dialog and
			// shows a toast whichever request it came from.
			if(json == null){
				dialog.dismiss();
				Toast.makeText(mActivity, "访问不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
			}
			else if(msg.what==100){
				try {
					// A body that is not JSON is read as "no routes". The toast appears, and map
					// and the list keep what they showed before.
					if(!json.startsWith("{") && !json.startsWith("[")){
						Toast.makeText(mActivity, "没有您的路线，请点击右上角添加...", Toast.LENGTH_SHORT).show();
					}
					else{
						// Emptied before refilling so that a reload does not append the same rows
						// a second time.
						map.clear();
						JSONObject j = new JSONObject(json);
						// The route rows are read as text and handed to Tools.getJsonArray to get
						// the array.
						String DataLine = j.getString("DataTableLogisticsProviderLine");
						JSONArray jsonArray = Tools.getJsonArray(DataLine);
						// A row missing any of the five keys throws JSONException. The catch below
						// closes the dialog and skips setting a new adapter.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject route = (JSONObject) jsonArray.get(i);
							HashMap<String, Object> hashMapmap = new HashMap<String, Object>();
							hashMapmap.put("DepartureProvince", route.getString("DepartureProvince"));
							hashMapmap.put("DepartureCity", route.getString("DepartureCity"));
							hashMapmap.put("ArrivalProvince", route.getString("ArrivalProvince"));
							hashMapmap.put("ArrivalCity", route.getString("ArrivalCity"));
							hashMapmap.put("Id", route.getString("Id"));
							map.add(hashMapmap);
						}
						// Each load wraps the same map object in a fresh adapter instead of
						// notifying the old one.
						adapter = new RouteListViewAdapter(mActivity, map);
						 route_list.setAdapter(adapter);  
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
				}	
			}
			else if(msg.what==101){
				try {
					JSONObject json1 = new JSONObject(json);
					// Code 1 means the delete succeeded. The server's result text is shown in both
					// cases.
					int code = json1.getInt("code");
					String state = json1.getString("result");
					if(code == 1){
						Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();	
						// Empties the list at once so the deleted row disappears before the reload
						// answers.
						map.clear();
						adapter = new RouteListViewAdapter(mActivity, map);
						route_list.setAdapter(adapter);
						// The reload answers later on what 100. The dialog is dismissed just
						// below, so the isShowing check in that branch finds it already closed.
						getURLData(route_url);
					}
					else{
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// The preference file is written by LoginActivity on a successful login. With no stored id
		// the default is "", and the URL ends without a user id.
		SharedPreferences preferences = mActivity.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		userid = preferences.getString("Id","");
		route_url = route_url + userid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_route, null);
		// ListFragment looks up its list by android.R.id.list, so the layout must use that id.
		route_list = (ListView) view.findViewById(android.R.id.list);
		back_btn = (Button) view.findViewById(R.id.back_btn);
		add_line_btn = (Button) view.findViewById(R.id.add_line_btn);
		// Sends res "Route" and routeId "0" to AddLineActivity. The per-row edit listener sends
		// the row's Id instead.
		add_line_btn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,AddLineActivity.class);
				intent.putExtra("res", "Route");
				intent.putExtra("routeId", "0");
				startActivity(intent);
			}});
		// Must exist before getURLData, because its offline branch and handler both call methods
		// on dialog.
		dialog = Tools.getDialog(mActivity);
		getURLData(route_url);
		return view;
	}
	
	/** ListView层加载**/
	public class RouteListViewAdapter extends BaseAdapter {
		/**
		 * Replaced in the constructor by the caller's list, so the adapter reads the fragment's
		 * map directly.
		 */
		List<HashMap<String, Object>> map = new ArrayList<HashMap<String,Object>>();
		Context context;
		public RouteListViewAdapter(Context context, List<HashMap<String, Object>> map) {
			this.context = context;
			this.map = map;
		}

		public int getCount() {
			return map.size();
		}

		public Object getItem(int position) {
			return map.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View converview, ViewGroup parent) {
			Listviewhoder hoder;
			// View-holder pattern: the child lookups run only when a row is inflated, and recycled
			// rows reuse them through the tag.
			if (converview == null) {
				hoder = new Listviewhoder();
				converview = LayoutInflater.from(context).inflate(
						R.layout.route_list_item, null);
				hoder.start_prov = (TextView) converview
						.findViewById(R.id.start_prov);
				hoder.end_prov = (TextView) converview
						.findViewById(R.id.end_prov);
				hoder.edit_count = (TextView) converview
						.findViewById(R.id.edit_count);
				hoder.del_route = (ImageView) converview
						.findViewById(R.id.del_route);
				converview.setTag(hoder);
			} else {
				hoder = (Listviewhoder) converview.getTag();
			}
			hoder.start_prov.setText(((String) map.get(position).get("DepartureProvince")).trim());
			hoder.end_prov.setText(((String) map.get(position).get("ArrivalProvince")).trim());
			// Set again on every bind, because a recycled row would otherwise still delete the
			// position it showed earlier.
			hoder.del_route.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showAlert(position);
				}
			});
			if (hoder.edit_route != null) // route_list_item 里没有编辑按钮
			hoder.edit_route.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,AddLineActivity.class);
					intent.putExtra("res", "Route");
					intent.putExtra("routeId", (String) map.get(position).get("Id"));
					startActivity(intent);
				}});
			return converview;
		}
		
		/** 删除弹框 **/
		private void showAlert(final int position) {
			final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
			dlg.show();
			Window window = dlg.getWindow();
			// 注意：要在dlg.show()的后面
			window.setContentView(R.layout.dialog_style);
			TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
			TextView information = (TextView) window.findViewById(R.id.information);
			icon_title.setText("删除路线！！");
			// Builds the prompt from the trimmed departure and arrival provinces of the tapped
			// row.
			information.setText("您确定要删除从"+((String) map.get(position).get("DepartureProvince")).trim()
					+"到"+((String) map.get(position).get("ArrivalProvince")).trim()+"的路线吗？");
			Button ok = (Button) window.findViewById(R.id.save);
			ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Replaces the fragment's dialog field with a new progress dialog, which the
					// 101 branch of handler dismisses.
					dialog = Tools.getDialog(mActivity);
					// The row's Id is appended to del_url to form the delete request.
					DelRoute(del_url+map.get(position).get("Id"));
					dlg.cancel();
				}
			});
			Button cancel = (Button) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}

		public class Listviewhoder {
			TextView start_prov;
			TextView end_prov;
			TextView edit_count;
			ImageView del_route;
			ImageView edit_route;
		}
	}
	
	/** URL获取路线**/
	private void getURLData(final String url) {
		if (Tools.getNetWork(mActivity)) {
			// The request runs off the calling thread. A null result is passed on unchanged and
			// handled by handler's null branch.
			new Thread(new Runnable() {
				public void run() {
					String jsonStr = Tools.getURLData(url);
					handler.sendMessage(handler.obtainMessage(100, jsonStr));
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(mActivity, getResources()
					.getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
			// Offline path: dialog must already be set, which onCreateView and the confirm button
			// both ensure before calling here.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	/** URL删除路线**/
	private void DelRoute(final String delurl) {
		if (Tools.getNetWork(mActivity)) {
			new Thread(new Runnable() {
				public void run() {
					String jsonStr = Tools.getURLData(delurl);
					Log.i("del_url",delurl);
					// what 101 routes the reply to the delete branch of handler.
					handler.sendMessage(handler.obtainMessage(101, jsonStr));
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(mActivity, getResources()
					.getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
}
