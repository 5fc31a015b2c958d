/*
 * Sends an HTTP GET through one of a list of server domains and falls back to the others on
 * failure. The domain list is static, so it is shared across calls and is loaded only while it is
 * empty, from the local file dns.json. With no domains it uses one of three built-in hosts and
 * starts a DnsConfigTask. If every known domain fails, it clears the list and starts that task
 * again.
 */
package com.valrevik.util;

import android.app.Activity;
import android.text.TextUtils;

import com.valrevik.task.DnsConfigTask;
import com.nono.HttpHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DomainRequester {
	private static String[] defaultHosts = { "server1.example", "server2.example", "server3.example" };

	private static String currentHost = "server2.example";
	
	/**
	 * A non-empty list is never reloaded from dns.json until this method clears it after a full
	 * failure.
	 */
	public static ArrayList resolvedDomains = new ArrayList();
	
	public static HttpEntity requestWithFallback(Activity activity, String url) {
		HttpEntity result = null;
		// 域名列表为空时从本地 dns.json 读取
		if (resolvedDomains.size() == 0) {
			try {
				FileInputStream is = activity.openFileInput("dns.json");
				String jsonString = HttpHelper.readStream(is);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (!TextUtils.isEmpty(jsonString)) {
					try {
						JSONArray jsonArray = new JSONArray(jsonString);
						int domainsCount = jsonArray.length();
						for (int i = 0; i < domainsCount; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String domain = jsonObject.getString("domain");
							// Each array element must be an object with a "domain" string. A
							// malformed element stops the loop, leaving only the domains read
							// before it.
							resolvedDomains.add(domain);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}

		if (resolvedDomains.size() == 0) {
			// randomInt(2) returns 0, 1 or 2, so all three default hosts can be chosen.
			currentHost = defaultHosts[AppUtils.randomInt(2)];
			new DnsConfigTask(activity).execute();
		} else {
			// For example, with 4 domains, randomInt(3) gives an index from 0 to 3.
			currentHost = (String) resolvedDomains.get(AppUtils.randomInt(resolvedDomains.size() - 1));
		}

		result = HttpHelper.getEntity(activity, "http://" + currentHost + url);
		// 请求失败时依次尝试其余域名，全部失败则清空并重新获取域名列表
		if (result == null && resolvedDomains.size() != 0) {
			for (int i = 0; i < resolvedDomains.size(); i++) {
				result = HttpHelper.getEntity(activity, "http://" + (String) resolvedDomains.get(i) + url);
				if (result != null) {
					break;
				}
			}
			if (result == null) {
				resolvedDomains.clear();
				new DnsConfigTask(activity).execute();
				result = null;
			}
		}
		return result;
	}

}
