/*
 * Lets the user add a new vehicle or edit an existing one, with its plate number, model, length,
 * carrying capacity and an optional photo, and submits it to a remote service. A carId of 0 opens
 * an empty form; any other value fills the form from the serialized car list passed in the Intent
 * and loads that car's image. The model and length fields are filled from a picker activity, and
 * the photo comes from a chain of results: a chooser activity, then the gallery or camera, then a
 * square crop whose bitmap is saved to a file. On submit, the fields are URL-encoded and the saved
 * photo file is read into a string, and a background thread posts both. Worker threads hand their
 * JSON back to the Handler, which updates the UI on the main thread.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.CarInfo;
import com.syvofen.util.CApplication;
import com.syvofen.util.FiletoStringAndStringtoFile;
import com.syvofen.util.ImageUtil;
import com.syvofen.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity handles all clicks itself; onClick dispatches by view id.
 */
public class AddCarActivity extends Activity implements View.OnClickListener {
    private Button back_btn, submit;
    private EditText carrying_capacity;
    private TextView models, vehicle_length;
    private EditText plate_number;
    private String model, len;
    /**
     * Zero marks a new car. Any other value is sent as the id parameter on submit, and also
     * triggers initview.
     */
    private int carId;
    /**
     * Filled only in edit mode, from the "CarList" extra; position indexes into it.
     */
    private ArrayList<CarInfo> car_list = new ArrayList<CarInfo>();
    private String car_typestr;
    private String car_lenghtstr;
    private LinearLayout Lin_mod, Lin_len;
    /**
     * Base endpoint; onClick appends the query parameters for plate, length, weight, model, id and
     * provider id.
     */
    private String url = "http://appservice.carowner.example/driversinformationservice.aspx?cmd=LogisticsCarsManageAdd";
    /**
     * Shared by getImage and submit; the Handler dismisses whichever dialog was shown last.
     */
    private ProgressDialog dialog = null;
    private int position;
    private int index, len_index;
    private ImageView loadimg;
    /**
     * The logged-in user's id, read from the "LoginActivity" preferences in onCreate; it is sent
     * as providerId.
     */
    private String userid;
    /**
     * Holds the URL-encoded plate produced by transCode, not the raw text.
     */
    private String plate;
    /**
     * Request code used when opening PhotoSelectActivity; its reply is routed by resultCode at the
     * end of onActivityResult.
     */
    private int REQUEST_CODE = 99;
    /**
     * Directory for captured and cropped photos; the camera and crop steps create it if it does
     * not exist.
     */
    private final String avatorpath = Environment
            .getExternalStorageDirectory() + "/carowner/avator/";
    /**
     * Target file for the cropped image. It is mirrored in CApplication, so getImageToView can
     * recover it if this field has been reset to empty.
     */
    private String sheariamgepath = "";

    // 动态图片参数
    private static final int IMAGE_REQUEST_CODE = 6;
    /**
     * Request codes 6 to 8 are distinct from 99 and from the 100/101 picker codes, so one switch
     * in onActivityResult can route all of them.
     */
    private static final int CAMERA_REQUEST_CODE = 7;
    private static final int RESULT_REQUEST_CODE = 8;
    private String photographpath = "";

    /**
     * Set only after a crop is saved; a non-empty value means a photo will be read and sent on
     * submit.
     */
    private String load_path = "";
    private String fileloadstr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car);

        // Missing "carId" yields 0, which puts the form in add mode.
        carId = getIntent().getExtras().getInt("carId");
        SharedPreferences userInfoConfig = getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
        userid = userInfoConfig.getString("Id", "");

        findView();
        // Only edit mode pre-fills the form. findView must run first because initview writes into
        // the views it binds.
        if (carId != 0) {
            initview();
        }
    }

    private void initview() {
        // Expects "CarList" and "position" extras alongside "carId"; position selects the car
        // being edited.
        car_list = (ArrayList<CarInfo>) getIntent().getSerializableExtra("CarList");
        position = getIntent().getExtras().getInt("position");

        carrying_capacity.setText(car_list.get(position).getCarrying_capacity());
        plate_number.setText(car_list.get(position).getPlate_number());
        car_typestr = car_list.get(position).getModels();
        car_lenghtstr = car_list.get(position).getVehicle_length();

        models.setText(car_typestr);
        vehicle_length.setText(car_lenghtstr);
        getImage();
    }

    // 获取图片
    private void getImage() {
        // The dialog opens here and is closed by the Handler when message 101 arrives.
        dialog = Tools.getDialog(this);
        new Thread(new Runnable() {
            public void run() {
                // The image string is already in memory. The thread only hands it to the Handler
                // as message 101, which displays it unless it is empty or the text "null".
                String jsonStr = car_list.get(position).getCarimg();
                handler.sendMessage(handler.obtainMessage(101, jsonStr));
            }
        }).start();
    }

    private void findView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        submit = (Button) findViewById(R.id.submit);
        plate_number = (EditText) findViewById(R.id.plate_number);
        models = (TextView) findViewById(R.id.models);
        vehicle_length = (TextView) findViewById(R.id.vehicle_length);
        carrying_capacity = (EditText) findViewById(R.id.carrying_capacity);
        loadimg = (ImageView) findViewById(R.id.loadimg);

        // Model and length are TextViews with click listeners, so their values come only from the
        // picker results, not from typing.
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);

        loadimg.setOnClickListener(this);
        models.setOnClickListener(this);
        vehicle_length.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Back always opens NewMyActivity and finishes this screen, instead of just
                // returning to the previous one.
                startActivity(new Intent(AddCarActivity.this, NewMyActivity.class));
                finish();
                break;
            case R.id.models:
                Intent carmod = new Intent(this, SelectCarModelsActivity.class);
                // The "state" flag tells the picker which list to show: true for models (request
                // 100), false for lengths (request 101). Both replies come back in the "CarModels"
                // extra.
                carmod.putExtra("state", true);
                startActivityForResult(carmod, 100);
                break;
            case R.id.vehicle_length:
                Intent carlen = new Intent(this, SelectCarModelsActivity.class);
                carlen.putExtra("state", false);
                startActivityForResult(carlen, 101);
                break;

            case R.id.loadimg:
                final Intent photointent = new Intent(AddCarActivity.this, PhotoSelectActivity.class);
                // PhotoSelectActivity replies only with a resultCode choosing camera, album or
                // cancel; onActivityResult then launches the matching source.
                startActivityForResult(photointent, REQUEST_CODE);
                break;

            case R.id.submit:
                // Encoding must run before isLegal, because the check reads the encoded plate
                // field. An empty input still encodes to an empty string, so the empty check
                // holds.
                transCode();
                if (isLegal(plate, models.getText().toString(),
                        vehicle_length.getText().toString(), carrying_capacity.getText().toString().trim())) {
                    // The photo file is read on the UI thread before the network check. If reading
                    // fails, fileloadstr keeps its previous value.
                    if (!load_path.equals("")) {
                        try {
                            fileloadstr = FiletoStringAndStringtoFile.readStream(load_path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (Tools.getNetWork(AddCarActivity.this)) {
                        dialog = Tools.getDialog(AddCarActivity.this);
                        new Thread(new Runnable() {
                            public void run() {
                                // The query string carries the encoded fields, and the photo
                                // string goes as a separate argument to Tools.getCarValue. Its
                                // reply, possibly null, is posted as message 100.
                                String json = Tools.getCarValue(url + "&carNo=" + plate
                                        + "&carlength=" + len
                                        + "&weight=" + carrying_capacity.getText().toString().trim()
                                        + "&carmodel=" + model
                                        + "&id=" + carId + "&providerId=" + userid, fileloadstr);
                                // Logs the same URL with an empty carUrl parameter, so the photo
                                // data itself is not logged.
                                Log.i("AddCar url", url + "&carNo=" + plate
                                        + "&carlength=" + len
                                        + "&weight=" + carrying_capacity.getText().toString().trim()
                                        + "&carmodel=" + model
                                        + "&id=" + carId + "&providerId=" + userid + "&carUrl=");
                                handler.sendMessage(handler.obtainMessage(100, json));
                            }
                        }).start();

                    } else {
                        // With no network, no dialog was shown for this submit, so only an earlier
                        // dialog could still be open here.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getBaseContext(), "请检查网络是否连接",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 输入信息转码
    private void transCode() {
        try {
            // The plate uses URLEncoder with UTF-8; model and length go through
            // Tools.getEncoderString. If encoding throws, the fields keep their values from the
            // previous submit.
            plate = URLEncoder
                    .encode(plate_number.getText().toString().trim(),
                            "utf-8");
            model = Tools.getEncoderString(models.getText().toString().trim());
            len = Tools.getEncoderString(vehicle_length.getText().toString().trim());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created as a field, so it is bound to the main thread's looper and may touch views. what 100
     * is the submit reply and 101 is the image URL.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String json = (String) msg.obj;
            // Assumes a dialog was created before any message is sent; both senders create one
            // first.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null reply, from either message type, is reported as an unreachable server.
            if (json == null) {
                Toast.makeText(AddCarActivity.this, "连接不到服务器，请稍候再试...",
                        Toast.LENGTH_SHORT).show();
            } else {

                if (msg.what == 100) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        String state = jsonObject.getString("result");
                        // Codes 1 and 5 both count as success. The server's "result" text is shown
                        // in every case, and only success leaves the screen.
                        if (code == 1 || code == 5) {
                            Toast.makeText(AddCarActivity.this, state, Toast.LENGTH_SHORT).show();
                            if (!load_path.equals("")) {
                                // The notice is shown only when a photo was attached. The activity
                                // finishes straight after, so the dialog is short-lived.
                                showDialog("上传照片成功,...", AddCarActivity.this);
                            }
                            startActivity(new Intent(AddCarActivity.this, NewMyActivity.class));
                            finish();
                        } else {
                            Toast.makeText(AddCarActivity.this, state, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == 101) {
                    if (!json.equals("") && !json.equals("null")) {
                        ImageLoader.getInstance().displayImage(json, loadimg);
                    }
                }
            }
        }
    };

    /**
     * Fields are checked in a fixed order, and only the first empty one is reported. For example,
     * with the plate filled and the model empty, only the "fill in model" toast appears and the
     * method returns false.
     */
    private boolean isLegal(String plate_number, String models,
                            String vehicle_length, String carrying_capacity) {
        boolean isLegal = false;
        if (plate_number.equals("")) {
            Toast.makeText(getBaseContext(), "请填写车牌号",
                    Toast.LENGTH_SHORT).show();
        } else if (models.equals("")) {
            Toast.makeText(getBaseContext(), "请填写车型", Toast.LENGTH_SHORT)
                    .show();
        } else if (vehicle_length.equals("")) {
            Toast.makeText(getBaseContext(), "请填写车长", Toast.LENGTH_SHORT)
                    .show();
        } else if (carrying_capacity.equals("")) {
            Toast.makeText(getBaseContext(), "请填写载重", Toast.LENGTH_SHORT)
                    .show();
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    private static void showDialog(String mess, Context context) {

        // Shows a titled message with one OK button. Its listener is empty, so pressing it just
        // closes the dialog.
        new AlertDialog.Builder(context).setTitle("提示")

                .setMessage(mess)

                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();
    }

    // 获取手机相冊
    private void getPhotoFromAlum() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
    }

    // 获取手机照相机
    private void getPhotoByCamere() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The output file is set only when external storage is mounted; otherwise the camera
            // is launched with no target path.
            File fileDir = new File(avatorpath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The current time in milliseconds makes each capture name unique, e.g.
            // qmimage1700000000000.jpg under avatorpath.
            photographpath = avatorpath + "qmimage" + (new Date()).getTime()
                    + ".jpg";
            // Copied to CApplication so the camera branch of onActivityResult can restore it if
            // this field is empty when the result arrives.
            CApplication.photographpath = photographpath;
            // 保存图片的路径为sd卡
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photographpath)));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    /**
     * 功能：截取图片大小
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // With return-data set, the cropper returns the 320x320 bitmap in the "data" extra, which
        // getImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop result is a bitmap in memory, not a file. It is shown at once and then
            // written to load_path, which submit later reads.
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            loadimg.setImageDrawable(drawable);
            // Falls back to the path stored in CApplication when this instance's field is empty.
            if ("".equals(sheariamgepath)) {
                sheariamgepath = CApplication.sheariamgepath;
            }
            load_path = sheariamgepath;
            ImageUtil.saveimage(photo, load_path, avatorpath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results skip the request switch but still reach the resultCode checks below.
        if (resultCode != RESULT_CANCELED) {
            ContentResolver resolver = getContentResolver();
            String sdcardPath = Environment.getExternalStorageState();
            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    try {
                        // A missing Intent returns early, which also skips the chooser routing at
                        // the end.
                        if (data == null || "".equals(data)) {
                            return;
                        }
                        final Uri originalUri = data.getData();
                        // 进入裁剪图片
                        startPhotoZoom(originalUri);
                        sheariamgepath = avatorpath + "qmimage" + (new Date()).getTime() + ".jpg";
                        CApplication.sheariamgepath = sheariamgepath;
                        MediaStore.Images.Media.getBitmap(resolver,
                                originalUri);
                        // 根据uri获取图片路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the gallery Uri to a file path through the MediaStore DATA
                        // column, then ImageUtil.getimage works from that path into
                        // sheariamgepath.
                        Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        final String path = cursor.getString(column_index);
                        ImageUtil.getimage(path, sheariamgepath, avatorpath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The captured file is cropped and also passed to ImageUtil.getimage. A new, later
                // timestamp replaces the shear path, and the cropped bitmap is saved there.
                case CAMERA_REQUEST_CODE:
                    // 判断存储卡是否可用，存储
                    if (sdcardPath.equals(Environment.MEDIA_MOUNTED)) {
                        File fileDir = new File(avatorpath);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // Restores the capture path from CApplication when this field is empty.
                        if ("".equals(photographpath)) {
                            photographpath = CApplication.photographpath;
                        }
                        // 进入裁剪图片
                        startPhotoZoom(Uri
                                .fromFile(new File(photographpath)));
                        sheariamgepath = avatorpath + "qmimage"
                                + (new Date()).getTime() + ".jpg";
                        CApplication.sheariamgepath = sheariamgepath;
                        ImageUtil.getimage(photographpath, sheariamgepath,
                                avatorpath);
                    }
                    break;
                // The cropped bitmap is used only when storage is mounted, since it will be saved
                // under avatorpath.
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        if (sdcardPath.equals(Environment.MEDIA_MOUNTED)) {
                            // 获取图片
                            getImageToView(data);
                        }
                    }
                    break;
                case 100:
                    if (data != null) {
                        String carmodels = data.getExtras().getString("CarModels");
                        // The picker signals a choice with resultCode 100. Any other non-cancel
                        // code leaves the field unchanged.
                        if (100 == resultCode) {
                            models.setText(carmodels);
                        }
                    }
                    break;
                case 101:
                    if (data != null) {
                        String carmodels = data.getExtras().getString("CarModels");
                        // Same contract as the model picker, but fills the length field.
                        if (100 == resultCode) {
                            vehicle_length.setText(carmodels);
                        }
                    }
                    break;
            }
        }
        // 判断从那个activity调用过来的
        if (resultCode == PhotoSelectActivity.CAMERA_CODE) {
            // 获取照相机获取图片
            getPhotoByCamere();
        } else if (resultCode == PhotoSelectActivity.ALBUM_CODE) {
            // 获取相册图片
            getPhotoFromAlum();
        } else if (resultCode == PhotoSelectActivity.CANCEL_CODE) {
        }
    }

}
