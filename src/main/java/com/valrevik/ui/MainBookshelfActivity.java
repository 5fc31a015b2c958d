/*
 * Shows the shelf list through ReadHistoryAdapter, with an empty view when the list has no rows,
 * and reloads downloads and books each time the screen resumes. A DownloadProgressReceiver gets
 * the download-completed broadcast only between onResume and onPause. The add button shows the
 * SelectView popup centred on the screen; any other click handled here opens the shelf editor.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.adapter.ReadHistoryAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.widget.SelectView;

/**
 * The shelf tab of MainActivity: unfinished downloads, then the books on the shelf. The add
 * button opens the add menu, the edit button the shelf editor.
 */
public class MainBookshelfActivity extends BaseActivity implements View.OnClickListener {
	PopupWindow menuDialog;
	ReadHistoryAdapter bookAdapter;
	private DownloadProgressReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_mybook_activity);
		ListView listView = (ListView) findViewById(R.id.bookshelf_listView);
		listView.setEmptyView(findViewById(R.id.bookshelf_no_record));
		bookAdapter = new ReadHistoryAdapter(this, new BookshelfIdleHandler(this));
		// Loaded once before the adapter is set, then again in every onResume.
		bookAdapter.loadDownloads();
		listView.setAdapter(bookAdapter);
		menuDialog = new SelectView(this, new BookshelfMenuHandler(this)).getPop();
		findViewById(R.id.yang_mybook_add).setOnClickListener(this);
		findViewById(R.id.yang_edit).setOnClickListener(this);
		receiver = new DownloadProgressReceiver(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yang_mybook_add) {
			menuDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
		} else {
			startActivity(new Intent(this, NewTxtMyBookEditActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		bookAdapter.loadDownloads();
		bookAdapter.refreshBooks();
		// Registered in onResume and unregistered in onPause, so each registration has exactly one
		// matching unregister and no broadcast arrives while paused.
		registerReceiver(receiver, new IntentFilter("com.andfly.download.action.DOWNLOAD_COMPLETED"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
}
