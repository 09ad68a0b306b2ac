/*
 * Hosts four tab activities in a TabHost and switches between them through a row of radio buttons.
 * onCreate builds one Intent per tab, wires the radios, adds the tabs, and then checks the radio
 * for the tab saved in preferences, which selects that tab through onCheckedChanged. whichTab
 * tracks the current tab tag and is saved in onDestroy. Exiting with the back key takes two
 * presses within 3 seconds.
 */
package com.syvofen.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

public class NewMainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	private RadioButton my_form, my_route, my_account, get_form;

	private TabHost tabHost; // 选项卡

	private Intent intentget_form, intentmy_form, intentmy_route, intentmy_account;

	Resources res;
	/**
	 * Holds the tag of the selected tab: "get_form", "my_form", "search" or "more".
	 */
	public String whichTab = "";

	/**
	 * Starting at 0 means the first back press always shows the toast, since currentTime minus 0
	 * exceeds 3000.
	 */
	long oldTime = 0;// 记录退出时系统时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_main);

		res = this.getResources();
		this.intentget_form = new Intent(this, CarGetFormTimeActivity.class);
		this.intentmy_form = new Intent(this, NewMyActivity.class);
		this.intentmy_route = new Intent(this, CarRouteActivity.class);
		this.intentmy_account = new Intent(this, CarAccountActivity.class);
		// The order matters: radios need their listeners and the tabs must exist before
		// InitialSelectedTab checks a radio, because that triggers setCurrentTabByTag.
		this.InitialRadios();
		this.InitialTab();
		this.InitialSelectedTab();
	}

	private void InitialRadios() {
		this.get_form = (RadioButton) this.findViewById(R.id.get_form);
		this.get_form.setOnCheckedChangeListener(this);

		this.my_form = (RadioButton) this.findViewById(R.id.my_form);
		this.my_form.setOnCheckedChangeListener(this);

		this.my_route = (RadioButton) this.findViewById(R.id.myroute);
		this.my_route.setOnCheckedChangeListener(this);

		this.my_account = (RadioButton) this.findViewById(R.id.account);
		this.my_account.setOnCheckedChangeListener(this);

	}

	private void InitialTab() {

		this.tabHost = this.getTabHost();

		tabHost.addTab(this.buildTabSpec("get_form", R.string.get_form, R.drawable.carowner_logo, this.intentget_form));
		tabHost.addTab(this.buildTabSpec("my_form", R.string.my_form, R.drawable.carowner_logo, this.intentmy_form));
		tabHost.addTab(this.buildTabSpec("search", R.string.set_line, R.drawable.carowner_logo, this.intentmy_route));
		tabHost.addTab(this.buildTabSpec("more", R.string.account, R.drawable.carowner_logo, this.intentmy_account));
	}

	private void InitialSelectedTab() {
		SharedPreferences settings = this.getSharedPreferences(res.getString(R.string.preferences_key), MODE_PRIVATE);
		// Defaults to "get_form" when nothing is saved. An unrecognised stored value checks no
		// radio, leaving the first added tab shown.
		whichTab = settings.getString(res.getString(R.string.preferences_current_tab), "get_form");

		// now choose the correct radio button
		if (whichTab.equals("get_form")) {
			get_form.setChecked(true);
		} else if (whichTab.equals("my_form")) {
			my_form.setChecked(true);
		} else if (whichTab.equals("search")) {
			my_route.setChecked(true);
		} else if (whichTab.equals("more")) {
			my_account.setChecked(true);
		}

	}

	/**
	 * The tag is what setCurrentTabByTag and the saved preference refer to. All four tabs use the
	 * same icon.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return this.tabHost.newTabSpec(tag).setIndicator(this.getString(resLabel), this.getResources().getDrawable(resIcon)).setContent(content);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the button losing its check also fires here with
		// false and is ignored.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.get_form:
				whichTab = "get_form";
				tabHost.setCurrentTabByTag("get_form");
				break;
			case R.id.my_form:
				whichTab = "my_form";
				tabHost.setCurrentTabByTag("my_form");
				break;
			case R.id.myroute:
				whichTab = "search";
				tabHost.setCurrentTabByTag("search");
				break;
			case R.id.account:
				whichTab = "more";
				tabHost.setCurrentTabByTag("more");
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected void onDestroy() {

		SharedPreferences settings = this.getSharedPreferences(res.getString(R.string.preferences_key), MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit() writes synchronously, so the tab is saved before the activity is torn down.
		editor.putString(res.getString(R.string.preferences_current_tab), whichTab);
		editor.commit();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		long currentTime = System.currentTimeMillis();
		// Example: a press at t shows the toast and sets oldTime to t. A press at t+2000 then
		// exits, while one at t+4000 shows the toast again. A gap of exactly 3000 ms matches
		// neither branch and goes to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (currentTime - oldTime > 3000)) {

			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();

		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (currentTime - oldTime < 3000)) {
			oldTime = 0;
			this.finish();
		} else {
			// 如果返回键有其他功能，就在后面添加
			flag = super.onKeyDown(keyCode, event);

		}
		// Returning true consumes the back key in both custom branches.
		return flag;

	}

}
