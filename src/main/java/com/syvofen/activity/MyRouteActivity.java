/*
 * Shows the logged-in user's routes in a list fetched from a web service, and deletes a route
 * after the user confirms. onCreate reads the stored user id, appends it to the list URL, gets a
 * progress dialog from Tools.getDialog and starts a fetch. getURLData and DelRoute do their
 * network reads on a background thread and post the raw reply to handler, tagged 100 for the list
 * and 101 for a delete. handler rebuilds the shared map list and a fresh adapter on the main
 * thread, and a successful delete clears the list and fetches it again. Each row's delete icon
 * opens a confirmation dialog that calls DelRoute with that row's Id.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class MyRouteActivity extends Activity {

	private Button back_btn, add_line_btn;
	private ListView route_list;
	private String userid;

	private RouteListViewAdapter adapter;

	/**
	 * The route Id is appended at delete time in showAlert, so this prefix must end with "id=".
	 */
	String del_url = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsProviderLineId&id=";

	/**
	 * Only page 1 with 15 rows is requested. The userid is appended once in onCreate, and
	 * refetches after a delete reuse that completed URL.
	 */
	String route_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetProviderLineList&pageindex=1&pagesize=15&userid=";

	/**
	 * Replaced with a new dialog on each delete confirmation, so handler and the offline branches
	 * always dismiss the most recently assigned instance.
	 */
	private ProgressDialog dialog = null;


	/**
	 * The adapter holds this same list reference, so clearing it in handler also empties the
	 * adapter's data. Each row carries the keys DepartureProvince, DepartureCity, ArrivalProvince,
	 * ArrivalCity and Id.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_route);

		// Falls back to "" when no Id is stored, which leaves route_url ending in "userid=".
		userid = getSharedPreferences("LoginActivity", MODE_PRIVATE).getString(
				"Id", "");

		findview();

		route_url = route_url + userid;

		// The dialog must exist before the fetch, because both the offline branch and handler
		// dismiss it.
		dialog = Tools.getDialog(MyRouteActivity.this);

		getURLData(route_url);

		route_list.setOnItemClickListener(itemClickListener);

	}

	private void findview() {

		route_list = (ListView) findViewById(android.R.id.list);
		back_btn = (Button) findViewById(R.id.back_btn);
		add_line_btn = (Button) findViewById(R.id.add_line_btn);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyRouteActivity.this.finish();
			}
		});

		// 跳转到添加线路页面

		add_line_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MyRouteActivity.this,
						AddLineActivity.class);

				// finish() below drops this screen from the back stack, so coming back means
				// starting it again, and onCreate then refetches the list.
				intent.putExtra("res", "Route");
				intent.putExtra("routeId", "0");

				startActivity(intent);

				MyRouteActivity.this.finish();
			}
		});

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	/**
	 * Checks connectivity first. The blocking read runs on a new thread, and its reply, which may
	 * be null, reaches handler as message 100 so that all view changes happen on the main thread.
	 */
	private void getURLData(final String url) {

		if (Tools.getNetWork(this)) {

			new Thread(new Runnable() {

				@Override
				public void run() {

					String jsonStr = Tools.getURLData(url);

					handler.sendMessage(handler.obtainMessage(100, jsonStr));

				}
			}).start();

		} else {
			Toast toast = Toast.makeText(this, this.getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();

			// Without this dismiss, the dialog would stay up when there is no network, because no
			// message ever reaches handler.
			if (dialog.isShowing()) {

				dialog.dismiss();

			}
		}

	}

	/**
	 * Same pattern as getURLData, but the reply is posted as message 101 so that handler treats it
	 * as a delete result.
	 */
	private void DelRoute(final String delurl) {

		if (Tools.getNetWork(this)) {

			new Thread(new Runnable() {

				@Override
				public void run() {

					String jsonStr = Tools.getURLData(delurl);

					Log.i("del_url", delurl);

					handler.sendMessage(handler.obtainMessage(101, jsonStr));

				}
			}).start();

		} else {
			Toast toast = Toast.makeText(this, this.getResources().getString(
					R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();

			if (dialog.isShowing()) {

				dialog.dismiss();

			}
		}

	}

	/**
	 * A null reply is checked before msg.what, so a failed list fetch and a failed delete both end
	 * here with the dialog dismissed and a toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String json = (String) msg.obj;

			if (json == null) {
				dialog.dismiss();
				Toast.makeText(MyRouteActivity.this, "访问不到服务器，请稍候再试...",
						Toast.LENGTH_SHORT).show();
			}
			// 获取线路列表信息
			else if (msg.what == 100) {

				try {

					// A reply that is not JSON (not starting with "{" or "[") is taken to mean the
					// user has no routes. map is not cleared in this branch, so rows already shown
					// stay visible.
					if (!json.startsWith("{") && !json.startsWith("[")) {

						Toast.makeText(MyRouteActivity.this,
								"没有您的路线，请点击右上角添加...", Toast.LENGTH_SHORT)
								.show();

					} else {

						map.clear();

						JSONObject jsonObject1 = new JSONObject(json);

						// The array arrives as a string nested inside the object, so
						// Tools.getJsonArray parses it a second time.
						String DataLine = jsonObject1
								.getString("DataTableLogisticsProviderLine");

						JSONArray jsonArray = Tools.getJsonArray(DataLine);

						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject route = (JSONObject) jsonArray.get(i);
							// getString throws JSONException if a key is missing. That jumps to
							// the catch with map partly filled and the old adapter still set.
							HashMap<String, Object> hashMapmap = new HashMap<String, Object>();

							hashMapmap.put("DepartureProvince",
									route.getString("DepartureProvince"));
							hashMapmap.put("DepartureCity",
									route.getString("DepartureCity"));
							hashMapmap.put("ArrivalProvince",
									route.getString("ArrivalProvince"));
							hashMapmap.put("ArrivalCity",
									route.getString("ArrivalCity"));
							hashMapmap.put("Id", route.getString("Id"));
							map.add(hashMapmap);

						}

						// A new adapter is built over the same list on each load, instead of
						// notifying the old one.
						adapter = new RouteListViewAdapter(MyRouteActivity.this,
								map);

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
			// 删除路线的提示
			else if (msg.what == 101) {

				try {
					JSONObject jsonObject = new JSONObject(json);

					// code 1 means success. Any other code shows the server's result text as the
					// failure message.
					int code = jsonObject.getInt("code");
					String state = jsonObject.getString("result");

					if (code == 1) { // 成功删除路线
						Toast.makeText(MyRouteActivity.this, state,
								Toast.LENGTH_SHORT).show();

						// Clearing the list and setting an empty adapter removes the deleted row
						// at once, before the refetch below returns.
						map.clear();

						adapter = new RouteListViewAdapter(MyRouteActivity.this,
								map);
						route_list.setAdapter(adapter);

						getURLData(route_url); // 重新获取路线

					} else { // 删除路线失败
						Toast.makeText(MyRouteActivity.this, state,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

				// This runs right after getURLData has started its thread, so the refetch goes
				// ahead with the dialog already dismissed.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}

		}

	};

	/**
	 * Renders rows from the list handed to its constructor. Each row's delete icon leads to
	 * showAlert, which reaches the activity's DelRoute.
	 */
	public class RouteListViewAdapter extends BaseAdapter {

		List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

		Context context;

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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View converview, ViewGroup parent) {
			Listviewhoder hoder;
			// Views are looked up once when a row is inflated and kept in the tag, so recycled
			// rows skip findViewById.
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

			// Only the provinces are displayed. trim() throws if a row lacks the key.
			hoder.start_prov.setText(((String) map.get(position).get("DepartureProvince"))
					.trim());
			hoder.end_prov.setText(((String) map.get(position).get("ArrivalProvince"))
					.trim());

			// The listener is set again on every call because a recycled row may now stand for a
			// different position, which is captured here.
			hoder.del_route.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showAlert(position);

				}
			});

			if (hoder.edit_route != null) // route_list_item 里没有编辑按钮
			hoder.edit_route.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(MyRouteActivity.this,
							AddLineActivity.class);

					intent.putExtra("res", "Route");
					intent.putExtra("routeId",
							(String) map.get(position).get("Id"));

					startActivity(intent);

				}
			});

			return converview;
		}

		/**
		 * show() comes first because AlertDialog installs its own content when first shown.
		 * Replacing the window content afterwards keeps the custom dialog_style layout.
		 */
		private void showAlert(final int position) {

			final AlertDialog dlg = new AlertDialog.Builder(MyRouteActivity.this)
					.create();
			dlg.show();
			Window window = dlg.getWindow();

			// 设置布局文件
			window.setContentView(R.layout.dialog_style);

			TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
			TextView information = (TextView) window
					.findViewById(R.id.information);

			icon_title.setText("删除路线！！");
			// For example, departure "A " and arrival "B" give "您确定要删除从A到B的路线吗？".
			information.setText("您确定要删除从"
					+ ((String) map.get(position).get("DepartureProvince")).trim() + "到"
					+ ((String) map.get(position).get("ArrivalProvince")).trim() + "的路线吗？");

			Button ok = (Button) window.findViewById(R.id.save);

			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// A new progress dialog is assigned to the field so that handler's 101 branch
					// dismisses this one.
					dialog = Tools.getDialog(MyRouteActivity.this);
					// The Id is appended as is; for example, Id "42" yields a URL ending in
					// "&id=42".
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

		public class Listviewhoder {

			TextView start_prov, end_prov, edit_count;
			ImageView del_route, edit_route;

		}
	}

}
