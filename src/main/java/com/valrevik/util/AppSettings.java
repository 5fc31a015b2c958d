/*
 * Reads and writes the app's reading settings as static calls on the one "MyData" preference store
 * that PreferenceHolder keeps. Each setter writes one key through the shared Editor and commits at
 * once, and each getter supplies its own default when the key is absent. Some settings drive
 * others: setBrightnessMode also rewrites the theme, and getThemeItems turns the stored theme into
 * a background bitmap plus a text color. The voice lookups turn stored role indices into a voice
 * id or a voice-name string.
 */
package com.valrevik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import com.valrevik.R;
import com.valrevik.d.CoverImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppSettings {
	/**
	 * speakerNames and voiceIds line up by position, with six entries each. getVoiceId reads only
	 * voiceIds, so a stored Role_local_data outside 0 to 5 makes it throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String [] speakerNames = new String []{"晓燕(女声)","许多(男声)","晓萍（女声)","小峰(男声)","许宝宝(童声)","许久(男声)"};
	public static final int [] voiceIds = new int[]{3,52,53,4,55,51};
	/**
	 * Holds the process-wide singleton, so every AppSettings instance and every static method here
	 * reads and writes the same preferences.
	 */
	private final PreferenceHolder holder;

	public AppSettings(Context context) {
		// Passing the application context means that, if this is the first call, the singleton
		// does not keep a reference to a short-lived Activity.
		this.holder = PreferenceHolder.getInstance(context.getApplicationContext());
	}

	public final SharedPreferences getPreferences() {
		return holder.getPrefs();
	}

	/**
	 * This is the same Editor the static setters use, so edits left uncommitted here are written
	 * out by the next setter's commit().
	 */
	public final Editor getEditor() {
		return holder.getEditor();
	}
	
	public static void setTimingFlag(Context context, int timingFlag) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Timing_flag", timingFlag);
		editor.commit();
	}

	public static int getTimingFlag(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		// Returns 1 until a value has been stored.
		return prefs.getInt("Timing_flag", 1);
	}
	
	public static void setTimingData(Context context, int timingData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Timing_data", timingData);
		editor.commit();
	}
	
	public static void setPhotoBackground(Context context, String imagePath) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putString("Photo_bg_data", imagePath);
		editor.commit();
	}
	
	public static void setHintUpdate(Context context, boolean isHintUpdate) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putBoolean("Is_hint_update", isHintUpdate);
		editor.commit();
	}
	
	public static boolean isHintUpdate(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getBoolean("Is_hint_update", true);
	}

	public static int getTimingData(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Timing_data", 0);
	}
	
	public static void setSpeedData(Context context, int speedData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Speed_data", speedData);
		editor.commit();
	}
	
	public static int getSpeedData(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		// Returns 50 until a speed has been stored.
		return prefs.getInt("Speed_data", 50);
	}
	
	public static void setRoleLocalData(Context context, int roleLocalData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Role_local_data", roleLocalData);
		editor.commit();
	}
	
	public static void setRoleNetData(Context context, int roleNetData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Role_net_data", roleNetData);
		editor.commit();
	}
	
	public static void setLocalRole(Context context, boolean isLocalRole) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putBoolean("Is_local_role", isLocalRole);
		editor.commit();
	}
	
	public static boolean isLocalRole(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getBoolean("Is_local_role", true);
	}
	
	/**
	 * Always stores true, and nothing in this class stores false for this key, so isPreLocalRole
	 * can only return true.
	 */
	public static void setPreLocalRole(Context context) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putBoolean("Pre_is_local_role", true);
		editor.commit();
	}
	
	public static void setPreRoleNetData(Context context, int preRoleNetData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Pre_role_net_data", preRoleNetData);
		editor.commit();
	}
	
	public static void setFontsizeData(Context context, int fontsizeData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Fontsize_data", fontsizeData);
		editor.commit();
	}
	
	public static boolean isPreLocalRole(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getBoolean("Pre_is_local_role", true);
	}
	
	public static int getRoleLocalData(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Role_local_data", 0);
	}
	
	public static void setBrightnessData(Context context, int brightnessData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Brightness_data", brightnessData);
		editor.commit();
	}
	
	public static int getRoleNetData(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Role_net_data", 0);
	}
	
	public static void setBrightnessMode(Context context, int brightnessMode) {
		// Brightness modes 2 and 3 also force a theme (2 gives theme 1, 3 gives theme 5). Any
		// other mode leaves the stored theme as it is.
		if (brightnessMode == 2) {
			AppSettings.setThemeData(context, 1);
		} else if(brightnessMode == 3) {
			AppSettings.setThemeData(context, 5);
		}
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Brightness_mode_data", brightnessMode);
		editor.commit();
	}
	
	public static int getPreRoleNetData(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Pre_role_net_data", 0);
	}
	
	public static void setOrientationData(Context context, int orientationData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Orientation_data", orientationData);
		editor.commit();
	}
	
	public static int getFontsize(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		// Returns 28 until a font size has been stored.
		return prefs.getInt("Fontsize_data", 28);
	}
	
	public static void setThemeData(Context context, int themeData) {
		Editor editor = PreferenceHolder.getInstance(context).getEditor();
		editor.putInt("Theme_data", themeData);
		editor.commit();
	}
	
	public static int getBrightness(Context context) {
		// Used only if the system brightness cannot be read.
		int systemBrightness = 100;
		try {
			systemBrightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// A stored Brightness_data always wins. The system brightness is only the default for when
		// nothing has been saved yet.
		return PreferenceHolder.getInstance(context).getPrefs().getInt("Brightness_data", systemBrightness);
	}
	
	public static int getBrightnessMode(Context context) {
		return PreferenceHolder.getInstance(context).getPrefs().getInt("Brightness_mode_data", 1);
	}
	
	public static int getOrientation(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Orientation_data", 1);
	}
	
	public static int getTheme(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getInt("Theme_data", 1);
	}
	
	public static List getThemeItems(Context context) {
		// Reads the same key as getTheme: 1 to 5 pick a bundled drawable, 6 picks the user photo,
		// and anything else falls to the default drawable.
		int index = PreferenceHolder.getInstance(context).getPrefs().getInt("Theme_data", 1);
		int themeResId = 0;
		// This value stays in place for themes 1, 3 and 6 and for the default case. It reaches the
		// caller through CoverImage.setIndex.
		int textColor = -12829636;
		List items = new ArrayList();
		boolean isFromResource = true;
		CoverImage item = new CoverImage();
		switch(index) {
		case 1:
			themeResId = R.drawable.background_theme;
			break;
		case 2:
			themeResId = R.drawable.background_theme1;
			textColor = -10485760;
			break;
		case 3:
			themeResId = R.drawable.background_theme2;
			break;
		case 4:
			themeResId = R.drawable.background_theme3;
			textColor = -8684677;
			break;
		case 5:
			themeResId = R.drawable.background_theme4;
			textColor = -8684677;
			break;
		case 6:
			String photoPath = PreferenceHolder.getInstance(context).getPrefs().getString("Photo_bg_data","");
			// The photo is used only if a non-empty path was saved and the file still exists.
			// Otherwise the theme falls back to 1.
			if (photoPath != null && photoPath.length() > 0 && new File(photoPath).exists()) {
				item.setCover(BitmapFactory.decodeFile(photoPath));
				isFromResource = false;
			} else {
				// Storing theme 1 makes later calls and getTheme agree with the background that is
				// actually shown, instead of retrying the missing photo each time.
				AppSettings.setThemeData(context, 1);
				themeResId = R.drawable.background_theme;
			}
			break;
		default:
			themeResId = R.drawable.background_theme;
		}
		// Only the photo branch clears this flag, because it has already set its cover from the
		// file.
		if(isFromResource) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), themeResId);
			item.setCover(bitmap);
		}
		item.setIndex(textColor);
		
		// The list always holds exactly one item.
		items.add(item);
		return items;
	}
	
	public static int getVoiceId(Context context) {
		int index = AppSettings.getRoleLocalData(context);
		// For example, a stored Role_local_data of 1 gives voiceIds[1], which is 52.
		return voiceIds[index];
	}
	
	public static String getVoiceName(Context context) {
		int index = AppSettings.getRoleNetData(context);
		// Role_net_data indexes the resource array tts_net_role_value, separately from the
		// local-role index used by getVoiceId.
		String[] speakers = context.getResources().getStringArray(R.array.tts_net_role_value);
		return speakers[index];
	}
	
	public static boolean isMenuHidden(Context context) {
		SharedPreferences prefs = PreferenceHolder.getInstance(context).getPrefs();
		return prefs.getBoolean("Is_hide_menu", false);
	}
	
}
