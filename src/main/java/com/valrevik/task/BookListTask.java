/*
 * Loads one page of books for the online and category screens and appends them to a
 * SearchResultAdapter. fetchBookList picks an endpoint by listType, tries the primary request and
 * then the backup host, and parses the JSON into BookInfo objects. runInBackground always asks for
 * page 1. afterRun then updates the owning activity's status views and either fills the adapter or
 * shows a failure toast.
 */
package com.valrevik.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valrevik.adapter.SearchResultAdapter;
import com.valrevik.d.BookInfo;
import com.valrevik.ui.OnlineActivity;
import com.valrevik.ui.CategoryActivity;
import com.valrevik.util.AppUtils;
import com.valrevik.util.DomainRequester;
import com.nono.BackupHttpFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookListTask extends WeakTask {

	private Context appContext;
	private SearchResultAdapter adapter;
	private int listType;
	private int bookType;
	private int categoryId;	
	private List books;
	private int pageSize;

	public BookListTask(Activity activity,
			SearchResultAdapter adapter, int listType, int bookType, int categoryId) {
		super(activity);

		// Fixed page size, sent as the size parameter.
		pageSize = 20;
		books = new ArrayList();

		this.adapter = adapter;
		this.listType = listType;
		this.bookType = bookType;
		this.categoryId = categoryId;
		appContext = activity.getApplicationContext();
	}

	/**
	 * Public and static so callers can fetch other pages directly. listType 6, 7 and 8 select the
	 * hot, update and category list paths; any other value makes no request and returns null. For
	 * example, listType 8 with page 2, size 20, category 5 and type 1 asks for
	 * cate_books.jsp?p=2&cid=5&size=20&type=1. Returns null on no response, an empty body or any
	 * parse error.
	 */
	public static ArrayList fetchBookList(Activity activity, int page,
			int pageSize, int listType, int bookType, int categoryId) {
		Log.d("我的页数",page+"ff");

		ArrayList books = new ArrayList();		
		HttpEntity entity;
		if (listType == 6) {
			entity = DomainRequester.requestWithFallback(activity,
					"/json/book/book_list_hot.jsp?" +
					"p=" + page +
					"&size=" + pageSize +
					"&type=" + bookType);
		} else if (listType == 7) {
			entity = DomainRequester.requestWithFallback(activity, "/json/book/book_list_update.jsp?" +
					"p=" + page +
					"&size=" + pageSize);
		} else if (listType == 8) {
			entity = DomainRequester.requestWithFallback(activity, "/json/book/cate_books.jsp?" +
					"p=" + page +
					"&cid=" + categoryId +
					"&size=" + pageSize +
					"&type=" + bookType);
		} else {
			entity = null;
		}

		// fall back to the backup host
		if (entity == null) {
			if (listType == 6) {
				entity = BackupHttpFetcher.fetchEntity(activity,
						"http://mirror-two.example/json/book/book_list_hot.jsp?" +
						"p=" + page +
						"&size=" + pageSize +
						"&type=" + bookType);
			} else if (listType == 7) {
				entity = BackupHttpFetcher.fetchEntity(activity, "http://mirror-two.example/json/book/book_list_update.jsp?" +
						"p=" + page +
						"&size=" + pageSize);
			} else if (listType == 8) {
				entity = BackupHttpFetcher.fetchEntity(activity, "http://mirror-two.example/json/book/cate_books.jsp?" +
						"p=" + page +
						"&cid=" + categoryId +
						"&size=" + pageSize +
						"&type=" + bookType);
			}
			if (entity == null) {
				return null;
			}			
		}			

		try {
			String json = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(json)) {
				JSONArray array;
				// Types 6 and 8 expect a bare JSON array, while type 7 expects an object holding
				// the array under "list"; entries that BookInfo.fromSearchJson rejects are
				// skipped.
				if ((listType == 6) || (listType == 8)) {
					array = new JSONArray(json);
					for (int i = 0; i < array.length(); i++) {
						BookInfo book = BookInfo.fromSearchJson(array.getJSONObject(i));
						if (book != null) {
							books.add(book);
						}
					}
				} else if (listType == 7) {
					JSONObject obj = new JSONObject(json);
					array = obj.getJSONArray("list");

					for (int i = 0; i < array.length(); i++) {
						BookInfo book = BookInfo.fromSearchJson(array.getJSONObject(i));
						if (book != null) {
							books.add(book);
						}
					}
				}				
				// A non-empty body yields a list here, empty if every entry was skipped.
				return books;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}   
		return null;
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		if (books.size() > 0) {
			books.clear();
		}
		// Always requests page 1; a null result is reported as a count of 0.
		books = fetchBookList((Activity)activity, 1, pageSize,
				listType, bookType, categoryId);
		return (books != null) ? books.size() : 0;
	}

	@Override
	protected final void afterRun(Object activityObj, Object result) {
		super.afterRun(activityObj, result);

		// The activity cast follows listType: 6 and 7 expect OnlineActivity and 8 expects
		// CategoryActivity, so the task must be started from the matching screen. An empty page
		// takes the failure branch just as a network error does.
		if ((books != null) && (books.size() > 0)) {
			if (listType == 6) {
				((OnlineActivity)activityObj).showHotListStatus(View.GONE, View.GONE);
			} else if (listType == 7) {
				((OnlineActivity)activityObj).showUpdateListStatus(View.GONE, View.GONE);
			} else if (listType == 8) {
				((CategoryActivity)activityObj).showListStatus(bookType, View.GONE);
			}

			// Books are appended after whatever the adapter already holds.
			for (int i = 0; i < books.size(); i++) {
				adapter.add((BookInfo)books.get(i));
			}	
			Log.d("异步加载","ss");
			adapter.notifyDataSetChanged();
		} else {
			if (listType == 6) {
				((OnlineActivity)activityObj).showHotListStatus(View.VISIBLE, View.GONE);
			} else if (listType == 7) {
				((OnlineActivity)activityObj).showUpdateListStatus(View.VISIBLE, View.GONE);
			} else if (listType == 8) {
				((CategoryActivity)activityObj).showListStatus(bookType, View.VISIBLE);
			}

			AppUtils.showToast(appContext, "数据加载失败，请检查您的网络...");
		}	
	}
}
