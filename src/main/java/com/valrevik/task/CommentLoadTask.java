/*
 * Loads one page of a book's comments off the UI thread and appends them to a list owned by the
 * caller, reporting through the caller's Handler. doInBackground fetches and parses the JSON into
 * results and the totals. onPostExecute, on the UI thread, copies results into resultList and
 * sends what=1. A page that parses to zero comments sends what=0 from the background thread
 * instead, and getTotalComments returns the total from the last parse.
 */
package com.valrevik.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valrevik.d.BookInfo;
import com.valrevik.util.CommentParser;
import com.valrevik.util.DomainRequester;
import com.nono.BackupHttpFetcher;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public final class CommentLoadTask extends AsyncTask {
	
		private CommentParser parser;
		private Context context;
		private Handler handler;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the UI thread.
		 */
		private List results;
		private BookInfo book;
		private int page;
		private List resultList;
		private String totalComments;
		private int commentCount;

		public CommentLoadTask(Context context, Handler handler,
				List resultList, BookInfo book, int page) {
			super();
			this.resultList = resultList;
			this.context = context;
			this.handler = handler;
			this.book = book;
			this.page = page;
			parser = new CommentParser();
		}

		/**
		 * Only what is set. Handler.sendMessage may be called from any thread, which lets
		 * doInBackground use this too.
		 */
		private void notifyHandler(int what) {
			Message msg = Message.obtain();
			msg.what = what;
			handler.sendMessage(msg);
		}
		
		public String getTotalComments(){
			return totalComments;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// context must be an Activity or this cast throws. The comment host is asked by its
			// full URL only when this returns null. If both fail, results stays null and no message
			// is sent at all.
			HttpEntity entity = DomainRequester.requestWithFallback((Activity) context, "/json/book_comment.jsp?p1="
					+ book.getBookId() + "&&p3=50&&p2=" + page);
			if(null == entity){
				// primary request failed, try the backup server
				entity = BackupHttpFetcher.fetchEntity(context, "http://books.example/json/book_comment.jsp?p1="
						+ book.getBookId() + "&&p3=50&&p2=" + page);
				if (null == entity) {
					return null;
				}
			}

			Log.d("数目ID", book.getBookId() + "//");
			try {
				 // Reads the whole body into one string; the entity is consumed and can't be read
				 // again.
				 String json = EntityUtils.toString(entity);
				 Log.d("我的json", json);
				// An empty body sends no message either, and totalComments keeps its previous value.
				if (!TextUtils.isEmpty(json)) {
					results = parser.parseComments(json);
					Log.d("asy_myList", results.size() + "成");
					totalComments = parser.getSize();
					commentCount = parser.getCount();
					Log.d("asy_bookSize", totalComments + "成");
					Log.d("asy_bookOne", commentCount + "成");
					// what=0 marks an empty page; onPostExecute then sends nothing, because it
					// needs a non-empty results.
					if (results.size() == 0) {
						notifyHandler(0);
					}
				}

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			Log.d("asy_myList2", (results != null ? results.size() : 0) + "成11");
			if (results != null && results.size() > 0) {
				// 存储重新获取的数据
					for (int j = 0; j < results.size(); j++) {
						// Each element must be a HashMap or the cast throws; the appending happens
						// here on the UI thread, so resultList only changes there.
						resultList.add((HashMap) results.get(j));
					}
				notifyHandler(1);
			}
			Log.d("asy_myList2", (results != null ? results.size() : 0) + "成22");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
