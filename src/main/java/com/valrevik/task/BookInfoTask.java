/*
 * Fetches one book's details for BookBriefActivity while a progress dialog is shown. beforeRun
 * shows the dialog, and runInBackground loads the JSON into the book field. afterRun dismisses the
 * dialog and hands the result to the activity's static instance, or reports failure when book is
 * still null.
 */
package com.valrevik.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.valrevik.d.BookInfo;
import com.valrevik.ui.BookBriefActivity;
import com.valrevik.util.DomainRequester;
import com.nono.BackupHttpFetcher;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookInfoTask extends WeakTask {

	private Context appContext;
	private Dialog progressDialog;
	private int bookId;
	private BookInfo book;

	public BookInfoTask(Activity activity,
			Dialog dialog, int bookId) {
		super(activity);

		appContext = activity.getApplicationContext();
		this.bookId = bookId;
		progressDialog = dialog;
	}

	/**
	 * Tries the primary request first and the backup host only if that returns no entity; for
	 * example, bookId 42 requests the path ending in bid=42. Any parse, read or JSON error, or an
	 * empty body, leaves the result null.
	 */
	private BookInfo loadBookInfo(Activity activity, int bookId) {
		BookInfo book = null;

		HttpEntity entity = DomainRequester.requestWithFallback(activity,
				"/json/book/book_info.jsp?bid=" + bookId);		
		if (entity == null) {
			// fall back to the backup host
			entity = BackupHttpFetcher.fetchEntity(
					appContext, "http://mirror-one.example/json/book/book_info.jsp?bid=" + bookId);
			if (entity == null) {
				return book;
			}
		}

		try {
			String json = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(json)) {
				book = BookInfo.fromDetailJson(new JSONObject(json));				
			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return book;
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		book = loadBookInfo((Activity)activity, bookId);
		// The result travels through the book field rather than the return value.
		return null;
	}

	@Override
	protected final void beforeRun(Object activityObj) {
		super.beforeRun(activityObj);

		progressDialog.show();
	}

	@Override
	protected final void afterRun(Object activityObj, Object result) {
		super.afterRun(activityObj, result);

		progressDialog.dismiss();

		if (book != null) {	
			BookBriefActivity.instance.showBookInfo(book);
		} else {
			BookBriefActivity.instance.showLoadFailed();
		}		
	}
}
