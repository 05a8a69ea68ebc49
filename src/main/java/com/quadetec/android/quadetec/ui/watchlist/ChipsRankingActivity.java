/*
 * Shows a ranking table of stocks for one top-level Taiwan market sector, under a horizontally
 * scrolling header of up to sixteen column labels whose set depends on the static mode. onCreate
 * lays out and labels the header and marks the column for the static category. It also loads the
 * market sectors and the quote records, then calls refresh, which asks DataStore for rows using
 * mode, marketId, sortKey, category and buySell. Each header label gets a
 * ChipsRankingSortClickListener2 that carries a category number and the mode. The static selection
 * and scroll fields outlive any one instance, so a new screen restores the last choice. onResume
 * and refresh register marketListener with DataStore, and onPause clears it and saves the header
 * scroll offset.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.quadetec.data.parser.ParseCallback;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the header views and the selection state. Of its list listener methods, only
 * onItemLongClick returns a value, and rows are routed to itemClickListener rather than to this
 * class.
 */
public class ChipsRankingActivity extends BaseResumePauseFragment implements
		OnItemClickListener, OnItemLongClickListener, OnItemSelectedListener {

	// buySell = 1 買超   0 賣超
	private static int buySell = 1;
	// 21 and 22 show tables without sort arrows; 22 has the full 16 columns
	static int mode = 22;

	/**
	 * Number of the column being ranked on, sent to DataStore. Its default of 6 matches the first
	 * column in mode 22, where chipsItem2's listener carries 6.
	 */
	static int category = 6;
	/**
	 * Index into the ChipsRanking string array whose entry is shown on sortButton; onCreate reads
	 * types[sortIndex], so it must stay below that array's length.
	 */
	static int sortIndex = 0;
	/**
	 * marketId is the sector id sent to DataStore, and 0 means no market chosen yet, which
	 * onCreate replaces with centralMarketId. scrollX holds the header's horizontal offset saved
	 * in onPause.
	 */
	static int marketId = 0, scrollX = 0;
	/**
	 * Both are filled by loadMarkets from the sectors' display names and stay 0 if no sector
	 * matches.
	 */
	int centralMarketId, storeMarketId;
	/**
	 * Display width in pixels; layoutViews gives every header label a quarter of it.
	 */
	int screenWidth;

	/**
	 * Index into the markets string array whose entry is shown on publicButton.
	 */
	static int marketIndex = 0;

	/**
	 * Top-level TW sectors, rebuilt by loadMarkets while it holds the lock on Sector.sectorsById.
	 */
	public static List stocks = new ArrayList();

	/**
	 * Arrow icons whose bounds are set in onCreate; they appear only when mode is neither 21 nor
	 * 22.
	 */
	Drawable downDrawable, upDrawable;

	Button sortButton, publicButton;
	/**
	 * Header container that is handed the ranking ListView; later code reaches the list through
	 * headScroll.getListView().
	 */
	ListViewHeadScroll headScroll;

	ChipsRankingAdapter adapter;

	QuoteRecord marketItem;

	TextView titleView;

	FontFitTextView chipsItem1;
	FontFitTextView chipsItem2;
	FontFitTextView chipsItem3;
	FontFitTextView chipsItem4;
	FontFitTextView chipsItem5;
	FontFitTextView chipsItem6;
	FontFitTextView chipsItem7;
	FontFitTextView chipsItem8;
	FontFitTextView chipsItem9;
	FontFitTextView chipsItem10;
	FontFitTextView chipsItem11;
	FontFitTextView chipsItem12;
	FontFitTextView chipsItem13;
	FontFitTextView chipsItem14;
	FontFitTextView chipsItem15;
	FontFitTextView chipsItem16;
	FontFitTextView chipsItem17;

	CommodityData dataSet;

	/**
	 * Header label currently highlighted. selectColumn and selectTopItem clear its highlight and
	 * drawable when another label takes over.
	 */
	TextView selectedView;

	/**
	 * Passed to DataStore.request and never changed in this class, so every request carries 0.
	 */
	private int sortKey = 0;
	boolean enabled = true;
	/**
	 * Raised to 1.1 on screens whose smallest width is at least 360dp, together with densityScale.
	 */
	float textScale = 1.0f;
	/**
	 * Multiplies the arrow bounds, 20 by 30 pixels at 1.0 and 30 by 45 at 1.5.
	 */
	float densityScale = 1.0f;
	boolean pending = false;

	/**
	 * Full codes of the records in marketList, in the same order, rebuilt by loadStockNames.
	 */
	List marketNames = new ArrayList();

	/**
	 * Starts as the shared immutable empty list until loadStockNames replaces it with a copy of
	 * DataStore's records.
	 */
	List marketList = Collections.emptyList();

	Activity activity = null;

	/**
	 * Receives row clicks; onCreate installs it on the ListView instead of this activity.
	 */
	private OnItemClickListener itemClickListener = new ChipsRankingItemClickListener(
			this);

	/**
	 * Installed on DataStore by onResume and refresh, and removed in onPause.
	 */
	private final ParseCallback marketListener = new ChipsRankingDataListener(
			this);

	final Runnable scrollTask = new ChipsRankingRefreshTask(this);

	/**
	 * Call order matters here. Arrow bounds come before any setCompoundDrawables, and
	 * setContentView comes before every findViewById. loadMarkets runs before marketId is
	 * defaulted, and selectedView is picked before it is highlighted. Labels and listeners are set
	 * before refresh asks for data.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upDrawable = getResources().getDrawable(
				com.quadetec.android.resources.R.drawable.up);
		downDrawable = getResources().getDrawable(
				com.quadetec.android.resources.R.drawable.down);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// For example, a 411dp-wide phone gets textScale 1.1 and densityScale 1.5, while a 320dp
		// one keeps both at 1.0.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			textScale = 1.1f;
			densityScale = 1.5f;
		}

		// setCompoundDrawables draws a drawable at its own bounds, so these must be set first; at
		// densityScale 1.5 this gives (int)30.0 by (int)45.0, or 30 by 45 pixels.
		upDrawable.setBounds(0, 0, (int) (20.0f * densityScale),
				(int) (30.0f * densityScale));
		downDrawable.setBounds(0, 0, (int) (20.0f * densityScale),
				(int) (30.0f * densityScale));

		// Inflates the layout; every findViewById below returns views from it.
		setContentView(com.quadetec.android.resources.R.layout.chips_ranking);

		titleView = (TextView) findViewById(com.quadetec.android.resources.R.id.title);

		chipsItem1 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv1);
		chipsItem2 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv2);
		chipsItem3 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv3);
		chipsItem4 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv4);
		chipsItem5 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv5);
		chipsItem6 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv6);
		chipsItem7 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv7);
		chipsItem8 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv8);
		chipsItem9 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv9);
		chipsItem10 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv10);
		chipsItem11 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv11);
		chipsItem12 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv12);
		chipsItem13 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv13);
		chipsItem14 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv14);
		chipsItem15 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv15);
		chipsItem16 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv16);
		chipsItem17 = (FontFitTextView) findViewById(com.quadetec.android.resources.R.id.chipsItem_tv17);

		sortButton = (Button) findViewById(com.quadetec.android.resources.R.id.chips_bt);
		publicButton = (Button) findViewById(com.quadetec.android.resources.R.id.public_button);
		headScroll = (ListViewHeadScroll) findViewById(com.quadetec.android.resources.R.id.linearlauout_item1);
		headScroll
				.setListView((ListView) findViewById(com.quadetec.android.resources.R.id.ChipsRanking_ListView_new));
		Resources resources = getResources();
		// sortIndex and marketIndex are static and may come from an earlier screen; each indexes
		// its own string array for the button caption.
		String[] types = resources.getStringArray(R.array.ChipsRanking);
		sortButton.setText(types[sortIndex]);
		String[] publics = resources.getStringArray(com.quadetec.android.resources.R.array.markets);
		publicButton.setText(publics[marketIndex]);

		activity = this;

		layoutViews();

		// The adapter is attached only after layoutViews has sized the header.
		adapter = new ChipsRankingAdapter(this, getBaseContext());
		headScroll.getListView().setAdapter(adapter);
		headScroll.getListView().setOnItemClickListener(itemClickListener);

		// loadMarkets must run first because the default for an unset marketId is the central
		// market id it finds.
		loadMarkets();
		if (marketId == 0) {
			marketId = centralMarketId;
		}

		// In mode 22 this is the inverse of the mode-22 listener binding in bindClickListeners.
		// For example category 1 maps to chipsItem10, whose listener carries 1, and the default
		// category 6 maps to chipsItem2.
		if (mode == 22) {
			switch (category) {
			case 1:
				selectedView = chipsItem10;
				break;

			case 2:
				selectedView = chipsItem11;
				break;
			case 3:
				selectedView = chipsItem4;
				break;
			case 4:
				selectedView = chipsItem5;
				break;
			case 5:
				selectedView = chipsItem8;
				break;
			case 6:
				selectedView = chipsItem2;
				break;
			case 7:
				selectedView = chipsItem6;
				break;
			case 8:
				selectedView = chipsItem14;
				break;
			case 9:
				selectedView = chipsItem15;
				break;
			case 10:
				selectedView = chipsItem3;
				break;
			case 11:
				selectedView = chipsItem7;
				break;
			case 12:
				selectedView = chipsItem16;
				break;
			case 13:
				selectedView = chipsItem17;
				break;
			case 14:
				selectedView = chipsItem13;
				break;
			case 15:
				selectedView = chipsItem9;
				break;
			case 16:
				selectedView = chipsItem12;
				break;
			}
		} else {
			// In other modes category n maps to chipsItem(n + 1), matching the default binding;
			// for example category 3 selects chipsItem4. Only categories 1 to 12 are mapped here.
			switch (category) {
			case 1:
				selectedView = chipsItem2;
				break;

			case 2:
				selectedView = chipsItem3;
				break;
			case 3:
				selectedView = chipsItem4;
				break;
			case 4:
				selectedView = chipsItem5;
				break;
			case 5:
				selectedView = chipsItem6;
				break;
			case 6:
				selectedView = chipsItem7;
				break;
			case 7:
				selectedView = chipsItem8;
				break;
			case 8:
				selectedView = chipsItem9;
				break;
			case 9:
				selectedView = chipsItem10;
				break;
			case 10:
				selectedView = chipsItem11;
				break;
			case 11:
				selectedView = chipsItem12;
				break;
			case 12:
				selectedView = chipsItem13;
				break;
			}
		}

		// Posted to the header's message queue, so it runs after onCreate has returned instead of
		// during it.
		headScroll.post(new ChipsRankingScrollTask(this));

		// Highlights the chosen column; in modes 21 and 22 it gets no arrow and any drawable is
		// cleared.
		selectedView.setSelected(true);
		if (mode != 21 && mode != 22) {
			selectedView.setCompoundDrawables(null, null, downDrawable, null);
		} else {
			selectedView.setCompoundDrawables(null, null, null, null);
		}
		// bindLabels sets the header text and sizes, then bindClickListeners sets the listeners
		// and which labels stay visible, and only then does refresh ask for data in the same mode.
		loadStockNames();
		bindLabels(mode);
		bindClickListeners(mode);
		refresh(mode);

		// Button listeners are attached last, once the header and adapter exist.
		sortButton.setOnClickListener(new ChipsRankingSortClickListener(this));
		publicButton
				.setOnClickListener(new ChipsRankingMarketClickListener(this));

	}

	/**
	 * Saves the header offset into static scrollX before detaching the DataStore listener, so a
	 * later screen can restore the position.
	 */
	@Override
	public void onPause() {

		super.onPause();

		scrollX = headScroll.getScrollX();
		DataStore.setListener(null);
	}

	/**
	 * Registers the listener again, since onPause removed it, then tags the views.
	 */
	@Override
	public void onResume() {

		super.onResume();

		DataStore.setListener(marketListener);

		tagViews();
	}

	/**
	 * Collects every sector with parent id 0, whose category market id is not Integer.MAX_VALUE
	 * and whose category code equals "TW" (compareTo returning 0 means equal strings). It then
	 * picks the central and store market ids by exact display name. All of this runs under the
	 * lock on Sector.sectorsById, so it excludes other code that locks the same map. If a name
	 * appears twice, the last sector iterated wins.
	 */
	private void loadMarkets() {

		synchronized (Sector.sectorsById) {
			stocks.clear();
			Iterator iterator = Sector.sectorsById.values().iterator();
			while (iterator.hasNext()) {
				Sector sector = (Sector) iterator.next();
				if (sector.getParentId() == 0 
						&& sector.getCategory().getMarketId() != Integer.MAX_VALUE
						&& sector.getCategory().getCode()
								.compareTo("TW") == 0) {
					stocks.add(sector);
				}
			}

			// A sector matching neither display name changes neither id, so both ids keep their
			// earlier values when the names are missing.
			for (Iterator iterator2 = stocks.iterator(); iterator2.hasNext(); ) {
				Sector sector = (Sector) iterator2.next();
				String name = sector.getDisplayName();
				if (name.compareTo("集中市場") == 0) { 
					centralMarketId = sector.getSectorId();
				} else if (name.compareTo("店頭市場") == 0) { 
					storeMarketId = sector.getSectorId();
				}
			}
		}
	}

	/**
	 * Redraws the list with whatever data the adapter holds now, re-registers the listener, then
	 * requests rows. The argument n is sent as the mode, with the static market, category and
	 * buy/sell choice.
	 */
	final void refresh(int n) {
		this.adapter.notifyDataSetChanged();
		DataStore.setListener(marketListener);
		DataStore.request(n, marketId, sortKey, category,
				buySell);
	}

	/**
	 * Works on a copy of DataStore's record list, so later changes to that list do not alter the
	 * iteration. Each marketNames entry is the full code of the record at the same index in
	 * marketList.
	 */
	final void loadStockNames() {

		marketList = new ArrayList(DataStore.getRecordList());

		marketNames.clear();
		for (Iterator iterator = marketList.iterator(); iterator.hasNext();) {

			QuoteRecord quoteRecord = (QuoteRecord) iterator.next();
			String code = quoteRecord.getSnapshot().getFullCode();
			marketNames.add(code);
		}
	}

	/**
	 * First binds every label from chipsItem2 to chipsItem17 to category (label number minus 1),
	 * so chipsItem5 carries 4. It then makes chipsItem3 and chipsItem5 to chipsItem17 visible
	 * again, so labels hidden for an earlier mode come back before this mode's hides.
	 */
	final void bindClickListeners(int i) {

		chipsItem2.setOnClickListener(new ChipsRankingSortClickListener2(this,
				1, i));

		chipsItem3.setOnClickListener(new ChipsRankingSortClickListener2(this,
				2, i));
		chipsItem4.setOnClickListener(new ChipsRankingSortClickListener2(this,
				3, i));
		chipsItem5.setOnClickListener(new ChipsRankingSortClickListener2(this,
				4, i));
		chipsItem6.setOnClickListener(new ChipsRankingSortClickListener2(this,
				5, i));
		chipsItem7.setOnClickListener(new ChipsRankingSortClickListener2(this,
				6, i));
		chipsItem8.setOnClickListener(new ChipsRankingSortClickListener2(this,
				7, i));
		chipsItem9.setOnClickListener(new ChipsRankingSortClickListener2(this,
				8, i));
		chipsItem10.setOnClickListener(new ChipsRankingSortClickListener2(this,
				9, i));
		chipsItem11.setOnClickListener(new ChipsRankingSortClickListener2(this,
				10, i));
		chipsItem12.setOnClickListener(new ChipsRankingSortClickListener2(this,
				11, i));
		chipsItem13.setOnClickListener(new ChipsRankingSortClickListener2(this,
				12, i));
		chipsItem14.setOnClickListener(new ChipsRankingSortClickListener2(this,
				13, i));
		chipsItem15.setOnClickListener(new ChipsRankingSortClickListener2(this,
				14, i));
		chipsItem16.setOnClickListener(new ChipsRankingSortClickListener2(this,
				15, i));
		chipsItem17.setOnClickListener(new ChipsRankingSortClickListener2(this,
				16, i));

		chipsItem3.setVisibility(View.VISIBLE);
		chipsItem5.setVisibility(View.VISIBLE);
		chipsItem6.setVisibility(View.VISIBLE);
		chipsItem7.setVisibility(View.VISIBLE);
		chipsItem8.setVisibility(View.VISIBLE);
		chipsItem9.setVisibility(View.VISIBLE);
		chipsItem10.setVisibility(View.VISIBLE);
		chipsItem11.setVisibility(View.VISIBLE);
		chipsItem12.setVisibility(View.VISIBLE);
		chipsItem13.setVisibility(View.VISIBLE);
		chipsItem14.setVisibility(View.VISIBLE);
		chipsItem15.setVisibility(View.VISIBLE);
		chipsItem16.setVisibility(View.VISIBLE);
		chipsItem17.setVisibility(View.VISIBLE);
		
		// Mode 0 leaves chipsItem2 to chipsItem13 visible and mode 1 leaves chipsItem2 to
		// chipsItem5. Mode 2 leaves chipsItem2, 4, 5 and 6, mode 3 leaves chipsItem2 to
		// chipsItem4, mode 21 leaves chipsItem2 to chipsItem6, and mode 22 keeps all sixteen. Any
		// other mode keeps the default binding with all labels shown.
		switch(i)
		{
			case 0:
				chipsItem14.setVisibility(View.GONE);
				chipsItem15.setVisibility(View.GONE);
				chipsItem16.setVisibility(View.GONE);
				chipsItem17.setVisibility(View.GONE);	
				
				break;
			case 1:
				chipsItem6.setVisibility(View.GONE);
				chipsItem7.setVisibility(View.GONE);
				chipsItem8.setVisibility(View.GONE);
				chipsItem9.setVisibility(View.GONE);
				chipsItem10.setVisibility(View.GONE);
				chipsItem11.setVisibility(View.GONE);
				chipsItem12.setVisibility(View.GONE);
				chipsItem13.setVisibility(View.GONE);
				chipsItem14.setVisibility(View.GONE);
				chipsItem15.setVisibility(View.GONE);
				chipsItem16.setVisibility(View.GONE);
				chipsItem17.setVisibility(View.GONE);
				break;
	
			case 2:
				chipsItem3.setVisibility(View.GONE);
				chipsItem7.setVisibility(View.GONE);
				chipsItem8.setVisibility(View.GONE);
				chipsItem9.setVisibility(View.GONE);
				chipsItem10.setVisibility(View.GONE);
				chipsItem11.setVisibility(View.GONE);
				chipsItem12.setVisibility(View.GONE);
				chipsItem13.setVisibility(View.GONE);
				chipsItem14.setVisibility(View.GONE);
				chipsItem15.setVisibility(View.GONE);
				chipsItem16.setVisibility(View.GONE);
				chipsItem17.setVisibility(View.GONE);
				break;
	
			// The only case that also removes a listener, taking chipsItem5's away as well as
			// hiding it.
			case 3:
				chipsItem5.setOnClickListener(null);
				chipsItem5.setVisibility(View.GONE);
				chipsItem6.setVisibility(View.GONE);
				chipsItem7.setVisibility(View.GONE);
				chipsItem8.setVisibility(View.GONE);
				chipsItem9.setVisibility(View.GONE);
				chipsItem10.setVisibility(View.GONE);
				chipsItem11.setVisibility(View.GONE);
				chipsItem12.setVisibility(View.GONE);
				chipsItem13.setVisibility(View.GONE);
				chipsItem14.setVisibility(View.GONE);
				chipsItem15.setVisibility(View.GONE);
				chipsItem16.setVisibility(View.GONE);
				chipsItem17.setVisibility(View.GONE);
				break;
	
			case 21:
				chipsItem7.setVisibility(View.GONE);
				chipsItem8.setVisibility(View.GONE);
				chipsItem9.setVisibility(View.GONE);
				chipsItem10.setVisibility(View.GONE);
				chipsItem11.setVisibility(View.GONE);
				chipsItem12.setVisibility(View.GONE);
				chipsItem13.setVisibility(View.GONE);
				chipsItem14.setVisibility(View.GONE);
				chipsItem15.setVisibility(View.GONE);
				chipsItem16.setVisibility(View.GONE);
				chipsItem17.setVisibility(View.GONE);
				break;
			// Replaces every default binding with this mode's own category per column, for example
			// chipsItem10 carries 1 and chipsItem9 carries 15. onCreate's mode-22 switch must stay
			// its exact inverse, or the highlighted label would not match the ranked category.
			case 22:
				// columns in this table are ordered differently from their categories
				chipsItem2.setOnClickListener(new ChipsRankingSortClickListener2(this,
						6, i));
	
				chipsItem3.setOnClickListener(new ChipsRankingSortClickListener2(this,
						10, i));
				chipsItem4.setOnClickListener(new ChipsRankingSortClickListener2(this,
						3, i));
				chipsItem5.setOnClickListener(new ChipsRankingSortClickListener2(this,
						4, i));
				chipsItem6.setOnClickListener(new ChipsRankingSortClickListener2(this,
						7, i));
				chipsItem7.setOnClickListener(new ChipsRankingSortClickListener2(this,
						11, i));
				chipsItem8.setOnClickListener(new ChipsRankingSortClickListener2(this,
						5, i));
				chipsItem9.setOnClickListener(new ChipsRankingSortClickListener2(this,
						15, i));
				chipsItem10.setOnClickListener(new ChipsRankingSortClickListener2(this,
						1, i));
				chipsItem11.setOnClickListener(new ChipsRankingSortClickListener2(this,
						2, i));
				chipsItem12.setOnClickListener(new ChipsRankingSortClickListener2(this,
						16, i));
				chipsItem13.setOnClickListener(new ChipsRankingSortClickListener2(this,
						14, i));
				chipsItem14.setOnClickListener(new ChipsRankingSortClickListener2(this,
						8, i));
				chipsItem15.setOnClickListener(new ChipsRankingSortClickListener2(this,
						9, i));
				chipsItem16.setOnClickListener(new ChipsRankingSortClickListener2(this,
						12, i));
				chipsItem17.setOnClickListener(new ChipsRankingSortClickListener2(this,
						13, i));
				break;
			default:
				break;
		}
	}

	
	/**
	 * Each label, including the row-name column chipsItem1, is a quarter of the screen wide with
	 * integer division. For example a 1081 pixel screen gives 270 pixels each, so the seventeen
	 * labels span 4590 pixels and only about four fit at once. The header takes its height from
	 * the header2 dimension, while chipsItem2 to chipsItem17 fill that height and lose their
	 * padding.
	 */
	private void layoutViews() {

		headScroll
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) this
								.getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_listview_header2_height)));
		chipsItem1
				.setLayoutParams(new LinearLayout.LayoutParams(
						screenWidth / 4,
						(int) this
								.getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_listview_header2_height)));

		chipsItem2.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem3.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem4.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem5.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem6.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem7.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem8.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem9.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem10.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem11.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem12.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem13.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem14.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem15.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem16.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		chipsItem17.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

		chipsItem1.setNeedResize(false);
		chipsItem2.setNeedResize(false);
		chipsItem3.setNeedResize(false);
		chipsItem4.setNeedResize(false);
		chipsItem5.setNeedResize(false);
		chipsItem6.setNeedResize(false);
		chipsItem7.setNeedResize(false);
		chipsItem8.setNeedResize(false);
		chipsItem9.setNeedResize(false);
		chipsItem10.setNeedResize(false);
		chipsItem11.setNeedResize(false);
		chipsItem12.setNeedResize(false);
		chipsItem13.setNeedResize(false);
		chipsItem14.setNeedResize(false);
		chipsItem15.setNeedResize(false);
		chipsItem16.setNeedResize(false);
		chipsItem17.setNeedResize(false);

		chipsItem2.setPadding(0, 0, 0, 0);
		chipsItem3.setPadding(0, 0, 0, 0);
		chipsItem4.setPadding(0, 0, 0, 0);
		chipsItem5.setPadding(0, 0, 0, 0);
		chipsItem6.setPadding(0, 0, 0, 0);
		chipsItem7.setPadding(0, 0, 0, 0);
		chipsItem8.setPadding(0, 0, 0, 0);
		chipsItem9.setPadding(0, 0, 0, 0);
		chipsItem10.setPadding(0, 0, 0, 0);
		chipsItem11.setPadding(0, 0, 0, 0);
		chipsItem12.setPadding(0, 0, 0, 0);
		chipsItem13.setPadding(0, 0, 0, 0);
		chipsItem14.setPadding(0, 0, 0, 0);
		chipsItem15.setPadding(0, 0, 0, 0);
		chipsItem16.setPadding(0, 0, 0, 0);
		chipsItem17.setPadding(0, 0, 0, 0);
		chipsItem1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

	}

	/**
	 * Sets chipsItem2 to chipsItem15 to the text_size3 dimension times textScale, left aligned,
	 * then applies the mode's text. For example a 20 pixel dimension and textScale 1.1 give 22
	 * pixels. Modes 21 and 22 pick buy or sell labels from the static buySell, so a change to
	 * buySell shows in the header only after this runs again.
	 */
	final void bindLabels(int i) {

		chipsItem2
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem3
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem4
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem5
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem6
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem7
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem8
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem9
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem10
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem11
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem12
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem13
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem14
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		chipsItem15
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										com.quadetec.android.resources.R.dimen.q98_marketmover_text_size3)
								* textScale);
		
		chipsItem2.setGravity(Gravity.LEFT);
		chipsItem3.setGravity(Gravity.LEFT);
		chipsItem4.setGravity(Gravity.LEFT);
		chipsItem5.setGravity(Gravity.LEFT);
		chipsItem6.setGravity(Gravity.LEFT);
		chipsItem7.setGravity(Gravity.LEFT);
		chipsItem8.setGravity(Gravity.LEFT);
		chipsItem9.setGravity(Gravity.LEFT);
		chipsItem10.setGravity(Gravity.LEFT);
		chipsItem11.setGravity(Gravity.LEFT);
		chipsItem12.setGravity(Gravity.LEFT);
		chipsItem13.setGravity(Gravity.LEFT);
		chipsItem14.setGravity(Gravity.LEFT);
		chipsItem15.setGravity(Gravity.LEFT);

		// Modes 0 to 3 use fixed labels. Mode 3 blanks chipsItem5's text, and a mode with no case
		// keeps the base size and alignment with whatever text the labels held.
		switch (i) {
		case 3:
			chipsItem2.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.margin_balance)));
			chipsItem3.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.short_sell_balance)));
			chipsItem4.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.margin_short_ratio)));
			chipsItem5.setText("");
			break;
		case 1:
			chipsItem2.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.margin_buy_increase)));
			chipsItem3.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.short_sell_increase)));
			chipsItem4.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.fund_day_trade)));
			chipsItem5.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.day_trade_ratio)));
			break;
		case 2:
			chipsItem2.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.foreign_investor_holding)));			
			chipsItem3.setText(Formatter
					.splitTextHalf(getResources().getString(R.string.Dealer_holding)));
			chipsItem4.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.Investment_Trust_Holding)));
			chipsItem5.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.Board_Holding)));
			chipsItem6.setText(Formatter
					.splitTextHalf(getResources().getString(
							R.string.Board_Pledge)));
			break;

		case 0:
			chipsItem2.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.day_oreign_capital)));
			chipsItem3.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.day_self)));
			chipsItem4.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.day_certified)));
			chipsItem5.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.day_main)));
			chipsItem6.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.week_oreign_capital)));
			chipsItem7.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.week_self)));
			chipsItem8.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.week_certified)));
			chipsItem9.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.week_main)));
			chipsItem10.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.month_oreign_capital)));
			chipsItem11.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.month_self)));
			chipsItem12.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.month_certified)));
			chipsItem13.setText(Formatter.splitTextHalf(getResources().getString(
					R.string.month_main)));
			break;

		// Switches to the text_size2 dimension and centred text. chipsItem16 and chipsItem17 are
		// sized only here, and chipsItem5 keeps the text_size3 size set above.
		case 22:
			chipsItem2.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem3.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem4.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem6.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem7.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem8.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem9.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem10.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem11.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem12.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem13.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem14.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem15.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem16.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);
			chipsItem17.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources()
							.getDimension(
									com.quadetec.android.resources.R.dimen.q98_marketmover_text_size2)
							* textScale);

			chipsItem2.setGravity(Gravity.CENTER);
			chipsItem3.setGravity(Gravity.CENTER);
			chipsItem4.setGravity(Gravity.CENTER);
			chipsItem5.setGravity(Gravity.CENTER);
			chipsItem6.setGravity(Gravity.CENTER);
			chipsItem7.setGravity(Gravity.CENTER);
			chipsItem8.setGravity(Gravity.CENTER);
			chipsItem9.setGravity(Gravity.CENTER);
			chipsItem10.setGravity(Gravity.CENTER);
			chipsItem11.setGravity(Gravity.CENTER);
			chipsItem12.setGravity(Gravity.CENTER);
			chipsItem13.setGravity(Gravity.CENTER);
			chipsItem14.setGravity(Gravity.CENTER);
			chipsItem15.setGravity(Gravity.CENTER);
			chipsItem16.setGravity(Gravity.CENTER);
			chipsItem17.setGravity(Gravity.CENTER);

			if (buySell == 1) {
				chipsItem2.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Switzerland_buy)));
				chipsItem3.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Swiss_bank_buy)));
				chipsItem4.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.TW_buy)));
				chipsItem5.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Merrill_buy)));
				chipsItem6.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Germany_buy)));
				chipsItem7.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Citigroup_buy)));
				chipsItem8.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Goldman_Sachs_buy)));
				chipsItem9.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Modern_buy)));
				chipsItem10.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Macquarie_buy)));
				chipsItem11.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Lyon_buy)));
				chipsItem12.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Paris_buy)));
				chipsItem13.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Shanghai_buy)));
				chipsItem14.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Nomura_buy)));
				chipsItem15.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.SG_buy)));
				chipsItem16.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Cathay_buy)));
				chipsItem17.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Barclays_buy)));

			} else {
				chipsItem2.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Switzerland_sell)));
				chipsItem3.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Swiss_bank_sell)));
				chipsItem4.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.TW_sell)));
				chipsItem5.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Merrill_sell)));
				chipsItem6.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Germany_sell)));
				chipsItem7.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Citigroup_sell)));
				chipsItem8.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Goldman_Sachs_sell)));
				chipsItem9.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Modern_sell)));
				chipsItem10.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Macquarie_sell)));
				chipsItem11.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Lyon_sell)));
				chipsItem12.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Paris_sell)));
				chipsItem13.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Shanghai_sell)));
				chipsItem14.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Nomura_sell)));
				chipsItem15.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.SG_sell)));
				chipsItem16.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.Cathay_sell)));
				chipsItem17.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Barclays_sell)));
			}
			break;
		// Only the five visible columns are centred and relabelled; they keep the text_size3 size.
		case 21:
			chipsItem2.setGravity(Gravity.CENTER);
			chipsItem3.setGravity(Gravity.CENTER);
			chipsItem4.setGravity(Gravity.CENTER);
			chipsItem5.setGravity(Gravity.CENTER);
			chipsItem6.setGravity(Gravity.CENTER);

			if (buySell == 1) {
				chipsItem2.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.foreign_capital_buy)));
				chipsItem3.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Investment_Trust_buy)));
				chipsItem4.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.dealers_buy)));
				chipsItem5.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.financing_securities_buy)));
				chipsItem6.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.financing_buy)));

			} else {
				chipsItem2.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.foreign_capital_sell)));
				chipsItem3.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.Investment_Trust_sell)));
				chipsItem4.setText(Formatter.splitTextHalfPlus(getResources().getString(
						R.string.dealers_sell)));
				chipsItem5.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.financing_securities_sell)));
				chipsItem6.setText(Formatter.splitTextHalf(getResources().getString(
						R.string.financing_sell)));
			}
			break;

		default:
		}
	}

	/**
	 * Resets to the first data column: category 6 in mode 22 and 1 otherwise, the values
	 * chipsItem2's listener carries in those modes. It sets buying and the given sortIndex and
	 * moves the highlight to chipsItem2. It calls neither bindLabels nor refresh, so header text
	 * and data change only when those run.
	 */
	final void selectTopItem(int i) {

		if (mode == 22) {
			category = 6;
		}else{
			category = 1;	
		}
		buySell = 1;
		sortIndex = i;

		chipsItem2.setSelected(true);
		// Both branches give chipsItem2 the same drawable. The only difference is that a
		// previously selected other label loses its highlight and drawable.
		if (selectedView != chipsItem2) {
			if (mode != 21
					&& mode != 22) {
				chipsItem2.setCompoundDrawables(null, null, downDrawable, null);
			} else {
				chipsItem2.setCompoundDrawables(null, null, null, null);
			}

			selectedView.setSelected(false);
			selectedView.setCompoundDrawables(null, null, null, null);

		} else {
			if (mode != 21
					&& mode != 22) {
				chipsItem2.setCompoundDrawables(null, null, downDrawable, null);
			} else {
				chipsItem2.setCompoundDrawables(null, null, null, null);
			}
		}
		selectedView = chipsItem2;
	}

	// Clicking the selected column again toggles buy/sell; another column becomes the selection.
	final void selectColumn(TextView selectedTv, TextView selectedView) {

		// The parameter selectedView hides the field of that name, and this method never assigns
		// the field, so the caller has to record the new selection. For example, with chipsItem2
		// selected and buySell 1, tapping chipsItem2 sets buySell to 0 and, outside modes 21 and
		// 22, shows the up arrow. Tapping chipsItem3 instead sets buySell to 1 and moves the
		// highlight there.
		if (selectedView != selectedTv) { 
			buySell = 1;
			selectedTv.setSelected(true);
			if (mode != 21
					&& mode != 22) {
				selectedTv.setCompoundDrawables(null, null, downDrawable, null);
			} else {
				selectedTv.setCompoundDrawables(null, null, null, null);
			}
			selectedView.setSelected(false);
			selectedView.setCompoundDrawables(null, null, null, null);
		} else {
			// Tapping the same column again flips between 1 and 0, and the arrow flips with it in
			// modes other than 21 and 22. category is not touched in either branch.
			if (buySell == 1) {
				buySell = 0;// 賣超
				if (mode != 21
						&& mode != 22) {
					selectedTv.setCompoundDrawables(null, null, upDrawable,
							null);
				} else {
					selectedTv.setCompoundDrawables(null, null, null, null);
				}
			} else {
				buySell = 1;
				if (mode != 21
						&& mode != 22) {
					selectedTv.setCompoundDrawables(null, null, downDrawable,
							null);
				} else {
					selectedTv.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}

	/**
	 * Tags the buttons, header and list with fixed strings, then posts the help task. Tagging
	 * comes first, so the tags are in place by the time the task runs.
	 */
	private void tagViews() {

		publicButton.setTag("public_button");
		sortButton.setTag("sort_bt");
		headScroll.setTag("headScroll");
		headScroll.getListView().setTag("listview");

		publicButton.post(new ChipsRankingHelpTask(this));
	}

	/**
	 * Returning false leaves the long press unconsumed, so the list goes on with its normal
	 * handling.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Does nothing on selection changes.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
	}

	/**
	 * Does nothing when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Does nothing, because onCreate installs itemClickListener on the ListView, not this
	 * activity.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
