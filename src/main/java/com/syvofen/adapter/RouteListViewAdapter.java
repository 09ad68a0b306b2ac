/*
 * Supplies rows for a list of routes, each a map from the caller's list, showing the departure and
 * arrival provinces. getView inflates route_list_item only when no recycled view is given. It
 * keeps the looked-up child views in a Listviewhoder stored as the view's tag. On every call it
 * writes the two province strings of the map at that position.
 */
package com.syvofen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvofen.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteListViewAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor overwrites this with the caller's list, held by reference rather than
	 * copied.
	 */
	List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	public class Listviewhoder {
		TextView start_prov;
		TextView end_prov;
		ImageView edit_route;
		TextView edit_count;
		ImageView del_route;
	}

	public RouteListViewAdapter(Context context,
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
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(final int position, View converview, ViewGroup parent) {
		Listviewhoder hoder;
		if (converview == null) {
			hoder = new Listviewhoder();
			converview = LayoutInflater.from(context).inflate(
					R.layout.route_list_item, null);
			hoder.start_prov = (TextView) converview
					.findViewById(R.id.start_prov);
			hoder.end_prov = (TextView) converview.findViewById(R.id.end_prov);
			hoder.edit_count = (TextView) converview.findViewById(R.id.edit_count);
			hoder.del_route = (ImageView) converview.findViewById(R.id.del_route);
			converview.setTag(hoder);
		} else {
			hoder = (Listviewhoder) converview.getTag();
		}
		// Both province values are cast to String, so a non-String entry throws
		// ClassCastException; only the departure value is trimmed.
		hoder.start_prov.setText(((String)map.get(position).get("DepartureProvince")).trim());
		hoder.end_prov.setText((String)map.get(position).get("ArrivalProvince"));
		return converview;
	}
}
