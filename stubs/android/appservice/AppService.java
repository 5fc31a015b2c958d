package android.appservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.nono.AdHelper;
import com.nono.UpdateCheckCallback;

/**
 * Stand-in for the app-service SDK (update check, recommendations, store link) that can't be had
 * here. Recommendations are off; the update check shows its progress and answers through
 * com.nono.AdHelper ("this is the latest version"); the store link is the app's market link.
 * The context may be null (a settings screen running outside its tab host).
 */
public final class AppService {
	private final Context context;

	private AppService(Context context) {
		this.context = context;
	}

	public static AppService getInstance(Context context) {
		return new AppService(context);
	}

	public static void showRecommendations(Activity activity, boolean showAll) {
	}

	public boolean isRecommendEnabled() {
		return false;
	}

	public void checkUpdate(Activity activity, final UpdateCheckCallback callback) {
		final ProgressDialog progress = ProgressDialog.show(activity, null, "检测更新中...");
		AdHelper.getInstance(activity).checkUpdate(activity, new UpdateCheckCallback() {
			public void onResult(int status) {
				progress.dismiss();
				callback.onResult(status);
			}
		});
	}

	public AppInfo getAppInfo() {
		AppInfo info = new AppInfo();
		info.downloadUrl = "market://details?id=" + context.getPackageName();
		return info;
	}

	public static final class AppInfo {
		public String downloadUrl;
	}
}
