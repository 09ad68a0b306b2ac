package com.syvofen.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.syvofen.AppTestCase;
import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 旧的报价中列表 (RobActivity)：应用里没有入口，直接打开 */
public class RobActivityTest extends AppTestCase {
	private static final String QUOTE = "http://appservice.example/driversinformationservice.aspx?cmd=LogisticsQuotationAdd&units=%E5%90%A8";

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
		assertEquals(1010, ((GetForm) lv.getItemAtPosition(12)).getResourceId()); // 最早的报价在最后
	}
}
