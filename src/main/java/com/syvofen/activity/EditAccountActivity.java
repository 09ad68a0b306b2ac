/*
 * Lets a logged-in user edit company name, contact, contact phone and address, prefilled from the
 * "LoginActivity" preferences. On submit, transCode copies the trimmed fields into the str* fields
 * and isLegal checks them. A background thread then sends them, with the stored Id, as query
 * parameters to the update service. The raw response goes to handler on the main thread. On code
 * 1, handler writes the plain trimmed field values back to the same preference keys and returns to
 * MyAccountActivity. The progress dialog is created on submit and dismissed by handler.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EditAccountActivity extends Activity implements View.OnClickListener {
    private Button back_btn, submit;
    private EditText companyName_text, contacts_text, contacts_phone_text,companyAddress_text;
	private ProgressDialog dialog = null;
    /**
     * The plain fields hold the stored values shown on start. strcom, strcon and stradd hold
     * URL-encoded text from the fields, and strpho holds the phone as typed; transCode refreshes
     * all four before every submit.
     */
    private String id,companyName,contacts,contacts_phone,companyAddress,strcon,strcom,stradd,strpho;
    
  //修改信息
    private String url = "http://appservice.example/shippersusersservice.aspx?cmd=UpdateUser";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_account);
        // These are the same preference file and keys that handler rewrites after a successful
        // update, so a reopened screen shows the saved values.
        SharedPreferences settings = getSharedPreferences("LoginActivity",
				MODE_PRIVATE);
		this.companyName = settings.getString("CompanyName", "").trim();
		this.contacts = settings.getString("User", "");
		this.contacts_phone = settings.getString("RegisterMobile", "").trim();
		this.companyAddress = settings.getString("Address", "").trim();
		this.id = settings.getString("Id", "");
        // findView must run first because initdate writes into the EditText references it assigns.
        findView();
        initdate();
    }

    private void initdate() {
        companyName_text.setText(companyName);
        contacts_text.setText(contacts);
        contacts_phone_text.setText(contacts_phone);
        companyAddress_text.setText(companyAddress);     
    }

    private void findView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        submit = (Button) findViewById(R.id.submit);
        companyName_text = (EditText) findViewById(R.id.companyName);
        contacts_text = (EditText) findViewById(R.id.contacts);
        contacts_phone_text = (EditText) findViewById(R.id.contacts_phone);
        companyAddress_text = (EditText)findViewById(R.id.companyAddress);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
    }
    
	/**
	 * Checks the fields in a fixed order and shows a toast only for the first failure, returning
	 * false. For example, a filled company name with an empty contact shows the contact toast and
	 * never looks at the phone. Callers pass URL-encoded text, which still equals "" only when the
	 * field was empty after trimming.
	 */
	private boolean isLegal(String companyName, String contacts, String contacts_phone,String companyAddress) {
		boolean valid = false;
		if (companyName.equals("")) {
			Toast.makeText(getBaseContext(), "请填写公司名称", Toast.LENGTH_SHORT)
					.show();
		} else if (contacts.equals("")) {
			Toast.makeText(getBaseContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
		} else if (contacts_phone.equals("")) {
			Toast.makeText(getBaseContext(), "请填写联系人电话", Toast.LENGTH_SHORT)
					.show();
		} else if (!Tools.isMobileNO(contacts_phone)) { 
			Toast.makeText(getBaseContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
		} else if (companyAddress.equals("")) {
			Toast.makeText(getBaseContext(), "请填写地址", Toast.LENGTH_SHORT).show();
		}  else {
			valid = true;
		}
		return valid;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            startActivity(new Intent(EditAccountActivity.this, MyAccountActivity.class));
            this.finish();
            break;    
        case R.id.submit: {
            // Must run before isLegal, which reads the str* fields it fills; without it the check
            // would see values from the previous submit, or null on the first one.
            transCode();    
            if(isLegal(strcom, strcon, strpho,stradd)){
    			if (Tools.getNetWork(EditAccountActivity.this)) {
    				// 显示对话框加载数据
    				dialog = Tools.getDialog(EditAccountActivity.this);
    				new Thread(new Runnable() {
    					@Override
    					public void run() {
    						// Values are concatenated without further encoding, so they rely on
    						// transCode; for example a company name "A B" arrives as
    						// companyname=A+B.
    						String jsonStr = Tools
    								.getURLData(url + "&Id=" + id + "&companyname="
    										+ strcom
    										+ "&registername=" + strcon
    										+ "&Address=" + stradd
    										+ "&registerMobile=" + strpho);
                        	// 返回后更新界面
                        	handler.sendMessage(handler.obtainMessage(100, jsonStr));
    					}
    				}).start();
    			 } else {
    				// dialog is only assigned in the branch above, so here it is either null or
    				// left over from an earlier submit.
    				if (dialog != null) {
    		        	dialog.dismiss();
    				}
    				Toast.makeText(getBaseContext(), "请检查网络是否连接",
    						Toast.LENGTH_SHORT).show();
    			}
                
            }
    	}
      
        break;
    } 
   }
        
    /**
     * Encodes with UTF-8, turning spaces into "+" and non-ASCII characters into %XX bytes. UTF-8
     * is a charset every Java runtime must support, so the catch is not reached in practice.
     */
    private void transCode() {
        try {
        	strcom = URLEncoder.encode(companyName_text.getText().toString()
					.trim(), "utf-8");
        	strcon = URLEncoder.encode(contacts_text.getText().toString().trim(),
        			"utf-8");
           	strpho = contacts_phone_text.getText().toString().trim();
           	stradd = URLEncoder.encode(companyAddress_text.getText().toString().trim(),
					"utf-8");
       
        
        } catch (UnsupportedEncodingException e) {
          
            e.printStackTrace();
        }
       
    }

    /**
     * Runs on the main thread, so it may touch views and preferences. It ignores msg.what and
     * treats msg.obj as the response text.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            String json = (String) msg.obj;            
            try {
                JSONObject jsonObject = new JSONObject(json);      
                int code = jsonObject.getInt("code");
                String state = jsonObject.getString("result");
                // The server's "result" text is shown in both branches; only code 1 saves locally
                // and closes the screen.
                if(code == 1) {
                    Toast.makeText(EditAccountActivity.this, state, Toast.LENGTH_SHORT).show();
                    
                    // Saves the trimmed field text rather than the encoded copies, and leaves Id
                    // untouched.
                    SharedPreferences settings = getSharedPreferences("LoginActivity",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("CompanyName", companyName_text.getText().toString()
							.trim());
					editor.putString("Address", companyAddress_text.getText()
							.toString().trim());
					editor.putString("User", contacts_text.getText().toString()
							.trim());
					editor.putString("RegisterMobile", contacts_phone_text.getText()
							.toString().trim());
					editor.commit();
                    startActivity(new Intent(EditAccountActivity.this, MyAccountActivity.class));
                    EditAccountActivity.this.finish();
                } else {
                    Toast.makeText(EditAccountActivity.this, state, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
			// Reached after success, failure or a JSON error, so the dialog does not stay up once
			// a response arrives.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
        };
    }; 
}
