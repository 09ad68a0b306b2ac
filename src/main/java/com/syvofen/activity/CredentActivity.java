/*
 * Lets a logged-in user view and upload four certificate pictures, held in the license, orgcode,
 * tax and road slots. On start, a background thread fetches the user's stored picture URLs and the
 * pictures are shown. Tapping a slot icon records the slot in state and opens PhotoSelectActivity,
 * whose answer starts the camera or gallery, then a 1:1 crop whose file path is kept for that
 * slot. Submit reads all four files to strings and posts them from a background thread. Each
 * thread hands its reply to handler by message code (101 for fetched pictures, 102 for the upload
 * result), and only the handler touches views and the progress dialog.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.util.CApplication;
import com.syvofen.util.FiletoStringAndStringtoFile;
import com.syvofen.util.ImageUtil;
import com.syvofen.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户证件信息
 *
 */
public class CredentActivity extends Activity implements View.OnClickListener {

	/**
	 * Icons are the tap targets that start a pick for a slot; the matching *_img views show the
	 * fetched or cropped picture.
	 */
	private ImageView license_icon, orgcode_icon, tax_icon, road_icon;
	private ImageView license_img, orgcode_img, tax_img, road_img;
	private Button back_btn, submit;
	/**
	 * Created by Tools.getDialog just before each network call and dismissed by handler when the
	 * reply arrives.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Read from the login preferences and appended to imgurl and url, both of which end with a
	 * user id parameter.
	 */
	private String userid;
	private String ggang_url;
	/**
	 * Request code for PhotoSelectActivity; its answer is read from resultCode, not from this
	 * code, at the end of onActivityResult.
	 */
	private int REQUEST_CODE = 99;
	/**
	 * Slot the current pick is for: 1 license, 2 orgcode, 3 tax, 4 road. Saved in
	 * onSaveInstanceState so it survives the activity being recreated while the camera or gallery
	 * is in front.
	 */
	private int state;
	/**
	 * Request codes chain: gallery (6) or camera (7) each start the crop (8), and only the crop
	 * result fills a slot.
	 */
	private static final int IMAGE_REQUEST_CODE = 6;
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;
	/**
	 * Directory for both the camera output and the cropped copies.
	 */
	private final String avatorpath = Environment
			.getExternalStorageDirectory()
			+ "/carowner/avator/";
	/**
	 * Target file of the crop in progress; mirrored into CApplication so it can be recovered if
	 * this field was lost.
	 */
	private String sheariamgepath = "";
	private String photographpath = "";
	/**
	 * Every other certification field is sent empty; userid is appended after the trailing
	 * userId=.
	 */
	private String url = "driversinformationservice.aspx?cmd=AddUpdateUserCertification&legalRepresentative=&businessLicenseNo=&taxRegistrationNo=&accountName=&accountAccount=&registered=&zipCode=&companyProfile=&remark=&userId=";
	private String testurl = "driversinformationservice.aspx?cmd=testuploadpic";
	private String imgurl = "driversinformationservice.aspx?cmd=GetUserCertification&userid=";
	/**
	 * An empty string means the slot has no picture yet; a slot path is set only in
	 * getImageToView.
	 */
	private String license_path = "", orgcode_path = "", tax_path = "",
			road_path = "";

	/**
	 * Built on the main thread, so handleMessage runs on the UI thread even though the replies
	 * come from worker threads. msg.obj is the raw reply string.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			if (json != null) {
				if (msg.what == 100) {
					// Only a reply that starts with a brace and is longer than five characters is
					// parsed; any other text is shown as a toast.
					if (json.startsWith("{") && json.length() > 5) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(json);

							String jsResult = jsonObject.getString("result");
							int isSuccess = jsonObject.getInt("code");
							// A code of 1 shows the server's result text and closes the screen;
							// any other code shows the text and stays.
							if (isSuccess == 1) {
								Toast.makeText(getBaseContext(), jsResult,
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(getBaseContext(), jsResult,
										Toast.LENGTH_SHORT).show();
							}
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} else {
						Toast.makeText(CredentActivity.this, json,
								Toast.LENGTH_SHORT).show();
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				// 图片
				else if (msg.what == 101) {
					try {
						if (json.startsWith("{") && json.length() > 5) {
							final JSONObject jsonObject;
							jsonObject = new JSONObject(json);
							String BusinessLicenseAddress = jsonObject
									.getString("BusinessLicenseAddress");
							String TaxRegistrationAddress = jsonObject
									.getString("TaxRegistrationAddress");
							String OrganizationCodeCertificateAddress = jsonObject
									.getString("OrganizationCodeCertificateAddress");
							String OperateAddress = jsonObject
									.getString("OperateAddress");
							// The LayoutParams object taken from license_img is resized to 320x320
							// and given to all four views, matching the crop output size.
							ViewGroup.LayoutParams params = license_img
									.getLayoutParams();
							params.height = 320;
							params.width = 320;
							license_img.setLayoutParams(params);
							orgcode_img.setLayoutParams(params);
							tax_img.setLayoutParams(params);
							road_img.setLayoutParams(params);
							// An empty address leaves that view unchanged; only the license
							// picture also shows a loading toast.
							if (!BusinessLicenseAddress.equals("")) {
								Toast.makeText(CredentActivity.this, "正在加载图片!!!",
										Toast.LENGTH_SHORT).show();
								ImageLoader
										.getInstance()
										.displayImage(BusinessLicenseAddress,
												license_img);
							}
							if (!TaxRegistrationAddress.equals("")) {
								ImageLoader.getInstance().displayImage(
										TaxRegistrationAddress, tax_img);
							}
							if (!OrganizationCodeCertificateAddress.equals("")) {
								ImageLoader.getInstance().displayImage(
										OrganizationCodeCertificateAddress,
										orgcode_img);
							}
							if (!OperateAddress.equals("")) {
								ImageLoader.getInstance().displayImage(
										OperateAddress, road_img);
							}
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (msg.what == 102) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// Success is an exact match on this literal; any other non-null reply shows
					// the failure alert and keeps the screen open.
					if (json.equals("SUCCSESS")) {
						// 显示提示
						showAlert("上传成功,请耐心等待审核...");
						finish();
					} else {
						showAlert("上传失败...");
					}
				}
			} else {
				// A null reply, for any message code, shows an error toast.
				Toast.makeText(CredentActivity.this, "不好，服务器崩了!!!",
						Toast.LENGTH_SHORT).show();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credent);
		// Restores the slot being picked when the activity is rebuilt mid-pick.
		if (savedInstanceState != null) {
			state = savedInstanceState.getInt("state");
		}
		findview();
		ggang_url = getResources().getString(R.string.ggang_uri);
		SharedPreferences preferences = getSharedPreferences("LoginActivity",
				Activity.MODE_PRIVATE);
		// Falls back to an empty id when none is stored, so requests then end with an empty user
		// id.
		userid = preferences.getString("Id", "");
		// Without a network the dialog is never created and nothing is fetched.
		if (Tools.getNetWork(this)) {
			dialog = Tools.getDialog(this);
			getImage();
		} else {
			Toast.makeText(this, "网络连接错误!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("state", state);
	}

	private void findview() {
		license_icon = (ImageView) findViewById(R.id.license_icon);
		orgcode_icon = (ImageView) findViewById(R.id.orgcode_icon);
		tax_icon = (ImageView) findViewById(R.id.tax_icon);
		road_icon = (ImageView) findViewById(R.id.road_icon);
		license_img = (ImageView) findViewById(R.id.license_img);
		orgcode_img = (ImageView) findViewById(R.id.orgcode_img);
		tax_img = (ImageView) findViewById(R.id.tax_img);
		road_img = (ImageView) findViewById(R.id.road_img);
		back_btn = (Button) findViewById(R.id.back_btn);
		submit = (Button) findViewById(R.id.submit);
		license_icon.setOnClickListener(this);
		orgcode_icon.setOnClickListener(this);
		tax_icon.setOnClickListener(this);
		road_icon.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent photointent;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.submit:
			// Submit needs all four slots filled; isLegal names the first missing one.
			if (license_path.equals("") && orgcode_path.equals("")
					&& tax_path.equals("") && road_path.equals("")) {
				Toast.makeText(this, "请选择您要上传的图片", Toast.LENGTH_SHORT).show();
			} else if (isLegal(license_path, orgcode_path, tax_path, road_path)) {
				// Any failure while reading a file is caught below, so submit then does nothing
				// visible.
				try {
					String filelicstr = "", fileorgstr = "", filetaxstr = "", fileroadstr = "";
					if (!license_path.equals("")) {
						filelicstr = FiletoStringAndStringtoFile
								.readStream(license_path);
					}
					if (!orgcode_path.equals("")) {
						fileorgstr = FiletoStringAndStringtoFile
								.readStream(orgcode_path);
					}
					if (!tax_path.equals("")) {
						filetaxstr = FiletoStringAndStringtoFile
								.readStream(tax_path);
					}
					if (!road_path.equals("")) {
						fileroadstr = FiletoStringAndStringtoFile
								.readStream(road_path);
					}
					if (Tools.getNetWork(CredentActivity.this)) {
						dialog = Tools.getDialog(CredentActivity.this);
						// Argument order is license, tax, orgcode, road, matching getURLData's
						// business, tax, organ, operate parameters.
						getURLData(ggang_url + url + userid, filelicstr,
								filetaxstr, fileorgstr, fileroadstr);
					} else {
						Toast.makeText(this, "网络连接错误!", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.license_icon:
			// Each icon case differs only in the slot number stored before opening the picker.
			state = 1;
			photointent = new Intent(this, PhotoSelectActivity.class);
			this.startActivityForResult(photointent, REQUEST_CODE);
			break;
		case R.id.orgcode_icon:
			state = 2;
			photointent = new Intent(this, PhotoSelectActivity.class);
			this.startActivityForResult(photointent, REQUEST_CODE);
			break;
		case R.id.tax_icon:
			state = 3;
			photointent = new Intent(this, PhotoSelectActivity.class);
			this.startActivityForResult(photointent, REQUEST_CODE);
			break;
		case R.id.road_icon:
			state = 4;
			photointent = new Intent(this, PhotoSelectActivity.class);
			this.startActivityForResult(photointent, REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	private void getImage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches the stored certification as a JSON string and posts it as message 101.
				String jsonStr = Tools.readParse(ggang_url + imgurl + userid);
				handler
						.sendMessage(handler.obtainMessage(101, jsonStr));
			}
		}).start();
	}

	private void getURLData(final String strurl, final String business,
			final String tax, final String organ, final String operate) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the URL and the four file strings, then posts the reply as message 102.
				String jsonStr = Tools.getStringValue(strurl, business, tax,
						organ, operate);
				handler.sendMessage(handler.obtainMessage(102,
						jsonStr));
			}
		}).start();
	}

	/**
	 * The parameters shadow the ImageView fields of the same names and hold slot paths. Checks run
	 * in slot order, so only the first missing slot is reported; the result is true only when all
	 * four are non-empty.
	 */
	private boolean isLegal(String license_icon, String orgcode_icon,
			String tax_icon, String road_icon) {
		boolean valid = false;
		if (license_icon.equals("")) {
			Toast.makeText(getBaseContext(), "请上传您的营业执照", Toast.LENGTH_SHORT)
					.show();
		} else if (orgcode_icon.equals("")) {
			Toast.makeText(getBaseContext(), "请上传您的组织机构代码",
					Toast.LENGTH_SHORT).show();
		} else if (tax_icon.equals("")) {
			Toast.makeText(getBaseContext(), "请上传您的税务登记证",
					Toast.LENGTH_SHORT).show();
		} else if (road_icon.equals("")) {
			Toast.makeText(getBaseContext(), "请上传您的道路运输许可证",
					Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Plain alert with a single button whose listener does nothing beyond the default dismissal.
	 */
	private static void showDialog(String mess, Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(mess)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	// 显示上传结果提示
	private void showAlert(String msg) {
		// The layout is set on the dialog's window after show(), replacing the default alert body
		// with dialog_style; both of its buttons simply cancel the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_style);
		TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
		TextView information = (TextView) window.findViewById(R.id.information);
		icon_title.setText("上传图片！！");
		information.setText(msg);
		Button ok = (Button) window.findViewById(R.id.save);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/* 从相册中取图片 */
	private void getPhotoFromAlum() {
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		// GET_CONTENT limited to images; the chosen item's Uri comes back under
		// IMAGE_REQUEST_CODE.
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	/* 从照相机获取 */
	private void getPhotoByCamere() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(avatorpath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			// File name is "qmimage" plus the current time in milliseconds, e.g. a time of 12345
			// gives avatorpath + "qmimage12345.jpg".
			photographpath = avatorpath + "qmimage"
					+ (new Date()).getTime() + ".jpg";
			// Copied to CApplication so the camera result can still find the file if this field
			// was reset.
			CApplication.photographpath = photographpath;
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(photographpath)));
		}
		// When storage is not mounted, no output file is requested from the camera.
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	public void startPhotoZoom(Uri uri) {

		// Asks the system crop activity for a 1:1 crop scaled to 320x320.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 裁剪框的比例,1:1
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出图片大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// Returns the cropped bitmap in the result extras under "data", which getImageToView
		// reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {

		Bundle extras = data.getExtras();
		ViewGroup.LayoutParams params = license_img
				.getLayoutParams();
		params.height = 320;
		params.width = 320;
		license_img.setLayoutParams(params);
		orgcode_img.setLayoutParams(params);
		tax_img.setLayoutParams(params);
		road_img.setLayoutParams(params);
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			Drawable drawable = new BitmapDrawable(photo);
			// Falls back to the path mirrored in CApplication when this field is empty.
			if ("".equals(sheariamgepath)) {
				sheariamgepath = CApplication.sheariamgepath;
			}
			// The slot's file holds the cropped picture, which submit uploads.
			ImageUtil.saveimage(photo, sheariamgepath, avatorpath);
			// The slot comes from state; any value other than 1 to 4 displays and records nothing.
			if (state == 1) {
				license_img.setImageDrawable(drawable);
				license_path = sheariamgepath;
			} else if (state == 2) {
				orgcode_img.setImageDrawable(drawable);
				orgcode_path = sheariamgepath;
			} else if (state == 3) {
				tax_img.setImageDrawable(drawable);
				tax_path = sheariamgepath;
			} else if (state == 4) {
				road_img.setImageDrawable(drawable);
				road_path = sheariamgepath;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result skips only the switch; the PhotoSelectActivity result checks below
		// still run.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			Uri originalUri;
			// This local string shadows the int slot field for the rest of the method and holds
			// the external storage state.
			String state = android.os.Environment.getExternalStorageState();
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				try {
					if (data != null && !"".equals(data)) {
						originalUri = data.getData();
						// The crop is launched before sheariamgepath is set, but its result is
						// delivered later, so the path is ready by then.
						startPhotoZoom(originalUri);
						sheariamgepath = avatorpath + "qmimage"
								+ (new Date()).getTime() + ".jpg";
						CApplication.sheariamgepath = sheariamgepath;
						MediaStore.Images.Media.getBitmap(resolver,
								originalUri);
						String[] proj = { MediaStore.Images.Media.DATA };
						// Resolves the gallery Uri to a file path through the media DATA column,
						// which ImageUtil.getimage uses as the source and sheariamgepath as the
						// target.
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						ImageUtil.getimage(path, sheariamgepath, avatorpath);
					} else {
						// Returning here also skips the PhotoSelectActivity result checks.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case CAMERA_REQUEST_CODE:
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File fileDir = new File(avatorpath);
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					// Recovers the camera output path from CApplication if this field was reset.
					if ("".equals(photographpath)) {
						photographpath = CApplication.photographpath;
					}
					startPhotoZoom(Uri.fromFile(new File(photographpath)));
					sheariamgepath = avatorpath + "qmimage"
							+ (new Date()).getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					ImageUtil.getimage(photographpath, sheariamgepath,
							avatorpath);
				}
				break;
			// 取得裁剪后的图片
			case RESULT_REQUEST_CODE:
				if (data != null) {
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						// Only with mounted storage is the cropped bitmap shown and its file
						// recorded for the slot.
						getImageToView(data);
					}
				}
				break;
			default:
				break;
			}
		}

		// PhotoSelectActivity reports the user's choice through resultCode; camera and album each
		// start the next step, and cancel does nothing.
		if (resultCode == PhotoSelectActivity.CAMERA_CODE) {
			// 拍照
			getPhotoByCamere();
		} else if (resultCode == PhotoSelectActivity.ALBUM_CODE) {
			// 相册
			getPhotoFromAlum();
		} else if (resultCode == PhotoSelectActivity.CANCEL_CODE) {
			// 取消

		}

	}
}
