/*
 * A form for adding or editing a driver record, with an optional photo, that is sent to a remote
 * service. On create it reads the "dricerid" extra and the stored login Id. A nonzero id loads the
 * chosen DriverInfo from the "DriverList" extra into the fields and shows its image. Tapping the
 * image opens PhotoSelectActivity, whose result code picks camera or gallery; both go through the
 * system crop action, and the cropped bitmap is saved to load_path. Submit URL-encodes and
 * validates the fields, then calls Tools.getDriverValue with the file content on a background
 * thread. The shared handler receives replies as what 100 (submit) or 101 (image URL).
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.DriverInfo;
import com.syvofen.util.CApplication;
import com.syvofen.util.FiletoStringAndStringtoFile;
import com.syvofen.util.ImageUtil;
import com.syvofen.util.Tools;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑司机信息
 */
public class AddDriverActivity extends Activity implements View.OnClickListener{

	private Button back_btn,submit;
	/**
	 * Filled only in edit mode, from the "DriverList" extra; position indexes into it.
	 */
	private ArrayList<DriverInfo> driver_list=new ArrayList<DriverInfo>();
	private EditText driver,driverTel,driverage,idCard;
	/**
	 * Base request URL; submit appends the encoded fields as query parameters.
	 */
	private String url="http://appservice.example/driversinformationservice.aspx?cmd=InsertLogisticsDriver";
	/**
	 * The first four hold URL-encoded field values set by transCode; userid is the login Id read
	 * in onCreate.
	 */
	private String driverstr,driverTelstr,driveragestr,idCardstr,userid;
	/**
	 * Null until getImage or submit creates it; the handler dismisses it after each reply.
	 */
	private ProgressDialog dialog=null;
	/**
	 * Request code for PhotoSelectActivity; its answer is read from resultCode, not this code, in
	 * onActivityResult.
	 */
	private int REQUEST_CODE = 99; //选择头像请求码
	private final String avatorpath=Environment.getExternalStorageDirectory()+"/carowner/avator/"; //图片目录

	private static final int IMAGE_REQUEST_CODE = 6; //选择相册 请求码
	private static final int CAMERA_REQUEST_CODE = 7; //相机拍照请求码
	private static final int RESULT_REQUEST_CODE = 8; //剪切图片请求码

	/**
	 * Both paths are mirrored into CApplication static fields, and the code falls back to those
	 * copies whenever a field here is empty.
	 */
	private String sheariamgepath= ""; //剪切图片保存路径
	private String photographpath=""; //拍照图片保存路径，未剪切之前

	/** 加载相册内图片保存路径**/
	private String load_path=""; //相册图片路径
	/**
	 * Stays empty when no photo was chosen, and is passed as the second argument to
	 * Tools.getDriverValue.
	 */
	private String fileloadstr=""; //把相册图片进行编码

	private ImageView loadimg;

	// ImageLoader
	public ImageLoader loader;
	private DisplayImageOptions options;

	/**
	 * dricerid is 0 in add mode and nonzero in edit mode, and it is sent to the service as the
	 * dricerid parameter.
	 */
	private int position,dricerid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_driver);

		// Must run before initLoder and any displayImage call, because it initializes the
		// ImageLoader singleton they share.
		initImageLoader(this);//初始化图片加载显示控件
		initLoder();

		// The launching intent must carry extras; a missing "dricerid" key reads as 0, which means
		// add mode.
		dricerid=getIntent().getExtras().getInt("dricerid");

		SharedPreferences user_shared = getSharedPreferences("LoginActivity",Activity.MODE_PRIVATE);
		userid=user_shared.getString("Id","");

		findview();

		if (dricerid!=0)
		initview();

	}

	/**
	 * 编辑司机信息时初始化控件
	 */
	@SuppressWarnings("unchecked")
	private void initview() {
	
		// Requires a serializable "DriverList" extra and a "position" that is a valid index into
		// it.
		driver_list = (ArrayList<DriverInfo>) getIntent().getSerializableExtra("DriverList");
		position =getIntent().getExtras().getInt("position");

		driver.setText(driver_list.get(position).getDriver());
		driverTel.setText(driver_list.get(position).getDriverTel());
		driverage.setText(String.valueOf(driver_list.get(position).getDriverage()));
		idCard.setText(driver_list.get(position).getIdCard());
		getImage();		
	}

	/**
	 *  获取司机图片并显示
	 */
	private void getImage() {

		// The dialog opened here is dismissed by the handler when message 101 arrives.
		dialog= Tools.getDialog(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// No network work happens here: the stored image URL is passed to the main thread
				// as what 101, where the view is updated.
				String jsonStr=driver_list.get(position).getDriverImg();
				handler.sendMessage(handler.obtainMessage(101,jsonStr));
			}
		}).start();
	}

	/**
	 * 初始化控件
	 */
	private void findview() {
		driver = (EditText) findViewById(R.id.driver);
		driverTel = (EditText) findViewById(R.id.driverTel);
		driverage = (EditText) findViewById(R.id.driverage);
		idCard = (EditText) findViewById(R.id.idCard);
		back_btn = (Button) findViewById(R.id.back_btn);
		submit= (Button) findViewById(R.id.submit);
		loadimg= (ImageView) findViewById(R.id.loadimg);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		loadimg.setOnClickListener(this);
	}

	//初始化加载图片方式
	private void initLoder() {

		loader = ImageLoader.getInstance();

		// The loading drawable covers the stub, empty-URI and failure cases, and images are cached
		// on disc and in memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheOnDisc()
				.cacheInMemory().build();
	}

	//初始化图片加载的配置信息
	public static void initImageLoader(Context context) {
		// Lower thread priority, one size per image in memory, MD5 file names on disc, and LIFO
		// order so the newest request loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn://返回按钮
			// Back always opens NewMyActivity and closes this screen rather than returning to the
			// caller.
			startActivity(new Intent(AddDriverActivity.this,NewMyActivity.class));
			finish();
			break;

		case R.id.loadimg://加载图片弹出框
			Intent photointent = new Intent(AddDriverActivity.this,PhotoSelectActivity.class);
			// The user's choice comes back through resultCode and is handled at the end of
			// onActivityResult.
			startActivityForResult(photointent, REQUEST_CODE);

			break;

		case R.id.submit:
			// Must run first, because it fills the encoded strings that isLegal checks and the
			// request uses.
			transCode();
			if (isLegal(driverstr, driverTelstr, driveragestr, idCardstr)) {
				// An empty load_path means no photo was picked. A read exception leaves
				// fileloadstr as it was.
				if (!load_path.equals("")) {
					try {
						fileloadstr = FiletoStringAndStringtoFile
								.readStream(load_path);//读取图片文件内容
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (Tools.getNetWork(AddDriverActivity.this)) {
					dialog = Tools.getDialog(AddDriverActivity.this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Values are already URL-encoded, so a name such as "Li Ming" is sent
							// as "Li+Ming".
							String jsonStr = Tools.getDriverValue(url + "&driverName=" + driverstr + "&driverTel="+ driverTelstr + "&driverAge=" + driveragestr+ "&driverCardNo=" + idCardstr + "&dricerid="+dricerid +"&userId="+userid,fileloadstr);

							// Logs the request URL only, without the image content.
							Log.i("Add driv", url + "&driverName=" + driverstr + "&driverTel="+ driverTelstr + "&driverAge=" + driveragestr+ "&driverCardNo=" + idCardstr + "&dricerid="+dricerid +"&userId="+userid+"&driverUrl=");
							handler.sendMessage(handler.obtainMessage(100,jsonStr));
						}
					}).start();
				} else {
					// dialog can still be null here if no request has been made yet.
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(getBaseContext(), "请检查网络是否连接",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each field is trimmed, then encoded as UTF-8. Java always supports UTF-8, so the catch is
	 * not reached in practice.
	 */
	private void transCode() {
		try {
			driverstr = URLEncoder.encode(driver.getText().toString().trim(),"utf-8");
			driverTelstr = URLEncoder.encode(driverTel.getText().toString().trim(), "utf-8");
			driveragestr = URLEncoder.encode(driverage.getText().toString().trim(), "utf-8");
			idCardstr = URLEncoder.encode(idCard.getText().toString().trim(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The parameters receive, in order, the encoded name, phone, age and ID card number. Checks
	 * run in order and stop at the first failure, so only one toast appears. Format checks are
	 * delegated to Tools.isMobileNO and Tools.isCardNO.
	 */
	private boolean isLegal(String plate_number, String models, String vehicle_length, String carrying_capacity) {
		boolean isLeagal = false;
		Log.i("isphone", ! Tools.isMobileNO(models)+"");
		if (plate_number.equals("")) {
			Toast.makeText(getBaseContext(), "请填写驾驶员", Toast.LENGTH_SHORT).show();
		} else if (models.equals("")) {
			Toast.makeText(getBaseContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
		} else if (!Tools.isMobileNO(models)) {
			Toast.makeText(getBaseContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
		} else if (vehicle_length.equals("")) {
			Toast.makeText(getBaseContext(), "请填写驾龄", Toast.LENGTH_SHORT).show();
		} else if (carrying_capacity.equals("")) {
			Toast.makeText(getBaseContext(), "请填写身份证", Toast.LENGTH_SHORT).show();
		} else if ( !Tools.isCardNO(carrying_capacity)) {
			Toast.makeText(getBaseContext(), "身份证格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			isLeagal = true;
		}
		return isLeagal;
	}

	/**
	 * Shows a titled message with a single button that only closes it.
	 */
	private static void showDialog(String mess ,Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(mess)
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	//上传温馨提示
	private void showAlert(String msg) {
		// The dialog is shown first so its window exists; the custom dialog_style layout then
		// replaces the default content.
		final AlertDialog dlg = new AlertDialog.Builder(AddDriverActivity.this).create();
		dlg.show(); 
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_style);
		TextView icon_title = (TextView) window.findViewById(R.id.icon_title);
		TextView information = (TextView) window.findViewById(R.id.information);
		icon_title.setText("上传图片！！");
		information.setText(msg);
		// Both buttons only cancel the dialog.
		Button ok = (Button) window.findViewById(R.id.save);
		ok.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dlg.cancel();
					}
				});

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dlg.cancel();
					}
				});
	}
	
	/**
	 * 从相册中获取图片 
	 */
	private void getPhotoFromAlum(){
		// Lets the user pick any image; the result returns under IMAGE_REQUEST_CODE.
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
	      intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

	      startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);         
	}

	/**
	 * 用系统照相机拍照 
	 */
	private void getPhotoByCamere() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(avatorpath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			// Builds a timestamped name, qmimage<millis>.jpg, inside the avator directory.
			photographpath = avatorpath + "qmimage"
					+ new Date().getTime() + ".jpg";
			CApplication.photographpath=photographpath;
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photographpath)));
		}

		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	/**
     * 截取图片
     * 
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop action for a 1:1 crop at 320x320. return-data makes the cropped
        // bitmap come back in the "data" extra, which getImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     * 
     * @param data
     */
    private void getImageToView(Intent data) {
        // The cropped bitmap is shown and then saved to load_path, which is the file that submit
        // reads.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            loadimg.setImageDrawable(drawable);
            // If the field is empty, the copy kept in CApplication is used.
            if ("".equals(sheariamgepath)) {
            	sheariamgepath=CApplication.sheariamgepath;
        	}
            load_path=sheariamgepath;
            ImageUtil.saveimage(photo, load_path, avatorpath);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that were not cancelled go through the switch. The PhotoSelectActivity
        // codes below are checked for every result.
        if (resultCode != RESULT_CANCELED) {
        ContentResolver resolver = getContentResolver();
        String state = Environment.getExternalStorageState();
        switch (requestCode) {
        	case IMAGE_REQUEST_CODE:
        		try {
        			if (data != null && !"".equals(data)) {
        				Uri originalUri = data.getData();
        				// The crop runs asynchronously, so the save path set on the next lines is
        				// ready before RESULT_REQUEST_CODE comes back.
        				startPhotoZoom(originalUri); //裁剪图片
        				sheariamgepath=avatorpath+"qmimage"+new Date().getTime() + ".jpg";
        				CApplication.sheariamgepath=sheariamgepath;

        				MediaStore.Images.Media.getBitmap(resolver,originalUri);//得到bitmap

        				String[] proj = { MediaStore.Images.Media.DATA };
        				// Looks up the picked image's file path from the DATA column of the
        				// returned content URI.
        				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
        				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        				cursor.moveToFirst();
        				String path=cursor.getString(column_index);

        				ImageUtil.getimage(path,sheariamgepath,avatorpath);
        				break;
        			}
        			// With no data, this returns from onActivityResult and skips the result-code
        			// checks below.
        			return;
        		}catch (Exception e) {
        			// An exception ends this case, and the PhotoSelectActivity checks below still
        			// run.
        			e.printStackTrace();
        		}
        		break;
        	case CAMERA_REQUEST_CODE: // 相机拍照
        		if (state.equals(Environment.MEDIA_MOUNTED)) {
        			File fileDir = new File(avatorpath);
        			if (!fileDir.exists()) {
        				fileDir.mkdirs();
        			}
        			// Uses the CApplication copy if the path set in getPhotoByCamere is empty.
        			if ("".equals(photographpath)) {
        				photographpath=CApplication.photographpath;
        			}
        			startPhotoZoom(Uri.fromFile(new File(photographpath))); //去裁剪

        			sheariamgepath=avatorpath+"qmimage"+new Date().getTime() + ".jpg";
        			CApplication.sheariamgepath=sheariamgepath;


        			ImageUtil.getimage(photographpath,sheariamgepath,avatorpath);
        		}
        		break;
        	// The crop has finished; data carries the bitmap from startPhotoZoom.
        	case RESULT_REQUEST_CODE: // 图片缩放完成后
        		if (data != null && state.equals(Environment.MEDIA_MOUNTED)) {
        			getImageToView(data);
        		}
        		break;
        }
        }
        
        // These codes come from PhotoSelectActivity and start the camera or gallery flow.
        if(resultCode==PhotoSelectActivity.CAMERA_CODE)
        {//如果 点击拍照 则开始操作
        	getPhotoByCamere();
        }
        else if(resultCode==PhotoSelectActivity.ALBUM_CODE)
        { //如果点击从相册选取 则开始操作
        	getPhotoFromAlum();
        }
        else if(resultCode==PhotoSelectActivity.CANCEL_CODE)
        {
        	
        }
    }
    /**
     * Runs on the main thread. what 100 is the submit reply and what 101 is the stored image URL.
     * A null payload in either case shows a connection toast.
     */
    Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String json=(String) msg.obj;
			if (json==null) {
				Toast.makeText(AddDriverActivity.this, "连接不到服务器，请稍候再试...",Toast.LENGTH_SHORT).show();
			}else if (msg.what==100) {
				try {
					JSONObject jsonObject=new JSONObject(json);
					// The reply must contain "code" and "result"; code 1 or 3 counts as success,
					// and any other code shows the result text.
					int code=jsonObject.getInt("code");
					String state=jsonObject.getString("result");
					if (code==1 || code==3) {
						Toast.makeText(AddDriverActivity.this, state, Toast.LENGTH_SHORT).show();
						if (!load_path.equals("")) {
						showAlert("上传照片成功,...");
						}

						
						startActivity(new Intent(AddDriverActivity.this,NewMyActivity.class));
						finish();
					}else {
						
						Toast.makeText(AddDriverActivity.this, state, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (msg.what==101) {
				// Skips both an empty URL and the literal text "null".
				if (!json.equals("")&&!json.equals("null")) {	
					loader.displayImage(json,loadimg, options);
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// Every message follows a request that assigned dialog, so it is non-null here.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}

    };

}
