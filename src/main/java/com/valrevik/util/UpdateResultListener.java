/*
 * Receives AdHelper's update-check result, dismisses UpdateChecker's progress dialog, and maps the
 * result code into UpdateChecker.updateResult. The constructor fixes its flags: progress
 * dismissal, toasts and opening the update prompt are on.
 */
package com.valrevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nono.AdHelper;
import com.nono.UpdateCheckCallback;
import com.nono.UpdateInfo;

final class UpdateResultListener implements UpdateCheckCallback {
	private final boolean dismissProgress;
	private final Activity activity;
	private final boolean showToasts;
	private final boolean openStore;
	private final boolean saveDownloadUrl;

	UpdateResultListener(Activity activity) {
		this.dismissProgress = true;
		this.saveDownloadUrl = false;
		this.activity = activity;
		this.showToasts = true;
		this.openStore = true;
	}

	@Override
	public final void onResult(int resultCode) {
		// Clearing the static field lets a later checkUpdate show a new dialog, and stops a repeat
		// callback from dismissing it twice.
		if (dismissProgress && UpdateChecker.progressDialog != null) {
			UpdateChecker.progressDialog.dismiss();
			UpdateChecker.progressDialog = null;
		}
		if (saveDownloadUrl) {
			AdHelper helper = AdHelper.getInstance(activity);
			UpdateInfo info = helper.getUpdateInfo();
			if (info != null) {
				String url = info.url;
				if (url != null) {
					SharedPreferences.Editor editor = activity.getSharedPreferences(
							"softUrl", Context.MODE_PRIVATE).edit();
					editor.putString("url", url);
					editor.commit();
				}
			}
		}
		// Codes are translated, not copied: callback 0 becomes 3, 1 becomes 2, 2 becomes 4, and 3
		// becomes 1. Any other code leaves updateResult unchanged.
		switch (resultCode) {
		case 0: // 有新版本
			UpdateChecker.updateResult = 3;
			if (openStore) {
				AdHelper.getInstance(activity).showUpdate(activity);
			}
			break;
		case 1: // 已经是最新版本
			UpdateChecker.updateResult = 2;
			if (showToasts)
				AppUtils.showToast(activity, "已是最新版本");
			break;
		case 2: // 连接网络失败
			UpdateChecker.updateResult = 4;
			if (showToasts)
				AppUtils.showToast(activity, "连接网络失败,请重试");
			break;
		case 3: // 检测更新失败
			UpdateChecker.updateResult = 1;
			if (showToasts)
				AppUtils.showToast(activity, "检测更新失败");
			break;
		default:
			break;
		}
	}
}
