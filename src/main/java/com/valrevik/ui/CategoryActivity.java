package com.valrevik.ui;

import android.content.ComponentName;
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
import com.valrevik.adapter.BookPagerAdapter;
import com.valrevik.base.BaseActivity;
import com.valrevik.model.Category;
import com.valrevik.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Three pager pages, each with its own list, footer bar, reload and roaming buttons. Fields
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

	LinearLayout footerOne;
	LinearLayout footerTwo;
	LinearLayout footerThree;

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
	boolean scrollingOne = true;
	boolean scrollingTwo = true;
	boolean scrollingThree = true;

	int stateOne = 2;
	int stateTwo = 2;
	int stateThree = 2;

	private List pageViews;

	private ViewPager pager;
	private BookPagerAdapter pagerAdapter;

	private View pageOne;
	private View pageTwo;
	private View pageThree;

	Category category;
	View footerView;

	public static List firstPageItems;
	public static List secondPageItems;
	public static List thirdPageItems;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		activityStack.add(this);

		// Insertion order fixes the pager index: pageOne is 0, pageTwo 1, pageThree 2. The tab
		// buttons and the load-task index argument depend on this order.
		pageViews = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();
		pageOne = inflater.inflate(R.layout.page, null);
		pageTwo = inflater.inflate(R.layout.page, null);
		pageThree = inflater.inflate(R.layout.page, null);

		pageViews.add(pageOne);
		pageViews.add(pageTwo);
		pageViews.add(pageThree);

		pagerAdapter = new BookPagerAdapter(pageViews);

		pager = (ViewPager) findViewById(R.id.page);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		Intent intent = getIntent();
		category = (Category) intent
				.getSerializableExtra("category");

		titleBar = findViewById(R.id.categoryTitle);
		titleView = (TextView) titleBar.findViewById(R.id.title_center);
		backButton = (Button) titleBar.findViewById(R.id.back);
		hiddenButton = (Button) titleBar.findViewById(R.id.hidden);

		hiddenButton.setVisibility(View.GONE);

		// Requires a "category" extra; without one, getName throws.
		titleView.setText(category.getName());
		backButton.setText("返回");
		backButton.setOnClickListener(new CategoryBackListener(this));

		tabOneButton = (Button) findViewById(R.id.tab1);
		tabTwoButton = (Button) findViewById(R.id.tab2);
		tabThreeButton = (Button) findViewById(R.id.tab3);

		tabOneButton.setOnClickListener(this);
		tabTwoButton.setOnClickListener(this);
		tabThreeButton.setOnClickListener(this);

		// emptyView is reassigned for each page. Each list keeps its own view, but the field ends
		// up holding only page three's.
		emptyView = (RelativeLayout) pageOne.findViewById(R.id.emptyView);
		listOne = (ListView) pageOne.findViewById(R.id.itemList);
		listOne.setEmptyView(emptyView);

		emptyView = (RelativeLayout) pageTwo.findViewById(R.id.emptyView);
		listTwo = (ListView) pageTwo.findViewById(R.id.itemList);
		listTwo.setEmptyView(emptyView);

		emptyView = (RelativeLayout) pageThree.findViewById(R.id.emptyView);
		listThree = (ListView) pageThree.findViewById(R.id.itemList);
		listThree.setEmptyView(emptyView);

		// One footer view is passed to every load task on all three pages.
		footerView = View.inflate(this, R.layout.list_footer, null);
		footerOne = (LinearLayout) pageOne.findViewById(R.id.actionBar);
		footerTwo = (LinearLayout) pageTwo.findViewById(R.id.actionBar);
		footerThree = (LinearLayout) pageThree.findViewById(R.id.actionBar);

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

		// Only page 0 is loaded here; pages 1 and 2 are not loaded in onCreate.
		new com.valrevik.task.CategoryLoadTask(listOne, footerView, this, 0,
				category.getId(), footerOne).execute();

		pager.setOnPageChangeListener(new CategoryPageChangeListener(this));

		listOne.setOnScrollListener(new CategoryScrollOneListener(this));
		listTwo.setOnScrollListener(new CategoryScrollTwoListener(this));
		listThree.setOnScrollListener(new CategoryScrollThreeListener(this));

		listOne.setOnItemClickListener(new CategoryItemOneListener(this));
		listTwo.setOnItemClickListener(new CategoryItemTwoListener(this));
		listThree.setOnItemClickListener(new CategoryItemThreeListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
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
		// All three pages share the reload button id, so a tap on any of them reloads all three
		// lists.
		case R.id.reloadButton:
			new com.valrevik.task.CategoryLoadTask(listOne,
					footerView, CategoryActivity.this, 0, category.getId(),
					footerOne).execute();
			new com.valrevik.task.CategoryLoadTask(listTwo,
					footerView, CategoryActivity.this, 1, category.getId(),
					footerTwo).execute();
			new com.valrevik.task.CategoryLoadTask(listThree,
					footerView, CategoryActivity.this, 2, category.getId(),
					footerThree).execute();
			break;
		// All three pages share this id too; any of them opens the phone's data roaming settings.
		case R.id.roamingButton:
			Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
			ComponentName comp = new ComponentName("com.android.phone",
					"com.android.phone.Settings");
			intent.setComponent(comp);
			startActivity(intent);
			break;
		case R.id.footerButton:
			UiHelper.showHelp(this);
			break;
		default:
			break;
		}
	}
}
