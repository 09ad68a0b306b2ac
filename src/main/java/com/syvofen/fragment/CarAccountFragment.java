/*
 * Drives the vehicle owner's "me" screen, where each row opens another activity, logs out, shares
 * the app or checks for an update. The user id is read once from the "LoginActivity" preferences,
 * and the account, route and password rows open only when it is non-empty. The update check is
 * staged: CheckVersionTask fetches version data on a worker thread and posts it to handler, which
 * parses it into info and calls compareversion. A higher server Status opens the update dialog,
 * and accepting it makes downLoadApk download the package on another thread, check its signature
 * and launch the installer.
 */
package com.syvofen.fragment;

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
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syvofen.activity.ChangePassActivity;
import com.syvofen.activity.CredentActivity;
import com.syvofen.activity.LoginActivity;
import com.syvofen.activity.MyAccountActivity;
import com.syvofen.activity.NewFeedBackActivity;
import com.syvofen.activity.NewMyActivity;
import com.syvofen.activity.NoticeActivity;
import com.syvofen.activity.R;
import com.syvofen.model.UpdataInfo;
import com.syvofen.util.DialogUtil;
import com.syvofen.util.DownLoadManager;
import com.syvofen.util.Tools;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 车主端“我”
 */
public class CarAccountFragment extends Fragment implements View.OnClickListener {
	RelativeLayout my_account, my_route, my_passRel, noticeRel, feedbookLl,
			updateRel, credentialsRel,shareRel;
	TextView version;
	private Button cancel;
	private Activity mActivity;
	String userid;
	private ProgressDialog dialog = null;
	/**
	 * Filled by handler from the server reply, then read by compareversion, showUpdataDialog and
	 * the download thread.
	 */
	private UpdataInfo info = new UpdataInfo();
	/**
	 * Message what codes sent to handler; each one selects a branch there.
	 */
	static final int GET_UNDATAINFO_ERROR = -1;
	static final int DOWN_ERROR = -2;
	static final int UPDATA_CLIENT = 1;
	static final int GET_RESPONSE = 2;
	/**
	 * Created once in onCreate and handed to DialogUtil.showAlert for the logout prompt; the
	 * logout listener cancels this same instance.
	 */
	private AlertDialog dlg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		dlg = new AlertDialog.Builder(mActivity).create();
		SharedPreferences userid_share = mActivity.getSharedPreferences(
				"LoginActivity", mActivity.MODE_PRIVATE);
		// An empty id marks a logged-out user; it is read only here, so a later login is not seen
		// until the fragment is created again.
		userid = userid_share.getString("Id", "");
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
		credentialsRel = (RelativeLayout) view
				.findViewById(R.id.credentialsRel);
		shareRel = (RelativeLayout)view.findViewById(R.id.shareRel);
		cancel = (Button) view.findViewById(R.id.cancel);
		my_account.setOnClickListener(this);
		my_route.setOnClickListener(this);
		my_passRel.setOnClickListener(this);
		noticeRel.setOnClickListener(this);
		feedbookLl.setOnClickListener(this);
		updateRel.setOnClickListener(this);
		credentialsRel.setOnClickListener(this);
		shareRel.setOnClickListener(this);
		cancel.setOnClickListener(this);
		version.setText(getVersion());
		return view;
	}

	private void LoginMain() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			DialogUtil.showAlert(mActivity, "注销！！", "您确定退出当前用户吗？",
					listener, dlg);
			break;
		case R.id.my_account:
			// The same gate guards the route and password rows: a null or empty id shows a toast
			// instead of opening the screen.
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_account = new Intent(mActivity,
						MyAccountActivity.class);
				startActivity(intent_account);
			}
			break;

		case R.id.my_route:
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(mActivity, NewMyActivity.class));
			}
			break;

		case R.id.my_passRel:
			if (userid == null || userid.equals("")) {
				Toast.makeText(mActivity, "请登录后操作...", Toast.LENGTH_SHORT).show();
			} else {
				Intent pass_intent = new Intent(mActivity,
						ChangePassActivity.class);
				startActivity(pass_intent);
			}
			break;
		case R.id.noticeRel:
			// 通知中心
			Intent notice_intent = new Intent(mActivity, NoticeActivity.class);
			startActivity(notice_intent);

			break;
		case R.id.feedbookLl:
			// 意见反馈
			Intent feedListIntent = new Intent(mActivity,
					NewFeedBackActivity.class);
			startActivity(feedListIntent);
			break;
		case R.id.updateRel:
			// 软件升级
			dialog = Tools.getDialog(mActivity);
			CheckVersionTask cTask = new CheckVersionTask();
			cTask.start();
			break;
		case R.id.credentialsRel:
			// 证件管理
			Intent carCredentIntent = new Intent(mActivity, CredentActivity.class);
			startActivity(carCredentIntent);
			break;
			case R.id.shareRel:
				showShare();
				break;
		default:
			break;
		}

	}

	/**
	 * Initialises ShareSDK on each call, then builds the one-click share panel with notification
	 * icon, text, link, title and image and shows it over the host activity.
	 */
	private void showShare() {
		ShareSDK.initSDK(mActivity);
		OnekeyShare oks = new OnekeyShare();

		// 通知栏通知
		oks.setNotification(R.drawable.carowner_logo_n,
				getString(R.string.app_name));
		// 分享文本
		oks.setText("要想接活快，挣钱多就用他，伙伴们都在用，关键是免费哦！");
		// 分享链接
		oks.setUrl("http://appservice.example/DownLoadCarOwnerApp.aspx");
		// 分享标题
		oks.setTitle("快运通，接单神器！");
		oks.setImageUrl("http://appservice.example/apkversion/CarOwner.png");
		// 启动分享GUI
		oks.show(mActivity);
	}

	// 确认注销
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SharedPreferences share = mActivity.getSharedPreferences(
					"LoginActivity", mActivity.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			// clear removes every key in this preferences file, not only Id, and commit writes
			// synchronously before the login screen starts.
			editor.clear();
			editor.commit();
			Toast.makeText(mActivity, "注销成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivity(intent);
			// Finishing the host activity takes it off the back stack, so pressing back on the
			// login screen does not return here.
			mActivity.finish();
			dlg.cancel();
		}
	};

	// ---------------------------------------------------------------升级-----------------开始
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first closes the checking dialog opened by the update row.
			if (dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case UPDATA_CLIENT:
				// 显示提示升级的对话框
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				// 服务器错误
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
				String jsondata = (String) msg.obj;
				try {
					// Drops the first and last characters, so a one-element array "[{...}]"
					// becomes the object "{...}"; a reply starting with neither bracket counts as
					// no update.
					if (jsondata.startsWith("{") || jsondata.startsWith("[")) {
						jsondata = jsondata.substring(1,
								jsondata.length() - 1);
						JSONObject dataJson = new JSONObject(jsondata);
						// Status carries the newest version code for compareversion; missing keys
						// yield 0 or empty strings through the opt getters.
						int Staus = dataJson.optInt("Status");
						info.setDescription(dataJson.optString("Description"));
						info.setVersionName(dataJson.optString("Version"));
						info.setStaus(Staus);
						info.setUrl(dataJson.optString("Apkurl"));
						info.setApkname("CarOwner");
						compareversion();
					} else {
						Toast.makeText(mActivity, "暂无更新...",
								Toast.LENGTH_SHORT).show();
						LoginMain();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
	};

	// 检测版本
	protected void compareversion() {
		getVersion();
		int version = getVersionCode();
		// Example: installed versionCode 5 and Status 6 posts UPDATA_CLIENT, which handler turns
		// into the update dialog; Status 5 or lower shows the up-to-date toast.
		if (version < info.getStaus()) {
			Message msg = new Message();
			msg.what = UPDATA_CLIENT;
			handler.sendMessage(msg);
		} else {
			Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
			LoginMain();
		}

	}

	protected void showUpdataDialog() {

		try {
			AlertDialog.Builder builer = new AlertDialog.Builder(mActivity);
			// The title shows the installed versionName, then the server's Version; if
			// getVersionName throws, the catch below only prints and no dialog appears.
			builer.setTitle("旧版本为"
					+ getVersionName() + "新版本为"
					+ info.getVersionName());
			builer.setMessage(info.getDescription());
			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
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

	// 处理确定按钮的方法
	public void responseUpdateButton() {
		// 下载安装apk
		downLoadApk();
	}

	protected void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(mActivity);
		// A horizontal bar style is used; the dialog is passed to DownLoadManager together with
		// info and the target folder.
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// The storePath resource is concatenated onto the external storage path with
					// no separator added.
					String url = getResources().getString(R.string.storePath);
					File file = new File(Environment
							.getExternalStorageDirectory() + url);
					if (!file.exists()) {
						file.mkdirs();
					}
					File apk = DownLoadManager.getFileFromServer(info, pd, file);
					sleep(2000);
					// A package that fails the check is not installed, and the UI gets DOWN_ERROR,
					// the same code a download exception sends.
					if (!hasSameSignature(apk)) {
						pd.dismiss();
						Message msg = new Message();
						msg.what = DOWN_ERROR;
						handler.sendMessage(msg);
						return;
					}
					installApk(apk);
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
	 * True only when the downloaded archive declares this app's package name and its signature
	 * array equals the installed app's, compared element by element in order. An unparseable
	 * archive or missing signatures give false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = mActivity.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| installed.signatures == null) {
				return false;
			}
			return mActivity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
		// the flag lets it start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	private String getVersionName() throws Exception {
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		return packInfo.versionName;
	}

	public String getVersion() {
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(mActivity.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public int getVersionCode() {
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(
					mActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionCode;

	}

	/**
	 * Fetches the service_url resource with "&type=2" appended, off the UI thread, and posts the
	 * returned string to handler as GET_RESPONSE.
	 */
	public class CheckVersionTask extends Thread {
		public void run() {
			// 获取服务器版本信息
			String url = getResources().getString(R.string.service_url)+"&type=2";
			String result = Tools.getURLData(url);
			Message msg = new Message();
			msg.what = GET_RESPONSE;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
	// ---------------------------------------------------------------升级-----------------结束

}
