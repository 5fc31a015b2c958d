/*
 * Static front over AppSettings for the speech voice and speed. init must run once before any
 * other call, since every method passes the stored context on.
 */
package com.valrevik.core.config;

import android.content.Context;

import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;

/**
 * The local voice and the speed, kept in AppSettings, where the reader reads them.
 */
public final class TtsConfig {
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so the static field holds no Activity alive.
		context = ctx.getApplicationContext();
	}

	public static int getVoice() {
		return AppSettings.getVoiceId(context);
	}

	/**
	 * Takes a voice id of AppSettings.voiceIds and makes the local role current, as a click in
	 * the reader's LocalSpeakerView does.
	 */
	public static void setVoice(int voiceId) {
		// A linear search turns the id into its index in voiceIds, and the index is what gets
		// stored. An id that is not in the array changes nothing; an id listed twice is written at
		// each match, and the last match wins.
		for (int i = 0; i < AppSettings.voiceIds.length; i++) {
			if (AppSettings.voiceIds[i] == voiceId) {
				AppSettings.setRoleLocalData(context, i);
				AppSettings.setLocalRole(context, true);
				new FlowPreferences(context).setBoolean(Constants.sppKey, true);
			}
		}
	}

	public static int getSpeed() {
		return AppSettings.getSpeedData(context);
	}

	public static void setSpeed(int speed) {
		AppSettings.setSpeedData(context, speed);
	}
}
