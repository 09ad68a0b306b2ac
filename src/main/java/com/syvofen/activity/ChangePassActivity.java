/*
 * Lets the user change their password by comparing typed input with the password saved under
 * "Pass" in the "LoginActivity" preferences, checking the entries and sending them to a web
 * service. Text watchers update match icons and switch the submit button on or off as the user
 * types. On submit, a worker thread requests the URL with the username and MD5 hashes of the old
 * and new passwords, then passes the raw reply to the main-thread handler as message 100. The
 * handler parses the JSON reply, saves the new password and opens MainTabActivity on code 1, and
 * shows the reply's result text otherwise.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvofen.util.Md5Encryption;
import com.syvofen.util.Tools;

import org.json.JSONObject;

/*
 * 修改密码
 */
public class ChangePassActivity extends Activity {
	/**
	 * Assigned in findView, so onCreate must call findView before it adds listeners to these
	 * buttons.
	 */
	private Button back_btn = null;
	private Button submit = null;
	private ImageView old_right_img = null;
	private ImageView repass_right_img = null;
	private EditText pass_edit = null;
	private EditText newpass_edit = null;
	private EditText repass_edit = null;

	/**
	 * Written by the click listener and by both watchers, then read later by the worker thread and
	 * the handler, so each holds whatever was typed most recently.
	 */
	private String pass = null;
	private String new_pass = null;
	private String repass = null;
	
	/**
	 * Read once in onCreate and compared in plain text with the typed old password, but only to
	 * pick an icon; it does not block submission.
	 */
	private String Old_pass = null;
	private String username = null;
	/** 提示画面 **/
	private ProgressDialog dialog = null;
	private String url = "http://appservice.example/userservice.aspx?cmd=GetUpdatePassWord";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass);
		// 使用SharedPreferences读取数据
		SharedPreferences settings = getSharedPreferences("LoginActivity", ChangePassActivity.MODE_PRIVATE);
		// 获得初始化值
		Old_pass = settings.getString("Pass", "").trim();
		username = settings.getString("User", "").trim();
		findView();
		// 返回按钮
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//提交按钮监听
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the fields again at click time instead of relying on values the watchers
				// stored earlier.
				pass = pass_edit.getText().toString().trim();
				new_pass = newpass_edit.getText().toString().trim();
				repass = repass_edit.getText().toString().trim();
				// isLegal shows its own toast on failure, so an invalid entry simply ends here.
				if (isLegal(pass,new_pass,repass)) {
					boolean status = Tools.getNetWork(ChangePassActivity.this);
					if (status) {
						// The dialog is created before the thread starts because the handler
						// dismisses it once the reply arrives.
						dialog = Tools.getDialog(ChangePassActivity.this);
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Only the username goes through Uri.encode; passwords carries the
								// old hash and password carries the new one.
								String str = Tools.getURLData(url + "&username=" + Uri.encode(username)
										+ "&passwords=" + Md5Encryption.MD5(pass).toLowerCase() + "&password="
										+ Md5Encryption.MD5(new_pass).toLowerCase());
								// The reply string goes to the UI thread; if it is not valid JSON,
								// the handler's catch shows the generic server error.
								handler.sendMessage(handler.obtainMessage(100, str));
							}

						}).start();
					} else {
						// dialog is non-null here only if an earlier submit created it.
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(getBaseContext(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can show
	 * toasts and touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String data = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(data);
				// Both "code" and "result" must be present; if either is missing, the exception
				// falls through to the catch.
				int code = jsonObject.getInt("code");
				String state = jsonObject.getString("result");
				if (code == 1) {
					Toast.makeText(ChangePassActivity.this, state, Toast.LENGTH_SHORT).show();
					//使用SharedPreferences保存新密码
					SharedPreferences settings = getSharedPreferences("LoginActivity",ChangePassActivity.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();//获取编辑器
					// Saving the new value means later checks against "Pass", including
					// passWacher's, use the changed password.
					editor.putString("Pass", new_pass);
					editor.commit();
					// This activity is not finished, so it stays on the back stack.
					Intent intent = new Intent(ChangePassActivity.this, MainTabActivity.class);
					ChangePassActivity.this.startActivity(intent);
				} else {
					Toast.makeText(ChangePassActivity.this, state, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ChangePassActivity.this, "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
			}
			// Runs after success, failure and the catch alike.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	};
	// 检查原密码是否正确
	TextWatcher passWacher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
			// Any edit to the old-password field disables submit; only repassWacher enables it
			// again.
			submit.setClickable(false);
		}

		@Override
		public void afterTextChanged(Editable s) {
			pass = pass_edit.getText().toString().trim();
			// Example: saved "abc" and typed " abc " become equal after trimming, so the old_right
			// icon is shown.
			if ( pass.equals(Old_pass)) {
				old_right_img.setImageDrawable(ChangePassActivity.this.getResources().getDrawable(R.drawable.old_right));
			} else {
				old_right_img.setImageDrawable(ChangePassActivity.this.getResources().getDrawable(R.drawable.pass_right));
			}
		}
	};

	// 检查两次输入的新密码是否一致
	TextWatcher repassWacher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
			submit.setClickable(false);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// This watcher is attached only to repass_edit, so editing the new password alone does
			// not refresh the icon or the button.
			new_pass = newpass_edit.getText().toString().trim();
			repass = repass_edit.getText().toString().trim();
			// Two empty fields count as equal and enable submit; isLegal still rejects them.
			if ( new_pass.equals(repass)) {
				repass_right_img.setImageDrawable(ChangePassActivity.this.getResources().getDrawable(R.drawable.old_right));
				submit.setClickable(true);
				submit.setTextColor(ChangePassActivity.this.getResources().getColor(R.color.white));
			} else {
				repass_right_img.setImageDrawable(ChangePassActivity.this.getResources().getDrawable(R.drawable.pass_right));
				submit.setClickable(false);
				submit.setTextColor(ChangePassActivity.this.getResources().getColor(R.color.gray));
			}
		}
	};
	
	/**
	 * 寻找View和注册监听一些小部分
	 */
	private void findView() {
		back_btn = (Button) findViewById(R.id.back_btn);
		submit = (Button) findViewById(R.id.submit);
		old_right_img = (ImageView) findViewById(R.id.old_right_img);
		repass_right_img = (ImageView) findViewById(R.id.repass_right_img);
		pass_edit = (EditText) findViewById(R.id.pass_edit);
		newpass_edit = (EditText) findViewById(R.id.newpass_edit);
		repass_edit = (EditText) findViewById(R.id.repass_edit);
		
		pass_edit.addTextChangedListener(passWacher);
		repass_edit.addTextChangedListener(repassWacher);
	}
	
	/**
	 * 判断输入是否合法
	 * @param old_pass
	 * @param new_pass
	 * @param repass
	 * @return
	 */
	private boolean isLegal(String old_pass,String new_pass,String repass) {
		// The checks run in order and only the first failure is reported; old "a", new "a" and an
		// empty repass give "原密码与新密码不能一致", not "请确认密码".
		boolean valid = false;
		if (old_pass.equals("")) {
			Toast.makeText(getBaseContext(), "原密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (new_pass.equals("")) {
			Toast.makeText(getBaseContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (old_pass.equals(new_pass)) {
			Toast.makeText(getBaseContext(), "原密码与新密码不能一致", Toast.LENGTH_SHORT).show();
		} else if (repass.equals("")) {
			Toast.makeText(getBaseContext(), "请确认密码", Toast.LENGTH_SHORT).show();
		} else if (!new_pass.equals(repass)) {
			Toast.makeText(getBaseContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
}
