/*
 * Builds a horizontally scrollable ranking table whose header columns, sort keys and request
 * arguments all depend on the current ranking type. onCreate finds the header views, sizes them,
 * picks the highlighted sort column and issues the first request through refreshData. DataStore
 * answers through dataListener, and loadRankingData copies its records into rankingData and
 * rankingCodes for the adapter. Header taps go through toggleSort or resetSelection, which update
 * the static sort state that the next request reads. Static fields keep the chosen market, type,
 * sort key, direction, year and scroll position across instances of the screen; onResume registers
 * the data listener and onPause saves the scroll offset and clears the listener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.quadetec.data.parser.ParseCallback;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FundamentalRankingActivity extends BaseResumePauseFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * A value of 0 means no market has been chosen yet; onCreate then replaces it with
	 * concentratedMarketId, which stays 0 if loadTwStocks matched no sector.
	 */
	static int selectedMarketId = 0;
	/**
	 * Drives bindColumnTexts, bindColumnClicks, the sort-key-to-view mapping in onCreate and
	 * refreshData; only type 5 also shows the year button and sends yearIndex with the request.
	 */
	static int rankingType = 15;
	/**
	 * 1 shows downArrow on the selected header and 0 shows upArrow; toggleSort flips between the
	 * two and resetSelection sets it back to 1.
	 */
	private static int sortDirection = 1;
	/**
	 * Holds a sort key, not a view position; the same key can sit on different header views
	 * depending on rankingType, for example key 5 is column3View for type 15 and column6View
	 * otherwise.
	 */
	static int selectedColumn = 1;
	/**
	 * Index into the fundamentalRanking string array, so it must stay below that array's length or
	 * the text lookup in onCreate fails.
	 */
	static int sortIndex = 0;
	/**
	 * One-based: onCreate reads yearNames[yearIndex - 1], so the default of 1 shows the first
	 * entry of AverYears.
	 */
	static int yearIndex = 1;
	/**
	 * Written from headerScroll.getScrollX() in onPause so the value outlives this instance.
	 */
	static int savedScrollX = 0;
	/**
	 * Index into the markets string array for the market button text, with the same range rule as
	 * sortIndex.
	 */
	static int marketIndex = 0;
	/**
	 * This list is static, shared by every screen instance; loadTwStocks clears and refills it.
	 */
	public static List twStocks = new ArrayList();
	Button yearButton;
	/**
	 * Both arrows get explicit bounds in onCreate, because setCompoundDrawables draws a drawable
	 * at its current bounds rather than its intrinsic size.
	 */
	Drawable upArrow;
	Drawable downArrow;
	/**
	 * Holds the ranking ListView; code reaches the list only through getListView after setListView
	 * in onCreate.
	 */
	ListViewHeadScroll headerScroll;
	FundamentalRankingAdapter rankingAdapter;
	/**
	 * Filled by loadTwStocks from the sector with the first matching display name; keeps its
	 * default 0 when no sector matches.
	 */
	int concentratedMarketId;
	int storeMarketId;
	int screenWidth;
	QuoteRecord rankingItem;
	CommodityData fundamentalData;
	TextView titleView;
	FontFitTextView column1View;
	FontFitTextView column2View;
	FontFitTextView column3View;
	FontFitTextView column4View;
	FontFitTextView column5View;
	FontFitTextView column6View;
	FontFitTextView column7View;
	FontFitTextView column8View;
	FontFitTextView column9View;
	FontFitTextView column10View;
	FontFitTextView column11View;
	FontFitTextView column12View;
	FontFitTextView column13View;
	FontFitTextView column14View;
	FontFitTextView column15View;
	TextView selectedColumnView;
	Button publicButton;
	Button sortButton;
	private int pageOffset = 0;
	/**
	 * Raised to 1.1 on screens of 360dp or wider and multiplied into every header text size in
	 * bindColumnTexts.
	 */
	float textScale = 1.0F;
	/**
	 * Raised to 1.5 on the same screens; only the arrow bounds use it.
	 */
	float dpScale = 1.0F;
	boolean isFirstLoad = true;
	/**
	 * Kept parallel to rankingData: entry i is the full code of the record at index i, because
	 * both are filled in one pass in loadRankingData.
	 */
	List rankingCodes = new ArrayList();
	/**
	 * Starts as an immutable empty list and is replaced, never mutated, when loadRankingData takes
	 * a new snapshot.
	 */
	List rankingData = Collections.emptyList();
	Activity hostActivity = null;
	/**
	 * Set on the ListView in onCreate, so row taps reach this object and not the no-op onItemClick
	 * below.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FundamentalRankingItemClickListener(this);
	/**
	 * Registered with DataStore in refreshData and onResume, and removed in onPause, so results
	 * arrive only while the screen is active.
	 */
	private final ParseCallback dataListener = new FundamentalRankingDataListener(this);
	final Runnable refreshRunnable = new FundamentalRankingUpdater(this);

	/**
	 * Order matters here: the views must be found before layoutColumns sizes them, loadTwStocks
	 * must run before the market default is applied, and the column bindings must be in place
	 * before refreshData issues the first request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upArrow = getResources().getDrawable(DrawableRes.up);
		downArrow = getResources().getDrawable(DrawableRes.down);
		// Read before layoutColumns, which divides it by four for every column width.
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Example: a device with smallestScreenWidthDp 411 takes this branch and gets textScale
		// 1.1 and dpScale 1.5; one at 320 keeps both at 1.0.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			this.textScale = 1.1F;
			this.dpScale = 1.5F;
		}
		// The arrows are 20 by 30 pixels at dpScale 1.0 and 30 by 45 at 1.5; without these bounds
		// setCompoundDrawables would draw them with empty bounds.
		this.upArrow.setBounds(0, 0, (int) (20.0F * this.dpScale), (int) (30.0F * this.dpScale));
		this.downArrow.setBounds(0, 0, (int) (20.0F * this.dpScale), (int) (30.0F * this.dpScale));
		// The layout must be inflated before any findViewById call below, or each lookup returns
		// null.
		setContentView(LayoutIds.fundamental_ranking);
		this.titleView = ((TextView) findViewById(ViewIds.title));
		this.titleView.setText("");
		this.column1View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv1));
		this.column2View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv2));
		this.column3View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv3));
		this.column4View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv4));
		this.column5View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv5));
		this.column6View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv6));
		this.column7View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv7));
		this.column8View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv8));
		this.column9View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv9));
		this.column10View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv10));
		this.column11View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv11));
		this.column12View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv12));
		this.column13View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv13));
		this.column14View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv14));
		this.column15View = ((FontFitTextView) findViewById(ViewIds.fundamentalItem_tv15));
		this.sortButton = ((Button) findViewById(ViewIds.fundamental_bt));
		this.publicButton = ((Button) findViewById(ViewIds.public_button));
		this.yearButton = ((Button) findViewById(ViewIds.year_spinner));
		this.headerScroll = ((ListViewHeadScroll) findViewById(ViewIds.linearlauout_item));
		// From here on the list is reached only through headerScroll.getListView().
		this.headerScroll.setListView((ListView) findViewById(ViewIds.FundaRanking_ListView_new));
		// hostActivity is the Activity passed to ArrayAdapter.createFromResource below.
		this.hostActivity = this;
		layoutColumns();
		this.rankingAdapter = new FundamentalRankingAdapter(this, getBaseContext());
		final String[] fundamentalRankingNames = getResources().getStringArray(ResourceIds.fundamentalRanking);
		// Button captions are looked up by the static indexes, so the screen shows the choices
		// kept from an earlier instance.
		this.sortButton.setText(fundamentalRankingNames[sortIndex]);
		final String[] marketNames = getResources().getStringArray(ResourceIds.markets);
		this.publicButton.setText(marketNames[marketIndex]);
		ArrayAdapter yearAdapter = ArrayAdapter.createFromResource(this.hostActivity, ResourceIds.AverYears,
				LayoutIds.myspinner);
		yearAdapter.setDropDownViewResource(17367049);
		this.headerScroll.getListView().setAdapter(this.rankingAdapter);
		this.headerScroll.getListView().setOnItemClickListener(this.itemClickListener);
		// Must precede the selectedMarketId default below, because it is what sets
		// concentratedMarketId.
		loadTwStocks();
		// post queues the task on the UI thread, so it runs only after onCreate has returned and
		// the view is attached.
		this.headerScroll.post(new FundamentalRankingScrollTask(this));
		if (selectedMarketId == 0) {
			selectedMarketId = this.concentratedMarketId;
		}
		// Maps the stored sort key back to the header view that carries it for the current type,
		// matching the keys bindColumnClicks gives each view. Keys 1 to 14 are handled;
		// selectedColumnView is used right after the switch.
		switch (selectedColumn) {
			case 1:
				this.selectedColumnView = this.column2View;
				break;
			case 2:
				this.selectedColumnView = this.column3View;
				break;
			case 3:
				this.selectedColumnView = this.column4View;
				break;
			case 4:
				this.selectedColumnView = this.column5View;
				break;
			case 5:
				// Example: with rankingType 15 bindColumnClicks gives key 5 to column3View, so a
				// stored selectedColumn of 5 highlights column3View; for other types key 5 belongs
				// to column6View.
				this.selectedColumnView = (rankingType == 15 ? this.column3View : this.column6View);
				break;
			case 6:
				this.selectedColumnView = (rankingType == 15 ? this.column4View : this.column7View);
				break;
			case 7:
				this.selectedColumnView = (rankingType == 15 ? this.column5View : this.column8View);
				break;
			case 8:
				this.selectedColumnView = this.column9View;
				break;
			case 9:
				this.selectedColumnView = this.column10View;
				break;
			case 10:
				// Key 10 sits on a different view for each case: column6View for type 15,
				// column14View for type 4 and column11View for the rest.
				if (rankingType == 15) {
					this.selectedColumnView = this.column6View;
				} else if (rankingType == 4) {
					this.selectedColumnView = this.column14View;
				} else {
					this.selectedColumnView = this.column11View;
				}
				break;
			case 11:
				if (rankingType == 15) {
					this.selectedColumnView = this.column7View;
				} else if (rankingType == 4) {
					this.selectedColumnView = this.column11View;
				} else {
					this.selectedColumnView = this.column12View;
				}
				break;
			case 12:
				// Keys 12 and 13 are on column12View and column13View for type 4, and one view
				// further right for the other types.
				this.selectedColumnView = (rankingType == 4 ? this.column12View : this.column13View);
				break;
			case 13:
				this.selectedColumnView = (rankingType == 4 ? this.column13View : this.column14View);
				break;
			case 14:
				this.selectedColumnView = this.column15View;
		}
		// Restores the highlight and arrow for the kept sort state: a sortDirection of 1 gives the
		// down arrow, anything else the up arrow.
		this.selectedColumnView.setSelected(true);
		this.selectedColumnView.setCompoundDrawables(null, null, sortDirection == 1 ? this.downArrow : this.upArrow, null);
		final String[] yearNames = getResources().getStringArray(ResourceIds.AverYears);
		// The year button is shown only for type 5; for yearIndex 2 it reads yearNames[1].
		if (rankingType == 5) {
			this.yearButton.setVisibility(View.VISIBLE);
			this.yearButton.setText(yearNames[(yearIndex - 1)]);
		}
		// Texts and click keys are bound before refreshData so the header matches the first
		// request.
		bindColumnTexts(rankingType);
		bindColumnClicks(rankingType);
		refreshData(rankingType);
		// The listeners receive the same name arrays used above, so their captions match the ones
		// set here.
		this.sortButton.setOnClickListener(new FundamentalRankingSortClickListener(this, fundamentalRankingNames));
		this.yearButton.setOnClickListener(new AverageYearsClickListener(this, yearNames));
		this.publicButton.setOnClickListener(new MarketClickListener(this));
	}

	/**
	 * The data listener is registered again on every resume because onPause removes it; tags are
	 * also reapplied each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DataStore.setListener(this.dataListener);
		tagViews();
	}

	/**
	 * The scroll offset is saved before the listener is removed; both happen on every pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		savedScrollX = this.headerScroll.getScrollX();
		DataStore.setListener(null);
	}

	// Collects the top-level TW sectors and remembers the ids of the two main markets.
	private void loadTwStocks() {
		// Holding the lock on Sector.sectorsById keeps its values from being changed by other code
		// that locks the same map while they are iterated.
		synchronized (Sector.sectorsById) {
			// twStocks is static, so it is cleared first; each call rebuilds it from scratch
			// instead of appending to an earlier run.
			twStocks.clear();
			Iterator iterator = Sector.sectorsById.values().iterator();
			while (iterator.hasNext()) {
				Sector sec1 = (Sector) iterator.next();
				// Keeps only top-level sectors (parent id 0) whose category code equals "TW"
				// exactly, and drops categories whose market id is 2147483647.
				if ((sec1.getParentId() == 0) && (sec1.getCategory().getMarketId() != 2147483647)
						&& (sec1.getCategory().getCode().compareTo("TW") == 0)) {
					twStocks.add(sec1);
				}
			}
			// Second pass over the kept sectors only: each of the two fixed display names sets its
			// market id, and if a name occurs twice the later sector wins.
			iterator = twStocks.iterator();
			while (iterator.hasNext()) {
				Sector sec1 = (Sector) iterator.next();
				String displayName = sec1.getDisplayName();
				if (displayName.compareTo("集中市場") == 0) {
					this.concentratedMarketId = sec1.getSectorId();
				} else if (displayName.compareTo("店頭市場") == 0) {
					this.storeMarketId = sec1.getSectorId();
				}
			}
		}
	}

	/**
	 * Called from onCreate and whenever the type or sort changes; it reads the static sort state
	 * at call time, so callers must update selectedColumn and sortDirection before calling.
	 */
	final void refreshData(int rankingType) {
		// Redraws the list with the current rankingData right away, before the new results arrive.
		this.rankingAdapter.notifyDataSetChanged();
		// Registered here as well as in onResume, because onCreate calls this before onResume has
		// run.
		DataStore.setListener(this.dataListener);
		// Only type 5 sends yearIndex as an extra argument; every other type uses the shorter
		// request.
		if (rankingType == 5) {
			DataStore.request(rankingType, selectedMarketId, this.pageOffset, selectedColumn, sortDirection, yearIndex);
		} else {
			DataStore.request(rankingType, selectedMarketId, this.pageOffset, selectedColumn, sortDirection);
		}
	}

	/**
	 * Takes a shallow copy of the store's record list, so later changes to that list do not alter
	 * rankingData, while the records themselves are shared. An empty store leaves both lists
	 * empty.
	 */
	final void loadRankingData() {
		this.rankingData = new ArrayList(DataStore.getRecordList());
		// Cleared and refilled in the same order as rankingData; with three records, rankingCodes
		// ends with three full codes at indexes 0 to 2.
		this.rankingCodes.clear();
		Iterator iterator = this.rankingData.iterator();
		while (iterator.hasNext()) {
			QuoteRecord key = (QuoteRecord) iterator.next();
			this.rankingCodes.add(key.getSnapshot().getFullCode());
		}
	}

	/**
	 * Every column is first made visible and given its default sort key, then each type hides
	 * its unused trailing columns or rebinds keys. Without this reset, a switch of type would
	 * leave columns hidden or keys bound from the previous type.
	 */
	final void bindColumnClicks(int type) {
		// Default keys are the view number minus one: column2View gives 1 up to column10View
		// giving 9, and column15View gives 14. Columns 11 to 14 get keys only for type 4.
		this.column2View.setOnClickListener(new SortClickListener(this, 1, type));
		this.column3View.setOnClickListener(new SortClickListener(this, 2, type));
		this.column4View.setOnClickListener(new SortClickListener(this, 3, type));
		this.column5View.setOnClickListener(new SortClickListener(this, 4, type));
		this.column6View.setOnClickListener(new SortClickListener(this, 5, type));
		this.column7View.setOnClickListener(new SortClickListener(this, 6, type));
		this.column8View.setOnClickListener(new SortClickListener(this, 7, type));
		this.column9View.setOnClickListener(new SortClickListener(this, 8, type));
		this.column10View.setOnClickListener(new SortClickListener(this, 9, type));
		this.column15View.setOnClickListener(new SortClickListener(this, 14, type));
		this.column6View.setVisibility(View.VISIBLE);
		this.column7View.setVisibility(View.VISIBLE);
		this.column8View.setVisibility(View.VISIBLE);
		this.column9View.setVisibility(View.VISIBLE);
		this.column10View.setVisibility(View.VISIBLE);
		this.column11View.setVisibility(View.VISIBLE);
		this.column12View.setVisibility(View.VISIBLE);
		this.column13View.setVisibility(View.VISIBLE);
		this.column14View.setVisibility(View.VISIBLE);
		this.column15View.setVisibility(View.VISIBLE);
		// Visible columns after this switch: type 6 shows 1 to 12, types 7, 17 and 15 show 1 to 7,
		// types 5 and 18 show 1 to 6, type 16 shows 1 to 8, type 4 shows all 15, and types 19 and
		// 20 show 1 to 5. Columns 1 to 5 are never hidden here.
		switch (type) {
			case 6:
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
				break;
			case 7:
			case 17:
				this.column8View.setVisibility(View.GONE);
				this.column9View.setVisibility(View.GONE);
				this.column10View.setVisibility(View.GONE);
				this.column11View.setVisibility(View.GONE);
				this.column12View.setVisibility(View.GONE);
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
				break;
			case 15:
				// Type 15 moves keys 5, 6, 7, 10 and 11 onto the first five data columns,
				// replacing the defaults set above; the inverse mapping in onCreate relies on
				// this.
				this.column3View.setOnClickListener(new SortClickListener(this, 5, type));
				this.column4View.setOnClickListener(new SortClickListener(this, 6, type));
				this.column5View.setOnClickListener(new SortClickListener(this, 7, type));
				this.column6View.setOnClickListener(new SortClickListener(this, 10, type));
				this.column7View.setOnClickListener(new SortClickListener(this, 11, type));
				this.column8View.setVisibility(View.GONE);
				this.column9View.setVisibility(View.GONE);
				this.column10View.setVisibility(View.GONE);
				this.column11View.setVisibility(View.GONE);
				this.column12View.setVisibility(View.GONE);
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
				break;
			case 5:
			case 18:
				this.column7View.setVisibility(View.GONE);
				this.column8View.setVisibility(View.GONE);
				this.column9View.setVisibility(View.GONE);
				this.column10View.setVisibility(View.GONE);
				this.column11View.setVisibility(View.GONE);
				this.column12View.setVisibility(View.GONE);
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
				break;
			case 16:
				this.column9View.setVisibility(View.GONE);
				this.column10View.setVisibility(View.GONE);
				this.column11View.setVisibility(View.GONE);
				this.column12View.setVisibility(View.GONE);
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
				break;
			case 4:
				// Type 4 keeps all columns and puts keys 11, 12 and 13 on their matching views but
				// key 10 on column14View, as the onCreate mapping expects.
				this.column11View.setOnClickListener(new SortClickListener(this, 11, type));
				this.column12View.setOnClickListener(new SortClickListener(this, 12, type));
				this.column13View.setOnClickListener(new SortClickListener(this, 13, type));
				this.column14View.setOnClickListener(new SortClickListener(this, 10, type));
				break;
			case 19:
			case 20:
				this.column6View.setVisibility(View.GONE);
				this.column7View.setVisibility(View.GONE);
				this.column8View.setVisibility(View.GONE);
				this.column9View.setVisibility(View.GONE);
				this.column10View.setVisibility(View.GONE);
				this.column11View.setVisibility(View.GONE);
				this.column12View.setVisibility(View.GONE);
				this.column13View.setVisibility(View.GONE);
				this.column14View.setVisibility(View.GONE);
				this.column15View.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after screenWidth is read and the column views are found; only the first header
	 * column takes the fixed header height, and the others fill the header row.
	 */
	private void layoutColumns() {
		// The header height comes from a dimension resource.
		this.headerScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));
		// Every column is a quarter of the screen, so four fit at once; for a width of 1081 pixels
		// each is 270, because integer division drops the remainder. With five visible columns the
		// row is 1350 pixels wide and needs the horizontal scroll.
		this.column1View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4,
				(int) getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));
		this.column2View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column3View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column4View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column5View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column6View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column7View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column8View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column9View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column10View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column11View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column12View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column13View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column14View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column15View.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
		this.column1View.setNeedResize(false);
		this.column2View.setNeedResize(false);
		this.column3View.setNeedResize(false);
		this.column4View.setNeedResize(false);
		this.column5View.setNeedResize(false);
		this.column6View.setNeedResize(false);
		this.column7View.setNeedResize(false);
		this.column8View.setNeedResize(false);
		this.column9View.setNeedResize(false);
		this.column10View.setNeedResize(false);
		this.column11View.setNeedResize(false);
		this.column12View.setNeedResize(false);
		this.column13View.setNeedResize(false);
		this.column14View.setNeedResize(false);
		this.column15View.setNeedResize(false);
		// Every header column, the first included, gets the same left and vertically centred
		// alignment.
		this.column2View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column3View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column4View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column5View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column6View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column7View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column8View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column9View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column10View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column11View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column12View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column13View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column14View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column15View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.column1View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	/**
	 * Text sizes are in pixels because getDimension already returns pixels;
	 * textScale is then applied on top. Padding is reset on each call so rebinding for a new type
	 * starts from the same state.
	 */
	final void bindColumnTexts(int type) {
		// Every call first sets all data columns to the base size, so a column that one type
		// shrank to text_size2 returns to the base size when another type is bound. Types with no
		// case below, such as 6 and 7, get only this reset and the padding.
		this.column2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column4View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column6View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column7View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column8View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column9View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column10View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column11View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column12View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column13View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column14View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column15View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * this.textScale);
		this.column2View.setPadding(0, 0, 0, 0);
		this.column3View.setPadding(0, 0, 0, 0);
		this.column4View.setPadding(0, 0, 0, 0);
		this.column5View.setPadding(0, 0, 0, 0);
		this.column6View.setPadding(0, 0, 0, 0);
		this.column7View.setPadding(0, 0, 0, 0);
		this.column8View.setPadding(0, 0, 0, 0);
		this.column9View.setPadding(0, 0, 0, 0);
		this.column10View.setPadding(0, 0, 0, 0);
		this.column11View.setPadding(0, 0, 0, 0);
		this.column12View.setPadding(0, 0, 0, 0);
		this.column13View.setPadding(0, 0, 0, 0);
		this.column14View.setPadding(0, 0, 0, 0);
		this.column15View.setPadding(0, 0, 0, 0);
		// Each case sets captions for its visible columns and switches some of them to the smaller
		// text_size2; hidden columns keep whatever caption they had before.
		switch (type) {
			case 5:
				this.column2View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Average_Retained_Earnings)));
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Average_Capital_Reserve)));
				this.column4View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Average_Stock_Dividend)));
				this.column5View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Average_Cash_Dividend)));
				this.column6View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Average_EPS)));
				break;
			case 18:
				this.column2View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.current_ratio)));
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.quick_ratio)));
				this.column4View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.debt2asset)));
				// The smaller size is set before the text here; order does not matter for the
				// result, since both apply to the same view.
				this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column6View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column5View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_cashflow)));
				this.column6View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_emerging_financiallever)));
				break;
			case 19:
				this.column2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column2View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				this.column3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column4View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column2View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_Accounts_receivable)));
				this.column3View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_average__inventories)));
				this.column4View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_total_turnover)));
				this.column5View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_profit_trrnover)));
				break;
			case 20:
				this.column2View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_per_profit)));
				this.column3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column4View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_price)));
				this.column4View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_Net_liabilities)));
				// This column uses splitTextHalfPlus rather than splitTextHalf, as do a few
				// captions in types 16, 17 and 15.
				this.column5View.setText(Formatter.splitTextHalfPlus(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_Long_term_funds)));
				this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column5View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				break;
			case 4:
				this.column2View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Stock_Dividend_Date)));
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Retained_Earnings)));
				this.column4View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Capital_Reserve)));
				this.column5View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Stock_Dividend)));
				this.column6View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Cash_Dividend_Date)));
				this.column7View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Cash_Dividend)));
				this.column8View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.Cash_Capital_Increase)));
				this.column9View.setText(Formatter.splitTextHalf(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.share_holder_meeting_date)));
				// Type 4 shows all 15 columns, so columns 10 to 15 all switch to the smaller size
				// before their captions are set.
				this.column10View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column11View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column12View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column13View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column14View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column15View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column10View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.tax_credit)));
				this.column14View.setText(Formatter
						.splitTextHalf(this.getResources().getString(com.quadetec.android.resources.ResourceIds2.supervisor)));
				this.column11View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.stock_push_day)));
				this.column12View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.cash_push_day)));
				this.column13View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_push_day)));
				this.column15View.setText(Formatter
						.splitTextHalf(this.getResources().getString(com.quadetec.android.resources.ResourceIds2.stock_ration)));
				break;
			case 17:
				this.column2View.setText(Formatter
						.splitTextHalf(this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_ability)));
				this.column3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column4View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column6View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column3View.setText(Formatter.splitTextHalfPlus(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_ability1)));
				this.column4View.setText(Formatter.splitTextHalfPlus(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_ability2)));
				this.column5View.setText(Formatter.splitTextHalfPlus(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_ability3)));
				this.column6View.setText(Formatter
						.splitTextHalf(this.getResources().getString(com.quadetec.android.resources.ResourceIds2.grow_ability4)));
				// Passing the resource id directly to setText shows the string without running it
				// through Formatter, unlike the neighbouring captions.
				this.column7View.setText(com.quadetec.android.resources.ResourceIds2.grow_ability5);
				break;
			case 16:
				this.column2View.setText(Formatter
						.splitTextHalf(this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_gain)));
				this.column3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column4View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column5View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column6View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column8View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.key_ratio02)));
				this.column4View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.key_ratio03)));
				this.column5View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.key_ratio05)));
				this.column6View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_profit)));
				this.column7View.setText(Formatter.splitTextHalfPlus(this.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.emerging_stockholder_reward)));
				this.column7View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column7View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				this.column8View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.emerging_reward)));
				break;
			case 15:
				this.column2View.setText(Formatter.splitTextHalfPlus(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking)));
				this.column3View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking4)));
				this.column6View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				this.column7View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2) * this.textScale);
				// These two captions also go straight from resource ids, with no Formatter call.
				this.column4View.setText(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking2);
				this.column5View.setText(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking3);
				this.column6View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking5)));
				this.column7View.setText(Formatter.splitTextHalf(
						this.getResources().getString(com.quadetec.android.resources.ResourceIds2.Revenue_Ranking6)));
				break;
		}
	}

	/**
	 * Returns to sort key 1 in direction 1 on column2View with the down arrow. The guard only
	 * skips clearing the old view when it is already column2View, which is set again just below.
	 * The type argument is not read.
	 */
	final void resetSelection(int type) {
		selectedColumn = 1;
		sortDirection = 1;
		if (this.selectedColumnView != this.column2View) {
			this.selectedColumnView.setSelected(false);
			this.selectedColumnView.setCompoundDrawables(null, null, null, null);
		}
		this.column2View.setSelected(true);
		this.column2View.setCompoundDrawables(null, null, this.downArrow, null);
		this.selectedColumnView = this.column2View;
	}

	/**
	 * Example: tapping a new column sets direction 1 with the down arrow and clears the previous
	 * one; tapping it again gives 0 with the up arrow, and a third tap gives 1 again. The method
	 * does not change selectedColumn or selectedColumnView, and last must not be null when it
	 * differs from current.
	 */
	final void toggleSort(TextView current, TextView last) {
		if (last != current) {
			sortDirection = 1;
			current.setSelected(true);
			current.setCompoundDrawables(null, null, this.downArrow, null);
			last.setSelected(false);
			last.setCompoundDrawables(null, null, null, null);
		} else if (sortDirection == 1) {
			sortDirection = 0;
			current.setCompoundDrawables(null, null, this.upArrow, null);
		} else {
			sortDirection = 1;
			current.setCompoundDrawables(null, null, this.downArrow, null);
		}
	}

	/**
	 * Applies fixed string tags to the market button, sort button, header and list on each resume,
	 * then queues ShowHelpRunnable to run after onResume has returned.
	 */
	private void tagViews() {
		this.publicButton.setTag("public_button");
		this.sortButton.setTag("sort_bt");
		this.headerScroll.setTag("headScroll");
		this.headerScroll.getListView().setTag("listview");
		this.publicButton.post(new ShowHelpRunnable(this));
	}

	/**
	 * The list uses itemClickListener instead, so this implementation receives no row taps from
	 * it.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
	}
}
