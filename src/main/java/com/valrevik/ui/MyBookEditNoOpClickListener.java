/*
 * Click listener with an empty onClick, so a tap on the view it is set on triggers no action.
 */
package com.valrevik.ui;

import android.view.View;

final class MyBookEditNoOpClickListener implements View.OnClickListener {
	final NewTxtMyBookEditActivity activity;
	MyBookEditNoOpClickListener(NewTxtMyBookEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	}
}
