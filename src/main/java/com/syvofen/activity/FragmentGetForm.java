/*
 * Lists logistics resources in a paged pull-to-refresh list, opens a quotation screen for a tapped
 * row, and opens the route-adding screen from a button. Pages are fetched on worker threads and
 * posted to the handler with the page number in arg1, where page 1 replaces the rows and a later
 * page is appended. Tapping the row just past the last item also fetches the next page. The pull
 * listener and mHandler are set up in the handler, so pulls work only after the first reply has
 * arrived.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvofen.adapter.GetFormListAdapter;
import com.syvofen.model.GetForm;
import com.syvofen.service.GetFormService;
import com.syvofen.util.Tools;
import com.syvofen.widget.listview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGetForm extends ListFragment implements XListView.IXListViewListener,View.OnClickListener {
    private Activity mActivity;
    private XListView mListView;
    private Handler mHandler;
    private ProgressDialog dialog = null;
    /**
     * Page index of the latest request; refresh sets it to 1, and load-more and the trailing-row
     * tap pre-increment it.
     */
    private int start = 1;
    private static int refreshCnt = 0;
    private String userid;
    private Button line_btn;
    private ArrayList<GetForm> getForms_list = new ArrayList<GetForm>();
    private GetFormListAdapter formadapter;
    private String url="http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsResourceList&pagesize=10";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          mActivity = this.getActivity();
          SharedPreferences pref = mActivity.getSharedPreferences("LoginActivity", mActivity.MODE_PRIVATE);
          userid =  pref.getString("Id", "");
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    	      Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.main_tab_getform, null);
		mListView = (XListView) view.findViewById(android.R.id.list);
		line_btn = (Button) view.findViewById(R.id.line_btn);
		line_btn.setOnClickListener(this);
		if (Tools.getNetWork(mActivity)) {
			dialog = Tools.getDialog(mActivity);
			// The dialog is created before the first fetch so the handler can dismiss it.
			initnet(1);
		} else {
			Toast toast = Toast.makeText(mActivity, this.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
			toast.show();
		}
		return view;
     }
    
    
    
    private void initnet(final int  pageindex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// With page 2 the query gains "&pageindex=2&userid=<id>".
				String jsonStr = Tools.getURLData(url+"&pageindex="+pageindex+"&userid="+userid);
				Log.i("getForm url", url+"&pageindex="+pageindex+"&userid="+userid);
				handler.sendMessage(handler.obtainMessage(100, pageindex, 0, jsonStr));
			}
		}).start();
	}
    
    /**
     * Bound to the looper of the thread that creates the fragment, so replies posted from the
     * worker threads are handled there.
     */
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			try {
				if (json == null) {
					Toast.makeText(mActivity, "访问不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
				} else if (json.startsWith("{") && json.length() > 5) {
					JSONObject jsonObject = new JSONObject(json);
					String js = jsonObject.getString("LogisticsResourceList");
					// Page 1 (first load, refresh) replaces the rows; a later page is appended.
					if (msg.arg1 == 1) {
						getForms_list.clear();
					}
					getForms_list.addAll(GetFormService.getFormArrayList(js));
					// A new adapter over the same list is set on every reply.
					formadapter = new GetFormListAdapter(mActivity, getForms_list);
					setListAdapter(formadapter);
					formadapter.notifyDataSetChanged();
					onLoad();
				} else {
					Toast.makeText(mActivity, "已经到顶啦！，请刷新再试试...", Toast.LENGTH_SHORT).show();
				}
				// Also after an empty or failed reply, so the list can be pulled to try again.
				mListView.setXListViewListener(FragmentGetForm.this);
				mHandler = new Handler();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is ignored and data rows start at 1; with 10 items, position 3 opens index 2
		// and position 11 loads the next page.
		if (position!=0) {
			if (position==getForms_list.size()+1) {
				dialog = Tools.getDialog(mActivity);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Waits one second, then fetches the next page.
						initnet(++start);
						formadapter.notifyDataSetChanged();;
						onLoad();
					}
				}, 1000);
			}else {
				Intent intent = new Intent(mActivity,RobFormQuotationActivity.class);
				intent.putExtra("position", position-1);
				intent.putExtra("OrderId", String.valueOf(getForms_list.get(position-1).getResourceId()));
				// Sends the whole list along with the index of the chosen row.
				intent.putExtra("GetForm", getForms_list);
				intent.putExtra("intent","Rob");
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_btn:
			Intent intent = new Intent(mActivity,AddLineActivity.class);
			intent.putExtra("res", "GetForm");
			// This button always sends the fixed values "GetForm" and routeId "0".
			intent.putExtra("routeId", "0");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void onLoad() {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime("刚刚");
		}

		@Override
		public void onRefresh() {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					start = 1;
					// Clears the rows at once so the refreshed page does not show under old data.
					getForms_list.clear();
					initnet(1);
				}
			}, 1000);
		}

		@Override
		public void onLoadMore() {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Pre-increment, so after page 1 this asks for page 2; onLoad runs as soon as
					// the request starts.
					initnet(++start);
					onLoad();
				}
			}, 1000);
		}
}
