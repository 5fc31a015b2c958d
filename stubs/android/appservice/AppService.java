package android.appservice;

import android.app.Activity;
import android.content.Context;

import com.nono.AdHelper;
import com.nono.UpdateCheckCallback;

/**
 * Stand-in for the app-service SDK (update check, recommendations, store link) that can't be had
 * here. Recommendations are off; the update check answers through com.nono.AdHelper
 * ("this is the latest version"); the store link is the app's market link.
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

	public void checkUpdate(Activity activity, UpdateCheckCallback callback) {
		AdHelper.getInstance(activity).checkUpdate(activity, callback);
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
