/*
 * Hosts the app's main screen as four tabs, each showing one fragment, and turns the back key into
 * a two-press exit. onCreate sets up the TabHost before handing it to TabManager, then adds each
 * tab with its own inflated indicator layout and fragment class; the order of the addTab calls
 * sets the tab order. onKeyDown keeps the time of the last back press in oldTime, and a second
 * press within three seconds closes the activity.
 */
package com.syvofen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.syvofen.fragment.CarAccountFragment;
import com.syvofen.fragment.CarGetFormTimeFragment;
import com.syvofen.fragment.CarRouteFragment;
import com.syvofen.fragment.CarMyFormFragment;
import com.syvofen.util.ActivityUtils;
import com.syvofen.widget.TabManager;

public class MainTabActivity extends FragmentActivity {
	private TabHost mTabHost;
	private TabManager mTabManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.requestNotTitleBar(this);
		setContentView(R.layout.main);

		// setup() has to run before any tab is added, because this TabHost is found by id in a
		// layout rather than supplied by a TabActivity.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		// The fragment for the selected tab is placed in the view with id containertabcontent.
		mTabManager = new TabManager(this, mTabHost, R.id.containertabcontent);
		RelativeLayout tab1 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_tab_form_layout, null);
		mTabManager.addTab(
				mTabHost.newTabSpec("接单").setIndicator(tab1),
				CarGetFormTimeFragment.class, null /* args to tab */);
		
		RelativeLayout tab2 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_tab_mine_layout, null);
		mTabManager.addTab(mTabHost.newTabSpec("我的订单").setIndicator(tab2),
				CarMyFormFragment.class, null);

		
		RelativeLayout tab3 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_tab_route_layout, null);
		mTabManager.addTab(mTabHost.newTabSpec("车辆管理").setIndicator(tab3),
				CarRouteFragment.class, null);

		RelativeLayout tab4 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_tab_account_layout, null);
		mTabManager.addTab(mTabHost.newTabSpec("个人中心").setIndicator(tab4),
				CarAccountFragment.class, null);

	}

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means no press is
	 * pending.
	 */
	long oldTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long nowTime = System.currentTimeMillis();
		boolean returnVal = true;

		// Example: a press at time t shows the hint and sets oldTime to t. A press at t+1200 gives
		// 1200 < 3000 and finishes, while one at t+4000 shows the hint again. With oldTime at 0
		// the first press always takes this branch.
		if (keyCode == KeyEvent.KEYCODE_BACK && (nowTime - oldTime > 3000)) {
			Toast.makeText(MainTabActivity.this, "再按一次退出应用",
					Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && (nowTime - oldTime < 3000)) {
			// Reset so the hint starts over if this activity instance stays alive.
			oldTime = 0;
			finish();
		} else {
			// Keys other than back keep the default handling. Both back branches return true,
			// which consumes the event.
			returnVal = super.onKeyDown(keyCode, event);
		}

		return returnVal;
	}
}
