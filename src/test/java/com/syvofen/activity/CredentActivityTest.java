/*
 * Robolectric tests of the certificate screen opened from the fourth main tab. One test uploads
 * all four certificate images through PhotoDevice, including a gallery URI without a file path and
 * a recreation while the crop is pending, then checks that each image shows again on reopening.
 * The other checks that a cancelled selection starts nothing and that submit refuses an incomplete
 * set. Both start from open(), which waits for the screen's first request to finish.
 */
package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.PhotoDevice;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CredentActivityTest extends AppTestCase {
	/**
	 * Parallel arrays: index i pairs the icon that picks certificate i with the view that shows it
	 * after reopening. The upload test gives certificate i width 160 + 40 * i, so the order
	 * matters.
	 */
	private static final int[] ICONS = { R.id.license_icon, R.id.orgcode_icon, R.id.tax_icon, R.id.road_icon };
	private static final int[] IMGS = { R.id.license_img, R.id.orgcode_img, R.id.tax_img, R.id.road_img };

	/** "个人中心"标签的"证件管理"打开证件界面，等它问过 GetUserCertification */
	private ActivityController<CredentActivity> open() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.credentialsRel).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CredentActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<CredentActivity> c = Robolectric.buildActivity(CredentActivity.class, intent).setup();
		// The loading dialog is dismissed once the screen's initial request has been answered.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return c;
	}

	@Test
	public void uploadsTheFourCertificatesAndShowsThemOnReopen() throws Exception {
		loginAs("13800000000", "123456");
		ActivityController<CredentActivity> c = open();
		// 营业执照：裁剪界面开着时证件界面被重建
		Intent crop = PhotoDevice.shoot(c.get(), c.get().findViewById(ICONS[0]), false, true, 160);
		c.recreate();
		CredentActivity a = c.get();
		// The recreated instance shows its loading dialog again, so the test waits for it before
		// delivering the crop.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		PhotoDevice.crop(a, crop, 160);
		for (int i = 1; i < 4; i++) { // 税务登记证从查不到文件路径的相册地址选
			// Odd i (1 and 3) uses the camera and i = 2 uses the gallery without a file path. The
			// widths are 200, 240 and 280.
			PhotoDevice.crop(a, PhotoDevice.shoot(a, a.findViewById(ICONS[i]), i % 2 == 1, i != 2, 160 + 40 * i),
					160 + 40 * i);
		}
		a.findViewById(R.id.submit).performClick();
		waitFor(() -> a.isFinishing());
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.information);
		assertEquals("上传成功,请耐心等待审核...", info.getText().toString());

		// Four upload names show that every certificate was sent, including the one cropped after
		// recreation.
		List<String> names = server.uploadNames();
		assertEquals(4, names.size());
		CredentActivity b = open().get();
		for (int i = 0; i < 4; i++) {
			ImageView img = (ImageView) b.findViewById(IMGS[i]);
			int width = 160 + 40 * i;
			// Images load asynchronously. Each view must hold a square bitmap whose centre red
			// matches its own width, so a swapped or missing image keeps the wait from succeeding.
			waitFor(() -> img.getDrawable() instanceof BitmapDrawable
					&& PhotoDevice.isCrop(((BitmapDrawable) img.getDrawable()).getBitmap(), width));
		}
	}

	@Test
	public void refusesSubmitWithMissingImageAndCancelChangesNothing() throws Exception {
		loginAs("13800000000", "123456");
		CredentActivity a = open().get();
		a.findViewById(R.id.license_icon).performClick();
		Intent select = shadowOf(a).getNextStartedActivity();
		PhotoSelectActivity ps = Robolectric.buildActivity(PhotoSelectActivity.class, select).setup().get();
		ps.findViewById(R.id.cancel).performClick();
		// Cancel's result code is returned with no data, and the screen must not start a camera or
		// gallery intent in response.
		shadowOf(a).receiveResult(select, shadowOf(ps).getResultCode(), null);
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.submit).performClick();
		assertEquals("请选择您要上传的图片", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++) { // 缺道路运输许可证
			// Only indices 0 to 2 are picked, all from the gallery at width 160.
			PhotoDevice.pick(a, a.findViewById(ICONS[i]), false, 160);
		}
		a.findViewById(R.id.submit).performClick();
		assertEquals("请上传您的道路运输许可证", ShadowToast.getTextOfLatestToast());
		// Idling runs any queued work, so an upload started despite the refusal would show up in
		// the server's upload names.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!a.isFinishing() && server.uploadNames().isEmpty());
	}
}
