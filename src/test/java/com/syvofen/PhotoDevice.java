/*
 * Stands in for the device's camera, gallery, crop screen and media store in Robolectric tests of
 * screens that pick a photo. shoot clicks the trigger and presses PhotoSelectActivity's camera or
 * album button, then passes that screen's result code back to the caller. It then answers whatever
 * the caller starts next with a generated JPEG, written to CApplication.photographpath for the
 * camera or to a DCIM file registered in Media for the album. It returns the caller's next
 * request, which is the crop request. crop answers that request, and isCrop matches a displayed
 * bitmap against the width that produced it.
 */
package com.syvofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.syvofen.activity.PhotoSelectActivity;
import com.syvofen.activity.R;
import com.syvofen.util.CApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 设备的相机、相册、裁剪和媒体库，由测试扮演：pick 点开 PhotoSelectActivity，选"拍照"或"相册"，
 * 相机把照片写到应用给的文件 (CApplication.photographpath)，相册交回媒体库里的一张图，
 * 裁剪交回 320x320 的 "data"。照片是 Bitmap.compress 出的 width x 120 的真 JPEG (宽度可用来认图)，
 * 颜色的红色分量是 width % 256，裁剪后的图也可用它来认。
 */
public class PhotoDevice {

	/**
	 * 媒体库 (authority "media")：scan_file 登记文件，按 content://media/external/images/media/n 查 _data、读文件；
	 * .../images/picker/n 这样的地址只查得到 _id，没有文件路径
	 */
	public static class Media extends ContentProvider {
		/**
		 * Registered paths. A URI's last segment is an index into this list, so this class only
		 * appends to it and never reorders or removes entries.
		 */
		static final List<String> files = new ArrayList<String>();

		/**
		 * Appends the path and returns a URI that ends in its index. For example, the third call
		 * yields .../media/2 when withPath is true and .../picker/2 otherwise, and both resolve to
		 * the same file through path().
		 */
		static Uri add(String path, boolean withPath) {
			files.add(path);
			return Uri.parse("content://media/external/images/" + (withPath ? "media/" : "picker/") + (files.size() - 1));
		}

		/**
		 * Inverse of add. A segment that is not a number throws NumberFormatException, and an
		 * index past the end of the list throws IndexOutOfBoundsException.
		 */
		private static String path(Uri uri) {
			return files.get(Integer.parseInt(uri.getLastPathSegment()));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every method name is handled as a file scan: arg is the path to register, and it comes
		 * back as a media URI under Intent.EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(arg, true));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Picker URIs put the stored path under an _id column instead of _data, so code that
			// looks up the _data column finds no such column and gets no file path.
			String column = uri.getPathSegments().contains("picker") ? "_id" : MediaStore.Images.Media.DATA;
			MatrixCursor c = new MatrixCursor(new String[] { column });
			// Returns exactly one row, whatever the projection, selection or order.
			c.addRow(new Object[] { path(uri) });
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The mode argument is ignored, so a caller asking to write still gets a read-only
			// descriptor.
			return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Full selection in one call: shoot with a media URI, then crop with the same width so that
	 * isCrop can recognise the result later.
	 */
	public static void pick(Activity activity, View trigger, boolean camera, int width) throws Exception {
		crop(activity, shoot(activity, trigger, camera, true, width), width);
	}

	/** pick 到裁剪界面打开为止，返回裁剪请求；withPath 为 false 时相册交回的地址查不到文件路径 */
	public static Intent shoot(Activity activity, View trigger, boolean camera, boolean withPath, int width)
			throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each call registers a new Media instance, but files is static, so URIs handed out by
		// earlier calls still resolve.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ShadowActivity sa = shadowOf(activity);
		trigger.performClick();
		// The trigger's first started activity is the selection screen. After its button is
		// pressed, its result code is relayed back with no data.
		Intent select = sa.getNextStartedActivity();
		PhotoSelectActivity ps = Robolectric.buildActivity(PhotoSelectActivity.class, select).setup().get();
		ps.findViewById(camera ? R.id.camera : R.id.album).performClick();
		sa.receiveResult(select, shadowOf(ps).getResultCode(), null);
		// In response, the caller is expected to start the camera or gallery intent, which is
		// collected here.
		Intent device = sa.getNextStartedActivity();
		if (camera) {
			// The camera case returns no data, so the caller has to read the file at the path it
			// supplied itself.
			writeJpeg(photo(width), new File(CApplication.photographpath));
			sa.receiveResult(device, Activity.RESULT_OK, null);
		} else {
			// nanoTime keeps each gallery file distinct, so repeated picks within one test do not
			// overwrite one another.
			File f = new File(Environment.getExternalStorageDirectory(), "DCIM/p" + System.nanoTime() + ".jpg");
			writeJpeg(photo(width), f);
			sa.receiveResult(device, Activity.RESULT_OK, new Intent().setData(Media.add(f.getPath(), withPath)));
		}
		// The crop request the caller starts after the device result. This is null if the caller
		// started nothing.
		return sa.getNextStartedActivity();
	}

	/** 裁剪界面交回 (activity 可以是重建后的新实例) */
	public static void crop(Activity activity, Intent crop, int width) {
		// A 320x320 scale of a fresh photo of the same width, so its red channel is still width %
		// 256; width 200 gives red 200.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createScaledBitmap(photo(width), 320, 320, true)));
	}

	/** b 是 pick 了 width 宽的照片后裁剪出来的 (方) 图，显示时也许缩小过 */
	public static boolean isCrop(Bitmap b, int width) {
		// Samples the centre pixel. JPEG compression and display scaling can shift the colour, so
		// a difference under 12 is accepted: width 280 expects red 24, a centre red of 30 passes
		// and 40 fails.
		int red = Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
		return b.getWidth() == b.getHeight() && Math.abs(red - width % 256) < 12;
	}

	private static Bitmap photo(int width) {
		// The height is fixed at 120. Only width % 256 tells photos apart, so widths 160 and 416
		// cannot be distinguished.
		Bitmap photo = Bitmap.createBitmap(width, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(width % 256, 0x66, 0xcc));
		return photo;
	}

	private static void writeJpeg(Bitmap b, File f) throws Exception {
		// Creates the parent directories first, because FileOutputStream fails when the parent is
		// missing.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
