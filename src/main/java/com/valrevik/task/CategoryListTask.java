/*
 * Downloads the book category list, caches it in ReaderDatabase, and shows it in a
 * CategoryAdapter. runInBackground stores the fetched list in the categories field. afterRun then
 * hides the category status views and appends each category, or makes the status visible and shows
 * a failure toast when the list is null or empty.
 */
package com.valrevik.task;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.valrevik.adapter.CategoryAdapter;
import com.valrevik.d.BookCategory;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.ui.OnlineActivity;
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

public final class CategoryListTask extends WeakTask {

	private Context appContext;
	private CategoryAdapter adapter;
	private ReaderDatabase dbHelper;
	private List categories;

	public CategoryListTask(final Activity activity,
			CategoryAdapter adapter) {
		super(activity);

		this.adapter = adapter;
		appContext = activity.getApplicationContext();
		// Built from the application context; fetchCategories closes it after saving.
		dbHelper = new ReaderDatabase(appContext);
	}

	/**
	 * Tries the primary request and then the backup host; returns null when both fail, when the
	 * body is empty, or when reading or parsing throws.
	 */
	private ArrayList fetchCategories(Activity activity) {
		ArrayList categories = new ArrayList();

		HttpEntity entity = DomainRequester.requestWithFallback(activity, "/json/book/cate_list.jsp");
		if (entity == null) {
			// fall back to the backup host
			entity = BackupHttpFetcher.fetchEntity(
					appContext, "http://mirror-two.example/json/book/cate_list.jsp");
			if (entity == null) {
				return null;
			}
		}			

		try {
			String json = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(json)) {
				JSONArray array = new JSONArray(json);

				for (int i = 0; i < array.length(); i++) {
					BookCategory category = BookCategory.fromJson(array.getJSONObject(i));
					if (category == null) {
						continue;
					}
					// Only the entry at index 0 is marked selected; if that entry fails to parse
					// and is skipped, no category ends up selected.
					if (i == 0) {
						category.setSelected(true);
					} else {
						category.setSelected(false);
					}
					categories.add(category);					
				}

				// replace the cached categories with the fresh list
				Cursor cursor = dbHelper.queryCategories();
				// Old rows are cleared only when some exist, then the new list is saved, so an
				// empty JSON array leaves the cache empty.
				if (cursor.getCount() > 0) {
					dbHelper.clearCategories();
				}		
				cursor.close();
				dbHelper.saveCategories(categories);
				dbHelper.close();
				return categories;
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
		categories = fetchCategories((Activity)activity);
		return null;
	}

	@Override
	protected final void afterRun(Object activityObj, Object result) {
		super.afterRun(activityObj, result);

		if ((categories != null) && (categories.size() > 0)) {
			((OnlineActivity)activityObj).showCategoryStatus(View.GONE, View.GONE);
			for (int i = 0; i < categories.size(); i++) {
				// Categories are appended to any the adapter already holds.
				adapter.add((BookCategory)categories.get(i));
			}
			adapter.notifyDataSetChanged();
		} else {
			((OnlineActivity)activityObj).showCategoryStatus(View.VISIBLE, View.GONE);
			AppUtils.showToast(appContext, "数据加载失败，请检查您的网络...");
		}	
	}
}
