/*
 * Feeds a list view with notice rows, each a map from the caller's list, showing a title, a
 * 1-based sequence number and a creation time. Rows reuse recycled views through a Listviewhoder
 * kept in the view's tag. The time text is rebuilt on every getView from the map's CreateTime
 * string.
 */
package com.syvofen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvofen.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NoticeListViewAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor replaces this with the caller's list, held by reference, so the adapter
	 * reads the caller's entries directly.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	public class Listviewhoder {
		TextView product_name;
		TextView notice_list_num;
		TextView time;
	}

	public NoticeListViewAdapter(Context context,
			List<HashMap<String, Object>> map) {
		this.context = context;
		this.map = map;
	}

	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public Object getItem(int position) {
		return map.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		Listviewhoder hoder;
		if (converview == null) {
			hoder = new Listviewhoder();
			converview = LayoutInflater.from(context).inflate(
					R.layout.notice_list_item, null);
			hoder.product_name = (TextView) converview
					.findViewById(R.id.notice_list_text);
			hoder.notice_list_num = (TextView) converview
					.findViewById(R.id.notice_list_num);
			hoder.notice_list_num = (TextView) converview
					.findViewById(R.id.notice_list_num);
			hoder.time = (TextView) converview.findViewById(R.id.time);
			converview.setTag(hoder);
		} else {
			hoder = (Listviewhoder) converview.getTag();
		}
		hoder.product_name.setText((String)map.get(position).get("Title"));
		// Position 0 shows "1、" and position 1 shows "2、".
		hoder.notice_list_num.setText(position+1+"、");
		// Characters at indexes 6 through 18 (13 characters) must all be digits and are read as
		// milliseconds since the epoch; for "/Date(1400000000000)/" the slice is "1400000000000".
		String date = ((String) map.get(position).get("CreateTime"))
		.substring(6, 19);
		// A new formatter is built per row and uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
		String date_now = sdf.format(new Date(Long
		.parseLong(date)));
		hoder.time.setText(date_now);
		return converview;
	}
}
