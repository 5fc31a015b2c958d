/*
 * Exercises the online store (OnlineActivity) and the screens it opens (category, search, book
 * brief, ask-for) against a local BookServer serving 21 books in 4 categories, 20 per page.
 * Requests finish off the main thread and post their results back, so waitFor alternates running
 * the Robolectric main looper with real sleeps until a condition holds. scrollToEnd, openStore and
 * follow are shared with StoreRulesTest: openStore returns once all three store lists have data,
 * and follow builds the activity a tap just started from its intent. Each test starts a fresh
 * server and clears the listed hosts and the new-books flag.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.DomainRequester;

import bookserver.BookServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The store's jobs, against the book server (21 books, 4 categories, 20 a page). */
@RunWith(AppTestRunner.class)
public class StoreTest {
	BookServer server;

	@Before
	public void startServer() {
		// An empty host list, so requests reach the test server.
		DomainRequester.resolvedDomains.clear();
		OnlineActivity.newBooksSeen = false;
		server = BookServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 20 ms looper time plus 20 ms real sleep, about 8 s of wall time,
		// before giving up.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// This final check is what fails a test that timed out.
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Scrolls the list down to its last row, as a finger does, and lets it come to rest. */
	static void scrollToEnd(ListView list) {
		// Scrolls half a screen at a time, at most 100 steps, until the last adapter row, footer
		// included, is visible.
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		// The list's own listener is fetched by reflection and handed the current window, then the
		// idle state, as a finger's scroll and stop would report them.
		OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		l.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
	}

	static OnlineActivity openStore() throws InterruptedException {
		OnlineActivity store = Robolectric.buildActivity(OnlineActivity.class).setup().get();
		// Waits until all three lists have data, not just the first.
		waitFor(() -> store.firstListAdapter.getCount() > 0 && store.secondListAdapter.getCount() > 0
				&& store.categoryAdapter.getCount() > 0);
		return store;
	}

	/** The activity that the tap started, built from the intent it sent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails if the tap started a different screen, or none.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void storeTabFillsItsThreeLists() throws InterruptedException {
		OnlineActivity store = openStore();
		// The adapter counts the loading footer too, so 21 entries mean 20 books, one full page.
		assertEquals(20, store.shelfList.getAdapter().getCount() - 1); // the footer
		assertEquals("青锋照雪", ((TextView) store.shelfList.getAdapter().getView(0, null, store.shelfList)
				.findViewById(R.id.book_name)).getText().toString());
		assertEquals(4, store.categoryList.getAdapter().getCount());
		assertEquals(20, store.secondListAdapter.getCount());
		assertEquals(View.GONE, store.shelfLoading.getVisibility());
		// Both lists show their loading footer at once, as when the category page sits between them.
		shadowOf(store.shelfList).populateItems();
		shadowOf(store.rankList).populateItems();
		for (ListView list : new ListView[] { store.shelfList, store.rankList }) {
			// Row 20 of each list is its own footer; a single shared footer view could have only
			// one parent.
			assertSame(list, list.getChildAt(20).getParent());
		}
	}

	@Test
	public void scrollingLoadsTheNextPageUntilTheLastSaysSo() throws InterruptedException {
		OnlineActivity store = openStore();
		scrollToEnd(store.shelfList);
		// The first scroll fetches page 2, holding the 21st book, and the next page to ask for
		// becomes 3.
		waitFor(() -> store.firstListAdapter.getCount() == 21);
		assertEquals(3, store.firstListPage);

		scrollToEnd(store.shelfList);
		// Page 3 is empty: the footer is removed, loading stops and a toast says the end is
		// reached.
		waitFor(() -> "已滑动到底部".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, store.shelfList.getFooterViewsCount());
		assertEquals(false, store.firstListLoadable);
		ShadowToast.reset();
		scrollToEnd(store.shelfList);
		// A further scroll must send no request, so after 300 ms and a drained looper there is
		// still no toast and still 21 books.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(21, store.firstListAdapter.getCount());
	}

	@Test
	public void serverDownShowsTheErrorViewAndRetryLoads() throws Exception {
		server.stop();
		OnlineActivity store = Robolectric.buildActivity(OnlineActivity.class).setup().get();
		// When loading fails, the list's empty view is the error view.
		View fail = store.shelfList.getEmptyView();
		waitFor(() -> store.shelfLoading.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, fail.getVisibility());
		assertEquals(0, store.firstListAdapter.getCount());
		// A phone without the phone app's roaming screen opens the system's own.
		ComponentName roaming = new ComponentName("com.android.settings", "com.android.settings.Roaming");
		// With a settings activity registered for ACTION_DATA_ROAMING_SETTINGS and checkActivities
		// on, starting an intent that nothing resolves would throw.
		shadowOf(store.getPackageManager()).addActivityIfNotPresent(roaming);
		IntentFilter filter = new IntentFilter(Settings.ACTION_DATA_ROAMING_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(store.getPackageManager()).addIntentFilterForActivity(roaming, filter);
		shadowOf(store.getApplication()).checkActivities(true);
		fail.findViewById(R.id.shelf_online_roaming_button).performClick();
		// The roaming button must start an intent with that action.
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(store).getNextStartedActivity().getAction());

		server = BookServer.start();
		// With the server back, refresh loads the lists again and hides the error view.
		fail.findViewById(R.id.refresh_shelf_button).performClick();
		waitFor(() -> store.firstListAdapter.getCount() == 20 && store.categoryAdapter.getCount() == 4);
		assertEquals(View.GONE, fail.getVisibility());
	}

	@Test
	public void categoryScreenLoadsEachTabOnce() throws InterruptedException {
		OnlineActivity store = openStore();
		store.categoryList.performItemClick(null, 2, 0); // 科幻
		CategoryActivity category = follow(store, CategoryActivity.class);
		assertEquals("科幻", ((TextView) category.findViewById(R.id.title_center)).getText().toString());
		// This category holds six books, all on its first tab's first page.
		waitFor(() -> category.firstTabAdapter.getCount() == 6);

		category.findViewById(R.id.tab3).performClick();
		waitFor(() -> category.thirdTabAdapter.getCount() == 3); // the finished ones
		Object third = category.thirdTabTask;
		category.findViewById(R.id.tab1).performClick();
		category.findViewById(R.id.tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Switching away and back keeps the same task and count, so a tab loads only once; the
		// second tab was never shown, so its task stays null.
		assertSame(third, category.thirdTabTask);
		assertEquals(3, category.thirdTabAdapter.getCount());
		assertEquals(null, category.secondTabTask);
		assertTrue(category.tabThreeButton.isSelected());
	}

	@Test
	public void searchShowsTheCountAndListOrTheEmptyView() throws InterruptedException {
		OnlineActivity store = openStore();
		// The trailing newline submits the search from the store's box.
		store.searchBox.setText("林远舟\n");
		SearchActivity search = follow(store, SearchActivity.class);
		ListView results = search.findViewById(R.id.result_listview);
		TextView count = search.findViewById(R.id.search_result_num);
		// Two books match this author.
		waitFor(() -> results.getAdapter().getCount() == 2);
		assertEquals("共搜索到2本书", count.getText().toString());

		search.searchBox.setText("没有这本书");
		search.findViewById(R.id.search_button).performClick();
		// A query with no match shows a zero count and the empty view.
		waitFor(() -> "共搜索到0本书".equals(count.getText().toString()));
		assertEquals(View.VISIBLE, results.getEmptyView().getVisibility());
	}

	@Test
	public void tappingABookShowsItsDetail() throws InterruptedException {
		OnlineActivity store = openStore();
		store.shelfList.performItemClick(null, 0, 0);
		BookBriefActivity brief = follow(store, BookBriefActivity.class);
		// The wait watches the size text, and the remaining fields are checked once it is filled.
		waitFor(() -> brief.sizeView.getText().length() > 0);
		assertEquals("青锋照雪", text(brief, R.id.nameView));
		assertEquals("林远舟", text(brief, R.id.authorView));
		assertEquals("武侠", text(brief, R.id.categoryView));
		assertEquals("状态：连载", text(brief, R.id.statusView));
		assertEquals("书籍大小：0.6K", text(brief, R.id.sizeView));
		assertEquals("第三章 客栈风波", text(brief, R.id.chapterView));
		assertEquals("http://books.example/book/1.txt", brief.book.getTxtUrl());
		waitFor(() -> brief.comments.size() == 3);
	}

	@Test
	public void aBookPageThatFailedToLoadStartsNoDownload() throws InterruptedException {
		OnlineActivity store = openStore();
		store.shelfList.performItemClick(null, 0, 0);
		// The server stops after the tap but before the brief screen is built, so that screen's
		// load fails.
		server.stop();
		BookBriefActivity brief = follow(store, BookBriefActivity.class);
		String failed = "数据加载失败，请检查您的网络...";
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下载本书", brief.downloadButton.getText().toString());
		ShadowToast.reset();
		// Whatever dialog the failed load left is kept to prove the download click adds no new
		// one.
		Object loading = ShadowAlertDialog.getLatestAlertDialog();
		brief.downloadButton.performClick();
		assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
		// The click only repeats the load-failed toast.
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bannerShowsTheNewBookCountAndLeadsToTheRankPage() throws InterruptedException {
		OnlineActivity store = openStore();
		TextView count = store.findViewById(R.id.newbook_banner_texttip);
		// The banner shows the count of new books, 5 from the server.
		waitFor(() -> "5".equals(count.getText().toString()));
		View banner = store.findViewById(R.id.newbook_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		// Tapping the banner moves the store's pager to page 2 and hides the banner.
		assertEquals(2, ((android.support.v4.view.ViewPager) store.findViewById(R.id.book_mall_viewpager)).getCurrentItem());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void askingForABookNeedsItsName() {
		ActivityController<AskForActivity> screen = Robolectric.buildActivity(AskForActivity.class).setup();
		AskForActivity ask = screen.get();
		ask.findViewById(R.id.submitButton).performClick();
		// An empty name gets an alert and keeps the screen open.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(!ask.isFinishing());

		ask.contentInput.setText("星港来客 第二部");
		ask.findViewById(R.id.submitButton).performClick();
		// With a name, the text goes out as EXTRA_TEXT of a send intent wrapped in a chooser, and
		// the screen toasts and finishes.
		Intent sent = shadowOf(ask).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
		assertEquals("星港来客 第二部", ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isFinishing());
		screen.destroy();
		// Destroying the activity takes it out of BaseActivity's static activityStack.
		assertFalse(BaseActivity.activityStack.contains(ask));
	}
}
