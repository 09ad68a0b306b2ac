/*
 * Runs the account and settings screen: it reads the saved user id, sends each row tap to another
 * screen, and handles logout and a manual update check. The update check works as a chain:
 * CheckVersionTask fetches the server reply on a worker thread and posts it to handler on the main
 * thread. The handler fills info, and compareversion posts UPDATA_CLIENT if the version differs,
 * which shows a dialog. Confirming starts a download thread that checks the APK's signatures
 * before starting the installer. dialog and info are shared across these steps, so dialog must be
 * assigned before any handler message arrives.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.UpdataInfo;
import com.syvofen.util.DownLoadManager;
import com.syvofen.util.Tools;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public class CarAccountActivity extends Activity implements View.OnClickListener {
	RelativeLayout my_account;// 我的账户
	RelativeLayout my_route;// 我的线路
	RelativeLayout my_passRel;// 修改密码
	RelativeLayout noticeRel;// 通知中心
	RelativeLayout feedbookLl;// 意见反馈
	RelativeLayout updateRel;// 检查版本更新
	RelativeLayout credentialsRel;
	/**
	 * Read once in onCreate from key "Id". It defaults to "" when absent, and the empty value
	 * blocks the three login-only rows.
	 */
	String userid;
	TextView version;
	private Button cancel;// 取消
	private Activity mActivity;

	/**
	 * Assigned only when the update row is tapped. handleMessage dismisses it for every message
	 * code.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Filled by the handler from the server reply, then read by compareversion, the dialog title
	 * and the download thread.
	 */
	private UpdataInfo info = new UpdataInfo();
	/**
	 * The message codes handleMessage dispatches on; DOWN_ERROR is sent from the download thread.
	 */
	static final int UPDATA_CLIENT = 1;
	static final int GET_UNDATAINFO_ERROR = -1;
	static final int DOWN_ERROR = -2;
	static final int GET_RESPONSE = 2;
	/**
	 * Built without a Looper argument, so it is bound to the thread that creates the activity (the
	 * main thread). Worker threads post here to show toasts and dialogs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case UPDATA_CLIENT:
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(mActivity, "获取服务器更新信息失败", Toast.LENGTH_SHORT).show();
				LoginMain();
				break;
			case DOWN_ERROR:
				Toast.makeText(mActivity, "下载新版本失败", Toast.LENGTH_SHORT).show();
				LoginMain();
				break;
			case GET_RESPONSE:
				String json = (String) msg.obj;
				try {
					// A null reply makes startsWith throw, and the catch below logs it.
					if (json.startsWith("{") || json.startsWith("[")) {
						// Drops the first and last character. For example, "[{\"Status\":2}]"
						// becomes "{\"Status\":2}" before it is parsed.
						json = json.substring(1, json.length() - 1);
						JSONObject dataJson = new JSONObject(json);
						// Only Status 2 fills info and continues to the version comparison.
						if (dataJson.optInt("Status") == 2)
						{
							info.setDescription(dataJson.optString("Description"));
							info.setVersionName(dataJson.optString("Version"));
							info.setUrl(dataJson.optString("Apkurl"));
							// The name is fixed rather than taken from the server and goes to
							// DownLoadManager through info.
							info.setApkname("CarOwner");
							compareversion();
						}
					} else {
						Toast.makeText(mActivity, "暂无更新...", Toast.LENGTH_SHORT).show();
						LoginMain();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		mActivity = CarAccountActivity.this;
		// The same private preferences file that the logout branch of onClick clears.
		SharedPreferences shareuser = mActivity.getSharedPreferences(
				"LoginActivity", MODE_PRIVATE);
		userid = shareuser.getString("Id", "");
		findview();
	}

	private void findview() {
		my_account = (RelativeLayout) findViewById(R.id.my_account);
		my_route = (RelativeLayout) findViewById(R.id.my_route);
		version = (TextView) findViewById(R.id.version);
		my_passRel = (RelativeLayout) findViewById(R.id.my_passRel);
		noticeRel = (RelativeLayout) findViewById(R.id.noticeRel);
		feedbookLl = (RelativeLayout) findViewById(R.id.feedbookLl);
		updateRel = (RelativeLayout) findViewById(R.id.updateRel);
		credentialsRel = (RelativeLayout) findViewById(R.id.credentialsRel);
		cancel = (Button) findViewById(R.id.cancel);
		my_account.setOnClickListener(this);
		my_route.setOnClickListener(this);
		my_passRel.setOnClickListener(this);
		noticeRel.setOnClickListener(this);
		feedbookLl.setOnClickListener(this);
		updateRel.setOnClickListener(this);
		credentialsRel.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// getVersion returns "" if the package lookup fails, so the label can be blank.
		version.setText(getVersion());

	}

	private void LoginMain() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			SharedPreferences share = getSharedPreferences("LoginActivity",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			// clear removes every key, including Id. commit writes synchronously before the login
			// screen starts, and finish removes this screen from the back stack.
			editor.clear();
			editor.commit();
			Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.my_account:
			// Both null and "" count as not logged in.
			if (userid != null && !userid.equals("")) {
				Intent intent1 = new Intent(mActivity, MyAccountActivity.class);
				startActivity(intent1);

			} else {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_route:
			if (userid != null && !userid.equals("")) {
				Intent intent2 = new Intent(mActivity, CarManageActivity.class);
				startActivity(intent2);
			} else {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_passRel:
			if (userid != null && !userid.equals("")) {
				Intent intent3 = new Intent(mActivity, ChangePassActivity.class);
				startActivity(intent3);
			} else {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.noticeRel:
			Intent intent4 = new Intent(mActivity, NoticeActivity.class);
			startActivity(intent4);
			break;
		case R.id.feedbookLl:
			Intent intent5 = new Intent(mActivity, NewFeedBackActivity.class);
			startActivity(intent5);
			break;
		case R.id.updateRel:
			// Set before the thread starts so that handleMessage has a dialog to dismiss when
			// GET_RESPONSE arrives.
			dialog = Tools.getDialog(mActivity);
			CheckVersionTask cTask = new CheckVersionTask();
			cTask.start();
			break;
		case R.id.credentialsRel:
			Intent credentialsIntent = new Intent(this,CredentActivity.class);
			startActivity(credentialsIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Any string difference counts as an update, not only a higher version: installed "1.2"
	 * against server "1.1" still prompts, and so does an empty server version.
	 */
	protected void compareversion() {
		String currentVersion = getVersion();
		if (!currentVersion.equals(info.getVersionName())) {
			// Goes through the handler rather than calling showUpdataDialog directly.
			Message msg = new Message();
			msg.what = UPDATA_CLIENT;
			handler.sendMessage(msg);
		} else {
			Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
			LoginMain();
		}
	}

	/**
	 * getVersionName declares a checked exception, hence the try around the whole builder.
	 */
	protected void showUpdataDialog() {
		try {
			AlertDialog.Builder builer = new AlertDialog.Builder(mActivity);
			builer.setTitle("旧版本为" + getVersionName() + "新版本为"
					+ info.getVersionName());
			builer.setMessage(info.getDescription());
			// 当点确定按钮时从服务器上下载 新的apk 然后安装
			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					responseUpdateButton();
				}
			});
			builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					LoginMain();
				}
			});
			AlertDialog dialog = builer.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void responseUpdateButton() {
		downLoadApk();
	}

	protected void downLoadApk() {
		final ProgressDialog pd;
		// pd is shown here and handed to DownLoadManager together with info.
		pd = new ProgressDialog(mActivity);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// The storePath string is appended straight to the external storage path, so
					// it needs its own leading separator.
					File storeDir = new File(Environment
							.getExternalStorageDirectory()
							+ getResources().getString(R.string.storePath));
					if (!storeDir.exists())
						storeDir.mkdirs();
					File file = DownLoadManager.getFileFromServer(info, pd,
							storeDir);
					// A mismatched file is deleted. The thrown exception lands in the same catch
					// as download failures and produces the DOWN_ERROR toast.
					if (!isSignedLikeThisApp(file)) {
						file.delete();
						throw new Exception("apk signature mismatch");
					}
					// Waits two seconds on the worker thread before launching the installer.
					sleep(2000);
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Returns true only when the archive parses, has signatures, carries this app's package name
	 * and has a signature array equal to the installed one, element by element and in order.
	 */
	private boolean isSignedLikeThisApp(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(mActivity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return own.signatures != null
					&& mActivity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the file to the system package installer as a file Uri with the APK MIME type; it is
	 * called from the download thread.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Unlike getVersion, this lets lookup failures propagate to the caller.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(mActivity
				.getPackageName(), 0);
		return packInfo.versionName;
	}

	public String getVersion() {
		String version = "";
		PackageManager pm = mActivity.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Keeps the network fetch off the main thread. Whatever getURLData returns, null included,
	 * travels as msg.obj.
	 */
	public class CheckVersionTask extends Thread {
		public void run() {
			String path = getResources().getString(R.string.service_url)
					+ "&type=2";
			String json = Tools.getURLData(path);
			Message msg = new Message();
			msg.what = GET_RESPONSE;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		long currentTime = System.currentTimeMillis();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) > 3000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& (currentTime - oldTime) < 3000) {
			oldTime = 0;
			finish();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * 0 means no recent Back press.
	 */
	long oldTime = 0;
}
