/*
 * Saves each change of the settings switch through AppSettings.setHintUpdate, passing the new
 * checked state with SettingsActivity as the context.
 */
package com.valrevik.ui;

import android.widget.CompoundButton;

import com.valrevik.util.AppSettings;

final class SettingsSwitchListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingsActivity activity;

	SettingsSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppSettings.setHintUpdate(activity, isChecked);
	}
}
