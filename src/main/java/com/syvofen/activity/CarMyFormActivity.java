/*
 * Hosts a car owner's order screen that shows the same three child activities (RobActivity,
 * RobSuccessActivity and RobFailActivity) both as TabHost tabs and as ViewPager pages, and keeps
 * the two in step. onCreate adds the tabs, creates a LocalActivityManager, and then builds the
 * pager pages from the decor views of activities started through that manager. Index 0, 1 and 2
 * mean the same child everywhere: the tab order, the page order and the three title TextViews.
 * Title clicks and page swipes both set the current tab. The lifecycle callbacks forward resume,
 * pause and destroy to the manager, and the back key needs a second press within three seconds to
 * finish.
 */
package com.syvofen.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主 ：我的接单
 * 
 */
public class CarMyFormActivity extends TabActivity {

	private int offset = 0;
	private int bmpW;
	/**
	 * The page that was selected before the latest onPageSelected call, read there to choose the
	 * slide start and end offsets.
	 */
	private int currIndex = 0;

	private List<View> listViews;

	private TextView rob;
	private TextView rob_succ;
	private TextView rob_fail;

	private ImageView searchbtn;
	private ImageView sortbtn;
	private Button postbtn;

	private EditText editText;

	/**
	 * These are static, so they are shared by every instance of this class and are reassigned each
	 * time onCreate runs.
	 */
	public static ViewPager mPager;

	/**
	 * Starts child activities whose decor views become the pager pages. It must be set before
	 * InitViewPager runs.
	 */
	public static LocalActivityManager manager = null;

	public static TabHost mTabHost;

	public final Context context = this;

	/**
	 * Gives each title its page index: rob is 0, rob_succ is 1 and rob_fail is 2. These match the
	 * order of the pages in InitViewPager and the tabs in onCreate.
	 */
	private void InitTextView() { // 文本控件监听事件
		rob_succ = (TextView) findViewById(R.id.rob_succ);
		rob_succ.setBackgroundResource(R.drawable.title_click);

		rob_fail = (TextView) findViewById(R.id.rob_fail);
		rob_fail.setBackgroundResource(R.drawable.title_click);

		rob = (TextView) findViewById(R.id.rob);
		rob.setBackgroundResource(R.drawable.title_click);

		rob_succ.setOnClickListener(new MyOnClickListener(1));
		rob_fail.setOnClickListener(new MyOnClickListener(2));
		rob.setOnClickListener(new MyOnClickListener(0));
	}

	private void InitViewPager() {// viewpager相关配置
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		MyPagerAdapter mpAdapter = new MyPagerAdapter(listViews);

		Intent intent = new Intent(context, RobActivity.class);
		Intent intent1 = new Intent(context, RobSuccessActivity.class);
		Intent intent2 = new Intent(context, RobFailActivity.class);
		
		// The ids "Black", "Gray" and "White" key each child in the LocalActivityManager, and the
		// add order fixes the page indices 0, 1 and 2.
		listViews.add(getView("Black", intent));
		listViews.add(getView("Gray", intent1));
		listViews.add(getView("White", intent2));

		mPager.setAdapter(mpAdapter);
		// The pager opens on page 1, the RobSuccessActivity page, instead of page 0.
		mPager.setCurrentItem(1);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_form_viewpager);

		// The tabs get empty indicators and are switched from code through setCurrentTab.
		mTabHost = getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec("info").setIndicator("")
				.setContent(new Intent(this, RobActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("")
				.setContent(new Intent(this, RobSuccessActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("sort").setIndicator("")
				.setContent(new Intent(this, RobFailActivity.class)));
		
		
		// 通过本Activity管理内嵌的Activity
		manager = new LocalActivityManager(this, true);
		// dispatchCreate is passed the saved state, and it must come before InitViewPager because
		// getView starts activities through this manager.
		manager.dispatchCreate(savedInstanceState);

		InitTextView();// 文本显示监听
		InitViewPager();// Viewpager相关配置
	}

	/**
	 * Starts or looks up the child activity under the given id and returns its window's decor
	 * view, so that view can be placed straight into the pager.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	// 内嵌的Activity随本Activity暂停、恢复和销毁
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the embedded activities so they follow this activity's state.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the children are being closed for good.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	/**
	 * Each listener carries one fixed index. A click moves both the pager and the tab host to that
	 * index and highlights the matching title.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			mPager.setCurrentItem(index);
			mTabHost.setCurrentTab(index);

			// Exactly one title gets the carowner_red background and the other two go white. An
			// index outside 0 to 2 still moves the pager and tab but changes no colours.
			if (index == 1) {
				rob_succ.setBackgroundResource(R.color.carowner_red);
				rob.setBackgroundResource(R.color.white);
				rob_fail.setBackgroundResource(R.color.white);
			} else if (index == 0) {
				rob.setBackgroundResource(R.color.carowner_red);
				rob_succ.setBackgroundResource(R.color.white);
				rob_fail.setBackgroundResource(R.color.white);
			} else if (index == 2) {
				rob_fail.setBackgroundResource(R.color.carowner_red);
				rob.setBackgroundResource(R.color.white);
				rob_succ.setBackgroundResource(R.color.white);
			}
		}
	};

	/**
	 * Pages are the prebuilt views in mListViews. Views are added and removed in place and never
	 * recreated.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		public void finishUpdate(View arg0) {
		}

		public int getCount() {
			return mListViews.size();
		}

		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return arg0 == (arg1);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own.
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * These are computed once when the listener is built, so later changes to offset or bmpW
		 * do not change them.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		/**
		 * Every page change keeps the tab host on the same index, whether it came from a swipe or
		 * from a title click.
		 */
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				mTabHost.setCurrentTab(0);
				if (currIndex == 1) {

					new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					new TranslateAnimation(0, two, 0, 0);
				}
				break;
			case 1:
				mTabHost.setCurrentTab(1);
				if (currIndex == 0) {
					new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					new TranslateAnimation(one, two, 0, 0);
				}
				break;
			case 2:
				mTabHost.setCurrentTab(2);
				if (currIndex == 0) {
					new TranslateAnimation(two, 0, 0, 0);
				} else if (currIndex == 1) {
					new TranslateAnimation(two, one, 0, 0);
				}
				break;
			}
			// Updated after the switch so the next call sees this page as the previous one.
			currIndex = arg0;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	/**
	 * The time of the last back press that showed the exit toast, or 0 after a finish.
	 */
	long oldTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long currentTime = System.currentTimeMillis();
		// For example, with oldTime 0 a press at time 10000 gives a gap of 10000, which is over
		// 3000, so the toast shows and oldTime becomes 10000. A second press at 11500 gives a gap
		// of 1500 and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) > 3000) {

			Toast.makeText(CarMyFormActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT)
					.show();
			oldTime = System.currentTimeMillis();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) < 3000) {
			oldTime = 0;
			finish();
		} else {
			// Reached for any key other than back, and also for a back press exactly 3000 ms after
			// the last one, since neither comparison is true then.
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
}
