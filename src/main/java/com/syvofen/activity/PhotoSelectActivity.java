/*
 * Shows a three-choice sheet, reports the choice only through the result code, then finishes. The
 * result is preset to CANCEL_CODE in onCreate, so an exit that skips onClick still reports a
 * cancel. onClick maps camera and album to their codes, and any other tapped view, including the
 * background layout, to cancel.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择头像/证件照片来源：拍照、从相册选择、取消。
 * 只把选择结果作为 resultCode 返回，相机和相册由调用方自己打开。
 */
public class PhotoSelectActivity extends Activity implements View.OnClickListener {
	// 返回码：不能与 RESULT_OK(-1)、RESULT_CANCELED(0) 和 100 相同
	public static final int CAMERA_CODE = 101;
	public static final int ALBUM_CODE = 102;
	public static final int CANCEL_CODE = 103;

	private LinearLayout layout;
	private Button camera, album, cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_dialog);
		layout = (LinearLayout) findViewById(R.id.layout);
		camera = (Button) findViewById(R.id.camera);
		album = (Button) findViewById(R.id.album);
		cancel = (Button) findViewById(R.id.cancel);
		layout.setOnClickListener(this);// 点空白处等于取消
		camera.setOnClickListener(this);
		album.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// Default result for the case where the screen closes without any click.
		setResult(CANCEL_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			setResult(CAMERA_CODE);
			break;
		case R.id.album:
			setResult(ALBUM_CODE);
			break;
		default:
			setResult(CANCEL_CODE);
			break;
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling so that back always reports CANCEL_CODE, whatever
		// result was set before.
		setResult(CANCEL_CODE);
		finish();
	}
}
