/*
 * Shows the account menu, where three entries open their screens only when a user Id is stored,
 * and drives an in-app update. Clicking the update entry shows a progress dialog and starts
 * CheckVersionTask, whose raw response reaches handler as GET_RESPONSE. handler parses it into
 * info, and compareversion posts UPDATA_CLIENT when the versions differ. The confirm button of the
 * resulting dialog starts downLoadApk, which saves the package, rejects it unless its package name
 * and signatures match the installed app, then opens the installer. Download failures come back to
 * handler as DOWN_ERROR.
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
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.UpdataInfo;
import com.syvofen.util.DownLoadManager;
import com.syvofen.util.Tools;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public class FragmentAccount extends Fragment implements View.OnClickListener {

	private Activity mActivity;
	RelativeLayout my_account;
	RelativeLayout my_route;
	TextView version;
	RelativeLayout my_passRel;
	RelativeLayout noticeRel;
	RelativeLayout updateRel;
	// 对话框
	private ProgressDialog dialog = null;
	/**
	 * Filled on the main thread from the server response and later read by the download thread.
	 */
	private UpdataInfo info = new UpdataInfo();
	/**
	 * Message codes passed between the worker threads and handler through msg.what.
	 */
	static final int GET_UNDATAINFO_ERROR = -1;// 获取更新失败
	static final int DOWN_ERROR = -2; // 下载新版本失败
	static final int UPDATA_CLIENT = 1;// 提示更新界面
	static final int GET_RESPONSE = 2; // 服务器响应
	RelativeLayout feedbookLl;
	String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this.getActivity();
		SharedPreferences settings = mActivity.getSharedPreferences(
				"LoginActivity", Activity.MODE_PRIVATE);
		// Read only once at creation, so logging in while this fragment exists does not unlock the
		// guarded entries until it is recreated.
		userid = settings.getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.account, container, false);
		my_account = (RelativeLayout) view.findViewById(R.id.my_account);
		my_route = (RelativeLayout) view.findViewById(R.id.my_route);
		version = (TextView) view.findViewById(R.id.version);
		my_passRel = (RelativeLayout) view.findViewById(R.id.my_passRel);
		noticeRel = (RelativeLayout) view.findViewById(R.id.noticeRel);
		feedbookLl = (RelativeLayout) view.findViewById(R.id.feedbookLl);
		updateRel = (RelativeLayout) view.findViewById(R.id.updateRel);
		my_account.setOnClickListener(this);
		my_route.setOnClickListener(this);
		my_passRel.setOnClickListener(this);
		noticeRel.setOnClickListener(this);
		feedbookLl.setOnClickListener(this);
		updateRel.setOnClickListener(this);
		version.setText(getVersion());
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_account:
			// Treats both a missing and an empty Id as logged out; the same check guards the two
			// cases below.
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT)
						.show();
			} else {
				startActivity(new Intent(mActivity, MyAccountActivity.class));
			}
			break;
		case R.id.my_route:
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT)
						.show();
			} else {
				startActivity(new Intent(mActivity, CarManageActivity.class));
			}
			break;

		case R.id.my_passRel:
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT)
						.show();
			} else {
				startActivity(new Intent(mActivity, ChangePassActivity.class));
			}
			break;
		case R.id.noticeRel:
			startActivity(new Intent(mActivity, NoticeActivity.class));
			break;
		case R.id.feedbookLl:
			startActivity(new Intent(mActivity, FeedBackActivity.class));
			break;
		case R.id.updateRel: {
			// 显示对话框加载数据
			dialog = Tools.getDialog(mActivity);
			// The dialog is assigned before the thread starts, so handler finds it non-null for
			// every message from this flow.
			CheckVersionTask cTask = new CheckVersionTask();
			cTask.start();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Each message first dismisses the progress dialog if it is still showing, so later messages
	 * such as UPDATA_CLIENT, posted after the first dismiss, do no harm.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case UPDATA_CLIENT: {
				// 显示提示对话框
				showUpdataDialog();
				break;
			}
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(mActivity, "获取服务器更新信息失败",
						Toast.LENGTH_SHORT).show();
				LoginMain();
				break;
			case DOWN_ERROR:
				// 下载apk失败
				Toast.makeText(mActivity, "下载新版本失败", Toast.LENGTH_SHORT)
						.show();
				LoginMain();
				break;
			case GET_RESPONSE:
				String json = (String) msg.obj;
				try {
					// A body that starts as neither a JSON object nor an array is treated as no
					// update available.
					if (!json.startsWith("{") && !json.startsWith("[")) {
						Toast.makeText(mActivity, "暂无更新...",
								Toast.LENGTH_SHORT).show();
						LoginMain();
					} else {
						// Drops the first and last characters to unwrap a one-element array; e.g.
						// [{"Status":2,"Version":"1.1"}] becomes {"Status":2,"Version":"1.1"}.
						json = json.substring(1, json.length() - 1);
						JSONObject dataJson = new JSONObject(json);
						// Only Status 2 fills info and compares versions; any other status ends
						// with no message to the user.
						if (dataJson.optInt("Status") == 2) {
							info.setDescription(dataJson
									.optString("Description"));
							info.setVersionName(dataJson.optString("Version"));
							info.setUrl(dataJson.optString("Apkurl"));
							info.setApkname("CarOwner");
							compareversion();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		};
	};

	private void LoginMain() {
	}

	/**
	 * Compares version names by string equality, so any difference prompts the user, e.g. local
	 * "1.0" against server "1.1". The prompt is requested through handler rather than shown
	 * directly.
	 */
	protected void compareversion() {
		String currentVersion = getVersion();
		if (!currentVersion.equals(info.getVersionName())) {
			Message msg = new Message();
			msg.what = UPDATA_CLIENT;
			handler.sendMessage(msg);
		} else {
			Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
			LoginMain();
		}
	}

	/**
	 * The title combines the local and server version names; an exception from getVersionName is
	 * caught here and the dialog is not shown.
	 */
	protected void showUpdataDialog() {
		try {
			AlertDialog.Builder builer = new AlertDialog.Builder(mActivity);
			builer.setTitle("旧版本为" + getVersionName() + "新版本为"
					+ info.getVersionName());
			builer.setMessage(info.getDescription());
			// 当点确定按钮时从服务器上下载 新的apk 然后安装
			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 下载apk
					responseUpdateButton();
				}
			});
			builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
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

	/**
	 * pd is handed to DownLoadManager along with info and the target directory; the thread
	 * dismisses it only after the installer has been started.
	 */
	protected void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(mActivity);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// The target directory is external storage plus the storePath string resource,
					// created with its parents if missing.
					File storeDir = new File(Environment
							.getExternalStorageDirectory()
							+ FragmentAccount.this.getResources().getString(
									R.string.storePath));
					if (!storeDir.exists()) {
						storeDir.mkdirs();
					}
					File file = DownLoadManager.getFileFromServer(info, pd,
							storeDir);
					// A mismatching file is deleted, and the thrown exception falls into the catch
					// below, so the user sees the download-failed toast instead of an installer.
					if (!isSignedLikeThisApp(file)) {
						file.delete();
						throw new SecurityException(
								"Downloaded package does not match the installed application signature");
					}
					sleep(2000);
					installApk(file);
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Requires a readable archive whose package name equals this app's and whose signature array
	 * equals the installed one element by element and in order. A null file, an unreadable archive
	 * or an empty installed signature list all give false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null
				|| !mActivity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] expected = installed.signatures;
			Signature[] actual = archive.signatures;
			return expected != null && expected.length > 0 && actual != null
					&& Arrays.equals(expected, actual);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Called from the download thread; it hands the file URI and the package-archive MIME type to
	 * whichever activity handles ACTION_VIEW, in a new task.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 在新任务中启动
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	// 获取版本号名称
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		// Unlike getVersion, this lets lookup failures propagate to the caller, where
		// showUpdataDialog catches them.
		return packInfo.versionName;
	}

	// 获取本地的版本号

	public String getVersion() {
		// Returns "" when the package lookup fails, which would then differ from any non-empty
		// server version in compareversion.
		PackageManager pm = mActivity.getPackageManager();

		PackageInfo info;
		String versionname = "";

		try {
			info = pm.getPackageInfo(mActivity.getPackageName(), 0);

			// 版本
			versionname = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionname;
	}

	// 查询服务器版本信息
	public class CheckVersionTask extends Thread {
		/**
		 * Runs off the main thread. It builds the request from the service_url string resource
		 * plus "&type=2" and posts the raw response text, unchecked, as GET_RESPONSE.
		 */
		@Override
		public void run() {

			String path = getResources().getString(R.string.service_url)
					+ "&type=2";
			Log.i("url update", path);

			String json = Tools.getURLData(path);
			Message msg = new Message();
			msg.what = GET_RESPONSE;
			msg.obj = json;
			handler.sendMessage(msg);

		}
	}
}
