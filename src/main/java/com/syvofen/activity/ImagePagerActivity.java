/*
 * Shows images from a comma-separated address list full screen in a swipeable pager, with a
 * "current/total" label. onCreate splits the extra into urls, clamps the starting index into range
 * and builds the display options. It then attaches ImagePagerAdapter and a page listener that
 * rewrites the label. The adapter inflates one page per address on demand and loads the trimmed
 * address into it through the shared ImageLoader, showing a spinner until loading ends. urls and
 * options must be set before the adapter is attached, because the adapter and showIndicator both
 * read them.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 全屏查看图片（车辆照片/司机照片）。
 * extra "image_urls"：一个地址，多个时用逗号分隔；"image_index"：初始页，超出范围时取最近的一页。
 */
public class ImagePagerActivity extends Activity {
	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager pager;
	private TextView indicator;
	private String[] urls;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		String urlstr = getIntent().getStringExtra(EXTRA_IMAGE_URLS);
		if (urlstr == null) {
			urlstr = "";
		}
		// A missing extra was replaced by "" above, so split is never called on null. Splitting
		// gives one entry per address: "a.jpg, b.jpg" gives two entries, and the leading space of
		// the second is trimmed in instantiateItem.
		urls = urlstr.split(",");
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// Example: index 5 with 3 addresses becomes 2, and -1 becomes 0. Checking the upper bound
		// first means an empty urls array still ends at 0 rather than -1.
		if (index >= urls.length) {
			index = urls.length - 1;
		}
		if (index < 0) {
			index = 0;
		}
		// Empty and failed loads both show the loading drawable. Results are cached in memory and
		// on disk, so a page whose view was destroyed can be served from cache when it is shown
		// again.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisk(true).build();

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		// Only later page changes reach this listener reliably, so the label is also set directly
		// after setCurrentItem. That covers the start page, including index 0, where no page
		// change happens.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	// 页码 “当前/总数”
	private void showIndicator(int position) {
		// Positions are 0-based and the label is 1-based: position 0 of 3 shows "1/3".
		indicator.setText((position + 1) + "/" + urls.length);
	}

	/**
	 * Each page is a freshly inflated view that also serves as its own key object. That is why
	 * isViewFromObject compares by identity and destroyItem can cast the object back to a View to
	 * remove it.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false and added to the container explicitly below,
			// because instantiateItem is expected to add the page itself.
			View view = LayoutInflater.from(ImagePagerActivity.this).inflate(
					R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
			// The listener only toggles this page's spinner; the bitmap itself goes straight into
			// image. Trimming allows spaces after the commas in the list.
			ImageLoader.getInstance().displayImage(urls[position].trim(), image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							loading.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							loading.setVisibility(View.GONE);
						}
					});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
