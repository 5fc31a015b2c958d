/*
 * Lists saved books through a BookAdapter created with true, and deletes the books checked in it.
 * confirmDelete shows a notice when the selection is null or empty, and otherwise asks for
 * confirmation through DeleteConfirmListener; deleteSelected removes each selected book from the
 * store and refreshes the adapter once at the end. onResume refreshes the adapter and rewrites the
 * count header from its row count.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.BookAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.core.db.BookStore;
import com.valrevik.model.BookFile;

import java.util.List;

public class BookManagerActivity extends BaseActivity {

	BookAdapter adapter;

	private View titleBar;
	private Button backButton;
	private Button hiddenButton;

	TextView countView;
	private Button deleteButton;
	private CheckBox selectAllBox;

	private ListView bookList;

	void confirmDelete() {
		if (adapter.getSelectedBooks() != null
				&& adapter.getSelectedBooks().size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定删除选中的所有书籍吗？");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("请勾选要删除的书籍后，再执行该操作...");
			builder.setPositiveButton("确定", new DismissDialogListener(this));
			builder.show();
		}
	}

	void deleteSelected() {
		for (BookFile bookFile : (List<BookFile>) adapter.getSelectedBooks()) {
			BookStore.delete(this, bookFile);
		}
		adapter.refresh();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_manager);

		// super.onCreate already added this screen, so it is listed twice; BaseActivity.onDestroy
		// removes every copy.
		activityStack.add(this);

		titleBar = findViewById(R.id.bookManagerTitle);
		backButton = (Button) titleBar.findViewById(R.id.back);
		hiddenButton = (Button) titleBar.findViewById(R.id.hidden);
		hiddenButton.setVisibility(View.GONE);
		backButton.setText("返回");

		// The back button uses its own listener class here, unlike the BackClickListener of the
		// other screens.
		backButton.setOnClickListener(new BookManagerBackListener(this));

		countView = (TextView) findViewById(R.id.count);
		deleteButton = (Button) findViewById(R.id.delete);
		selectAllBox = (CheckBox) findViewById(R.id.selectAll);

		bookList = (ListView) findViewById(R.id.bookList);

		adapter = new BookAdapter(this, true);
		bookList.setAdapter(adapter);
		bookList.setOnItemClickListener(new BookItemClickListener(this));

		deleteButton.setOnClickListener(new DeleteButtonListener(this));

		selectAllBox
				.setOnCheckedChangeListener(new SelectAllListener2(this));
	}

	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.refresh();
			// The count is read after the refresh, so it matches the rows now shown, and is
			// formatted into the black bold label before a red bold hint.
			countView.setText(Html.fromHtml("<font color='black'><b>"
					+ String.format("收听记录(%d)", adapter.getCount())
					+ "</b></font>"
					+ "<font color='red'><b>[点击图标\\书名可继续收听]</b></font>"));
		}
	}
}
