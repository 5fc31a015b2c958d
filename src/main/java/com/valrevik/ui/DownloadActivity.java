/*
 * Each onResume rebuilds the download screen from the database. Rows stored as "paused" become
 * DownloadItems marked DOWNLOADING, and rows stored as "pause" become PAUSED ones. Both kinds are
 * queued on the application, and every queued item is wrapped in a DownloadTask in the
 * application's task list, which the adapter and the click handlers read by position. The
 * pause-all button writes status changes back with the same two stored strings; deletion and the
 * per-item options are handed to the listener classes.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.BaseApplication;
import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.core.db.DownloadDao;
import com.valrevik.download.DownloadItem;
import com.valrevik.download.DownloadTask;

import java.io.File;

/**
 * 下载管理类
 * 
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Button batchButton;
	private ListView downloadList; // 下载列表
	private CheckBox selectAllBox; // 全选框
	/**
	 * Replaced by a new adapter on every onResume; being static, the last one created stays
	 * reachable from the class.
	 */
	static DownloadListAdapter adapter;
	BaseApplication application; // 应用程序上下文
	DownloadDao downloadDb;
	/**
	 * Reset to 0 on every onResume, so the screen always opens out of batch mode.
	 */
	public static int batchMode = 0;

	private TextView emptyView;
	Handler handler = new DownloadHandler(this);
	/** 批量下载操作条 */
	LinearLayout bottomBar;
	/** 全部暂停按钮 */
	private TextView pauseAllButton;
	/** 删除下载按钮 */
	private TextView deleteButton;

	/**
	 * Scratch fields reused for each database row in onResume; afterwards they hold the last row
	 * read.
	 */
	private String bookTitle;
	private String downUrl;

	private View batchBar;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStack.add(this);
		application = (BaseApplication) getApplication();
		// The layout and all views are built in onResume instead, so this only prepares the
		// application and database handles.
		downloadDb = new DownloadDao(this);

	}

	/**
	 * 下载列表的Item点击事件，弹出下载管理选项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file;
		String filePath;
		// position indexes the application's task list directly, so list rows must stay in
		// getTaskList() order. The first option reads pause for a DOWNLOADING task and continue
		// for any other status.
		String[] options = {
				application.getTaskList().get(position).getStatus().equals("DOWNLOADING") ? "暂停下载" : "继续下载", "删除下载",
				"重新下载", "全部开始", "全部暂停" };
		switch (parent.getId()) {
		case R.id.download_list:
			// The file is handed with the position to ItemOptionListener, which receives the
			// chosen index 0 to 4 in the order of options.
			filePath = application.getTaskList().get(position).filePath;
			file = new File(filePath);
			new AlertDialog.Builder(this)
					.setTitle("下载管理")
					.setItems(options, new ItemOptionListener(this, position, file))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Emptied first so tasks from an earlier resume are not duplicated when the rows are read
		// again.
		application.getTaskList().clear();
		this.setContentView(R.layout.activity_download_list);
		// Here the stored status "paused" is loaded as DOWNLOADING, and the next query's "pause"
		// as PAUSED; onClick writes the same two strings back.
		Cursor cursor = downloadDb.queryByStatus("paused");

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				bookTitle = cursor.getString(cursor.getColumnIndex("book_title"));
				downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
				DownloadItem downloadItem = new DownloadItem(bookTitle, downUrl, "DOWNLOADING");
				application.getDownloadQueue().add(downloadItem);

			}
		}
		cursor.close();
		Cursor cursor2 = downloadDb.queryByStatus("pause");
		if (cursor2.getCount() > 0) {
			while (cursor2.moveToNext()) {
				bookTitle = cursor2.getString(cursor2.getColumnIndex("book_title"));
				downUrl = cursor2.getString(cursor2.getColumnIndex("downUrl"));
				DownloadItem downloadItem = new DownloadItem(bookTitle, downUrl, "PAUSED");
				application.getDownloadQueue().add(downloadItem);

			}
		}
		cursor2.close();
		// Both cursors are closed before the queue is turned into tasks.
		downloadDb.close();

		// One task per queued item, so the task list holds the "paused" rows first, then the
		// "pause" rows, each in cursor order.
		for (DownloadItem item : application.getDownloadQueue()) {
			DownloadTask task = new DownloadTask(this, item);
			application.getTaskList().add(task);

		}
		// The queue is cleared once wrapped, so the next resume starts again from the database.
		application.getListenerList().clear();
		application.getDownloadQueue().clear();

		DownloadActivity.batchMode = 0;
		this.batchBar = findViewById(R.id.layout_batch_back);

		backButton = (Button) this.batchBar.findViewById(R.id.view_back_button);
		batchButton = (Button) this.batchBar.findViewById(R.id.view_batch_button);
		backButton.setText("返回");
		batchButton.setText("批量模式");
		backButton.setOnClickListener(new BackClickListener(this));
		batchButton.setOnClickListener(new BatchModeClickListener(this)); // 点击进入批量操作
		emptyView = (TextView) findViewById(R.id.download_empty);
		downloadList = (ListView) findViewById(R.id.download_list); // 下载列表

		downloadList.setEmptyView(emptyView);
		downloadList.setOnItemClickListener(this);
		// A new adapter each time, since setContentView above replaced the whole view tree.
		adapter = new DownloadListAdapter(this);
		downloadList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		bottomBar = (LinearLayout) findViewById(R.id.layout_downloads_bottombar);
		pauseAllButton = (TextView) findViewById(R.id.pause_all);
		deleteButton = (TextView) findViewById(R.id.delete_all);
		selectAllBox = (CheckBox) this.findViewById(R.id.download_all_check);

		pauseAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 暂停或继续选中的下载
		case R.id.pause_all:
			// Only checked tasks change: PAUSED ones resume and are stored as "paused",
			// DOWNLOADING ones pause and are stored as "pause", and any other status is left
			// alone. For example, one checked PAUSED task and one checked DOWNLOADING task swap
			// states.
			for (int j = 0; j < application.getTaskList().size(); j++) {
				if (application.getTaskList().get(j).checked) {
					if (application.getTaskList().get(j).getStatus().equals("PAUSED")) {
						application.getTaskList().get(j).resume();
						downloadDb.updateStatus(application.getTaskList().get(j).recordKey, "paused");
					} else if (application.getTaskList().get(j).getStatus().equals("DOWNLOADING")) {
						application.getTaskList().get(j).pause();
						downloadDb.updateStatus(application.getTaskList().get(j).recordKey, "pause");
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		// 删除下载项
		case R.id.delete_all:
			// Nothing is deleted until the user confirms; DeleteConfirmListener handles the
			// positive button.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("提示");
			ab.setMessage("确定要删除选中的书籍吗？");
			ab.setPositiveButton("确定", new DeleteConfirmListener(this));
			ab.setNegativeButton("取消", new DismissDialogListener(this));
			ab.show();
		}
	}

}
