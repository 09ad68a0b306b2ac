/*
 * Shows a paged list of the logged-in user's cars or drivers, switches between the two with a pair
 * of tab-like text views, and lets the user add, edit or delete entries. Each fetch runs
 * Tools.getURLData on a new thread and posts the reply to the main-thread handler, with what 100
 * for a list page and 101 for a delete result. The handler picks the JSON array named by the state
 * flag, replaces or extends the backing list, and rebuilds the matching adapter on the XListView.
 * The state field is read by the tab listeners, the handler and both adapters, so it must be set
 * before a fetch starts. The start field tracks the last requested page for load-more.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.CarInfo;
import com.syvofen.model.DriverInfo;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;
import com.syvofen.widget.listview.XListView.IXListViewListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管理
 * 
 */
public class CarManageActivity extends Activity implements IXListViewListener {

	private Button back_btn;
	private ImageView add_car;
	private ProgressDialog dialog = null;
	private XListView mListView;
	private CarListAdapter adapter;
	private Handler mHandler;
	/**
	 * Page index of the last request. It is reset to 1 on tab switch, resume, refresh and after a
	 * delete, and is incremented only by onLoadMore.
	 */
	private int start = 1;
	private static int refreshCnt = 0;
	/**
	 * The adapters are built directly over these two lists, so clearing or adding to a list
	 * changes what its adapter shows.
	 */
	private ArrayList<CarInfo> getCar_list = new ArrayList<CarInfo>();
	private ArrayList<DriverInfo> getDriver_list = new ArrayList<DriverInfo>();
	/**
	 * userid is read from preferences in onCreate, is empty if no "Id" was stored, and is appended
	 * to every list request. js keeps the last extracted array string.
	 */
	private String js, userid;
	public ImageLoader loader;
	private DisplayImageOptions options;
	private TextView car, driver;
	private DriverListAdapter driverListAdapter;

	/**
	 * The page size is fixed at 10 here; getURLData appends userid and pageindex to each request.
	 */
	private String carurl = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsCarsManageByProviderId"
			+ "&pagesize=10";
	private String driverurl = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsDriverList"
			+ "&pagesize=10";
	/**
	 * true selects car mode and false selects driver mode. It decides which URL is fetched, which
	 * JSON key is parsed, what the add button opens and how CarListAdapter fills its rows.
	 */
	private boolean state = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_manage);
		// The global loader must be configured before any adapter calls loader.displayImage;
		// initLoder only fetches the singleton and builds display options.
		initImageLoader(this);
		initLoder();
		SharedPreferences preferences = getSharedPreferences("LoginActivity",
				Context.MODE_PRIVATE);
		userid = preferences.getString("Id", "");
		findview();
		// Only this first fetch is gated on the network check and shows the progress dialog.
		// onResume, which runs right after onCreate, requests page 1 again without the check.
		if (Tools.getNetWork(CarManageActivity.this)) {
			dialog = Tools.getDialog(this);
			getURLData(start, carurl);
		} else {
			Toast toast = Toast.makeText(this, this
					.getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT);
			toast.show();
		}
		lisener();
	}

	private void lisener() {
		// Selecting the car tab highlights it and enters car mode. It empties the driver list and
		// attaches an adapter over that empty list, so old rows vanish before the page-1 car reply
		// arrives.
		car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				car.setBackgroundColor(getResources().getColor(
						R.color.carowner_red));
				car.setTextColor(getResources().getColor(R.color.white));
				driver.setBackgroundColor(getResources()
						.getColor(R.color.white));
				driver.setTextColor(getResources().getColor(
						R.color.carowner_red));
				state = true;
				getDriver_list.clear();
				driverListAdapter = new DriverListAdapter(CarManageActivity.this,
						getDriver_list, "");
				mListView.setAdapter(driverListAdapter);
				getURLData(start = 1, carurl);
			}
		});

		// Mirror of the car tab: it enters driver mode, shows an empty car adapter and requests
		// page 1 of the driver list.
		driver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				car.setBackgroundColor(getResources().getColor(R.color.white));
				car.setTextColor(getResources().getColor(R.color.carowner_red));
				driver.setBackgroundColor(getResources().getColor(
						R.color.carowner_red));
				driver.setTextColor(getResources().getColor(R.color.white));
				state = false;
				getCar_list.clear();
				adapter = new CarListAdapter(CarManageActivity.this, getCar_list);
				mListView.setAdapter(adapter);
				getURLData(start = 1, driverurl);
			}
		});

		// Opens the add screen for the current mode and passes 0 as the id extra. Edits from a row
		// pass the real id instead.
		add_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (state) {
					Intent intent = new Intent(CarManageActivity.this,
							AddCarActivity.class);
					intent.putExtra("carId", 0);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CarManageActivity.this,
							AddDriverActivity.class);
					intent.putExtra("dricerid", 0);
					startActivity(intent);
				}

			}
		});

		// Back starts MainTabActivity explicitly and finishes this activity instead of only
		// popping it.
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(CarManageActivity.this,
						MainTabActivity.class));
				finish();
			}
		});
	}

	/**
	 * Reloads page 1 of the current mode each time the activity returns to the foreground, so the
	 * list is fetched again after returning from the add or edit screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (state) {
			getURLData(start = 1, carurl);
		} else {
			getURLData(start = 1, driverurl);
		}
	}

	private void findview() {
		mListView = (XListView) findViewById(android.R.id.list);
		back_btn = (Button) findViewById(R.id.back_btn);
		// Enables the pull-up footer. The listener that serves it is only registered once a page
		// has loaded.
		mListView.setPullLoadEnable(true);
		add_car = (ImageView) findViewById(R.id.add_car);
		car = (TextView) findViewById(R.id.car);
		driver = (TextView) findViewById(R.id.driver);
	}

	private void initLoder() {
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheOnDisc()
				.cacheInMemory().build();
	}

	/**
	 * Static so it can run before any instance state exists. Decoding threads run at lowered
	 * priority, LIFO order loads the most recently requested images first, and disc cache files
	 * are named by MD5.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The start parameter shadows the field. The page index travels back to the handler in arg1,
	 * which lets it tell page 1 (replace) from later pages (append). For example, with userid "7"
	 * and start 3 the request ends in "&userid=7&pageindex=3".
	 */
	private void getURLData(final int start, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url + "&userid=" + userid
						+ "&pageindex=" + start);
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();
	}

	/**
	 * Sends the given URL unchanged. The reply comes back as what 101 with arg1 0 and is handled
	 * by the delete branch of the handler.
	 */
	private void DelCar(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = Tools.getURLData(url);
				handler.sendMessage(handler.obtainMessage(101, jsonStr));
			}
		}).start();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A null reply is reported only by this toast. No list, adapter or dialog is touched
			// in that case.
			if (msg.obj == null) {
				Toast.makeText(CarManageActivity.this,
						"连接不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				try {
					String json = ((String) msg.obj);
					// A reply is parsed only if it starts with "{" and is longer than 5
					// characters. Anything else hides the load-more footer, which is treated as
					// having no more data.
					if (json.startsWith("{") && json.length() > 5) {
						JSONObject jsonObject = new JSONObject(json);
						if (msg.arg1 == 1) { // 第 1 页替换列表，加载更多的页接在后面
							// Both lists are cleared on page 1 whichever mode is active.
							getCar_list.clear();
							getDriver_list.clear();
						}
						// The mode at the time the reply arrives, not at the time of the request,
						// chooses the JSON key and the adapter.
						if (state) {
							js = jsonObject.getString("LogisticsCarsManageList");
							getCar_list.addAll(GetFormService.getCarList(js));
							adapter = new CarListAdapter(
									CarManageActivity.this, getCar_list);
							mListView.setAdapter(adapter);
						} else {
							js = jsonObject.getString("LogisticsDriverList");
							getDriver_list.addAll(GetFormService
									.getDriverList(js));
							driverListAdapter = new DriverListAdapter(
									CarManageActivity.this, getDriver_list, "");
							mListView.setAdapter(driverListAdapter);

						}
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// The pull listener and mHandler are set up only here, after the first
						// parsed page. onRefresh and onLoadMore post to mHandler, so they depend
						// on this having run.
						mListView.setXListViewListener(CarManageActivity.this);
						mHandler = new Handler();
						adapter.notifyDataSetChanged();
						// Stops the header and footer spinners once the new rows are in place.
						onLoad();
					} else {
						mListView.setLoadEnableHide(true);
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (msg.what == 101) {
				// A delete reply must carry an int "code" and a string "result". Code 1 toasts the
				// result, clears the current list and reloads page 1. Any other code only toasts
				// the result.
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					int code = jsonObject.getInt("code");
					String result = jsonObject.getString("result");
					if (code == 1) {
						Toast.makeText(CarManageActivity.this, result,
								Toast.LENGTH_SHORT).show();
						if (state) {
							getCar_list.clear();
							adapter = new CarListAdapter(CarManageActivity.this,
									getCar_list);
							mListView.setAdapter(adapter);
							getURLData(start = 1, carurl);
						} else {
							getDriver_list.clear();
							driverListAdapter = new DriverListAdapter(
									CarManageActivity.this, getDriver_list, "");
							mListView.setAdapter(driverListAdapter);
							getURLData(start = 1, driverurl);
						}
					} else {
						Toast.makeText(CarManageActivity.this, result,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The delete branch dismisses the progress dialog whether or not the JSON parsed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	};

	/**
	 * Stops both the pull-down and pull-up animations and labels the last refresh time with the
	 * "just now" text.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After a one-second delay on the main thread, this resets start to 1 and requests page 1.
		// onLoad runs right away, before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				if (state) {
					getURLData(1, carurl);
				} else {
					getURLData(1, driverurl);
				}
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// Increments start before requesting. For example, start 1 becomes 2, so page 2 is
		// requested, and since arg1 is 2 the handler appends the rows instead of replacing them.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state) {
					getURLData(++start, carurl);
				} else {
					getURLData(++start, driverurl);
				}

				onLoad();
			}
		}, 1000);
	}

	/**
	 * Fills the shared car_list_item layout with driver data and hides its car block. The third
	 * constructor argument is not stored.
	 */
	public class DriverListAdapter extends BaseAdapter {
		Context context;
		ArrayList<DriverInfo> driverList;

		public DriverListAdapter(Context context,
				ArrayList<DriverInfo> driverList, String strat) {
			this.context = context;
			this.driverList = driverList;
		}

		@Override
		public int getCount() {
			return driverList.size();
		}

		@Override
		public Object getItem(int position) {
			return driverList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CarHoder hoder;
			// The row views are looked up once, when a row is first inflated, and cached in the
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				hoder = new CarHoder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.car_list_item, null);

				hoder.plate_number = (TextView) convertView
						.findViewById(R.id.plate_number);
				hoder.models = (TextView) convertView.findViewById(R.id.models);
				
				hoder.vehicle_length = (TextView) convertView
						.findViewById(R.id.vehicle_length);
				hoder.carrying_capacity = (TextView) convertView
						.findViewById(R.id.carrying_capacity);
				hoder.change = (ImageView) convertView.findViewById(R.id.change);
				hoder.del = (ImageView) convertView.findViewById(R.id.del);
				hoder.car_img = (ImageView) convertView
						.findViewById(R.id.car_img);

				hoder.driver_img = (ImageView) convertView
						.findViewById(R.id.driver_img);
				hoder.driver = (TextView) convertView.findViewById(R.id.driver);

				hoder.driverTel = (TextView) convertView
						.findViewById(R.id.driverTel);
				hoder.idCard = (TextView) convertView.findViewById(R.id.idCard);

				hoder.Rel_Car = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Car);

				hoder.Rel_Driver = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Driver);

				convertView.setTag(hoder);
			} else {
				hoder = (CarHoder) convertView.getTag();
			}
			// Only the car section is hidden here. The driver fields are filled from the driver at
			// this position.
			hoder.Rel_Car.setVisibility(View.GONE);

			hoder.driver.setText(driverList.get(position).getDriver());
			hoder.driverTel.setText(driverList.get(position).getDriverTel());
			hoder.idCard.setText(driverList.get(position).getIdCard());
			loader.displayImage(driverList.get(position).getDriverImg(),
					hoder.driver_img, options);

			// Listeners are set again on every bind, so a recycled row always acts on its current
			// position. Edit passes the driver id, the position and the whole list to
			// AddDriverActivity.
			hoder.change.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CarManageActivity.this,
							AddDriverActivity.class);
					intent.putExtra("dricerid", driverList.get(position)
							.getDricerid());
					intent.putExtra("position", position);
					intent.putExtra("DriverList", driverList);
					startActivity(intent);
				}
			});
			hoder.del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlert(position);
				}
			});

			return convertView;
		}

		/**
		 * Builds a confirm dialog from dialog_style. The content view is set on the window after
		 * show(), once the window exists.
		 */
		private void showAlert(final int position) {
			final AlertDialog dlg = new AlertDialog.Builder(CarManageActivity.this)
					.create();
			dlg.show();
			Window window = dlg.getWindow();

			// 设置窗口的内容页面,dialog_style.xml文件中定义view内容
			window.setContentView(R.layout.dialog_style);
			TextView icon_title = (TextView) window
					.findViewById(R.id.icon_title);
			TextView information = (TextView) window.findViewById(R.id.information);
			icon_title.setText("删除司机！！");
			information.setText("您确定要删除" + driverList.get(position).getDriver()
					+ "吗？");
			// 为确认按钮添加事件,执行删除操作
			Button ok = (Button) window.findViewById(R.id.save);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirm builds the delete request from the driver id, sends it through
					// DelCar and closes the dialog. The list is refreshed when the what-101 reply
					// arrives.
					String url_del = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsDriverId&driverid="
							+ driverList.get(position).getDricerid();
					DelCar(url_del);
					dlg.cancel();
				}
			});

			// 关闭alert对话框架
			Button cancel = (Button) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}

		/**
		 * Holds the cached row views. It has fields for both the car and the driver sections
		 * because both adapters inflate the same layout.
		 */
		public class CarHoder {
			TextView models, driver, driverTel, idCard, Weight_text,
					GoodType_text, send_time, plate_number, vehicle_length,
					carrying_capacity;

			RelativeLayout Rel_Car, Rel_Driver;

			ImageView change, del, car_img, driver_img;
		}
	}

	/**
	 * Fills car rows from the same car_list_item layout. Its getView reads the shared state flag
	 * rather than assuming car mode.
	 */
	public class CarListAdapter extends BaseAdapter {
		Context context;
		ArrayList<CarInfo> arrayList;

		public CarListAdapter(Context context, ArrayList<CarInfo> arrayList) {
			this.context = context;
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CarHoder hoder;
			if (convertView == null) {
				hoder = new CarHoder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.car_list_item, null);

				hoder.plate_number = (TextView) convertView
						.findViewById(R.id.plate_number);
				hoder.models = (TextView) convertView.findViewById(R.id.models);
				hoder.vehicle_length = (TextView) convertView
						.findViewById(R.id.vehicle_length);
				hoder.carrying_capacity = (TextView) convertView
						.findViewById(R.id.carrying_capacity);
				hoder.change = (ImageView) convertView.findViewById(R.id.change);
				hoder.del = (ImageView) convertView.findViewById(R.id.del);
				hoder.car_img = (ImageView) convertView
						.findViewById(R.id.car_img);

				hoder.driver_img = (ImageView) convertView
						.findViewById(R.id.driver_img);
				hoder.driver = (TextView) convertView.findViewById(R.id.driver);

				hoder.driverTel = (TextView) convertView
						.findViewById(R.id.driverTel);
				hoder.idCard = (TextView) convertView.findViewById(R.id.idCard);

				hoder.Rel_Car = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Car);

				hoder.Rel_Driver = (RelativeLayout) convertView
						.findViewById(R.id.Rel_Driver);

				convertView.setTag(hoder);
			} else {
				hoder = (CarHoder) convertView.getTag();
			}
			if (state) {
				// In car mode the driver block is hidden and the car fields are filled, with units
				// appended as text. For example, a vehicle length of "6.8" shows as "6.8米".
				hoder.Rel_Driver.setVisibility(View.GONE);
				hoder.plate_number.setText(arrayList.get(position)
						.getPlate_number());
				hoder.models.setText(arrayList.get(position).getModels());
				hoder.vehicle_length.setText(arrayList.get(position)
						.getVehicle_length() + "米");
				hoder.carrying_capacity.setText(arrayList.get(position)
						.getCarrying_capacity() + "吨");
				loader.displayImage(arrayList.get(position).getCarimg(),
						hoder.car_img, options);
			} else {
				// In driver mode only the car block is hidden and no fields are filled.
				hoder.Rel_Car.setVisibility(View.GONE);
			}
			hoder.change.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Edit opens AddCarActivity only in car mode, passing the car id, the position
					// and the whole list. In driver mode the click does nothing.
					if (state) {
						Intent intent = new Intent(CarManageActivity.this,
								AddCarActivity.class);
						intent.putExtra("carId", arrayList.get(position)
								.getCarId());
						intent.putExtra("position", position);
						intent.putExtra("CarList", arrayList);
						startActivity(intent);
					}
				}
			});
			hoder.del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlert(position);
				}
			});

			return convertView;
		}

		/**
		 * Same dialog pattern as the driver adapter, but it names the car by plate number.
		 */
		private void showAlert(final int position) {
			final AlertDialog dlg = new AlertDialog.Builder(CarManageActivity.this)
					.create();
			dlg.show();
			Window window = dlg.getWindow();

			// 设置窗口的内容页面,dialog_style.xml文件中定义view内容
			window.setContentView(R.layout.dialog_style);
			TextView icon_title = (TextView) window
					.findViewById(R.id.icon_title);
			TextView information = (TextView) window.findViewById(R.id.information);
			icon_title.setText("删除车辆！！");
			information
					.setText("您确定要删除车牌号为" + arrayList.get(position).getPlate_number()
							+ "的车辆吗？");
			// 为确认按钮添加事件,执行删除操作
			Button ok = (Button) window.findViewById(R.id.save);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					String url_del = "";
					// The car id is appended to the delete command only in car mode. The resulting
					// URL then goes through DelCar like the driver delete.
					if (state) {
						url_del = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsCarsManageId&id="
								+ arrayList.get(position).getCarId();
					}
					DelCar(url_del);
					dlg.cancel();
				}
			});

			// 关闭alert对话框架
			Button cancel = (Button) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}

		public class CarHoder {
			TextView models, driver, driverTel, idCard, Weight_text,
					GoodType_text, send_time, plate_number, vehicle_length,
					carrying_capacity;

			RelativeLayout Rel_Car, Rel_Driver;

			ImageView change, del, car_img, driver_img;
		}
	}

}
