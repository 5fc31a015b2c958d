package com.nono;

import android.content.Context;

import org.apache.http.HttpEntity;

/**
 * Stand-in for the SDK's fetcher that the store uses for its backup hosts: the same GET as
 * HttpHelper (the body on status 200, else null).
 */
public final class BackupHttpFetcher {
	public static HttpEntity fetchEntity(Context context, String url) {
		return HttpHelper.getEntity(context, url);
	}
}
