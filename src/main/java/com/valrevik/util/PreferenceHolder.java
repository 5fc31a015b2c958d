/*
 * Process-wide single holder of the "MyData" preferences and one long-lived Editor. It is created
 * lazily from whichever context reaches getInstance first, and every later caller shares that same
 * object, so pending edits from any caller are written by any later commit.
 */
package com.valrevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class PreferenceHolder {
	private SharedPreferences prefs;
	private Editor editor;
		
	private static PreferenceHolder instance = null;
	
	private PreferenceHolder(Context context) {
		this.prefs = context.getSharedPreferences("MyData",Activity.MODE_PRIVATE);
		this.editor = prefs.edit();
	}
	
	public static PreferenceHolder getInstance(Context context) {
		// After creation, the context passed in is ignored.
		if (instance == null) {
			instance = new PreferenceHolder(context);
		}
		return instance;
	}
	
	public final SharedPreferences getPrefs() {
		return prefs;
	}

	public final Editor getEditor() {
		return editor;
	}
	
}
