/*
 * Holds app-wide download state and, on start, ends any process whose package name is not the
 * app's own before running the shared initializer. The download queue and listener list are
 * created lazily as synchronized linked lists on their first get, so every caller shares one
 * instance; the task list is a plain list created eagerly.
 */
package com.valrevik;

import android.app.Application;

import com.valrevik.download.DownloadItem;
import com.valrevik.download.DownloadTask;
import com.valrevik.util.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	/**
	 * Stays null until getDownloadQueue first runs.
	 */
	private List<DownloadItem> downloadQueue = null;

	private List<DownloadTask> taskList = new ArrayList();

	private List<DownloadItem> listenerList = null;

	private List pendingItems = new ArrayList();

	public final List<DownloadItem> getDownloadQueue() {
		if (downloadQueue == null) {
			downloadQueue = Collections
					.synchronizedList(new LinkedList());
		}
		return downloadQueue;
	}

	public final List<DownloadTask> getTaskList() {
		return taskList;
	}

	public final List<DownloadItem> getListenerList() {
		if (listenerList == null) {
			listenerList = Collections
					.synchronizedList(new LinkedList());
		}
		return listenerList;
	}

	public void onCreate() {
		super.onCreate();
		String packageName = this.getPackageName();
		// Only the main application process may run
		if (!"com.valrevik".equals(packageName)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		AppInitializer.initialize(this);
	}
}
