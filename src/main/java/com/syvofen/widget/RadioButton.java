package com.syvofen.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvofen.activity.R;

/**
 * 自定义选项卡按钮(属性 custom_attr)：图标+文字，选中/未选中用不同背景和文字颜色。
 * setChecked 只改外观，不回调；只有点击才回调监听器。
 */
public class RadioButton extends LinearLayout implements View.OnClickListener {

	private static final int[] STATE_CHECKED = { android.R.attr.state_checked };
	private static final int[] STATE_NORMAL = {};

	private TextView mText;
	private boolean mChecked;
	private Drawable mCheckedBg, mUnCheckedBg;
	private ColorStateList mTextColor;
	private int mAttrId;
	private OnCheckedChangedListener mListener;

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_attr);
		CharSequence text = a.getText(R.styleable.custom_attr_text);
		float textSize = a.getDimension(R.styleable.custom_attr_textSize, 0);
		mTextColor = a.getColorStateList(R.styleable.custom_attr_textColor);
		mChecked = a.getBoolean(R.styleable.custom_attr_checked, false);
		mCheckedBg = a.getDrawable(R.styleable.custom_attr_checkedBg);
		mUnCheckedBg = a.getDrawable(R.styleable.custom_attr_unCheckedBg);
		mAttrId = a.getResourceId(R.styleable.custom_attr_id, View.NO_ID);
		Drawable image = a.getDrawable(R.styleable.custom_attr_image);
		a.recycle();

		// 没配背景时用默认的红/白
		if (mCheckedBg == null) {
			mCheckedBg = new ColorDrawable(Color.parseColor("#E74C3C"));
		}
		if (mUnCheckedBg == null) {
			mUnCheckedBg = new ColorDrawable(Color.parseColor("#FFFFFF"));
		}

		if (image != null) {
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(image);
			addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		mText.setText(text);
		if (textSize > 0) {
			mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setClickable(true);
		setOnClickListener(this);
		refresh();
	}

	public void setOnCheckChangedListener(OnCheckedChangedListener l) {
		mListener = l;
	}

	/** 只改选中状态，不回调监听器 */
	public void setChecked(boolean checked) {
		mChecked = checked;
		refresh();
	}

	@Override
	public void onClick(View v) {
		setChecked(true);
		if (mListener != null) {
			int id = getId() != View.NO_ID ? getId() : mAttrId;
			mListener.onCheckedChaged(id, true);
		}
	}

	@SuppressWarnings("deprecation")
	private void refresh() {
		setBackgroundDrawable(mChecked ? mCheckedBg : mUnCheckedBg);
		if (mTextColor != null) {
			mText.setTextColor(mTextColor.getColorForState(mChecked ? STATE_CHECKED : STATE_NORMAL,
					mTextColor.getDefaultColor()));
		} else {
			mText.setTextColor(Color.parseColor(mChecked ? "#FFFFFF" : "#333333"));
		}
	}

	/** 点击选中时回调(id 为控件 id) */
	public interface OnCheckedChangedListener {
		void onCheckedChaged(int id, boolean checked);
	}
}
