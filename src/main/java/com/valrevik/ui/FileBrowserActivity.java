/*
 * Lets the user walk folders from AppInitializer.sdcardPath down and tick .txt files. open lists a
 * folder through TxtFileFilter into FileListAdapter and shows its path; item clicks go down into
 * folders or up through "..". The ticked files are added through AddSelectedBooksListener with the
 * top bar's right button, and the database helper is opened for that listener to use.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.FileListAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.util.AppInitializer;

import java.io.File;

/**
 * Add by browsing: folders and .txt files from the storage root down; ".." goes back up, and the
 * ticked files are added with the top bar's right button.
 */
public class FileBrowserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Opened here and read by the add listener.
	 */
	ReaderDatabase dbHelper;
	private FileListAdapter adapter;
	private TextView pathView;
	private File root;
	private File currentDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_mybookhandadd_activity);
		dbHelper = new ReaderDatabase(this);
		View topBar = findViewById(R.id.file_browser_top_bar);
		Button backButton = (Button) topBar.findViewById(R.id.top_bar_left);
		backButton.setText("返回");
		backButton.setOnClickListener(new FileBrowserCloseListener(this));
		Button addButton = (Button) topBar.findViewById(R.id.top_bar_right);
		addButton.setText("添加");
		addButton.setOnClickListener(new AddSelectedBooksListener(this));
		((TextView) topBar.findViewById(R.id.top_bar_title)).setText("手动选择");
		pathView = (TextView) findViewById(R.id.file_browser_path);
		ListView listView = (ListView) findViewById(R.id.file_browser_listView);
		adapter = new FileListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The root is also compared in open, to tell the adapter when the top folder is shown.
		root = new File(AppInitializer.sdcardPath);
		open(root);
	}

	private void open(File dir) {
		currentDir = dir;
		pathView.setText(dir.getPath());
		// The boolean tells FileListAdapter whether this folder is the starting root.
		adapter.setFiles(dir.listFiles(new TxtFileFilter()), dir.equals(root));
	}

	/** ".." opens the parent folder and a folder opens itself; a file is ticked with its box. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = (File) adapter.getItem(position);
		// The ".." entry is checked first, since it is matched by name rather than by file type.
		if (file.getName().equals("..")) {
			open(currentDir.getParentFile());
		} else if (file.isDirectory()) {
			open(file);
		}
	}
}
