/*
 * Update-check callback for the settings screen that shows a toast for status 0, 1 or 3. For
 * status 0 it also asks the AdHelper instance to run update with the activity.
 */
package com.valrevik.ui;

import com.nono.AdHelper;
import com.nono.UpdateCheckCallback;

final class UpdateCheckListener implements UpdateCheckCallback {
	final SettingsActivity activity;

	UpdateCheckListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int updateStatus) {
		switch (updateStatus) {
		case 0:
			activity.showToast("有更新");
			AdHelper.getInstance(activity.getApplicationContext()).update(activity);
			break;
		case 1:
			activity.showToast("没有新版本");
			break;
		// Any status not listed here, such as 2, shows nothing.
		case 3:
			activity.showToast("检测更新失败");
			break;
		}
	}
}
