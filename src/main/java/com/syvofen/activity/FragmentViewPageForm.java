/*
 * Order-list page: it reads the user id from the login preferences, inflates my_form with an
 * XListView that has pull-up loading enabled, and routes the three status labels to onClick. When
 * the network is available it creates a progress dialog and attaches MyFormListAdapter over
 * getForms_list. The adapter holds that list by reference and shows whatever GetForm objects it
 * contains. Each row is drawn from the getters of one GetForm.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

/** 订单列表页 **/
public class FragmentViewPageForm extends ListFragment implements
		OnClickListener {

	private static int refreshCnt = 0;
	private String userid;
	private String js;
	public final Context context = getActivity();
	private XListView mListView;
	private TextView rob_succ, rob_fail, rob;
	private ProgressDialog dialog = null;
	private MyFormListAdapter formadapter;
	private String suc_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusOK&pagesize=10";
	private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
	private Activity mActivity;

	/**
	 * Static, so one instance is shared by every FragmentViewPageForm and is reachable from other
	 * classes.
	 */
	public static TabHost mTabHost;

	
	private EditText editText;
	private Button postbtn;
	private ImageView searchbtn, sortbtn;

	private Handler mHandler;
	private int offset = 0;
	private int bmpW;
	private int currIndex = 0;
	private ImageView cursor;
	/**
	 * Static like mTabHost; all instances share one pager reference.
	 */
	public static ViewPager mPager;
	private List<View> listViews;

	/**
	 * Static and initialised to null, so it is shared across instances.
	 */
	public static LocalActivityManager manager = null;

	private static final String TAG = "ConfigTabActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		SharedPreferences preferences = mActivity.getSharedPreferences(
				"LoginActivity", Context.MODE_PRIVATE);
		// Uses the same preference file and key as FragmentRoute; the result is "" when no login
		// has been stored.
		userid = preferences.getString("Id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_form, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		// Enables the XListView's pull-up load footer.
		mListView.setPullLoadEnable(true);
		rob_succ = (TextView) view.findViewById(R.id.rob_succ);
		rob_fail = (TextView) view.findViewById(R.id.rob_fail);
		rob = (TextView) view.findViewById(R.id.rob);
		rob_succ.setOnClickListener(this);
		rob_fail.setOnClickListener(this);
		rob.setOnClickListener(this);
		
		// The adapter is attached only when online. When offline, the page gets a toast, no
		// adapter and a null dialog.
		if (Tools.getNetWork(mActivity)) {
			dialog = Tools.getDialog(mActivity);
			// getForms_list is a field that outlives the view, so clearing it keeps a recreated
			// view from showing rows left over from the previous one.
			getForms_list.clear();
			formadapter = new MyFormListAdapter(mActivity,getForms_list);
			setListAdapter(formadapter);
		} else {
			Toast toast = Toast.makeText(mActivity, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
		return view;
	}
	
	/**
	 * Clicks on rob_succ, rob_fail and rob all arrive here. The body is empty, so those taps
	 * change nothing.
	 */
	public void onClick(View v){
		
	}
	
	/**
	 * 订单列表Adapter
	 */
	public class MyFormListAdapter extends BaseAdapter {
		ArrayList<GetForm> arrayList;
		Context context;

		public MyFormListAdapter(Context context,ArrayList<GetForm> arrayList) {
			this.context = context;
			// Keeps the caller's list rather than a copy, so changes to getForms_list show up on
			// the next redraw.
			this.arrayList = arrayList;
		}

		public int getCount() {
			return arrayList.size();
		}

		public Object getItem(int position) {
			return arrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			formhoder hoder;
			// View-holder pattern: lookups happen once per inflated row, and recycled rows read
			// the holder from their tag.
			if (convertView == null) {
				hoder = new formhoder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.myform_list_item, null);
				hoder.Lin_rob_state = (LinearLayout) convertView
						.findViewById(R.id.Lin_rob_state);
				hoder.order = (TextView) convertView.findViewById(R.id.order);
				hoder.price = (TextView) convertView.findViewById(R.id.price);
				hoder.remark = (TextView) convertView.findViewById(R.id.remark);
				hoder.start_prov_text = (TextView) convertView
						.findViewById(R.id.start_prov_text);
				hoder.start_city_text = (TextView) convertView
						.findViewById(R.id.start_city_text);
				hoder.end_prov_text = (TextView) convertView
						.findViewById(R.id.end_prov_text);
				hoder.end_city_text = (TextView) convertView
						.findViewById(R.id.end_city_text);
				hoder.CarLength_text = (TextView) convertView
						.findViewById(R.id.CarLength_text);
				hoder.Weight_text = (TextView) convertView
						.findViewById(R.id.Weight_text);
				hoder.GoodType_text = (TextView) convertView
						.findViewById(R.id.GoodType_text);
				hoder.send_time = (TextView) convertView
						.findViewById(R.id.order_time);
				hoder.rob_img = (ImageView) convertView
						.findViewById(R.id.rob_img);
				hoder.rob_state = (TextView) convertView
						.findViewById(R.id.rob_state);
				convertView.setTag(hoder);
			} else {
				hoder = (formhoder) convertView.getTag();
			}
			hoder.start_prov_text.setText(arrayList.get(position).getStart_prov().trim());
			// Joins the trimmed province, the trimmed city and the raw district with no separator.
			// For example, "A ", " B" and "C" become "ABC", and a null district is appended as the
			// text "null".
			hoder.start_city_text.setText(arrayList.get(position).getStart_prov().trim()
									+ arrayList.get(position).getStart_city().trim()
									+ arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov().trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov().trim()
									+ arrayList.get(position).getEnd_city().trim()
									+ arrayList.get(position).getEnd_District());
			// Car length gets the 米 unit suffix, and weight below gets 吨.
			hoder.CarLength_text.setText(arrayList.get(
					position).getLenth().trim()
					+ "米");
			hoder.Weight_text.setText(arrayList.get(position).getWeight().trim()
					+ "吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype()
					.trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get().trim());
			// String.valueOf lets the resource id be shown whatever type getResourceId returns.
			hoder.order.setText(String.valueOf(arrayList.get(position)
					.getResourceId()));
			hoder.price.setText(arrayList.get(position).getPrice().trim());
			hoder.remark.setText(arrayList.get(position).getRemark().trim());
			return convertView;
		}

		public class formhoder {
			TextView start_prov_text;
			TextView start_city_text;
			TextView end_prov_text;
			TextView end_city_text;
			TextView CarLength_text;
			TextView Weight_text;
			TextView GoodType_text;
			/**
			 * rob_state, rob_img and Lin_rob_state are looked up on inflate, but getView never
			 * writes them, so they keep their layout values.
			 */
			TextView rob_state;
			TextView send_time;
			TextView order;
			TextView price;
			TextView remark;
			ImageView rob_img;
			LinearLayout Lin_rob_state;
		}
	}
}
