/*
 * Lays out the bookmark list and gives it a BookmarkAdapter built once in onCreate, which holds
 * all the row behaviour. The back view closes the screen through BookLabelCloseClickListener.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.valrevik.R;
import com.valrevik.adapter.BookmarkAdapter;
import com.valrevik.base.BaseActivity;

/**
 * The bookmark list: a row opens the book at its bookmark, its delete button asks first.
 */
public class NewTxtBookLabelActivity extends BaseActivity {
	ListView bookmarkList;
	BookmarkAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_readingbooklable_activity);
		findViewById(R.id.yang_readbooklabel_back).setOnClickListener(new BookLabelCloseClickListener(this));
		bookmarkList = (ListView) findViewById(R.id.yang_readbooklabel_list);
		adapter = new BookmarkAdapter(this);
		bookmarkList.setAdapter(adapter);
	}
}
