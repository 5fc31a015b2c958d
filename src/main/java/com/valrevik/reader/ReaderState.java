/*
 * Lays out a GBK text book into pages. The whole file is read into a byte array, and the shown
 * page is the byte range from m_mbBufBegin up to m_mbBufEnd. pageDown walks forward paragraph by
 * paragraph, splitting each paragraph into lines that fit the width and adding up each line's byte
 * size, while pageUp walks backward the same way. showPage then converts the lines through
 * TextConverter into the static textLines and estimates page numbers. Size or font changes
 * recompute the line width and line count, then lay out again from the current page's start.
 */
package com.valrevik.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.valrevik.util.TextConverter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 类，打开的书：txt 文件的字节（GBK），当前页的字节位置，以及按字号和页面大小排好的当前页文本行
 */
public final class ReaderState {
	/**
	 * 当前页的文本行（已按阅读设置转换为繁体）
	 */
	public static Vector textLines = new Vector();
	/**
	 * 行高，等于字号
	 */
	public static int lineHeight;
	/**
	 * 背景图片，为 null 时用 backgroundColor 填充
	 */
	public static Bitmap backgroundImage;
	/**
	 * 当前页之前的页数和全书页数，按当前页的字节数估算；二者之比即阅读进度
	 */
	public static int currentPage;
	public static int totalPage = 1;

	/** 文字颜色 */
	public int textColor = 0xff3c3c3c;
	/** 背景颜色 */
	public int backgroundColor = 0xfff5eed7;
	public Paint paint;
	public Rect pageRect;
	public int topPadding;
	public int baseLineSpacing;
	public int startPaddingLeft;

	/**
	 * 全书字节数，当前页第一个字节的位置，当前页之后第一个字节的位置
	 */
	public int m_mbBufLen;
	public int m_mbBufBegin;
	public int m_mbBufEnd;

	private static final String CHARSET = "GBK";
	private final Context context;
	private final float density;
	private byte[] m_mbBuf = new byte[0];
	private int width;
	private int height;
	private int bottomPadding;
	private int lineWidth;
	private int lineCount;
	private boolean firstPage;
	private boolean lastPage;

	public ReaderState(Context context, int width, int height, int fontSize) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The top keeps room for the menu and play buttons, the bottom for the time and battery.
		topPadding = (int) (40 * density);
		bottomPadding = (int) (24 * density);
		startPaddingLeft = (int) (12 * density);
		paint.setTextSize(fontSize * density);
		setSize(width, height);
	}

	/**
	 * 打开 txt 文件，从 begin 字节处显示一页
	 */
	public void openBook(String path, int begin) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			// Holding the whole file in memory lets layout move backward and forward by byte index
			// without rereading.
			m_mbBuf = new byte[(int) file.length()];
			file.readFully(m_mbBuf);
		} finally {
			file.close();
		}
		m_mbBufLen = m_mbBuf.length;
		// A saved position past the end of the file is clamped to the length, which gives an empty
		// page at the end.
		m_mbBufBegin = Math.max(0, Math.min(begin, m_mbBufLen));
		relayout();
	}

	/**
	 * 页面大小改变后重新计算每行宽度和每页行数，并从当前页的开头重排
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		pageRect = new Rect(0, 0, width, height);
		measure();
	}

	/**
	 * 字号改变后从当前页的开头重排
	 */
	public void setFontSize(int fontSize) {
		paint.setTextSize(fontSize * density);
		measure();
	}

	private void measure() {
		lineHeight = (int) paint.getTextSize();
		baseLineSpacing = lineHeight / 3;
		lineWidth = width - 2 * startPaddingLeft;
		// At text size 48 px the line height is 48 and the spacing 16. With height 1920 and
		// paddings of 120 and 72 (density 3), that gives (1920-192)/64 = 27 lines. A tiny page
		// still gets one line.
		lineCount = Math.max(1, (height - topPadding - bottomPadding) / (lineHeight + baseLineSpacing));
		relayout();
	}

	/**
	 * 在画布上画出当前页，行的位置与 PageRenderer 相同
	 */
	public void drawPage(Canvas canvas) {
		if (backgroundImage == null)
			canvas.drawColor(backgroundColor);
		else
			canvas.drawBitmap(backgroundImage, null, pageRect, null);
		paint.setColor(textColor);
		int y = topPadding;
		for (int i = 0; i < textLines.size(); i++) {
			// The baseline of line i sits at topPadding plus (i+1) times (lineHeight+spacing), so
			// the first line's glyphs stay below the top padding.
			y += lineHeight + baseLineSpacing;
			canvas.drawText((String) textLines.get(i), startPaddingLeft, y, paint);
		}
	}

	/**
	 * 下一页；已是最后一页时不动，isLastPage() 为 true
	 */
	public void nextPage() throws IOException {
		firstPage = false;
		// When the page already reaches the end, the flag is set and the page does not change.
		lastPage = m_mbBufEnd >= m_mbBufLen;
		if (lastPage)
			return;
		m_mbBufBegin = m_mbBufEnd;
		showPage(pageDown());
	}

	/**
	 * 上一页；已是第一页时不动，isFirstPage() 为 true
	 */
	public void prevPage() throws IOException {
		lastPage = false;
		firstPage = m_mbBufBegin <= 0;
		if (firstPage)
			return;
		// pageUp moves begin back by one page of lines ending at the old begin. Laying out forward
		// from there gives those same lines; near the start, where fewer lines exist, the page
		// from byte 0 is filled forward past the old begin.
		pageUp();
		m_mbBufEnd = m_mbBufBegin;
		showPage(pageDown());
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	/**
	 * 跳到全书的千分之 perMille 处，从那里所在行的开头显示；1000 显示最后一页
	 */
	public void jumpTo(int perMille) throws UnsupportedEncodingException {
		// The long product avoids int overflow on large files; 2,000,000 bytes at 500 give
		// 1,000,000.
		int target = (int) ((long) m_mbBufLen * perMille / 1000);
		// At 1000 the target reaches the end, so begin is set to the end and pageUp pulls it back
		// one full page.
		if (target >= m_mbBufLen) {
			m_mbBufBegin = m_mbBufLen;
			pageUp();
		} else {
			// Begin advances one line at a time while the whole line ends at or before target.
			// Example: paragraph at 100 with 60-byte lines and target 230: 160 and 220 pass, 280
			// does not, so the page starts at 220.
			int start = paragraphStart(target + 1);
			List sizes = new ArrayList();
			layParagraph(start, paragraphEnd(start), sizes);
			m_mbBufBegin = start;
			for (int i = 0; i < sizes.size() && m_mbBufBegin + (Integer) sizes.get(i) <= target; i++)
				m_mbBufBegin += (Integer) sizes.get(i);
		}
		relayout();
	}

	/**
	 * 已读的百分比，与书架的算法相同，如 "33.33%"
	 */
	public String getPercent() {
		// Rounded to two decimals: begin 1 of 3 gives 3333.33 rounded to 3333, then 33.33. An
		// empty book gives 0.
		float percent = m_mbBufLen == 0 ? 0 : Math.round((float) m_mbBufBegin / (float) m_mbBufLen * 100f * 100f) / 100f;
		return percent + "%";
	}

	private void relayout() {
		firstPage = false;
		lastPage = false;
		// Resetting end to begin makes pageDown lay out from the page start. An encoding error is
		// only printed, and textLines keeps its previous lines.
		m_mbBufEnd = m_mbBufBegin;
		try {
			showPage(pageDown());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void showPage(List lines) {
		StringBuilder page = new StringBuilder();
		for (int i = 0; i < lines.size(); i++)
			page.append(i == 0 ? "" : "\n").append(lines.get(i));
		// With the reading setting "traditional" on, the whole page is converted at once.
		String text = new TextConverter(context, page.toString()).getText();
		// An empty page gives an empty vector, not the single empty string that split would
		// return.
		textLines = lines.isEmpty() ? new Vector() : new Vector(Arrays.asList(text.split("\n", -1)));
		// The page's own byte count is the unit, so the numbers shift from page to page. Example:
		// a 3000-byte page in a 300,000-byte book gives 100 pages, and begin 150,000 gives page
		// 50. The minimum of 1 avoids division by zero.
		int pageBytes = Math.max(1, m_mbBufEnd - m_mbBufBegin);
		totalPage = Math.max(1, (m_mbBufLen + pageBytes - 1) / pageBytes);
		currentPage = Math.min(totalPage, m_mbBufBegin / pageBytes);
	}

	/**
	 * 从 m_mbBufEnd 往后取满一页的行，m_mbBufEnd 移到最后一行之后
	 */
	private List pageDown() throws UnsupportedEncodingException {
		List lines = new ArrayList();
		// A paragraph can be cut mid-way; the next call starts from m_mbBufEnd, which lies on a
		// line boundary, and greedy filling gives the same breaks.
		while (lines.size() < lineCount && m_mbBufEnd < m_mbBufLen) {
			List sizes = new ArrayList();
			List paragraph = layParagraph(m_mbBufEnd, paragraphEnd(m_mbBufEnd), sizes);
			for (int i = 0; i < paragraph.size() && lines.size() < lineCount; i++) {
				lines.add(paragraph.get(i));
				m_mbBufEnd += (Integer) sizes.get(i);
			}
		}
		return lines;
	}

	/**
	 * 从 m_mbBufBegin 往前取满一页的行，m_mbBufBegin 移到其中第一行的开头
	 */
	private void pageUp() throws UnsupportedEncodingException {
		List lines = new ArrayList();
		List sizes = new ArrayList();
		// Whole paragraphs are added at the front, because line breaks are known only from a
		// paragraph's start. The first pass lays out just the part of the paragraph before
		// m_mbBufBegin.
		while (lines.size() < lineCount && m_mbBufBegin > 0) {
			int start = paragraphStart(m_mbBufBegin);
			List paragraphSizes = new ArrayList();
			lines.addAll(0, layParagraph(start, m_mbBufBegin, paragraphSizes));
			sizes.addAll(0, paragraphSizes);
			m_mbBufBegin = start;
		}
		// Lines beyond a page are dropped from the front, advancing begin by their bytes, so
		// exactly lineCount lines end at the old begin.
		while (lines.size() > lineCount) {
			lines.remove(0);
			m_mbBufBegin += (Integer) sizes.remove(0);
		}
	}

	/**
	 * 段落在 '\n' 之后结束（GBK 的双字节字符中不会出现 0x0a）
	 */
	private int paragraphEnd(int from) {
		int i = from;
		// The paragraph includes its own newline byte; a last paragraph without one ends at the
		// buffer length.
		while (i < m_mbBufLen && m_mbBuf[i] != '\n')
			i++;
		return i < m_mbBufLen ? i + 1 : m_mbBufLen;
	}

	/**
	 * 字节 to-1 所在段落的开头
	 */
	private int paragraphStart(int to) {
		// The search starts at to-2 because a newline at to-1 ends this same paragraph. For bytes
		// "ab\ncd\n", paragraphStart(6) returns 3 and paragraphStart(3) returns 0.
		int i = to - 2;
		while (i >= 0 && m_mbBuf[i] != '\n')
			i--;
		return i + 1;
	}

	/**
	 * 把 start 到 end 的字节排成行，每行的字节数放入 sizes；段落的最后一行连同换行符计算
	 */
	private List layParagraph(int start, int end, List sizes) throws UnsupportedEncodingException {
		List lines = new ArrayList();
		String text = new String(m_mbBuf, start, end - start, CHARSET);
		if (text.endsWith("\n"))
			text = text.substring(0, text.length() - (text.endsWith("\r\n") ? 2 : 1));
		int used = 0;
		do {
			int n = fitChars(text);
			String line = text.substring(0, n);
			text = text.substring(n);
			// The last line takes all remaining bytes, so the sizes add up to exactly end-start.
			// "你好\r\n" gives one line of size 6. A bare "\n" gives one empty line of size 1,
			// because do-while runs at least once.
			int size = text.length() == 0 ? end - start - used : line.getBytes(CHARSET).length;
			lines.add(line);
			sizes.add(size);
			used += size;
		} while (text.length() > 0);
		return lines;
	}

	/**
	 * 一行放得下的字数，按 PageRenderer 逐字画的宽度计算；至少一个字
	 */
	private int fitChars(String text) {
		float x = 0;
		int n = 0;
		while (n < text.length()) {
			// Measuring one character at a time matches PageRenderer's character-by-character
			// drawing; the character that would pass the width starts the next line.
			x += paint.measureText(text, n, n + 1);
			if (x > lineWidth)
				break;
			n++;
		}
		// A single character wider than the line still takes one, so layout always moves forward.
		return text.length() == 0 ? 0 : Math.max(1, n);
	}
}
