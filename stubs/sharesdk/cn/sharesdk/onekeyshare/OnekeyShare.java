// Stand-in for the ShareSDK OnekeyShare vendor SDK (cn.sharesdk.onekeyshare), which no package registry
// serves. Only the members the app calls are here; show() hands the share to Android's own chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一键分享替身：保存标题、文字、链接，show 时打开系统分享选择器。
 */
public class OnekeyShare {
	private int notificationIcon;
	private String notificationTitle;
	private String text;
	private String url;
	private String title;
	private String imageUrl;

	public OnekeyShare() {
	}

	// 通知栏图标和标题
	public void setNotification(int icon, String title) {
		this.notificationIcon = icon;
		this.notificationTitle = title;
	}

	// 分享文本
	public void setText(String text) {
		this.text = text;
	}

	// 分享链接
	public void setUrl(String url) {
		this.url = url;
	}

	// 分享标题
	public void setTitle(String title) {
		this.title = title;
	}

	// 图片地址（系统分享只发文字，保留备用）
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	// 打开系统分享选择器
	public void show(Context context) {
		String body = text == null ? "" : text;
		if (url != null && url.length() > 0) {
			body = body + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(intent, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
