/*
 * Gathers the calls that the store and settings screens make to the platform and to bundled SDKs:
 * a plain-text share chooser, the recommendation list and its button, the update check, the help
 * screen, and ad placement. Every ad variant ends in setup, which gets the ad helper for the
 * application context and shows an ad for the activity.
 */
package com.valrevik.util;

import android.app.Activity;
import android.appservice.AppService;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.nono.AdHelper;

/**
 * Helpers the store and settings screens share: sharing, the recommendation and update SDK calls,
 * help, and the ad places of the screens (handed to the ad SDK).
 */
public final class UiHelper {

	public static void share(Activity activity) {
		// The one-argument form shares a fixed subject and invitation text.
		share(activity, "分享软件", "最近发现一款非常不错的听书软件，可以在线下载来听也可以选择ＳＤ卡上的文件来听，推荐你使用一下哦！");
	}

	public static void share(Activity activity, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The send intent is wrapped in a chooser titled 分享, so the user picks the target app each
		// time.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

	public static void showRecommend(Context context) {
		// The context must be an Activity, since any other Context fails the cast.
		AppService.showRecommendations((Activity) context, false);
	}

	/** The recommendation button shows only while the SDK has recommendations on. */
	public static void initRecommendButton(Activity activity, Button button) {
		// The button is hidden with GONE, not INVISIBLE, so it takes no space in the layout.
		button.setVisibility(AppService.getInstance(activity).isRecommendEnabled() ? View.VISIBLE : View.GONE);
	}

	/** @return 0:无结果, 1:检测失败, 2:已是最新版本, 3:可升级, 4:连接网络失败 */
	public static int checkUpdate(Activity activity) {
		return UpdateChecker.checkUpdate(activity);
	}

	/** The help buttons lead to the roaming settings, as the category screen's help does. */
	public static void showHelp(Activity activity) {
		AppUtils.openRoamingSettings(activity);
	}

	/** An ad place of the screen. */
	public static void setup(Activity activity, View place) {
		// AdHelper.getInstance receives the application context rather than the activity, before
		// the ad is shown for the activity.
		AdHelper.getInstance(activity.getApplicationContext());
		AdHelper.showAd(activity);
	}

	public static void setupById(Activity activity, int placeId) {
		// Looks the view up by id and hands it to setup.
		setup(activity, activity.findViewById(placeId));
	}

	public static void setupWithFooter(Activity activity, Button button, View footer) {
		setup(activity, footer);
	}

	public static void initActionBar(Activity activity, int barId) {
		// Delegates to setupById with barId as the view id.
		setupById(activity, barId);
	}

	public static void initShareButton(Activity activity, Button button, View bar) {
		setup(activity, bar);
	}
}
