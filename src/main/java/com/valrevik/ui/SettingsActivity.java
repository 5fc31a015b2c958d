/*
 * Builds the settings screen in code by stacking spacers, section headers and row groups into
 * content_layout. Every row carries a string tag, and that tag drives the rest. For checkbox rows
 * it is also the key in the default SharedPreferences, which onCheckedChanged writes back. For
 * icon rows it is what onClick dispatches on. The autosleep checkbox and the sleep-time row share
 * state through sleepTimeItem, whose label and clickability follow the checkbox. Tapping that row
 * opens dialog 1, a 24-hour TimePickerDialog whose result goes to SleepTimeListener.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appservice.AppService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.base.widget.TitleView;
import com.valrevik.util.AppSettings;
import com.feedback.FeedbackHelper;

import java.util.Calendar;

/**
 * 设置
 */

public class SettingsActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	/**
	 * Vertical container that onCreate fills in display order; addSpacing appends to it directly,
	 * so it must be assigned before the first addSpacing call.
	 */
	private LinearLayout mContentLayout;
	private Drawable mSystemIcon;
	private TitleView titleView;
	/**
	 * Sleep-time row, kept so onCheckedChanged can recolour, relabel and enable or disable it when
	 * autosleep changes.
	 */
	View sleepTimeItem;
	/**
	 * Set to this at the start of onCreate; every create helper inflates through it, so it must be
	 * assigned before any row is built.
	 */
	private Activity activity;
	/**
	 * Source of the saved "timeString" that is shown in the sleep-time label and passed to
	 * SleepTimeListener.applyTiming.
	 */
	AppSettings preferenceStore;
	int dialogState = 0;

	/**
	 * Passing vg as root makes View.inflate attach the divider to vg at once, so it lands between
	 * whatever rows were added before and after the call.
	 */
	private View addDivider(ViewGroup vg) {
		return View.inflate(activity, R.layout.settings_divider, vg);
	}

	/**
	 * Builds a tappable row whose id becomes its tag, which onClick later switches on; a null icon
	 * hides the image instead of leaving an empty slot.
	 */
	private View createIconItem(String id, String name, String summary,
			Drawable icon) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View result = inflater
				.inflate(R.layout.settings_item_icon, null, false);
		ImageView newImage = (ImageView) result.findViewById(R.id.new_image);
		// The "new" marker is hidden on every icon row.
		newImage.setVisibility(View.GONE);
		((TextView) result.findViewById(R.id.text)).setText(name);
		((TextView) result.findViewById(R.id.description)).setText(summary);
		ImageView imageView = ((ImageView) result.findViewById(R.id.image));
		if (icon == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageDrawable(icon);
		}
		result.setTag(id);
		// setOnClickListener also makes the row clickable; onCreate may turn that off again
		// afterwards for the sleep-time row.
		result.setOnClickListener(this);
		return result;
	}

	/**
	 * The id doubles as the preference key: the initial state is read from it, with defaultChecked
	 * used only when the key is absent, and onCheckedChanged writes to the same key.
	 */
	private View createCheckItem(String id, String name, String summary,
			boolean defaultChecked) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View result = inflater.inflate(R.layout.settings_item_checkbox, null,
				false);
		// ---------------------------------------屏蔽“新”-------
		ImageView ItemImage = (ImageView) result.findViewById(R.id.new_image);
		ItemImage.setVisibility(View.GONE);
		// ---------------------------------------屏蔽“新”-------
		((TextView) result.findViewById(R.id.text)).setText(name);
		((TextView) result.findViewById(R.id.description)).setText(summary);
		CheckBox checkbox = ((CheckBox) result.findViewById(R.id.checkbox));
		checkbox.setTag(id);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		checkbox.setChecked(sp.getBoolean(id, defaultChecked));
		// The listener is attached after setChecked so the initial state does not fire
		// onCheckedChanged. For "autosleep" that would run before sleepTimeItem exists and fail.
		checkbox.setOnCheckedChangeListener(this);
		return result;

	}

	/**
	 * Launches this screen from any caller that holds a Context.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingsActivity.class));
	}

	/**
	 * Section title placed above each group in onCreate.
	 */
	private TextView createHeader(String text) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView textView = (TextView) inflater.inflate(R.layout.settings_header, null, false);
		textView.setText(text);
		return textView;
	}

	// 创建布局
	private ViewGroup createGroup() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup group = (ViewGroup) inflater.inflate(
				R.layout.settings_group_layout, null, false);
		return group;

	}

	// 加空格
	private void addSpacing() {
		View view = new View(activity);
		view.setBackgroundColor(Color.TRANSPARENT);
		// The spacer height is 10dp converted to pixels: density 2.0 gives round(20.0) = 20 px,
		// density 1.5 gives 15 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mContentLayout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Math
						.round(10.0f * dm.density)));
	}

	/**
	 * Yields "" when the package lookup fails, so the manual-update label then reads
	 * "手动检查更新(当前版本)".
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			versionName = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String tag = (String) buttonView.getTag();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		Editor edit = preferences.edit();
		// commit writes synchronously, so the stored value is already updated when the side
		// effects below run.
		edit.putBoolean(tag, isChecked).commit();
		if (tag.equals("newbooks")) {
			new SettingsSwitchListener(this).onCheckedChanged(buttonView, isChecked);
		}
		if (tag.equals("autosleep")) {
			TextView tv = (TextView) sleepTimeItem.findViewById(R.id.text);
			// The sleep timer is applied with the saved time string, or with "0时30分" if none has
			// been saved yet.
			SleepTimeListener.applyTiming(this, isChecked, preferenceStore.getPreferences().getString("timeString", "0时30分"));

			// These two branches repeat onCreate's initial label logic, so both places must be
			// changed together.
			if (isChecked) {
				tv.setTextColor(getResources().getColor(R.color.text_color_1));
				String time = preferenceStore.getPreferences().getString(
						"timeString", "0时30分");
				String msg = "(" + time + ")";
				tv.setText("设置睡眠时间" + msg);
				sleepTimeItem.setClickable(true);

			} else {
				tv.setTextColor(getResources().getColor(R.color.text_color));
				tv.setText("设置睡眠时间" + "(未设置)");
				sleepTimeItem.setClickable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		AppService controller;
		String tag = (String) v.getTag();
		// The tags checked here are the ids given to createIconItem; checkbox rows report through
		// onCheckedChanged instead.
		if ("handupdate".equals(tag)) { // 检查更新
			controller = AppService
					.getInstance(getParent());
			controller.checkUpdate(this, new UpdateCheckListener(this));
		} else if ("about".equals(tag)) { // 关于
			startActivity(new Intent(this, AboutActivity.class));
		} else if ("feedback".equals(tag)) { // 建议反馈
			FeedbackHelper.startFeedback(this);
		} else if ("sleeptime".equals(tag)) { // 设置睡眠
			// With managed dialogs the Activity calls onCreateDialog(1) only the first time and
			// reuses that dialog on later calls.
			showDialog(1);
		} else if ("command".equals(tag)) { // 精品推荐
			AppService.getInstance(getParent());
			AppService.showRecommendations(this, false);
		} else if ("share".equals(tag)) { // 分享软件
			String url = AppService
					.getInstance(this).getAppInfo().downloadUrl;
			String content = "最近发现一款非常不错的听书软件，可以在线下载来听也可以选择ＳＤ卡上的文件来听"
					+ "，推荐你使用一下哦！下载地址：" + url;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享软件");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			// NEW_TASK is set on the inner send intent before it is wrapped by createChooser.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "分享"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		activity = this;
		preferenceStore = new AppSettings(activity);

		// 系统图标
		mSystemIcon = activity.getResources().getDrawable(R.drawable.ic_preferences_system);

		// 内容布局
		mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
		titleView = (TitleView) findViewById(R.id.title_bar);
		titleView.getRightButton().setVisibility(View.GONE);
		titleView.setLeftButton("返回", new BackClickListener(this));
		// The recommendation group is added only when AppService reports it enabled, so the
		// header-less first group may be absent.
		if (AppService.getInstance(getParent())
				.isRecommendEnabled()) { // 精品推荐
			addSpacing();
			ViewGroup group = createGroup();
			View mItem = createIconItem("command", "精品推荐", "更多好用的应用软件", null);
			group.addView(mItem);
			mContentLayout.addView(group);
		}

		addSpacing();
		mContentLayout.addView(createHeader("常规设置"));
		ViewGroup group = createGroup();
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// The value is read once here and used both as the checkbox default and for the sleep
		// row's initial state, so the two start out consistent.
		boolean ison = sp.getBoolean("autosleep", false);
		group.addView(createCheckItem("autosleep",
				"自动睡眠", "设置时间内自动停止播放",ison));
		addDivider(group);

		// Must be assigned before the autosleep checkbox can fire, because onCheckedChanged
		// dereferences it.
		sleepTimeItem = createIconItem("sleeptime",
				"设置睡眠时间", "设置自动睡眠时间，在多少分钟后关闭软件", mSystemIcon);
		TextView tv = (TextView) sleepTimeItem.findViewById(R.id.text);
		
		if (ison) {
			tv.setTextColor(getResources().getColor(R.color.text_color_1));
			String time = preferenceStore.getPreferences().getString("timeString", "0时30分");
			String msg = "(" + time + ")";
			tv.setText("设置睡眠时间" + msg);
			sleepTimeItem.setClickable(true);
		}
		else 
		{
			tv.setTextColor(getResources().getColor(R.color.text_color));
			tv.setText("设置睡眠时间" + "(未设置)");
			// This overrides the clickable flag set by createIconItem, so the "sleeptime" branch
			// of onClick cannot run while autosleep is off.
			sleepTimeItem.setClickable(false);
		}
		group.addView(sleepTimeItem);
		mContentLayout.addView(group);
		addSpacing();
		mContentLayout.addView(createHeader("更新设置"));
		ViewGroup updateGroup = createGroup();
		updateGroup.addView(
				createCheckItem("autoupdate", "自动更新",
						"自动检查是否有最新的版本", PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("autoupdate", true)));
		addDivider(updateGroup);
		updateGroup.addView(
				createIconItem("handupdate", "手动检查更新(当前版本"
						+ getVersionName() + ")", "检查是否有最新的版本", null));
		addDivider(updateGroup);
		updateGroup.addView(
				createCheckItem("newbooks", "书籍更新提示",
						"是否提示每天更新书籍数量", PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("newbooks", true)));

		mContentLayout.addView(updateGroup);
		addSpacing();
		mContentLayout.addView(createHeader("其他设置"));
		ViewGroup otherGroup = createGroup();
		otherGroup.addView(
				createIconItem("feedback", "建议反馈", "期待你宝贵的意见及对软件的改进建议",
						 mSystemIcon));
		addDivider(otherGroup);
		otherGroup.addView(
				createIconItem("share", "分享软件", "觉得软件好的话就分享给你的好友吧!", mSystemIcon));
		addDivider(otherGroup);
		otherGroup.addView(
				createIconItem("about", "关于TXT听书",
						"TXT交流Q群:123456789", mSystemIcon));

		mContentLayout.addView(otherGroup);

	}

	
	/**
	 * Refreshed with the current time each time dialog 1 is created.
	 */
	private Calendar mCalendar = null;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		switch (id) {
		case 1:
			mCalendar = Calendar.getInstance();
			// The picker always opens at 0:30 in 24-hour mode, whatever timeString holds, and
			// SleepTimeListener receives the chosen hour and minute.
			d = new TimePickerDialog(this, new SleepTimeListener(this), 0, 30, true);
		}
		// Any id other than 1 returns null.
		return d;
	}

	@Override
	protected void onPause() {
		super.onPause();
		dialogState = 0;
	}

}
