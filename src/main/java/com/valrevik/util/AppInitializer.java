/*
 * Holds the external-storage root that the app scans and the book folder under it. initialize
 * replaces the default root with the device's own and then creates the book folder.
 */
package com.valrevik.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class AppInitializer {
	/** External storage, where the scans start; initialize() points it at this device's. */
	public static String sdcardPath = "/sdcard/";
	/** The app's folder under it, where downloaded books are kept. */
	public static final String BOOK_FOLDER = "TxtBooks/";

	public static void initialize(Context context) {
		// The trailing slash lets BOOK_FOLDER be appended directly, giving the root followed by
		// "TxtBooks/".
		sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/";
		createDirectories();
	}

	public static File getBookFolder() {
		// A new File is built from sdcardPath on every call, so it follows whatever value
		// initialize set.
		return new File(sdcardPath + BOOK_FOLDER);
	}

	/**
	 * Makes the app's folder on external storage; false when there is no writable storage.
	 */
	public static boolean createDirectories() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File folder = getBookFolder();
		// True when the folder already exists or mkdirs has just made it.
		return folder.isDirectory() || folder.mkdirs();
	}
}
