/*
 * Binds a list of GetForm records to list-view rows, one row per record. Each row shows the origin
 * and destination province and city, the vehicle length, the weight, the goods type and a time.
 * getView inflates the row layout only when no recycled view is passed in. It caches the row's
 * TextViews in a formhoder stored as the view's tag. On every call it refills those TextViews from
 * the record at the given position.
 */
package com.syvofen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvofen.activity.R;
import com.syvofen.model.GetForm;

import java.util.ArrayList;

public class GetFormListAdapter extends BaseAdapter {
	Context context;
	ArrayList<GetForm> arrayList;
	/**
	 * Holds the row's TextView lookups so that a recycled row skips findViewById; one instance
	 * lives in each row view's tag.
	 */
	public class formhoder {
		TextView start_prov_text;
		TextView start_city_text;
		TextView end_prov_text;
		TextView end_city_text;
		TextView CarLength_text;
		TextView Weight_text;
		TextView GoodType_text;
		TextView send_time;
	}

	public GetFormListAdapter(Context context, ArrayList<GetForm> arrayList) {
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
		// The position doubles as the id, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		formhoder hoder;
		if (convertView == null) {
			hoder = new formhoder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.getform_list_item, null);
			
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
			hoder.GoodType_text = (TextView) convertView.findViewById(R.id.GoodType_text);
			hoder.send_time = (TextView) convertView.findViewById(R.id.send_time);
			
			// Storing the holder in the tag is what lets the else branch recover it when this view
			// comes back as convertView.
			convertView.setTag(hoder);
		} else {
			hoder = (formhoder) convertView.getTag();
		}
		// City and district are joined with no separator, and only the city part is trimmed, so
		// city "A " with district "B" shows "AB".
		hoder.start_city_text.setText(arrayList.get(position).getStart_city().trim()+arrayList.get(position).getStart_District());
		hoder.end_city_text.setText(arrayList.get(position).getEnd_city().trim()+arrayList.get(position).getEnd_District());
		hoder.start_prov_text.setText(arrayList.get(position).getStart_prov().trim());
		hoder.end_prov_text.setText(arrayList.get(position).getEnd_prov().trim());
		// Length gets a metre suffix and weight a tonne suffix, each appended after trimming.
		hoder.CarLength_text.setText(arrayList.get(position).getLenth().trim()+"米");
		hoder.Weight_text.setText(arrayList.get(position).getWeight().trim()+"吨");
		hoder.GoodType_text.setText(arrayList.get(position).getGoodtype().trim());
		hoder.send_time.setText(arrayList.get(position).getTime_get().trim());
		return convertView;
	}
}
