package com.nono;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Stand-in for the store's HTTP helper SDK, which can't be had here: a plain GET with httpclient.
 * Gives the response body on status 200, else null; it throws no checked exception.
 */
public final class HttpHelper {
	private static final RequestConfig CONFIG = RequestConfig.custom().setConnectTimeout(10000)
			.setSocketTimeout(20000).build();

	public static HttpEntity getEntity(Context context, String url) {
		try {
			CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(CONFIG).build();
			try {
				CloseableHttpResponse response = client.execute(new HttpGet(url));
				try {
					if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
						return null;
					}
					return new BufferedHttpEntity(response.getEntity());
				} finally {
					response.close();
				}
			} finally {
				client.close();
			}
		} catch (IOException e) {
			Logger.error(url + ": " + e);
		} catch (IllegalArgumentException e) {
			Logger.error(url + ": " + e);
		}
		return null;
	}

	/** Reads the stream to its end as UTF-8; null when it can't be read. */
	public static String readStream(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Logger.error(e.toString());
			return null;
		}
	}
}
