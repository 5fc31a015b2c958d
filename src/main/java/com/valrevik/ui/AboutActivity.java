/*
 * Shows the app name with the installed version and closes on the back button.
 */
package com.valrevik.ui;

import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;

/**
 * 关于: the app's name and version, and a back button.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// When the package lookup fails the version stays empty, and the label ends in a bare "v".
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_name)).setText(getString(R.string.app_name) + " v" + versionName);
		findViewById(R.id.yang_back).setOnClickListener(new BackClickListener(this));
	}
}
