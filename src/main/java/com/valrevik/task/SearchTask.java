/*
 * Searches books by keyword and appends the hits to a SearchResultAdapter. runInBackground puts
 * the parsed list in results. afterRun then adds each book, refreshes the adapter and passes the
 * count to SearchActivity's static instance, or shows a failure toast when results is null.
 */
package com.valrevik.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valrevik.adapter.SearchResultAdapter;
import com.valrevik.d.BookInfo;
import com.valrevik.ui.SearchActivity;
import com.valrevik.util.AppUtils;
import com.nono.BackupHttpFetcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public final class SearchTask extends WeakTask {

	private Context appContext;
	private SearchResultAdapter adapter;
	private String keyword;
	private List results;

	public SearchTask(Activity activity,
			SearchResultAdapter adapter, String keyword) {
		super(activity);

		this.adapter = adapter;
		appContext = activity.getApplicationContext();
		this.keyword = keyword;
	}

	/**
	 * Skips DomainRequester and uses two fixed hosts through BackupHttpFetcher. The keyword is
	 * URL-encoded as UTF-8, so "red sky" is sent as key=red+sky. Returns null on no response, an
	 * empty body, or an encoding or parse error; entries that fromTitleJson rejects are skipped.
	 */
	private static ArrayList searchBooks(Context context, String keyword) {
		ArrayList results = new ArrayList();

		try {
			HttpEntity entity = BackupHttpFetcher.fetchEntity(
					context, "http://lookup.example/json/book/search.jsp?" +
					"key=" + URLEncoder.encode(keyword, "UTF-8"));
			if (entity == null) {
				// fall back to the backup host
				entity = BackupHttpFetcher.fetchEntity(
						context, "http://mirror-two.example/json/book/search.jsp?" +
						"key=" + URLEncoder.encode(keyword, "UTF-8"));
				if (entity == null) {
					return null;
				}
			}

			String json = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(json)) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					BookInfo result = BookInfo.fromTitleJson(array.getJSONObject(i));
					if (result != null) {
						results.add(result);
					}			
				}
				return results;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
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
		// The request uses appContext, so the activity argument goes unused here.
		results = searchBooks(appContext, keyword);
		return null;
	}

	@Override
	protected final void afterRun(Object activityObj, Object result) {
		super.afterRun(activityObj, result);

		// An empty list still counts as success: nothing is added and the count shown is 0.
		if (results != null) {
			for (int i = 0; i < results.size(); i++) {
				adapter.add((BookInfo)results.get(i));
			}
			adapter.notifyDataSetChanged();

			SearchActivity.instance.showResultCount(results.size());
		} else {
			AppUtils.showToast(appContext, "数据加载失败，请检查您的网络...");
		}		
	}
}
