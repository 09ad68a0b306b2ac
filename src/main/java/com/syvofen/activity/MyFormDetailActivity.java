/*
 * Shows the details of one order picked from a list; the whole serialized list is passed along
 * with the position of the chosen entry. onCreate reads the extras and picks the form and order
 * number. findview then binds the widgets and click handlers, and initdata fills them, hiding each
 * optional row whose value is empty. The "intent" extra decides the status: "Rob" and "Fail" hide
 * the receiver and car/driver rows, while anything else, including no extra, is shown as
 * successful with those rows. The add icon opens SelectCarDriverActivity, and its reply updates
 * form and redraws the car and driver text through showCarDriver.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvofen.model.GetForm;

import java.util.ArrayList;

/**
 * 订单详情：显示“我的报价单”列表中点中的一单（报价中/成功/失败）。
 * 成功的订单另外显示收货人，以及可选的车辆和司机（来自 SelectCarDriverActivity）。
 */
public class MyFormDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the car/driver picker's reply.
	 */
	private static final int SELECT_CAR_DRIVER = 1;

	private Button back_btn;
	private TextView order, state_tip, start, end, send_time, length, weight,
			goodtype, typedesc, istax, isLifting, logistic_owner, ownerTel,
			remark, quotation, receiver, receiverTel, receiveAddress, carnum,
			driver;
	private ImageView order_img, add_icon;
	private LinearLayout Lin_typedesc, Linlogistic_owner, Lin_remark,
			Lin_quotation, Lin_Recev, LinreceiveAddress, Lin_Car_Driver;

	/**
	 * Overwritten in onCreate with the serialized list from the "GetForm" extra.
	 */
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	/**
	 * The entry at position. initdata reads it, and onActivityResult writes the picked car and
	 * driver into it.
	 */
	private GetForm form;
	private int position;
	private String Change;// "Rob"、"SUCC"、"Fail"，成功列表不传
	/**
	 * Shown as the order number: the "OrderId" extra when present, otherwise the form's resource
	 * id.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_detail);
		getForms_list = (ArrayList<GetForm>) getIntent().getSerializableExtra("GetForm");
		// Requires the extras bundle, and a position inside the list; otherwise get below throws
		// IndexOutOfBoundsException.
		position = getIntent().getExtras().getInt("position");
		Change = getIntent().getExtras().getString("intent");
		// OrderId 有的页面传 int，有的传 String
		Object id = getIntent().getExtras().get("OrderId");
		form = getForms_list.get(position);
		// String.valueOf covers both forms of the extra: the Integer 123 and the String "123" both
		// give "123".
		orderId = id == null ? String.valueOf(form.getResourceId()) : String.valueOf(id);
		findview();
		initdata();
	}

	private void findview() {
		back_btn = (Button) findViewById(R.id.back_btn);
		order = (TextView) findViewById(R.id.order);
		order_img = (ImageView) findViewById(R.id.order_img);
		state_tip = (TextView) findViewById(R.id.state_tip);
		start = (TextView) findViewById(R.id.start);
		end = (TextView) findViewById(R.id.end);
		send_time = (TextView) findViewById(R.id.send_time);
		length = (TextView) findViewById(R.id.length);
		weight = (TextView) findViewById(R.id.weight);
		goodtype = (TextView) findViewById(R.id.goodtype);
		typedesc = (TextView) findViewById(R.id.typedesc);
		istax = (TextView) findViewById(R.id.istax);
		isLifting = (TextView) findViewById(R.id.isLifting);
		logistic_owner = (TextView) findViewById(R.id.logistic_owner);
		ownerTel = (TextView) findViewById(R.id.ownerTel);
		remark = (TextView) findViewById(R.id.remark);
		quotation = (TextView) findViewById(R.id.quotation);
		receiver = (TextView) findViewById(R.id.receiver);
		receiverTel = (TextView) findViewById(R.id.receiverTel);
		receiveAddress = (TextView) findViewById(R.id.receiveAddress);
		carnum = (TextView) findViewById(R.id.carnum);
		driver = (TextView) findViewById(R.id.driver);
		add_icon = (ImageView) findViewById(R.id.add_icon);
		Lin_typedesc = (LinearLayout) findViewById(R.id.Lin_typedesc);
		Linlogistic_owner = (LinearLayout) findViewById(R.id.Linlogistic_owner);
		Lin_remark = (LinearLayout) findViewById(R.id.Lin_remark);
		Lin_quotation = (LinearLayout) findViewById(R.id.Lin_quotation);
		Lin_Recev = (LinearLayout) findViewById(R.id.Lin_Recev);
		LinreceiveAddress = (LinearLayout) findViewById(R.id.LinreceiveAddress);
		Lin_Car_Driver = (LinearLayout) findViewById(R.id.Lin_Car_Driver);
		back_btn.setOnClickListener(this);
		add_icon.setOnClickListener(this);
	}

	private void initdata() {
		order.setText(orderId);
		// 装货地址、卸货地址
		String from = text(form.getStart_prov()) + text(form.getStart_city()) + text(form.getStart_District());
		String to = text(form.getEnd_prov()) + text(form.getEnd_city()) + text(form.getEnd_District());
		start.setText(from + text(form.getDelive_Address()));
		end.setText(to);
		// 详细收货地址
		if (!TextUtils.isEmpty(text(form.getReceive_Address()))) {
			receiveAddress.setText(form.getReceive_Address());
		} else {
			LinreceiveAddress.setVisibility(View.GONE);
		}
		send_time.setText(text(form.getTime_get()).trim());
		// Units are appended to whatever text returns, for example "12.5" becomes "12.5米".
		length.setText(text(form.getLenth()) + "米");
		weight.setText(text(form.getWeight()) + "吨");
		goodtype.setText(text(form.getGoodtype()).trim());
		if (!TextUtils.isEmpty(text(form.getTypeDesc()))) {
			typedesc.setText(form.getTypeDesc());
		} else {
			Lin_typedesc.setVisibility(View.GONE);
		}
		// Tax and lifting are stored as int codes, which yesNo maps to labels.
		istax.setText(yesNo(form.getIsIncludeTax()));
		isLifting.setText(yesNo(form.getIsIncludeLifting()));
		// 物流主，点击拨打电话
		if (!TextUtils.isEmpty(text(form.getRegisterName()))) {
			logistic_owner.setText(form.getRegisterName());
			ownerTel.setText(text(form.getRegisterMobile()));
			// The row is clickable only when an owner name exists; the click dials the owner's
			// mobile.
			Linlogistic_owner.setOnClickListener(this);
		} else {
			Linlogistic_owner.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(text(form.getRemark()))) {
			remark.setText(form.getRemark());
		} else {
			Lin_remark.setVisibility(View.GONE);
		}
		// The price is tested after trimming, so a blank price hides the row. Inside this branch
		// getPrice cannot be null or "null", because text would have returned "" for either.
		if (!TextUtils.isEmpty(text(form.getPrice()).trim())) {
			quotation.setText(form.getPrice().trim() + "元/每吨");
		} else {
			Lin_quotation.setVisibility(View.GONE);
		}

		// 订单状态：不传 intent 的两个页面都是成功列表
		if ("Rob".equals(Change)) {
			state_tip.setText("报价中");
			order_img.setVisibility(View.GONE);
		} else if ("Fail".equals(Change)) {
			state_tip.setText("失败");
			order_img.setImageResource(R.drawable.rob_fail);
		} else {
			state_tip.setText("成功");
			order_img.setImageResource(R.drawable.rob_suc);
		}

		// Same status test as above, written with equals on the literal so that a null Change
		// counts as success. Only pending and failed orders skip the receiver and vehicle details.
		if ("Rob".equals(Change) || "Fail".equals(Change)) {
			Lin_Recev.setVisibility(View.GONE);
			Lin_Car_Driver.setVisibility(View.GONE);
		} else {
			// 收货人
			receiver.setText(text(form.getReceiver()));
			receiverTel.setText(text(form.getReceiverTel()));
			showCarDriver();
		}
	}

	// 车辆和司机
	private void showCarDriver() {
		// Called from initdata and again after the picker returns. An empty or "null" value shows
		// "未选择".
		String car = text(form.getCarsNo());
		String name = text(form.getDriverName());
		carnum.setText(TextUtils.isEmpty(car) ? "未选择" : car);
		driver.setText(TextUtils.isEmpty(name) ? "未选择" : name);
	}

	// 0、1 否，2 是，3 不限
	private String yesNo(int i) {
		// Any code other than 2 or 3 is shown as 否, including 0, 1 and unknown values.
		if (i == 2) {
			return "是";
		} else if (i == 3) {
			return "不限";
		}
		return "否";
	}

	// null 和 "null" 都按空串处理
	private String text(String s) {
		// A Java null and the literal text "null" both become "", so callers can test for a
		// missing field with TextUtils.isEmpty alone.
		if (s == null || s.equals("null")) {
			return "";
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.Linlogistic_owner:
			Intent intentowner = new Intent();
			intentowner.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in instead of placing the call,
			// so no call permission is needed.
			intentowner.setData(Uri.parse("tel:" + text(form.getRegisterMobile())));
			startActivity(intentowner);
			break;
		case R.id.add_icon:
			startActivityForResult(new Intent(this, SelectCarDriverActivity.class),
					SELECT_CAR_DRIVER);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectCarDriverActivity 选好后返回 100
		if (requestCode == SELECT_CAR_DRIVER && resultCode == 100 && data != null) {
			form.setCarsNo(data.getStringExtra("CarsNo"));
			form.setDriverName(data.getStringExtra("DriverName"));
			showCarDriver();
		}
	}
}
