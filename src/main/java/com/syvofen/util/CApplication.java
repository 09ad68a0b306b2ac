/*
 * Runs once per process to configure the shared ImageLoader. It also holds two static paths that
 * keep the photo and compressed-image locations across activity recreation. initImageLoader
 * returns early if the loader is already initialised; otherwise it builds default display options
 * and a configuration and calls init. Other screens then use ImageLoader.getInstance() with these
 * defaults.
 */
package com.syvofen.util;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.syvofen.activity.R;

/**
 * 应用入口：初始化图片加载器，并保存拍照/裁剪图片的路径 (相机或裁剪界面在前台时 Activity 可能被重建)
 */
public class CApplication extends Application {
	// 拍照图片保存路径 (/sdcard/carowner/avator/qmimage*.jpg)
	public static String photographpath = "";
	// 压缩后图片保存路径
	public static String sheariamgepath = "";

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader();
	}

	// 初始化图片加载的配置信息，只初始化一次
	private void initImageLoader() {
		// The guard prevents a second init call on the singleton.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
