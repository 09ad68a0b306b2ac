package com.syvofen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvofen.stub.BackendStub;
import com.syvofen.util.Md5Encryption;
import com.syvofen.util.Tools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 测试基类：每个测试启动一个后台替身，应用经 JVM 代理设置连到它。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected BackendStub server;
	private Set<Thread> others;

	@Before
	public void startServer() throws Exception {
		others = Thread.getAllStackTraces().keySet();
		server = BackendStub.start(0);
		// 图片加载器是进程内单例：上一个测试的替身可能在同一 URL 存过别的图
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() throws Exception {
		// 等本测试发出的请求都回来，迟到的回复不会落进下一个测试的主线程
		joinRequests();
		ImageLoader.getInstance().stop();
		server.stop();
	}

	/** 应用用 new Thread 起的请求线程中本测试开始后才有、还没结束的 */
	private List<Thread> requests() {
		List<Thread> list = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!others.contains(t) && t.getName().startsWith("Thread-")) {
				list.add(t);
			}
		}
		return list;
	}

	private void joinRequests() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		for (Thread t : requests()) {
			t.join(Math.max(1, end - System.currentTimeMillis()));
		}
	}

	/** 等已发出的请求都返回，再空转主线程处理它们的回复。 */
	protected void settle() throws Exception {
		joinRequests();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 空转主线程消息队列，直到条件成立（后台线程的请求返回后经 Handler 回到主线程）。 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", false);
	}

	/** 点底部"查看更多"(XListView 的 footer)，1 秒后取下一页 */
	protected static void tapFooter(ListView list) {
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 下拉列表并松开(分步移动：按在可点的行上时，列表越过触摸阈值后才接手)，1 秒后刷新第 1 页 */
	protected static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 400; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 通过后台注册并登录，像 LoginActivity 那样保存登录信息，返回用户 Id。 */
	protected String loginAs(String mobile, String pass) throws Exception {
		String md5 = Md5Encryption.MD5(pass).toLowerCase();
		String base = "http://appservice.example/shippersusersservice.aspx?cmd=";
		Tools.readParse(base + "GetUserRegister&usersName=" + mobile + "&passWord=" + md5);
		JSONObject user = new JSONObject(Tools.readParse(base + "GetUsersLogin&usersname=" + mobile
				+ "&password=" + md5)).getJSONObject("User");
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginActivity", Context.MODE_PRIVATE).edit()
				.putString("CompanyName", user.getString("CompanyName")).putString("Address", user.getString("Address"))
				.putString("RegisterMobile", user.getString("RegisterMobile")).putString("Id", user.getString("Id"))
				.putString("User", mobile).putString("Pass", pass).commit();
		return user.getString("Id");
	}
}
