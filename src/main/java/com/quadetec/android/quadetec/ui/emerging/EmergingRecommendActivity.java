/*
 * Shows the stocks recommended for a chosen broker branch, below a header of five quarter-width
 * columns. onCreate finds the TW sector named exactly "興櫃" and selects it. It then either shows
 * the branch held in the static recommendId, when that is set and the private file
 * "recommend_stock" exists, or starts BrokerListLoader on a new thread. Picking a branch from the
 * button comes back through onActivityResult with result code 99, which stores the new name and id
 * and calls showRecommend. showRecommend checks the branch in BrokerBranchCache and the login
 * state before refresh clears recommendStocks, starts BrokerSymbolLoader and registers the quote
 * listener.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主力推薦個股.
 */
public class EmergingRecommendActivity extends BaseResumePauseFragment
{
  /**
   * Static branch code kept across instances, with the empty string meaning no branch is chosen;
   * its first three characters plus "0" form the key looked up in BrokerBranchCache.
   */
  static String           recommendId       = "";       // 已選分點的代碼
  /**
   * Name of that branch, set either from the result intent or from BrokerBranchCache in
   * showRecommend.
   */
  static String           recommendName;                // 已選分點的名稱
  static List             recommendList     = new ArrayList();
  String                  priceHigh, priceLow, changeValue, changeRatio;
  // Handler
  Handler                 handler;
  Activity                activity;
  // 排序資料
  RecommendListAdapter    recommendAdapter;
  /**
   * Sub-sectors of the sector found in loadCategoryStocks, used there to choose the sector to
   * select.
   */
  private List            categoryStocks    = new ArrayList();
  List                    recommendStocks   = new ArrayList();
  // UI 控制項
  FontFitTextView         nameTextView, closePriceTextView, changeTextView, changeRateTextView, volumeTextView;
  // 推薦分點券商
  Button                  recommendButton;
  // 選擇的排行項目
  int                     recommendCategoryId, selectedIndex = 0;
  // 資料儲存用
  Float                   maxValue, minValue, avgValue, spareValue, spareValue2;
  // 螢幕寬度
  int                     screenWidth, listHeight, itemHeight;
  float displayDensity;
  // 掃瞄Thread
  Thread                  loadThread;
  ListViewHeadScroll      headScroll;
  // loading狀態
  boolean                 loadingFlag, loadedFlag = false;
  private final String    emptyText         = "----";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);

	// 視窗寬度 單位pixel
	screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	// 螢幕密度
	displayDensity = getResources().getDisplayMetrics().density;
	// 數據顯示高度
	listHeight = LayoutParams.FILL_PARENT;
	// 列表項目高度
	itemHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height) ;

	// Set after the size lookups but before any findViewById, which needs the layout in place.
	setContentView(LayoutIds.emerging_recommend);

	// 股票名稱
	nameTextView = (FontFitTextView)findViewById(ViewIds.recommend_item_tv01);
	// 昨收盤價
	closePriceTextView = (FontFitTextView)findViewById(ViewIds.recommend_item_tv02);
	// 漲跌
	changeTextView = (FontFitTextView)findViewById(ViewIds.recommend_item_tv03);
	// 幅度
	changeRateTextView = (FontFitTextView)findViewById(ViewIds.recommend_item_tv04);
	// 成交量
	volumeTextView = (FontFitTextView)findViewById(ViewIds.recommend_item_tv05);

	//推薦分點券商
	recommendButton = (Button)findViewById(ViewIds.emerging_recommand_name);
	//listview head scroll
	headScroll = (ListViewHeadScroll)findViewById(ViewIds.linearlauout_item);
	headScroll.setListView((ListView)findViewById(ViewIds.recommend_ListView_new));
	headScroll.getListView().setTag("listview");

	// activity
	activity = this;
	//listview adapter
	recommendAdapter = new RecommendListAdapter(this, getBaseContext());
	headScroll.getListView().setAdapter(recommendAdapter);
	//儲存分類資料
	loadCategoryStocks();
	// Needs only the header views and the sizes read earlier, so its place after
	// loadCategoryStocks does not matter.
	configureColumns();

	//Stock List
	handler = new Handler();
	// getFileStreamPath only builds a path in the app's private files directory; exists() below
	// checks whether the file is actually there.
	File f = Quadetec.getAppContext().getFileStreamPath("recommend_stock");
	// A remembered branch is shown directly only when its file also exists; otherwise the branch
	// list is loaded in the background first.
	if (recommendId != null && !recommendId.equals("") && f.exists())
	{
	  showRecommend();
	}
	else
	{
	  //換執行續取個股代碼
	  startLoadThread();
	}
	headScroll.getListView().setOnItemClickListener(itemClickListener);
	recommendButton.setOnClickListener(new AddRecommendClickListener(this));
  }


  public void configureColumns()
  {
	// Five columns at screenWidth / 4 each: a 720 px screen gives 180 px per column and 900 px in
	// total, so the fifth starts past the right edge. The name column keeps its default text size
	// and padding; only the four numeric columns get the fixed pixel size and zero padding.
	headScroll.setLayoutParams(new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, listHeight));
	// 股票名稱
	nameTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	// 昨收盤價
	closePriceTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	// 漲跌
	changeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	// 幅度
	changeRateTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	// 成交量
	volumeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));

	nameTextView.setNeedResize(false);
	closePriceTextView.setNeedResize(false);
	changeTextView.setNeedResize(false);
	changeRateTextView.setNeedResize(false);
	volumeTextView.setNeedResize(false);

	// 設置固定文字大小
	closePriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	changeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	changeRateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	volumeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));

	closePriceTextView.setPadding(0, 0, 0, 0);
	changeTextView.setPadding(0, 0, 0, 0);
	changeRateTextView.setPadding(0, 0, 0, 0);
	volumeTextView.setPadding(0, 0, 0, 0);

	// 股票名稱
	nameTextView.setText(ResourceIds2.WatchList_title_CommodityName);
	// 昨收盤價
	closePriceTextView.setText(ResourceIds2.WatchList_title_ClosePrice);
	// 漲跌
	changeTextView.setText(ResourceIds2.WatchList_title_Change);
	// 幅度
	changeRateTextView.setText(ResourceIds2.WatchList_title_ChangeRate);
	// 成交量
	volumeTextView.setText(ResourceIds2.WatchList_title_TotalVolume);

	nameTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	closePriceTextView.setGravity(Gravity.CENTER);
	changeTextView.setGravity(Gravity.CENTER);
	changeRateTextView.setGravity(Gravity.CENTER);
	volumeTextView.setGravity(Gravity.CENTER);
  }

  /**
   * Builds the cache key from recommendId, for example "ABCD" gives "ABC0", which requires at
   * least three characters. The branch must be in BrokerBranchCache and the client logged in;
   * otherwise a no-data toast is shown and nothing is refreshed.
   */
  final void showRecommend()
  {
	String bid = "";
	if (!recommendId.equals(""))
	  bid = recommendId.substring(0, 3) + "0";
	if (recommendId == "" || BrokerBranchCache.getByCode(bid) == null
			|| !Client.isLoggedIn())
	{
	  ToastHelper.showToast(getBaseContext(), "沒有資料!!");

	}
	else
	{
	  // The button shows the cached branch name, which replaces any name set from the result
	  // intent.
	  recommendName = BrokerBranchCache.getByCode(bid).getName();
	  recommendButton.setText(recommendName);
	  refresh();
	}
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent mkeyevent)
  {
	// Each key press first hands the root view and this screen's help file name to
	// SymbolCache.loadSymbols, then returns the default handling's result.
	SymbolCache.loadSymbols(this, headScroll.getRootView(), "online_helper_emergingRecommend.xml");
	return super.onKeyDown(keyCode, mkeyevent);
  }

  @Override
  public void onResume()
  {
	super.onResume();
	// The listener is registered on resume only once a branch has been chosen; refresh registers
	// it too after a branch is shown.
	if (recommendId != null && !recommendId.equals(""))
	  StockRecord.setItemListener(stockUpdateListener);
  }

  @Override
  protected void onPause()
  {
	super.onPause();
	// Unregistered on pause so the paused screen stops receiving quote updates.
	StockRecord.setItemListener(null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
	// Only result code 99 carrying extras is handled; any other result leaves the screen
	// unchanged.
	if ((resultCode == 99) && (data != null) && (data.getExtras() != null))
	{
	  // A null name becomes "" so the equals call below can run.
	  if (recommendName == null)
		recommendName = "";
	  // Picking the branch already shown does nothing; a different name updates the name, id and
	  // button, and then showRecommend reloads.
	  if (!recommendName.equals(data.getExtras().getString("name")))
	  {
		recommendName = data.getExtras().getString("name");
		recommendId = data.getExtras().getString("id");
		recommendButton.setText(recommendName);
		showRecommend();
	  }
	}
  }

  /**
   * The thread is kept in loadThread; BrokerListLoader receives this activity.
   */
  private void startLoadThread()
  {
	// 開啟新Thread
	loadThread = new Thread(new BrokerListLoader(this));
	// 執行
	loadThread.start();
  }

  /**
   * Notifies the UI should update
   */
  final void notifyUpdate()
  {
	// Callable from a background thread, because refreshTask is posted to run on the UI thread.
	activity.runOnUiThread(refreshTask);
  }

  /**
   * 設定報價內容
   */
  private void refresh()
  {
	// 儲存個股
	recommendStocks.clear();
	// recommendStocks is emptied before the loader thread starts, and the adapter is notified at
	// once, before that thread has necessarily added anything.
	fetchRecommendStocks();
	// 設定報價監聽
	StockRecord.setItemListener(stockUpdateListener);
	// 訊息內容
	recommendAdapter.notifyDataSetChanged();
  }

  /**
   * Fetches the stocks for the selected trader
   */
  private void fetchRecommendStocks()
  {
	// A new BrokerSymbolLoader thread is started for every refresh.
	new Thread(new BrokerSymbolLoader(this)).start();
  }

  /**
   * 重新讀取主力推薦之報價資訊訊.
   * 
   */
  public void loadRecommendInBackground()
  {
	// Starts RecommendReloadRunnable on a new thread for each call.
	new Thread(new RecommendReloadRunnable(this)).start();
  }

  /**
   * Sleeps 300 ms on the calling thread and then posts RecommendSyncRunnable to the UI thread, so
   * it belongs on a background thread; an interrupt only prints the stack trace and the update is
   * still posted.
   */
  final void delayedUpdate()
  {
	try
	{
	  Thread.sleep(300);
	}
	catch (InterruptedException e)
	{
	  e.printStackTrace();
	}
	runOnUiThread(new RecommendSyncRunnable(this));
  }

  private final Runnable  refreshTask        = new RecommendRefreshRunnable(this);

  /**
   * 列表點選.
   */
  private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);

  /**
   * 更新報價.
   */
  public final ItemUpdatedListener stockUpdateListener = new RecommendUpdateListener(this);

  final Runnable delayedTask = new RecommendClearRunnable(this);

  /**
   * 取得主力推薦分類的股票資料.
   */
  private void loadCategoryStocks()
  {
	// Uses the same three-pass scan as the ranking screen, but the name must equal "興櫃" exactly
	// rather than just contain it. If none matches, recommendCategoryId stays 0 and the child pass
	// gathers TW sectors whose parent id is 0.
	List primaryCategories = new ArrayList();
	synchronized (Sector.sectorsById)
	{
	  Iterator i = Sector.sectorsById.values().iterator();
	  while (i.hasNext())
	  {
		Sector s = (Sector)i.next();
		if (s.getParentId() == 0)
		{
		  if ((s.getCategory().getMarketId() != 0x7fffffff) && (s.getCategory()
				  .getCode().compareTo("TW") == 0))
			primaryCategories.add(s);
		}
	  }

	  i = primaryCategories.iterator();
	  while (i.hasNext())
	  {
		Sector s = (Sector)i.next();
		String rn = s.getDisplayName();
		if (rn.compareTo("興櫃") == 0)
		{
		  recommendCategoryId = s.getSectorId();
		}
	  }
	  Iterator subIterator = Sector.sectorsById.values().iterator();
	  while (subIterator.hasNext())
	  {
		Sector s = (Sector)subIterator.next();
		if (s.getParentId() == recommendCategoryId)
		{
		  if ((s.getCategory().getMarketId() != 0x7fffffff)
				  && (s.getCategory().getCode().compareTo("TW") == 0))
		  {
			categoryStocks.add(s);
		  }
		}
	  }
	}
	// Picks the last gathered sector whose own id equals recommendCategoryId; when none does,
	// selected stays null and no sector is selected.
	if (categoryStocks != null)
	{
	  Sector selected = null;
	  Iterator i = categoryStocks.iterator();
	  while (i.hasNext())
	  {
		Sector s = (Sector)i.next();
		if (s.getSectorId() == recommendCategoryId)
		{
		  selected = s;
		}
	  }
	  if (selected != null)
	  {
		int id = selected.getSectorId();

		// If it is not an ad then put this as the selected name
		if (!Quadetec.adPending())
		  Quadetec.setSelectedName(selected.getDisplayName());

		// Selection is by id only: no clear listener is set and no data refresh is requested here.
		Sector.selectById(id);
	  }
	}
  }
}
