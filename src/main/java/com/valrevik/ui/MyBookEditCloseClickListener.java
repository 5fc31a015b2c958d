/*
 * Click handler that closes the my-book edit screen by finishing its NewTxtMyBookEditActivity.
 */
package com.valrevik.ui;

import android.view.View;

final class MyBookEditCloseClickListener implements View.OnClickListener {
	final NewTxtMyBookEditActivity activity;
	MyBookEditCloseClickListener(NewTxtMyBookEditActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
