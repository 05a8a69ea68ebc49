/*
 * Shows the warrants of one underlying stock as a list under a sideways-scrolling header of
 * thirteen column titles, with a row of filter buttons and a separate title list. The constructor
 * inflates the layout, sizes and labels the headers and wires every click listener. onShow or
 * showStock then registers the data listeners, settles the current symbol and, through
 * loadWarrantDetails, starts a background download and refreshes both lists; onHide unregisters
 * them again. refreshWarrants turns WarrantList, the issuer filter and six filter levels into the
 * sorted filteredWarrants that getWarrant reads by position. Filter levels, sort mode, broker
 * names and the current stock id are static, so they are shared by every instance and outlive any
 * one of them.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.RefreshListener;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WarrantView extends LinearLayout implements GestureDetector.OnGestureListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Key into PortfolioManager.symbolCache for the underlying being shown; the
	 * in/out-of-the-money and break-even filters and both item click handlers look it up there.
	 */
	public static String currentStockId;
	/**
	 * Horizontal offset of the header scroller, saved by onHide.
	 */
	static int scrollX = 0;
	/**
	 * Labels for the broker chooser: slot 0 is always the "all" entry and slots 1..n are issuer
	 * names, rebuilt by updateBrokerNames and showBrokerChooser.
	 */
	static String[] brokerNames = new String[1];
	/**
	 * Picks the comparator in sortWarrants: 8 and 6 each have their own comparator, and any other
	 * value uses WarrantSortComparator.
	 */
	static int sortMode = 0;
	/**
	 * Index 0..12 of the header shown as selected when the view is built, in the same order as
	 * bindHeaderClicks; the constructor's switch needs a value in that range, since a value
	 * outside it leaves selectedHeader null before setSelected is called on it.
	 */
	private static int selectedColumn = 0;

	/**
	 * Filter levels index into the string arrays used for the button labels; 0 turns a filter off,
	 * and each other value is a band tested in refreshWarrants.
	 */
	static int typeFilter = 0;
	static int priceInOutFilter = 0;
	static int breakRatioFilter = 0;
	static int remainDayFilter = 0;
	static int ivFilter = 0;
	static int ivHvFilter = 0;

	Float dealPrice;
	Float volume;
	Float strikePrice;
	Float premium;
	Float shareRatio;
	Float leverage;
	String traceId;
	String traceData;
	String lastStockId;
	String emptyLabel;
	PortfolioEntry entry;
	private float swipeThreshold;
	private float touchDownX;
	private float touchUpX;
	boolean isFirstShow;
	CommodityData data;
	WarrantQuote currentWarrant;
	/**
	 * Fixed at 300 in the constructor.
	 */
	private final int swipeDelayMs;
	/**
	 * Event time of the gesture that last changed the page in onScroll; it allows one page change
	 * per gesture.
	 */
	private long lastScrollTime;
	/**
	 * Result of refreshWarrants: the warrants that passed every filter, already sorted.
	 */
	List filteredWarrants;
	/**
	 * The two swipe states are the booleans true (idle) and false (dragging); swipeState holds one
	 * of them.
	 */
	private boolean enumSwipeStateIdle;
	private boolean enumSwipeStateDrag;
	boolean swipeState;
	public boolean downloadComplete;
	public boolean touchMoved;
	public boolean hasScrolled;
	Activity activity;
	WarrantItemListener itemListener;
	String placeholderText;
	/**
	 * Column page, kept in 1..4 by setPage and by the swipe handlers.
	 */
	private int page;
	private final String emptyStr;
	private final String Symbol;
	int selectedBrokerIndex;
	boolean firstLoad;
	float textSizeScale;
	ArrayList broker;
	FontFitTextView leverageTitle;
	FontFitTextView histoVolatilityTitle;
	FontFitTextView impliedVolatilityTitle;
	FontFitTextView warningLightTitle;
	FontFitTextView callPutTitle;
	FontFitTextView strikeTypeTitle;
	FontFitTextView settleDateTitle;
	Runnable checkEventTimeOut;
	private final RefreshListener refreshListener;
	final Runnable setDownloadComplete;
	private final ItemUpdatedListener itemUpdatedListener;
	boolean updateImmediately;
	final Runnable getTop;
	boolean downloading;
	boolean isLoading;
	boolean unusedFlag;
	/**
	 * Per-exchange values that, when present, replace a warrant's own volatility in the IV and
	 * IV-HV filters; they are multiplied by 100 before comparison.
	 */
	HashMap<String, Double> textCache4;
	HashMap<String, Double> textCache5;
	public IssuerFilter brokerManager;
	private LayoutInflater inflater;
	View rootview;
	WarrantTitleAdapter titleadapter;
	ListView titlelistview;
	int screenWidth;
	int listViewItemHeight;
	int itemHeight;
	FontFitTextView dealPriceTitle;
	FontFitTextView volumeTitle;
	FontFitTextView strikePriceTitle;
	FontFitTextView premiumTitle;
	FontFitTextView shareRatioTitle;
	FontFitTextView nameTitle;
	Button filterButton1;
	Button brokerButton;
	Button typeFilterButton;
	Button priceFilterButton;
	Button breakRatioFilterButton;
	Button remainDayFilterButton;
	Button ivFilterButton;
	Button ivHvFilterButton;
	ListViewHeadScroll lyaoutScroll;
	WarrantRowAdapter adapter;
	TextView selectedHeader;

	/**
	 * The order matters: the header views must be found before layoutColumns sizes them and before
	 * the selected-header switch runs, and the buttons must exist before their labels are set from
	 * the static filter levels.
	 */
	public WarrantView(Context context, AttributeSet attr) {
		super(context, attr);
		swipeDelayMs = 300;
		lastScrollTime = 0L;
		filteredWarrants = new ArrayList<>();
		enumSwipeStateIdle = true;
		enumSwipeStateDrag = false;
		swipeState = enumSwipeStateIdle;
		downloadComplete = false;
		touchMoved = false;
		hasScrolled = false;
		activity = null;
		itemListener = null;
		placeholderText = "-----";
		page = 1;
		emptyStr = "----";
		Symbol = "●";
		selectedBrokerIndex = 0;
		firstLoad = true;
		textSizeScale = 1.0F;
		broker = null;
		leverageTitle = null;
		histoVolatilityTitle = null;
		impliedVolatilityTitle = null;
		warningLightTitle = null;
		callPutTitle = null;
		strikeTypeTitle = null;
		settleDateTitle = null;
		checkEventTimeOut = new NoInfoToastRunnable(this);
		refreshListener = new FetchCallback(this);
		setDownloadComplete = new ListRefreshRunnable(this);
		itemUpdatedListener = new QuoteUpdateListener2(this);
		updateImmediately = false;
		getTop = new ReloadRunnable(this);
		downloading = false;
		textCache4 = new HashMap<>();
		textCache5 = new HashMap<>();
		// The context is cast to Activity, so this view can only be inflated inside an Activity;
		// window size, resources and startActivity all go through it.
		this.activity = (Activity) context;
		brokerManager = new IssuerFilter();
		itemListener = new WarrantItemListener(this.activity, this);
		inflater = LayoutInflater.from(context);
		rootview = inflater.inflate(LayoutIds.layout_warrant, null);
		titleadapter = new WarrantTitleAdapter(this, getContext());
		titlelistview = (ListView) rootview
				.findViewById(ViewIds.Warrant_Title_ListView01);
		titlelistview.setAdapter(titleadapter);
		// Start with every issuer included; refreshBrokers later reapplies the saved selection.
		brokerManager.filterByIssuer(0);
		this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		listViewItemHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		itemHeight = (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height);

		// Wider devices (smallest width 360dp or more) get two-line header text 10% larger,
		// through textSizeScale in layoutColumns.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			textSizeScale = 1.1f;
		}

		dealPriceTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV02);
		volumeTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV03);
		strikePriceTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV04);
		premiumTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV05);
		shareRatioTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV06);
		leverageTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV07);
		histoVolatilityTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV08);
		impliedVolatilityTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV01);
		nameTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV0);
		warningLightTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV09);
		warningLightTitle.setVisibility(View.GONE);
		callPutTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV10);
		strikeTypeTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV11);
		settleDateTitle = (FontFitTextView) rootview
				.findViewById(ViewIds.Warrant_Item_TV12);

		filterButton1 = (Button) rootview.findViewById(ViewIds.warrant_bt1);
		brokerButton = (Button) rootview.findViewById(ViewIds.warrant_bt2);
		typeFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt3);
		priceFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt4);
		breakRatioFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt5);
		remainDayFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt6);
		ivFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt7);
		ivHvFilterButton = (Button) rootview.findViewById(ViewIds.warrant_bt8);

		lyaoutScroll = (ListViewHeadScroll) rootview
				.findViewById(ViewIds.linearlauout_item);

		lyaoutScroll.setListView((ListView) rootview
				.findViewById(ViewIds.warrrant_ListView_new));

		lyaoutScroll.setTag("headScroll");
		lyaoutScroll.getListView().setTag("listview");
		titlelistview.setTag("Titlelistview");
		layoutColumns();

		adapter = new WarrantRowAdapter(this, getContext());
		lyaoutScroll.getListView().setAdapter(adapter);
		lyaoutScroll.getListView().setOnScrollListener(adapter);

		// Marks the header for the static selectedColumn, so a rebuilt view shows the same
		// selected column as the last one.
		switch (selectedColumn) {
		case 0:
			selectedHeader = nameTitle;
			break;
		case 1:
			selectedHeader = dealPriceTitle;
			break;
		case 2:
			selectedHeader = volumeTitle;
			break;
		case 3:
			selectedHeader = strikePriceTitle;
			break;
		case 4:
			selectedHeader = premiumTitle;
			break;
		case 5:
			selectedHeader = shareRatioTitle;
			break;
		case 6:
			selectedHeader = leverageTitle;
			break;
		case 7:
			selectedHeader = histoVolatilityTitle;
			break;
		case 8:
			selectedHeader = impliedVolatilityTitle;
			break;
		case 9:
			selectedHeader = warningLightTitle;
			break;
		case 10:
			selectedHeader = callPutTitle;
			break;
		case 11:
			selectedHeader = strikeTypeTitle;
			break;
		case 12:
			selectedHeader = settleDateTitle;
			break;
		default:
			break;
		}

		bindHeaderClicks();
		selectedHeader.setSelected(true);

		broker = new ArrayList<>();
		broker.add(getResources().getString(ResourceIds2.all_item));
		/* force the separator line to display */
		lyaoutScroll.post(new WarrantScrollRunnable(this));
		/* bind the listener */
		bindListeners(activity);

		// Settings are loaded only once per process; later instances reuse what is already in
		// WarrantSettings.
		if (WarrantSettings.getTarget() == null) {
			WarrantSettings.loadSettings(activity);
		}
		selectedBrokerIndex = WarrantSettings.getBroker();
		brokerNames[0] = activity.getString(ResourceIds2.all_item);

		// Each button label is the entry of its string array at the static filter level, so every
		// level must stay below that array's length.
		typeFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.title_axis)[typeFilter]);
		priceFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.warrant_price_inout)[priceInOutFilter]);
		breakRatioFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.warrant_BreakRatio)[breakRatioFilter]);
		remainDayFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.warrant_remain_day)[remainDayFilter]);
		ivFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.warrant_IV)[ivFilter]);
		ivHvFilterButton.setText(activity.getResources().getStringArray(
				ResourceIds.warrant_iv_hv)[ivHvFilter]);

		filterButton1.setOnClickListener(new WarrantCommodityClickListener(this));
		brokerButton.setOnClickListener(new WarrantRefreshClickListener(this));
		typeFilterButton.setOnClickListener(new WarrantTypeClickListener(this));
		priceFilterButton.setOnClickListener(new PriceInOutClickListener(this));
		breakRatioFilterButton.setOnClickListener(new BreakRatioClickListener(this));
		remainDayFilterButton.setOnClickListener(new RemainDayClickListener(this));
		ivFilterButton.setOnClickListener(new IvClickListener(this));
		ivHvFilterButton.setOnClickListener(new IvHvClickListener(this));
	}

	/**
	 * Each header passes its column index 0..12, in the same order as the constructor's
	 * selectedColumn switch.
	 */
	private void bindHeaderClicks() {
		nameTitle.setOnClickListener(new SelectionClickListener(this, 0));
		dealPriceTitle.setOnClickListener(new SelectionClickListener(this, 1));
		volumeTitle.setOnClickListener(new SelectionClickListener(this, 2));
		strikePriceTitle.setOnClickListener(new SelectionClickListener(this, 3));
		premiumTitle.setOnClickListener(new SelectionClickListener(this, 4));
		shareRatioTitle.setOnClickListener(new SelectionClickListener(this, 5));
		leverageTitle.setOnClickListener(new SelectionClickListener(this, 6));
		histoVolatilityTitle.setOnClickListener(new SelectionClickListener(this, 7));
		impliedVolatilityTitle.setOnClickListener(new SelectionClickListener(this, 8));
		warningLightTitle.setOnClickListener(new SelectionClickListener(this, 9));
		callPutTitle.setOnClickListener(new SelectionClickListener(this, 10));
		strikeTypeTitle.setOnClickListener(new SelectionClickListener(this, 11));
		settleDateTitle.setOnClickListener(new SelectionClickListener(this, 12));
	}

	/**
	 * Moves the selected state from the previous header to the clicked one; clicking the already
	 * selected header changes nothing.
	 */
	final void updateSelectedHeader(TextView clicked, TextView previous) {
		if (previous != clicked) {
			clicked.setSelected(true);
			previous.setSelected(false);
		}
	}

	/**
	 * For each index the issuer filter yields, the warrant at that position in a copy of
	 * WarrantList passes through up to six filters in turn, each one skipped once the warrant has
	 * failed; survivors are collected, an empty result raises a toast unless updateImmediately is
	 * set, and the result is sorted.
	 */
	final void refreshWarrants() {

		filteredWarrants.clear();

		// Works on a copy, so later changes to WarrantList do not alter the list while it is being
		// walked.
		List list_category = new ArrayList<>(WarrantList.getList());

		/* traverse the issuer-filtered indices */
		for (int index = 0; index < brokerManager.getFilteredIndices().size(); index++) {
			boolean satisfied = true;
			int j = (Integer) brokerManager.getFilteredIndices().get(index);
			// Indices past the end of the copied list are skipped silently, which can happen when
			// the issuer filter was built from a longer list.
			if (j < list_category.size()) {
				WarrantQuote temp = (WarrantQuote) list_category.get(j);

				/* call / put constraint */
				if (typeFilter != 0) {
					// Level 1 keeps calls only and level 2 puts only.
					if (typeFilter == 1 && temp.getOptionType().compareTo(OptionType.CALL) != 0)
						satisfied = false;
					else if (typeFilter == 2 && temp.getOptionType().compareTo(OptionType.PUT) != 0)
						satisfied = false;
				}

				/* in / out of the money constraint */
				if (satisfied && priceInOutFilter != 0) {
					// The entry for currentStockId must be in symbolCache while this filter is on,
					// because its close price is read without a null check.
					entry = PortfolioManager.symbolCache.get(currentStockId);
					float inout;
					// Moneyness in percent of getOpen: for a call, close 110 and open 100 give
					// (110 - 100) / 100 * 100 = 10; for a put the difference is reversed; any
					// other type counts as 0.
					if (temp.getOptionType().compareTo(OptionType.CALL) == 0)
						inout = (entry.quoteHolder.getClosePrice() - temp.getOpen()) / temp.getOpen() * 100.0f;
					else if (temp.getOptionType().compareTo(OptionType.PUT) == 0)
						inout = (temp.getOpen() - entry.quoteHolder.getClosePrice()) / temp.getOpen() * 100.0f;
					else
						inout = 0.0f;
					// Bands: 1 keeps 20 and up, 2 keeps 10 up to under 20, 3 keeps 0 up to under
					// 10, 4 keeps -10 up to under 0, 5 keeps -20 up to under -10, and 6 keeps -20
					// and below. A call at 10 falls in band 2, not 3.
					switch (priceInOutFilter) {
					case 1:
						if (inout < 20.0f)
							satisfied = false;
						break;
					case 2:
						if (inout < 20.0f && inout >= 10.0f) {
							satisfied = true;
							break;
						}
						satisfied = false;
						break;
					case 3:
						if (inout < 10.0f && inout >= 0.0f) {
							satisfied = true;
							break;
						}
						satisfied = false;
						break;
					case 4:
						if (inout < 0.0f && inout >= -10.0f) {
							satisfied = true;
							break;
						}
						satisfied = false;
						break;
					case 5:
						if (inout < -10.0f && inout >= -20.0f) {
							satisfied = true;
							break;
						}
						satisfied = false;
						break;
					case 6:
						if (inout > -20.0f)
							satisfied = false;
						break;
					default:
						break;
					}
				}

				/* break-even ratio constraint */
				if (satisfied && breakRatioFilter != 0) {
					entry = PortfolioManager.symbolCache.get(currentStockId);
					float rawVal;
					// Distance to break-even as a percent of the close price: for a call, open
					// 100, theta / gamma 5 and close 98 give (105 - 98) * 100 / 98 = 7.14.
					if (temp.getOptionType().compareTo(OptionType.CALL) == 0)
						rawVal = (temp.getOpen() + temp.getTheta() / temp.getGamma() - entry.quoteHolder.getClosePrice()) * 100.0f / entry.quoteHolder.getClosePrice();
					else if (temp.getOptionType().compareTo(OptionType.PUT) == 0) {
						float brka = temp.getOpen() - temp.getTheta() / temp.getGamma();
						rawVal = (entry.quoteHolder.getClosePrice() - brka) * 100.0f / entry.quoteHolder.getClosePrice();
					} else
						rawVal = 0.0f;
					// Keeps one decimal by flooring: 7.14 becomes floor(71.4) / 10 = 7.1, and
					// -3.25 becomes -3.3.
					float truncated = (float) Math.floor(rawVal * 10.0f) / 10.0f;
					// Warrants whose theta is 0 bypass this filter and stay in the list.
					if (temp.getTheta() != 0.0f) {
						// Each level is an upper bound that the ratio must stay below: 5, 10, 20,
						// 30 or 40. With 7.1, level 1 drops the warrant and level 2 keeps it.
						switch (breakRatioFilter) {
						case 1:
							if (truncated >= 5.0f)
								satisfied = false;
							break;
						case 2:
							if (truncated >= 10.0f)
								satisfied = false;
							break;
						case 3:
							if (truncated >= 20.0f)
								satisfied = false;
							break;
						case 4:
							if (truncated >= 30.0f)
								satisfied = false;
							break;
						case 5:
							if (truncated >= 40.0f)
								satisfied = false;
							break;
						default:
							break;
						}
					}
				}

				/* remaining-days constraint */
				if (satisfied && remainDayFilter != 0) {
					// Days left run from now to the date unpacked from getRatio, using 86400000 ms
					// per day; the division truncates, then 1 is added, so 45.5 days ahead counts
					// as 46.
					Calendar now = Calendar.getInstance();
					int dayCount = (int) ((DataUtils.unpackDate(temp.getRatio()).getTimeInMillis()
							- now.getTimeInMillis()) / 86400000L) + 1;
					// Levels 1 to 3 keep at most 30, 60 or 90 days; level 4 keeps 91 days or more.
					switch (remainDayFilter) {
					case 1:
						if (dayCount > 30)
							satisfied = false;
						break;
					case 2:
						if (dayCount > 60)
							satisfied = false;
						break;
					case 3:
						if (dayCount > 90)
							satisfied = false;
						break;
					case 4:
						if (dayCount < 91)
							satisfied = false;
						break;
					default:
						break;
					}
				}

				/* implied volatility constraint */
				if (satisfied && ivFilter != 0) {
					// Volatility comes from getLow as a fraction, or from textCache4 for the
					// underlying's exchange when it holds one, then is scaled to percent.
					String key = temp.getUnderlying().getExchange();
					double iv = temp.getLow() * 100.0F;
					if (textCache4.containsKey(key)) {
						iv = textCache4.get(key) * 100.0;
						Log.d("testWV", key + "__" + iv);
					}
					// NaN, infinite and -99900 all become 0, which passes levels 1 to 6 and fails
					// level 7.
					if (Double.isNaN(iv) || Double.isInfinite(iv) || iv == -99900.0)
						iv = 0.0;
					// Levels 1 to 6 keep volatility at most 20, 30, 40, 50, 60 or 70; level 7
					// keeps only values above 70.
					switch (ivFilter) {
					case 1:
						if (iv > 20.0)
							satisfied = false;
						break;
					case 2:
						if (iv > 30.0)
							satisfied = false;
						break;
					case 3:
						if (iv > 40.0)
							satisfied = false;
						break;
					case 4:
						if (iv > 50.0)
							satisfied = false;
						break;
					case 5:
						if (iv > 60.0)
							satisfied = false;
						break;
					case 6:
						if (iv > 70.0)
							satisfied = false;
						break;
					case 7:
						if (iv <= 70.0)
							satisfied = false;
						break;
					default:
						break;
					}
				}

				/* implied minus historical volatility constraint */
				if (satisfied && ivHvFilter != 0) {
					// Same volatility source as the IV filter, but -99900 is not mapped to 0 here.
					double iv = temp.getLow() * 100.0F;
					String key = temp.getUnderlying().getExchange();
					if (textCache4.containsKey(key)) {
						iv = textCache4.get(key) * 100.0;
						Log.d("testWV", key + "__i" + iv);
					}
					if (Double.isNaN(iv) || Double.isInfinite(iv))
						iv = 0.0;
					double hv = temp.getHigh() * 100.0F;
					if (Double.isNaN(hv) || Double.isInfinite(hv))
						hv = 0.0;
					// With volatility 35 and getHigh giving 28, the difference is 7: level 1 (at
					// most 0) drops it, level 2 (at most 10) keeps it. Levels 3 and 4 cap at 20
					// and 30, and level 5 keeps only differences above 30.
					double diff = iv - hv;
					switch (ivHvFilter) {
					case 1:
						if (diff > 0.0)
							satisfied = false;
						break;
					case 2:
						if (diff > 10.0)
							satisfied = false;
						break;
					case 3:
						if (diff > 20.0)
							satisfied = false;
						break;
					case 4:
						if (diff > 30.0)
							satisfied = false;
						break;
					case 5:
						if (diff <= 30.0)
							satisfied = false;
						break;
					default:
						break;
					}
				}
				if (satisfied)
					filteredWarrants.add(temp);
			}
		}

		/* notify if nothing passed */
		if (filteredWarrants.size() == 0 && !updateImmediately) {
			Log.d("testR", "list.size()==0");
			ToastHelper.showToast(activity,
					getResources().getString(ResourceIds2.no_warrant));
		}

		/* apply the currently selected column sort */
		sortWarrants();
	}

	/**
	 * Sorts filteredWarrants in place with the comparator chosen by sortMode; the comparators are
	 * built with this view.
	 */
	private void sortWarrants() {
		// Asks Collections.sort for the legacy merge sort instead of TimSort, which can throw
		// IllegalArgumentException when a comparator is inconsistent.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		if (sortMode == 8) {
			Collections.sort(filteredWarrants, new ImpVolComparator(this));
		} else if (sortMode == 6) {
			Collections.sort(filteredWarrants, new ImpVolRatioComparator(this));
		} else {
			Collections.sort(filteredWarrants, new WarrantSortComparator(this));
		}
	}

	/**
	 * Reloads issuers, rebuilds the broker list with the "all" label first and the name of each
	 * non-null issuer after it, reapplies the saved issuer selection, then relabels the broker
	 * button.
	 */
	public void refreshBrokers() {
		brokerManager.loadIssuers();
		broker.clear();
		broker.add(getResources().getString(ResourceIds2.all_item));
		if (brokerManager.getIssuers().size() > 0) {
			for (BrokerRecord nb : (ArrayList<BrokerRecord>) brokerManager.getIssuers()) {
				if (nb != null)
					broker.add(nb.getBrokerName());
			}
		}
		brokerManager.filterByIssuer(selectedBrokerIndex);
		updateBrokerNames();
	}

	/**
	 * Builds an array one longer than the issuer count with "all" in slot 0; with 3 issuers it
	 * holds 4 labels. A saved index past the end, such as 5, only makes the button show "all",
	 * while the filter keeps that index.
	 */
	private void updateBrokerNames() {
		if (brokerManager.issuerCount() > 0) {
			brokerNames = new String[brokerManager.issuerCount() + 1];
			brokerNames[0] = activity.getString(ResourceIds2.all_item);
			int count = 1;
			for (BrokerRecord nb : (ArrayList<BrokerRecord>) brokerManager.getIssuers()) {
				brokerNames[count] = nb.getBrokerName();
				count++;
			}
		} else {
			brokerNames = new String[brokerManager.issuerCount() + 1];
			brokerNames[0] = activity.getString(ResourceIds2.all_item);
		}
		if (selectedBrokerIndex >= brokerNames.length)
			brokerButton.setText(brokerNames[0]);
		else
			brokerButton.setText(brokerNames[selectedBrokerIndex]);
	}

	public View getMyView() {
		return this.rootview;
	}

	/**
	 * Works only when logged in with a non-empty target. ensureQuote runs first so the symbolCache
	 * lookup can find an entry, and without one nothing is started.
	 */
	private void loadWarrantDetails() {
		if (Client.isLogin() && WarrantSettings.getTarget() != null
				&& WarrantSettings.getTarget().compareTo("") != 0) {
			if (!PortfolioManager.symbolCache.containsKey(WarrantSettings.getTarget())) {
			}
			PortfolioManager.ensureQuote(WarrantSettings.getTarget());
			PortfolioEntry ap = PortfolioManager.symbolCache.get(WarrantSettings
					.getTarget());
			// The Handler is tied to the looper of the calling thread, so this must run on a
			// looper thread such as the UI thread for the downloader to post back to it.
			Handler handler = new Handler();
			if (ap != null) {
				new Thread(new WarrantSearchDownloader(this, handler)).start();
				// These refreshes run right away, before the download thread has finished, so they
				// show whatever data is already held.
				refreshBrokers();
				refreshList();
				refreshTitle();
			}
		}
	}

	/**
	 * Clicks on the title list are handled by this view's own click methods, and clicks,
	 * selections and long clicks on the data list by itemListener.
	 */
	private void bindListeners(Context ctx) {
		titlelistview.setOnItemClickListener(this);
		titlelistview.setOnItemLongClickListener(this);
		lyaoutScroll.getListView().setOnItemClickListener(itemListener);
		lyaoutScroll.getListView().setOnItemSelectedListener(itemListener);
		lyaoutScroll.getListView().setOnItemLongClickListener(itemListener);
	}

	public void refreshTitle() {
		titleadapter.notifyDataSetChanged();
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Gives every header a quarter of the screen width, so four columns fit across the screen: on
	 * a 1080 px screen each is 270 px and all thirteen span 3510 px. Afterwards every row and the
	 * header scroller are scrolled back to their start.
	 */
	public void layoutColumns() {
		// listViewItemHeight starts as MATCH_PARENT.
		lyaoutScroll.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, this.listViewItemHeight));
		nameTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, this.listViewItemHeight));
		dealPriceTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		volumeTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		strikePriceTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		premiumTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		shareRatioTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		leverageTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		histoVolatilityTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		impliedVolatilityTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		warningLightTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		callPutTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		strikeTypeTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));
		settleDateTitle.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 4, LayoutParams.FILL_PARENT));

		nameTitle.setNeedResize(false);
		dealPriceTitle.setNeedResize(false);
		volumeTitle.setNeedResize(false);
		strikePriceTitle.setNeedResize(false);
		premiumTitle.setNeedResize(false);
		shareRatioTitle.setNeedResize(false);
		leverageTitle.setNeedResize(false);
		histoVolatilityTitle.setNeedResize(false);
		impliedVolatilityTitle.setNeedResize(false);
		warningLightTitle.setNeedResize(false);
		callPutTitle.setNeedResize(false);
		strikeTypeTitle.setNeedResize(false);
		settleDateTitle.setNeedResize(false);

		dealPriceTitle.setPadding(0, 0, 0, 0);
		volumeTitle.setPadding(0, 0, 0, 0);
		strikePriceTitle.setPadding(0, 0, 0, 0);
		premiumTitle.setPadding(0, 0, 0, 0);
		shareRatioTitle.setPadding(0, 0, 0, 0);
		leverageTitle.setPadding(0, 0, 0, 0);
		histoVolatilityTitle.setPadding(0, 0, 0, 0);
		impliedVolatilityTitle.setPadding(0, 0, 0, 0);
		warningLightTitle.setPadding(0, 0, 0, 0);
		callPutTitle.setPadding(0, 0, 0, 0);
		strikeTypeTitle.setPadding(0, 0, 0, 0);
		settleDateTitle.setPadding(0, 0, 0, 0);

		dealPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		volumeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		strikePriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		premiumTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		warningLightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		callPutTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));

		dealPriceTitle.setText(ResourceIds2.Warrant_type_DEAL_PRICE);
		volumeTitle.setText(ResourceIds2.Warrant_type_VOLUME);
		strikePriceTitle.setText(ResourceIds2.Warrant_type_STRIKE_PRICE);
		premiumTitle.setText(ResourceIds2.Warrant_type_Premium);

		/* two-line titles: first two characters, then the next two */
		String str4 = activity.getResources().getString(ResourceIds2.Warrant_type_ShareRatio);
		// Two-line titles take characters 0-2 and 2-4 of the resource string, so each of these
		// strings needs at least four characters or subSequence throws.
		shareRatioTitle.setText(str4.subSequence(0, 2) + "\n" + str4.subSequence(2, 4));
		shareRatioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_warrant_search_text_size)
						* textSizeScale);

		String str5 = activity.getResources().getString(ResourceIds2.Warrant_type_Leverage);
		leverageTitle.setText(str5.subSequence(0, 2) + "\n" + str5.subSequence(2, 4));
		leverageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_warrant_search_text_size)
						* textSizeScale);

		String str13 = activity.getResources().getString(ResourceIds2.Warrant_type_HistoVolate);
		histoVolatilityTitle.setText(str13.subSequence(0, 2) + "\n" + str13.subSequence(2, 4));
		histoVolatilityTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_warrant_search_text_size)
						* textSizeScale);

		String str14 = activity.getResources().getString(ResourceIds2.Warrant_type_ImplyVolate);
		impliedVolatilityTitle.setText(str14.subSequence(0, 2) + "\n" + str14.subSequence(2, 4));
		impliedVolatilityTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_warrant_search_text_size)
						* textSizeScale);

		warningLightTitle.setText(ResourceIds2.Warrant_type_WarningLight);

		callPutTitle.setText(ResourceIds2.Warrant_type_CallPut);

		String str23 = activity.getResources().getString(ResourceIds2.Warrant_type_StrikeType);
		strikeTypeTitle.setText(str23.subSequence(0, 2) + "\n"
				+ str23.subSequence(2, 4));
		strikeTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_warrant_search_text_size)
				* textSizeScale);

		settleDateTitle.setText(ResourceIds2.Warrant_type_SettleDate);
		settleDateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(
						DimenResourceIds.q98_text_size));

		dealPriceTitle.setGravity(Gravity.CENTER);
		volumeTitle.setGravity(Gravity.CENTER);
		strikePriceTitle.setGravity(Gravity.CENTER);
		premiumTitle.setGravity(Gravity.CENTER);
		shareRatioTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		leverageTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		histoVolatilityTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		impliedVolatilityTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		warningLightTitle.setGravity(Gravity.CENTER);
		callPutTitle.setGravity(Gravity.CENTER);
		strikeTypeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		settleDateTitle.setGravity(Gravity.CENTER);

		// Each visible row must be a ViewGroup whose second child is its scrolling part; that part
		// is reset to offset 0.
		int total = lyaoutScroll.getListView().getChildCount();
		for (int i = 0; i < total; i++)
			((ViewGroup) lyaoutScroll.getListView().getChildAt(i)).getChildAt(1)
					.scrollTo(0, 0);
		// Scrolls the header back by its own offset, ending at x 0.
		lyaoutScroll.scrollBy(-lyaoutScroll.getScrollX(), 0);
	}

	/**
	 * Only pages 1 to 4 are accepted; any other value leaves the page unchanged.
	 */
	public void setPage(int page) {
		if (page > 0 && page < 5) {
			this.page = page;
		}
	}

	public int getPage() {
		return page;
	}

	/**
	 * Clears the issuer selection in memory and in WarrantSettings and resets the issuer filter's
	 * sort mode to 0.
	 */
	public void resetBrokerFilter() {
		brokerManager.setSortMode(0);
		brokerManager.filterByIssuer(0);
		brokerButton.setText(ResourceIds2.all_item);
		selectedBrokerIndex = 0;
		WarrantSettings.setBroker(selectedBrokerIndex);
	}

	/**
	 * Index must be below the size of filteredWarrants, which only refreshWarrants fills.
	 */
	public WarrantQuote getWarrant(int index) {
		return (WarrantQuote) this.filteredWarrants.get(index);
	}

	/**
	 * Swipe detection from raw events forwarded by a parent, skipped while Quadetec.flagD is set.
	 * The start X is taken from the first MOVE rather than from DOWN, and the end X from UP. A
	 * move longer than 60% of the root view's width changes the page: leftward steps 1 to 2 to 3
	 * to 4 to 1, rightward the other way.
	 */
	public void setOnToutchForParent(MotionEvent event) {
		if (!Quadetec.flagD) {
			if (swipeState == enumSwipeStateIdle
					&& event.getAction() == MotionEvent.ACTION_MOVE) {
				swipeState = enumSwipeStateDrag;
				touchDownX = event.getX();
			} else if (swipeState == enumSwipeStateDrag
					&& event.getAction() == MotionEvent.ACTION_UP) {
				swipeState = enumSwipeStateIdle;
				touchUpX = event.getX();

				// With a 1000 px wide view the threshold is 600, so a drag from 800 to 150 (650 px
				// leftward) moves page 1 to page 2.
				swipeThreshold = getMyView().getWidth() * 0.6f;

				switch (getPage()) {
				case 1:
					if (touchDownX - touchUpX > swipeThreshold) {
						setPage(2);
						layoutColumns();
						refreshList();
						break;
					}
					if (touchUpX - touchDownX > swipeThreshold) {
						setPage(4);
						layoutColumns();
						refreshList();
					}
					break;

				case 2:
					if (touchDownX - touchUpX > swipeThreshold) {
						setPage(3);
						layoutColumns();
						refreshList();
						break;
					}
					if (touchUpX - touchDownX > swipeThreshold) {
						setPage(1);
						layoutColumns();
						refreshList();
					}
					break;

				case 3:
					if (touchDownX - touchUpX > swipeThreshold) {
						setPage(4);
						layoutColumns();
						refreshList();
						break;
					}
					if (touchUpX - touchDownX > swipeThreshold) {
						setPage(2);
						layoutColumns();
						refreshList();
					}
					break;

				case 4:
					if (touchDownX - touchUpX > swipeThreshold) {
						setPage(1);
						layoutColumns();
						refreshList();
						break;
					}
					if (touchUpX - touchDownX > swipeThreshold) {
						setPage(3);
						layoutColumns();
						refreshList();
					}
					break;

				default:
					break;
				}

				// Resets to idle whether or not the page changed, ready for the next gesture.
				swipeState = enumSwipeStateIdle;
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Clears the gesture flags at the start of each touch; returning false leaves the gesture
		// to be handled elsewhere.
		hasScrolled = false;
		touchMoved = false;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * Page swipe via the gesture detector, using the same 60% threshold and page cycle as
	 * setOnToutchForParent, and skipped while Quadetec.flagD is set.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Every onScroll of one gesture shares the same e1, so after a page change sets
		// lastScrollTime to e1's time, this test fails for the rest of that gesture and only one
		// page change happens per swipe.
		if (e1.getEventTime() > lastScrollTime + 100L && !Quadetec.flagD) {

			swipeThreshold = getMyView().getWidth() * 0.6f;

			hasScrolled = true;

			switch (page) {
			case 1:
				if (e1.getX() - e2.getX() > swipeThreshold) { // right to left
					lastScrollTime = e1.getEventTime();
					// Pages are written directly here; every value used is within 1..4.
					page = 2;
					layoutColumns();
					refreshList();
					break;
				}
				if (e2.getX() - e1.getX() > swipeThreshold) { // left to right
					lastScrollTime = e1.getEventTime();
					page = 4;
					layoutColumns();
					refreshList();
				}
				break;
			case 2:
				if (e1.getX() - e2.getX() > swipeThreshold) { // right to left
					lastScrollTime = e1.getEventTime();
					page = 3;
					layoutColumns();
					refreshList();
					break;
				}
				if (e2.getX() - e1.getX() > swipeThreshold) { // left to right
					lastScrollTime = e1.getEventTime();
					page = 1;
					layoutColumns();
					refreshList();
				}
				break;
			case 3:
				if (e1.getX() - e2.getX() > swipeThreshold) { // right to left
					lastScrollTime = e1.getEventTime();
					page = 4;
					layoutColumns();
					refreshList();
					break;
				}
				if (e2.getX() - e1.getX() > swipeThreshold) { // left to right
					lastScrollTime = e1.getEventTime();
					page = 2;
					layoutColumns();
					refreshList();
				}
				break;
			case 4:
				if (e1.getX() - e2.getX() > swipeThreshold) { // right to left
					lastScrollTime = e1.getEventTime();
					page = 1;
					layoutColumns();
					refreshList();
					break;
				}
				if (e2.getX() - e1.getX() > swipeThreshold) { // left to right
					lastScrollTime = e1.getEventTime();
					page = 3;
					layoutColumns();
					refreshList();
				}
				break;
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		PortfolioEntry ap = PortfolioManager.symbolCache.get(currentStockId);
		if (ap != null) {
			String key = ap.getKey();
			PortfolioManager.setCurrentSymbol(key);
			// While Quadetec.flagD is set the tap starts update thread 6 instead of opening the
			// stock screen.
			if (Quadetec.flagD) {
				Quadetec.startUpdateThread(6);
			} else {
				PortfolioManager.ensureQuote(key);
				PortfolioManager.setCurrentSymbol(key);
				// FragmentTabActivity gets the display name as "StockName" and the symbol key as
				// "Id".
				Bundle bundle = new Bundle();
				bundle.putString("StockName", ap.getDisplayName().toString());
				bundle.putString("Id", key);
				activity.startActivity(new Intent(activity,
						FragmentTabActivity.class).putExtras(bundle));
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int index, long id) {
		PortfolioEntry ap = PortfolioManager.symbolCache.get(currentStockId);
		if (ap != null) {
			String key = ap.getKey();
			PortfolioManager.ensureQuote(key);
			PortfolioManager.setCurrentSymbol(key);
			Bundle bundle = new Bundle();
			bundle.putString("StockName", ap.getDisplayName().toString());
			bundle.putString("Id", key);
			activity.startActivity(new Intent(activity,
					FragmentTabActivity.class).putExtras(bundle));
		}
		// Returning true consumes the long click, so the framework does not deliver a normal
		// click afterwards.
		return true;
	}

	/**
	 * Rebuilds the broker labels in the same way as updateBrokerNames, then shows a single-choice
	 * dialog with the current broker preselected; the listener is given the label array it was
	 * shown.
	 */
	public void showBrokerChooser() {
		if (brokerManager.issuerCount() > 0) {
			WarrantView.brokerNames = new String[brokerManager.issuerCount() + 1];
			WarrantView.brokerNames[0] = activity.getString(ResourceIds2.all_item);
			int count = 1;
			for (BrokerRecord nb : (ArrayList<BrokerRecord>) brokerManager.getIssuers()) {
				WarrantView.brokerNames[count] = nb.getBrokerName();
				count++;
			}
		} else {
			WarrantView.brokerNames = new String[brokerManager.issuerCount() + 1];
			WarrantView.brokerNames[0] = activity.getString(ResourceIds2.all_item);
		}
		String[] names = WarrantView.brokerNames;
		new DialogHelper(activity).showSingleChoiceStrings(
				WarrantView.brokerNames,
				selectedBrokerIndex,
				getResources().getString(
						ResourceIds2.Warrant_Menu_chooseBroker),
				new SortOptionSelectListener(this, names));
	}

	/**
	 * Runs each time the view is shown. The order is: adopt the selector's symbol as target,
	 * register the data listeners, make sure the target is in symbolCache and record it as
	 * currentStockId, then load.
	 */
	public void onShow() {
		refreshTitle();
		/* take over the symbol picked in the commodity selector, if it is known */
		if (CommoditySelectorView.selectedSymbol.compareTo("") != 0
				&& CommodityData.securitiesStore.get(CommoditySelectorView.selectedSymbol) != null) {
			// The selector's symbol is used only when it is non-empty and known to
			// CommodityData.securitiesStore; selectedSymbol must not be null, since compareTo is
			// called on it.
			WarrantSettings.setTarget(CommoditySelectorView.selectedSymbol, false);
		}
		WarrantList.setListener(refreshListener);
		StockRecord.setItemListener(itemUpdatedListener);
		if (WarrantSettings.getTarget() != null) {
			if (!PortfolioManager.symbolCache.containsKey(WarrantSettings.getTarget())) {
				PortfolioManager.addSymbol(WarrantSettings.getTarget());
				PortfolioManager.setCurrentSymbol(WarrantSettings.getTarget());
			}
			currentStockId = WarrantSettings.getTarget();
		} else {
			ToastHelper.showToast(activity,
					activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
		}
		loadWarrantDetails();
	}

	/**
	 * Like onShow, but for a given stock id. loadWarrantDetails still reads its target from
	 * WarrantSettings rather than from stockId.
	 */
	public void showStock(String stockId) {
		refreshTitle();
		WarrantList.setListener(refreshListener);
		StockRecord.setItemListener(itemUpdatedListener);
		if (stockId != null) {
			if (!PortfolioManager.symbolCache.containsKey(stockId)) {
				PortfolioManager.addSymbol(stockId);
				PortfolioManager.setCurrentSymbol(stockId);
			}
			WarrantView.currentStockId = stockId;
		} else {
			ToastHelper.showToast(activity,
					activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
		}
		loadWarrantDetails();
	}

	/**
	 * Counterpart of onShow and showStock: saves the header offset into the static scrollX, stops
	 * the warrant subscription and clears both listeners so later updates no longer reach this
	 * view.
	 */
	public void onHide() {
		scrollX = lyaoutScroll.getScrollX();
		WarrantList.stopSubscribe();
		WarrantList.setListener((RefreshListener) null);
		StockRecord.setItemListener((ItemUpdatedListener) null);
	}

	/**
	 * Starts the ImpVolCalculator thread only while downloading is false, setting the flag first,
	 * so repeated calls while it is set start no second thread.
	 */
	final void startLoading() {
		if (!downloading) {
			downloading = true;
			new Thread(new ImpVolCalculator(this)).start();
		}
	}
}
