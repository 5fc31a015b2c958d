/*
 * Book detail screen, opened with a serialized BookInfo in the "book" extra. onCreate shows the
 * summary fields that extra carries and runs BookInfoTask for full details; showBookInfo and
 * showLoadFailed are the public entry points that update the screen with a result or a failure.
 * Comments come in pages through CommentLoadTask into the comments list the adapter displays. The
 * download button reads the download table by the book's txt URL for its label, and asks for
 * confirmation before handing the book to DownloadConfirmListener.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valrevik.BaseApplication;
import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.core.db.DownloadDao;
import com.valrevik.d.BookInfo;
import com.valrevik.task.BookInfoTask;
import com.valrevik.task.CommentLoadTask;
import com.valrevik.util.UiHelper;
import com.renyet.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BookBriefActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static and shared by all instances; this class only clears it, in onDestroy, and only when
	 * it is non-null.
	 */
	public static List activeTasks;

	/** The screen that BookInfoTask reports to. */
	public static BookBriefActivity instance;

	private View titleBar;
	private Button backButton;
	private Button hiddenButton;

	private TextView nameView;
	private TextView authorView;
	private TextView categoryView;
	private TextView statusView;
	TextView updateView;
	private TextView latestView;
	TextView chapterView;
	Button downloadButton;
	private Button helpButton;
	TextView sizeView;
	TextView fileView;
	TextView rangeView;

	private LinearLayout actionBar;

	private RelativeLayout emptyView;
	private Button reloadButton;
	private Button roamingButton;

	ListView commentList;
	View footerView;

	Intent downloadIntent;

	BaseApplication app;

	ProgressDialog loadingDialog;

	BookInfo book;

	DownloadDao dao;

	boolean downloading = false;

	boolean autoRefresh = true;

	int retryCount = 2;

	/** The book's comments, one HashMap of floor, user_name, ct and ct_date each. */
	List comments = new ArrayList();
	SimpleAdapter commentAdapter;
	Handler commentHandler;
	/** The comment page that loads next. */
	int commentPage = 1;
	/**
	 * loadComments sets this to false before each request; nothing else in this class sets it.
	 */
	boolean commentsLoadable = false;

	/** Shows the book's details and starts its comments. */
	public void showBookInfo(BookInfo info) {
		// The fetched copy replaces the one from the intent, so refreshDownloadButton and later
		// comment requests see its txt URL and fuller fields.
		book = info;
		nameView.setText(info.getBookName());
		authorView.setText(info.getAuthor());
		categoryView.setText(info.getCategory());
		statusView.setText("状态：" + info.getState());
		// Here the update time comes before the label, where onCreate puts the label first.
		latestView.setText(info.getUpdateTime() + "最新更新：");
		chapterView.setText(info.getLastChapter());
		sizeView.setText("书籍大小：" + info.getTxtSize());
		updateView.setText(info.getBrief());
		rangeView.setText(info.getRole());
		emptyView.setVisibility(View.GONE);
		refreshDownloadButton();
		// Comments load only while the list is empty, so a second successful load, for example
		// after reload, keeps the loaded comments and commentPage unchanged.
		if (comments.isEmpty()) {
			loadComments();
		}
	}

	public void showLoadFailed() {
		emptyView.setVisibility(View.VISIBLE);
		showToast("数据加载失败，请检查您的网络...");
	}

	/**
	 * Hands the task the handler, the list the adapter shows, the current book and commentPage;
	 * commentPage is not advanced here.
	 */
	void loadComments() {
		commentsLoadable = false;
		new CommentLoadTask(this, commentHandler, comments, book, commentPage).execute();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_brief);

		activityStack.add(this);
		// Each new screen overwrites this, so it points at the most recently created one.
		instance = this;

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在努力为您加载,请稍作等待...");
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		titleBar = findViewById(R.id.bookBriefTitle);
		backButton = (Button) titleBar.findViewById(R.id.back);
		hiddenButton = (Button) titleBar.findViewById(R.id.hidden);
		hiddenButton.setVisibility(View.GONE);
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));

		nameView = (TextView) findViewById(R.id.nameView);
		authorView = (TextView) findViewById(R.id.authorView);
		categoryView = (TextView) findViewById(R.id.categoryView);
		statusView = (TextView) findViewById(R.id.statusView);
		updateView = (TextView) findViewById(R.id.updateView);

		latestView = (TextView) findViewById(R.id.latestView);
		chapterView = (TextView) findViewById(R.id.chapterView);
		downloadButton = (Button) findViewById(R.id.downloadButton);
		helpButton = (Button) findViewById(R.id.helpButton);

		UiHelper.setup(this, helpButton);

		sizeView = (TextView) findViewById(R.id.sizeView);
		fileView = (TextView) findViewById(R.id.fileView);
		rangeView = (TextView) findViewById(R.id.rangeView);

		actionBar = (LinearLayout) findViewById(R.id.actionBar);

		reloadButton = (Button) findViewById(R.id.reloadButton);
		roamingButton = (Button) findViewById(R.id.roamingButton);

		footerView = View.inflate(this, R.layout.list_footer, null);

		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		commentList = (ListView) findViewById(R.id.itemList);

		// The empty view also carries the reload and roaming buttons; showBookInfo hides it and
		// showLoadFailed shows it.
		commentList.setEmptyView(emptyView);
		// Each comment map shows only its user_name and ct values, in the two text views of the
		// row layout; floor and ct_date are not bound.
		commentAdapter = new SimpleAdapter(this, comments, R.layout.yang_pinlun_item, new String[] {
				"user_name", "ct" }, new int[] { R.id.yang_pinlun_tv1, R.id.yang_pinlun_tv2 });
		commentList.setAdapter(commentAdapter);
		commentHandler = new BookBriefCommentHandler(this);

		reloadButton.setOnClickListener(this);
		roamingButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		downloadButton.setOnClickListener(this);

		commentList.setOnScrollListener(new BookBriefScrollListener(this));

		app = (BaseApplication) getApplication();
		dao = new DownloadDao(this);

		downloadIntent = new Intent();
		downloadIntent.setAction("com.valrevik.Service.Download");

		Intent intent = getIntent();
		// Requires a "book" extra; without one, getBookName below throws.
		book = (BookInfo) intent.getSerializableExtra("book");

		// These summary fields show at once from the extra; showBookInfo later overwrites them
		// with the fetched values.
		nameView.setText(book.getBookName());

		authorView.setText(book.getAuthor());
		categoryView.setText(book.getCategory());
		statusView.setText("状态：" + book.getState());

		latestView.setText("最新更新：" + book.getUpdateTime());

		// Details are fetched by the book id, with the loading dialog passed to the task.
		new BookInfoTask(this, loadingDialog, book.getBookId()).execute();
	}

	/**
	 * Fetches the details JSON from the current host, falling back to a second host; returns null
	 * when neither gives an entity, when the body is null or empty, or on a parse, IO or JSON
	 * error, each printed with its stack trace.
	 */
	private BookInfo loadBookInfo(int bookId) {
		BookInfo result = null;
		BookInfo book = new BookInfo();

		// Marks that the fallback host answered, which skips the six download URL and size keys
		// below so those fields stay unset.
		boolean compact = false;

		HttpEntity entity = HttpHelper.getEntity(this, "http://"
				+ OnlineActivity.currentHost
				+ "/json/book/book_info.jsp?bid=" + bookId);
		if (entity == null) {
			// The mirror host delivers no download links
			entity = HttpHelper.getEntity(this,
					"http://mirror.example/json/book/book_info.jsp?bid="
							+ bookId);
			compact = true;
			if (entity == null) {
				return result;
			}
		}
		try {
			String content = EntityUtils.toString(entity);
			if (content != null && content.length() != 0) {
				JSONObject info = new JSONObject(content);
				// Every key read here is required: getInt or getString throws JSONException on a
				// missing key, and then the whole result is null rather than a partly filled book.
				book.setId(info.getInt("id"));
				book.setTitle(info.getString("title"));
				book.setAuthor(info.getString("author"));
				book.setCategory(info.getString("class"));
				book.setState(info.getString("state"));
				book.setUpdateTime(info.getString("updateTime"));
				book.setBrief(info.getString("brief"));
				book.setRole(info.getString("role"));
				book.setLastChapter(info.getString("lastChapter"));
				book.setLastChapterId(info.getInt("lastChapterId"));
				book.setFirstChapter(info.getString("firstChapter"));
				book.setFirstChapterId(info.getInt("firstChapterId"));
				book.getChapter().setChapterName(info.getString("firstChapter"));
				book.getChapter().setChapterId(info.getInt("firstChapterId"));
				if (!compact) {
					book.setTxtUrl(info.getString("txt_url"));
					book.setTxtSize(info.getString("txt_size"));
					book.setUmdUrl(info.getString("umd_url"));
					book.setUmdSize(info.getString("umd_size"));
					book.setEpubUrl(info.getString("epub_url"));
					book.setEpubSize(info.getString("epub_size"));
				}
				result = book;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	void refreshDownloadButton() {
		// Looks up stored downloads by the txt URL and reads only the first row; with any row the
		// button offers a re-download, whether its status is complete or not, and with none it
		// offers a first download. It stays clickable with the same background in every case.
		Cursor cursor = dao.queryByUrl(book.getTxtUrl());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (cursor.getString(cursor.getColumnIndex("download_status"))
					.equals("complete")) {
				downloadButton.setText("重新下载");
				downloadButton.setBackgroundResource(R.drawable.download_button);
				downloadButton.setClickable(true);
			} else {
				downloadButton.setBackgroundResource(R.drawable.download_button);
				downloadButton.setClickable(true);
				downloadButton.setText("重新下载");
			}
		} else {
			downloadButton.setBackgroundResource(R.drawable.download_button);
			downloadButton.setClickable(true);
			downloadButton.setText("下载本书");
		}
		// Both the cursor and the dao are closed after every lookup.
		cursor.close();
		dao.close();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reloadButton:
			new BookInfoTask(this, loadingDialog, book.getBookId()).execute();
			break;
		case R.id.roamingButton:
			Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
			// Targets the phone app's settings screen by component, with the data-roaming action
			// string.
			ComponentName comp = new ComponentName("com.android.phone",
					"com.android.phone.Settings");
			intent.setComponent(comp);
			startActivity(intent);
			break;
		case R.id.helpButton:
			UiHelper.showHelp(this);
			break;
		case R.id.downloadButton:
			// Until the details have loaded, the book has no download link.
			if (book.getTxtUrl() == null) {
				showToast("数据加载失败，请检查您的网络...");
				break;
			}
			BookInfo book2download = book;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定下载“" + book.getBookName() + "”此书？\n书籍大小："
					+ book.getTxtSize());
			builder.setPositiveButton("确定", new DownloadConfirmListener(this,
					book2download));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.show();
			break;
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// activeTasks is static, so destroying any detail screen clears the list for all of them.
		if (activeTasks != null) {
			activeTasks.clear();
		}
	}
}
