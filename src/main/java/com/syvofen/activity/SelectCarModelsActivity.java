/*
 * Shows a fixed list of either vehicle types or vehicle lengths, taken from string array
 * resources, and returns the tapped entry. The boolean "state" extra chooses the array and the
 * title: true for types, false for lengths. Each row's click listener finishes the activity with
 * result code 100 and the chosen string under "CarModels". Nothing is loaded from the network, so
 * the refresh and load-more callbacks do nothing.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvofen.widget.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCarModelsActivity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private Button back_btn;
	private TextView feedback;
	private AutoListView select_list;
	private SelectCarAdapter selectCarAdapter;
	private boolean state;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private int page = 1;
	private String driverurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsDriverList&pagesize=8";
	private String carurl = "http://appservice.example/"
			+ "driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId&pagesize=8";
	private String userid;
	/**
	 * Both arrays are loaded before findview runs, because findview hands one of them to the
	 * adapter.
	 */
	private String[] car_type,car_lentgh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_car);
		car_type = getResources().getStringArray(R.array.car_type);
		car_lentgh = getResources().getStringArray(R.array.car_length);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras; a missing "state" key reads as false and shows
		// the length list.
		state = bundle.getBoolean("state");

		SharedPreferences sharedPreferences = getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		userid = sharedPreferences.getString("Id", "");
		findview();
	}

	private void findview() {
		back_btn = (Button) findViewById(R.id.back_btn);
		select_list = (AutoListView) findViewById(R.id.select_list);
		feedback = (TextView) findViewById(R.id.feedback);
		if (state) {
			feedback.setText("选择车型");
			// The adapter keeps the array it is given, so the list's contents are fixed for the
			// life of the activity.
			selectCarAdapter = new SelectCarAdapter(SelectCarModelsActivity.this, car_type);
		} else {
			feedback.setText("选择车长");
			selectCarAdapter = new SelectCarAdapter(SelectCarModelsActivity.this, car_lentgh);
		}
		select_list.setAdapter(selectCarAdapter);
		select_list.setOnRefreshListener(SelectCarModelsActivity.this);
		select_list.setOnLoadListener(SelectCarModelsActivity.this);
		// With the whole array shown at once, there is no later page to fetch.
		select_list.HideFooter();
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectCarModelsActivity.this.finish();
			}
		});
	}

	/**
	 * The list is static, so a pull to refresh has nothing to reload.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoad() {
		
	}

	class SelectCarAdapter extends BaseAdapter {
		/**
		 * Row count, row text and returned value all come from this array, indexed by adapter
		 * position.
		 */
		String[] arrary;
		Context context;

		public SelectCarAdapter(Context c, String[] arrary) {
			super();
			context = c;
			this.arrary = arrary;
		}

		@Override
		public int getCount() {
			return arrary.length;
		}

		@Override
		public Object getItem(int position) {
			return arrary[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Listviewhoder hoder;
			if (convertView == null) {
				hoder = new Listviewhoder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.select_car_item, null);
				hoder.CarNum = (TextView) convertView.findViewById(R.id.select_car);
				hoder.Lin_item = (LinearLayout)convertView.findViewById(R.id.Lin_item);
				convertView.setTag(hoder);
			} else {
				hoder = (Listviewhoder) convertView.getTag();
			}
			hoder.CarNum.setText(arrary[position]);
			// Set again on every bind, so a reused row view returns the string at its current
			// position.
			hoder.Lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The returned string is exactly the entry shown in the row, whichever array
                    // was chosen.
                    intent.putExtra("CarModels", arrary[position]);
                    SelectCarModelsActivity.this.setResult(100, intent);
                    SelectCarModelsActivity.this.finish();
                }
            });
			return convertView;
		}

		public class Listviewhoder {
			TextView CarNum;
			LinearLayout Lin_item;
		}
	}

}
