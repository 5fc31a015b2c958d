/*
 * Offers the first-run choice between NewTxtStartAutoActivity and MainActivity. Both buttons use
 * this activity as their click listener.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrevik.R;

/**
 * The first run's welcome page: scan the storage for books, or skip to the main screen.
 */
public class Txt_WelcometwoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_txttwoce_activity);
		findViewById(R.id.yang_twoce_saomiao).setOnClickListener(this);
		findViewById(R.id.yang_twoce_tiaozhuan).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yang_twoce_saomiao) {
			startActivity(new Intent(this, NewTxtStartAutoActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		// finish removes this page, so pressing Back on either next screen does not return here.
		finish();
	}
}
