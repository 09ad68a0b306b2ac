/*
 * Shows the driver's successful quotations as a paged list. An XListView supports pull-to-refresh
 * and load-more, and pages come from the server ten at a time. getURLData fetches one page on a
 * worker thread and posts it to handler with the page number in arg1. Page 1 replaces the list and
 * later pages are appended to it, after which the adapter is rebuilt and the list indicators are
 * stopped. Tapping a row's state area opens MyFormDetailActivity with the whole list and the row's
 * position.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RobSuccessActivity extends Activity implements XListView.IXListViewListener{
	private static final int FORM_ROBING=0;//订单提交，等待抢单
	private static final int FORM_SUCCESS=1;//抢单成功
	private static final int FORM_FAILED = 2;//抢单失败
	private static int refreshCnt = 0;//区别刷新单元
	private String js;
	private String userid;
	private ArrayList<GetForm> getForms_list=new ArrayList<GetForm>();
	private XListView mListView;
    private String url;
    /**
     * Current page number, starting at 1; onRefresh resets it to 1 and onLoadMore increments it
     * before fetching.
     */
    private int start=1;
    private MyFormListAdapter formadapter;
    private Handler mHandler;
    private ProgressDialog dialog = null;
    /**
     * The pagesize=10 query is here, and getURLData appends providerId and pageindex to whatever
     * URL it is given.
     */
    private String suc_url ="driversinformationservice.aspx?cmd=GetLogisticsQuotationStatusOK&pagesize=10";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rob);
        
    }

	private void findview()
    {
    	mListView=(XListView) findViewById(android.R.id.list);
		// Turns on the footer so that scrolling to the end triggers onLoadMore.
		mListView.setPullLoadEnable(true);
    }
    
    private void getURLData(final int start, final String url){ 
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// Example: page 3 for user "7" requests url+"&providerId=7&pageindex=3".
				String jsonStr=Tools.getURLData(url+"&providerId="+userid+"&pageindex="+start);
				Log.i("url", url+"&providerId="+userid+"&pageindex="+start);
				// arg1 carries the page number so handler can tell a replacement from an append.
				handler.sendMessage(handler.obtainMessage(100, start, 0, jsonStr));
			}
		}).start();	
    }
    Handler handler=new Handler(){
    	@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
			
		    	String json=(String)msg.obj;
		    	Log.i("json length", json);  	
			   try {
				   // Only a JSON object longer than five characters is parsed; its
				   // "DataTableLogisticsQuotation" value is read as a string and handed to
				   // GetFormService to build GetForm items.
				   if (json.startsWith("{")&&json.length()>5) {
					JSONObject jsonObject = new JSONObject(json);
					js= jsonObject.getString("DataTableLogisticsQuotation");					
					// Example: a page 1 response clears the list before adding its items, while a
					// page 2 response is added after the existing ones.
					if (msg.arg1 == 1) {//第1页替换，之后的页追加
						getForms_list.clear();
					}
					getForms_list.addAll(GetFormService.getFormArrayList(js));
					
					// Each response builds a new adapter over the same getForms_list and
					// re-attaches the listener. mHandler is first created here, so onRefresh and
					// onLoadMore depend on a page having loaded.
					formadapter = new MyFormListAdapter(RobSuccessActivity.this,getForms_list);
					mListView.setAdapter(formadapter);
					mListView.setXListViewListener(RobSuccessActivity.this);
					mHandler = new Handler();
					
					formadapter.notifyDataSetChanged();
					onLoad();
				   }else{
					Toast.makeText(RobSuccessActivity.this, "暂无数据！，请刷新再试试...", Toast.LENGTH_SHORT).show();				
				}
				   if(dialog.isShowing())
					 dialog.dismiss();
			   }
				    catch (JSONException e) {
				e.printStackTrace();
			  }
		}
    };
    /**
     * Stops both the header and footer indicators and sets the refresh time label to 刚刚 (just
     * now).
     */
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After a one-second delay, page 1 is requested again; onLoad runs right away here and
		// once more in handler when the response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getURLData(1, url);
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		Log.i("LoadMore", "is LoadMore");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The pre-increment means that with start at 1, page 2 is requested and start is
				// left at 2.
				getURLData(++start, url);
				formadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	/**
	 * Holds the list passed in, not a copy, so changes to getForms_list show up after
	 * notifyDataSetChanged; item ids are just row positions.
	 */
	public class MyFormListAdapter extends BaseAdapter{
		Context context;
		ArrayList<GetForm> arrayList =null;
		
        public MyFormListAdapter(Context context,ArrayList<GetForm> arrayList) {
			super();
			this.context=context;
			this.arrayList=arrayList;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			formhoder hoder;
			// Row views are inflated once and their child lookups are cached in a holder stored as
			// the view's tag; recycled views reuse that holder.
			if(convertView ==null){
				hoder = new formhoder();
				convertView = LayoutInflater.from(context).inflate(R.layout.myform_list_item,null);
				hoder.Lin_rob_state=(LinearLayout) convertView.findViewById(R.id.Lin_rob_state);
	         	hoder.order=(TextView) convertView.findViewById(R.id.order);
	         	hoder.price=(TextView) convertView.findViewById(R.id.price);
	         	hoder.remark=(TextView) convertView.findViewById(R.id.remark);
	         	hoder.start_prov_text=(TextView) convertView.findViewById(R.id.start_prov_text);
	         	hoder.start_city_text=(TextView) convertView.findViewById(R.id.start_city_text);
				hoder.end_prov_text=(TextView) convertView.findViewById(R.id.end_prov_text);
				hoder.end_city_text=(TextView) convertView.findViewById(R.id.end_city_text);
				hoder.CarLength_text=(TextView) convertView.findViewById(R.id.CarLength_text);
				hoder.Weight_text=(TextView) convertView.findViewById(R.id.Weight_text);
				hoder.GoodType_text=(TextView) convertView.findViewById(R.id.GoodType_text);
				hoder.send_time=(TextView) convertView.findViewById(R.id.order_time);
				hoder.rob_img=(ImageView) convertView.findViewById(R.id.rob_img);
				hoder.rob_state=(TextView) convertView.findViewById(R.id.rob_state);
				convertView.setTag(hoder);
			}
			else{
			  hoder=(formhoder) convertView.getTag();
			}	
			hoder.start_prov_text.setText(arrayList.get(position).getStart_prov().trim());
			// The city line repeats the province before the city and then adds the district
			// without trimming it. For example, "A " + "B " + "C" shows "ABC".
			hoder.start_city_text.setText(arrayList.get(position).getStart_prov().trim()+arrayList.get(position).getStart_city().trim()+arrayList.get(position).getStart_District());
			hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov().trim());
			hoder.end_city_text.setText(arrayList.get(position).getEnd_prov().trim()+arrayList.get(position).getEnd_city().trim()+arrayList.get(position).getEnd_District());
			hoder.CarLength_text.setText(arrayList.get(position).getLenth().trim()+"米");
			hoder.Weight_text.setText(arrayList.get(position).getWeight().trim()+"吨");
			hoder.GoodType_text.setText(arrayList.get(position).getGoodtype().trim());
			hoder.send_time.setText(arrayList.get(position).getTime_get().trim());
			hoder.order.setText(String.valueOf(arrayList.get(position).getResourceId()));
			hoder.price.setText(arrayList.get(position).getPrice().trim());
			hoder.remark.setText(arrayList.get(position).getRemark().trim());
			// Every row gets the same success label and image, whatever the item holds.
			hoder.rob_state.setText(getResources().getString(R.string.rob_sucss));
			hoder.rob_img.setImageResource(R.drawable.rob_suc);
			hoder.Lin_rob_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The detail screen receives the full list, this row's position and its
					// resourceId; getForms_list is the same list this adapter displays.
					Intent intent=new Intent(RobSuccessActivity.this,MyFormDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("GetForm", getForms_list);
					intent.putExtra("OrderId", getForms_list.get(position).getResourceId());
					startActivity(intent);
				}
			});
	    return convertView;
	  }
		
		/**
		 * Caches one row's child views so getView avoids repeated findViewById calls.
		 */
		public class formhoder{
			LinearLayout Lin_rob_state;
			TextView order;
			TextView price;
			TextView remark;
			TextView start_prov_text;
			TextView start_city_text;
			TextView end_prov_text;
			TextView end_city_text;
			TextView CarLength_text;
			TextView Weight_text;
			TextView GoodType_text;
			TextView send_time;
			ImageView rob_img;
			TextView rob_state;//抢单状态
			
		}
	}

}
