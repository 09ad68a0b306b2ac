package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syvofen.AppTestCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {
	private static final String PHONE = "13811112222";

	/** 短信收件箱 (content://sms)：最新一条短信是 body */
	public static class Inbox extends ContentProvider {
		/**
		 * Set directly by askCode after the provider is registered. Until then query returns a row
		 * holding null.
		 */
		String body;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns one row with a body column, whatever the URI, projection or selection, so the
		 * newest message the screen reads is always this body.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "body" });
			c.addRow(new Object[] { body });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static LoginActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Uses the package's launch intent, so the test follows whichever activity the manifest
		// marks as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
	}

	/** 从登录页点 buttonId，打开它启动的页面 */
	private static <T extends Activity> ActivityController<T> open(int buttonId, Class<T> screen) {
		LoginActivity login = launch();
		login.findViewById(buttonId).performClick();
		// The screen is built from the intent the button actually started, after its class is
		// checked, so any extras the login screen adds are kept.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** 监听短信收件箱的观察者个数 */
	private static int smsObservers(Activity a) {
		return shadowOf(a.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 点 clickId 后等下一条提示，返回其文字 */
	private static String clickAndWaitToast(Activity a, int clickId) throws Exception {
		// Counted before the click, so a toast that was already showing is not mistaken for the
		// reply.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(clickId).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String logIn(LoginActivity a, String phone, String pass) throws Exception {
		type(a, R.id.login_user_name, phone);
		type(a, R.id.login_password, pass);
		return clickAndWaitToast(a, R.id.login_bt);
	}

	private static SharedPreferences prefs() {
		// The file the login screen writes the user's id, credentials and profile fields to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
	}

	/** 输手机号点"获取验证码"，后台发出短信后收件箱来了这条短信，返回填进验证码框的码 */
	private String askCode(Activity a) throws Exception {
		type(a, R.id.phone_edit, PHONE);
		a.findViewById(R.id.get_code).performClick();
		// The server sends the code asynchronously, so this waits for it before faking its
		// arrival.
		waitFor(() -> server.lastSms(PHONE) != null);
		Inbox inbox = Robolectric.setupContentProvider(Inbox.class, "sms");
		inbox.body = server.lastSms(PHONE);
		// The screen's SMS observer should react to this change by querying Inbox and reading
		// body.
		a.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		String code = server.lastSmsCode(PHONE);
		EditText verity = a.findViewById(R.id.verity_edit);
		// Waiting for the exact code the server generated shows that the screen extracted it from
		// the message text.
		waitFor(() -> code.equals(verity.getText().toString()));
		return code;
	}

	@Test
	public void launcherShowsLoginAndRefusesEmptyPhone() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// A non-null loginpage shows that the login layout was inflated.
		assertTrue(activity.findViewById(R.id.loginpage) != null);
		((ImageButton) activity.findViewById(R.id.login_bt)).performClick();
		assertEquals("请添加用户名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logInSavesUserAndOpensMainTab() throws Exception {
		String id = loginAs(PHONE, "secret1");
		// loginAs leaves a saved user behind, and clearing it makes the checks below depend only
		// on this login.
		prefs().edit().clear().commit();
		LoginActivity a = launch();
		assertEquals("登录成功", logIn(a, PHONE, "secret1"));
		SharedPreferences sp = prefs();
		assertEquals(id, sp.getString("Id", null));
		assertEquals(PHONE, sp.getString("User", null));
		assertEquals("secret1", sp.getString("Pass", null));
		assertEquals(PHONE, sp.getString("RegisterMobile", null));
		// For an account created through loginAs, company and address are stored as empty strings,
		// not left out.
		assertEquals("", sp.getString("CompanyName", null));
		assertEquals("", sp.getString("Address", null));
		assertEquals(MainTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void logInRefusesMalformedPhoneWrongPasswordAndNoServer() throws Exception {
		loginAs(PHONE, "secret1");
		prefs().edit().clear().commit();
		LoginActivity a = launch();
		// Seven digits fail the local format check, so no request is made and no dialog ever
		// appears.
		type(a, R.id.login_user_name, "1381111");
		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_bt).performClick();
		assertEquals("用户名格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull("no request", ShadowDialog.getLatestDialog());

		assertEquals("密码错误", logIn(a, PHONE, "wrong"));
		// A failed login must not save an id or open another screen.
		assertFalse(prefs().contains("Id"));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Pointing the HTTP proxy at port 1, where nothing listens, makes the request fail, so the
		// screen must report a server error and close its dialog.
		System.setProperty("http.proxyPort", "1"); // 连不上后台
		assertEquals("服务器异常，请稍候再试...", logIn(a, PHONE, "secret1"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		RegisterActivity reg = open(R.id.registered_bt, RegisterActivity.class).get();
		String code = askCode(reg);
		assertTrue(server.lastSms(PHONE).startsWith(code + "为您的验证码"));
		Button getCode = reg.findViewById(R.id.get_code);
		// After sending, the button counts down while disabled. Advancing the main looper 61
		// seconds runs the countdown out.
		assertTrue(getCode.getText().toString().startsWith("重发（"));
		assertFalse(getCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重发验证码", getCode.getText().toString());
		assertTrue(getCode.isEnabled());
		// 断网时重发：提示网络错误并关掉加载框，短信观察者仍只一个
		ConnectivityManager connectivity = reg.getSystemService(ConnectivityManager.class);
		NetworkInfo net = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager cm = shadowOf(connectivity);
		// With no active network the resend is refused before any request. The observer count of
		// one shows the retry did not register a second observer.
		cm.setActiveNetworkInfo(null);
		getCode.performClick();
		assertEquals("网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, smsObservers(reg));
		// Restores the saved network so the later submit can reach the server.
		cm.setActiveNetworkInfo(net);

		type(reg, R.id.pass_edit, "secret1");
		type(reg, R.id.repass_edit, "secret1");
		// Picks a code that is certain to differ from the real one.
		type(reg, R.id.verity_edit, code.equals("0000") ? "1111" : "0000");
		reg.findViewById(R.id.submit).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.verity_edit, code);
		assertEquals("注册成功", clickAndWaitToast(reg, R.id.submit));
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Logging in from the screen registration returns to proves the account was created with
		// this password.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("登录成功", logIn(login, PHONE, "secret1"));
	}

	@Test
	public void registerRefusesMismatchedPasswordsAndKnownPhone() throws Exception {
		// Registers PHONE first, so the submit below hits the known-phone case.
		loginAs(PHONE, "secret1");
		RegisterActivity reg = open(R.id.registered_bt, RegisterActivity.class).get();
		type(reg, R.id.phone_edit, PHONE);
		type(reg, R.id.verity_edit, "1234");
		type(reg, R.id.pass_edit, "secret1");
		type(reg, R.id.repass_edit, "secret2");
		reg.findViewById(R.id.submit).performClick();
		// Mismatched passwords are refused locally: no dialog means no request was made.
		assertEquals("两次密码输入不致", ShadowToast.getTextOfLatestToast());
		assertNull("no request", ShadowDialog.getLatestDialog());

		type(reg, R.id.repass_edit, "secret1");
		// askCode retypes PHONE and fills in a valid code, so the only remaining failure is the
		// server's duplicate-phone reply.
		askCode(reg);
		assertEquals("该手机号已注册", clickAndWaitToast(reg, R.id.submit));
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void resetPasswordWithSmsCode() throws Exception {
		loginAs(PHONE, "secret1");
		ActivityController<RetrievePasswordActivity> c = open(R.id.forgot_password, RetrievePasswordActivity.class);
		RetrievePasswordActivity r = c.get();
		// A malformed phone number is refused before a code is requested.
		type(r, R.id.phone_edit, "1381111");
		r.findViewById(R.id.get_code).performClick();
		assertEquals("请添加正确的手机号", ShadowToast.getTextOfLatestToast());
		String code = askCode(r);
		// Still a single observer after the code has arrived.
		assertEquals(1, smsObservers(r));
		type(r, R.id.pass_edit, "newpass1");
		type(r, R.id.repass_edit, "newpass1");
		type(r, R.id.verity_edit, code.equals("0000") ? "1111" : "0000");
		r.findViewById(R.id.submit).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		type(r, R.id.verity_edit, code);
		assertEquals("密码重置成功，请重新登录", clickAndWaitToast(r, R.id.submit));
		assertTrue(r.isFinishing());
		// Destroying the screen must unregister its SMS observer.
		c.destroy();
		assertEquals(0, smsObservers(r));
		LoginActivity login = launch();
		// The old password fails and the new one succeeds, which shows the reset reached the
		// server.
		assertEquals("密码错误", logIn(login, PHONE, "secret1"));
		assertEquals("登录成功", logIn(login, PHONE, "newpass1"));
	}
}
