/*
 * A screen for adding a route between two province/city choices, tied to the login Id and the
 * "routeId" extra. Save compares the two pickers' province+city text. If they differ, it
 * URL-encodes the four values and requests Tools.getURLData on a background thread. The handler
 * parses the reply and returns to MainTabActivity when the code is 3. The back button and the back
 * key both open MainTabActivity and close this screen.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvofen.util.Tools;
import com.syvofen.widget.CityPicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  添加路线
 */
public class AddLineActivity extends Activity implements View.OnClickListener {

	private Button back_btn,save_btn;
	private CityPicker start_cityPicker,end_cityPicker;
	private LinearLayout Rel_city;
	private ProgressDialog dialog =null;
	/**
	 * Base URL; initnet appends the encoded provinces and cities, the route id and the user id.
	 */
	private String url = "http://appservice.example/driversinformationservice.aspx?cmd=GetProviderLineInsert";
	/**
	 * The four place fields hold URL-encoded values set by transfUTF.
	 */
	private String start_prov, start_city, end_prov, end_city,routeId,userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_line);
		
		SharedPreferences user_shared = getSharedPreferences("LoginActivity",Activity.MODE_PRIVATE);
		userid = user_shared.getString("Id", "");
		
		// Requires extras; a missing key makes routeId null, which string concatenation sends as
		// "null".
		routeId=getIntent().getExtras().getString("routeId");
		
		findview();
	}

	private void initnet() {
		// The progress dialog is created only when a network is available.
		if (Tools.getNetWork(AddLineActivity.this)) {
			dialog = Tools.getDialog(AddLineActivity.this);

			new Thread(new Runnable() {
				@Override
				public void run() {
					String jsonStr = Tools.getURLData(url
							+ "&departureprovince=" + start_prov
							+ "&departurecity=" + start_city
							+ "&arrivalprovince=" + end_prov
							+ "&arrivalcity=" + end_city
							+ "&id=" + routeId
							+ "&userid=" + userid
							);
					// The handler does not check what; every message is treated as a save reply.
					handler.sendMessage(handler.obtainMessage(
							100, jsonStr));
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(AddLineActivity.this, getResources().getString(R.string.net_error),Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void findview() {
		start_cityPicker= (CityPicker) findViewById(R.id.start_citypicker);
		end_cityPicker= (CityPicker) findViewById(R.id.end_citypicker);
		Rel_city= (LinearLayout) findViewById(R.id.Rel_city);
		back_btn= (Button) findViewById(R.id.back_btn);
		save_btn= (Button) findViewById(R.id.save_btn);
		back_btn.setOnClickListener(this);
		save_btn.setOnClickListener(this);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			JSONObject jsonObject;
			try {
				if (json == null) {
					Toast.makeText(AddLineActivity.this, "服务器异常，请联系客服...",Toast.LENGTH_SHORT).show();
				}else if (!(json.startsWith("{")||json.startsWith("["))) {
					Toast.makeText(AddLineActivity.this, "服务器异常，请联系客服...",Toast.LENGTH_SHORT).show();
				}
				else {
					jsonObject = new JSONObject(json);

					String result=jsonObject.getString("result");

					int code=jsonObject.getInt("code");

					// Only code 3 counts as success; any other code just shows the result text.
					if (code==3) {
						Toast.makeText(AddLineActivity.this, result, Toast.LENGTH_SHORT).show();
						startActivity(new Intent(AddLineActivity.this,MainTabActivity.class));
						finish();
					}else {
						Toast.makeText(AddLineActivity.this, result, Toast.LENGTH_SHORT).show();
					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			startActivity(new Intent(AddLineActivity.this,MainTabActivity.class));
			finish();
			break;
		case R.id.save_btn:
			// Joins province and city for each picker; for example, the same province and the same
			// city on both sides is rejected.
			String startloaction = start_cityPicker.getProv_string()+start_cityPicker.getCity_string();
			String endlocation = end_cityPicker.getProv_string()+end_cityPicker.getCity_string();
			if (!startloaction.equals(endlocation)) {
				transfUTF();
				initnet();
			}else {
				Toast.makeText(this, "目的地与起始地相同，请重新输入",Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	/** 转编码**/
	private void transfUTF() {
		try {
			start_prov = URLEncoder.encode(start_cityPicker.getProv_string(),"utf-8");
			start_city = URLEncoder.encode(start_cityPicker.getCity_string(),"utf-8");

			end_prov = URLEncoder.encode(end_cityPicker.getProv_string(),"utf-8");
			end_city = URLEncoder.encode(end_cityPicker.getCity_string(),"utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	long oldTime = 0;
	// 返回键回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isback;
		// The back key always navigates to MainTabActivity, and other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isback = true;

			startActivity(new Intent(AddLineActivity.this,MainTabActivity.class));
			finish();
		} else {
			isback = super.onKeyDown(keyCode, event);
		}
		return isback;
	}
}
