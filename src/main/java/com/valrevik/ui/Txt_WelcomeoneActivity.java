/*
 * Shows the launch splash. After SPLASH_DELAY milliseconds, WelcomeOneHandler acts on message
 * 492353 on the first run, or on 492352 on later runs.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valrevik.R;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;

/**
 * The launcher's splash. The first run goes on to the welcome page, later runs to the main screen.
 */
public class Txt_WelcomeoneActivity extends Activity {
	/**
	 * Milliseconds before the handler acts. WelcomeActivity uses the same delay.
	 */
	static final int SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_txtonece_activity);
		FlowPreferences flow = new FlowPreferences(this);
		WelcomeOneHandler handler = new WelcomeOneHandler(this);
		// The first-run flag is set once, on the first start.
		if (!flow.getBoolean(Constants.onceKey, false)) {
			// The flag is written before the delay, so a run still counts even if the user leaves
			// during the splash.
			flow.setBoolean(Constants.onceKey, true);
			handler.sendEmptyMessageDelayed(492353, SPLASH_DELAY);
		} else {
			handler.sendEmptyMessageDelayed(492352, SPLASH_DELAY);
		}
	}
}
