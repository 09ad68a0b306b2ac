package com.syvofen.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvofen.activity.R;

/**
 * 下拉刷新、上拉(点击)加载更多的 ListView。
 * 头部(xlistview_header)固定在位置 0，底部(xlistview_footer)在数据行之后(位置 count+1)。
 */
public class XListView extends ListView {

	// 拖动距离与头部/底部变化的比例
	private static final float OFFSET_RATIO = 1.8f;
	// 底部上拉超过此距离(dp)松开即加载
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	private float mLastY = -1;

	// 头部
	private LinearLayout mHeaderView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;
	private int mHeaderVisible = 0;
	private int mHeaderState = STATE_NORMAL;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private int mFooterState = STATE_NORMAL;
	private boolean mEnablePullLoad = false;
	private boolean mLoadHide = false;
	private int mLoadMoreDelta;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		View content = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// 头部高度取布局里内容区的固定高度
		mHeaderHeight = content.getLayoutParams().height;
		setHeaderVisible(0);
		setHeaderState(STATE_NORMAL);
		addHeaderView(mHeaderView);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
		setFooterState(STATE_NORMAL);
		updateFooter();
	}

	/** 是否启用加载更多(底部) */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mLoadHide = false;
			setFooterState(STATE_NORMAL);
		}
		updateFooter();
	}

	/** 数据异常时隐藏底部 */
	public void setLoadEnableHide(boolean hide) {
		mLoadHide = hide;
		updateFooter();
	}

	/** 换上新的一页(新的 adapter)时，到底后隐藏的底部重新显示；空页的答复会再隐藏它 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setLoadEnableHide(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 结束刷新，头部收起 */
	public void stopRefresh() {
		if (mHeaderState == STATE_LOADING) {
			setHeaderState(STATE_NORMAL);
			setHeaderVisible(0);
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mFooterState == STATE_LOADING) {
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private boolean footerUsable() {
		return mEnablePullLoad && !mLoadHide;
	}

	private void updateFooter() {
		mFooterContent.setVisibility(footerUsable() ? View.VISIBLE : View.GONE);
		setFooterBottom(0);
	}

	private void startRefresh() {
		setHeaderState(STATE_LOADING);
		mListViewListener.onRefresh();
	}

	private void startLoadMore() {
		if (!footerUsable() || mFooterState == STATE_LOADING || mListViewListener == null) {
			return;
		}
		setFooterState(STATE_LOADING);
		mListViewListener.onLoadMore();
	}

	private void setHeaderVisible(int height) {
		if (height < 0) {
			height = 0;
		}
		mHeaderVisible = height;
		// 负的上内边距把头部藏起来
		mHeaderView.setPadding(0, height - mHeaderHeight, 0, 0);
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在加载...");
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderArrow.setRotation(state == STATE_READY ? 270 : 90);
			mHeaderHint.setText(state == STATE_READY ? "松开刷新" : "下拉刷新");
		}
	}

	private int getFooterBottom() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottom(int bottom) {
		if (bottom < 0) {
			bottom = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = bottom;
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		mFooterState = state;
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (mHeaderVisible > 0 || deltaY > 0)) {
				// 下拉头部
				setHeaderVisible(mHeaderVisible + (int) (deltaY / OFFSET_RATIO));
				if (mHeaderState != STATE_LOADING) {
					setHeaderState(mHeaderVisible > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				}
				setSelection(0);
			} else if (footerUsable() && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottom() > 0 || deltaY < 0)) {
				// 上拉底部
				setFooterBottom(getFooterBottom() - (int) (deltaY / OFFSET_RATIO));
				if (mFooterState != STATE_LOADING) {
					setFooterState(getFooterBottom() > mLoadMoreDelta ? STATE_READY : STATE_NORMAL);
				}
			}
			break;
		default:
			// 松手
			mLastY = -1;
			if (mHeaderVisible > 0) {
				if (mHeaderState == STATE_READY && mListViewListener != null) {
					startRefresh();
				} else if (mHeaderState == STATE_READY) {
					setHeaderState(STATE_NORMAL);
				}
				setHeaderVisible(mHeaderState == STATE_LOADING ? mHeaderHeight : 0);
			}
			if (getFooterBottom() > 0) {
				boolean load = mFooterState == STATE_READY;
				setFooterBottom(0);
				if (load) {
					setFooterState(STATE_NORMAL);
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 刷新、加载更多回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
