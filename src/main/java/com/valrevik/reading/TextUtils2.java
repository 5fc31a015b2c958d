/*
 * Turns the reader's text lines into the inputs for speech and highlighting. getFullText and
 * getLineList both drop "[br]" markers from ReaderState.textLines, so full-text offsets match
 * cumulative line lengths. getSentenceMap splits the full text into numbered sentences, and
 * formatForSpeech strips symbols from one sentence before it is spoken.
 */
package com.valrevik.reading;

import com.valrevik.reader.ReaderState;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 类，语句解析辅助类
 */
public final class TextUtils2 {
	/**
	 * 定义句子之间的分隔符（句号、感叹号、逗号等）
	 */
	public static final String[] SENTENCE_DELIMITERS = { "，", ",", "。", "？", "?",
			"！", "；", "﹔", ";", "!", "......", "……", "：", ":", "∶", "、", "------------",
			"——", "]", "”", "\"", "...", "…", "···", "/", };

	/**
	 * 定义需要排除的符号
	 */
	private static final String[] SKIP_SYMBOLS = { " ", "，", ",", "。", ".", "？", "?",
			"！", "!", "…", "：", ":", "·", "．", "、", ";", "；", "ˉ", "ˇ", "¨", "~", "‖", "∶",
			"—", "～", "-", "〃", "‘", "’", "“", "”", "〝", "〞", "《", "》", "[", "［", "]",
			"］", "｛", "｝", "{", "}", "『", "』", "（", "）", "(", ")", "\"", "'", "〔", "〕",
			"〈", "〉", "「", "」", "〖", "〗", "【", "】", };

	/**
	 * 格式化要朗读的语句内容
	 * 
	 * @param text
	 *            要朗读的语句文本内容
	 * @return 去掉符号并加上停顿标记后的文本
	 */
	public static String formatForSpeech(String text) {
		// 声明临时变量，以处理中间的过程的变量
		String result;
		result = text;
		/* 遍历需要排除的每个符号
			 判断语句中是否包含空格，逗号，句号等 */
		for (String str : SKIP_SYMBOLS) {
			// Each symbol is removed wherever it occurs; for example "你好，世界。" becomes "你好世界" and
			// is returned as "、你好世界、…、".
			if (result.contains(str)) {
				result = result.replace(str, "").trim();
			}
		}
		return "、" + result + "、" + "…" + "、";
	}

	/**
	 * 将文本放入映射表中
	 * 
	 * @return 以语句编号为键、语句为值的映射表
	 */
	public static Map getSentenceMap() {
		Map map = new HashMap();
		int i = 0;
		// 根据分隔符（”。”和”？”等）把全文拆分为语句
		for (String str : split2sentence(getFullText())) {
			// Keys are Integer 0 to n-1 in text order, matching the int lookups in PageRenderer
			// and SpeechThread.
			map.put(i, str);
			i++;
		}
		return map;
	}

	/**
	 * 从当前文本行中获取全文
	 * 
	 * @return 全文本
	 */
	public static String getFullText() {
		// 声明临时变量，以处理中间的过程的变量
		String fullText;
		fullText = "";
		// 遍历每一行中的文本数据
		for (String str : (Vector<String>) ReaderState.textLines) {
			// 判断是否包含换行标记“[br]”
			if (str.contains("[br]")) {
				// 去掉“[br]”
				str = str.replace("[br]", "");
			}
			// Lines are joined with no separator, so the text has no line breaks.
			fullText = (new StringBuilder()).append(fullText).append(str)
					.toString();
		}
		return fullText;
	}

	/**
	 * 把所属的句子分隔为多个句子
	 * 
	 * @param sentence
	 *            要朗读的内容
	 * @return 语句的数组
	 */
	private static String[] split2sentence(String sentence) {
		String content;
		content = sentence;
		for (String str : SENTENCE_DELIMITERS) {
			if (content.contains(str)) {
				// Each delimiter stays at the end of its piece; "你好，世界。" splits into "你好，" and
				// "世界。", since split drops the trailing empty string.
				content = content.replace(str, (new StringBuilder()).append(str)
						.append("#8765").toString());
			}
		}
		return content.split("#8765");
	}

	/**
	 * 读取当前所有文本行
	 * 
	 * @return 全文本每行内容
	 */
	public static Vector getLineList() {
		// 声明临时变量，以处理中间的过程的变量
		Vector list;
		list = new Vector();
		// 遍历每一行中的文本数据
		for (String str : (Vector<String>) ReaderState.textLines) {
			// 判断是否包含换行标记“[br]”
			if (str.contains("[br]")) {
				// 去掉"[br]"
				str = str.replace("[br]", "");
			}
			// 把每一行的文本数据存入列表
			list.add(str);
		}
		return list;
	}
}
