/*
 * Sends the user's feedback text to the complaint service and reports success or failure. onClick
 * encodes the text, shows a progress dialog and starts FeedBackThread. That thread posts to the
 * service and passes the numeric "code" back through lghandler on the main thread. lghandler
 * dismisses the dialog and, on code 1, clears the input field.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvofen.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity implements View.OnClickListener{
	Button back_btn;
	Button submit;
	private EditText feedContext;
	private String content;//留言内容
	//对话框
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findview();
	}
	private void findview() {
		back_btn = (Button)findViewById(R.id.back_btn);
		submit = (Button)findViewById(R.id.submit);
		feedContext = (EditText)findViewById(R.id.feedback_text);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.submit:
			transCode();
			// The check runs on the encoded text; encoding maps only an empty string to "", so
			// this rejects input that is blank after trimming.
			if(!content.equals("")){
				// Created before the network check so the offline branch can dismiss it at once.
				dialog = Tools.getDialog(FeedBackActivity.this);
				if(Tools.getNetWork(FeedBackActivity.this)){
					FeedBackThread mFeedThread = new FeedBackThread(); 
					mFeedThread.start();
				}else{
				    dialog.dismiss();
					Toast.makeText(getBaseContext(), "请检查网络连接状态",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, getResources().getString(R.string.my_feedback_text), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	private void transCode() {
		 try {
			content = URLEncoder.encode(feedContext.getText().toString().trim(), "utf-8");
		 } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		 }
	}
	class FeedBackThread extends Thread{
		/**
		 * These field initializers run when the thread object is built on the main thread, before
		 * start, and read the stored "User" value.
		 */
		SharedPreferences settings = getSharedPreferences("LoginActivity",MODE_PRIVATE);
		String mobile = settings.getString("User", "");
		@Override
		public void run() {
			String str_json = "";
			Map<String, String> params = new HashMap<String, String>();
			params.put("UserName", mobile);
			params.put("Content", content);
			// content is already URL-encoded by transCode, so only the user value is encoded here.
			str_json = Tools.reqByPost("http://appservice.example/shippersinformationservice.aspx?cmd=InsertComplaint&UserName="+Uri.encode(mobile)+"&Content="+content);
			// Starts at 3 so a response that fails to parse reports failure. optInt yields 0 when
			// "code" is absent, which also counts as failure.
			int isSuccess = 3;
			try {
				JSONObject json = new JSONObject(str_json);
				isSuccess = json.optInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//1.成功
			Message msg = new Message();
			msg.what = 1;
			msg.obj = isSuccess;
			lghandler.sendMessage(msg);
		
			
		}
		
	}
	Handler lghandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case 1:
					// Unboxes the Integer that FeedBackThread placed in msg.obj.
					int isSuccess = (Integer)msg.obj;
					if(isSuccess == 1){
						Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
						feedContext.setText("");
					}else{
						Toast.makeText(getBaseContext(), "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
					}
				break;
			}
		}
	};
}
