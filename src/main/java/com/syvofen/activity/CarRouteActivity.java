/*
 * Lists the logged-in user's routes, fetched from a web service using the user id stored in the
 * "LoginActivity" preferences. getURLData and DelRoute each run the request on a new thread and
 * post the raw response to the shared Handler, with what 100 for a list load and 101 for a delete.
 * The handler parses the response into the map list and rebuilds the adapter. A successful delete
 * clears the list and loads it again. Tapping a route with a positive Count opens
 * CarGetFormActivity with that route's trimmed departure and arrival provinces, and the delete
 * icon on each row asks for confirmation first.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

public class CarRouteActivity extends Activity {

	/**
	 * These are request URLs that end in an open query value: del_url gets a route Id appended,
	 * route_url gets the user id, and the handler reads only the first two.
	 */
	private String del_url = "http://api.example/driversinformationservice.aspx?cmd=DelectLogisticsProviderLineId&id=";
	private String route_url = "http://api.example/driversinformationservice.aspx?cmd=GetProviderLineList&pageindex=1&pagesize=15&userid=";
	private String count_url = "http://api.example/driversinformationservice.aspx?cmd=GetLogisticsResourceByCount&begincity=&endcity=&providerId=";

	private String userid;
	private int count;
	private Button back_btn, add_line_btn;
	private ListView route_list;
	private RouteListViewAdapter adapter;
	private ProgressDialog dialog = null;

	/**
	 * One entry per route, with the keys DepartureProvince, DepartureCity, ArrivalProvince,
	 * ArrivalCity, Count (an Integer) and Id. The adapter is given this same list object, so
	 * clearing it here also empties the adapter's data.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_route);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LoginActivity", MODE_PRIVATE);
		// If no id is stored, the empty default is appended, so the list request is sent with an
		// empty userid.
		userid = sharedPreferences.getString("Id", "");
		findview();
		// The id is appended once per onCreate, and the completed URL is reused for every reload
		// after a delete.
		route_url += userid;
		dialog = Tools.getDialog(this);
		getURLData(route_url);
		route_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				HashMap<String, Object> openHashMap = map
						.get(arg2);
				// Count was stored as an int by the handler, so this cast matches. Routes with
				// zero or fewer orders only show a toast.
				if ((Integer) openHashMap.get("Count") > 0) {
					String start = (String) openHashMap.get("DepartureProvince");
					String end = (String) openHashMap.get("ArrivalProvince");
					Intent intent = new Intent(CarRouteActivity.this,
							CarGetFormActivity.class);
					intent.putExtra("Start", start.trim());
					intent.putExtra("End", end.trim());
					startActivity(intent);
				} else {
					Toast.makeText(CarRouteActivity.this, "当前路线没有可接单信息",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void findview() {
		route_list = (ListView) findViewById(android.R.id.list);
		back_btn = (Button) findViewById(R.id.back_btn);
		add_line_btn = (Button) findViewById(R.id.add_line_btn);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		add_line_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(CarRouteActivity.this,
						AddLineActivity.class);
				// The extras "Route" and routeId "0" are passed to AddLineActivity. This screen
				// then finishes, so the new screen replaces it.
				intent2.putExtra("res", "Route");
				intent2.putExtra("routeId", "0");
				startActivity(intent2);
				finish();
			}
		});
	}

	/**
	 * Runs on the main thread. A null response dismisses the dialog and shows a server error for
	 * either request type. Otherwise msg.what chooses between list parsing (100) and delete
	 * results (101).
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String json = (String) msg.obj;
			if (json == null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(CarRouteActivity.this, "访问不到服务器，请稍候再试...",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				try {
					// A body that does not start with an object or array brace is treated as
					// meaning the user has no routes.
					if (!json.startsWith("{") && !json.startsWith("[")) {
						Toast.makeText(CarRouteActivity.this, "没有您的路线，请点击右上角添加...",
								Toast.LENGTH_SHORT).show();
					} else {
						// Cleared before parsing so a reload does not add duplicate rows.
						map.clear();
						JSONObject jsonObject = new JSONObject(json);
						String DataLine = jsonObject
								.getString("DataTableLogisticsProviderLine");
						JSONArray jsonArray = Tools.getJsonArray(DataLine);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject route = (JSONObject) jsonArray.get(i);
							HashMap<String, Object> mapmap = new HashMap<String, Object>();
							mapmap.put("DepartureProvince",
									route.getString("DepartureProvince"));
							mapmap.put("DepartureCity",
									route.getString("DepartureCity"));
							mapmap.put("ArrivalProvince",
									route.getString("ArrivalProvince"));
							mapmap.put("ArrivalCity",
									route.getString("ArrivalCity"));
							mapmap.put("Count", route.getInt("Count"));
							mapmap.put("Id", route.getString("Id"));
							map.add(mapmap);
						}
						adapter = new RouteListViewAdapter(CarRouteActivity.this, map);
						route_list.setAdapter(adapter);
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the dialog is dismissed without checking whether it is
					// showing, and the rows parsed so far stay in map without an adapter update.
					dialog.dismiss();
				}
			} else if (msg.what == 101) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.getInt("code");
					String str = jsonObject.getString("result");
					// A code of 1 means the delete succeeded. Any other code only shows the
					// server's result text.
					if (code == 1) {
						Toast.makeText(CarRouteActivity.this, str, Toast.LENGTH_SHORT)
								.show();
						// The list is emptied and a new adapter is set before reloading, so the
						// deleted route disappears even if the reload fails.
						map.clear();
						adapter = new RouteListViewAdapter(CarRouteActivity.this, map);
						route_list.setAdapter(adapter);
						getURLData(route_url);
					} else {
						Toast.makeText(CarRouteActivity.this, str, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	};

	private void getURLData(final String url) {
		if (Tools.getNetWork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String jsonStr = Tools.getURLData(url);
					// The message goes to the main thread, because the handler touches views.
					handler.sendMessage(handler.obtainMessage(100, jsonStr));
				}
			}).start();
		} else {
			// When Tools.getNetWork reports no network, no request is made and only the net_error
			// string is shown.
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	private void DelRoute(final String url) {
		if (Tools.getNetWork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String jsonStr = Tools.getURLData(url);
					// This mirrors getURLData but tags the response with 101 so the handler parses
					// it as a delete result.
					handler.sendMessage(handler.obtainMessage(101, jsonStr));
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	// adapter填充数据
	public class RouteListViewAdapter extends BaseAdapter {

		Context context;

		/**
		 * Replaced in the constructor by the list passed in, so this starting list is never used.
		 */
		List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

		public RouteListViewAdapter(Context context,
				List<HashMap<String, Object>> map) {
			this.context = context;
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
		public long getItemId(int arg0) {
			return arg0;
		}
		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View converview, ViewGroup arg2) {
			// 获得Holder实例
			Listviewhoder hoder = null;
			// Rows are recycled through a holder stored as the view tag, so the findViewById
			// lookups happen only when a row is first inflated.
			if (converview == null) {
				hoder = new Listviewhoder();
				// 获得item布局视图
				converview = LayoutInflater.from(this.context).inflate(
						R.layout.route_list_item, null);
				// 获取控件实例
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
			if ((Integer) map.get(position).get("Count") > 0) {
				hoder.edit_count.setVisibility(View.VISIBLE);
				hoder.edit_count.setText(String.valueOf(map.get(position).get(
						"Count")));
			} else {
				// INVISIBLE keeps the count's space in the row, so both provinces stay in the same
				// place whether or not the count shows.
				hoder.edit_count.setVisibility(View.INVISIBLE);
			}
			// 给控件赋值

			hoder.start_prov.setText(((String) map.get(position).get(
					"DepartureProvince")).trim());
			hoder.end_prov.setText(((String) map.get(position).get(
					"ArrivalProvince")).trim());
			// The listener is set again on every bind, because a recycled row may now show a
			// different position.
			hoder.del_route.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAlert(position);
				}
			});
			return converview;
		}

		public class Listviewhoder {
			TextView start_prov;
			TextView end_prov;
			TextView edit_count;
			ImageView del_route;
		}

		/**
		 * Shows a custom confirmation dialog built from dialog_style. Confirming deletes the route
		 * at the given position using its Id.
		 */
		private void showAlert(final int position) {
			final AlertDialog dlg = new AlertDialog.Builder(CarRouteActivity.this)
					.create();
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面,dialog_style.xml文件中定义view内容
			window.setContentView(R.layout.dialog_style);
			// 为确认按钮添加事件,执行删除路线操作

			TextView icon_title = (TextView) window
					.findViewById(R.id.icon_title);
			TextView information = (TextView) window
					.findViewById(R.id.information);
			icon_title.setText("删除路线！！");
			information.setText("您确定要删除从"
					+ ((String)map.get(position).get(
							"DepartureProvince")).trim() + "到"
					+ ((String)map.get(position).get("ArrivalProvince")).trim() + "的路线吗？");
			Button ok = (Button) window.findViewById(R.id.save);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The activity's dialog field is replaced first, so the handler's dismiss
					// calls act on this new dialog.
					dialog = Tools.getDialog(CarRouteActivity.this);
					// The route's Id is appended to del_url, for example Id "42" gives a URL
					// ending in id=42.
					DelRoute(del_url + map.get(position).get("Id"));
					dlg.cancel();
				}
			});

			// 关闭alert对话框架
			Button cancel = (Button) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}
	}

	/**
	 * The same double-press back logic as on the other screens: a second back press within 3000 ms
	 * finishes, and an earlier or first press shows the toast.
	 */
	long oldTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long currentTime = System.currentTimeMillis();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) > 3000) {

			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) < 3000) {
			oldTime = 0;
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
}
