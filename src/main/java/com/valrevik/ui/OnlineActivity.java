/*
 * Builds the online bookstore screen: a three-page ViewPager holding a shelf list, a category list
 * and a rank list. Background tasks fill these lists, started in onCreate and again by loadData.
 * The tab buttons and the pager share page indexes 0, 1 and 2. Paging state for the shelf and rank
 * lists is kept in package-visible fields next to the listener objects created in onCreate. The
 * three status methods toggle each page's failure and loading views. A new-books banner on the
 * shelf page is filled by UpdateCountTask and hidden through a static flag that outlives a single
 * instance.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.CategoryAdapter;
import com.valrevik.adapter.SearchResultAdapter;
import com.valrevik.adapter.ViewPagerAdapter;
import com.valrevik.task.BookListTask;
import com.valrevik.task.CategoryListTask;
import com.valrevik.task.UpdateCountTask;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.AppInitializer;
import com.valrevik.util.AppSettings;
import com.valrevik.util.AppUtils;
import com.valrevik.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/** 
 * 书城主界面
 */
public class OnlineActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Tabs in pager order: indexes 0, 1 and 2.
	 */
	Button shelfTab, categoryTab, rankTab;

	/** 放置三个标签页面的容器 */
	private List pages;

	/** 拖动view */
	private ViewPager pager;

	/** 图书滑动view适配器 */
	private ViewPagerAdapter pagerAdapter;

	private Button localShelfButton; // 本地书架按钮
	/** 本地设置 */
	private AppSettings settings;

	/** 下载管理按钮 */
	private Button downloadManagerButton;
	/** 第一页的listView */
	ListView shelfList;
	/** 第二个listView */
	ListView categoryList;

	/** 第三个listView */
	ListView rankList;

	/**
	 * One entry is picked at random in onCreate and stored in currentHost.
	 */
	private String[] serverHosts =
	{
			"node1.host.example", "node2.host.example", "node3.host.example"
	};
	/** 新书提示是否已关闭 */
	public static boolean newBooksSeen = false;

	/** 当前使用的服务器 */
	public static String currentHost = "node2.host.example";

	/**
	 * Checked in onResume: when it is 0, CategoryActivity's cached page lists are cleared.
	 */
	int currentTab = 0;

	int initialTab = 2;

	int pendingTab = 2;

	boolean shelfLoaded = false;

	boolean categoryLoaded = false;

	boolean rankLoaded = true;

	boolean rankHasMore = true;

	/** 书架（热门）和排行榜（最近更新）列表的适配器 */
	SearchResultAdapter firstListAdapter, secondListAdapter;

	/** 分类列表的适配器 */
	CategoryAdapter categoryAdapter;

	/** 书架和排行榜滚动到底时加载的页，第一页由打开时加载 */
	int firstListPage = 2, secondListPage = 2;

	/** 书架和排行榜是否可以加载下一页 */
	boolean firstListLoadable = true, secondListLoadable = true;

	/** 书架和排行榜列表的footer */
	View footerView;
	/** The rank list's own footer, as a view has one parent. */
	View rankFooterView;

	/** 列表为空时的view */
	private RelativeLayout emptyView;

	/** 搜索框 */
	EditText searchBox;

	/** 清除搜索信息按钮 */
	private ImageView clearSearchButton;

	/** 顶部按钮栏 */
	private View tabBar;

	/** 分享按钮 */
	private Button shareButton;

	/** 主界面的ActionBar区域 */
	private View shareView;

	/** 书架标签页面 */
	private View shelfPage;

	/** 分类标签页面 */
	private View categoryPage;

	/** 排行榜页面 */
	private View rankPage;

	/** 书架listView的加载动画 */
	LinearLayout shelfLoading;

	/** 分类标签加载动画 */
	LinearLayout categoryLoading;

	/** 排行榜标签的加载动画 */
	LinearLayout rankLoading;

	/** 刷新书架按钮 */
	private Button refreshShelfButton;

	/** 跳转到设置的按钮 */
	private Button roamingShelfButton;

	/** 刷新分类标签按钮 */
	private Button refreshCategoryButton;

	/** 跳转到设置按钮 */
	private Button roamingCategoryButton;

	/** 刷新排行榜按钮 */
	private Button refreshRankButton;

	/** 跳转到设置按钮 */
	private Button roamingRankButton;

	/** 关闭新书提示按钮 */
	private ImageView closeBannerButton;

	/** new books banner */
	private RelativeLayout newBooksBanner;

	/** 最新图书banner文字显示 */
	private TextView newBooksText;

	/**
	 * All three pages use the ids refresh_shelf_button and shelf_online_roaming_button. Each
	 * page's refresh button therefore reloads every list, and each roaming button opens the same
	 * settings.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.shelf_tab:
			{
				pager.setCurrentItem(0);
				break;
			}
			case R.id.category_tab:
			{
				pager.setCurrentItem(1);
				break;
			}
			case R.id.rank_tab:
			{
				pager.setCurrentItem(2);
				break;
			}
			case R.id.search_clear_button:
			{
				searchBox.setText("");
				break;
			}
			case R.id.online_share_button:
			{
				UiHelper.share(this);
				break;
			}
			case R.id.shelf_online_roaming_button:
			{
				AppUtils.openRoamingSettings(this);
				break;
			}
			case R.id.refresh_shelf_button:
			{
				loadData();
				break;
			}
			case R.id.newbook_banner:
			{
				// Storing the current update count under "count" marks these books as seen. commit
				// persists it, and the static flag keeps the banner hidden in later onResume calls
				// in this process.
				settings.getEditor().putInt("count", UpdateCountTask.updateCount);
				newBooksBanner.setVisibility(View.GONE);
				settings.getEditor().commit();
				newBooksSeen = true;
				// Opening the banner also jumps to the rank page, index 2.
				pager.setCurrentItem(2);
				break;
			}
			// Same bookkeeping as tapping the banner, but the current page stays; as the last case
			// it needs no break.
			case R.id.close_banner_button:
			{
				newBooksBanner.setVisibility(View.GONE);
				newBooksSeen = true;
				settings.getEditor().putInt("count", UpdateCountTask.updateCount);
				settings.getEditor().commit();
			}
		}

	}

	/** 重新加载书架、新书提示、分类和排行榜 */
	void loadData()
	{
		// The adapters are emptied and the next page numbers reset to 2 before the tasks below
		// refill page one.
		firstListAdapter.clear();
		secondListAdapter.clear();
		categoryAdapter.clear();
		firstListPage = 2;
		secondListPage = 2;
		// The shelf and rank loads differ only in adapter and third argument, 6 or 7. Unlike
		// onCreate, this reload runs UpdateCountTask without checking the preferences.
		new BookListTask(this, firstListAdapter, 6, 0, -1).execute();
		new UpdateCountTask(this, newBooksText).execute();
		new CategoryListTask(this, categoryAdapter).execute();
		new BookListTask(this, secondListAdapter, 7, 0, -1).execute();
	}

	/** 书架列表加载结果：失败提示和加载动画的可见性 */
	public void showHotListStatus(int failVisibility, int loadingVisibility)
	{
		// Arguments are View visibility constants. For example, (View.GONE, View.VISIBLE) hides
		// the failure view and shows the loading view.
		shelfPage.findViewById(R.id.list_empty_view).setVisibility(failVisibility);
		shelfLoading.setVisibility(loadingVisibility);
	}

	/** 排行榜列表加载结果 */
	public void showUpdateListStatus(int failVisibility, int loadingVisibility)
	{
		// Same pattern for the rank page; its failure view comes from its own inflated layout.
		rankPage.findViewById(R.id.list_empty_view).setVisibility(failVisibility);
		rankLoading.setVisibility(loadingVisibility);
	}

	/** 分类列表加载结果 */
	public void showCategoryStatus(int failVisibility, int loadingVisibility)
	{
		categoryPage.findViewById(R.id.list_empty_view).setVisibility(failVisibility);
		categoryLoading.setVisibility(loadingVisibility);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_shuping);
		activityStack.add(OnlineActivity.this);
		settings = new AppSettings(this);

		// A directory failure only shows a toast; setup continues.
		if (!AppInitializer.createDirectories())
		{
			showToast("无法在您的ＳＤ卡上创建文件夹，请检查您的ＳＤ卡．．．");
		}
		// Math.random() lies in [0, 1), so times 3 and cast to int gives 0, 1 or 2. For example,
		// 0.7 gives 2.1, which picks the third host.
		currentHost = serverHosts[(int) (Math.random() * 3) + 0];

		// The order of adds sets the pager index: shelf 0, category 1, rank 2, matching the tab
		// cases in onClick.
		pages = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();

		// 获取各个view的引用
		shelfPage = inflater.inflate(R.layout.book_active_page_shelf, null);
		categoryPage = inflater.inflate(R.layout.book_active_page_category, null);
		// The rank page reuses the category layout. A separate inflate gives it its own views, so
		// lookups by the same ids below stay per page.
		rankPage = inflater.inflate(R.layout.book_active_page_category, null);

		// 将各个创建的view放置在容器View中
		pages.add(shelfPage);
		pages.add(categoryPage);
		pages.add(rankPage);

		pagerAdapter = new ViewPagerAdapter(pages); // 创建ViewPager适配器
		pager = (ViewPager) findViewById(R.id.book_mall_viewpager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		tabBar = findViewById(R.id.mall_tab_bar);
		localShelfButton = (Button) tabBar.findViewById(R.id.view_back_button);
		downloadManagerButton = (Button) tabBar.findViewById(R.id.view_batch_button);
		localShelfButton.setText("本地书架");
		downloadManagerButton.setText("下载管理");
		localShelfButton.setOnClickListener(new ShelfButtonListener(this));
		downloadManagerButton.setOnClickListener(new DownloadManagerClickListener(this));

		shelfTab = (Button) findViewById(R.id.shelf_tab);
		categoryTab = (Button) findViewById(R.id.category_tab);
		rankTab = (Button) findViewById(R.id.rank_tab);

		shelfTab.setOnClickListener(this);
		categoryTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		shelfTab.setSelected(true);
		searchBox = (EditText) findViewById(R.id.book_search_box);
		clearSearchButton = (ImageView) findViewById(R.id.search_clear_button);
		clearSearchButton.setOnClickListener(this);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		footerView = View.inflate(this, R.layout.book_mall_list_footer, null);

		// 书架页面内容初始化
		emptyView = (RelativeLayout) shelfPage.findViewById(R.id.list_empty_view);
		shelfList = (ListView) shelfPage.findViewById(R.id.shelf_listview);
		shelfList.setEmptyView(emptyView);
		// Added before setAdapter, as older ListView versions require for footers; the false
		// argument makes the footer unselectable.
		shelfList.addFooterView(footerView, null, false);
		firstListAdapter = new SearchResultAdapter(this, 0);
		shelfList.setAdapter(firstListAdapter);
		shelfLoading = (LinearLayout) shelfPage.findViewById(R.id.list_load_data);
		refreshShelfButton = (Button) shelfPage.findViewById(R.id.refresh_shelf_button);
		refreshShelfButton.setOnClickListener(this);
		roamingShelfButton = (Button) shelfPage.findViewById(R.id.shelf_online_roaming_button);
		roamingShelfButton.setOnClickListener(this);
		closeBannerButton = (ImageView) shelfPage.findViewById(R.id.close_banner_button);

		newBooksBanner = (RelativeLayout) shelfPage.findViewById(R.id.newbook_banner);

		newBooksText = (TextView) shelfPage.findViewById(R.id.newbook_banner_texttip);

		newBooksBanner.setOnClickListener(this);
		closeBannerButton.setOnClickListener(this);

		// 初始化分类标签

		emptyView = (RelativeLayout) categoryPage.findViewById(R.id.list_empty_view);
		categoryList = (ListView) categoryPage.findViewById(R.id.shelf_listview);
		categoryList.setEmptyView(emptyView);
		categoryAdapter = new CategoryAdapter(this);
		categoryList.setAdapter(categoryAdapter);
		categoryLoading = (LinearLayout) categoryPage.findViewById(R.id.list_load_data);
		refreshCategoryButton = (Button) categoryPage.findViewById(R.id.refresh_shelf_button);
		refreshCategoryButton.setOnClickListener(this);
		roamingCategoryButton = (Button) categoryPage.findViewById(R.id.shelf_online_roaming_button);
		roamingCategoryButton.setOnClickListener(this);

		// 初始化排行榜标签

		emptyView = (RelativeLayout) rankPage.findViewById(R.id.list_empty_view);
		rankList = (ListView) rankPage.findViewById(R.id.shelf_listview);
		rankList.setEmptyView(emptyView);
		rankFooterView = View.inflate(this, R.layout.book_mall_list_footer, null);
		rankList.addFooterView(rankFooterView, null, false);
		secondListAdapter = new SearchResultAdapter(this, 0);
		rankList.setAdapter(secondListAdapter);
		rankLoading = (LinearLayout) rankPage.findViewById(R.id.list_load_data);
		refreshRankButton = (Button) rankPage.findViewById(R.id.refresh_shelf_button);
		refreshRankButton.setOnClickListener(this);
		roamingRankButton = (Button) rankPage.findViewById(R.id.shelf_online_roaming_button);
		roamingRankButton.setOnClickListener(this);

		shareButton = (Button) findViewById(R.id.online_share_button);
		shareButton.setOnClickListener(this);

		shareView = findViewById(R.id.mall_actionbar_view);

		UiHelper.initShareButton(this, shareButton, shareView);
		UiHelper.initActionBar(this, R.id.mall_actionbar_view);

		// 加载书架、分类和排行榜列表
		new BookListTask(this, firstListAdapter, 6, 0, -1).execute();
		new CategoryListTask(this, categoryAdapter).execute();
		new BookListTask(this, secondListAdapter, 7, 0, -1).execute();

		// The count is fetched only when the "newbooks" preference, default true, is on and the
		// local "update" flag is not set.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("newbooks", true) && !settings.getPreferences().getBoolean("update", false))
		{
			new UpdateCountTask(this, newBooksText).execute();
		}
		// Listeners are attached after the first loads start; the shelf and rank lists share one
		// click listener class.
		pager.setOnPageChangeListener(new OnlinePageChangeListener(OnlineActivity.this));

		shelfList.setOnScrollListener(new ShelfScrollListener(OnlineActivity.this));

		rankList.setOnScrollListener(new RankScrollListener(OnlineActivity.this));

		shelfList.setOnItemClickListener(new RecommendBookClickListener(OnlineActivity.this));

		categoryList.setOnItemClickListener(new CategoryItemClickListener(OnlineActivity.this));
		rankList.setOnItemClickListener(new RecommendBookClickListener(OnlineActivity.this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Visibility is recomputed on every resume from the preference and the static flag.
		// Dismissing the banner in one instance therefore hides it in later ones.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("newbooks", true) && !newBooksSeen)
		{
			newBooksBanner.setVisibility(View.VISIBLE);
		}
		else
		{
			newBooksBanner.setVisibility(View.GONE);
		}
		if (currentTab == 0)
		{
			// Each static list is null-checked because it may not have been created yet.
			if (CategoryActivity.firstPageItems != null)
				CategoryActivity.firstPageItems.clear();
			if (CategoryActivity.secondPageItems != null)
				CategoryActivity.secondPageItems.clear();
			if (CategoryActivity.thirdPageItems != null)
				CategoryActivity.thirdPageItems.clear();
		}
	}
}
