/*
 * Builds one Apache HttpClient with fixed timeouts and a logging interceptor placed first in the
 * request chain, then passes DownloadThread's requests to it until close. describeRequest turns a
 * request into a single log line.
 */
package com.valrevik.download;

import android.util.Log;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

/**
 * The HTTP client of one download thread. Requests are logged through logSettings when its tag is
 * loggable (adb shell setprop log.tag.DownloadHttpClient DEBUG).
 */
final class DownloadHttpClient {
    /**
     * Milliseconds, used for both the connect timeout and the socket read timeout. A read that
     * stalls this long ends in an IOException, which DownloadThread records as status 194.
     */
    private static final int TIMEOUT = 20000;
    LogSettings logSettings;
    private final CloseableHttpClient client;

    DownloadHttpClient() {
        logSettings = new LogSettings();
        logSettings.tag = "DownloadHttpClient";
        logSettings.level = Log.DEBUG;
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
        client = HttpClientBuilder.create().setDefaultRequestConfig(config)
                .addInterceptorFirst(new LoggingInterceptor(this, (byte) 0)).build();
    }

    /** The method, the URI and the headers of a request, on one line. */
    static String describeRequest(HttpUriRequest request) {
        // Gives the method, a space and the URI, then one part such as ", Range: bytes=800-" for
        // each header.
        StringBuilder text = new StringBuilder(request.getMethod()).append(' ').append(request.getURI());
        for (Header header : request.getAllHeaders()) {
            text.append(", ").append(header.getName()).append(": ").append(header.getValue());
        }
        return text.toString();
    }

    final HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    final void close() {
        // A failed close is only logged, so callers in finally blocks see no exception.
        try {
            client.close();
        } catch (IOException e) {
            DownloadLog.warn(DownloadHttpClient.class, "close failed: " + e);
        }
    }
}
