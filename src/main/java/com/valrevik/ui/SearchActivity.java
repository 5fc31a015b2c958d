/*
 * Runs book searches. A keyword from the launching intent, or from the button listeners, goes
 * through performSearch. performSearch shows the result panel, clears the adapter and starts a
 * SearchTask that fills it. The keyword and the activity are also kept in static fields, so other
 * classes can reach the latest search.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.SearchResultAdapter;
import com.valrevik.task.SearchTask;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.UiHelper;

import java.util.List;

/**
 * 书籍搜索类
 * 
 */
public class SearchActivity extends BaseActivity
{
	public static String keyword; // 搜索关键字
	EditText searchBox; // 搜索框
	private View titleBar; // 顶部标题栏
	private Button backButton; // 标题栏上的返回按钮
	private Button searchButton; // 搜索按钮
	private Button recommendButton; // 标题栏上的应用推荐按钮
	private LinearLayout resultPanel; // 搜索结果面板
	private TextView resultCountText; // 搜索结果数
	private TextView moreText; // 更多搜索结果
	private View emptyView; // 无结果提示View
	private ListView resultList; // 搜索结果列表

	/** 搜索结果 */
	public static List searchResults;

	/** 结果列表的适配器，标出关键字 */
	private SearchResultAdapter resultAdapter;

	/** 最近打开的搜索界面，SearchTask 向它报告结果数 */
	public static SearchActivity instance;

	/**
	 * For example, a count of 12 sets the text to 共搜索到12本书.
	 */
	public void showResultCount(int count)
	{
		resultCountText.setText("共搜索到" + count + "本书");
	}

	/**
	 * The box, the static keyword and the panel are set before the task starts. Clearing the
	 * adapter first keeps an earlier search's results from mixing with the new ones.
	 */
	final void performSearch(String keyword)
	{
		searchBox.setText(keyword);
		SearchActivity.keyword = keyword;
		resultPanel.setVisibility(View.VISIBLE);
		resultAdapter.clear();
		new SearchTask(this, resultAdapter, keyword).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		activityStack.add(SearchActivity.this);
		// Each new SearchActivity overwrites this static reference.
		instance = this;
		titleBar = findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.view_back_button);
		recommendButton = (Button) titleBar.findViewById(R.id.view_batch_button);
		backButton.setText("返回");
		recommendButton.setText("应用推荐");
		UiHelper.initRecommendButton(this, recommendButton);
		backButton.setOnClickListener(new BackClickListener(this));
		recommendButton.setOnClickListener(new SearchRecommendClickListener(this));
		searchBox = (EditText) findViewById(R.id.search_box);
		searchButton = (Button) findViewById(R.id.search_button);
		resultCountText = (TextView) findViewById(R.id.search_result_num);
		resultPanel = (LinearLayout) findViewById(R.id.search_result_layout);
		moreText = (TextView) findViewById(R.id.more_result);
		emptyView = findViewById(R.id.search_empty_view);
		resultList = (ListView) findViewById(R.id.result_listview);
		resultList.setEmptyView(emptyView);
		resultAdapter = new SearchResultAdapter(this, 1);
		resultList.setAdapter(resultAdapter);
		// A null extra leaves the box empty and starts no search; any non-null value, even an
		// empty one, searches at once.
		String keys = getIntent().getStringExtra("keys");
		searchBox.setText(keys);
		if (keys != null)
		{
			performSearch(keys);
		}
		// Listeners are attached after the possible first search; results share the book click
		// listener class used by the online lists.
		resultList.setOnItemClickListener(new RecommendBookClickListener(this));
		moreText.setOnClickListener(new SearchMoreClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}
}
