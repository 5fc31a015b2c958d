/*
 * Writes a small GBK book to app storage and pages through it with ReaderState. After each move it
 * checks the static textLines list and the byte offsets m_mbBufBegin and m_mbBufEnd. The moves
 * cover paging forward and back, reopening at a saved offset, and jumping by permille.
 */
package com.valrevik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrevik.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The paginator: a page of 3 lines of 10 characters (Robolectric measures 1 px a character).
 */
@RunWith(AppTestRunner.class)
public class ReaderStateTest {
	// Paragraphs of 28, 5, 2 and 7 bytes in GBK: a Chinese character is 2 bytes.
	private static final String TEXT = "一二三四五六七八九十甲乙丙\r\nabc\r\n\r\nXYZ中文";
	private Application app;
	private String path;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "book.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(TEXT.getBytes("GBK"));
		out.close();
		path = file.getPath();
	}

	private ReaderState open(int begin) throws Exception {
		ReaderState pager = new ReaderState(app, 10 + 24, 40 + 3 * 16 + 24, 12);
		pager.openBook(path, begin);
		return pager;
	}

	private void assertPage(ReaderState pager, int begin, int end, String... lines) {
		// textLines is static, so it always holds the page built last by any instance.
		assertEquals(Arrays.asList(lines), ReaderState.textLines);
		assertEquals(begin, pager.m_mbBufBegin);
		assertEquals(end, pager.m_mbBufEnd);
	}

	@Test
	public void pagesBreakAtLinesAndCountGbkBytes() throws Exception {
		ReaderState pager = open(0);
		// 42 = 28 + 5 + 2 + 7. The first page ends at 33: 20 bytes for ten characters, 8 for 甲乙丙
		// with its line end, and 5 for abc with its line end.
		assertEquals(42, pager.m_mbBufLen);
		// A long paragraph wraps after 10 characters; a line's bytes include its line end.
		assertPage(pager, 0, 33, "一二三四五六七八九十", "甲乙丙", "abc");
		pager.prevPage();
		assertTrue(pager.isFirstPage());
		assertPage(pager, 0, 33, "一二三四五六七八九十", "甲乙丙", "abc");
		pager.nextPage();
		assertFalse(pager.isLastPage());
		// 33 + 2 for the empty line + 7 for XYZ中文 = 42.
		assertPage(pager, 33, 42, "", "XYZ中文");
		// The last page doesn't move forward, and says so.
		pager.nextPage();
		assertTrue(pager.isLastPage());
		assertPage(pager, 33, 42, "", "XYZ中文");
		pager.prevPage();
		assertFalse(pager.isFirstPage());
		assertPage(pager, 0, 33, "一二三四五六七八九十", "甲乙丙", "abc");
	}

	@Test
	public void reopensAtSavedOffsetAndJumpsToLineStart() throws Exception {
		ReaderState pager = open(20);
		// From byte 20, 8 + 5 + 2 bytes end the page at 35.
		assertPage(pager, 20, 35, "甲乙丙", "abc", "");
		// Back from the middle of a paragraph: the page before ends where this one began.
		pager.prevPage();
		assertPage(pager, 0, 33, "一二三四五六七八九十", "甲乙丙", "abc");
		// 50% is byte 21, inside the line that starts at byte 20.
		pager.jumpTo(500);
		assertPage(pager, 20, 35, "甲乙丙", "abc", "");
		// 20 / 42 of the book, rounded to two places.
		assertEquals("47.62%", pager.getPercent());
		pager.jumpTo(1000);
		// The page opens at 28, the start of abc, and its 5 + 2 + 7 bytes end at 42.
		assertPage(pager, 28, 42, "abc", "", "XYZ中文");
	}
}
