/*
 * Optionally turns text into traditional characters, depending on the readingSet1Key flag in the
 * "flow" preferences. When the flag is set, it loads the jian.txt and fan.txt mapping tables from
 * assets and converts the text once, in the constructor. getText returns the result, or the input
 * unchanged when the flag is off.
 */
package com.valrevik.util;

import android.content.Context;

public final class TextConverter {
	Context context;
	String simplifiedTable;
	String traditionalTable;
	private String convertedText;

	public TextConverter(Context ctx, String str) {
		Boolean flag =  new FlowPreferences(ctx).getBoolean(Constants.readingSet1Key, false);
		if (!flag) {
			this.convertedText = str;
		} else {
			this.context = ctx;
			AssetReader reader = new AssetReader(this.context);
			this.simplifiedTable = reader.readAsset("jian.txt");
			this.traditionalTable = reader.readAsset("fan.txt");
			this.convertedText = convert(str);
		}
	}

	// 按简繁对照表逐字转换
	private String convert(String s) {
		String traditionalText = "";
		for (int i = 0; i < s.length(); i++) {
			// The position of the character in the simplified table picks the character at the
			// same position in the traditional table. For example, the first match at index 5
			// outputs fan.txt's char 5. Unmatched characters pass through unchanged.
			if (this.simplifiedTable.indexOf(s.charAt(i)) != -1) {
				traditionalText = new StringBuilder(String.valueOf(traditionalText))
						.append(this.traditionalTable.charAt(this.simplifiedTable.indexOf(s.charAt(i))))
						.toString();
			} else {
				traditionalText = new StringBuilder(String.valueOf(traditionalText)).append(s.charAt(i)).toString();
			}
		}
		return traditionalText.toString();
	}

	public final String getText() {
		return this.convertedText;
	}

}
