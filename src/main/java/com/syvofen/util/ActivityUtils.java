/*
 * One static helper that asks for a window without a title bar for the given activity.
 */
package com.syvofen.util;

import android.app.Activity;
import android.view.Window;

/**
 * Activity 工具
 */
public class ActivityUtils {

	// 去掉标题栏，须在 setContentView 之前调用
	public static void requestNotTitleBar(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
