/*
 * Parses a JSON comment-list response into one map per comment, holding floor, user name, content
 * and date. It also keeps the response's size string and the comment count, which can be read back
 * after parseComments.
 */
package com.valrevik.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentParser {
	ArrayList comments;
	String size;
	int count;
	public final String getSize() {
		return size;
	}
	
	public final ArrayList parseComments(String json) {
		try {
			// A fresh list is made before parsing, so invalid JSON returns an empty list and not
			// the previous result.
			this.comments = new ArrayList();
			JSONObject root = new JSONObject(json);
			this.size = root.getString("size");
			JSONArray array = root.getJSONArray("com_ments");
			// The count is set before the loop, so it is the array's length even if a later item
			// fails to parse.
			this.count = array.length();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap comment = new HashMap();
				comment.put("floor", item.getString("floor"));
				comment.put("user_name", item.getString("user_name"));
				comment.put("ct", item.getString("ct"));
				comment.put("ct_date", item.getString("ct_date"));
				this.comments.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.comments;
	}

	public final int getCount() {
		return this.count;
	}
}
