/*
 * Resets the password for a phone number after checking a four-digit code sent by SMS. The code
 * button validates the number, then a worker thread starts the 60-second countdown and calls
 * getURLDataVer. That method builds the message with RdNumber and sends it from a further thread;
 * the first tap also registers an SmsContent observer on the SMS provider. Submit runs isLegal,
 * which requires the typed code to match randStr, and when Tools reports a network it sends the
 * phone and the MD5 of the new password. handler parses the JSON reply: code 1 closes the screen,
 * 0 opens LoginActivity and 2 shows the result text.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

public class RetrievePasswordActivity extends Activity implements View.OnClickListener {
    private Button back;
    private EditText userPhone;    
    private EditText userPass;
    private EditText  userPassAgain;    
    private EditText userVerrityCode;
    private Button getCode;
    private Button submit;
    private String user_phone;
    private String user_pass;
    private String user_pass_again;
    private String user_code;
    /**
     * URL-encoded message last sent, which is the code followed by messageTxt.
     */
    private String verity;
    private TimeCount time;
    /**
     * Digits from the latest RdNumber call; until a code is requested it is null and any typed
     * code fails isLegal.
     */
    private String randStr;
    private String messageTxt;
    private String md5_pass;
    private SmsContent content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refind_password);
        
        findviews();
        // 60 s in 1 s ticks; the label shows whole seconds left, e.g. 30500 ms shows 30.
        time = new TimeCount(60000, 1000);
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (content != null) {
            getContentResolver().unregisterContentObserver(content);
        }
    }
    public void findviews()
    {
    	back = (Button)findViewById(R.id.back_btn);
    	userPhone = (EditText)findViewById(R.id.phone_edit);
    	userPass = (EditText)findViewById(R.id.pass_edit);    	
    	userPassAgain = (EditText)findViewById(R.id.repass_edit);
    	userVerrityCode = (EditText)findViewById(R.id.verity_edit);
    	getCode = (Button)findViewById(R.id.get_code);
    	submit = (Button)findViewById(R.id.submit);
    	back.setOnClickListener(this);
    	getCode.setOnClickListener(this);
    	submit.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		user_phone = userPhone.getText().toString().trim();
		user_pass = userPass.getText().toString().trim();
		user_pass_again = userPassAgain.getText().toString().trim();
		user_code = userVerrityCode.getText().toString().trim();
		// The hash is taken from the confirmation field, which isLegal requires to equal the new
		// password.
		md5_pass = Md5Encryption.MD5(user_pass_again).toLowerCase();
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.submit:
			// Arguments follow isLegal's parameter order: phone, code, password, confirmation.
			if(isLegal(user_phone, user_code, user_pass, user_pass_again))
			{
				// No dialog or toast on this path; without a network the tap does nothing further.
				if(Tools.getNetWork(this)){
					getURLData();
				}	
			}
			break;
			
		case R.id.get_code:
			messageTxt = getResources().getString(R.string.message_txt);
			if(!Tools.isMobileNO(user_phone))
			{
				Toast.makeText(getBaseContext(), "请添加正确的手机号", Toast.LENGTH_SHORT).show();
			}
			else					
			{
				new Thread(new Runnable()
				{
					@Override
					public void run() {
						time.start();
						getURLDataVer();
					}
				}).start();
			}
			// Registered once, on the first code tap even if the number was rejected, and removed
			// in onDestroy.
			if (content == null) {
				content = new SmsContent(this, new Handler(), userVerrityCode);
				this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
			}
		}
		
	}
	private void getURLData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The raw reply goes to handler as message 100, so parsing and toasts happen on
				// the main thread.
				String jsonStr = Tools
						.readParse("http://appservice.example/shippersusersservice.aspx?"
								+ "cmd=UpdateUsersPsswod"
								+ "&useName="
								+ user_phone
								+ "&pasWord="
								+ md5_pass);
				handler.sendMessage(handler.obtainMessage(100, jsonStr));
			}
		}).start();
	}
	
	private void getURLDataVer() {
		new Thread(new Runnable() {
			@Override
			public void run() {				
				try {
					// RdNumber also sets randStr, which isLegal later compares; the encoded
					// message goes into the query string.
					verity = URLEncoder.encode(RdNumber(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String jsonStr = Tools
						.getURLData("http://appservice.example/Sendsms.aspx?message="
								+ verity + "&mobile=" + user_phone);
				Log.i("Json", "" + jsonStr);
			}
		}).start();
	}
	/**
	 * Built on the main thread at construction, so toasts and activity changes here run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The User value is not kept, but a reply without it throws and takes the
				// server-error path.
				jsonObject.getString("User");
				String jsResult = jsonObject.getString("result");
				int code = jsonObject.getInt("code");
				// Codes other than 0, 1 or 2 show nothing.
				if(code == 1)
				{
					Toast.makeText(getBaseContext(), jsResult, Toast.LENGTH_SHORT).show();
					finish();
				}
				else if(code == 0)
				{
					Toast.makeText(getBaseContext(), jsResult, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(RetrievePasswordActivity.this, LoginActivity.class));
				}
				else if(code == 2)
				{
					Toast.makeText(getBaseContext(), jsResult, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
			}
		};
	};
	/**
	 * Disables the code button with a seconds countdown and re-enables it as a resend button when
	 * the 60 s end.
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
	 * Matches 13 with any digit, 15 with any digit but 4, or some 18 prefixes, then 8 digits; e.g.
	 * 15912345678 and 18512345678 pass, 15412345678 fails.
	 */
	public boolean isPhoneNO(String phone) {
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	/**
	 * Four independent SecureRandom picks from 0 to 9; e.g. picks 2,9,0,5 set randStr to 2905 and
	 * return 2905 followed by messageTxt, so messageTxt must be set first, as the code button
	 * does.
	 */
	public String RdNumber() {
		String str = "0,1,2,3,4,5,6,7,8,9";  
        String[] Rd = str.split(",");  
        Random rand = new SecureRandom();  
        randStr = "";  
        for(int i=0;i <4;i++)  {  
            int index = rand.nextInt(Rd.length); 
            randStr += Rd[index];                    
        }  
        return randStr+messageTxt; 
	}
	
	/**
	 * Reports only the first failing rule; unlike registration it checks the password match before
	 * the code, and checks the number format last.
	 */
	private boolean isLegal(String user_name, String user_verifi,String user_pass, String user_pass_again) {
		boolean valid = false;
		if (user_name.equals("")) {
			Toast.makeText(getBaseContext(), "请添加手机号",
					Toast.LENGTH_SHORT).show();
		} else if (user_pass.equals("")) {
			Toast.makeText(getBaseContext(), "请添加新密码", Toast.LENGTH_SHORT)
					.show();
		} else if (user_pass_again.equals("")) {
			Toast.makeText(getBaseContext(), "请添加确认密码", Toast.LENGTH_SHORT)
					.show();
		} else if(!user_pass_again.equals(user_pass))
		{
			Toast.makeText(getBaseContext(), "两次密码不相同", Toast.LENGTH_SHORT).show();
		}
		else if (user_verifi.equals("")) {
			Toast.makeText(getBaseContext(), "请添加验证码", Toast.LENGTH_SHORT)
					.show();
		} else if(!user_verifi.equals(randStr))
		{
			Toast.makeText(getBaseContext(), "验证码错误", Toast.LENGTH_SHORT).show();
		}
		else if (!Tools.isMobileNO(user_name)) {
			Toast.makeText(getBaseContext(), "手机格式不正确", Toast.LENGTH_SHORT)
					.show();
		} else {
			valid = true;
		} 
	return valid;
   }
	
}
