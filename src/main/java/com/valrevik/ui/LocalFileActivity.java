/*
 * Lists the .txt files found by TxtFileScanTask and lets the user add them to the shelf. The scan
 * task fills txtPaths and the views declared here. getTxtBooks turns the paths into the name/path
 * pairs the list shows. Item clicks go to LocalFileItemClickListener, and setResultAndFinish
 * returns a chosen book to the caller with RESULT_OK.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.SelectableBookAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.d.KeyValue;
import com.valrevik.database.ReaderDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Add by scan: TxtFileScanTask finds the .txt files on storage; ticked ones are added with the add
 * button, and a tapped one is added and handed back.
 */
public class LocalFileActivity extends BaseActivity {
	/**
	 * Filled by TxtFileScanTask; getTxtBooks reads it.
	 */
	List txtPaths = new ArrayList();
	View progressView;
	ListView listView;
	View emptyView;
	TextView statusText;
	Button addButton;
	SelectableBookAdapter adapter;
	ReaderDatabase dbHelper;

	/** The scanned paths as KeyValue items: the file name, and the path. */
	static List getTxtBooks(LocalFileActivity activity) {
		List books = new ArrayList();
		for (Object path : activity.txtPaths) {
			KeyValue book = new KeyValue();
			book.setKey(new File((String) path).getName());
			book.setValue((String) path);
			books.add(book);
		}
		return books;
	}

	/**
	 * Setting the result before finish makes it reach the calling screen.
	 */
	void setResultAndFinish(Intent intent) {
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_mybookautoadd_activity);
		dbHelper = new ReaderDatabase(this);
		progressView = findViewById(R.id.local_file_load);
		statusText = (TextView) findViewById(R.id.local_file_text);
		listView = (ListView) findViewById(R.id.local_file_listview);
		emptyView = findViewById(R.id.local_file_null);
		addButton = (Button) findViewById(R.id.top_bar_right);
		addButton.setText("添加");
		Button backButton = (Button) findViewById(R.id.top_bar_left);
		backButton.setText("返回");
		backButton.setOnClickListener(new LocalFileCloseListener(this));
		((TextView) findViewById(R.id.top_bar_title)).setText("自动扫描");
		listView.setOnItemClickListener(new LocalFileItemClickListener(this));
		// The scan runs as a task, so the screen appears before the scan is done.
		new TxtFileScanTask(this).execute();
	}
}
