package com.syvofen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.activity.MainTabActivity;
import com.syvofen.activity.MyFormDetailActivity;
import com.syvofen.activity.R;
import com.syvofen.util.Tools;
import com.syvofen.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 我的订单 tab: 报价中 / 抢单成功 / 抢单失败 pages and what their rows open. */
public class CarMyFormFragmentTest extends AppTestCase {
	static final String QUOTE = "http://appservice.example/driversinformationservice.aspx?cmd=LogisticsQuotationAdd&units=%E5%90%A8";

	private ActivityController<MainTabActivity> main;
	private View tab;
	private ViewPager pager;

	private void openMyOrders() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup();
		showMyOrders();
	}

	private void showMyOrders() {
		((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		tab = main.get().getSupportFragmentManager().findFragmentByTag("我的订单").getView();
		pager = (ViewPager) tab.findViewById(R.id.viewpager);
	}

	private ListView page(int i) {
		return ((ListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)).getListView();
	}

	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private void loadMore(ListView lv) throws Exception {
		row(lv, rows(lv)).performClick(); // the footer ("查看更多"), posted after 700 ms
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		settle();
	}

	static boolean footerGone(ListView lv) {
		return row(lv, rows(lv)).findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE;
	}

	private boolean checked(int id) {
		RadioButton button = (RadioButton) tab.findViewById(id); // 选中的按钮文字为白色
		return ((TextView) button.getChildAt(button.getChildCount() - 1)).getCurrentTextColor() == Color.WHITE;
	}

	@Test
	public void pagesListTheUsersQuotationsAndFollowTheButtons() throws Exception {
		String id = loginAs("13800000000", "123456");
		Tools.getURLData(QUOTE + "&remark=&providerId=" + id + "&resourceId=1010&price=400&resourceIds=0");
		openMyOrders();
		waitFor(() -> rows(page(0)) > 0);
		settle();
		assertEquals(1, rows(page(0)));
		assertEquals("1010", text(row(page(0), 0), R.id.order));
		assertEquals("400元/每吨", text(row(page(0), 0), R.id.price));

		tab.findViewById(R.id.rb_video).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(checked(R.id.rb_video) && !checked(R.id.rb_new));
		waitFor(() -> rows(page(1)) > 0);
		settle();
		assertEquals(3, rows(page(1)));
		assertEquals("1005", text(row(page(1), 0), R.id.order));

		tab.findViewById(R.id.rb_strategy).performClick();
		assertEquals(2, pager.getCurrentItem());
		waitFor(() -> rows(page(2)) > 0);
		assertEquals(5, rows(page(2))); // five a page
		loadMore(page(2));
		assertEquals(6, rows(page(2)));
		loadMore(page(2)); // page 3 is empty: rows stay, footer goes
		assertEquals(6, rows(page(2)));
		assertTrue(footerGone(page(2)));

		pager.setCurrentItem(0); // swipe back
		assertTrue(checked(R.id.rb_new) && !checked(R.id.rb_strategy));
	}

	/** count (12 or 22) quotations in progress: 报价中 shows page 1 (ten), then 查看更多 adds page 2 */
	private void openWithQuotationsBothPagesLoaded(int count) throws Exception {
		String id = loginAs("13800000000", "123456");
		for (int order = 1010; order < 1010 + count; order++) {
			Tools.getURLData(QUOTE + "&remark=&providerId=" + id + "&resourceId=" + order + "&price=300&resourceIds=0");
		}
		openMyOrders();
		waitFor(() -> rows(page(0)) > 0);
		settle();
		assertEquals(10, rows(page(0)));
		loadMore(page(0));
		assertEquals(Math.min(count, 20), rows(page(0)));
	}

	@Test
	public void rowOnPageTwoOpensItsDetailAndComingBackKeepsTheWonPage() throws Exception {
		openWithQuotationsBothPagesLoaded(12);

		View last = row(page(0), 11);
		last.findViewById(R.id.Lin_rob_state).performClick();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		MyFormDetailActivity detail = Robolectric.buildActivity(MyFormDetailActivity.class, open).setup().get();
		View screen = detail.getWindow().getDecorView();
		assertEquals(text(last, R.id.order), text(screen, R.id.order));
		assertEquals("报价中", text(screen, R.id.state_tip));
		assertEquals("300元/每吨", text(screen, R.id.quotation));
		assertEquals(View.GONE, screen.findViewById(R.id.Lin_Car_Driver).getVisibility());

		// back from the detail: 报价中 reloads its page 2, 抢单成功 keeps its own page
		main.pause().resume();
		waitFor(() -> rows(page(1)) == 3);
	}

	@Test
	public void pagesOnAnEmptyOrMissingReply() throws Exception {
		loginAs("13811112222", "123456");
		openMyOrders();
		tab.findViewById(R.id.rb_strategy).performClick();
		// "{}": no rows, and the load-more footer is hidden on all three pages
		waitFor(() -> footerGone(page(0)) && footerGone(page(1)) && footerGone(page(2)));
		assertEquals(0, rows(page(0)) + rows(page(1)) + rows(page(2)));
		server.stop();
		main.pause().resume();
		waitFor(() -> "访问不到服务器，请稍候再试...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void reopenedTabKeepsThreePagesAndHighlightsOnlyTheTappedButton() throws Exception {
		loginAs("13800000000", "123456");
		openMyOrders();
		((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(0); // 接单, then back
		showMyOrders();
		assertEquals(3, pager.getAdapter().getCount());
		tab.findViewById(R.id.rb_video).performClick();
		assertTrue(checked(R.id.rb_video) && !checked(R.id.rb_new) && !checked(R.id.rb_strategy));
		waitFor(() -> rows(page(1)) == 3); // the pages shown are the ones the pager hands out
	}

	@Test
	public void rebuiltPagesShowPageOneAndLoadPageTwoNext() throws Exception {
		openWithQuotationsBothPagesLoaded(12);
		pager.setCurrentItem(2, false); // swiped there: 报价中 loses its view
		waitFor(() -> rows(page(2)) > 0);
		loadMore(page(2));
		assertEquals(6, rows(page(2)));

		pager.setCurrentItem(0, false); // and back: 报价中 rebuilt, 抢单失败 loses its view
		settle();
		assertEquals(10, rows(page(0)));
		loadMore(page(0));
		assertEquals(12, rows(page(0)));
		pager.setCurrentItem(2, false);
		settle();
		assertEquals(5, rows(page(2)));
		loadMore(page(2));
		assertEquals(6, rows(page(2)));
	}

	@Test
	public void wonRowOpenedAfterTheEmptyPageComesBackWithItsPage() throws Exception {
		loginAs("13800000000", "123456");
		openMyOrders();
		tab.findViewById(R.id.rb_video).performClick();
		waitFor(() -> rows(page(1)) == 3);
		settle();
		loadMore(page(1)); // no page 2
		assertTrue(footerGone(page(1)));
		row(page(1), 2).findViewById(R.id.Lin_rob_state).performClick();
		main.pause().resume();
		settle();
		assertEquals(3, rows(page(1)));
	}

	@Test
	public void quotedRowOnPageOneComesBackWithItsPageAndLoadsPageTwoNext() throws Exception {
		openWithQuotationsBothPagesLoaded(22);
		String order = text(row(page(0), 5), R.id.order);
		row(page(0), 5).findViewById(R.id.Lin_rob_state).performClick();
		main.pause().resume();
		settle();
		boolean shown = false;
		for (int i = 0; i < rows(page(0)); i++) {
			shown |= order.equals(text(row(page(0), i), R.id.order));
		}
		assertTrue(shown);
		loadMore(page(0));
		assertEquals(20, rows(page(0)));
		loadMore(page(0));
		row(page(0), 21).findViewById(R.id.Lin_rob_state).performClick(); // a row on page 3
		main.pause().resume();
		settle();
		assertEquals(2, rows(page(0)));
		assertEquals(1, shadowOf(page(0)).getSmoothScrolledPosition()); // its place on that page
	}

	@Test
	public void backWithTheServerAwayOrLeavingWithRepliesOnTheWayCrashesNothing() throws Exception {
		String id = loginAs("13800000000", "123456");
		Tools.getURLData(QUOTE + "&remark=&providerId=" + id + "&resourceId=1010&price=400&resourceIds=0");
		openMyOrders();
		waitFor(() -> rows(page(0)) == 1 && rows(page(1)) == 3);
		settle();
		main.pause().resume().pause().stop().destroy(); // the pages' replies come after they are gone
		settle();
		openMyOrders();
		waitFor(() -> rows(page(0)) == 1 && rows(page(1)) == 3);
		settle();
		server.stop();
		main.pause().resume().pause().stop().destroy(); // the failure toasts have no screen
		settle();
		openMyOrders();
		tab.findViewById(R.id.rb_strategy).performClick(); // 抢单失败 asks with the server away
		main.pause().stop().destroy();
		settle();
	}

	@Test
	public void pullDownAfterTheEmptyPageBringsBackLoadMore() throws Exception {
		openWithQuotationsBothPagesLoaded(12);
		loadMore(page(0)); // page 3 is empty: the footer goes
		pullDown(page(0));
		settle();
		assertEquals(10, rows(page(0)));
		loadMore(page(0));
		assertEquals(12, rows(page(0)));
	}
}
