/*
 * The setup screen's version of the sleep-time handler. It saves the picked time under
 * "timeString" in SetupActivity's settings, turns the timer on through
 * SleepTimeListener.applyTiming, and writes the time into the row's tv_title view.
 */
package com.valrevik.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valrevik.R;

/**
 * Stores the sleep time picked on the setup screen as "H时M分" and shows it in the sleep-time row.
 */
final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SetupActivity activity;

	SleepTimeSetListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// For example, 7:05 gives "7时5分". Minutes are not zero-padded, and applyTiming parses them
		// either way.
		String timeString = hourOfDay + "时" + minute + "分";
		activity.settings.getPreferences().edit().putString("timeString", timeString).commit();
		SleepTimeListener.applyTiming(activity, true, timeString);
		((TextView) activity.sleepTimeItem.findViewById(R.id.tv_title)).setText("设置睡眠时间(" + timeString + ")");
	}
}
