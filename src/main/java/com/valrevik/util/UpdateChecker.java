/*
 * Starts an update check through AdHelper while showing a progress dialog. The dialog is kept in a
 * static field so that UpdateResultListener can dismiss it when the result arrives.
 */
package com.valrevik.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nono.AdHelper;

public final class UpdateChecker {

	public static int updateResult = 0; // 0:无结果, 1:检测失败, 2:已是最新版本, 3:可升级, 4:连接网络失败
	static ProgressDialog progressDialog;

	/**
	 * 检查更新
	 * 
	 * @return 返回值: 0:无结果, 1:检测失败, 2:已是最新版本, 3:可升级, 4:连接网络失败
	 */
	public static int checkUpdate(Activity activity) {
			// An earlier check's result is not this one's; the listener sets it when it comes.
			updateResult = 0;
			progressDialog = ProgressDialog.show(activity, null, "检测更新中...");
			AdHelper.getInstance(activity).checkUpdate(activity, new UpdateResultListener(activity));
		// Returns whatever updateResult holds at this moment. Callers that need the outcome should
		// read updateResult after the listener has run.
		return updateResult;
	}

}
