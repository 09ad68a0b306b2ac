/*
 * Switches between a car list and a driver list in one container, using two tab labels and an add
 * button whose target depends on the current tab. state is the single flag that drives all three.
 * showCar and showDriver set it, recolour the tabs through showTab and replace the fragment in
 * fragmentmain, and the add button reads it. Only state is saved across recreation.
 */
package com.syvofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvofen.fragment.CarFragment;
import com.syvofen.fragment.DriverFragment;

/**
 * 车辆管理（碎片版）：车辆/司机切换，分别显示 CarFragment、DriverFragment，右上角添加。
 */
public class NewMyActivity extends FragmentActivity {

	private Button back_btn;
	private ImageView add_car;
	private TextView car, driver;
	private boolean state = true;// true 车辆，false 司机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_driver);
		findview();
		lisener();
		// Only a fresh start creates a fragment. After recreation the fragment manager has already
		// put the saved fragment back, so only state and the tab colours are restored.
		if (savedInstanceState == null) {
			showCar();
		} else {
			state = savedInstanceState.getBoolean("state", true);
			showTab();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("state", state);
	}

	private void findview() {
		back_btn = (Button) findViewById(R.id.back_btn);
		add_car = (ImageView) findViewById(R.id.add_car);
		car = (TextView) findViewById(R.id.car);
		driver = (TextView) findViewById(R.id.driver);
	}

	private void lisener() {
		car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the tab that is already selected does nothing, so the current fragment
				// is not replaced by a new copy.
				if (!state) {
					showCar();
				}
			}
		});

		driver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (state) {
					showDriver();
				}
			}
		});

		add_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (state) {
					Intent intent = new Intent(NewMyActivity.this,
							AddCarActivity.class);
					// Both add screens get id 0. The driver key is spelled "dricerid", and it has
					// to match the key AddDriverActivity reads.
					intent.putExtra("carId", 0);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewMyActivity.this,
							AddDriverActivity.class);
					intent.putExtra("dricerid", 0);
					startActivity(intent);
				}
			}
		});

		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back opens MainTabActivity explicitly and finishes this screen, instead of
				// relying on the back stack.
				startActivity(new Intent(NewMyActivity.this,
						MainTabActivity.class));
				finish();
			}
		});
	}

	// 车辆列表
	private void showCar() {
		state = true;
		showTab();
		// state is set and the tabs are recoloured before the transaction, so the add button
		// already targets the new tab.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentmain, new CarFragment()).commit();
	}

	// 司机列表
	private void showDriver() {
		state = false;
		showTab();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentmain, new DriverFragment()).commit();
	}

	// 选中的一项红底白字，另一项白底红字
	private void showTab() {
		int red = getResources().getColor(R.color.carowner_red);
		int white = getResources().getColor(R.color.white);
		car.setBackgroundColor(state ? red : white);
		car.setTextColor(state ? white : red);
		driver.setBackgroundColor(state ? white : red);
		driver.setTextColor(state ? red : white);
	}
}
