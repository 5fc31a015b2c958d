/*
 * Loads a whole asset file from the app's assets into memory and decodes it as GBK text, returning
 * an empty string if opening or reading fails.
 */
package com.valrevik.util;

import android.content.Context;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class AssetReader {
	Context context;
	
	public AssetReader(Context ctx) {
		this.context = ctx;
	}
	
	public final String readAsset(String file) {
		String s = "";
		try {
			InputStream inStream = this.context.getResources().getAssets().open(file);
			// The buffer is sized from available() and filled by a single read() call.
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			s = EncodingUtils.getString(buffer, "GBK");
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
