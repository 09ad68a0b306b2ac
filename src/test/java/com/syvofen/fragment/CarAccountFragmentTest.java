/*
 * Robolectric tests for the account tab of MainTabActivity and the screens it opens: account view
 * and edit, password change, notices, feedback, update check, share and logout. `accountTab`
 * builds the main screen on the fourth tab, and `open` clicks a row, checks which activity it
 * started and builds that activity. Results are checked in three places: the `LoginActivity`
 * shared preferences, the backend's own login reply through `login`, and the stub's recorded
 * feedback. Some tests cut the backend by pointing `http.proxyPort` at port 1 and check that
 * loading dialogs close. One test restarts the stub with its own seed file.
 */
package com.syvofen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvofen.AppTestCase;
import com.syvofen.activity.CarAccountActivity;
import com.syvofen.activity.ChangePassActivity;
import com.syvofen.activity.EditAccountActivity;
import com.syvofen.activity.FeedBackActivity;
import com.syvofen.activity.LoginActivity;
import com.syvofen.activity.MainTabActivity;
import com.syvofen.activity.MyAccountActivity;
import com.syvofen.activity.NewFeedBackActivity;
import com.syvofen.activity.NoticeActivity;
import com.syvofen.activity.R;
import com.syvofen.stub.BackendStub;
import com.syvofen.util.Md5Encryption;
import com.syvofen.util.Tools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人中心标签 (MainTabActivity 第 4 个标签) 及其打开的各个界面 */
public class CarAccountFragmentTest extends AppTestCase {

	/**
	 * The idle runs the tab switch's queued work before any row of the account tab is clicked.
	 */
	private MainTabActivity accountTab() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** 点击 from 上的 id，打开它启动的界面 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 种子数据的北京时间在本机时区的显示 */
	private static String shown(String beijing) throws Exception {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		in.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(beijing));
	}

	/** 后台的登录回复 */
	private static JSONObject login(String mobile, String pass) throws Exception {
		return new JSONObject(Tools.readParse("http://appservice.example/shippersusersservice.aspx?cmd=GetUsersLogin"
				+ "&usersname=" + mobile + "&password=" + Md5Encryption.MD5(pass).toLowerCase()));
	}

	private static SharedPreferences prefs() {
		// Login state is kept under "User", "Pass" and "CompanyName" in the preferences file named
		// "LoginActivity".
		return RuntimeEnvironment.getApplication().getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
	}

	@Test
	public void loggedOutAccountRowsAskForLogin() {
		MainTabActivity main = accountTab();
		assertEquals("1.0", text(main, R.id.version));
		for (int row : new int[] { R.id.my_account, R.id.my_passRel }) {
			// The toast is reset before each row, so each row must show its own login prompt.
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals("请登录后操作...", ShadowToast.getTextOfLatestToast());
		}
		// Neither row may start a screen while logged out.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void editedAccountIsStoredAndShown() throws Exception {
		loginAs("13800000000", "123456");
		MyAccountActivity account = open(accountTab(), R.id.my_account, MyAccountActivity.class);
		assertEquals("13800000000", text(account, R.id.contacts_phone));
		EditAccountActivity edit = open(account, R.id.my_edit, EditAccountActivity.class);
		type(edit, R.id.companyName, "顺达物流");
		type(edit, R.id.contacts, "张师傅");
		type(edit, R.id.contacts_phone, "13911112222");
		type(edit, R.id.companyAddress, "深圳市南山区科技园");
		edit.findViewById(R.id.submit).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The edit is checked in three places: the company name in preferences, the address and
		// mobile in the backend login reply, and every field on the MyAccountActivity that the
		// finished form starts.
		assertEquals("顺达物流", prefs().getString("CompanyName", ""));
		JSONObject user = login("13800000000", "123456").getJSONObject("User");
		assertEquals("深圳市南山区科技园", user.getString("Address"));
		assertEquals("13911112222", user.getString("RegisterMobile"));
		Intent back = shadowOf(edit).getNextStartedActivity();
		MyAccountActivity shown = Robolectric.buildActivity(MyAccountActivity.class, back).setup().get();
		assertEquals("顺达物流", text(shown, R.id.companyName));
		assertEquals("张师傅", text(shown, R.id.contacts));
		assertEquals("13911112222", text(shown, R.id.contacts_phone));
		assertEquals("深圳市南山区科技园", text(shown, R.id.companyAddress));
	}

	@Test
	public void editAccountRefusesEmptyFieldAndMalformedPhone() throws Exception {
		loginAs("13800000000", "123456");
		MyAccountActivity account = open(accountTab(), R.id.my_account, MyAccountActivity.class);
		EditAccountActivity edit = open(account, R.id.my_edit, EditAccountActivity.class);
		type(edit, R.id.companyAddress, "深圳市");
		edit.findViewById(R.id.submit).performClick();
		// With the address filled, the company-name check still comes first. A 7-digit phone then
		// fails the format check, and the form stays open.
		assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.companyName, "顺达物流");
		type(edit, R.id.contacts_phone, "1380000");
		edit.findViewById(R.id.submit).performClick();
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
		loginAs("13800000000", "123456");
		ChangePassActivity change = open(accountTab(), R.id.my_passRel, ChangePassActivity.class);
		type(change, R.id.pass_edit, "123456");
		type(change, R.id.newpass_edit, "654321");
		type(change, R.id.repass_edit, "654321");
		change.findViewById(R.id.submit).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		// The new password must be saved to preferences and be the only one the backend accepts
		// (code 3 for it, 2 for the old one).
		assertEquals("654321", prefs().getString("Pass", ""));
		assertEquals(3, login("13800000000", "654321").getInt("code"));
		assertEquals(2, login("13800000000", "123456").getInt("code"));
	}

	@Test
	public void changePasswordRefusals() throws Exception {
		loginAs("13800000000", "123456");
		ChangePassActivity change = open(accountTab(), R.id.my_passRel, ChangePassActivity.class);
		// Each case is empty old, empty new, new equal to old, and missing confirmation, in the
		// order the form checks them.
		String[][] cases = { { "", "654321", "654321", "原密码不能为空" }, { "123456", "", "", "新密码不能为空" },
				{ "123456", "123456", "123456", "原密码与新密码不能一致" }, { "123456", "654321", "", "请确认密码" } };
		for (String[] c : cases) {
			type(change, R.id.pass_edit, c[0]);
			type(change, R.id.newpass_edit, c[1]);
			type(change, R.id.repass_edit, c[2]);
			change.findViewById(R.id.submit).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// 确认后只改新密码
		type(change, R.id.repass_edit, "654321");
		type(change, R.id.newpass_edit, "654320");
		change.findViewById(R.id.submit).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.newpass_edit, "654321");
		type(change, R.id.pass_edit, "111111");
		type(change, R.id.repass_edit, "654321");
		change.findViewById(R.id.submit).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password leaves the backend password unchanged and starts no screen.
		assertEquals(3, login("13800000000", "123456").getInt("code"));
		assertNull(shadowOf(change).getNextStartedActivity());
		// With the backend cut off, the server-error toast must appear and the loading dialog must
		// close.
		System.setProperty("http.proxyPort", "1"); // 连不上后台
		type(change, R.id.pass_edit, "123456");
		change.findViewById(R.id.submit).performClick();
		waitFor(() -> "服务器异常，请稍候再试...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void noticesListedNewestFirstWithDates() throws Exception {
		NoticeActivity notice = open(accountTab(), R.id.noticeRel, NoticeActivity.class);
		ListView list = (ListView) notice.findViewById(R.id.notice_list);
		waitFor(() -> list.getAdapter() != null);
		// The seed has three notices. Row 0 is the newest, numbered "1、", and row 2 is the oldest,
		// each with its time shown in the local zone.
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list), last = list.getAdapter().getView(2, null, list);
		assertEquals("1、", text(first, R.id.notice_list_num));
		assertEquals("端午节期间高速公路通行提示", text(first, R.id.notice_list_text));
		assertEquals(shown("2025-06-01 08:30"), text(first, R.id.time));
		assertEquals("关于五一期间平台客服时间调整的通知", text(last, R.id.notice_list_text));
		assertEquals(shown("2025-05-01 09:00"), text(last, R.id.time));
	}

	@Test
	public void feedbackListsRepliesAndNewMessage() throws Exception {
		loginAs("13800000000", "123456");
		NewFeedBackActivity feed = open(accountTab(), R.id.feedbookLl, NewFeedBackActivity.class);
		ListView list = (ListView) feed.findViewById(R.id.feed_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View answered = list.getAdapter().getView(0, null, list), open = list.getAdapter().getView(1, null, list);
		assertEquals("货源列表能不能按车长筛选？", text(answered, R.id.custom));
		assertEquals("您好，您的建议已记录，我们会在后续版本中考虑，谢谢！", text(answered, R.id.custom_server));
		// The reply area shows only on feedback that has a server answer.
		assertEquals(View.VISIBLE, answered.findViewById(R.id.serverRel).getVisibility());
		assertEquals(shown("2025-05-30 20:00"), text(answered, R.id.replay_time));
		assertEquals(View.GONE, open.findViewById(R.id.serverRel).getVisibility());

		// The ampersand and spaces must survive the request: the stub records the phone, the exact
		// text and a null reply. The sent message is appended as the third row and the input is
		// cleared.
		type(feed, R.id.edit_text, "希望增加夜间模式 & 语音播报");
		feed.findViewById(R.id.send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("希望增加夜间模式 & 语音播报", text(list.getAdapter().getView(2, null, list), R.id.custom));
		assertEquals("", text(feed, R.id.edit_text));
		assertTrue(server.feedback().contains("13800000000|希望增加夜间模式 & 语音播报|null"));
	}

	@Test
	public void contactNameWithAmpersandSendsFeedbackAndChangesPassword() throws Exception {
		String id = loginAs("13800000000", "123456");
		// 编辑账户后 "User" 存的是联系人名
		Tools.readParse("http://appservice.example/shippersusersservice.aspx?cmd=UpdateUser&Id=" + id
				+ "&companyname=a&registername=" + Uri.encode("张 & 李") + "&Address=b&registerMobile=13800000000");
		prefs().edit().putString("User", "张 & 李").commit();
		FeedBackActivity old = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(old, R.id.feedback_text, "车长筛选");
		old.findViewById(R.id.submit).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.feedback().contains("13800000000|车长筛选|null"));
		ChangePassActivity change = open(accountTab(), R.id.my_passRel, ChangePassActivity.class);
		type(change, R.id.pass_edit, "123456");
		type(change, R.id.newpass_edit, "654321");
		type(change, R.id.repass_edit, "654321");
		change.findViewById(R.id.submit).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionOfferedButUnsignedArchiveIsNotInstalled() throws Exception {
		MainTabActivity main = accountTab();
		main.findViewById(R.id.updateRel).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("旧版本为1.0新版本为2.0", shadowOf(offer).getTitle().toString());
		assertEquals("修复已知问题；优化报价流程", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// The archive is written to external storage with the bytes the stub served. Even so, the
		// failure toast appears and no install screen is started.
		File apk = new File(Environment.getExternalStorageDirectory(), "carowner/download/carowner.apk");
		assertEquals("stand-in apk of the car owner app", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedDownloadClosesItsProgressDialog() throws Exception {
		// 个人中心标签，和同样检查更新的旧设置页
		for (Activity a : new Activity[] { accountTab(), Robolectric.buildActivity(CarAccountActivity.class).setup().get() }) {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			a.findViewById(R.id.updateRel).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			// The update check has already answered, and only the download meets the unreachable
			// backend.
			System.setProperty("http.proxyPort", "1"); // 下载时连不上后台
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Lets the download dialog appear before it is read as the latest dialog.
			shadowOf(Looper.getMainLooper()).idle();
			ProgressDialog download = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
			waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(download.isShowing());
			ShadowToast.reset();
		}
	}

	@Test
	public void versionNotNewerIsLatest() throws Exception {
		// The stub is restarted on a seed whose version row matches the installed 1.0, and the
		// proxy is moved to the new port.
		server.stop();
		File seed = File.createTempFile("seed", ".txt");
		Files.write(seed.toPath(), Arrays.asList("version|2|1|1.0|http://appservice.example/download/carowner.apk|同版本"),
				StandardCharsets.UTF_8);
		seed.deleteOnExit();
		server = BackendStub.start(0, seed);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		MainTabActivity main = accountTab();
		main.findViewById(R.id.updateRel).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // 只有已关闭的加载框
	}

	@Test
	public void shareHandsTextTitleAndLinkToChooser() {
		MainTabActivity main = accountTab();
		main.findViewById(R.id.shareRel).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND Intent in a chooser. The body begins with the slogan and
		// ends with the download link.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("快运通，接单神器！", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("要想接活快，挣钱多就用他"));
		assertTrue(body.endsWith("http://appservice.example/DownLoadCarOwnerApp.aspx"));
	}

	@Test
	public void logoutConfirmedClearsLoginAndOpensLoginScreen() throws Exception {
		loginAs("13800000000", "123456");
		MainTabActivity main = accountTab();
		main.findViewById(R.id.cancel).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the confirmation closes it and keeps the login.
		confirm.getWindow().findViewById(R.id.cancel).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("13800000000", prefs().getString("User", ""));

		main.findViewById(R.id.cancel).performClick();
		// The second logout click shows the same dialog object again, now read for its question.
		assertEquals("您确定退出当前用户吗？", text(confirm.getWindow().getDecorView(), R.id.information));
		confirm.getWindow().findViewById(R.id.save).performClick();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		// Confirming clears every login preference, opens LoginActivity and finishes the main
		// screen.
		assertTrue(prefs().getAll().isEmpty());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
