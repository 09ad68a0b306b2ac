/*
 * One helper that shows msg as a short toast; the message comes before the context in its
 * parameters.
 */
package com.syvofen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

	// 短时间提示
	public static void ToastShowS(String msg, Context ctx) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
