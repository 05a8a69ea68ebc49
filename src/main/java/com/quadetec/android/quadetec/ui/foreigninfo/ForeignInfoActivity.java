/*
 * Shows foreign-market sectors in three categories, Forex, Material and Industry, with a row of
 * sector buttons on top and a sortable table of the chosen sector's securities below. reloadItems
 * takes the sectors from Sector.sectorsById whose parent id matches the current category, sorts
 * them with FieldComparator and builds one button per sector. Choosing a sector goes through
 * getDataSource and showSelected into CommodityData, and sortBy reorders the loaded securities.
 * Category, per-category selected index, sort key and adapter are static, so they outlive one
 * instance. onResume must run layoutColumns before reloadItems and selectIndex, because
 * selectIndex finds the active sort by matching the header texts and visibility that layoutColumns
 * sets.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.foreign.ForeignSectorLoader;
import com.quadetec.android.quadetec.data.foreign.SectorListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.MainLinearButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SortBlock;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Static fields carry the screen's state to the next instance; instance fields hold views and
 * layout sizes that onCreate and layoutColumns rebuild.
 */
public class ForeignInfoActivity extends BaseResumePauseFragment {

	/**
	 * Replaced in every onCreate; sortBy calls notifyDataSetChanged on whichever adapter was
	 * created last.
	 */
	public static ForeignInfoAdapter adapter;
	/**
	 * Sectors whose parent id matches the current category, in map order; selectIndex searches
	 * this list, not the sorted one, for the chosen sector id.
	 */
	public static List filteredItems = new ArrayList();
	/**
	 * Same sectors as filteredItems, sorted by FieldComparator; button i in the top row stands for
	 * element i, so the values in selectedIndexes are positions in this list.
	 */
	public static List displayItems = new ArrayList();
	public static List allItems = new ArrayList();

	/**
	 * One stored button position per category, indexed by currentCategory.ordinal(); 0 by default,
	 * so the first sector is chosen until another is picked.
	 */
	static int[] selectedIndexes = new int[3];
	static int[] sortDirections = new int[3];
	/**
	 * Eleven header blocks, filled in onCreate from textView3 to textView13 in that order;
	 * layoutColumns and the sortBy loops use these positions.
	 */
	static SortBlock[] sortBlocks = new SortBlock[11];
	static boolean initialized = false;
	static List pendingItems = new ArrayList();
	/**
	 * Captured in onCreate before any branch can switch the list to a transparent selector, so
	 * Forex and Material can restore it after Industry.
	 */
	private static Drawable defaultSelector;
	/**
	 * Label text of the active sort header, not an index; selectIndex maps it back to a sortBy
	 * case. Being static, a sort chosen on one visit is reapplied on the next.
	 */
	private static String sortKeyText = null;
	private static int sortColumnIndex = 0;
	/**
	 * Header height in pixels from a dimension resource, used for the list head and the name
	 * block.
	 */
	private int headerHeight;
	private static int defaultSortIndex = 1;
	private static int savedTab = 0;
	/**
	 * Set from the launching extras or kept from the last visit; its ordinal indexes
	 * selectedIndexes, and every branch compares name() strings, so renaming a constant silently
	 * skips that branch.
	 */
	static MarketCategory currentCategory = MarketCategory.Forex;
	static List cachedItems = new ArrayList();
	/**
	 * Divisor for the column width in the Industry branch; the Forex and Material branches write
	 * the literal 3.
	 */
	private final int columnCount = 3;

	int selectedId;
	/**
	 * Worked widths: a 1080 px display and a 40 px text size give nameWidth 160 and columnWidth
	 * (1080 - 160) / 3 = 306, so three data columns fit next to the name and the rest need
	 * horizontal scrolling.
	 */
	int screenWidth;
	int columnWidth;
	int nameWidth;
	Activity activity;
	TableRow headerRow;
	MainButton forexButton, materialButton, industryButton;
	NameBlock nameBlock;
	TextView titleView;
	LinearLayout buttonContainer, detailLayout;
	LinearLayout titleColumn;
	ListViewHeadScroll listHead;
	HorizontalScrollView horizontalScroll;
	/**
	 * Created lazily by getDataSource; do not read this field directly before that.
	 */
	ForeignSectorLoader dataSource;

	int pendingIndex;
	/**
	 * Parent ids that reloadItems matches against Sector.getParentId() to pick the sectors of each
	 * category.
	 */
	private final int forexCode = 3020;
	private final int materialCode = 3021;
	private final int industryCode = 3022;
	
	private final String emptyText = "----";

	// 國旗對照
	HashMap flagByCurrency = new HashMap();

	boolean sortPending = false;
	Handler handler = new Handler();
	Timer timer = new Timer();

	/**
	 * Callback objects each receive this instance so they can reach its fields and methods.
	 */
	public SectorListener dataCallback = new SymbolAddedListener(this);
	Runnable refreshTask = new SectorRefreshTask(this);
	public final ItemUpdatedListener tickerHandler = new QuoteUpdateListener(
			this);
	final Runnable detailTask = new ClearListRunnable(this);
	/**
	 * Registered with CommodityData.setClearListener in showSelected just before the chosen
	 * sector's data is refreshed.
	 */
	private final CompletionListener quoteListener = new DataLoadedCallback(this);
	final Runnable pollTask = new LoadDataRunnable(this);

	// 欄位排序
	private View.OnClickListener priceClick = new TabZeroClickListener(this);
	private View.OnClickListener dayClick = new TabOneClickListener(this);
	private View.OnClickListener weekClick = new TabTwoClickListener(this);
	private View.OnClickListener monthClick = new ColumnClickListener3(this);
	private View.OnClickListener threeMonthClick = new ColumnClickListener4(this);
	private View.OnClickListener sixMonthClick = new ColumnClickListener5(this);
	private View.OnClickListener yearHighClick = new ColumnClickListener6(this);
	private View.OnClickListener yearLowClick = new ColumnClickListener7(this);
	private View.OnClickListener highClick = new ColumnClickListener8(this);
	private View.OnClickListener lowClick = new ColumnClickListener9(this);
	private View.OnClickListener sectorClick = new ColumnClickListener10(this);
	/**
	 * Category tab listeners, attached once in onCreate to the three main buttons.
	 */
	private View.OnClickListener forexTabClick = new ForexTabClickListener(this);
	private View.OnClickListener materialTabClick = new MaterialTabClickListener(this);
	private View.OnClickListener industryTabClick = new IndustryTabClickListener(this);
	/**
	 * Row click handler; layoutColumns installs it for Forex and Material and removes it for
	 * Industry.
	 */
	private AdapterView.OnItemClickListener itemClick = new StockItemClickListener(
			this);
	/**
	 * Passed to the ForeignSectorLoader constructor, so results from the loader come back through
	 * this handler.
	 */
	private Handler dataHandler = new QuoteRefreshHandler(this);



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById call below, or they all return null.
		setContentView(LayoutIds.foreign_info_layout);
		activity = this;


		headerHeight = (int) getResources().getDimension(
				DimenResourceIds.q98_listview_header2_height);
		titleColumn = (LinearLayout) findViewById(ViewIds.linearTitle);
		listHead = (ListViewHeadScroll) findViewById(ViewIds.linearHead);
		// From here on the list is reached as listHead.getListView(); the header scroll view is
		// given the list it belongs to.
		listHead.setListView((ListView) findViewById(ViewIds.listView1));
		forexButton = (MainButton) findViewById(ViewIds.forexBtn);
		materialButton = (MainButton) findViewById(ViewIds.materialBtn);
		industryButton = (MainButton) findViewById(ViewIds.industryBtn);

		buttonContainer = (LinearLayout) findViewById(ViewIds.sectorLinear);
		detailLayout = (LinearLayout) findViewById(ViewIds.linearLayout);
		horizontalScroll = (HorizontalScrollView) findViewById(ViewIds.HorizontalScrollView01);
		headerRow = (TableRow) findViewById(ViewIds.tableRow2);
		titleView = (TextView) findViewById(ViewIds.textView1);
		nameBlock = (NameBlock) findViewById(ViewIds.textView2);
		sortBlocks[0] = (SortBlock) findViewById(ViewIds.textView3);
		sortBlocks[1] = (SortBlock) findViewById(ViewIds.textView4);
		sortBlocks[2] = (SortBlock) findViewById(ViewIds.textView5);
		sortBlocks[3] = (SortBlock) findViewById(ViewIds.textView6);
		sortBlocks[4] = (SortBlock) findViewById(ViewIds.textView7);
		sortBlocks[5] = (SortBlock) findViewById(ViewIds.textView8);
		sortBlocks[6] = (SortBlock) findViewById(ViewIds.textView9);
		sortBlocks[7] = (SortBlock) findViewById(ViewIds.textView10);
		sortBlocks[8] = (SortBlock) findViewById(ViewIds.textView11);
		sortBlocks[9] = (SortBlock) findViewById(ViewIds.textView12);
		sortBlocks[10] = (SortBlock) findViewById(ViewIds.textView13);


		// Launch extras may fix the category: type 0, 1 or 2 picks Forex, Material or Industry and
		// sets the matching title; the header row is hidden whenever the key is present and the
		// isQuadetecAny check passes, even for other type values, which leave the category
		// unchanged.
		Bundle params = getIntent().getExtras();
		if (Quadetec.isQuadetecAny() && params != null && params.containsKey("type")) {
			headerRow.setVisibility(View.GONE);
			if (params.getInt("type") == 0) {
				currentCategory = MarketCategory.Forex;
				titleView.setText(getResources().getString(
						ResourceIds2.Foreign_exchange_Trend));

			} else if (params.getInt("type") == 1) {
				currentCategory = MarketCategory.Material;
				titleView.setText(getResources().getString(
						ResourceIds2.International_Futures));

			} else if (params.getInt("type") == 2) {
				currentCategory = MarketCategory.Industry;
				titleView.setText(getResources().getString(
						ResourceIds2.International_competitiveness));

			}
		}

		// Saved before layoutColumns can set the transparent selector, so this is the list's own
		// default.
		defaultSelector = listHead.getListView().getSelector();

		forexButton.setOnClickListener(forexTabClick);
		materialButton.setOnClickListener(materialTabClick);
		industryButton.setOnClickListener(industryTabClick);

		// Hidden until onResume or showSelected confirms there is a sector to show.
		detailLayout.setVisibility(View.GONE);

		// Must be filled before onResume reaches buildForexButtons, which looks flags up by sector
		// display name.
		initCurrencyFlags();


		// The adapter is attached only if the list has none; showSelected can set it to null when
		// a sector is missing.
		adapter = new ForeignInfoAdapter(this, this);
		if (listHead.getListView().getAdapter() == null) {
			listHead.getListView().setAdapter(adapter);
		}

		// Only the first instance in the process sets the price label as the default sort; later
		// instances keep whatever sortBy stored.
		if (sortKeyText == null) {
			sortKeyText = getResources().getString(
					ResourceIds2.foreign_price);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Header texts and visibility must be in place before selectIndex below matches
		// sortKeyText against them.
		layoutColumns();
		reloadItems();

		// The stored position must still exist in the rebuilt list; for example selectedIndexes at
		// 4 with only 3 sectors skips loading, and the detail area stays hidden.
		if (displayItems.size() != 0
				&& displayItems.size() > selectedIndexes[currentCategory
				                                         .ordinal()]) {
			detailLayout.setVisibility(View.VISIBLE);
			// The stored position is turned into a sector id from displayItems, loaded through the
			// data source, then passed to selectIndex to show it and reapply the sort.
			getDataSource().loadSector(
					((Sector) displayItems
							.get(selectedIndexes[currentCategory.ordinal()]))
					.getSectorId());
			selectIndex(((Sector) displayItems
					.get(selectedIndexes[currentCategory.ordinal()]))
					.getSectorId());
		}

		// Posted so ScrollRestoreTask runs on the view's queue after the new column widths have
		// been laid out.
		horizontalScroll.post(new ScrollRestoreTask(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("ss", "onPause");
		// Cancels the Timer created with this instance.
		timer.cancel();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The menu item is recognised by its title text, not by id; the method returns false in
		// every case after the superclass call.
		if (item.getTitle().equals(
				getResources().getString(ResourceIds2.online_helper_on))) {
			showOnlineHelp();
		}

		super.onOptionsItemSelected(item);
		return false;
	}

	/**
	 * Keys are sector display names; buildForexButtons shows the mapped drawable above a sector's
	 * label, and a name with no entry gets an invisible placeholder instead.
	 */
	private void initCurrencyFlags() {
		flagByCurrency.put("美元", DrawableRes.us);
		flagByCurrency.put("歐元", DrawableRes.eu);
		flagByCurrency.put("日元", DrawableRes.jp);
		flagByCurrency.put("台幣", DrawableRes.tw);
		flagByCurrency.put("人民幣", DrawableRes.cn);
		flagByCurrency.put("港幣", DrawableRes.hk);
		flagByCurrency.put("韓元", DrawableRes.kr);
		flagByCurrency.put("澳幣", DrawableRes.au);
		flagByCurrency.put("加拿大幣", DrawableRes.ca);
		flagByCurrency.put("英鎊", DrawableRes.uk);
		flagByCurrency.put("瑞士法郎", DrawableRes.ch);
		flagByCurrency.put("新加坡幣", DrawableRes.sg);
	}	
	
	/**
	 * Sets header texts, visibility, widths and click listeners for the current category, and
	 * clears every header's selected state; selectIndex later highlights the active one.
	 */
	final void layoutColumns() {
		nameBlock.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				getResources().getDimension(DimenResourceIds.foreign_text_size));														
		// Every block gets the same pixel text size with resizing turned off, so later text
		// changes do not alter the size.
		nameBlock.setNeedResize(false);
		for(int i=0; i<sortBlocks.length; i++){
			sortBlocks[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(DimenResourceIds.foreign_text_size));
			sortBlocks[i].setNeedResize(false);
		}
		
		// Forex shows five sort headers: price, day, week, month and three months; blocks 5 to 10
		// are emptied and hidden.
		if(currentCategory.name().equals("Forex")){
			forexButton.setSelected(true);
			materialButton.setSelected(false);
			industryButton.setSelected(false);


			listHead.getListView().setOnItemClickListener(itemClick);
			listHead.getListView().setSelector(defaultSelector);

			nameBlock.setText(ResourceIds2.foreign_name);
			sortBlocks[0].setText(ResourceIds2.foreign_price);
			sortBlocks[1].setText(ResourceIds2.foreign_day);
			sortBlocks[2].setText(ResourceIds2.foreign_week);
			sortBlocks[3].setText(ResourceIds2.foreign_month);
			sortBlocks[4].setText(ResourceIds2.foreign_three_month);
			sortBlocks[5].setText("");
			sortBlocks[6].setText("");
			sortBlocks[7].setText("");
			sortBlocks[8].setText("");
			sortBlocks[9].setText("");
			sortBlocks[10].setText("");
			
			sortBlocks[5].setVisibility(View.GONE);
			sortBlocks[6].setVisibility(View.GONE);
			sortBlocks[7].setVisibility(View.GONE);
			sortBlocks[8].setVisibility(View.GONE);
			sortBlocks[9].setVisibility(View.GONE);
			sortBlocks[10].setVisibility(View.GONE);
			
			Display d = getWindowManager().getDefaultDisplay();
			screenWidth = d.getWidth();
			// The name column is four times the q98 text size; the remaining width is split in
			// three.
			nameWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size)*4);
			columnWidth = (screenWidth - nameWidth) / 3;
			listHead.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			nameBlock.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,
					headerHeight));
			sortBlocks[0].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[1].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[2].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[3].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[4].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// Block 5 gets a width here although it is hidden in this category.
			sortBlocks[5].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[0].setOnClickListener(priceClick);
			sortBlocks[1].setOnClickListener(dayClick);
			sortBlocks[2].setOnClickListener(weekClick);
			sortBlocks[3].setOnClickListener(monthClick);
			sortBlocks[4].setOnClickListener(threeMonthClick);
			sortBlocks[0].setSelected(false);
			sortBlocks[1].setSelected(false);
			sortBlocks[2].setSelected(false);
			sortBlocks[3].setSelected(false);
			sortBlocks[4].setSelected(false);

			
			
		}else if(currentCategory.name().equals("Material")){	
			forexButton.setSelected(false);
			materialButton.setSelected(true);
			industryButton.setSelected(false);


			listHead.getListView().setOnItemClickListener(itemClick);
			listHead.getListView().setSelector(defaultSelector);

			nameBlock.setText(ResourceIds2.foreign_name);
			sortBlocks[0].setText(ResourceIds2.foreign_exange);
			sortBlocks[1].setText(ResourceIds2.foreign_price);
			sortBlocks[2].setText(ResourceIds2.foreign_day);
			sortBlocks[3].setText(ResourceIds2.foreign_week);
			sortBlocks[4].setText(ResourceIds2.foreign_month);
			sortBlocks[5].setText("");
			sortBlocks[6].setText("");
			sortBlocks[7].setText("");
			sortBlocks[8].setText("");
			sortBlocks[9].setText("");
			sortBlocks[10].setText("");
			
			// Blocks 3 and 4 are made visible again, and 5 to 10 hidden, so the result does not
			// depend on which category was laid out before.
			sortBlocks[3].setVisibility(View.VISIBLE);
			sortBlocks[4].setVisibility(View.VISIBLE);
			sortBlocks[5].setVisibility(View.GONE);
			sortBlocks[6].setVisibility(View.GONE);
			sortBlocks[7].setVisibility(View.GONE);
			sortBlocks[8].setVisibility(View.GONE);
			sortBlocks[9].setVisibility(View.GONE);
			sortBlocks[10].setVisibility(View.GONE);

			Display d = getWindowManager().getDefaultDisplay();
			screenWidth = d.getWidth();
			
			nameWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size)*4);
			columnWidth = (screenWidth - nameWidth) / 3;
			listHead.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			nameBlock.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,
					headerHeight));
			sortBlocks[0].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[1].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[2].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[3].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[4].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			
			 // The exchange column has no listener; the four sort listeners move one block right,
			 // keeping each listener beside its label.
			 sortBlocks[0].setOnClickListener(null);
			 sortBlocks[1].setOnClickListener(priceClick);
			 sortBlocks[2].setOnClickListener(dayClick);
			 sortBlocks[3].setOnClickListener(weekClick);
			 sortBlocks[4].setOnClickListener(monthClick);
			 sortBlocks[0].setSelected(false);
			 sortBlocks[1].setSelected(false);
			 sortBlocks[2].setSelected(false);
			 sortBlocks[3].setSelected(false);
			 sortBlocks[4].setSelected(false);
			
			
		}else if(currentCategory.name().equals("Industry")){
			forexButton.setSelected(false);
			materialButton.setSelected(false);
			industryButton.setSelected(true);


			listHead.getListView().setOnItemClickListener(null);
			listHead.getListView().setSelector(
					android.R.color.transparent);

			nameBlock.setText(ResourceIds2.foreign_name);
			sortBlocks[0].setText(ResourceIds2.foreign_price);
			sortBlocks[1].setText(ResourceIds2.foreign_day);
			sortBlocks[2].setText(ResourceIds2.foreign_week);
			sortBlocks[3].setText(ResourceIds2.foreign_month);
			sortBlocks[4].setText(ResourceIds2.foreign_three_month);
			sortBlocks[5].setText(ResourceIds2.foreign_six_month);
			// Year-high and year-low labels go through Formatter.splitTextAt at 3 and high and low
			// through Formatter.splitTextHalf; selectIndex and sortBy build the same transformed
			// strings, so a change here must be made there too or the sort header will no longer
			// match.
			sortBlocks[6].setText(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_high).toString(), 3));
			sortBlocks[7].setText(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_low).toString(), 3));			
			sortBlocks[8].setText(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_high).toString()));			
			sortBlocks[9].setText(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_low).toString()));
			
			sortBlocks[3].setVisibility(View.VISIBLE);
			sortBlocks[4].setVisibility(View.VISIBLE);
			sortBlocks[5].setVisibility(View.VISIBLE);
			sortBlocks[6].setVisibility(View.VISIBLE);
			sortBlocks[7].setVisibility(View.VISIBLE);
			sortBlocks[8].setVisibility(View.VISIBLE);
			sortBlocks[9].setVisibility(View.VISIBLE);
			sortBlocks[10].setVisibility(View.GONE);

			Display d = getWindowManager().getDefaultDisplay();
			screenWidth = d.getWidth();
			nameWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size)*4);
			// Uses columnCount, equal to the literal 3 of the other branches, so the same widths
			// apply.
			columnWidth = (screenWidth - nameWidth) / columnCount;
			listHead.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			nameBlock.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,
					headerHeight));
			sortBlocks[0].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[1].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[2].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[3].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[4].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[5].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[6].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			
			sortBlocks[7].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[8].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			sortBlocks[9].setLayoutParams(new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			// These four blocks get the shared text size again after their split labels are set.
			sortBlocks[6].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.foreign_text_size));
			sortBlocks[7].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.foreign_text_size));
			sortBlocks[8].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.foreign_text_size));
			sortBlocks[9].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.foreign_text_size));
			 // Each block's listener matches its label, block i to sort case i for i from 0 to 9.
			 sortBlocks[0].setOnClickListener(priceClick);
			 sortBlocks[1].setOnClickListener(dayClick);
			 sortBlocks[2].setOnClickListener(weekClick);
			 sortBlocks[3].setOnClickListener(monthClick);
			 sortBlocks[4].setOnClickListener(threeMonthClick);
			 sortBlocks[5].setOnClickListener(sixMonthClick);
			 sortBlocks[6].setOnClickListener(yearHighClick);
			 sortBlocks[7].setOnClickListener(yearLowClick);
			 sortBlocks[8].setOnClickListener(highClick);
			 sortBlocks[9].setOnClickListener(lowClick);

			 sortBlocks[0].setSelected(false);
			 sortBlocks[1].setSelected(false);
			 sortBlocks[2].setSelected(false);
			 sortBlocks[3].setSelected(false);
			 sortBlocks[4].setSelected(false);
			 sortBlocks[5].setSelected(false);
			 sortBlocks[6].setSelected(false);
			 sortBlocks[7].setSelected(false);
			 sortBlocks[8].setSelected(false);
			 sortBlocks[9].setSelected(false);
	
			 
		}
	}

	/**
	 * Rebuilds filteredItems and displayItems for the current category, sorts displayItems and
	 * rebuilds the button row; with no matching sectors both lists and the row end up empty.
	 */
	final void reloadItems() {
		filteredItems.clear();
		displayItems.clear();
		// The whole scan, sort and button build run while holding the lock on Sector.sectorsById.
		synchronized (Sector.sectorsById) {
			for (Sector st : Sector.sectorsById.values()) {

				if (currentCategory.name().equals("Forex")) {
					if (st.getParentId() == forexCode) {
						filteredItems.add(st);
					}
				} else if (currentCategory.name().equals("Material")) {
					if (st.getParentId() == materialCode) {
						filteredItems.add(st);
					}
				} else if (currentCategory.name().equals("Industry")) {
					if (st.getParentId() == industryCode) {
						filteredItems.add(st);
					}
				}

			}

			// This second pass applies the same parent-id test to filteredItems, so displayItems
			// receives the same sectors, which are then sorted.
			if (currentCategory.name().equals("Forex")) {
				for (Sector sector : (List<Sector>) filteredItems) {

					if (sector.getParentId() == forexCode) {

						displayItems.add(sector);

					}
				}
			} else if (currentCategory.name().equals("Material")) {

				for (Sector sector : (List<Sector>) filteredItems) {

					if (sector.getParentId() == materialCode) {

						displayItems.add(sector);

					}
				}
			} else if (currentCategory.name().equals("Industry")) {

				for (Sector sector : (List<Sector>) filteredItems) {

					if (sector.getParentId() == industryCode) {

						displayItems.add(sector);

					}
				}
			}

			sortList(displayItems);
			
			// Material and Industry get plain text buttons; Forex gets buttons with a flag above
			// the label.
			if (!currentCategory.name().equals("Forex")) {
				buildMaterialButtons();
			} else {
				buildForexButtons();
			}

		}
	}

	/**
	 * One MainButton per sector in displayItems order, each a quarter of the display width; for a
	 * 1080 px display that is 270 px, so about four fit before the row needs scrolling.
	 */
	private void buildMaterialButtons() {
		buttonContainer.removeAllViews();
		for (int i = 0; i < displayItems.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getWindowManager().getDefaultDisplay().getWidth() / 4,
					LinearLayout.LayoutParams.MATCH_PARENT);

			MainButton btn = new MainButton(activity);

			// Ids start at 100 so a button's id minus 100 is its position in displayItems.
			btn.setId(i + 100);

			btn.setText(((Sector) displayItems.get(i)).getDisplayName());

			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							DimenResourceIds.foreign_button_text_size));

			// Every button except the first gets a left margin, giving gaps only between buttons.
			if (i != 0) {
				params.setMargins((int)getResources().getDimension(
						DimenResourceIds.q98_buttom_item_margin_left), 0, 0, 0);
			}
			btn.setLayoutParams(params);
			// Only the button at the stored position for the current category is marked selected.
			if (i == selectedIndexes[currentCategory.ordinal()]) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}

			buttonContainer.addView(btn);

			// A new listener object is created for each button.
			btn.setOnClickListener(new MainButtonClickListener(this));
		}
	}

	/**
	 * Builds Forex buttons as vertical containers holding a flag image and a label, sized and
	 * spaced like the plain buttons.
	 */
	private void buildForexButtons() {
		buttonContainer.removeAllViews();
		for (int i = 0; i < displayItems.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getWindowManager().getDefaultDisplay().getWidth() / 4,
					LinearLayout.LayoutParams.MATCH_PARENT);

			MainLinearButton btn = new MainLinearButton(activity);
			btn.setOrientation(LinearLayout.VERTICAL);
			btn.setClickable(true);

			// Marks the button whose position equals element 0 of selectedIndexes.
			if (i == selectedIndexes[0]) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}
			buttonContainer.addView(btn);

			if (flagByCurrency.containsKey(((Sector) displayItems.get(i))
					.getDisplayName())) {
				ImageView img = new ImageView(activity);
				img.setImageResource((Integer) flagByCurrency
						.get(((Sector) displayItems.get(i)).getDisplayName()));
				img.setPadding(0, 5, 0, 0);
				// When the smallest screen width is at least 600 dp, the flag gets more top
				// padding and is drawn at 1.5 times its size.
				if(this.getResources().getConfiguration().smallestScreenWidthDp >= 600){
					img.setPadding(0, 8, 0, 0);
					img.setScaleX(1.5f);
					img.setScaleY(1.5f);
				}
				
				btn.addView(img, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				// 無對應國旗時保留空白位置
				ImageView img = new ImageView(activity);
				// A real flag drawable is loaded so the hidden image is measured like a shown flag
				// and the label sits at the same height.
				img.setImageResource(DrawableRes.tw);
				img.setPadding(0, 5, 0, 0);
				if(this.getResources().getConfiguration().smallestScreenWidthDp >= 600){
					img.setPadding(0, 8, 0, 0);
					img.setScaleX(1.5f);
					img.setScaleY(1.5f);
				}
				btn.addView(img, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				img.setVisibility(View.INVISIBLE);

			}

			TextView t = new TextView(activity);

			// Ids start at 200 for Forex buttons, so the id minus 200 gives the position in
			// displayItems.
			btn.setId(i + 200);

			t.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			t.setText(((Sector) displayItems.get(i)).getDisplayName());
			
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							DimenResourceIds.foreign_button_text_size));
			t.setTextColor(Color.WHITE);
			// The label is bottom-aligned under the flag and the container centres both.
			t.setGravity(Gravity.BOTTOM);
			btn.setGravity(Gravity.CENTER);
			btn.addView(t);

			if (i != 0) {
				params.setMargins((int)getResources().getDimension(
						DimenResourceIds.q98_buttom_item_margin_left), 0, 0, 0);
			}
			btn.setLayoutParams(params);

			btn.setOnClickListener(new LayoutClickListener(this));
		}
	}

	/**
	 * Shows the sector with this id, then reapplies the active sort: it finds a visible header
	 * whose text equals sortKeyText and turns that label into a sortBy case. The case follows the
	 * label, not the block position, so Material's price header at block 1 still gives case 0.
	 */
	void selectIndex(int id) {

		// With no sectors in the current category nothing is selected and no sort is run.
		if (displayItems.size() != 0) {
			selectedId = id;
			showSelected(this.filteredItems);

			// Stays 0 when no visible header matches; for example a six-month sort key carried
			// into Forex, where block 5 is hidden, falls back to sorting by price.
			int selectedIndex = 0;

			for (int i = 0; i < sortBlocks.length; i++)
				if (sortBlocks[i].getText().toString().equals(sortKeyText)
						&& sortBlocks[i].getVisibility() != View.GONE) {
					if (sortKeyText.equals(getResources().getString(
							ResourceIds2.foreign_price))) {
						selectedIndex = 0;
						break;
					} else if (sortKeyText.equals(getResources()
							.getString(ResourceIds2.foreign_day))) {
						selectedIndex = 1;
						break;
					} else if (sortKeyText.equals(getResources()
							.getString(ResourceIds2.foreign_week))) {
						selectedIndex = 2;
						break;
					} else if (sortKeyText.equals(getResources()
							.getString(ResourceIds2.foreign_month))) {
						selectedIndex = 3;
						break;
					} else if (sortKeyText.equals(getResources()
							.getString(ResourceIds2.foreign_three_month))) {
						selectedIndex = 4;
						break;
					} else if (sortKeyText.equals(getResources()
							.getString(ResourceIds2.foreign_six_month))) {
						selectedIndex = 5;
						break;
					} else if (sortKeyText.equals(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_high).toString(), 3).toString())) {
						selectedIndex = 6;
						break;
					}else if (sortKeyText.equals(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_low).toString(), 3).toString())) {
						selectedIndex = 7;
						break;
					}else if (sortKeyText.equals(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_high).toString()))) {
						selectedIndex = 8;
						break;
					}else if (sortKeyText.equals(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_low).toString()))) {
						selectedIndex = 9;
						break;
					}

				}

			sortBy(selectedIndex);

		}
	}

	/**
	 * Looks the chosen sector up in the given list by selectedId and either starts loading its
	 * data or clears the table.
	 */
	private void showSelected(List sectors) {
		if (sectors == null) {
			return;
		}

		Sector sector = null;

		// The scan does not stop at a match, so with duplicate ids the last one wins.
		Iterator it = sectors.iterator();
		while (it.hasNext()) {
			Sector now_sector = (Sector) it.next();
			if (now_sector.getSectorId() == selectedId) {
				sector = now_sector;
			}
		}
		// On a match, the detail area is shown, the clear listener is registered, the sector is
		// selected by id, and its data refresh is requested, in that order.
		if (sector != null) {
			final int sectorId = sector.getSectorId();
			detailLayout.setVisibility(View.VISIBLE);
			
			CommodityData.setClearListener(quoteListener);
			Sector.selectById(sectorId);
			CommodityData.refreshSectorData(sector);

		} else {
			// With no match, the detail area is hidden, the list's adapter is removed and a fixed
			// toast message is shown.
			detailLayout.setVisibility(View.GONE);	
			listHead.getListView().setAdapter(null);
			ToastHelper.showToast(
					getBaseContext(),
					"\u7121\u8cc7\u6599");

		}
	}


	/**
	 * Sorts, in place, the securities list obtained through getDataSource().shouldSkipUi(),
	 * highlights the header whose text equals the chosen label, stores that label in sortKeyText
	 * and redraws the list. Cases 0 to 9 match the header order of the Industry layout; any other
	 * value does nothing.
	 */
	void sortBy(int i) {
		switch (i) {
		
		case 0:
			// Case 0 uses PriceComparator; every block is tested, hidden ones included, so only
			// blocks carrying the price label end up selected.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new PriceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_price)))

				{
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			// Storing the label lets selectIndex reapply this sort after the next selection or
			// resume.
			sortKeyText = getResources().getString(ResourceIds2.foreign_price);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			// Case 1 sorts with RelativeChangeComparator and highlights the day header.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new RelativeChangeComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_day))) {
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = getResources().getString(ResourceIds2.foreign_day);

			adapter.notifyDataSetChanged();

			break;
		case 2:
			// Case 2 sorts with RelativeToFirstReferenceComparator and highlights the week header.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new RelativeToFirstReferenceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_week)))
				{
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = getResources().getString(ResourceIds2.foreign_week);
			adapter.notifyDataSetChanged();

			break;
		case 3:
			// Case 3 sorts with RelativeToSecondReferenceComparator and highlights the month
			// header.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new RelativeToSecondReferenceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_month)))

				{
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = getResources().getString(ResourceIds2.foreign_month);
			adapter.notifyDataSetChanged();

			break;
		case 4:
			// Case 4 sorts with RelativeToThirdReferenceComparator and highlights the three-month
			// header; in Material no block carries that label, so no header is highlighted.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new RelativeToThirdReferenceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_three_month)))

				{
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = getResources().getString(
					ResourceIds2.foreign_three_month);
			adapter.notifyDataSetChanged();

			break;
		case 5:
			// Case 5 sorts with RelativeToFourthReferenceComparator and highlights the six-month
			// header, which only the Industry layout shows.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new RelativeToFourthReferenceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(getResources().getString(ResourceIds2.foreign_six_month)))
				{
					sortBlocks[j].setSelected(true);

				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = getResources().getString(ResourceIds2.foreign_six_month);
			adapter.notifyDataSetChanged();

			break;
		case 6:
			// Cases 6 to 9 rebuild the split label text the same way layoutColumns does, both to
			// find the header and to store the sort key.
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new MaxPriceComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_high).toString(), 3).toString()))
				{
					sortBlocks[j].setSelected(true);
				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_high).toString(), 3).toString();
			adapter.notifyDataSetChanged();

			break;
		case 7:
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new MinFloorComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_low).toString(), 3).toString()))
				{
					sortBlocks[j].setSelected(true);
				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = Formatter.splitTextAt(getResources().getText(ResourceIds2.foreign_year_low).toString(), 3).toString();
			adapter.notifyDataSetChanged();

			break;
		case 8:
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new MaxHighComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_high).toString())))
				{
					sortBlocks[j].setSelected(true);
				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_high).toString());
			adapter.notifyDataSetChanged();

			break;
		case 9:
			Collections.sort(getDataSource().shouldSkipUi().getSecurities(),
					new MinLowComparator(this));
			for (int j = 0; j < sortBlocks.length; j++) {
				if (sortBlocks[j].getText().toString()
						.equals(Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_low).toString())))
				{
					sortBlocks[j].setSelected(true);
				} else {
					sortBlocks[j].setSelected(false);
				}
			}

			sortKeyText = Formatter.splitTextHalf(getResources().getText(ResourceIds2.foreign_low).toString());
			adapter.notifyDataSetChanged();

			break;

		
			// Indexes outside 0 to 9 leave the order, the highlights and sortKeyText unchanged.
			default:
				break;
		}
	}

	//排序各個列表
	private List sortList(List orderList) {
		// Sorts the given list in place with FieldComparator and returns that same list.
		Collections.sort(orderList, new FieldComparator(this));
		return orderList;
	}

	// 線上說明
	private void showOnlineHelp() {
		// Tags name each help target; the list and title column get tags that depend on the
		// current category before the help symbols are loaded for the whole view tree.
		forexButton.setTag("foreign_forex");
		materialButton.setTag("foreign_material");
		industryButton.setTag("foreign_industry");	
		
		if (currentCategory.name().equals("Forex")) {
			
			titleColumn.setTag("foreign_forex_column");
			listHead.getListView().setTag("foreign_forex_listview");

		} else if (currentCategory.name().equals("Material")) {
		
			titleColumn.setTag("foreign_material_column");
			listHead.getListView().setTag("foreign_material_listview");

		} else if (currentCategory.name().equals("Industry")) {
			
			titleColumn.setTag("foreign_industry_column");
			listHead.getListView().setTag("foreign_industry_listview");

		} 
		
		// The root view of the tab buttons is passed with the help file name, so every tagged view
		// in the window can be reached.
		SymbolCache.loadSymbols(this, forexButton.getRootView(),
				"online_helper_foreignInfo.xml");

	}

	/**
	 * Creates the loader on first use with the activity field and dataHandler; activity is set in
	 * onCreate, so a call before that builds the loader with a null activity.
	 */
	public ForeignSectorLoader getDataSource() {
		if (dataSource == null) {
			dataSource = new ForeignSectorLoader(activity, dataHandler);
		}

		return dataSource;
	}
	

}
