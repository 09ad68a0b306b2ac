package com.syvofen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.activity.AddLineActivity;
import com.syvofen.activity.CarGetFormActivity;
import com.syvofen.activity.MainTabActivity;
import com.syvofen.activity.MyRouteActivity;
import com.syvofen.activity.R;
import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CarRouteFragmentTest extends AppTestCase {
	private String userId;
	private MainTabActivity main;

	@Before
	public void logIn() throws Exception {
		userId = loginAs("13811112222", "secret1");
	}

	/** 经后台添加一条路线 (省、市) */
	private void addRoute(String dp, String dc, String ap, String ac) throws Exception {
		String json = Tools.getURLData("http://appservice.example/driversinformationservice.aspx?cmd=GetProviderLineInsert"
				+ "&departureprovince=" + URLEncoder.encode(dp, "utf-8") + "&departurecity=" + URLEncoder.encode(dc, "utf-8")
				+ "&arrivalprovince=" + URLEncoder.encode(ap, "utf-8") + "&arrivalcity=" + URLEncoder.encode(ac, "utf-8")
				+ "&id=0&userid=" + userId);
		assertEquals(3, new JSONObject(json).getInt("code"));
	}

	/** 打开主页的路线标签 (第 3 个)，等列表有 rows 行 */
	private ListView routeTab(Intent intent, int rows) throws Exception {
		main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		CarRouteFragment f = (CarRouteFragment) main.getSupportFragmentManager().findFragmentById(R.id.containertabcontent);
		return waitRows(f.getListView(), rows);
	}

	private static ListView waitRows(ListView list, int rows) throws Exception {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 像用户拨动选择器那样选中 value */
	private static void pick(View picker, int id, String value) {
		NumberPicker p = picker.findViewById(id);
		int old = p.getValue(), v = Arrays.asList(p.getDisplayedValues()).indexOf(value);
		p.setValue(v);
		ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(p, "mOnValueChangeListener").onValueChange(p, old, v);
	}

	@Test
	public void listShowsRoutesWithOpenOrderCounts() throws Exception {
		addRoute("广东省", "深圳市", "福建省", "厦门市"); // its only order (1001) is closed
		addRoute("广东省", "佛山市", "湖南省", "株洲市"); // 1022, 1030, 1034 are open
		ListView list = routeTab(null, 2);
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("广东省", text(first, R.id.start_prov));
		assertEquals("湖南省", text(first, R.id.end_prov));
		assertEquals(View.VISIBLE, first.findViewById(R.id.edit_count).getVisibility());
		assertEquals("3", text(first, R.id.edit_count));
		assertEquals("福建省", text(second, R.id.end_prov));
		assertEquals(View.INVISIBLE, second.findViewById(R.id.edit_count).getVisibility());
	}

	@Test
	public void olderRouteScreenDrawsItsRows() throws Exception {
		addRoute("广东省", "深圳市", "福建省", "厦门市");
		MyRouteActivity my = Robolectric.buildActivity(MyRouteActivity.class).setup().get();
		View row = waitRows((ListView) my.findViewById(android.R.id.list), 1).getChildAt(0);
		assertEquals("福建省", text(row, R.id.end_prov));
	}

	@Test
	public void addRouteThroughCityPickers() throws Exception {
		routeTab(null, 0);
		main.findViewById(R.id.add_line_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AddLineActivity.class.getName(), next.getComponent().getClassName());
		AddLineActivity add = Robolectric.buildActivity(AddLineActivity.class, next).setup().get();
		View start = add.findViewById(R.id.start_citypicker), end = add.findViewById(R.id.end_citypicker);

		pick(start, R.id.province, "浙江省");
		pick(end, R.id.province, "浙江省");
		Dialog shown = ShadowDialog.getLatestDialog();
		add.findViewById(R.id.save_btn).performClick();
		assertEquals("目的地与起始地相同，请重新输入", ShadowToast.getTextOfLatestToast());
		assertSame("no request", shown, ShadowDialog.getLatestDialog());

		pick(start, R.id.city, "宁波市");
		pick(end, R.id.province, "江苏省");
		pick(end, R.id.city, "南京市");
		add.findViewById(R.id.save_btn).performClick();
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		assertEquals("添加路线成功", ShadowToast.getTextOfLatestToast());
		next = shadowOf(add).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		View row = routeTab(next, 1).getChildAt(0);
		assertEquals("浙江省", text(row, R.id.start_prov));
		assertEquals("江苏省", text(row, R.id.end_prov));
		assertEquals("2", text(row, R.id.edit_count)); // 1020, 1031
	}

	@Test
	public void deleteRouteAfterConfirm() throws Exception {
		addRoute("广东省", "深圳市", "福建省", "厦门市");
		addRoute("广东省", "佛山市", "湖南省", "株洲市");
		ListView list = routeTab(null, 2);
		list.getChildAt(1).findViewById(R.id.del_route).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除从广东省到福建省的路线吗？", text(dlg.getWindow().getDecorView(), R.id.information));
		dlg.getWindow().findViewById(R.id.cancel).performClick();
		assertFalse(dlg.isShowing());

		list.getChildAt(1).findViewById(R.id.del_route).performClick();
		dlg.getWindow().findViewById(R.id.save).performClick();
		assertFalse(dlg.isShowing());
		waitRows(list, 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("湖南省", text(list.getChildAt(0), R.id.end_prov));
	}

	@Test
	public void tapRouteOpensItsOrdersOrSaysNone() throws Exception {
		addRoute("广东省", "深圳市", "福建省", "厦门市");
		addRoute("广东省", "佛山市", "湖南省", "株洲市");
		ListView list = routeTab(null, 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("当前路线没有可接单信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CarGetFormActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("广东省", next.getStringExtra("Start"));
		assertEquals("湖南省", next.getStringExtra("End"));
		CarGetFormActivity orders = Robolectric.buildActivity(CarGetFormActivity.class, next).setup().get();
		ListView ol = orders.findViewById(android.R.id.list);
		waitFor(() -> ol.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) ol.getAdapter()).getWrappedAdapter() != null
				&& ((HeaderViewListAdapter) ol.getAdapter()).getWrappedAdapter().getCount() == 3);
	}

	@Test
	public void ordersFooterAppendsTheNextPage() throws Exception {
		// Start、End 为空 (接单通知这样打开)：25 条开放货源，每页 10 条
		Intent all = new Intent(RuntimeEnvironment.getApplication(), CarGetFormActivity.class).putExtra("Start", "").putExtra("End", "");
		ListView ol = Robolectric.buildActivity(CarGetFormActivity.class, all).setup().get().findViewById(android.R.id.list);
		waitFor(() -> ol.getCount() == 12);
		ol.performItemClick(null, 11, 0); // 底部一行：1 秒后取第 2 页
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> ol.getCount() == 22);
		assertEquals(1034, ((GetForm) ol.getItemAtPosition(1)).getResourceId());
		assertEquals(1015, ((GetForm) ol.getItemAtPosition(20)).getResourceId());
	}
}
