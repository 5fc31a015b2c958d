/*
 * Checks the rules under the store's screens against BookServer: a failed page is asked for again
 * and an empty page ends a list, entries missing a field are dropped, and requests get through
 * when a listed host doesn't answer. DomainRequester.resolvedDomains is a shared static list of
 * hosts, cleared before each test, and tests add entries to it to steer where requests go.
 * StoreTest's helpers are borrowed to open screens and wait for results.
 */
package com.valrevik.ui;

import static com.valrevik.ui.StoreTest.follow;
import static com.valrevik.ui.StoreTest.openStore;
import static com.valrevik.ui.StoreTest.scrollToEnd;
import static com.valrevik.ui.StoreTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.valrevik.AppTestRunner;
import com.valrevik.d.BookCategory;
import com.valrevik.d.BookInfo;
import com.valrevik.util.DomainRequester;

import bookserver.BookServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules the store's jobs rest on: paging, incomplete entries, the hosts tried in turn. */
@RunWith(AppTestRunner.class)
public class StoreRulesTest {
	BookServer server;

	@Before
	public void startServer() {
		DomainRequester.resolvedDomains.clear();
		server = BookServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aFailedPageIsAskedAgainAndAnEmptyOneEndsTheTab() throws InterruptedException {
		// Position 2 is the science-fiction category, whose six books all fit on the first page.
		BookCategory scienceFiction = (BookCategory) openStore().categoryAdapter.getItem(2);
		Intent intent = new Intent().putExtra("category", scienceFiction);
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		waitFor(() -> category.firstTabAdapter.getCount() == 6);

		server.stop();
		// Page 2 is asked for while the server is down.
		scrollToEnd(category.listOne);
		waitFor(() -> "连接网络失败,请重试...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, category.firstTabLoadable);
		// The failure leaves the tab loadable with its next page still at 2, so the next scroll
		// asks for the same page.
		assertEquals(2, category.firstTabPage);

		server = BookServer.start();
		scrollToEnd(category.listOne);
		// With the server back, page 2 comes back empty, which ends the tab and toasts; the count
		// stays at 6.
		waitFor(() -> "已滑动到底部".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, category.firstTabLoadable);
		assertEquals(6, category.firstTabAdapter.getCount());
	}

	@Test
	public void incompleteBooksAndCategoriesAreSkipped() throws Exception {
		// a server of its own for the first domain, whose entries lack a key each
		HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getByName("cfg.example"), 0), 0);
		bad.createContext("/", ex -> {
			// Only the hot-books and category paths get a body; every other path gets a 404 with
			// no body.
			String path = ex.getRequestURI().getPath();
			String body = path.endsWith("book_list_hot.jsp") ? "[{\"id\":1,\"bookName\":\"全\",\"author\":\"甲\","
					+ "\"class\":\"武侠\",\"state\":\"完结\",\"updateTime\":\"2024-01-01\"},{\"id\":2,\"bookName\":\"缺作者\"}]"
					: path.endsWith("cate_list.jsp") ? "[{\"id\":1,\"title\":\"缺数量\"},{\"id\":2,\"title\":\"言情\",\"count\":5}]"
					: null;
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body, matching the empty 404.
			ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		bad.start();
		try {
			// Host and port go in as one string, and it is the only listed host.
			DomainRequester.resolvedDomains.add("server1.example:" + bad.getAddress().getPort());
			OnlineActivity store = openStore();
			// Of two books and two categories from this host, only the complete entry of each is
			// kept.
			assertEquals(1, store.firstListAdapter.getCount());
			assertEquals("全", ((BookInfo) store.firstListAdapter.getItem(0)).getBookName());
			assertEquals(1, store.categoryAdapter.getCount());
			assertEquals("言情", ((BookCategory) store.categoryAdapter.getItem(0)).getCategoryTitle());
		} finally {
			bad.stop(0);
		}
	}

	@Test
	public void theBackupHostAnswersWhenTheListedOneFails() throws InterruptedException {
		DomainRequester.resolvedDomains.add("server1.example:1"); // nothing listens there
		// The store still fills its lists with 20 books and 4 categories although the listed host
		// can't be reached.
		OnlineActivity store = openStore();
		assertEquals(20, store.firstListAdapter.getCount());
		assertEquals(4, store.categoryAdapter.getCount());
	}

	@Test
	public void commentsComeFromTheListedHostWhichStaysListed() throws InterruptedException {
		OnlineActivity store = openStore();
		// The host list is swapped for one entry only after the store has loaded, so only the book
		// page's comment request sees it.
		DomainRequester.resolvedDomains.clear();
		DomainRequester.resolvedDomains.add("server2.example");
		store.shelfList.performItemClick(null, 0, 0);
		BookBriefActivity brief = follow(store, BookBriefActivity.class);
		waitFor(() -> brief.comments.size() == 3);
		// After answering, the host is still the only entry, left as it was.
		assertEquals(Arrays.asList("server2.example"), DomainRequester.resolvedDomains);
	}
}
