/*
 * Lists the shelf for editing through BookshelfAdapter, which is handed the resume, pause and
 * delete buttons to drive. The add button shows a SelectView popup built on
 * MyBookEditMessageHandler. Each resume dismisses that popup and reloads the books, and a
 * MyBookEditDownloadReceiver listens for completed downloads only while the screen is resumed.
 */
package com.valrevik.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.adapter.BookshelfAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.widget.SelectView;

/**
 * The shelf editor: tick books or unfinished downloads and delete them; resume or pause the ticked
 * downloads; add books through the add menu.
 */
public class NewTxtMyBookEditActivity extends BaseActivity implements View.OnClickListener {
	BookshelfAdapter bookAdapter;
	private PopupWindow menu;
	private MyBookEditDownloadReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_mybookedit_activity);
		findViewById(R.id.yang_mybook_back).setOnClickListener(new MyBookEditCloseClickListener(this));
		// Giving relativeLayout1 a click listener makes it clickable, so it takes the taps that
		// land on it.
		findViewById(R.id.relativeLayout1).setOnClickListener(new MyBookEditNoOpClickListener(this));
		findViewById(R.id.yang_mybook_add).setOnClickListener(this);
		menu = new SelectView(this, new MyBookEditMessageHandler(this)).getPop();
		bookAdapter = new BookshelfAdapter(this, findViewById(R.id.yang_bt_xuchuan),
				findViewById(R.id.yang_bt_pause), findViewById(R.id.yang_bt_delete));
		((ListView) findViewById(R.id.download_manager_listView)).setAdapter(bookAdapter);
		receiver = new MyBookEditDownloadReceiver(this);
	}

	@Override
	public void onClick(View v) {
		// Only the add button is wired to this listener.
		menu.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismissed on return, so a popup still open when the screen was left is gone when it
		// comes back.
		menu.dismiss();
		bookAdapter.reloadBooks();
		// Paired with the unregister in onPause, so the receiver is registered exactly once per
		// resume.
		registerReceiver(receiver, new IntentFilter("com.andfly.download.action.DOWNLOAD_COMPLETED"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
}
