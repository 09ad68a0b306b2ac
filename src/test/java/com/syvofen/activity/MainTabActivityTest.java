/*
 * Robolectric tests of the main tab screen: paging and pull-down reload of the order list, the
 * quotation screen opened from a row, the order-polling service and its notification, and the
 * double back press. openOrderTab logs in, builds the screen into main and waits for the first
 * page. List counts include one header and one footer, so 10 orders show as 12. The assertions
 * rely on the backend's seeded orders, newest first with resource id 1034.
 */
package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormTimeService;
import com.syvofen.util.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class MainTabActivityTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Set by openOrderTab so that a test can pause and resume the same screen.
	 */
	private ActivityController<MainTabActivity> main;

	private ListView openOrderTab() throws Exception {
		loginAs("13800000000", "123456");
		main = Robolectric.buildActivity(MainTabActivity.class).setup();
		ListView list = (ListView) main.get().findViewById(android.R.id.list);
		waitFor(() -> list.getCount() == 12);
		settle(); // onCreateView 与 onResume 各取一次第 1 页
		return list;
	}

	private static int first(ListView list) {
		// Position 0 is the header. While a reload has cleared the list, position 1 is empty and
		// this returns 0, so a wait for 1034 cannot pass on the cleared list.
		Object form = list.getItemAtPosition(1); // 重新加载时列表先被清空
		return form == null ? 0 : ((GetForm) form).getResourceId();
	}

	@Test
	public void orderTabPagesWithFooterHidesItOnEmptyReplyAndPullDownReloads() throws Exception {
		ListView list = openOrderTab();
		// Positions 1 to 10 hold ids 1034 down to 1025.
		assertEquals(1034, first(list)); // 新的在前，每页 10 条
		assertEquals(1025, ((GetForm) list.getItemAtPosition(10)).getResourceId());
		tapFooter(list);
		waitFor(() -> list.getCount() == 22 && first(list) == 1034); // 第 2 页接在后面
		pullDown(list);
		waitFor(() -> first(list) == 1034 && list.getCount() == 12);
		pullDown(list); // 再次下拉后，底部仍从第 2 页接着取
		waitFor(() -> first(list) == 1034 && list.getCount() == 12);
		tapFooter(list);
		waitFor(() -> list.getCount() == 22 && first(list) == 1034);
		tapFooter(list);
		// The third page adds only 5 orders: 22 + 5 = 27.
		waitFor(() -> list.getCount() == 27);
		// Fetched before the empty reply so its content view can be watched after it hides.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		tapFooter(list); // 第 4 页为空：回 "{}"，底部隐藏，列表不变
		View content = footer.findViewById(R.id.xlistview_footer_content);
		waitFor(() -> content.getVisibility() == View.GONE);
		assertEquals(27, list.getCount());
		pullDown(list);
		waitFor(() -> first(list) == 1034 && list.getCount() == 12);
		assertEquals(View.VISIBLE, content.getVisibility()); // 有数据的一页回来，底部重新出现
		tapFooter(list);
		waitFor(() -> list.getCount() == 22 && first(list) == 1034);
	}

	@Test
	public void backOnTheOrderTabAfterPageThreeLoadsPageTwoNext() throws Exception {
		ListView list = openOrderTab();
		tapFooter(list);
		waitFor(() -> list.getCount() == 22 && first(list) == 1034);
		tapFooter(list);
		waitFor(() -> list.getCount() == 27);
		// Pausing and resuming reloads page 1. The next footer tap must then fetch page 2 rather
		// than page 4, which shows that the page counter was reset.
		main.pause().resume(); // 从报价页返回
		waitFor(() -> first(list) == 1034 && list.getCount() == 12);
		tapFooter(list);
		waitFor(() -> list.getCount() == 22 && first(list) == 1034);
	}

	@Test
	public void tappingOrderOpensQuotationWhichRefusesBadPricesQuotesAndDials() throws Exception {
		ListView list = openOrderTab();
		// Position 1 is order 1034. The quotation screen's start is collected through the
		// application's shadow.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(RobFormQuotationActivity.class.getName(), open.getComponent().getClassName());
		RobFormQuotationActivity rob = Robolectric.buildActivity(RobFormQuotationActivity.class, open).setup().get();
		assertEquals("广东省深圳市福田区深南大道", ((TextView) rob.findViewById(R.id.start)).getText().toString());
		assertEquals("唐先生", ((TextView) rob.findViewById(R.id.logistic_owner)).getText().toString());
		EditText price = (EditText) rob.findViewById(R.id.price);
		View submit = rob.findViewById(R.id.submit);
		submit.performClick();
		assertEquals("报价不能为空！", ShadowToast.getTextOfLatestToast());
		price.setText("10000");
		submit.performClick();
		// 10000 is one more than the allowed maximum of 9999.
		assertEquals("您输入的数字不能大于9999", ShadowToast.getTextOfLatestToast());
		price.setText("300");
		submit.performClick();
		waitFor(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server records quotations as fields joined by "|". The entry for order 1034 at price
		// 300 confirms the submit.
		assertTrue(server.quotations().contains("1034|13800000000|300|0"));
		rob.findViewById(R.id.Linlogistic_owner).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912340034", dial.getDataString());
	}

	@Test
	public void serviceBroadcastsUnreadPushesTabNotifiesAndMarksReadNotificationOpensOrders() throws Exception {
		openOrderTab();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GetFormTimeService.class.getName(), started.getComponent().getClassName());
		ServiceController<GetFormTimeService> service = Robolectric.buildService(GetFormTimeService.class, started)
				.create().startCommand(0, 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			waitFor(() -> shadowOf(nm).size() == 1);
		} finally {
			service.destroy();
		}
		Notification n = shadowOf(nm).getNotification(R.drawable.carowner_logo_n);
		assertEquals("货运通", shadowOf(n).getContentTitle());
		assertEquals("您订阅的路线有新货源", shadowOf(n).getContentText()); // 未读的逐条发出，同一 id
		String pushUrl = "http://appservice.example/shipperspushservice.aspx?cmd=GetAppPushUsersJson&userid="
				+ app.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE).getString("Id", "");
		// Waits until the push list has no entry with Status 0 left, that is, until the service
		// has updated every such entry.
		waitFor(() -> !Tools.getURLData(pushUrl).contains("\"Status\":0"));
		// The notification's pending intent opens the orders screen, and opening it must clear the
		// notification.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CarGetFormActivity.class.getName(), tap.getComponent().getClassName());
		CarGetFormActivity orders = Robolectric.buildActivity(CarGetFormActivity.class, tap).setup().get();
		ListView list = (ListView) orders.findViewById(android.R.id.list);
		waitFor(() -> list.getCount() == 12);
		assertEquals(0, shadowOf(nm).size());
		// The Start and End extras filter by route. Five rows mean three matching orders plus
		// header and footer, and the second order is 1030.
		Intent route = new Intent(app, CarGetFormActivity.class).putExtra("Start", "广东省").putExtra("End", "湖南省");
		ListView routeList = (ListView) Robolectric.buildActivity(CarGetFormActivity.class, route).setup().get()
				.findViewById(android.R.id.list);
		waitFor(() -> routeList.getCount() == 5);
		assertEquals(1030, ((GetForm) routeList.getItemAtPosition(2)).getResourceId());
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The same event is sent twice: the first only shows a toast, and the second, within the
		// window, finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
