package com.syvofen.activity;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
