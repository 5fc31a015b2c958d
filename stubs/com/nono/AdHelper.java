package com.nono;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad and update SDK that can't be had here. It shows no ads, and its update
 * check always answers "this is the latest version" (status 1) on the main thread.
 */
public final class AdHelper {
	private static AdHelper instance;

	public static synchronized AdHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AdHelper();
		}
		return instance;
	}

	public static void initAds(Context context) {
	}

	public static void showAd(Activity activity) {
	}

	public static void open(Activity activity) {
	}

	public void checkUpdate(Activity activity, final UpdateCheckCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(1);
			}
		});
	}

	public UpdateInfo getUpdateInfo() {
		return null;
	}

	public void showUpdate(Activity activity) {
	}

	public void update(Activity activity) {
	}

	public void onExit() {
	}
}
