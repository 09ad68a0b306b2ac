package com.syvofen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvofen.activity.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 省、市、县三级选择控件(布局 city_picker)，数据来自 raw/xml_file。
 */
public class CityPicker extends LinearLayout {

	private NumberPicker provincePicker, cityPicker, counyPicker;
	// 省名、各省的市名、各市的区县名
	private List<String> provinces = new ArrayList<String>();
	private List<List<String>> cities = new ArrayList<List<String>>();
	private List<List<List<String>>> counties = new ArrayList<List<List<String>>>();

	public CityPicker(Context context) {
		super(context);
		init(context);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		provincePicker = (NumberPicker) findViewById(R.id.province);
		cityPicker = (NumberPicker) findViewById(R.id.city);
		counyPicker = (NumberPicker) findViewById(R.id.couny);
		provincePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		cityPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		counyPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		loadData(context);
		setValues(provincePicker, provinces);
		updateCity();

		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateCity();
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateCouny();
			}
		});
	}

	/** 读取 raw/xml_file：province > city > district，名字在 name 属性 */
	private void loadData(Context context) {
		try {
			InputStream is = context.getResources().openRawResource(R.raw.xml_file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						provinces.add(name);
						cities.add(new ArrayList<String>());
						counties.add(new ArrayList<List<String>>());
					} else if ("city".equals(tag)) {
						cities.get(cities.size() - 1).add(name);
						counties.get(counties.size() - 1).add(new ArrayList<String>());
					} else if ("district".equals(tag)) {
						List<List<String>> c = counties.get(counties.size() - 1);
						c.get(c.size() - 1).add(name);
					}
				}
				event = parser.next();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setValues(NumberPicker picker, List<String> values) {
		// 先清掉旧的显示值再改范围，否则数量不一致会出错
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.size() - 1);
		picker.setDisplayedValues(values.toArray(new String[values.size()]));
		picker.setValue(0);
		picker.setWrapSelectorWheel(false);
	}

	private void updateCity() {
		setValues(cityPicker, cities.get(provincePicker.getValue()));
		updateCouny();
	}

	private void updateCouny() {
		setValues(counyPicker, counties.get(provincePicker.getValue()).get(cityPicker.getValue()));
	}

	/** 选中的省 */
	public String getProv_string() {
		return provinces.get(provincePicker.getValue());
	}

	/** 选中的市 */
	public String getCity_string() {
		return cities.get(provincePicker.getValue()).get(cityPicker.getValue());
	}
}
