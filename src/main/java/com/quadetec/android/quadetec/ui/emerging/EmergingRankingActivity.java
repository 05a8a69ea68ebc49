/*
 * Shows a ranked quote table for the sub-sectors under the TW top-level sector whose name contains
 * "興櫃". onCreate sizes the fixed header columns. It then gathers those sub-sectors into
 * categoryStocks, sorts them, copies their names into categoryList, and labels the switch button
 * with the entry at selectedIndex. Each onResume calls refresh, which selects that sector and asks
 * CommodityData to refresh it. refresh also copies the sector's stock codes into stockIds, redraws
 * the adapter, registers the quote listener and starts a background load thread. onPause stores
 * the horizontal scroll offset and unregisters the listener, while the static fields keep the
 * chosen sector, ranking index and offset for later instances in the same process.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.app.Activity;
import android.os.Bundle;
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
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Q98 興櫃股票排行(收盤報價).
 */
public class EmergingRankingActivity extends BaseResumePauseFragment
{
  /**
   * Static, so the id found by loadEmergingCategories stays set for later instances; 0 is the
   * starting value and is treated there as "no emerging sector found".
   */
  static int              emergingCategoryId  = 0;      // 興櫃分類ID
  /**
   * Index into both categoryStocks and categoryList, which are filled in the same sorted order, so
   * one index names the same sector in each; it must be below their size or the get calls in
   * onCreate and loadSelectedStock throw IndexOutOfBoundsException.
   */
  static int              selectedIndex       = 0;      // 選擇的排行項目
  /**
   * Written from headScroll.getScrollX() in onPause; being static it outlives this instance.
   */
  static int              savedScrollX        = 0;      // 捲動記住值
  static List             unusedList          = new ArrayList();
  // UI 控制項
  Activity                activity;
  EmergingRankingAdapter  rankingAdapter;
  Button                  switchButton;
  /**
   * Array copy of categoryList taken in onCreate after the list has been filled.
   */
  String[]                categoryNames;
  FontFitTextView         nameTextView, buyInTextView, sellOutTextView, priceTypeTextView;
  FontFitTextView         highTextView, lowTextView, changeTextView, changeRatioTextView;
  FontFitTextView         volumeTextView, totalVolumeTextView, turnoverTextView;
  ListViewHeadScroll      headScroll;
  String                  warrantName, buyInText, sellOutText, priceTypeText, volumeText, turnoverText;
  // 資料儲存用
  Float                   maxValue, minValue, avgValue, highValue, lowValue, priceHigh, priceLow, changeValue, changeRatio;
  /**
   * Sector objects of the emerging sub-sectors, sorted by EmergingRankComparator; position
   * selectedIndex is the sector being shown.
   */
  List                    categoryStocks      = new ArrayList();
  /**
   * Stock codes of the selected sector, replaced in loadSelectedStock; RankingItemClickListener
   * maps a tapped row position straight to an entry of this list.
   */
  List                    stockIds            = new ArrayList();
  private final String    emptyText           = "----";

  // 排序項目
  ArrayList               categoryList        = new ArrayList();

  /**
   * screenWidth is in pixels and sets each header column to a quarter of the screen; itemHeight
   * holds FILL_PARENT rather than a pixel count; listItemHeight is the row height resource in
   * pixels, truncated to int.
   */
  int                     screenWidth, itemHeight, listItemHeight;
  float displayDensity;

  public EmergingRankingActivity()
  {
	super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);

	// The layout must be set before the findViewById calls below, which would otherwise find no
	// views.
	setContentView(LayoutIds.emerging);

	//視窗寬度 單位pixel
	screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	//螢幕密度
	displayDensity = getResources().getDisplayMetrics().density;
	//數據顯示高度
	itemHeight = LayoutParams.FILL_PARENT;
	//列表項目高度
	listItemHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height) ;

	nameTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv01);
	buyInTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv02);
	sellOutTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv03);
	priceTypeTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv04);
	highTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv05);
	lowTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv06);
	changeTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv07);
	changeRatioTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv08);
	volumeTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv09);
	totalVolumeTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv10);
	turnoverTextView = (FontFitTextView)findViewById(ViewIds.emerging_item_tv11);
	switchButton = (Button)findViewById(ViewIds.emerging_bt);
	// ScrollView and ListView
	headScroll = (ListViewHeadScroll)findViewById(ViewIds.linearlauout_item);
	// Later code reaches the list only through headScroll.getListView(), so this link must be made
	// before the tags, adapter and click listener are set.
	headScroll.setListView((ListView)findViewById(ViewIds.emering_ListView_new));
	headScroll.setTag("headScroll");
	headScroll.getListView().setTag("listview");
	// configureColumns needs the header views found above and the screenWidth and itemHeight
	// values read at the start of onCreate.
	configureColumns();

	// activity
	activity = this;
	rankingAdapter = new EmergingRankingAdapter(this, getBaseContext());
	headScroll.getListView().setAdapter(rankingAdapter);
	// 設定listView的按下鍵事件
	headScroll.getListView().setOnItemClickListener(itemClickListener);

	// 取得排序項目
	loadEmergingCategories();
	// 設定預設之排序項目
	switchButton.setText((CharSequence)categoryList.get(selectedIndex));
	// Runs after loadEmergingCategories, so both the button label above and this array come from
	// the filled, sorted list.
	categoryNames = (String[])categoryList.toArray(new String[0]);

	// Posted to the view's message queue, so ScrollToStartRunnable runs after onCreate returns
	// rather than inside it.
	headScroll.post(new ScrollToStartRunnable(this));

	// 點選排序項目按鈕
	switchButton.setOnClickListener(new TypeDialogClickListener(this));
  }

  @Override
  public void onPause()
  {
	super.onPause();
	// The offset is stored in the static savedScrollX before the listener is cleared.
	savedScrollX = headScroll.getScrollX();
	// Clearing the static listener stops quote updates reaching this paused screen; refresh
	// registers it again on the next resume.
	StockRecord.setItemListener(null);
	StockRecord.clearPendingItems();
  }

  @Override
  public void onResume()
  {
	super.onResume();
	// onResume also follows onCreate in the activity lifecycle, so the first display goes through
	// refresh as well.
	refresh();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent mkeyevent)
  {
	// Every key press first passes the root view and this screen's help file name to
	// SymbolCache.loadSymbols, then gets the default handling, whose result is returned.
	SymbolCache.loadSymbols(this, headScroll.getRootView(), "online_helper_emerging.xml");
	return super.onKeyDown(keyCode, mkeyevent);
  }

  /**
   * Order matters: loadSelectedStock replaces stockIds before the adapter is told to redraw, and
   * the quote listener is registered before the background thread starts.
   */
  final void refresh()
  {
	// 排序內容
	loadSelectedStock();
	// 訊息內容
	rankingAdapter.notifyDataSetChanged();
	// 設定報價監聽
	StockRecord.setItemListener(stockUpdateListener);
	// 讀取分類內的個股明細資料
	startBackgroundLoad();
  }

  /**
   * Selects the sector at selectedIndex, makes it the current sector and pulls its codes into
   * stockIds.
   */
  private void loadSelectedStock()
  {
	// 取得選擇的主分類
	if (categoryStocks != null)
	{
	  // Throws IndexOutOfBoundsException when selectedIndex is not below the list size, for
	  // example when no sub-sectors were found.
	  Sector selected = (Sector)categoryStocks.get(selectedIndex);
	  if (selected != null)
	  {
		int id = selected.getSectorId();
		// If it is not an ad then put this as the selected name
		if (!Quadetec.adPending())
		  Quadetec.setSelectedName(selected.getDisplayName());
		// The clear listener is installed before the sector is selected and refreshed, so
		// stockChangeListener is already in place for that refresh.
		CommodityData.setClearListener(stockChangeListener);
		Sector.selectById(id);

		CommodityData.refreshSectorData(selected);
		// 重新設定分類的股票代碼表
		stockIds = Sector.getSelectedCodes();
	  }
	  // If the sector was null, the previous stockIds are kept and checked here; with zero codes a
	  // toast reports that there is no stock information.
	  if (stockIds.size() == 0)
	  {
		ToastHelper.showToast(getBaseContext(), "沒有個股資訊!!");
	  }
	}
  }

  /**
   * 載入排序的內容.
   * 
   */
  public void startBackgroundLoad()
  {
	// Runs RefreshRunnable off the UI thread; a new thread is created on every call, which
	// includes every onResume.
	new Thread(new RefreshRunnable(this)).start();
  }

  /**
   * Blocks the calling thread for 300 ms and then posts SyncRunnable to the UI thread, so it
   * belongs on a background thread; an interrupt only prints the stack trace and the update is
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
	runOnUiThread(new SyncRunnable(this));
  }

  /**
   * 取得屬於興櫃分類的排序名稱.
   */
  private void loadEmergingCategories()
  {
	// Three passes under the lock on Sector.sectorsById. The first gathers top-level sectors
	// (parent id 0) of TW categories, the second picks the one whose name contains "興櫃", and the
	// third gathers that sector's TW children. Code that locks the same map cannot change it
	// between passes.
	List primaryCategories = new ArrayList();
	synchronized (Sector.sectorsById)
	{
	  Iterator i = Sector.sectorsById.values().iterator();
	  while (i.hasNext())
	  {
		Sector s = (Sector)i.next();
		if (s.getParentId() == 0)
		{
		  // The category code must equal "TW" exactly, and categories whose market id is
		  // Integer.MAX_VALUE are skipped.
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
		// contains, not equals: any name that includes the text matches, and when several do, the
		// last one iterated wins.
		if (rn.contains("興櫃"))
		{
		  emergingCategoryId = s.getSectorId();
		}
	  }
	  // With no match the static id keeps its earlier value (0 on first use); when it is 0,
	  // categoryStocks and categoryList stay empty.
	  if (emergingCategoryId != 0)
	  {
		Iterator subIterator = Sector.sectorsById.values().iterator();
		while (subIterator.hasNext())
		{
		  Sector s = (Sector)subIterator.next();
		  if (s.getParentId() == emergingCategoryId)
		  {
			if ((s.getCategory().getMarketId() != 0x7fffffff)
					&& (s.getCategory().getCode().equals("TW")))
			{
			  // Appended to this instance's list, which starts empty and is filled by this method,
			  // called once from onCreate.
			  categoryStocks.add(s);
			}
		  }
		}
		// 將categoryStocks資料做自訂義是排序
		Collections.sort(categoryStocks, new EmergingRankComparator(this));
		for (Iterator sortedIterator = categoryStocks.iterator(); sortedIterator.hasNext();)
		{
		  Sector s = (Sector)sortedIterator.next();
		  categoryList.add(s.getDisplayName());
		}
	  }
	}
  }

  /**
   * 設定表頭欄位的大小、文字與對齊.
   */
  public void configureColumns()
  {
	// Every column is screenWidth / 4 wide with integer division: a 1080 px screen gives 270 px
	// per column, 2970 px for all eleven, so only four fit on screen and the rest lie past the
	// right edge.
	headScroll.setLayoutParams(new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, itemHeight));
	nameTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, itemHeight));
	buyInTextView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,
			LayoutParams.FILL_PARENT));
	sellOutTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	priceTypeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	highTextView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,
			LayoutParams.FILL_PARENT));
	lowTextView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,
			LayoutParams.FILL_PARENT));
	changeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	changeRatioTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	volumeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	totalVolumeTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));
	turnoverTextView.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth / 4, LayoutParams.FILL_PARENT));

	nameTextView.setNeedResize(false);
	buyInTextView.setNeedResize(false);
	sellOutTextView.setNeedResize(false);
	priceTypeTextView.setNeedResize(false);
	highTextView.setNeedResize(false);
	lowTextView.setNeedResize(false);
	changeTextView.setNeedResize(false);
	changeRatioTextView.setNeedResize(false);
	volumeTextView.setNeedResize(false);
	totalVolumeTextView.setNeedResize(false);
	turnoverTextView.setNeedResize(false);

	buyInTextView.setPadding(0, 0, 0, 0);
	sellOutTextView.setPadding(0, 0, 0, 0);
	priceTypeTextView.setPadding(0, 0, 0, 0);
	highTextView.setPadding(0, 0, 0, 0);
	lowTextView.setPadding(0, 0, 0, 0);
	changeTextView.setPadding(0, 0, 0, 0);
	changeRatioTextView.setPadding(0, 0, 0, 0);
	volumeTextView.setPadding(0, 0, 0, 0);
	totalVolumeTextView.setPadding(0, 0, 0, 0);
	turnoverTextView.setPadding(0, 0, 0, 0);

	nameTextView.setNeedResize(false);
	buyInTextView.setNeedResize(false);
	sellOutTextView.setNeedResize(false);
	priceTypeTextView.setNeedResize(false);
	highTextView.setNeedResize(false);
	lowTextView.setNeedResize(false);
	changeTextView.setNeedResize(false);
	changeRatioTextView.setNeedResize(false);
	volumeTextView.setNeedResize(false);
	totalVolumeTextView.setNeedResize(false);
	turnoverTextView.setNeedResize(false);

	// 設置固定文字大小
	nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	// The size comes from getDimension, which already returns pixels, hence COMPLEX_UNIT_PX so
	// that it is not scaled a second time.
	buyInTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	sellOutTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	priceTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	highTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	lowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	changeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	changeRatioTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	volumeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	totalVolumeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));
	turnoverTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
			.getDimension(DimenResourceIds.q98_text_size));

	nameTextView.setText(ResourceIds2.Warrant_name);
	buyInTextView.setText(ResourceIds2.buyin);
	sellOutTextView.setText(ResourceIds2.sellout);
	priceTypeTextView.setText(ResourceIds2.MarketMover_Type_PRICE);
	highTextView.setText(ResourceIds2.InfoMsg_high);
	lowTextView.setText(ResourceIds2.InfoMsg_low);
	changeTextView.setText(ResourceIds2.MarketMover_Type_CHANGE);
	changeRatioTextView.setText(ResourceIds2.MarketMover_Type_CHANGE_RATIO);
	volumeTextView.setText(ResourceIds2.WatchList_title_Volume);
	totalVolumeTextView.setText(ResourceIds2.MarketMover_Type_VOLUME);
	turnoverTextView.setText(ResourceIds2.Turnover_Rate);

	// Only the name column is left-aligned; every other column is centred.
	nameTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	buyInTextView.setGravity(Gravity.CENTER);
	sellOutTextView.setGravity(Gravity.CENTER);
	priceTypeTextView.setGravity(Gravity.CENTER);
	highTextView.setGravity(Gravity.CENTER);
	lowTextView.setGravity(Gravity.CENTER);
	changeTextView.setGravity(Gravity.CENTER);
	changeRatioTextView.setGravity(Gravity.CENTER);
	volumeTextView.setGravity(Gravity.CENTER);
	totalVolumeTextView.setGravity(Gravity.CENTER);
	turnoverTextView.setGravity(Gravity.CENTER);

  }

  /**
   * Handed to CommodityData.setClearListener in loadSelectedStock before each sector refresh.
   */
  private final CompletionListener stockChangeListener = new EmergingUpdateCallback(this);

  // 	*****************************  這之後是點選各項功能的Listener  *********************

  /**
   * 點選列表內容動作.
   */
  private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);

  final Runnable          refreshTask           = new EmergingLoadRunnable(this);

  /**
   * 更新報價資訊.
   * 
   */
  public final ItemUpdatedListener stockUpdateListener = new EmergingQuoteListener(this);

  final Runnable delayedTask = new ClearMarkedRunnable(this);
}
