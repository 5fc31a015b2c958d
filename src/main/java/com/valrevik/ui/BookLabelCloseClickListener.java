/*
 * Click handler that closes the book label screen by finishing the NewTxtBookLabelActivity it was
 * built with.
 */
package com.valrevik.ui;

import android.view.View;

final class BookLabelCloseClickListener implements
		android.view.View.OnClickListener {
	final NewTxtBookLabelActivity activity;

	BookLabelCloseClickListener(NewTxtBookLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
