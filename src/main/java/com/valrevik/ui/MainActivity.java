/*
 * Builds a TabHost with three tabs, each holding an activity, and drives it from three bottom-bar
 * views. A click on one of them selects the tab of the same index and marks that entry's icon and
 * underline. The three id arrays are parallel, so index i names the bar view, icon and line of the
 * tab added i-th in onCreate. Creation also wires the recommend view and, unless the "autoupdate"
 * preference is false, asks AdHelper to check for an update. The back key never reaches the tabs
 * and shows the exit dialog instead.
 */
package com.valrevik.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.nono.AdHelper;
import com.valrevik.R;
import com.valrevik.util.AppUtils;

/**
 * The main screen: the shelf, store and setup tabs, switched by the bottom tab bar.
 */
public class MainActivity extends TabActivity implements View.OnClickListener {
	/**
	 * Parallel to ICON_IDS and LINE_IDS and to the order the tabs are added in onCreate; all three
	 * arrays must keep the same length and order.
	 */
	private static final int[] TAB_IDS = { R.id.main_bottom_shelf, R.id.main_bottom_store, R.id.main_bottom_setup };
	private static final int[] ICON_IDS = { R.id.main_bottom_shelf_icon, R.id.main_bottom_store_icon, R.id.main_bottom_setup_icon };
	private static final int[] LINE_IDS = { R.id.main_bottom_shelf_line, R.id.main_bottom_store_line, R.id.main_bottom_setup_line };
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_mainactivity);
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("shelf").setIndicator("书架")
				.setContent(new Intent(this, MainBookshelfActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("store").setIndicator("书城")
				.setContent(new Intent(this, OnlineActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("setup").setIndicator("设置")
				.setContent(new Intent(this, SettingsActivity.class)));
		// The tabs are added before selectTab(0), so index 0 names the shelf tab when it is
		// selected.
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		selectTab(0);
		findViewById(R.id.main_recommend).setOnClickListener(new MainClickListener(this));
		// Defaults to true, so the update check runs unless the preference was stored as false.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autoupdate", true)) {
			AdHelper.getInstance(this).checkUpdate(this, new MainEmptyCallback(this));
		}
	}

	/**
	 * Example: index 1 shows the store tab, marks the store icon selected and shows only the store
	 * line; the other icons go unselected and their lines INVISIBLE, which keeps their space in
	 * the bar.
	 */
	private void selectTab(int index) {
		tabHost.setCurrentTab(index);
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(ICON_IDS[i]).setSelected(i == index);
			findViewById(LINE_IDS[i]).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// A view whose id isn't in TAB_IDS selects nothing.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
			}
		}
	}

	/**
	 * The back key reaches this screen before the tab's own screen, which would close the app.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed, down and up alike; only the first down, not its repeats,
		// opens the dialog, so holding the key shows it once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				AppUtils.showExitDialog(this);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
