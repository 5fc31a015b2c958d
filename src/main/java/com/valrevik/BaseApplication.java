package com.valrevik;

import android.app.Application;

import com.valrevik.util.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	private List downloadQueue = null;

	private List taskList = new ArrayList();

	private List listenerList = null;

	private List pendingItems = new ArrayList();

	/**
	 * Created lazily on first call; every later caller gets the same synchronized list.
	 */
	public final List getDownloadQueue() {
		if (downloadQueue == null) {
			downloadQueue = Collections
					.synchronizedList(new LinkedList());
		}
		return downloadQueue;
	}

	public final List getTaskList() {
		return taskList;
	}

	public final List getListenerList() {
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
