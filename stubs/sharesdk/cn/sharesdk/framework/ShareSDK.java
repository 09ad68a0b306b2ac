// Stand-in for the ShareSDK vendor SDK (cn.sharesdk.framework), which no package registry serves.
// Only the member the app calls is here.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * ShareSDK 替身：分享交给系统自带的分享选择器，无需初始化。
 */
public class ShareSDK {

	/** 原 SDK 在此读取配置并初始化；替身无事可做，也不保存任何东西。 */
	public static void initSDK(Context context) {
	}
}
