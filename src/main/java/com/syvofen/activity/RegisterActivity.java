/*
 * Registers a phone number with a password, gated by a four-digit SMS code generated on the
 * device. Tapping the code button validates the number, starts a 60-second countdown that disables
 * the button, and builds the code with RdNumber before sending it through an SMS web request on a
 * worker thread. The first such tap also registers an SmsContent observer on the SMS provider.
 * Submit checks the fields with isLegal, including that the typed code equals randStr, then sends
 * the phone and the MD5 of the password on a worker thread. handler reads code and result from the
 * JSON reply: 2 opens LoginActivity, while 1 and 3 show the result text.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvofen.util.Md5Encryption;
import com.syvofen.util.SmsContent;
import com.syvofen.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText phone, pass, repass, verity;
	private Button submit, back_btn, getCode;
	private String text_phone, text_pass, text_pass_again;
	private String url = "http://appservice.example/shippersusersservice.aspx?cmd=GetUserRegister";
	private ProgressDialog dialog = null;
	private String text_verity;
	/**
	 * URL-encoded text of the last SMS message, which is the code followed by messageTxt.
	 */
	private String ver;
	private TimeCount time;
	private ProgressDialog dialog1;
	private ProgressDialog dialog2;
	private String verityUtf;
	/**
	 * Digits from the latest RdNumber call. isLegal compares the typed code to it, so until a code
	 * has been requested it is null and submit reports a wrong code.
	 */
	private String randStr;
	private String messageTxt;
	private String md5_pass;
	private SmsContent content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carowner_regist);
		// 60 s total, ticking each second; onTick shows whole seconds left, e.g. 59999 ms shows
		// 59.
		time = new TimeCount(60000, 1000);
		findview();

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 取出IMEI
		tm.getDeviceId();
		tm.getLine1Number();
		tm.getSimSerialNumber();
		tm.getSubscriberId();

	}

	/**
	 * Removes the observer registered on the first code request, if there was one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (content != null) {
			getContentResolver().unregisterContentObserver(content);
		}
	}

	private void findview() {
		back_btn = (Button) findViewById(R.id.back_btn);
		submit = (Button) findViewById(R.id.submit);
		phone = (EditText) findViewById(R.id.phone_edit);
		pass = (EditText) findViewById(R.id.pass_edit);
		repass = (EditText) findViewById(R.id.repass_edit);
		verity = (EditText) findViewById(R.id.verity_edit);
		getCode = (Button) findViewById(R.id.get_code);
		getCode.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// All four fields are read and the hash is computed on every click, including back, so
		// each branch sees current values.
		text_phone = phone.getText().toString().trim();
		text_pass = pass.getText().toString().trim();
		text_pass_again = repass.getText().toString().trim();
		text_verity = verity.getText().toString().trim();
		// The hash is taken from the confirmation field; isLegal requires it to equal the password
		// field before anything is sent.
		md5_pass = Md5Encryption.MD5(text_pass_again).toLowerCase();
		switch (v.getId()) {

		case R.id.back_btn:
			finish();
			break;
		case R.id.submit:
			if (isLegal(text_phone, text_pass, text_pass_again, text_verity)) {
				// The dialog opens before the network check and is dismissed on the no-network
				// path; otherwise handler closes it when the reply arrives.
				dialog = Tools.getDialog(this);
				if (Tools.getNetWork(this)) {
					getURLData();
				} else {
					Toast.makeText(getBaseContext(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			}
			break;
		case R.id.get_code:
			messageTxt = getResources().getString(R.string.message_txt);
			if (!Tools.isMobileNO(text_phone)) {
				Toast.makeText(getBaseContext(), "请添加正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				text_phone = phone.getText().toString().trim();
				dialog2 = Tools.getDialog(this);
				// onClick already runs on the main thread, so the countdown starts and the request
				// is set up right here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						time.start();
						getURLDataVer();
					}
				});
			}

			// Registered on the first code tap whatever the number check returned, and kept until
			// onDestroy.
			if (content == null) {
				content = new SmsContent(this, new Handler(), verity);
				this.getContentResolver().registerContentObserver(
						Uri.parse("content://sms/"), true, content);
			}
			break;
		}
	}

	private void getURLData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the reply string goes to handler as message 100 to be
				// parsed on the main thread.
				String jsonStr = Tools
						.readParse("http://appservice.example/shippersusersservice.aspx?"
								+ "cmd=GetUserRegister"
								+ "&usersName="
								+ text_phone
								+ "&passWord="
								+ md5_pass);
				handler.sendMessage(handler.obtainMessage(100, jsonStr));
				Log.i("Json", "" + jsonStr);
			}
		}).start();
	}

	private void getURLDataVer() {
		if (Tools.getNetWork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// dialog2 only covers the time until the worker starts; the SMS reply is
					// logged, not shown.
					if (dialog2.isShowing()) {
						dialog2.dismiss();
					}
					try {
						// Encoded because messageTxt is free text appended to the digits; RdNumber
						// also sets randStr here.
						ver = URLEncoder.encode(RdNumber(), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String jsonStr = Tools
							.getURLData("http://appservice.example/Sendsms.aspx?message="
									+ ver + "&mobile=" + text_phone);
					Log.i("Json", "" + jsonStr);
				}
			}).start();
		} else {
			dialog2.dismiss();
			Toast.makeText(this, getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("code");
				String state = jsonObject.getString("result");
				// A parse failure or missing key falls to the catch and shows the server-error
				// toast; other code values show nothing.
				if (code == 1) {
					Toast.makeText(getBaseContext(), state, Toast.LENGTH_SHORT).show();
				} else if (code == 2) {
					Toast.makeText(RegisterActivity.this, state, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(RegisterActivity.this,
							LoginActivity.class));
				} else if (code == 3) {
					Toast.makeText(getBaseContext(), state, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
			}
			// Runs after every reply, whether or not it parsed.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		};
	};

	/**
	 * Locks the code button with a seconds countdown after each request and restores it as a
	 * resend button when the 60 s end.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode.setEnabled(true);
			getCode.setText("重发验证码");
			getCode.setTextColor(getResources().getColor(R.color.lvbule));
			getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setEnabled(false);
			getCode.setClickable(false);
			getCode.setTextColor(getResources().getColor(R.color.gray));
			getCode.setText("重发（" + millisUntilFinished / 1000 + "）");
		}
	}

	/**
	 * Picks four digits with SecureRandom, each from 0 to 9 independently. For example, picks
	 * 4,0,4,7 set randStr to 4047 and return 4047 followed by messageTxt, which the code button
	 * sets first.
	 */
	public String RdNumber() {
		String str = "0,1,2,3,4,5,6,7,8,9";
		String[] Rd = str.split(",");
		Random rand = new SecureRandom();
		randStr = "";
		for (int i = 0; i < 4; i++) {
			int index = rand.nextInt(Rd.length);
			randStr += Rd[index];
		}
		return randStr + messageTxt;
	}

	/**
	 * Checks in order and toasts only the first failing rule: empty fields, password mismatch,
	 * code equality, then number format via Tools.isMobileNO. The verity parameter shadows the
	 * EditText field.
	 */
	private boolean isLegal(String user_name, String user_pass,
			String user_pass_again, String verity) {
		boolean valid = false;
		if (user_name.equals("")) {
			Toast.makeText(getBaseContext(), "请填写手机号码", Toast.LENGTH_SHORT).show();
		} else if (user_pass.equals("")) {
			Toast.makeText(getBaseContext(), "请填写密码", Toast.LENGTH_SHORT).show();
		} else if (user_pass_again.equals("")) {
			Toast.makeText(getBaseContext(), "请填写确认密码", Toast.LENGTH_SHORT).show();
		} else if (verity.equals("")) {
			Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (!user_pass.equals(user_pass_again)) {
			Toast.makeText(getBaseContext(), "两次密码输入不致", Toast.LENGTH_SHORT).show();
		} else if (!verity.equals(randStr)) {
			Toast.makeText(getBaseContext(), "验证码错误", Toast.LENGTH_SHORT).show();
		}
		else if (!Tools.isMobileNO(user_name)) {
			Toast.makeText(getBaseContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Matches 1, then 3, 4, 5 or 8, one digit, and 4 to 8 more digits, so 7 to 11 characters; e.g.
	 * 13912345 passes.
	 */
	public boolean isPhoneNO(String phone) {
		Pattern p = Pattern.compile("^1[3|4|5|8][0-9]\\d{4,8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}
}
