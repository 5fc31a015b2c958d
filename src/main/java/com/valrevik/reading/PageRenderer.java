/*
 * Draws the current page's lines onto two canvases and colors the characters of one sentence.
 * render() stores the sentence map and index, reloads the lines and draws each canvas. drawPage
 * converts the sentence to full-text offsets, finds its first and last lines, builds a Selection
 * of per-line LineSpans and draws the page one character at a time. setup() must run first to
 * supply the settings and both canvases.
 */
package com.valrevik.reading;

import android.graphics.Canvas;

import com.valrevik.reader.ReaderState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 类，绘制页面
 */
public final class PageRenderer {
	private ReaderState settings;
	private Canvas firstCanvas;
	private Canvas secondCanvas;
	/**
	 * 映射类型的数据，以索引号作为键，文本作为值
	 */
	private Map sentences;
	/**
	 * 当前需要处理语句的编号
	 */
	private int currentIndex;
	/**
	 * 当前页面的文本行
	 */
	private Vector lines;
	/**
	 * 打印调试信息
	 */
	private boolean debugLog = true;
	/**
	 * 是否使用自定义的高亮颜色
	 */
	public static boolean highlighting = false;
	/**
	 * 高亮颜色
	 */
	public int highlightColor = 0xff3c3c3c;
	public static PageRenderer instance;

	/**
	 * 获取所有句子中前几行的总字符
	 * @param beforeNum 前几行数
	 * @return 字符数
	 */
	private int countCharsBefore(int beforeNum) {
		int before;
		before = 0;
		for (int i = 0; i < beforeNum; i++) {
			before += ((String) lines.get(i)).length();
		}
		return before;
	}

	/**
	 * The shared instance is created by the first call.
	 */
	public static PageRenderer getInstance() {
		if (instance == null)
			instance = new PageRenderer();
		return instance;
	}

	/**
	 * 根据选中信息构建每行的高亮区段
	 * @param selection 选中信息
	 * @return 高亮跨行的多个段的集合
	 */
	private List buildSelectionSpans(Selection selection) {
		List list = new ArrayList();
		for (int i = selection.getStartLine(); i <= selection.getEndLine(); i++) {
			LineSpan span = new LineSpan();
			int lineWords = ((String) lines.get(i)).length();
			int selectionWords = ((String) sentences.get(currentIndex)).length();
			int start = selection.getStartOffset() - countCharsBefore(i);
			if (start + selectionWords <= lineWords)
				span.setEnd(start + selectionWords - 1);
			else
				span.setEnd(lineWords - 1);
			span.setLine(i);
			span.setStart(start);
			list.add(span);
		}
		return list;
	}

	/**
	 * 绘制页面内容
	 * @param canvas 画板
	 */
	private void drawPage(Canvas canvas) {
		if (ReaderState.backgroundImage == null)
			canvas.drawColor(settings.backgroundColor);
		else
			canvas.drawBitmap(ReaderState.backgroundImage, null,
					settings.pageRect, null);
		int fromRow = 0;
		int toRow = 0;
		/* 当前需要处理的索引所会处理的句子的总长度 */
		int totalWords = 0;
		// Sums sentence lengths up to and including the current one, so totalWords is the offset
		// just past it; lengths 5 and 7 with index 1 give startIndex 5 and endIndex 11.
		for (int i = 0; i <= currentIndex; i++) {
			int sentenceWords = ((String) sentences.get(i)).length();
			totalWords += sentenceWords;
		}

		/* 当前被处理的句子的起始索引 */
		int startIndex = totalWords
				- ((String) sentences.get(currentIndex)).length();
		/* 当前被处理的句子的结束索引 */
		int endIndex=totalWords - 1;

		boolean isFirst = true;
		int index = 0;
		if (lines != null && lines.size() > 0) {
			for (Iterator itor = lines.iterator();;) {
				/* 遍历完所有行仍未到达结束索引时，结束行号归零 */
				if (!itor.hasNext()) {
					toRow = 0;
					break;
				}
				String lineStr = (String) itor.next();
				/* 累加当前所处句子的索引 */
				index += lineStr.length();
				// The first line whose cumulative end passes startIndex becomes fromRow. toRow
				// stops at the line that holds endIndex.
				if(isFirst&&index>startIndex){
					fromRow = toRow;
					isFirst=false;
				}
				if (index > endIndex)
					break;
				toRow++;
			}
		}

		if (debugLog)
			System.out.println((new StringBuilder()).append(fromRow)
					.append("  ").append(toRow).append("  ").append(startIndex)
					.append("  ").append(endIndex).append("  ").toString());
		Selection selection = new Selection();
		selection.setStartOffset(startIndex);
		selection.setEndOffset(endIndex);
		selection.setStartLine(fromRow);
		selection.setEndLine(toRow);
		selection.setSpans(buildSelectionSpans(selection));
		int y = settings.topPadding;
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			// y moves down by one line step before each line is drawn, so the first baseline sits
			// one step below topPadding.
			y += ReaderState.lineHeight + settings.baseLineSpacing;
			char[] lineWordArray = line.toCharArray();
			int x = settings.startPaddingLeft;
			for (int j = 0; j < lineWordArray.length; j++) {
				String word = String.valueOf(lineWordArray[j]);
				drawCharacter(canvas, selection, i, j, word, y, x);
				// Each character advances x by its own measured width under the shared paint.
				x = (int) (x + settings.paint.measureText(word));
			}

		}

	}

	/**
	 * 绘制单个字符
	 */
	private void drawCharacter(Canvas canvas, Selection selection,
			int lineIndex, int charIndex, String character, int y, int x) {
		if (lineIndex < selection.getStartLine()
				|| lineIndex > selection.getEndLine()) {
			drawPlainText(canvas, character, y, x);
			return;
		}
		for (Iterator itor = selection.getSpans().iterator(); itor.hasNext();) {
			LineSpan span = (LineSpan) itor.next();
			// There is one span per selected line, so each character in range is drawn once. The
			// color is set per draw because paint is shared.
			if (lineIndex == span.getLine()
					&& charIndex >= span.getStart()
					&& charIndex <= span.getEnd()) {
				if (!highlighting)
					settings.paint.setColor(0xff0000ff);
				else
					settings.paint.setColor(highlightColor);
				canvas.drawText(character, x, y, settings.paint);
				continue;
			}
			if (lineIndex == span.getLine())
				drawPlainText(canvas, character, y, x);
		}

	}

	/**
	 * 绘制普通文本
	 * @param canvas 画板
	 * @param str 文本
	 * @param y 纵坐标
	 * @param x 横坐标
	 */
	private void drawPlainText(Canvas canvas, String str, int y, int x) {
		// Resets the shared paint color, because highlighted draws leave their color on it.
		settings.paint.setColor(settings.textColor);
		canvas.drawText(str, x, y, settings.paint);
	}

	/**
	 * 设置页面参数及两个画布
	 * @param settings 页面参数
	 * @param canvas1 第一个画布
	 * @param canvas2 第二个画布
	 */
	public final void setup(ReaderState settings, Canvas canvas1,
			Canvas canvas2) {
		this.settings = settings;
		firstCanvas = canvas1;
		secondCanvas = canvas2;
	}

	/**
	 * 在界面上渲染语句，并且重置当前索引号，处理播放语句列表
	 * @param sentenceMap 映射的语句列表
	 * @param index 当前的索引
	 */
	public final void render(Map sentenceMap, int index) {
		// The fields are set first because drawPage and buildSelectionSpans read them; the debug
		// line prints only for the first canvas.
		sentences = sentenceMap;
		currentIndex = index;
		lines = TextUtils2.getLineList();
		debugLog = true;
		drawPage(firstCanvas);
		debugLog = false;
		drawPage(secondCanvas);
	}
}
