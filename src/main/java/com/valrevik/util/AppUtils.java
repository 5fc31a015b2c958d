/*
 * Small UI and system helpers: a bounded random number, an exit-confirmation dialog, an error
 * alert that closes its screen, a short toast, a storage-state check that alerts the user on
 * failure, and a launcher for the roaming settings. The dialogs wire their buttons to
 * ExitConfirmListener, DismissClickListener and FinishClickListener.
 */
package com.valrevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.valrevik.R;

public final class AppUtils {
	/**
	 * Returns a value from 0 to maxInt inclusive. For example, maxInt 2 scales Math.random() to
	 * [0, 3), so casting gives 0, 1 or 2. A negative maxInt returns -1.
	 */
	public static int randomInt(int maxInt) {
		int result = -1;
		if (0 >= 0 && maxInt >= 0) {
			result = (int) (Math.random() * (0 + maxInt + 1) + 0);
		}
		return result;
	}
	
	public static void showExitDialog(Activity activity) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setIcon(R.drawable.alert_dialog_icon);
		dialogBuilder.setTitle("提示");
		dialogBuilder.setMessage("确定要退出"+activity.getResources().getString(R.string.app_name)+"吗?");
		// Confirming runs the ad helper's exit hook and finishes the activity, while the neutral
		// button only closes the dialog.
		dialogBuilder.setPositiveButton("确定", new ExitConfirmListener(activity));
		dialogBuilder.setNeutralButton("取消",new DismissClickListener());
		dialogBuilder.create().show();
	}
	
	public static void showAlert(Context ctx, CharSequence message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(ctx.getResources().getText(R.string.trouble));
		builder.setMessage(message);
		// OK finishes ctx by casting it to Activity, so ctx must be an Activity.
		builder.setPositiveButton(R.string.OK, new FinishClickListener(ctx));
		builder.show();
	}
	
	public static void showToast(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only MEDIA_MOUNTED returns true. Read-only, shared and every other state show an alert and
	 * return false.
	 */
	public static boolean checkExternalStorage(Context ctx) {
		boolean mounted = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			AppUtils.showAlert(ctx, ctx.getResources().getText(R.string.SDWriteProte));
		} else if (state.equals(Environment.MEDIA_SHARED)) {
			AppUtils.showAlert(ctx, ctx.getResources().getText(R.string.uninstallSD));
		} else if (!state.equals(Environment.MEDIA_MOUNTED)) {
			AppUtils.showAlert(ctx, ctx.getResources().getText(R.string.noSDCard));
		} else {
			mounted = true;
		}
		return mounted;
	}
	
	public static void openRoamingSettings(Context ctx) {
		Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
		// First targets the phone app's own settings screen explicitly.
		ComponentName comp = new ComponentName("com.android.phone",  "com.android.phone.Settings");
		intent.setComponent(comp);
		// Phones without that screen still have the system's own roaming settings.
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ctx.startActivity(intent.setComponent(null));
		}
	}

}
