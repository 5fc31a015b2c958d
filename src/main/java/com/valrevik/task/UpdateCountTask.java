/*
 * Fetches the number of updated books and shows it in a badge TextView. runInBackground stores the
 * count in the public static updateCount, where other code can read it. afterRun hides the view
 * for 0 and otherwise shows the number, so 12 becomes the text "12".
 */
package com.valrevik.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevik.util.DomainRequester;
import com.nono.BackupHttpFetcher;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCountTask extends WeakTask {

	private TextView countView;
	public static int updateCount;

	public UpdateCountTask(Activity activity, TextView countView) {
		super(activity);
		this.countView = countView;
	}

	/**
	 * Any failure returns 0: no response, an empty body, or a missing updateCount key. afterRun
	 * treats that the same as having no updates.
	 */
	private static int fetchUpdateCount(Activity activity) {
		int bookCount = 0;

		HttpEntity entity = DomainRequester.requestWithFallback(activity, "/json/book/book_list_update.jsp?");
		if (entity == null) {
			// fall back to the backup host
			entity = BackupHttpFetcher.fetchEntity(activity,
					"http://mirror-two.example/json/book/book_list_update.jsp?");
			if (entity == null) {
				return bookCount;
			}			
		}		
			
		try {
			String string = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(string)) {
				JSONObject object = new JSONObject(string);
				bookCount = object.getInt("updateCount");				
			}			
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bookCount;
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		updateCount = fetchUpdateCount((Activity)activity);
		// afterRun ignores this return value; the count travels through the static field.
		return 0;
	}

	@Override
	protected final void afterRun(Object activityObj, Object result) {
		super.afterRun(activityObj, result);

		if (updateCount == 0) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
			countView.setText((new StringBuilder()).append(updateCount).toString());
		}
	}
}
