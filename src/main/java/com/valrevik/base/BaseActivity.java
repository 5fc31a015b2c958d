/*
 * Base screen that keeps a static list of live activities, so finishAll can close all of them, and
 * reports pause and resume to the analytics agent. Subclasses must call super in onCreate and
 * onDestroy for the list to stay in step.
 */
package com.valrevik.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Every BaseActivity adds itself in onCreate and leaves in onDestroy.
	 */
	public static final List activityStack = new ArrayList();

	/**
	 * Only asks each listed activity to finish; entries leave the list later, in their own
	 * onDestroy.
	 */
	public static void finishAll() {
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = (Activity) activityStack.get(i);
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStack.add(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Some screens add themselves a second time, so every entry goes.
		while (activityStack.remove(this)) {
		}
	}

	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
}
