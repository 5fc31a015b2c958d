package com.valrevik.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.d.BookInfo;

/**
 * Opens BookBriefActivity for the tapped book of a store list.
 */
final class RecommendBookClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;

	RecommendBookClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Read from the parent so the position matches the list's own rows, headers and footers
		// included.
		BookInfo selBook = (BookInfo) parent.getItemAtPosition(pos);
		Intent intent = new Intent(activity, BookBriefActivity.class);
		// The "book" key must match the key BookBriefActivity reads.
		intent.putExtra("book", selBook);
		activity.startActivity(intent);
	}
}
