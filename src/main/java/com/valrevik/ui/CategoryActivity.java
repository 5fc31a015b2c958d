/*
 * Category browser with three pager pages built from one layout, each holding a list with its own
 * SearchResultAdapter; a tab's rows come from a BookListTask given the tab index 0, 1 or 2 and the
 * id of the category from the "category" extra. Only the first tab loads in onCreate; page
 * changes, scrolling and item clicks go to listener classes handed this screen. Within this class
 * only the load methods change the per-tab page and task fields, and the loaded and loadable flags
 * keep their starting values. One onClick serves the tab, reload, roaming and help buttons.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.SearchResultAdapter;
import com.valrevik.adapter.ViewPagerAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.d.BookCategory;
import com.valrevik.task.BookListTask;
import com.valrevik.util.AppUtils;
import com.valrevik.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Three pager pages, each with its own list, loading bar, reload and roaming buttons. Fields
 * suffixed One/Two/Three belong to pages 0/1/2.
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {

	private View titleBar;
	private TextView titleView;
	private Button backButton;
	private Button hiddenButton;

	Button tabOneButton;
	Button tabTwoButton;
	Button tabThreeButton;

	private View footerBar;

	ListView listOne;
	ListView listTwo;
	ListView listThree;

	LinearLayout loadingOne;
	LinearLayout loadingTwo;
	LinearLayout loadingThree;

	private RelativeLayout emptyView;
	private Button reloadOne;
	private Button reloadTwo;
	private Button reloadThree;

	private Button roamingOne;
	private Button roamingTwo;
	private Button roamingThree;

	private Button helpButton;

	boolean loadedOne = false;
	boolean loadedTwo = false;
	boolean loadedThree = false;
	boolean firstTabLoadable = true;
	boolean secondTabLoadable = true;
	boolean thirdTabLoadable = true;

	/**
	 * The next page each tab will request; the load methods reset it to 2 since they fetch the
	 * first page themselves.
	 */
	int firstTabPage = 2;
	int secondTabPage = 2;
	int thirdTabPage = 2;

	/**
	 * All three are built with 0; the tabs differ only by the index passed to BookListTask.
	 */
	SearchResultAdapter firstTabAdapter;
	SearchResultAdapter secondTabAdapter;
	SearchResultAdapter thirdTabAdapter;

	/** The first-page load of each tab, null until the tab is first loaded. */
	Object firstTabTask;
	Object secondTabTask;
	Object thirdTabTask;

	/** The category id, sent with each page request. */
	int categoryId;

	private List pageViews;

	ViewPager pager;
	private ViewPagerAdapter pagerAdapter;

	private View pageOne;
	private View pageTwo;
	private View pageThree;

	BookCategory category;
	View footerView;

	public static List firstPageItems;
	public static List secondPageItems;
	public static List thirdPageItems;

	/**
	 * Clears the tab's rows before the request, so a reload replaces the list instead of adding to
	 * it; 8, the tab index 0 and the category id go to the task, and the value execute returns is
	 * kept in firstTabTask.
	 */
	void loadFirstTab() {
		firstTabAdapter.clear();
		firstTabPage = 2;
		firstTabTask = new BookListTask(this, firstTabAdapter, 8, 0, categoryId).execute();
	}

	/**
	 * Same as loadFirstTab for tab index 1.
	 */
	void loadSecondTab() {
		secondTabAdapter.clear();
		secondTabPage = 2;
		secondTabTask = new BookListTask(this, secondTabAdapter, 8, 1, categoryId).execute();
	}

	/**
	 * Same as loadFirstTab for tab index 2.
	 */
	void loadThirdTab() {
		thirdTabAdapter.clear();
		thirdTabPage = 2;
		thirdTabTask = new BookListTask(this, thirdTabAdapter, 8, 2, categoryId).execute();
	}

	/** Marks the tab button of the page shown. */
	void selectTab(int tab) {
		// Exactly one button is selected for 0, 1 or 2; any other value clears all three.
		tabOneButton.setSelected(tab == 0);
		tabTwoButton.setSelected(tab == 1);
		tabThreeButton.setSelected(tab == 2);
	}

	/** A tab's first page has loaded or failed: its fail view shows or hides, its loading bar goes. */
	public void showListStatus(int tab, int failVisibility) {
		// tab indexes pageViews, so it must be 0 to 2; the views are found inside that page
		// because the three pages share ids.
		View page = (View) pageViews.get(tab);
		page.findViewById(R.id.emptyView).setVisibility(failVisibility);
		page.findViewById(R.id.actionBar).setVisibility(View.GONE);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		activityStack.add(this);

		// Add order fixes the page index: pageOne is 0, pageTwo 1, pageThree 2, the same numbering
		// the load methods send.
		pageViews = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();
		// Three separate inflations of one layout, so ids such as itemList, emptyView and
		// reloadButton repeat; each must be looked up inside its page.
		pageOne = inflater.inflate(R.layout.page, null);
		pageTwo = inflater.inflate(R.layout.page, null);
		pageThree = inflater.inflate(R.layout.page, null);

		pageViews.add(pageOne);
		pageViews.add(pageTwo);
		pageViews.add(pageThree);

		pagerAdapter = new ViewPagerAdapter(pageViews);

		pager = (ViewPager) findViewById(R.id.page);
		pager.setAdapter(pagerAdapter);
		// Page 0 is shown first, matching selectTab(0) below.
		pager.setCurrentItem(0);

		Intent intent = getIntent();
		category = (BookCategory) intent
				.getSerializableExtra("category");

		titleBar = findViewById(R.id.categoryTitle);
		titleView = (TextView) titleBar.findViewById(R.id.title_center);
		backButton = (Button) titleBar.findViewById(R.id.back);
		hiddenButton = (Button) titleBar.findViewById(R.id.hidden);

		hiddenButton.setVisibility(View.GONE);

		// Requires a "category" extra; without one, getCategoryTitle throws.
		titleView.setText(category.getCategoryTitle());
		categoryId = category.getCategoryId();
		backButton.setText("返回");
		backButton.setOnClickListener(new CategoryCloseClickListener(this));

		tabOneButton = (Button) findViewById(R.id.tab1);
		tabTwoButton = (Button) findViewById(R.id.tab2);
		tabThreeButton = (Button) findViewById(R.id.tab3);

		tabOneButton.setOnClickListener(this);
		tabTwoButton.setOnClickListener(this);
		tabThreeButton.setOnClickListener(this);
		selectTab(0);

		// emptyView is reused for each page; each list keeps its own empty view, and the field
		// ends holding page three's.
		emptyView = (RelativeLayout) pageOne.findViewById(R.id.emptyView);
		listOne = (ListView) pageOne.findViewById(R.id.itemList);
		listOne.setEmptyView(emptyView);
		firstTabAdapter = new SearchResultAdapter(this, 0);
		listOne.setAdapter(firstTabAdapter);

		emptyView = (RelativeLayout) pageTwo.findViewById(R.id.emptyView);
		listTwo = (ListView) pageTwo.findViewById(R.id.itemList);
		listTwo.setEmptyView(emptyView);
		secondTabAdapter = new SearchResultAdapter(this, 0);
		listTwo.setAdapter(secondTabAdapter);

		emptyView = (RelativeLayout) pageThree.findViewById(R.id.emptyView);
		listThree = (ListView) pageThree.findViewById(R.id.itemList);
		listThree.setEmptyView(emptyView);
		thirdTabAdapter = new SearchResultAdapter(this, 0);
		listThree.setAdapter(thirdTabAdapter);

		footerView = View.inflate(this, R.layout.list_footer, null);
		loadingOne = (LinearLayout) pageOne.findViewById(R.id.actionBar);
		loadingTwo = (LinearLayout) pageTwo.findViewById(R.id.actionBar);
		loadingThree = (LinearLayout) pageThree.findViewById(R.id.actionBar);

		reloadOne = (Button) pageOne.findViewById(R.id.reloadButton);
		reloadTwo = (Button) pageTwo.findViewById(R.id.reloadButton);
		reloadThree = (Button) pageThree.findViewById(R.id.reloadButton);

		roamingOne = (Button) pageOne.findViewById(R.id.roamingButton);
		roamingTwo = (Button) pageTwo.findViewById(R.id.roamingButton);
		roamingThree = (Button) pageThree.findViewById(R.id.roamingButton);

		reloadOne.setOnClickListener(this);
		reloadTwo.setOnClickListener(this);
		reloadThree.setOnClickListener(this);

		roamingOne.setOnClickListener(this);
		roamingTwo.setOnClickListener(this);
		roamingThree.setOnClickListener(this);

		helpButton = (Button) findViewById(R.id.footerButton);
		helpButton.setOnClickListener(this);

		footerBar = findViewById(R.id.footer);

		UiHelper.setupWithFooter(this, helpButton, footerBar);
		UiHelper.setupById(this, R.id.footer);

		// Only the first tab loads at start; secondTabTask and thirdTabTask stay null until their
		// tab's load runs.
		loadFirstTab();

		// Set after setCurrentItem(0), so the initial page selection reaches no listener.
		pager.setOnPageChangeListener(new CategoryPageChangeListener(this));

		listOne.setOnScrollListener(new CategoryFirstTabScrollListener(this));
		listTwo.setOnScrollListener(new CategorySecondTabScrollListener(this));
		listThree.setOnScrollListener(new CategoryThirdTabScrollListener(this));

		listOne.setOnItemClickListener(new RecommendBookClickListener(this));
		listTwo.setOnItemClickListener(new RecommendBookClickListener(this));
		listThree.setOnItemClickListener(new RecommendBookClickListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Tab buttons only change the pager page; nothing loads and selectTab is not called here.
		case R.id.tab1: {
			pager.setCurrentItem(0);
			break;
		}
		case R.id.tab2: {
			pager.setCurrentItem(1);
			break;
		}
		case R.id.tab3: {
			pager.setCurrentItem(2);
			break;
		}
		// The three reload buttons share one id, so any of them refetches all three tabs, each
		// cleared and reset to page 2.
		case R.id.reloadButton:
			loadFirstTab();
			loadSecondTab();
			loadThirdTab();
			break;
		case R.id.roamingButton:
			// Every page's roaming button lands here.
			AppUtils.openRoamingSettings(this);
			break;
		case R.id.footerButton:
			UiHelper.showHelp(this);
			break;
		default:
			break;
		}
	}
}
