package com.syvofen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听输入法弹出/收起的 RelativeLayout：高度明显变小视为弹出，恢复视为收起。
 * 需要 Activity 使用 adjustResize。
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	private OnSizeChangedListenner mListener;
	// 见过的最大高度(输入法未弹出时的高度)
	private int mMaxHeight = 0;
	private boolean mOpen = false;

	public InputMethodRelativeLayout(Context context) {
		super(context);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner l) {
		mListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldw != 0 && w != oldw) {
			// 屏幕旋转，重新记录高度
			mMaxHeight = h;
		}
		if (h > mMaxHeight) {
			mMaxHeight = h;
		}
		// 比最大高度少了四分之一以上，认为输入法弹出
		boolean open = h < mMaxHeight * 3 / 4;
		if (open != mOpen) {
			mOpen = open;
			if (mListener != null) {
				mListener.onSizeChange(open, w, h);
			}
		}
	}

	/** 输入法弹出(flag 为 true)或收起时回调 */
	public interface OnSizeChangedListenner {
		void onSizeChange(boolean flag, int w, int h);
	}
}
