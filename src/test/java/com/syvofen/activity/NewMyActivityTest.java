/*
 * Robolectric tests for the screen that lists the logged-in user's cars and drivers, and for the
 * add and edit forms it opens. Every test logs in first. Most tests then reach the list from the
 * account tab of MainTabActivity. Each click only records the Intent it would start, so `show` and
 * `follow` build the next Activity from that Intent. Test data is put on the backend directly
 * through `seedCar` and `seedDriver`. `row` waits until the list shows a given row count and the
 * loading dialog is closed, and results are checked through list rows, toasts, dialogs and the
 * backend's upload names.
 */
package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.PhotoDevice;
import com.syvofen.model.DriverInfo;
import com.syvofen.util.Tools;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewMyActivityTest extends AppTestCase {
	/**
	 * Base address of the driver service; each request appends a command name and its query
	 * parameters, as `seedCar`, `seedDriver` and the direct delete call do.
	 */
	private static final String SERVICE = "http://appservice.example/driversinformationservice.aspx?cmd=";

	/** "个人中心"标签的车辆行 (my_route) 打开 NewMyActivity */
	private NewMyActivity open() throws Exception {
		// `setup()` takes the activity through create, start and resume. Tab index 3 is the
		// account tab that holds the `my_route` row.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Runs the main-looper tasks queued by the tab switch before the click on a view inside
		// that tab.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.my_route).performClick();
		// Robolectric does not launch the started activity, so `show` builds it from the recorded
		// Intent.
		return show(shadowOf(main).getNextStartedActivity());
	}

	private static NewMyActivity show(Intent intent) {
		// Fails at once if the click led to a different screen, instead of failing later at a
		// `findViewById` cast.
		assertEquals(NewMyActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewMyActivity.class, intent).setup().get();
	}

	/** 等已发出的请求(打开时第 1 页取两次)都答复、列表有 count 行后，第 i 行 (没有数据时列表不设 adapter) */
	private View row(Activity a, int count, int i) throws Exception {
		// The list counts as ready only when the loading dialog is closed and the row count
		// matches. With `count` 0 it must have no adapter at all, because an empty list is left
		// without one. Waiting for the exact count also waits out the second reply for page 1, so
		// a duplicate load would show up as a wrong count.
		settle();
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
				&& (rows(lv) == null ? count == 0 : rows(lv).getCount() == count));
		// `i` is only used when rows are expected; for `count` 0 this returns null.
		return count == 0 ? null : rows(lv).getView(i, null, lv);
	}

	private static ListAdapter rows(ListView lv) {
		// The list carries a header and the load-more footer, so its adapter is a
		// `HeaderViewListAdapter`. Unwrapping it gives only the data rows, which keeps counts and
		// positions free of the footer.
		return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the asynchronous image load. The bitmap width tells which photo arrived, because
	 * each seeded JPEG uses its own width (240, 260).
	 */
	private static void showsPhoto(View row, int id, int width) throws Exception {
		ImageView img = (ImageView) row.findViewById(id);
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == width);
	}

	/**
	 * Like `showsPhoto`, but the check goes through `PhotoDevice.isCrop` with the width handed to
	 * `PhotoDevice` when the photo was picked.
	 */
	private static void showsCrop(View row, int id, int width) throws Exception {
		ImageView img = (ImageView) row.findViewById(id);
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable
				&& PhotoDevice.isCrop(((BitmapDrawable) img.getDrawable()).getBitmap(), width));
	}

	/**
	 * Same chaining as `show`, for any target class: it takes the Intent last started by `from`,
	 * checks its class and builds that Activity.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** 在 SelectCarModelsActivity 里选第 index 项 */
	private static void choose(AddCarActivity a, int viewId, int index) {
		a.findViewById(viewId).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		SelectCarModelsActivity s = Robolectric.buildActivity(SelectCarModelsActivity.class, intent).setup().get();
		ListView lv = (ListView) s.findViewById(R.id.select_list);
		rows(lv).getView(index, null, lv).findViewById(R.id.Lin_item).performClick();
		shadowOf(a).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	/**
	 * Builds a width×120 bitmap and encodes it as JPEG at quality 90 in Base64 with line breaks,
	 * which is the photo format the seed calls take. Width 240, for example, later shows as a
	 * 240-pixel-wide bitmap in the row.
	 */
	private static String jpeg(int width) {
		Bitmap b = Bitmap.createBitmap(width, 120, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Adds a car on the backend with a fixed length, load and model. Passing an empty `photo`
	 * leaves the row on the `car_def` placeholder, as the paging test checks.
	 */
	private static void seedCar(String uid, String no, String photo) {
		Tools.getCarValue(SERVICE + "LogisticsCarsManageAdd&carNo=" + no + "&carlength=6.8&weight=10&carmodel=平板车&id=0&providerId="
				+ uid, photo);
	}

	/**
	 * Adds a driver on the backend with a fixed age of 5, which the driver edit test later reads
	 * back from the form.
	 */
	private static void seedDriver(String uid, String name) {
		Tools.getDriverValue(SERVICE + "InsertLogisticsDriver&driverName=" + name + "&driverTel=13912345678&driverAge=5"
				+ "&driverCardNo=110101199001011234&dricerid=0&userId=" + uid, "");
	}

	/**
	 * Model row 0 and length row 1 of the selector are what produce the expected "厢式车" and "6.8米".
	 * The photo goes up as an upload whose name starts with "car_".
	 */
	@Test
	public void addsCarWithPickedModelLengthAndPhoto() throws Exception {
		loginAs("13900000010", "123456");
		NewMyActivity my = open();
		my.findViewById(R.id.add_car).performClick();
		AddCarActivity add = follow(my, AddCarActivity.class);
		((EditText) add.findViewById(R.id.plate_number)).setText("粤B12345");
		choose(add, R.id.models, 0);
		choose(add, R.id.vehicle_length, 1);
		((EditText) add.findViewById(R.id.carrying_capacity)).setText("8");
		PhotoDevice.pick(add, add.findViewById(R.id.loadimg), false, 200);
		add.findViewById(R.id.submit).performClick();
		// Submitting uploads and saves off the main thread, so the test waits until the form
		// finishes itself.
		waitFor(() -> add.isFinishing());
		assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.uploadNames().get(0).startsWith("car_"));

		// The finished form starts a fresh NewMyActivity, and the new car must be its only row.
		View car = row(follow(add, NewMyActivity.class), 1, 0);
		assertEquals("粤B12345|厢式车|6.8米|8吨", text(car, R.id.plate_number) + "|" + text(car, R.id.models) + "|"
				+ text(car, R.id.vehicle_length) + "|" + text(car, R.id.carrying_capacity));
		showsCrop(car, R.id.car_img, 200);
	}

	@Test
	public void listsTenCarsAPageWithPlaceholderAndLoadsMore() throws Exception {
		String uid = loginAs("13900000010", "123456");
		// Eleven cars against pages of 10 give a full page 1 and a single row on page 2. The list
		// is newest first, so 粤A110 is row 0 and 粤A100 is row 10.
		for (int i = 0; i < 11; i++) {
			seedCar(uid, "粤A" + (100 + i), "");
		}
		NewMyActivity my = open();
		View first = row(my, 10, 0);
		assertEquals("粤A110", text(first, R.id.plate_number));
		// A car seeded with an empty photo shows the drawable created from `R.drawable.car_def`.
		assertEquals(R.drawable.car_def, shadowOf(((ImageView) first.findViewById(R.id.car_img)).getDrawable())
				.getCreatedFromResId());
		ListView lv = (ListView) my.findViewById(android.R.id.list);
		// "加载更多"取第 2 页，接在第 1 页后面
		tapFooter(lv);
		// Page 2 must be appended after page 1 (11 rows), not replace it.
		assertEquals("粤A100", text(row(my, 11, 10), R.id.plate_number));
		// 第 3 页为空，底部隐藏；下拉取回第 1 页后底部又出现，接着取第 2 页
		tapFooter(lv);
		settle();
		// The footer is the last position of the full wrapped adapter, which is why this reads
		// `lv.getAdapter()` and not `rows(lv)`.
		View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		// After the refresh the list drops back to 10 rows. One more footer tap must again add
		// exactly the one row from page 2.
		pullDown(lv);
		row(my, 10, 0);
		tapFooter(lv);
		assertEquals("粤A100", text(row(my, 11, 10), R.id.plate_number));
	}

	/** 老的 CarManageActivity 与 FragmentCarMan：两次下拉后"加载更多"取第 2 页，接在第 1 页后面 */
	@Test
	public void olderCarScreensLoadPageTwoBelowPageOneAfterPullDowns() throws Exception {
		String uid = loginAs("13900000010", "123456");
		for (int i = 0; i < 11; i++) {
			seedCar(uid, "粤A" + (100 + i), "");
		}
		// Both older screens are built directly. The host activity settles its own first load
		// before `FragmentCarMan` replaces its content, so later counts come from the fragment's
		// list.
		Activity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
		NewMyActivity host = Robolectric.buildActivity(NewMyActivity.class).setup().get();
		settle();
		host.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentmain, new FragmentCarMan()).commit();
		// Each screen gets the same order of steps: two refreshes, each after the list shows 10
		// rows, then one footer tap that must leave 11 rows with the oldest car last.
		for (Activity a : new Activity[] { manage, host }) {
			ListView lv = (ListView) a.findViewById(android.R.id.list);
			for (int i = 0; i < 2; i++) {
				row(a, 10, 0);
				pullDown(lv);
			}
			row(a, 10, 0);
			tapFooter(lv);
			assertEquals("粤A100", text(row(a, 11, 10), R.id.plate_number));
		}
	}

	@Test
	public void driversLoadPageTwoBelowPageOne() throws Exception {
		String uid = loginAs("13900000010", "123456");
		for (int i = 0; i < 11; i++) {
			seedDriver(uid, "司机" + (10 + i));
		}
		NewMyActivity my = open();
		my.findViewById(R.id.driver).performClick();
		row(my, 10, 0);
		tapFooter((ListView) my.findViewById(android.R.id.list));
		assertEquals("司机10", text(row(my, 11, 10), R.id.driver));
	}

	/** 没有网络时打开(没有加载框)，onResume 的答复照样显示；连不到服务器时加载框关掉 */
	@Test
	public void listOpenedOfflineShowsItsRowsAndUnreachableServerClosesTheDialog() throws Exception {
		String uid = loginAs("13900000010", "123456");
		seedCar(uid, "粤E77777", "");
		// The active network is kept in `online` so it can be restored after the offline part.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(cm);
		// A null active network makes the screen toast the network error while it is created.
		net.setActiveNetworkInfo(null);
		NewMyActivity my = Robolectric.buildActivity(NewMyActivity.class).setup().get();
		assertEquals("网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast());
		settle();
		// No loading dialog is shown in the offline case, so the row is read straight from the
		// adapter after settling instead of through `row`.
		assertEquals("粤E77777", text(rows((ListView) my.findViewById(android.R.id.list)).getView(0, null, null), R.id.plate_number));
		net.setActiveNetworkInfo(online);
		// With the backend stopped, switching to the driver list must end in the
		// unreachable-server toast and leave the loading dialog closed.
		server.stop();
		my.findViewById(R.id.driver).performClick();
		waitFor(() -> "连接不到服务器，请稍候再试...".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void editsThenDeletesCarAfterConfirming() throws Exception {
		String uid = loginAs("13900000010", "123456");
		// The 240-pixel photo proves that editing only the load keeps the stored photo.
		seedCar(uid, "粤C55555", jpeg(240));
		NewMyActivity my = open();
		row(my, 1, 0).findViewById(R.id.change).performClick();
		AddCarActivity edit = follow(my, AddCarActivity.class);
		assertEquals("粤C55555", ((EditText) edit.findViewById(R.id.plate_number)).getText().toString());
		((EditText) edit.findViewById(R.id.carrying_capacity)).setText("12");
		edit.findViewById(R.id.submit).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("修改车辆成功", ShadowToast.getTextOfLatestToast());

		NewMyActivity again = follow(edit, NewMyActivity.class);
		View car = row(again, 1, 0);
		assertEquals("12吨", text(car, R.id.carrying_capacity));
		showsPhoto(car, R.id.car_img, 240);
		car.findViewById(R.id.del).performClick();
		// The confirmation names the car's plate. Only the dialog's `save` button goes on to
		// delete it.
		assertEquals("您确定要删除车牌号为粤C55555的车辆吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.information));
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After deletion the list must have no rows, and with no rows it has no adapter.
		row(again, 0, 0);
	}

	@Test
	public void refusesCarWithEmptyPlateModelLengthOrLoad() throws Exception {
		loginAs("13900000010", "123456");
		Intent intent = new Intent().putExtra("carId", 0);
		// `carId` 0 opens an empty add form.
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
		String[] refusals = { "请填写车牌号", "请填写车型", "请填写车长", "请填写载重" };
		int[] fields = { R.id.plate_number, R.id.models, R.id.vehicle_length, R.id.carrying_capacity };
		// Each pass submits, checks the toast, then fills field `i`, so the next submit gets past
		// that check. The checks must come in this order: plate, model, length, load.
		for (int i = 0; i < 4; i++) {
			add.findViewById(R.id.submit).performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			((TextView) add.findViewById(fields[i])).setText("1");
		}
	}

	@Test
	public void addsDriverWithCameraPhoto() throws Exception {
		loginAs("13900000010", "123456");
		NewMyActivity my = open();
		my.findViewById(R.id.driver).performClick();
		my.findViewById(R.id.add_car).performClick();
		AddDriverActivity add = follow(my, AddDriverActivity.class);
		((EditText) add.findViewById(R.id.driver)).setText("张师傅");
		((EditText) add.findViewById(R.id.driverTel)).setText("13912345678");
		((EditText) add.findViewById(R.id.driverage)).setText("8");
		((EditText) add.findViewById(R.id.idCard)).setText("11010119800101123X");
		PhotoDevice.pick(add, add.findViewById(R.id.loadimg), true, 280);
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> add.isFinishing());
		assertEquals("添加司机成功", ShadowToast.getTextOfLatestToast());

		NewMyActivity again = follow(add, NewMyActivity.class);
		again.findViewById(R.id.driver).performClick();
		View driver = row(again, 1, 0);
		assertEquals("张师傅|13912345678|11010119800101123X",
				text(driver, R.id.driver) + "|" + text(driver, R.id.driverTel) + "|" + text(driver, R.id.idCard));
		showsCrop(driver, R.id.driver_img, 280);
	}

	@Test
	public void photoCroppedAfterTheFormWasRecreatedIsUploaded() throws Exception {
		loginAs("13900000010", "123456");
		// 裁剪界面开着时车辆表单被重建
		ActivityController<AddCarActivity> car = Robolectric.buildActivity(AddCarActivity.class,
				new Intent().putExtra("carId", 0)).setup();
		Intent crop = PhotoDevice.shoot(car.get(), car.get().findViewById(R.id.loadimg), true, true, 200);
		car.recreate();
		AddCarActivity add = car.get();
		PhotoDevice.crop(add, crop, 200);
		((EditText) add.findViewById(R.id.plate_number)).setText("粤B12345");
		choose(add, R.id.models, 0);
		choose(add, R.id.vehicle_length, 1);
		((EditText) add.findViewById(R.id.carrying_capacity)).setText("8");
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> add.isFinishing());
		// `uploadNames` adds up over the whole test, so the driver form must bring the total to 2.
		assertEquals(1, server.uploadNames().size());
		// 司机表单也一样
		ActivityController<AddDriverActivity> driver = Robolectric.buildActivity(AddDriverActivity.class,
				new Intent().putExtra("dricerid", 0)).setup();
		crop = PhotoDevice.shoot(driver.get(), driver.get().findViewById(R.id.loadimg), false, true, 280);
		driver.recreate();
		AddDriverActivity d = driver.get();
		PhotoDevice.crop(d, crop, 280);
		((EditText) d.findViewById(R.id.driver)).setText("张师傅");
		((EditText) d.findViewById(R.id.driverTel)).setText("13912345678");
		((EditText) d.findViewById(R.id.driverage)).setText("8");
		((EditText) d.findViewById(R.id.idCard)).setText("11010119800101123X");
		d.findViewById(R.id.submit).performClick();
		waitFor(() -> d.isFinishing());
		assertEquals(2, server.uploadNames().size());
	}

	@Test
	public void editsThenDeletesDriverAfterConfirming() throws Exception {
		String uid = loginAs("13900000010", "123456");
		seedDriver(uid, "李师傅");
		NewMyActivity my = open();
		my.findViewById(R.id.driver).performClick();
		row(my, 1, 0).findViewById(R.id.change).performClick();
		AddDriverActivity edit = follow(my, AddDriverActivity.class);
		// The age of 5 comes from `seedDriver`, which shows that the edit form is filled from the
		// stored driver.
		assertEquals("5", ((EditText) edit.findViewById(R.id.driverage)).getText().toString());
		((EditText) edit.findViewById(R.id.driver)).setText("王师傅");
		edit.findViewById(R.id.submit).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("修改司机成功", ShadowToast.getTextOfLatestToast());

		NewMyActivity again = follow(edit, NewMyActivity.class);
		again.findViewById(R.id.driver).performClick();
		View driver = row(again, 1, 0);
		assertEquals("王师傅", text(driver, R.id.driver));
		driver.findViewById(R.id.del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		row(again, 0, 0);
	}

	/** 最后一个司机在别处删掉后下拉：第 1 页没有行，列表清空 */
	@Test
	public void pullDownAfterTheLastDriverWentElsewhereEmptiesTheList() throws Exception {
		String uid = loginAs("13900000010", "123456");
		NewMyActivity my = open();
		my.findViewById(R.id.driver).performClick();
		row(my, 0, 0);
		ListView lv = (ListView) my.findViewById(android.R.id.list);
		seedDriver(uid, "李师傅");
		pullDown(lv); // 第一次答复为空，列表也能下拉重取
		row(my, 1, 0);
		// Deletes the shown driver on the backend by its id, outside the screen, so only the next
		// refresh can notice it.
		Tools.getURLData(SERVICE + "DelectLogisticsDriverId&driverid=" + ((DriverInfo) rows(lv).getItem(0)).getDricerid());
		pullDown(lv);
		row(my, 0, 0);
	}

	@Test
	public void refusesDriverWithMalformedPhoneOrIdCard() throws Exception {
		loginAs("13900000010", "123456");
		AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class, new Intent().putExtra("dricerid", 0))
				.setup().get();
		((EditText) add.findViewById(R.id.driver)).setText("张师傅");
		((EditText) add.findViewById(R.id.driverTel)).setText("1391234567");
		((EditText) add.findViewById(R.id.driverage)).setText("8");
		((EditText) add.findViewById(R.id.idCard)).setText("11010119800101123Y");
		add.findViewById(R.id.submit).performClick();
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.driverTel)).setText("13912345678");
		add.findViewById(R.id.submit).performClick();
		assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingCarPhotoShowsItFullScreen() throws Exception {
		String uid = loginAs("13900000010", "123456");
		seedCar(uid, "粤D66666", jpeg(260));
		NewMyActivity my = open();
		row(my, 1, 0).findViewById(R.id.car_img).performClick();
		ImagePagerActivity pager = follow(my, ImagePagerActivity.class);
		// Lets the pager run its queued setup before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/1", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
		showsPhoto(pager.findViewById(R.id.pager), R.id.image, 260);
	}
}
