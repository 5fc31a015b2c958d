package com.valrevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps boolean and string flags in a private preference file named "flow", writing each change
 * synchronously with its own commit.
 */
public final class FlowPreferences {
	SharedPreferences prefs = null;

	public FlowPreferences(Context ctx) {
		this.prefs = ctx.getSharedPreferences("flow", Context.MODE_PRIVATE);
	}

	public final void setBoolean(String key, Boolean flag) {
		prefs.edit().putBoolean(key, flag).commit();
	}

	public final void putBoolean(String key, Boolean flag) {
		// Same as setBoolean. It only delegates.
		setBoolean(key, flag);
	}

	public final void setString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final Boolean getBoolean(String key, Boolean defaultFlag) {
		return prefs.getBoolean(key, defaultFlag);
	}

}
