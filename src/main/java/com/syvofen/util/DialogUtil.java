/*
 * Fills a caller-created AlertDialog with the dialog_style layout, sets the title and message, and
 * wires the two buttons. Confirm runs the caller's listener, and cancel closes the dialog.
 */
package com.syvofen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syvofen.activity.R;

/**
 * 确认对话框 (布局 dialog_style)
 */
public class DialogUtil {

	/**
	 * 显示确认框：确定执行 onConfirm (由它自己关闭对话框)，取消关闭对话框
	 */
	public static void showAlert(Activity activity, String title, String message,
			View.OnClickListener onConfirm, final AlertDialog dlg) {
		// The dialog is shown before its window content is replaced. An AlertDialog builds its own
		// layout on show, which would override content set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog_style.xml文件中定义view内容
		window.setContentView(R.layout.dialog_style);
		TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
		TextView information = (TextView) window.findViewById(R.id.information);
		icon_title.setText(title);
		information.setText(message);
		Button ok = (Button) window.findViewById(R.id.save);
		ok.setOnClickListener(onConfirm);
		// 关闭对话框
		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
}
