/*
 * Shows activity_welcome. After Txt_WelcomeoneActivity.SPLASH_DELAY, WelcomeHandler acts on
 * message 492352, the same code the launcher splash sends on later runs.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valrevik.R;

/**
 * A plain splash that goes on to the main screen.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new WelcomeHandler(this).sendEmptyMessageDelayed(492352, Txt_WelcomeoneActivity.SPLASH_DELAY);
	}
}
