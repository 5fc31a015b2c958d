package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.d.BookInfo;

/**
 * Opens NewTxtRecommendActivity for the tapped recommended book.
 */
final class RecommendBookClickListener implements AdapterView.OnItemClickListener {
	final MainBookstoreActivity activity;

	RecommendBookClickListener(MainBookstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Read from the parent so the position matches the list's own rows, headers and footers
		// included.
		BookInfo selBook = (BookInfo) parent.getItemAtPosition(pos);
		Intent intent = new Intent(activity, NewTxtRecommendActivity.class);
		// The "book" key must match the key NewTxtRecommendActivity reads.
		intent.putExtra("book", selBook);
		activity.startActivity(intent);
	}
}
