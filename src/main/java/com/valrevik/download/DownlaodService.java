/*
 * Started-only service: for a "downUrl" extra it scans the application's listener list and creates
 * a DownloadTask for each item whose URL equals it, passing the start id. Binding returns null.
 */
package com.valrevik.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valrevik.BaseApplication;
import com.valrevik.core.db.DownloadDao;

import java.util.List;

public class DownlaodService extends Service {

	private String currentDownloadId = "0";

	DownloadDao dao;

	private BaseApplication application;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		application = (BaseApplication) getApplication();
		dao = new DownloadDao(this);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent, which is skipped here.
		if (intent != null) {
			String downUrl = intent.getStringExtra("downUrl");
			if (downUrl != null) {
				List<DownloadItem> listenerList = application.getListenerList();

				for (DownloadItem fileDown : listenerList) {
					System.out.println("fileDown.getDownUrl():"
							+ fileDown.getDownUrl());
					// Matching is exact string equality; duplicate items each get their own task.
					if (fileDown.getDownUrl().equals(downUrl)) {

						new DownloadTask(this, fileDown, startId);
					}
				}
			}
		}
		return Service.START_STICKY;
	}
}
