/*
 * Shows one of three pages, chosen by the static pageMode: page 0 lists market mover quotes, and
 * pages 1 and 2 list rankings from DataStore under clickable column headers. onCreate looks up the
 * views and binds both header scroll containers to one ListView and one adapter. It then shapes
 * the header with setupColumns and layoutColumns and starts the page's data load. onResume and
 * onPause attach and detach the page's data listener and save the horizontal header offset.
 * Selection state lives in static fields, so it outlives the screen instance and onCreate uses it
 * to highlight the chosen header again. refresh resets the selection, rebuilds titles, headers and
 * click handlers, and requests a new ranking.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.quadetec.data.parser.ParseCallback;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.data.quote.MarketMoverData;
import com.quadetec.android.quadetec.data.quote.MarketMoverListener;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;
import com.quadetec.android.quadetec.ui.marketmover.MarketMoverSettings;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Emerging-market rankings: a market mover list (page 0), a technical ranking
 * (page 1) and a fundamental ranking (page 2).
 */
public class EmergingRealRankingActivity extends BaseResumePauseFragment {

	/**
	 * Request type that onCreate passes to loadRanking. The value 15 moves rankingType 5, 6, 7, 10
	 * and 11 onto tvTwo to tvSix in onCreate, and makes resetSelection start at rankingType 5. The
	 * value 9 makes the default sortDirection 0 instead of 1.
	 */
	static int rankingCount = 7;
	/**
	 * Sort flag, 1 or 0, sent with every DataStore request. On page 2, 1 shows the down arrow and
	 * 0 the up arrow. It also picks the page 1 header texts: with columnGroup 0, 1 selects the
	 * UpChange titles; with columnGroup 1, 0 selects the new-high titles.
	 */
	private static int sortDirection = 1;
	/**
	 * Selected ranking column, 1 to 11. onCreate maps it to a header view, and loadRanking sends
	 * it for every type except 9.
	 */
	static int rankingType = 1;
	/**
	 * Index of the column group. It picks the groupButton title from titleArrayRes, the header
	 * texts in setupColumns and the click handlers in updateColumnClicks.
	 */
	static int columnGroup = 0;
	/**
	 * Horizontal offset of the ranking header, saved in onPause when pageMode is not 0.
	 */
	static int itemScrollX = 0;
	/**
	 * Horizontal offset of the market mover header, saved in onPause when pageMode is 0.
	 */
	static int marketScrollX = 0;
	/**
	 * Period value reset to 1 by resetSelection. Only requests of type 9 send it to DataStore.
	 */
	static int periodType = 1;
	/**
	 * Selected page, 0 to 2. It also indexes the emerg_real_ranking title array in updateTitles,
	 * so it must stay within that array's length.
	 */
	static int pageMode = 0;
	/**
	 * Change measure passed to MarketMoverData.query; together with sortOrder it sets how page 0
	 * is ranked.
	 */
	static MarketMoverType changeType = MarketMoverType.CHANGE_RATIO;
	static SortOrder sortOrder = SortOrder.DESCENDING;

	FontFitTextView tvTwelve, tvEleven, tvTen, tvNine;

	/**
	 * Sort arrows for page 2 headers. onCreate gives them bounds of 20 by 30, scaled by
	 * densityScale; setCompoundDrawables draws nothing without bounds.
	 */
	Drawable upDrawable, downDrawable;
	private final String emptyValue = "----";
	/**
	 * Base header text size in sp. It is a pixel dimension divided by display density, so
	 * setTextSize with COMPLEX_UNIT_SP gives back the original pixel size; for example, 24 px at
	 * density 2 becomes 12 sp.
	 */
	float textSizeSp;
	FontFitTextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight;

	Button rankingButton, groupButton;
	LinearLayout buttonLayout, listViewLayout, marketTitleLayout, emergTitleLayout;
	FontFitTextView marketNameView, marketBuyView, marketSellView,
			marketDealtView, marketHighView, marketLowView,
			marketRiseDownView, marketChangeRateView, marketFluctuateView,
			marketVolumeView, marketVolumeTypeView, marketTurnoverView;
	/**
	 * rowHeight is MATCH_PARENT and sizes the header containers and name columns. screenWidth is
	 * read again in each layoutColumns call.
	 */
	int screenWidth, rowHeight, itemHeight, marketId, titleArrayRes;
	/**
	 * Header view that currently carries the selected state and, on page 2, the sort arrow.
	 * resetSelection and selectColumn clear its highlight.
	 */
	TextView selectedColumn;
	/**
	 * Two header containers, one per layout, both bound to the same ListView in onCreate.
	 */
	ListViewHeadScroll itemHeadScroll, marketHeadScroll;
	/**
	 * Full codes of the rows last snapshotted by refreshItems, in list order; it is cleared on
	 * each refresh.
	 */
	List stockCodes = new ArrayList();
	/**
	 * On page 0, refreshItems fills this with a copy of MarketMoverData's item list.
	 */
	List rankingItems = Collections.emptyList();
	/**
	 * On pages 1 and 2, refreshItems fills this with a copy of DataStore's record list.
	 */
	List marketItems = Collections.emptyList();
	/**
	 * Static list that loadStockList appends the top-level TW sectors to.
	 */
	private static List allStocks = new ArrayList();
	Float unusedFloat1;
	Float unusedFloat2;
	Float unusedFloat3;
	Float unusedFloat4;
	Float unusedFloat5;
	String unusedString1;
	String unusedString2;
	String unusedString3;
	String unusedString4;
	String unusedString5;
	Float unusedFloat6;
	Float unusedFloat7;
	Float unusedFloat8;
	Float unusedFloat9;
	String unusedString6;
	CommodityData commodityData;
	QuoteRecord quoteRecord;
	EmergingRankItem rankItem;
	/**
	 * Single adapter behind the shared ListView. loadRanking and requestData notify it after each
	 * request.
	 */
	EmergingRankingAdapter2 rankingAdapter;
	Activity activity;
	boolean firstLoad = true;
	/**
	 * Sector selection helper. It is created in onCreate before loadMarketMover uses it, because
	 * page 0 applies sectors through it.
	 */
	MarketMoverSettings marketMoverManager;
	/**
	 * Set to 1.1 and 1.5 on screens whose smallest width is at least 360 dp; otherwise both stay
	 * 1. fontScale scales the pixel header sizes and densityScale scales the arrow bounds.
	 */
	float fontScale = 1, densityScale = 1;
	String[] rankingTitles;

	/**
	 * Order matters here. loadStockList must set marketId before any request. The switch must
	 * assign titleArrayRes before updateTitles reads it. setupColumns must run before the switch
	 * so the header views are shaped before data arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.emerg_real_ranking);

		Configuration configuration = getResources().getConfiguration();
		upDrawable = getResources().getDrawable(DrawableRes.up);
		downDrawable = getResources().getDrawable(DrawableRes.down);
		// On a screen 360 dp or wider, the arrows become 20 × 1.5 = 30 px wide and 30 × 1.5 = 45
		// px tall; on smaller screens they stay 20 by 30.
		if (configuration.smallestScreenWidthDp >= 360) {
			fontScale = 1.1f;
			densityScale = 1.5f;
		}
		upDrawable .setBounds(0, 0, (int) (20 * densityScale),
				(int) (30 * densityScale));
		downDrawable
				.setBounds(0, 0, (int) (20 * densityScale),
						(int) (30 * densityScale));

		// Converts the dimension from pixels to sp so the header views can take it with
		// COMPLEX_UNIT_SP.
		textSizeSp = getResources().getDimension(
				DimenResourceIds.q98_text_size)
				/ getResources().getDisplayMetrics().density;
		rowHeight = LayoutParams.MATCH_PARENT;
		itemHeight = (int) getResources().getDimension(
				DimenResourceIds.q98_listview_item_height);

		rankingButton = (Button) findViewById(ViewIds.button1);
		marketTitleLayout = (LinearLayout) findViewById(ViewIds.marketmover_title_layout);
		emergTitleLayout = (LinearLayout) findViewById(ViewIds.emerg_title_layout);

		tvOne = (FontFitTextView) findViewById(ViewIds.emerging_real_tv1);
		tvTwo = (FontFitTextView) findViewById(ViewIds.emerging_real_tv2);
		tvThree = (FontFitTextView) findViewById(ViewIds.emerging_real_tv3);
		tvFour = (FontFitTextView) findViewById(ViewIds.emerging_real_tv4);
		tvFive = (FontFitTextView) findViewById(ViewIds.emerging_real_tv5);
		tvSix = (FontFitTextView) findViewById(ViewIds.emerging_real_tv6);
		tvSeven = (FontFitTextView) findViewById(ViewIds.emerging_real_tv7);
		tvEight = (FontFitTextView) findViewById(ViewIds.emerging_real_tv8);
		tvNine = (FontFitTextView) findViewById(ViewIds.emerging_real_tv9);
		tvTen = (FontFitTextView) findViewById(ViewIds.emerging_real_tv10);
		tvEleven = (FontFitTextView) findViewById(ViewIds.emerging_real_tv11);
		tvTwelve = (FontFitTextView) findViewById(ViewIds.emerging_real_tv12);

		marketNameView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV01);
		marketBuyView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV02);
		marketSellView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV03);
		marketDealtView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV04);
		marketHighView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV05);
		marketLowView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV06);
		marketRiseDownView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV07);
		marketChangeRateView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV08);
		marketFluctuateView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV09);
		marketVolumeView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV10);
		marketVolumeTypeView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV11);
		marketTurnoverView = (FontFitTextView) findViewById(ViewIds.emerg_MarketMover_Item_TV12);

		groupButton = (Button) findViewById(ViewIds.button4);
		buttonLayout = (LinearLayout) findViewById(ViewIds.button_linearlayout);
		listViewLayout = (LinearLayout) findViewById(ViewIds.listview_layout);
		tvOne.setTextColor(Color.WHITE);

		itemHeadScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item);
		marketHeadScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_market);
		// Both header containers wrap the same ListView, so the click listener and adapter set
		// below serve every page.
		marketHeadScroll.setListView((ListView) findViewById(ViewIds.real_ListView_new));
		itemHeadScroll.setListView((ListView) findViewById(ViewIds.real_ListView_new));
		// The screen width is divided into quarters for column widths by layoutColumns, which
		// reads it again.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		itemHeadScroll.getListView().setOnItemClickListener(itemClickListener);
		itemHeadScroll.setTag("headScroll");
		itemHeadScroll.getListView().setTag("listview");
		marketHeadScroll.getListView().setOnItemClickListener(
				itemClickListener);
		marketHeadScroll.setTag("headScroll");
		marketHeadScroll.getListView().setTag("listview");
		activity = this;
		// The adapter is bound through itemHeadScroll; since both containers share the ListView,
		// it serves page 0 too.
		rankingAdapter = new EmergingRankingAdapter2(this, getBaseContext());

		itemHeadScroll.getListView().setAdapter(rankingAdapter);
		// The task is posted, so it runs on the UI thread after the current setup finishes. It
		// goes to the header of the page being shown.
		if (pageMode == 0) {
			marketHeadScroll.post(new HeaderScrollTask(this));
		} else {
			itemHeadScroll.post(new ListScrollTask(this));
		}
		// Must run before any load, because loadMarketMover and loadRanking both send marketId.
		loadStockList();
		marketMoverManager = new MarketMoverSettings(getBaseContext());
		// The mode argument does not change what the shown body does; pageMode alone decides which
		// header layout is set up.
		setupColumns(0);
		layoutColumns();

		rankingTitles = getResources().getStringArray(
				ResourceIds.emerg_real_ranking);
		// Each page picks its own title array for groupButton. Pages 1 and 2 also install header
		// click handlers and request the ranking of type rankingCount, while page 0 starts the
		// market mover query.
		switch (pageMode) {
		case 0:
			titleArrayRes = ResourceIds.emerg_real_sorting;
			loadMarketMover();
			break;
		case 1:
			titleArrayRes = ResourceIds.emerg_real_tech;
			updateColumnClicks();
			loadRanking(rankingCount);
			break;
		case 2:
			titleArrayRes = ResourceIds.emerg_real_fund;
			updateColumnClicks();
			loadRanking(rankingCount);
			break;
		}

		updateTitles();
		rankingButton.setOnClickListener(new RankingTypeClickListener(
				this));
		groupButton.setOnClickListener(new SortWayClickListener(this));

		// Maps the static rankingType back to the header view that shows it. When rankingCount is
		// 15, types 5, 6, 7, 10 and 11 sit on tvTwo to tvSix, matching the page 2 group 0 handlers
		// in updateColumnClicks; for example, type 6 maps to tvThree, and otherwise to tvSeven.
		switch (rankingType) {
		case 1:
			selectedColumn = tvTwo;
			break;
		case 2:
			selectedColumn = tvThree;
			break;
		case 3:
			selectedColumn = tvFour;
			break;
		case 4:
			selectedColumn = tvFive;
			break;
		case 5:
			selectedColumn = rankingCount == 15 ? tvTwo
					: tvSix;
			break;
		case 6:
			selectedColumn = rankingCount == 15 ? tvThree
					: tvSeven;
			break;
		case 7:
			selectedColumn = rankingCount == 15 ? tvFour
					: tvEight;
			break;
		case 8:
			selectedColumn = tvNine;
			break;
		case 9:
			selectedColumn = tvTen;
			break;
		case 10:
			selectedColumn = rankingCount == 15 ? tvFive
					: tvEleven;
			break;
		case 11:
			selectedColumn = rankingCount == 15 ? tvSix
					: tvTwelve;
			break;
		}
		// Only page 2 shows a sort arrow, down when sortDirection is 1 and up when 0. Page 1 only
		// highlights, and page 0 leaves the headers untouched.
		if (pageMode == 2) {
			selectedColumn.setSelected(true);
			if (sortDirection == 1) {
				selectedColumn.setCompoundDrawables(null, null, downDrawable,
						null);
			} else {
				selectedColumn.setCompoundDrawables(null, null, upDrawable,
						null);
			}
		} else if (pageMode == 1) {
			selectedColumn.setSelected(true);
		}
	}

	/**
	 * Field initializers run when the instance is built, before onCreate, so this listener exists
	 * when onCreate attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener2(this);

	/**
	 * Switches to a ranking request of the given type. The market mover listener is cleared and
	 * its updates stopped first, so page 0 quotes stop arriving while rankings load.
	 * resetSelection restores default sort values before the titles, headers and click handlers
	 * are rebuilt. titleArrayRes must already fit the current pageMode, because updateTitles
	 * indexes it with columnGroup.
	 */
	final void refresh(int type) {
		MarketMoverData.setListener(null);
		MarketMoverData.stopUpdates();
		resetSelection();
		this.updateTitles();
		this.setupColumns(1);
		updateColumnClicks();
		this.loadRanking(type);
	}

	/**
	 * Every key press first loads a symbol file picked by page: one file for page 0 and another
	 * for pages 1 and 2. It then falls through to the default key handling, so the press is not
	 * consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (pageMode == 0) {
			SymbolCache.loadSymbols(this, this.itemHeadScroll.getRootView(),
					"online_helper_emergingRanking.xml");
		} else {
			SymbolCache.loadSymbols(this, this.itemHeadScroll.getRootView(),
					"online_helper_emergingRanking2.xml");
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops market mover updates and clears the MarketMoverData, DataStore and DatabaseManager
	 * callbacks, so no data reaches a paused screen. Only the visible page's header offset is
	 * saved.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MarketMoverData.stopUpdates();
		MarketMoverData.setListener(null);
		DataStore.setListener((ParseCallback) null);
		DatabaseManager.setCallback((StatusCallback) null);
		if (pageMode == 0) {
			marketScrollX = marketHeadScroll.getScrollX();
		} else {
			itemScrollX = itemHeadScroll.getScrollX();
		}
	}

	/**
	 * Restarts market mover updates on every page but attaches only the listener for the page's
	 * source: MarketMoverData for page 0, DataStore for the ranking pages.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MarketMoverData.startUpdates();
		if (pageMode == 0) {
			MarketMoverData.setListener(quoteListener);
		} else {
			DataStore.setListener(rankingListener);
		}
	}

	/**
	 * Shows one header layout and hides the other, then sets sizes, gravity, padding and titles.
	 * On the ranking pages, tvSix to tvTwelve are first made visible and then the columns the
	 * current group does not use are hidden again, so switching groups brings back columns hidden
	 * earlier. Sizes set here in sp are overridden below by pixel sizes times fontScale for the
	 * visible columns.
	 */
	final void setupColumns(int mode) {
		// Page 0 uses the twelve market columns; the name column keeps left alignment and the
		// other eleven are centered and take textSizeSp.
		if (pageMode == 0) {
			marketTitleLayout.setVisibility(View.VISIBLE);
			emergTitleLayout.setVisibility(View.GONE);
			marketNameView.setNeedResize(false);
			marketBuyView.setNeedResize(false);
			marketSellView.setNeedResize(false);
			marketDealtView.setNeedResize(false);
			marketHighView.setNeedResize(false);
			marketLowView.setNeedResize(false);
			marketRiseDownView.setNeedResize(false);
			marketChangeRateView.setNeedResize(false);
			marketFluctuateView.setNeedResize(false);
			marketVolumeView.setNeedResize(false);
			marketVolumeTypeView.setNeedResize(false);
			marketTurnoverView.setNeedResize(false);

			marketNameView.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			marketBuyView.setGravity(Gravity.CENTER);
			marketSellView.setGravity(Gravity.CENTER);
			marketDealtView.setGravity(Gravity.CENTER);
			marketHighView.setGravity(Gravity.CENTER);
			marketLowView.setGravity(Gravity.CENTER);
			marketRiseDownView.setGravity(Gravity.CENTER);
			marketChangeRateView.setGravity(Gravity.CENTER);
			marketFluctuateView.setGravity(Gravity.CENTER);
			marketVolumeView.setGravity(Gravity.CENTER);
			marketVolumeTypeView.setGravity(Gravity.CENTER);
			marketTurnoverView.setGravity(Gravity.CENTER);

			marketBuyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketSellView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketDealtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketHighView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketLowView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketRiseDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketChangeRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketFluctuateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketVolumeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketVolumeTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			marketTurnoverView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);

			marketNameView.setPadding(0, 0, 0, 0);
			marketBuyView.setPadding(0, 0, 0, 0);
			marketSellView.setPadding(0, 0, 0, 0);
			marketDealtView.setPadding(0, 0, 0, 0);
			marketHighView.setPadding(0, 0, 0, 0);
			marketLowView.setPadding(0, 0, 0, 0);
			marketRiseDownView.setPadding(0, 0, 0, 0);
			marketChangeRateView.setPadding(0, 0, 0, 0);
			marketFluctuateView.setPadding(0, 0, 0, 0);
			marketVolumeView.setPadding(0, 0, 0, 0);
			marketVolumeTypeView.setPadding(0, 0, 0, 0);
			marketTurnoverView.setPadding(0, 0, 0, 0);
			marketNameView
					.setText(ResourceIds2.emerging_name);
			marketBuyView.setText(ResourceIds2.buyin);
			marketSellView.setText(ResourceIds2.sellout);
			marketDealtView
					.setText(ResourceIds2.dealt);
			marketRiseDownView.setText(ResourceIds2.rise_down);
			marketChangeRateView
					.setText(ResourceIds2.WatchList_title_ChangeRate);
			marketFluctuateView
					.setText(ResourceIds2.MarketMover_Type_FLUCTUATE_RATIO);
			marketHighView
					.setText(ResourceIds2.WatchList_title_high);
			marketLowView
					.setText(ResourceIds2.WatchList_title_low);
			marketVolumeView
					.setText(ResourceIds2.WatchList_title_Volume);
			marketVolumeTypeView
					.setText(ResourceIds2.MarketMover_Type_VOLUME);
			marketTurnoverView
					.setText(ResourceIds2.Turnover_Rate);
		} else {
			marketTitleLayout.setVisibility(View.GONE);
			emergTitleLayout.setVisibility(View.VISIBLE);
			tvOne.setNeedResize(false);
			tvTwo.setNeedResize(false);
			tvThree.setNeedResize(false);
			tvFour.setNeedResize(false);
			tvFive.setNeedResize(false);
			tvSix.setNeedResize(false);
			tvSeven.setNeedResize(false);
			tvEight.setNeedResize(false);
			tvNine.setNeedResize(false);
			tvTen.setNeedResize(false);
			tvEleven.setNeedResize(false);
			tvTwelve.setNeedResize(false);

			tvOne.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			tvTwo.setGravity(Gravity.CENTER);
			tvThree.setGravity(Gravity.CENTER);
			tvFour.setGravity(Gravity.CENTER);
			tvFive.setGravity(Gravity.CENTER);
			tvSix.setGravity(Gravity.CENTER);
			tvSeven.setGravity(Gravity.CENTER);
			tvEight.setGravity(Gravity.CENTER);
			tvNine.setGravity(Gravity.CENTER);
			tvTen.setGravity(Gravity.CENTER);
			tvEleven.setGravity(Gravity.CENTER);
			tvTwelve.setGravity(Gravity.CENTER);

			tvTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvThree.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvFour.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvFive.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvSix.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvSeven.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvEight.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvNine.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvTen.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvEleven.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvTwelve.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					this.textSizeSp);
			tvSix.setVisibility(View.VISIBLE);
			tvSeven.setVisibility(View.VISIBLE);
			tvEight.setVisibility(View.VISIBLE);
			tvNine.setVisibility(View.VISIBLE);
			tvTen.setVisibility(View.VISIBLE);
			tvEleven.setVisibility(View.VISIBLE);
			tvTwelve.setVisibility(View.VISIBLE);

			tvOne.setPadding(0, 0, 0, 0);
			tvTwo.setPadding(0, 0, 0, 0);
			tvThree.setPadding(0, 0, 0, 0);
			tvFour.setPadding(0, 0, 0, 0);
			tvFive.setPadding(0, 0, 0, 0);
			tvSix.setPadding(0, 0, 0, 0);
			tvSeven.setPadding(0, 0, 0, 0);
			tvEight.setPadding(0, 0, 0, 0);
			tvNine.setPadding(0, 0, 0, 0);
			tvTen.setPadding(0, 0, 0, 0);
			tvEleven.setPadding(0, 0, 0, 0);
			tvTwelve.setPadding(0, 0, 0, 0);

			// Page 1 shows tvTwo to tvSix and hides the other six. columnGroup 0 shows net change
			// titles, choosing Up or Down by sortDirection. columnGroup 1 shows new-high titles
			// when sortDirection is 0 and new-low titles otherwise. Any other group leaves the
			// previous texts.
			if (pageMode == 1) {
				tvOne.setText(ResourceIds2.Stock_name);
				tvTwo.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										DimenResourceIds.emerging_column_text_size1)
								* this.fontScale);
				tvThree.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										DimenResourceIds.emerging_column_text_size1)
								* this.fontScale);
				tvFour.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										DimenResourceIds.emerging_column_text_size1)
								* this.fontScale);
				tvFive.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										DimenResourceIds.emerging_column_text_size1)
								* this.fontScale);
				tvSix.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimension(
										DimenResourceIds.emerging_column_text_size1)
								* this.fontScale);

				// In both groups the five columns carry the same five periods in order, from D5 on
				// tvTwo to D240 on tvSix.
				switch (columnGroup) {
				case 0:
					if (sortDirection == 1) {
						tvTwo.setText(Formatter
								.splitTextHalf(getResources()
										.getString(
												ResourceIds2.D5_net_UpChange)));
						tvThree.setText(Formatter
								.splitTextHalfPlus(getResources()
										.getString(
												ResourceIds2.D20_net_UpChange)));
						tvFour.setText(Formatter
								.splitTextHalfPlus(getResources()
										.getString(
												ResourceIds2.D60_net_UpChange)));
						tvFive.setText(Formatter.splitTextAt(
								getResources().getString(
										ResourceIds2.D120_net_UpChange), 4));
						tvSix.setText(Formatter.splitTextAt(
								getResources().getString(
										ResourceIds2.D240_net_UpChange), 4));
					} else {
						tvTwo.setText(Formatter.splitTextHalf(getResources()
								.getString(
										ResourceIds2.D5_net_DownChange)));
						tvThree.setText(Formatter
								.splitTextHalfPlus(getResources()
										.getString(
												ResourceIds2.D20_net_DownChange)));
						tvFour.setText(Formatter
								.splitTextHalfPlus(getResources()
										.getString(
												ResourceIds2.D60_net_DownChange)));
						tvFive.setText(Formatter.splitTextAt(
								getResources().getString(
										ResourceIds2.D120_net_DownChange), 4));
						tvSix.setText(Formatter.splitTextAt(
								getResources().getString(
										ResourceIds2.D240_net_DownChange), 4));
					}

					break;
				case 1:
					if (sortDirection == 0) {
						tvTwo.setText(Formatter.splitTextHalf(getResources()
								.getString(
										ResourceIds2.D5_new_high)));
						tvThree.setText(Formatter.splitTextHalfPlus(
								getResources().getString(
										ResourceIds2.D20_new_high)));
						tvFour.setText(Formatter.splitTextHalfPlus(
								getResources().getString(
										ResourceIds2.D60_new_high)));
						tvFive.setText(Formatter.splitTextHalfPlus(
								getResources().getString(
										ResourceIds2.D120_new_high)));
						tvSix.setText(Formatter.splitTextHalfPlus(
								getResources().getString(
										ResourceIds2.D240_new_high)));
					} else {
						tvTwo.setText(Formatter.splitTextHalf(getResources()
								.getString(
										ResourceIds2.D5_new_low)));
						tvThree.setText(Formatter.splitTextHalfPlus(
								getResources().getString(
										ResourceIds2.D20_new_low)));
						tvFour.setText(Formatter.splitTextHalfPlus(getResources()
								.getString(
										ResourceIds2.D60_new_low)));
						tvFive.setText(Formatter.splitTextHalfPlus(getResources()
								.getString(
										ResourceIds2.D120_new_low)));
						tvSix.setText(Formatter.splitTextHalfPlus(getResources()
								.getString(
										ResourceIds2.D240_new_low)));
					}
					break;
				}

				tvSeven.setVisibility(View.GONE);
				tvEight.setVisibility(View.GONE);
				tvNine.setVisibility(View.GONE);
				tvTen.setVisibility(View.GONE);
				tvEleven.setVisibility(View.GONE);
				tvTwelve.setVisibility(View.GONE);
			} else {
				tvOne.setText(ResourceIds2.Stock_name);
				tvTwo.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvThree.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvFour.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvFive.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvSix.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvSeven.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				tvEight.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);

				switch (columnGroup) {
				case 0:
					tvTwo.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.Revenue_Ranking4)));
					tvThree.setText(ResourceIds2.Revenue_Ranking2);
					tvFour.setText(ResourceIds2.Revenue_Ranking3);
					tvFive.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.Revenue_Ranking5)));
					tvSix.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.Revenue_Ranking6)));
					tvTwo.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvThree.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvFour.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvFive.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvSix.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvSeven.setVisibility(View.GONE);
					tvEight.setVisibility(View.GONE);
					break;
				case 1:
					tvTwo.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.emerging_gain)));
					tvThree.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.Profit_ratio)));
					tvFour.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.Operation_profit_ratio)));
					tvFive.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.Net_income_ratio)));
					tvSix.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.emerging_profit)));
					// tvSeven only appears in group 1 and takes the size 4 dimension for its
					// longer title.
					tvSeven.setText(Formatter
							.splitTextHalfPlus(getResources()
									.getString(
											ResourceIds2.emerging_stockholder_reward)));
					tvSeven.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size4)
									* this.fontScale);
					tvEight.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.emerging_reward)));
					tvTwo.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvThree.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFour.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFive.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvSix.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvEight.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					break;
				case 2:
					tvTwo.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.current_ratio)));
					tvThree.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.quick_ratio)));
					tvFour.setText(Formatter
							.splitTextHalf(getResources()
									.getString(
											ResourceIds2.debt2asset)));
					tvFive.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.emerging_cashflow)));
					tvSix.setText(Formatter
							.splitTextHalf(getResources()
									.getString(
											ResourceIds2.emerging_emerging_financiallever)));
					tvTwo.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvThree.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvFour.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvFive.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvSix.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvSeven.setVisibility(View.GONE);
					tvEight.setVisibility(View.GONE);
					break;
				case 3:
					tvTwo.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.emerging_Accounts_receivable)));
					// In group 3 the first column takes the size 4 dimension while the next three
					// take size 3.
					tvTwo.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size4)
									* this.fontScale);
					tvThree.setText(Formatter
							.splitTextHalf(getResources()
									.getString(
											ResourceIds2.emerging_average__inventories)));
					tvFour.setText(Formatter
							.splitTextHalf(getResources()
									.getString(
											ResourceIds2.emerging_total_turnover)));
					tvFive.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.emerging_profit_trrnover)));
					tvThree.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFour.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFive.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvSix.setVisibility(View.GONE);
					tvSeven.setVisibility(View.GONE);
					tvEight.setVisibility(View.GONE);
					break;
				case 4:
					tvTwo.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.emerging_per_profit)));
					tvThree.setText(Formatter.splitTextHalf(getResources()
							.getString(ResourceIds2.emerging_price)));
					tvFour.setText(Formatter.splitTextHalf(getResources()
							.getString(
									ResourceIds2.emerging_Net_liabilities)));
					tvFive.setText(Formatter
							.splitTextHalfPlus(getResources()
									.getString(
											ResourceIds2.emerging_Long_term_funds)));
					tvTwo.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size2)
									* this.fontScale);
					tvThree.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFour.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size3)
									* this.fontScale);
					tvFive.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(
											DimenResourceIds.emerging_column_text_size4)
									* this.fontScale);
					tvSix.setVisibility(View.GONE);
					tvSeven.setVisibility(View.GONE);
					tvEight.setVisibility(View.GONE);
					break;
				}

				tvNine.setVisibility(View.GONE);
				tvTen.setVisibility(View.GONE);
				tvEleven.setVisibility(View.GONE);
				tvTwelve.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Keeps header clicks in step with the page. Page 0 disables tvTwo to tvEight and removes
	 * their handlers. Page 1 enables five headers with ranking types 1 to 5. Page 2 first gives
	 * tvTwo to tvFive types 1 to 4, then lets the column group replace or add handlers.
	 */
	final void updateColumnClicks() {
		if (pageMode == 0) {
			tvTwo.setEnabled(false);
			tvThree.setEnabled(false);
			tvFour.setEnabled(false);
			tvFive.setEnabled(false);
			tvSix.setEnabled(false);
			tvSeven.setEnabled(false);
			tvEight.setEnabled(false);

			tvTwo.setOnClickListener(null);
			tvThree.setOnClickListener(null);
			tvFour.setOnClickListener(null);
			tvFive.setOnClickListener(null);
			tvSix.setOnClickListener(null);
			tvSeven.setOnClickListener(null);
			tvEight.setOnClickListener(null);
		} else {
			if (pageMode == 1) {
				tvTwo.setEnabled(true);
				tvThree.setEnabled(true);
				tvFour.setEnabled(true);
				tvFive.setEnabled(true);
				tvSix.setEnabled(true);

				tvTwo.setOnClickListener(new RankingTabClickListener(this,
						1));
				tvThree.setOnClickListener(new RankingTabClickListener(this,
						2));
				tvFour.setOnClickListener(new RankingTabClickListener(this,
						3));
				tvFive.setOnClickListener(new RankingTabClickListener(this,
						4));
				tvSix.setOnClickListener(new RankingTabClickListener(this,
						5));
			} else {
				tvTwo.setEnabled(true);
				tvThree.setEnabled(true);
				tvFour.setEnabled(true);
				tvFive.setEnabled(true);
				tvSix.setEnabled(true);
				tvSeven.setEnabled(true);
				tvEight.setEnabled(true);

				tvTwo.setOnClickListener(new RankingTabClickListener(this,
						1));
				tvThree.setOnClickListener(new RankingTabClickListener(this,
						2));
				tvFour.setOnClickListener(new RankingTabClickListener(this,
						3));
				tvFive.setOnClickListener(new RankingTabClickListener(this,
						4));

				// Group 0 replaces all five with types 5, 6, 7, 10 and 11, matching the
				// rankingCount 15 mapping in onCreate. Group 1 adds types 5 to 7 on tvSix to
				// tvEight, and group 2 adds type 5 on tvSix. Groups 3 and 4 keep only types 1 to
				// 4.
				switch (columnGroup) {
				case 0:
					tvTwo.setOnClickListener(new RankingTabClickListener(
							this, 5));
					tvThree.setOnClickListener(new RankingTabClickListener(
							this, 6));
					tvFour.setOnClickListener(new RankingTabClickListener(
							this, 7));
					tvFive.setOnClickListener(new RankingTabClickListener(
							this, 10));
					tvSix.setOnClickListener(new RankingTabClickListener(
							this, 11));
					break;
				case 1:
					tvSix.setOnClickListener(new RankingTabClickListener(
							this, 5));
					tvSeven.setOnClickListener(new RankingTabClickListener(
							this, 6));
					tvEight.setOnClickListener(new RankingTabClickListener(
							this, 7));
					break;
				case 2:
					tvSix.setOnClickListener(new RankingTabClickListener(
							this, 5));
					break;
				}
			}
		}

	}

	/**
	 * Both indexes must be within their arrays: pageMode into emerg_real_ranking and columnGroup
	 * into the array named by titleArrayRes, which the caller must have set for the current page.
	 */
	final void updateTitles() {
		String[] rankingTitles = getResources().getStringArray(
				ResourceIds.emerg_real_ranking);
		rankingButton.setText(rankingTitles[pageMode]);
		String[] sortingTitles = getResources().getStringArray(
				titleArrayRes);
		groupButton.setText(sortingTitles[columnGroup]);
	}

	/**
	 * Each column gets a quarter of the screen width, so about four columns are in view and the
	 * rest scroll sideways; a 1080 px wide screen gives 270 px columns. Afterwards each visible
	 * list row and the header are scrolled back to the left edge, so rows and header line up
	 * again.
	 */
	final void layoutColumns() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width = screenWidth / 4;
		int count;
		int index;
		if (pageMode == 0) {
			marketHeadScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, rowHeight));
			marketNameView.setLayoutParams(new LinearLayout.LayoutParams(width,
					rowHeight));
			marketBuyView.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			marketSellView.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			marketDealtView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketHighView.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			marketLowView.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			marketRiseDownView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketChangeRateView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketFluctuateView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketVolumeView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketVolumeTypeView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			marketTurnoverView.setLayoutParams(new LinearLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT));
			// Each visible row is taken as a ViewGroup whose second child is its scrolling part;
			// only rows that exist as views at this moment are reset.
			count = marketHeadScroll.getListView().getChildCount();
			for (index = 0; index < count; index++) {
				((ViewGroup) marketHeadScroll.getListView().getChildAt(index))
						.getChildAt(1).scrollTo(0, 0);
			}
			// Scrolling by minus the current offset brings the header back to x = 0.
			marketHeadScroll.scrollBy(-marketHeadScroll.getScrollX(), 0);
		} else {
			itemHeadScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, rowHeight));
			tvOne.setLayoutParams(new LinearLayout.LayoutParams(width,
					rowHeight));

			tvTwo.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvThree.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvFour.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvFive.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvSix.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvSeven.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));

			tvEight.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvNine.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvTen.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvEleven.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			tvTwelve.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.MATCH_PARENT));
			count = itemHeadScroll.getListView().getChildCount();
			for (index = 0; index < count; index++) {
				((ViewGroup) itemHeadScroll.getListView().getChildAt(index))
						.getChildAt(1).scrollTo(0, 0);
			}
			itemHeadScroll.scrollBy(-itemHeadScroll.getScrollX(), 0);
		}
	}

	/**
	 * Resets the selection, then applies the sectors for marketId. Preferences are loaded first
	 * only while MarketMoverSettings.sortField is null; applySector then runs once more in every
	 * case before the symbol list and data request.
	 */
	final void loadMarketMover() {
		resetSelection();

		if (MarketMoverSettings.sortField == null) {
			this.marketMoverManager.loadPreferences();
			this.marketMoverManager.applySector(marketId);
		}
		marketMoverManager.applySector(marketId);
		buildSymbolList();
	}

	/**
	 * Walks the selected sectors and builds a label of up to about eight slots. A child sector is
	 * written as "Parent-Child" and counts two, and a top-level sector counts one. For example,
	 * four child sectors count 2, 4, 6 and 8; the fourth reaches 8, so "..." is added and the loop
	 * stops.
	 */
	public void buildSymbolList() {
		StringBuilder builder = new StringBuilder();
		int previousCount = 0;
		for (Sector sector : MarketMoverSettings.selectedSectors) {
			try {
				String sectorName;
				boolean hasParent;
				if (sector.getParentId() != 0) {
					sectorName = (Sector.sectorsById.get(Integer
							.valueOf(sector.getParentId()))).getDisplayName()
							+ "-" + sector.getDisplayName();
					hasParent = true;
				} else {
					sectorName = sector.getDisplayName();
					hasParent = false;
				}
				if (previousCount == 0) {
					builder.append(sectorName);
				} else {
					builder.append(", ").append(sectorName);
				}
				if (hasParent) {
					previousCount += 2;
				} else {
					previousCount++;
				}
				if (previousCount >= 8) {
					builder.append("...");
					break;
				}
			} catch (Exception exception) {
				this.marketMoverManager.loadPreferences();
				this.marketMoverManager.applySector(this.marketId);
				return;
			}
		}
		// Reached only when every sector in the loop was handled without an exception, or the loop
		// stopped early at eight slots.
		requestData();
	}

	/**
	 * Copies the current item list first, then starts a new MarketMoverData query and attaches the
	 * listener so its results reach this screen.
	 */
	final void requestData() {
		refreshItems();
		MarketMoverData.query(changeType, sortOrder, 50,
				MarketMoverSettings.selectedSectors, 60, true);
		MarketMoverData.setListener(quoteListener);
		rankingAdapter.notifyDataSetChanged();
	}

	/**
	 * Type 9 uses the request form that sends periodType, with 0 in place of rankingType. Every
	 * other type sends rankingType. The listener is set before the request so the response reaches
	 * this screen.
	 */
	final void loadRanking(int type) {
		DataStore.setListener(rankingListener);

		if (type == 9) {
			DataStore.request(type, marketId, 0, 0, sortDirection, periodType,
					true);
		} else {
			DataStore.request(type, marketId, 0, rankingType, sortDirection,
					true);
		}
		rankingAdapter.notifyDataSetChanged();

	}

	/** Collects the top-level TW sectors and remembers the emerging market's sector id. */
	private void loadStockList() {
		// Holds the shared map's lock while iterating it, so other code that locks the map cannot
		// change it during the walk.
		synchronized (Sector.sectorsById) {

			Iterator sectors = Sector.sectorsById.values().iterator();
			while (sectors.hasNext()) {
				Sector sector = (Sector) sectors.next();
				// Keeps only top-level sectors (parent id 0) whose category code is "TW" and whose
				// category market id is not Integer.MAX_VALUE.
				if (sector.getParentId() == 0
						&& sector.getCategory().getMarketId() != Integer.MAX_VALUE
						&& sector.getCategory().getCode().compareTo("TW") == 0) {
					allStocks.add(sector);
				}
			}
			sectors = allStocks.iterator();

			// Walks the whole list, so if several sectors match the display name text, the last
			// one decides marketId; if none match, marketId keeps its earlier value.
			while (sectors.hasNext()) {
				final Sector s = (Sector) sectors.next();
				if (s.getDisplayName().contains("興櫃")) {
					marketId = s.getSectorId();
				}
			}
		}

	}

	/**
	 * Copies the source lists into new ArrayLists, so later changes in MarketMoverData or
	 * DataStore do not show up in this screen's lists. stockCodes is rebuilt in the same order as
	 * the copied rows.
	 */
	final void refreshItems() {
		stockCodes.clear();
		if (pageMode == 0) {
			this.rankingItems = new ArrayList(MarketMoverData.getItemList());
			EmergingRankItem item;
			for (Iterator iterator = this.rankingItems.iterator(); iterator
					.hasNext();) {
				item = (EmergingRankItem) iterator.next();
				stockCodes.add(item.getSnapshot().getFullCode());
			}
		} else {
			this.marketItems = new ArrayList(DataStore.getRecordList());

			QuoteRecord info;
			for (Iterator iterator = this.marketItems.iterator(); iterator
					.hasNext();) {
				info = (QuoteRecord) iterator.next();
				stockCodes.add(info.getSnapshot().getFullCode());
			}
		}

	}

	/**
	 * view is the clicked header and tv the one highlighted before. A new column resets
	 * sortDirection to its default (0 when rankingCount is 9, else 1), moves the highlight and, on
	 * page 2, shows the down arrow. Clicking the same column flips sortDirection: from 1 to 0
	 * shows the up arrow on page 2, and from 0 to 1 shows the down arrow. selectedColumn is not
	 * assigned here.
	 */
	final void selectColumn(TextView view, TextView tv) {
		if (tv != view) {
			if (rankingCount == 9) {
				sortDirection = 0;
			} else {
				sortDirection = 1;
			}
			view.setSelected(true);
			if (pageMode == 2) {
				view.setCompoundDrawables(null, null, downDrawable, null);
			} else {
				view.setCompoundDrawables(null, null, null, null);
			}
			tv.setSelected(false);
			tv.setCompoundDrawables(null, null, null, null);
		} else if (sortDirection == 1) {
			sortDirection = 0;
			if (pageMode == 2) {
				view.setCompoundDrawables(null, null, upDrawable, null);
			}
		} else {
			sortDirection = 1;
			if (pageMode == 2) {
				view.setCompoundDrawables(null, null, downDrawable, null);
			}
		}
	}

	/**
	 * Restores rankingType, periodType and sortDirection to their defaults for rankingCount.
	 * selectedColumn always ends as tvTwo. With rankingCount 15, rankingType becomes 5, which
	 * onCreate also maps to tvTwo. On the ranking pages tvTwo is highlighted, with the down arrow
	 * only on page 2. On page 0 the earlier highlight is cleared and nothing is highlighted.
	 */
	final void resetSelection() {
		if (rankingCount == 15) {
			rankingType = 5;
		} else {
			rankingType = 1;
		}
		periodType = 1;
		if (rankingCount == 9) {
			sortDirection = 0;
		} else {
			sortDirection = 1;
		}
		if (pageMode != 0) {
			tvTwo.setSelected(true);

			if (pageMode == 2) {
				tvTwo.setCompoundDrawables(null, null, downDrawable, null);
			} else if (pageMode == 1) {
				tvTwo.setCompoundDrawables(null, null, null, null);
			}
		} else if (this.selectedColumn != null) {
			this.selectedColumn.setSelected(false);
			this.selectedColumn.setCompoundDrawables(null, null, null, null);
		}
		// Clears the earlier column's highlight and arrow so only tvTwo keeps the selected state.
		if (this.selectedColumn != tvTwo && this.selectedColumn != null) {
			this.selectedColumn.setSelected(false);
			this.selectedColumn.setCompoundDrawables(null, null, null, null);
		}
		this.selectedColumn = tvTwo;
	}

	/**
	 * Each listener is created once per instance, so onResume and loadRanking attach the same
	 * objects, and onPause clears them by setting null.
	 */
	private final MarketMoverListener quoteListener = new RealRankingDataListener(this);
	private final ParseCallback rankingListener = new RealRankingListListener(this);
	/**
	 * Runnable built around this screen instance.
	 */
	final Runnable refreshTask = new RankingRefreshTask(
			EmergingRealRankingActivity.this);

}
