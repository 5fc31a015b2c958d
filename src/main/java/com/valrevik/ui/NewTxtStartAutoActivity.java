/*
 * Sets up the scan screen's progress, list, empty and status views and its top bar, then starts
 * StartAutoScanTask with this activity. The top bar's right button is labelled for adding and its
 * left view is removed, so the bar shows no left button.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;

/**
 * The first run's scan: StartAutoScanTask lists the .txt files on storage, and the add button puts
 * the ticked ones on the shelf and opens the main screen.
 */
public class NewTxtStartAutoActivity extends BaseActivity {
	View progressView;
	ListView listView;
	View emptyView;
	TextView statusText;
	Button addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_txt_start_auto);
		progressView = findViewById(R.id.local_file_load);
		statusText = (TextView) findViewById(R.id.local_file_text);
		listView = (ListView) findViewById(R.id.local_file_listview);
		emptyView = findViewById(R.id.local_file_null);
		addButton = (Button) findViewById(R.id.top_bar_right);
		addButton.setText("添加");
		((TextView) findViewById(R.id.top_bar_title)).setText("扫描本地书籍");
		// GONE rather than INVISIBLE, so the hidden view takes no space in the bar.
		findViewById(R.id.top_bar_left).setVisibility(View.GONE);
		// The task starts only after every field is set, since it is handed this activity.
		new StartAutoScanTask(this).execute();
	}
}
