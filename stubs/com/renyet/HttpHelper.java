package com.renyet;

import android.content.Context;

import org.apache.http.HttpEntity;

/**
 * Stand-in for another version's copy of the store's HTTP helper SDK: it hands on to
 * com.nono.HttpHelper (the body on status 200, else null).
 */
public final class HttpHelper {
	public static HttpEntity getEntity(Context context, String url) {
		return com.nono.HttpHelper.getEntity(context, url);
	}
}
