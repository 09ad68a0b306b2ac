/*
 * Shows the logged-in company's account details, read from the LoginActivity shared preferences,
 * and offers two ways to leave the screen. onCreate loads the stored strings first. findView then
 * binds the views and click listeners, and initdate copies the strings into the text views.
 * findView must come before initdate, because initdate writes into the fields that findView sets.
 * Both buttons finish this screen after starting the next one.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyAccountActivity  extends Activity implements View.OnClickListener  {
	private String companyName;
	private String contacts;
	private String contacts_phone;
	private String companyAddress;
	private String id;

	private TextView companyName_text;
	private TextView contacts_text;
	private TextView contacts_phone_text;
	private TextView companyAddress_text;

	private Button back_btn;
	private TextView my_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);

		// Keys missing from the preferences come back as empty strings, so those fields show
		// blank.
		SharedPreferences settings = getSharedPreferences("LoginActivity",
				MODE_PRIVATE);
		companyName = settings.getString("CompanyName", "");
		contacts = settings.getString("User", "");
		contacts_phone = settings.getString("RegisterMobile", "");
		companyAddress = settings.getString("Address", "");
		id = settings.getString("Id", "");

		findView();
		initdate();
	}
	private void initdate(){
		companyName_text.setText(companyName);
		contacts_text.setText(contacts);
		contacts_phone_text.setText(contacts_phone);
		companyAddress_text.setText(companyAddress);
	}
	
	private void findView() {
		back_btn = (Button) findViewById(R.id.back_btn);
		my_edit = (TextView) findViewById(R.id.my_edit);
		companyName_text = (TextView) findViewById(R.id.companyName);
		contacts_text = (TextView) findViewById(R.id.contacts);
		contacts_phone_text = (TextView) findViewById(R.id.contacts_phone);
		companyAddress_text = (TextView) findViewById(R.id.companyAddress);
		
		back_btn.setOnClickListener(this);
		my_edit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back opens MainTabActivity and edit opens EditAccountActivity. Finishing afterwards
		// removes this screen from the back stack. When it is opened again, a new instance reads
		// the preferences again in onCreate.
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent(MyAccountActivity.this,
					MainTabActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.my_edit:
			Intent intent2 = new Intent(MyAccountActivity.this,
				EditAccountActivity.class);
			startActivity(intent2);
			finish();
			break;

		default:
			break;
		}
	}
}
