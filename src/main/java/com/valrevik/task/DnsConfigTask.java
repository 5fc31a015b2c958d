/*
 * Downloads a domain configuration document from the config host and stores the raw body as
 * dns.json in the app's files directory. runInBackground returns Boolean true only when a
 * non-empty body was written. The class overrides no afterRun, so the outcome exists only as that
 * return value.
 */
package com.valrevik.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nono.BackupHttpFetcher;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public final class DnsConfigTask extends WeakTask {

	private Context appContext;

	public DnsConfigTask(Activity activity) {
		super(activity);

		appContext = activity.getApplicationContext();
	}

	private Boolean saveDomainConfig() {
		HttpEntity entity = BackupHttpFetcher.fetchEntity(
				appContext, "http://cfg.example/json/domain.jsp");
		if (entity == null) {
			// one retry before giving up
			entity = BackupHttpFetcher.fetchEntity(
					appContext, "http://cfg.example/json/domain.jsp");
			if (entity == null) {
				return false;
			}
		}		 

		try {
			String json = EntityUtils.toString(entity);
			if (!TextUtils.isEmpty(json)) {
				File file = new File(appContext.getFilesDir(), "dns.json");
				// FileWriter without append truncates, so each success replaces the previous file.
				// close runs in finally even when write fails, and an IOException there still
				// yields false.
				FileWriter writer = new FileWriter(file);
				try {
					writer.write(json);
					writer.flush();
				} finally {
					writer.close();
				}
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return false;
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		return saveDomainConfig();
	}
}
