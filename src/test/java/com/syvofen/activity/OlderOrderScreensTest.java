/*
 * Robolectric tests for the older quote and open-order lists, which are opened directly because
 * nothing in the app starts them. Each test counts data rows through `rows`, drives the list with
 * `pullDown` and `tapFooter`, and settles after each action. The tests check that page 2 is
 * appended exactly once after refreshes and which item ends up last. They also check the toasts
 * for an empty reply and for an unreachable backend. Two more checks run on these screens: the
 * receiver is unregistered when the activity is destroyed, and a tapped row passes its order id as
 * a string.
 */
package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.syvofen.AppTestCase;
import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** 旧的货源、报价列表 (CarGetFormTimeActivity、FragmentGetForm、RobActivity)：应用里没有入口，直接打开 */
public class OlderOrderScreensTest extends AppTestCase {
	/**
	 * The units parameter is already percent-encoded; each call adds the remark, provider,
	 * resource id and price.
	 */
	private static final String QUOTE = "http://appservice.example/driversinformationservice.aspx?cmd=LogisticsQuotationAdd&units=%E5%90%A8";

	/**
	 * Data rows only: the header and the load-more footer are subtracted from the list count.
	 */
	private static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void emptyFirstReplyStillRefreshesAndLoadMoreAddsPageTwoOnce() throws Exception {
		String id = loginAs("13811112222", "secret1");
		ListView lv = Robolectric.buildActivity(RobActivity.class).setup().get().findViewById(android.R.id.list);
		settle();
		assertEquals("暂无数据！，请刷新再试试...", ShadowToast.getTextOfLatestToast());
		for (int order = 1010; order < 1022; order++) { // 12 条报价中：第 1 页 10 条，第 2 页 2 条
			Tools.getURLData(QUOTE + "&remark=&providerId=" + id + "&resourceId=" + order + "&price=300&resourceIds=0");
		}
		// Quotes seeded after an empty first reply must still appear on refresh.
		pullDown(lv);
		settle();
		assertEquals(10, rows(lv));
		tapFooter(lv);
		settle();
		assertEquals(12, rows(lv));
		pullDown(lv);
		settle();
		assertEquals(10, rows(lv));
		tapFooter(lv);
		settle();
		assertEquals(12, rows(lv));
		// With one header ahead of 12 rows, position 12 is the last row.
		assertEquals(1010, ((GetForm) lv.getItemAtPosition(12)).getResourceId()); // 最早的报价在最后
	}

	@Test
	public void robListSaysWhenTheServerIsUnreachableAndCanBePulledAgain() throws Exception {
		loginAs("13811112222", "secret1");
		// Pointing the HTTP proxy at port 1 makes every backend request fail; the later line
		// points it back at the stub's port.
		System.setProperty("http.proxyPort", "1"); // 连不上后台
		ListView lv = Robolectric.buildActivity(RobActivity.class).setup().get().findViewById(android.R.id.list);
		settle();
		assertEquals("访问不到服务器，请稍候再试...", ShadowToast.getTextOfLatestToast());
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		pullDown(lv);
		settle();
		assertEquals("暂无数据！，请刷新再试试...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getFormTimePagesAppendAfterRefreshesAndItsReceiverGoesAtDestroy() throws Exception {
		ActivityController<CarGetFormTimeActivity> screen = Robolectric.buildActivity(CarGetFormTimeActivity.class).setup();
		ListView lv = screen.get().findViewById(android.R.id.list);
		settle();
		assertEquals(10, rows(lv)); // 25 条开放货源，每页 10 条
		tapFooter(lv);
		settle();
		assertEquals(20, rows(lv));
		pullDown(lv);
		settle();
		pullDown(lv);
		settle();
		assertEquals(10, rows(lv));
		tapFooter(lv);
		settle();
		assertEquals(20, rows(lv));
		// After 20 rows the last item must be resource 1015, so page 2 follows page 1 without
		// repeats.
		assertEquals(1015, ((GetForm) lv.getItemAtPosition(20)).getResourceId());
		// Destroying the screen must leave none of its `MyCollectBroadCastReceiver` instances
		// registered.
		screen.destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.broadcastReceiver instanceof CarGetFormTimeActivity.MyCollectBroadCastReceiver);
		}
	}

	@Test
	public void getFormFragmentPagesAppendAfterRefreshesAndARowOpensItsOrder() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentGetForm form = new FragmentGetForm();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commit();
		// Runs the committed transaction at once, so `getListView()` is available before settling.
		host.getSupportFragmentManager().executePendingTransactions();
		settle();
		ListView lv = form.getListView();
		assertEquals(10, rows(lv));
		pullDown(lv);
		settle();
		pullDown(lv);
		settle();
		// Position 11 is the footer (one header plus 10 rows). Its load runs one second later, so
		// the clock is advanced by exactly that.
		lv.performItemClick(null, 11, 0); // 底部一行：1 秒后取下一页
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		assertEquals(20, rows(lv));
		assertEquals(1015, ((GetForm) lv.getItemAtPosition(20)).getResourceId());
		lv.performItemClick(null, 20, 0); // 报价页按字符串读 OrderId
		// The order screen reads `OrderId` as a String, so resource 1015 must arrive as "1015".
		assertEquals("1015", shadowOf(host).getNextStartedActivity().getStringExtra("OrderId"));
	}
}
