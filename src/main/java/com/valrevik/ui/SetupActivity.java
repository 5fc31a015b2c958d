/*
 * Builds a settings screen in code: onCreate stacks spacers, section headers and grouped rows into
 * the container layout. Each row carries a string tag, and onClick or onCheckedChanged acts on
 * that tag. A check row's tag is also its default SharedPreferences key, so toggling it writes the
 * boolean straight back under that key. The autosleep toggle and the sleep-time row share state:
 * sleepTimeItem is recolored, retitled and made clickable or not whenever autosleep changes.
 * Clicking that row opens dialog 1, a time picker from onCreateDialog, and the manual update row
 * reports its result through toasts whose repeat wording is reset in onPause.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.AppSettings;
import com.valrevik.util.UiHelper;
import com.feedback.FeedbackLauncher;
import com.offerem.OfferManager;

public class SetupActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	private Activity activity;
	private View titleBar;
	private Button backButton, rightButton;
	private LinearLayout container;
	private Drawable defaultIcon;
	// 0 until the "already latest" toast was shown once since the last pause
	private int latestToastShown = 0;
    AppSettings settings;
	/**
	 * Row for the sleep time, kept in a field so onCheckedChanged can restyle it; onCreate assigns
	 * it only after the autosleep check row has been built.
	 */
	View sleepTimeItem;
	/**
	 * 创建各个用到的widget
	 */
	private View addDivider(ViewGroup viewGroup){
		// Passing viewGroup as root attaches the divider as that group's newest child, so callers
		// ignore the return value; the last row of each group gets no divider after it.
		return View.inflate(activity, R.layout.divider, viewGroup);
	}
	private View createIconItem(String tagString, 
			String title, String subtitle, Drawable icon){
		LayoutInflater inflater = (LayoutInflater)activity.
				getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so the caller decides where the row goes; the tag is set on the
		// whole row, and onClick reads it back from the clicked view.
		View iconItem = inflater.inflate(R.layout.setup_item_icon, null, false);
		
		ImageView imgCheck = (ImageView)iconItem.findViewById(R.id.img_check);
		imgCheck.setVisibility(View.GONE);
		
		TextView tvTitle = (TextView)iconItem.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		TextView tvSubtitle = (TextView)iconItem.findViewById(R.id.tv_subtitle);
		tvSubtitle.setText(subtitle);
		
		ImageView iconImageView = (ImageView)iconItem.findViewById(R.id.img_icon);
		// A null icon hides the image view entirely, as the recommend and manual-update rows do.
		if (icon == null) {
			iconImageView.setVisibility(View.GONE);
		} else {
			iconImageView.setImageDrawable(icon);
		}
		
		iconItem.setTag(tagString);
		iconItem.setOnClickListener(this);
		return iconItem;
	}
	private View createCheckItem(String tagString, 
			String title, String subtitle, boolean defvalue){
		LayoutInflater inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View checkItem = inflater.inflate(R.layout.setup_item_check, null, false);
		
		ImageView imgCheck = (ImageView)checkItem.findViewById(R.id.img_check);
		imgCheck.setVisibility(View.GONE);

		TextView tvTitle = (TextView)checkItem.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		TextView tvSubtitle = (TextView)checkItem.findViewById(R.id.tv_subtitle);
		tvSubtitle.setText(subtitle);
		
		CheckBox checkBox = (CheckBox)checkItem.findViewById(R.id.checkbox);
		// Unlike icon rows, the tag goes on the checkbox itself, because onCheckedChanged receives
		// the checkbox and uses its tag as the preference key.
		checkBox.setTag(tagString);
		// The stored preference wins; defvalue only applies when the key has never been written.
		checkBox.setChecked(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(tagString, defvalue));
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// onCheckedChanged; this matters because the autosleep row is built before sleepTimeItem
		// is assigned, and the handler dereferences that field.
		checkBox.setOnCheckedChangeListener(this);
		return checkItem;
	}
	private ViewGroup createGroup(){
		LayoutInflater inflater = (LayoutInflater)activity.
				getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View group = inflater.inflate(R.layout.setup_group, null, false);
		return (ViewGroup) group;
	}
	private TextView createHeader(String text){
		LayoutInflater inflater = (LayoutInflater)activity.
				getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.setup_header, null, false);
		// The header layout's root is itself a TextView, so the inflated view is cast directly.
		TextView textView = (TextView)header;
		textView.setText(text);
		return textView;
	}
	private void addSpacer(){
		View view = new View(activity);
		view.setBackgroundColor(Color.TRANSPARENT);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float spacer = 10F;
		// The height is 10dp in pixels, e.g. density 1.5 gives 15px.
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(metrics.density * spacer)));
	}
	private String getVersionName(){
		// Stays empty if the package lookup fails, so the manual update title then shows no
		// version.
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			String packageName = getPackageName();
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	//监听
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		String key = (String)checkBox.getTag();
		// Every check row saves its new state under its tag through a synchronous commit before
		// any key-specific handling runs.
		PreferenceManager.getDefaultSharedPreferences(activity)
				.edit()
				.putBoolean(key, isChecked)
				.commit();
		
		if("autosleep".equals(key)){
			TextView tvTitle = (TextView) sleepTimeItem.findViewById(R.id.tv_title);
			// The stored time string falls back to the same 0时30分 default used in onCreate; keep
			// all three defaults in step.
			SleepTimeListener.applyTiming(this, isChecked, settings.getPreferences().getString("timeString", "0时30分"));
			// Enabled shows the stored time in the title and makes the row clickable; disabled
			// greys it out and blocks clicks, so the time picker cannot open.
			if(isChecked){
				tvTitle.setTextColor(getResources().getColor(R.color.title_color));
				String timerString ="("+settings.getPreferences().getString("timeString", "0时30分")+")";
				tvTitle.setText("设置睡眠时间"+timerString);
				sleepTimeItem.setClickable(true);
			}else{
				tvTitle.setTextColor(getResources().getColor(R.color.text_color_gray));
				tvTitle.setText("设置睡眠时间(未设置)");
				sleepTimeItem.setClickable(false);
			}
		}
	}
	@Override
	public void onClick(View item) {
		String action = (String) item.getTag();
		if ("recommend".equals(action)) {
			UiHelper.showRecommend(this);
		}else if("sleeptime".equals(action)){
			// Id 1 is the only id onCreateDialog handles; showDialog builds the picker once and
			// reuses it on later clicks.
			showDialog(1);
		}else if("handupdate".equals(action)){
			//判断联网成功 版本是否最新
			// Only codes 1 to 4 give feedback. Any other result is silent.
			switch (UiHelper.checkUpdate(this)) {
			case 1:
				showToast("检测更新失败");
				break;
			case 2:
				// The first latest-version result after a resume gives the short message; further
				// taps before the next onPause get the longer one.
				if (latestToastShown == 0) {
					showToast("当前为最新版本，无需更新");
					latestToastShown = 1;
				} else {
					showToast("已经是最新版本了，别再点啦，有更新时会通知您的。请保持自动更新开关为打开状态");
				}
				break;
			case 3:
				//有新版本
				OfferManager.getInstance(this).showUpdateDialog(this);
				break;
			case 4:
				//连接网络失败
				showToast("连接网络失败,请重试...");
				break;
			default:
				break;
			}
		}else if("feedback".equals(action)){
			FeedbackLauncher.open(this);
		} else if ("comment".equals(action)) {
			// Any failure to start the store page, such as no app handling market links, is
			// swallowed, so the tap does nothing.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
			} catch (Exception e) {
			}
		}else if ("share".equals(action)) {
			UiHelper.share(this, "分享软件", 
					"\u6700\u8fd1\u53d1\u73b0\u4e00\u6b3e\u975e\u5e38\u4e0d\u9519\u7684\u542c\u4e66\u8f6f\u4ef6\uff0c\u53ef\u4ee5\u5728\u7ebf\u4e0b\u8f7d\u6765\u542c\u4e5f\u53ef\u4ee5\u9009\u62e9\uff33\uff24\u5361\u4e0a\u7684\u6587\u4ef6\u6765\u542c\uff0c\u63a8\u8350\u4f60\u4f7f\u7528\u4e00\u4e0b\u54e6\uff01");
		} else if ("about".equals(action)) {
			startActivity(new Intent(this, AboutActivity.class));
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup);
		
		// Registers with the activityStack inherited from BaseActivity before any view setup.
		activityStack.add(this);
		activity=this;
		settings = new AppSettings(this);
		
		titleBar = findViewById(R.id.actionbar);
		backButton = (Button) titleBar.findViewById(R.id.left_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));
		
		container = (LinearLayout)this.findViewById(R.id.container);
		defaultIcon = activity.getResources().getDrawable(R.drawable.actionbar_ic_button);
		
		//精品推荐
		if (OfferManager.getInstance(this).isRecommendEnabled()) {
			addSpacer();
			ViewGroup recommendGroup = createGroup();
			View item = createIconItem("recommend", "精品推荐", "更多好用的应用软件", null);
			recommendGroup.addView(item);
			container.addView(recommendGroup);
		}
		
		//常规设置
		boolean isChecked;
		addSpacer();
		container.addView(createHeader("常规设置"));
		ViewGroup generalGroup = createGroup();
		// Read once here because it both seeds the check row and decides how sleepTimeItem starts
		// out.
		isChecked = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("autosleep", false);
		generalGroup.addView(createCheckItem("autosleep", "自动睡眠", "设置时间内自动停止播放",
				isChecked));
		addDivider(generalGroup);
		
		sleepTimeItem=createIconItem("sleeptime", 
				"设置睡眠时间", "设置自动睡眠时间，在多少分钟后关闭软件",
				defaultIcon);
		
		TextView tvTitle = (TextView) sleepTimeItem.findViewById(R.id.tv_title);
		// Same styling rules as in onCheckedChanged; change both together.
		if(isChecked){
			tvTitle.setTextColor(getResources().getColor(R.color.title_color));
			String timerString ="("+settings.getPreferences().getString("timeString", "0时30分")+")";
			tvTitle.setText("设置睡眠时间"+timerString);
			sleepTimeItem.setClickable(true);
		}else{
			tvTitle.setTextColor(getResources().getColor(R.color.text_color_gray));
			tvTitle.setText("设置睡眠时间(未设置)");
			sleepTimeItem.setClickable(false);
		}
		generalGroup.addView(sleepTimeItem);
		container.addView(generalGroup);
		
		
		//更新设置
		isChecked = PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("autoupdate", true);
		addSpacer();
		container.addView(createHeader("更新设置"));
		ViewGroup updateGroup = createGroup();
		updateGroup.addView(createCheckItem("autoupdate", "自动更新", "自动检查是否有最新的版本",	isChecked));
		addDivider(updateGroup);
		// The title embeds the installed version name, which is empty if the lookup failed.
		updateGroup.addView(createIconItem("handupdate", "手动检查更新(当前版本"+getVersionName()+")", 
				"检查是否有最新的版本", null));
		addDivider(updateGroup);
		//是否提示书籍更新
		isChecked = PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("newbooks", true);
		updateGroup.addView(createCheckItem("newbooks", "书籍更新提示", "是否提示每天更新书籍数量",	isChecked));
		container.addView(updateGroup);
		
		//其他设置
		addSpacer();
		container.addView(createHeader("其他设置"));
		ViewGroup otherGroup = createGroup();
		otherGroup.addView(createIconItem("feedback", "建议反馈", "期待你宝贵的意见及对软件的改进建议", defaultIcon));
		addDivider(otherGroup);
		otherGroup.addView(createIconItem("comment", "评价软件", "亲~你的好评就是我们的动力~", defaultIcon));
		addDivider(otherGroup);
		otherGroup.addView(createIconItem("share", "分享软件", "觉得软件好的话就分享给你的好友吧!", defaultIcon));
		addDivider(otherGroup);
		otherGroup.addView(createIconItem("about", "关于TXT听书", "TXT交流Q群:123456789", defaultIcon));
		container.addView(otherGroup);		
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch(id){
		case 1:
			// The picker starts at 0 hours 30 minutes in 24-hour mode, and SleepTimeSetListener
			// receives the chosen time.
			dialog=new TimePickerDialog(this, new SleepTimeSetListener(this), 0, 30, true);
			break;
		}
		
		// Any other id returns null, so no dialog is shown.
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resetting here lets the short latest-version toast show again after the screen returns.
		latestToastShown = 0;
	}

}
