/*
 * Handles the settings screen's sleep-time picker. The picked time is saved under "timeString",
 * turned into a timer setting through applyTiming, and shown in sleepTimeItem's text.
 */
package com.valrevik.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valrevik.R;
import com.valrevik.util.AppSettings;

/**
 * Stores the sleep time picked on the settings screen as "H时M分" and shows it in the sleep-time
 * row.
 */
final class SleepTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SettingsActivity activity;

	SleepTimeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hands the auto-sleep setting to the reader's sleep timer, which counts minutes while
	 * Timing_flag is 2 and stops reading after Timing_data minutes.
	 */
	static void applyTiming(Context context, boolean on, String timeString) {
		// timeString must hold 时 and then 分. For example, "1时30分" gives hours 1 and minutes 30,
		// stored as 1 * 60 + 30 = 90 minutes. Without them, indexOf returns -1 and substring or
		// parseInt throws.
		int hours = Integer.parseInt(timeString.substring(0, timeString.indexOf('时')));
		int minutes = Integer.parseInt(timeString.substring(timeString.indexOf('时') + 1, timeString.indexOf('分')));
		// When off, flag 1 and zero minutes are stored, whatever time the string holds, though the
		// string is still parsed.
		AppSettings.setTimingFlag(context, on ? 2 : 1);
		AppSettings.setTimingData(context, on ? hours * 60 + minutes : 0);
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String timeString = hourOfDay + "时" + minute + "分";
		activity.preferenceStore.getPreferences().edit().putString("timeString", timeString).commit();
		applyTiming(activity, true, timeString);
		((TextView) activity.sleepTimeItem.findViewById(R.id.text)).setText("设置睡眠时间(" + timeString + ")");
	}
}
