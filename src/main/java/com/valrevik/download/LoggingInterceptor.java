/*
 * An Apache HTTP request interceptor that logs outgoing requests. When the owning client has log
 * settings and their tag is loggable, it prints the client's description of each URI request
 * before it is sent. Requests that are not HttpUriRequest are skipped.
 */
package com.valrevik.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LoggingInterceptor implements HttpRequestInterceptor {
    private LoggingInterceptor(DownloadHttpClient owner) {
        this.owner = owner;
    }

    LoggingInterceptor(DownloadHttpClient owner, byte unused) {
        this(owner);
    }

    final DownloadHttpClient owner;

    public final void process(HttpRequest request, HttpContext context) {
        LogSettings logSettings = this.owner.logSettings;
        if (logSettings != null && LogSettings.isLoggable(logSettings) && (request instanceof HttpUriRequest)) {
            LogSettings.println(logSettings, DownloadHttpClient.describeRequest((HttpUriRequest) request));
        }
    }
}
