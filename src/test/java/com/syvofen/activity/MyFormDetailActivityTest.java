/*
 * Robolectric tests of the car and driver choice screens and of the won-order detail screen, all
 * against the backend stub. addCarAndDriver stores cars and drivers for the logged-in user through
 * the app's own Tools requests, so lists start with known rows. rows() strips header and footer
 * views, so counts are of data only. The paging tests click the footer's more view and settle,
 * then check row counts and footer state. Two of them stop the server to force a failed load.
 */
package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.stub.BackendStub;
import com.syvofen.util.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The detail of a won order, opened from 我的订单 › 抢单成功, and its car/driver choice. */
public class MyFormDetailActivityTest extends AppTestCase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int rows(ListView lv) {
		// Adapter count minus header and footer views: four adapter items with one header and one
		// footer give 2 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static void addCarAndDriver(String id, String carNo, String driver) throws Exception {
		// The plate and driver name contain non-ASCII text, so they are URL-encoded. id ties both
		// records to the user returned by loginAs.
		Tools.getCarValue("http://appservice.carowner.example/driversinformationservice.aspx?cmd=LogisticsCarsManageAdd&carNo="
				+ Tools.getEncoderString(carNo) + "&carlength=9.6&weight=18&carmodel=&id=0&providerId=" + id, "");
		Tools.getDriverValue("http://appservice.example/driversinformationservice.aspx?cmd=InsertLogisticsDriver&driverName="
				+ Tools.getEncoderString(driver) + "&driverTel=13700000001&driverAge=40&driverCardNo=&dricerid=0&userId=" + id, "");
	}

	/** 点 AutoListView 底部的"查看更多"，等没有下一页的答复 */
	private void loadMoreFindsNothing(ListView lv) throws Exception {
		// For a footer position the adapter hands back the footer view itself, so the click and
		// the visibility check act on the real footer.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.findViewById(R.id.more).performClick();
		settle();
		// With only two records there is no second page: the rows stay at 2 and the loadFull
		// marker is shown.
		assertEquals(2, rows(lv));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.loadFull).getVisibility());
	}

	@Test
	public void carAndDriverChoiceKeepsItsRowsWhenThereIsNoNextPage() throws Exception {
		String id = loginAs("13800000000", "123456");
		addCarAndDriver(id, "粤B12345", "张师傅");
		addCarAndDriver(id, "粤B54321", "李师傅");
		SelectCarDriverActivity select = Robolectric.buildActivity(SelectCarDriverActivity.class).setup().get();
		ListView cars = (ListView) select.findViewById(R.id.select_car_list);
		waitFor(() -> rows(cars) == 2);
		loadMoreFindsNothing(cars);
		// Position 1 is the first car after the header. Choosing a car makes the screen load the
		// driver list.
		cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
		ListView drivers = (ListView) select.findViewById(R.id.select_driver_list);
		waitFor(() -> drivers.getAdapter() != null && rows(drivers) == 2);
		loadMoreFindsNothing(drivers);
	}

	/** 车辆、驾驶员各有页码：选车后车辆的"查看更多"取车辆，驾驶员取第 2 页；取不到时结束加载 */
	@Test
	public void carAndDriverListsPageOnTheirOwn() throws Exception {
		String id = loginAs("13800000000", "123456");
		addCarAndDriver(id, "粤B12345", "司机0");
		for (int i = 1; i < 21; i++) {
			addCarAndDriver(id, "粤B" + (100 + i), "司机" + i);
		}
		SelectCarDriverActivity select = Robolectric.buildActivity(SelectCarDriverActivity.class).setup().get();
		ListView cars = (ListView) select.findViewById(R.id.select_car_list);
		ListView drivers = (ListView) select.findViewById(R.id.select_driver_list);
		// 21 records exist, but the first page holds 20.
		waitFor(() -> rows(cars) == 20);
		cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
		waitFor(() -> drivers.getAdapter() != null && rows(drivers) == 20);
		View carFooter = cars.getAdapter().getView(cars.getAdapter().getCount() - 1, null, cars);
		carFooter.findViewById(R.id.more).performClick();
		settle();
		// The 21st car arrives while the drivers stay at 20, which shows that each list keeps its
		// own page.
		assertEquals(21, rows(cars));
		assertEquals(20, rows(drivers));
		View footer = drivers.getAdapter().getView(drivers.getAdapter().getCount() - 1, null, drivers);
		footer.findViewById(R.id.more).performClick();
		settle();
		assertEquals(21, rows(drivers));
		// With the server stopped the next load fails, and the footer must return to its idle
		// label instead of staying in a loading state.
		server.stop();
		carFooter.findViewById(R.id.more).performClick();
		settle();
		assertEquals("查看更多", ((TextView) carFooter.findViewById(R.id.more)).getText().toString());
	}

	/** 老的 SelectCarActivity：取不到时结束加载，下一次的空页不再追加上一页 */
	@Test
	public void olderCarChoiceEndsAFailedLoadAndAppendsNoEmptyPage() throws Exception {
		String id = loginAs("13800000000", "123456");
		addCarAndDriver(id, "粤B12345", "张师傅");
		SelectCarActivity select = Robolectric.buildActivity(SelectCarActivity.class, new Intent().putExtra("state", true))
				.setup().get();
		ListView cars = (ListView) select.findViewById(R.id.select_list);
		waitFor(() -> rows(cars) == 1);
		TextView more = (TextView) cars.getAdapter().getView(cars.getAdapter().getCount() - 1, null, cars)
				.findViewById(R.id.more);
		server.stop();
		more.performClick();
		settle();
		assertEquals("查看更多", more.getText().toString());
		// A newly started backend on a free port, with the proxy pointed at it, has no cars for
		// this user. The next page is therefore empty, and the list must keep its one row.
		server = BackendStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		more.performClick();
		settle();
		assertEquals(1, rows(cars));
	}

	@Test
	public void wonOrderDetailDialsTheShipperAndTakesACarAndDriver() throws Exception {
		String id = loginAs("13800000000", "123456");
		addCarAndDriver(id, "粤B12345", "张师傅");

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Tab 1 followed by this radio button shows the pager, whose second page holds the won
		// orders.
		main.findViewById(R.id.rb_video).performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		ListView won = ((ListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1)).getListView();
		// Three won orders, newest first, so the header count plus 2 is the last of them.
		waitFor(() -> rows(won) == 3);
		// the oldest won order, 1001
		won.getAdapter().getView(won.getHeaderViewsCount() + 2, null, won).findViewById(R.id.Lin_rob_state).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		MyFormDetailActivity detail = Robolectric.buildActivity(MyFormDetailActivity.class, open).setup().get();
		assertEquals("1001", text(detail, R.id.order));
		assertEquals("成功", text(detail, R.id.state_tip));
		assertEquals("广东省深圳市南山区科技园南区", text(detail, R.id.start));
		assertEquals("福建省厦门市思明区", text(detail, R.id.end));
		assertEquals("18吨", text(detail, R.id.weight));
		assertEquals("电子产品", text(detail, R.id.goodtype));
		assertEquals("是", text(detail, R.id.istax));
		assertEquals("否", text(detail, R.id.isLifting));
		assertEquals("陈先生", text(detail, R.id.logistic_owner));
		assertEquals("防潮", text(detail, R.id.remark));
		assertEquals("380元/每吨", text(detail, R.id.quotation));
		assertEquals("林经理", text(detail, R.id.receiver));
		assertEquals("13912349001", text(detail, R.id.receiverTel));
		assertEquals("未选择", text(detail, R.id.carnum));

		detail.findViewById(R.id.Linlogistic_owner).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912340001", dial.getDataString());

		detail.findViewById(R.id.add_icon).performClick();
		// The add icon starts the choice screen for a result. Building that screen from the same
		// intent lets the result be relayed back.
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		SelectCarDriverActivity select = Robolectric.buildActivity(SelectCarDriverActivity.class, pick.intent).setup().get();
		ListView cars = (ListView) select.findViewById(R.id.select_car_list);
		waitFor(() -> rows(cars) == 1);
		cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
		ListView drivers = (ListView) select.findViewById(R.id.select_driver_list);
		waitFor(() -> drivers.getAdapter() != null && rows(drivers) == 1);
		drivers.performItemClick(drivers.getAdapter().getView(1, null, drivers), 1, 1);
		// Choosing a driver after a car ends the screen with result code 100, and the detail
		// screen shows both names from that result.
		assertEquals(100, shadowOf(select).getResultCode());
		shadowOf(detail).receiveResult(pick.intent, 100, shadowOf(select).getResultIntent());
		assertEquals("粤B12345", text(detail, R.id.carnum));
		assertEquals("张师傅", text(detail, R.id.driver));
	}
}
