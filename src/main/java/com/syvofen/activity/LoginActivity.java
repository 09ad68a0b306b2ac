/*
 * Login screen: it checks the phone number and password, hashes the password with MD5 in
 * lowercase, and sends both in a query on a background thread. handler parses the reply. On code 3
 * it stores the profile, the user id and the credentials in the "LoginActivity" preferences, which
 * the fragments read for "Id", then opens MainTabActivity and finishes. A size listener on the
 * root layout hides the logo and shifts the layout while the flag it reports is set.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.util.Md5Encryption;
import com.syvofen.util.Tools;
import com.syvofen.widget.InputMethodRelativeLayout;
import com.syvofen.widget.InputMethodRelativeLayout.OnSizeChangedListenner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** 登陆页**/
public class LoginActivity extends Activity implements OnClickListener,
		OnSizeChangedListenner {
	private EditText userName, password;
	private ImageButton loginBt;
	private TextView registered, forgot;
	private ProgressDialog dialog = null;
	private String phoneNumber, passWord, md5_pass;
	private ImageView gGang;
	private InputMethodRelativeLayout layout;
	/**
	 * Screen height and width from Tools, filled in by findviews.
	 */
	int Height, Wight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carowner_login);
		Log.i("Height", "" + Tools.getScreenHeight(this));
		Log.i("Width", "" + Tools.getScreenWidth(this));
		findviews();
	}

	public void findviews() {
		gGang = (ImageView) findViewById(R.id.gglogo);
		registered = (TextView) findViewById(R.id.registered_bt);
		forgot = (TextView) findViewById(R.id.forgot_password);
		loginBt = (ImageButton) findViewById(R.id.login_bt);
		userName = (EditText) findViewById(R.id.login_user_name);
		password = (EditText) findViewById(R.id.login_password);
		layout = (InputMethodRelativeLayout) findViewById(R.id.loginpage);
		// Sends size changes of the root layout to onSizeChange.
		layout.setOnSizeChangedListenner(this);
		registered.setOnClickListener(this);
		forgot.setOnClickListener(this);
		loginBt.setOnClickListener(this);
		Height = Tools.getScreenHeight(this);
		Wight = Tools.getScreenWidth(this);
	}

	/** 输入法弹窗监听事件 **/
	public void onSizeChange(boolean flag, int w, int h) {
		// When flag is true, a top padding of -10 pulls the layout up and the logo is removed from
		// layout. When false, both are restored.
		if (flag) {
			layout.setPadding(0, -10, 0, 0);
			gGang.setVisibility(View.GONE);
		} else {
			layout.setPadding(0, 0, 0, 0);
			gGang.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registered_bt:
			startActivity(new Intent(LoginActivity.this,
					RegisterActivity.class));
			break;
		case R.id.forgot_password:
			startActivity(new Intent(LoginActivity.this,
					RetrievePasswordActivity.class));
			break;
		case R.id.login_bt:
			phoneNumber = userName.getText().toString().trim();
			passWord = password.getText().toString().trim();
			// The hash is computed before validation, so it also runs for an empty password.
			md5_pass = Md5Encryption.MD5(passWord).toLowerCase();
			// isLegal shows its own toast for the first rule that fails, so nothing more is needed
			// here when it returns false.
			if (isLegal(phoneNumber, passWord)) {
				if (Tools.getNetWork(this)) {
					// The dialog is created only on this path, and handler dismisses it when the
					// reply arrives.
					dialog = Tools.getDialog(this);
					getURLData();
				} else {
					Toast.makeText(this, "网络连接错误!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/** 请求服务端 **/
	private void getURLData() {
		// 使用子线程访问网络
		new Thread(new Runnable() {
			public void run() {
				String jsonStr = Tools
						.readParse("http://appservice.example/shippersusersservice.aspx?cmd=GetUsersLogin&usersname="
								+ phoneNumber + "&password=" + md5_pass);
				// 将获得的json文档对象传给handler
				handler.sendMessage(handler.obtainMessage(100, jsonStr));
			}
		}).start();
	}

	/** 处理登录结果，成功时保存用户信息并进入主页 **/
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				// A null or malformed reply throws inside the try, and the catch takes any
				// Exception and ends in the generic server-error toast.
				JSONObject j = new JSONObject(json);
				String jsResult = j.getString("result");
				int codes = j.getInt("code");
				// Only code 3 counts as success. Any other code just shows the server's result
				// text.
				if (codes == 3) {
					String js = j.getString("User");
					JSONObject dataLine = new JSONObject(js);
					String companyName = dataLine.getString("CompanyName");
					String address = dataLine.getString("Address");
					String registerMobile = dataLine.getString("RegisterMobile");
					String userId = dataLine.getString("Id");
					SharedPreferences sp = LoginActivity.this
							.getSharedPreferences("LoginActivity",
									Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.putString("CompanyName", companyName);
					editor.putString("Address", address);
					editor.putString("RegisterMobile", registerMobile);
					// This "Id" is the key FragmentRoute and FragmentViewPageForm read to build
					// their requests.
					editor.putString("Id", userId);
					editor.putString("User", phoneNumber);
					editor.putString("Pass", passWord);
					// commit writes synchronously, so the values are stored before MainTabActivity
					// starts.
					editor.commit();
					Toast.makeText(getBaseContext(), jsResult, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(LoginActivity.this,
							MainTabActivity.class));
					// Finishing removes the login screen, so Back from the main tabs does not
					// return to it.
					finish();
				} else {
					Toast.makeText(getBaseContext(), jsResult, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
			}
			// Runs after success, failure and exceptions alike, so the dialog is always closed.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		};
	};

	/**
	 * 校验用户名和密码，不合法时提示
	 */
	private boolean isLegal(String user_name, String user_pass) {
		boolean legal = false;
		// Checks run in order and only the first failure is reported. For example, an empty name
		// shows the username prompt and the password is not checked.
		if (user_name.equals("")) {
			Toast.makeText(getBaseContext(), "请添加用户名", Toast.LENGTH_SHORT).show();
		} else if (user_pass.equals("")) {
			Toast.makeText(getBaseContext(), "请添加用户密码", Toast.LENGTH_SHORT).show();
		} else if (!Tools.isMobileNO(user_name)) {
			Toast.makeText(getBaseContext(), "用户名格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			legal = true;
		}
		return legal;
	}

	/**
	 * 是手机号码时返回true
	 */
	public boolean isPhoneNO(String phone) {
		// Matches 11 digits: 13 plus any digit, 15 plus a digit other than 4, or 18 plus 0 or 5–9,
		// followed by 8 more digits. For example, "13812345678" matches and "14012345678" does
		// not. isLegal uses Tools.isMobileNO rather than this method.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}
}
