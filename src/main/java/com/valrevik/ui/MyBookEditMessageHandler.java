/*
 * Handler for the my-book edit screen that turns message codes into screen launches: what 0 opens
 * LocalFileActivity, 1 opens FileBrowserActivity, and any other code is ignored.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MyBookEditMessageHandler extends Handler {
	final NewTxtMyBookEditActivity activity;

	MyBookEditMessageHandler(NewTxtMyBookEditActivity activity) {
		// The no-argument Handler constructor binds to the current thread's Looper, so this must
		// be created on a thread that has one.
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent i = null;

		switch (msg.what) {
		case 0:
			i = new Intent(activity, LocalFileActivity.class);
			activity.startActivity(i);
			break;
		case 1:
			i = new Intent(activity, FileBrowserActivity.class);
			activity.startActivity(i);
			break;
		default:
			break;
		}
	}
}
