/*
 * Shows the main layout with a button that opens MainTabActivity, and has a helper that parses a
 * city list from a raw XML resource and logs it.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.syvofen.model.Cityinfo;
import com.syvofen.service.PullParseService;

import java.io.InputStream;

public class MyActivity extends Activity implements View.OnClickListener {
	Button add_line_btn;
	Button main_btn;
	Button pull;
	Button my_line_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findView();
	}

	private void findView() {
		add_line_btn = (Button) findViewById(R.id.add_line_btn);

		pull.setOnClickListener(this);
		main_btn.setOnClickListener(this);
		add_line_btn.setOnClickListener(this);
		my_line_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only add_line_btn has an action; clicks from any other view fall through to default.
		// MainTabActivity is started without finishing this activity, so back returns here.
		switch (v.getId()) {
		case R.id.add_line_btn:
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	// Parses the bundled city XML and logs each entry
	private void Pull() {
		InputStream in = getResources().openRawResource(R.raw.xml_file);
		new PullParseService();
		try {
			// Any exception from parsing or iterating is caught below and printed, which ends the
			// logging loop.
			for (Cityinfo ci : PullParseService.Cityinfos(in)) {
				Log.i("pull city", ci.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
