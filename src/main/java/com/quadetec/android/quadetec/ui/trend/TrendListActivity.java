/*
 * Lists the stocks that match one trend screen. onCreate reads the trend id, side and mode from
 * the extras, and reads the period and saved criteria key from preferences. onResume registers
 * quote and search callbacks, rebuilds rows from stored results, and starts a query on first load
 * or when refreshPending is set. requeryTrend joins the trend's slope criteria and each criteria
 * item's condition into one string, starts the screener search plus a watchdog thread, and shows a
 * progress dialog. Quotes for visible rows are subscribed through requestQuotes and merged into
 * rows by applyQuote.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.ScreenerCriteria;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.alert.TrendModuleSettings;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ChoiceExpandableList;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TrendListActivity extends ActionMenuActivity {
	Context context;
	/**
	 * QuoteItem rows shown in mainListView, kept index-aligned with stockIds by rebuildItems.
	 */
	List items;
	ListView resultListView;
	ListView mainListView;

	QuoteListAdapter itemAdapter;
	TextView nameText;
	ImageButton settingsButton;
	LoadingDialog progressDialog;
	/**
	 * Tag for the current screener search, derived from the time of day; it is -1 before any query
	 * and after a cancel or server error.
	 */
	int requestTime = -1;
	Thread waitThread;
	/**
	 * Latest trade date from AlertStore; a stored query date below it makes a forced query run.
	 */
	int maxCount = 0;
	CodeListAdapter resultAdapter;
	SecondFloorButton requeryButton;

	ListViewHeadScroll headScroll;
	LinearLayout headerLayout;

	/**
	 * Serial from TrendDao for this mode, id, side and period; stored results and query dates are
	 * read and saved under it.
	 */
	int resultCount;
	TrendMode trendType;

	List stockList;
	ImageView trendImage;
	DIYTrendView diyTrendView;

	TrendSide trendCategory;

	int trendId;

	/**
	 * Set from outside to request a fresh query; onResume reads it, clears it and requeries
	 * without the date check.
	 */
	public static boolean refreshPending = false;

	/**
	 * Holds the period read from preferences; it picks the highlighted tab and is part of the
	 * criteria preferences key.
	 */
	int market;
	/**
	 * True from onCreate until the first onResume, which then runs a forced, date-checked query.
	 */
	boolean initialLoad = false;
	ChoiceExpandableList criteriaDialog;
	String[][] criteriaOptions;

	MainButton firstTabButton;
	MainButton secondTabButton;
	MainButton thirdTabButton;
	MainButton fourthTabButton;

	/**
	 * '&'-joined keys of the checked criteria options, stored in preferences under buildKey.
	 */
	String criteriaKey = "";
	/**
	 * Full codes of the rows in items, in the same order; requestQuotes takes slices of this list.
	 */
	List stockIds;

	/**
	 * Joins id, mode, side and period with "_" and adds a fixed suffix, so each combination keeps
	 * its own criteria selection.
	 */
	public static String buildKey(int trendId, TrendMode type,
			TrendSide category, int period) {
		return (new StringBuilder(String.valueOf(trendId))).append("_")
				.append(type).append("_").append(category).append("_")
				.append(period).append("_").append("trend_adv_key").toString();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.trend_list_activity);
		context = this;
		nameText = (TextView) findViewById(ViewIds.tv_name);

		settingsButton = (ImageButton) findViewById(ViewIds.ib_setting);
		resultListView = (ListView) findViewById(ViewIds.listView1);
		headScroll = (ListViewHeadScroll) findViewById(ViewIds.horizontalScrollView1);
		mainListView = (ListView) findViewById(ViewIds.mlistview);
		trendImage = (ImageView) findViewById(ViewIds.imageView1);
		headScroll.setListView(mainListView);
		requeryButton = (SecondFloorButton) findViewById(ViewIds.bt_requery);

		headerLayout = (LinearLayout) findViewById(ViewIds.LinearLayout3);

		diyTrendView = (DIYTrendView) findViewById(ViewIds.DIYTrendView);

		firstTabButton = (MainButton) findViewById(ViewIds.button1);
		secondTabButton = (MainButton) findViewById(ViewIds.button2);
		thirdTabButton = (MainButton) findViewById(ViewIds.button3);
		fourthTabButton = (MainButton) findViewById(ViewIds.button4);

		items = new ArrayList();
		stockIds = new ArrayList();

		itemAdapter = new QuoteListAdapter(this, this);
		mainListView.setAdapter(itemAdapter);

		mainListView.setOnItemClickListener(new ListItemClickListener(this));

		// The scroll listener goes on the list held by headScroll, which setListView pointed at
		// mainListView above.
		headScroll.getListView().setOnScrollListener(scrollListener);

		stockList = new ArrayList();
		bundle = getIntent().getExtras();

		if (bundle != null) {
			trendId = bundle.getInt("id");
			// The extras carry ordinals: "type" indexes TrendSide and "fun" indexes TrendMode; an
			// out-of-range value throws ArrayIndexOutOfBoundsException.
			trendCategory = TrendSide.values()[bundle.getInt("type")];
			trendType = TrendMode.values()[bundle.getInt("fun")];
		}

		trendImage.setVisibility(View.VISIBLE);

		trendImage
				.setImageDrawable(TrendDao.getTrendIcon(this, trendId, trendCategory.ordinal()));

		headerLayout.setVisibility(View.VISIBLE);

		firstTabButton.setOnClickListener(new PeriodClickListener(this));
		secondTabButton.setOnClickListener(new PeriodClickListener(this));
		thirdTabButton.setOnClickListener(new PeriodClickListener(this));

		// The stored period picks the tab and, together with id, mode and side, the criteria key
		// to restore.
		market = AppPreferences.getInstance(context).getTrendPeriod();
		updateTabSelection(market);

		criteriaKey = AppPreferences.getInstance(context).getStringByKey(
				buildKey(trendId, trendType, trendCategory, market));

		// resultCount has to be set before onResume calls rebuildItems or requeryTrend, because
		// both look up stored results by it.
		resultCount = TrendDao.getTrendTypeSn(trendType.ordinal(),
				trendId, trendCategory.ordinal(), market);

		setupCriteriaDialog();
		resultAdapter = new CodeListAdapter(this, this);
		resultListView.setAdapter(resultAdapter);
		settingsButton.setOnClickListener(new CriteriaButtonListener(this));
		progressDialog = new LoadingDialog(this);
		progressDialog.setProgressStyle(0);

		if (trendType.equals(TrendMode.TYPED))
			progressDialog.setTitle(getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Typical_trend));
		else
			progressDialog.setTitle(getResources().getString(
					com.quadetec.android.resources.ResourceIds2.DIY_trend));

		progressDialog.setMessage(getResources().getString(
				com.quadetec.android.resources.ResourceIds2.eq_searchingforwaiting));
		progressDialog
				.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		requeryButton.setOnClickListener(new RequeryClickListener(this));
		initialLoad = true;
	}

	protected void onResume() {
		super.onResume();
		updateTrendView();
		nameText.setText(TrendDao.getTrendName(this,
				trendType.ordinal(), trendId, trendCategory.ordinal()));
		// Callbacks are set on each resume and cleared in onPause, so quote and search callbacks
		// are not kept while the screen is paused.
		StockRecord.setItemListener(new TrendQuoteCallback(this));
		eq_paser.setListener(new TradeQueryCallback(this));
		// Rows are rebuilt from stored results first, so earlier matches show before any new query
		// finishes.
		reloadStockList();
		rebuildItems();

		// A pending refresh takes priority over the first load and queries without the date check;
		// the first load queries only when stored results are older than the latest trade date.
		if (refreshPending) {
			refreshPending = false;
			initialLoad = false;
			requeryTrend(false);
		} else if (initialLoad) {
			initialLoad = false;
			requeryTrend(true);
		}
	}

	protected void onPause() {
		super.onPause();
		StockRecord.setItemListener(null);
		StockRecord.clearPendingItems();
		eq_paser.setListener(null);
	}

	/**
	 * For DIY trends, shows the drawn trend when settings exist, and otherwise a placeholder
	 * picked by trendId parity (even: trend_empty_1, odd: trend_empty_2); other modes show the
	 * stored icon.
	 */
	private void updateTrendView() {
		if (trendType.equals(TrendMode.DIY)) {
			TrendModuleSettings trendData = TrendDao
					.getModuleSettings(trendId, trendCategory.ordinal());
			diyTrendView
					.setVisibility(trendData.isEmpty() ? View.GONE : View.VISIBLE);

			trendImage.setVisibility(trendData.isEmpty() ? View.VISIBLE : View.GONE);

			if (trendData.isEmpty())
				trendImage
						.setImageResource(trendId % 2 == 0 ? DrawableRes.trend_empty_1
								: DrawableRes.trend_empty_2);
			else {
				diyTrendView.setPoints(trendData.getPosition(), 100);
				diyTrendView.setIsIcon(true);
			}

			// The placeholder image gets DetailClickListener; the drawn view opens
			// DiyTrendActivity through DiyTrendOpenListener.
			if (trendData.isEmpty())
				trendImage
						.setOnClickListener(new DetailClickListener(this));
			else
				diyTrendView.setOnClickListener(new DiyTrendOpenListener(this));
		} else {
			diyTrendView.setVisibility(View.GONE);
			trendImage.setVisibility(View.VISIBLE);
			trendImage.setImageDrawable(TrendDao.getTrendIcon(this,
					trendId, trendCategory.ordinal()));
		}
	}

	/**
	 * Builds nine criteria groups from string arrays. Group i, option j maps to
	 * ScreenerCriteria.indicatorKey(i, j), so the array order here must match the indices both
	 * criteria listeners use.
	 */
	private void setupCriteriaDialog() {
		criteriaDialog = new ChoiceExpandableList(context);
		String criteriaGroups[] = context.getResources().getStringArray(
				ResourceIds.TrendSearchCriteria);
		criteriaOptions = (new String[][] {
				context.getResources().getStringArray(ResourceIds.Market),
				context.getResources().getStringArray(ResourceIds.Price),
				context.getResources().getStringArray(ResourceIds.Revenue),
				context.getResources().getStringArray(ResourceIds.OPM),
				context.getResources().getStringArray(ResourceIds.EPS),
				context.getResources().getStringArray(ResourceIds.GR_EPS),
				context.getResources().getStringArray(ResourceIds.GR_OP),
				context.getResources().getStringArray(ResourceIds.ROE_Yt),
				context.getResources().getStringArray(ResourceIds.PE_Ratio) });
		// One flag per group, in the same order as the nine option arrays; Market, Price and
		// PE_Ratio are true.
		boolean defaultSelections[] = { true, true, false, false, false,
				false, false, false, true };
		criteriaDialog
				.setTitle(
						com.quadetec.android.resources.ResourceIds2.Kline_search_Considerations);
		criteriaDialog
				.setData(criteriaGroups, criteriaOptions, defaultSelections)
				.setPositiveButton(
						com.quadetec.android.resources.ResourceIds2.alert_dialog_ok,
						new CriteriaDialogListener(this));
	}

	/**
	 * Highlights the tab whose index equals tab; a value outside 0..3 leaves all four unselected.
	 */
	void updateTabSelection(int tab) {
		firstTabButton.setSelected(tab == 0);
		secondTabButton.setSelected(tab == 1);
		thirdTabButton.setSelected(tab == 2);
		fourthTabButton.setSelected(tab == 3);
	}

	/**
	 * stockList is cleared and passed in, then replaced by the list parseItems returns for the
	 * current trend, period and criteriaKey; the criteria list view is then refreshed.
	 */
	final void reloadStockList() {
		stockList.clear();
		stockList = ScreenerCriteria.parseItems(context,
				stockList, trendId, trendCategory.ordinal(), market,
				criteriaKey);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * With forceQuery true, the query runs only when stored results are older than the latest
	 * trade date (and, for DIY, settings exist); with false, it runs whenever the user is logged
	 * in.
	 */
	void requeryTrend(boolean forceQuery) {
		boolean doQuery = false;

		if (!Client.isLoggedIn())
			ToastHelper
					.showToast(
							this,
							getResources()
									.getString(
											com.quadetec.android.resources.ResourceIds2.login_failure_error));
		else {
			maxCount = AlertStore.getTradeDate();
			TrendModuleSettings trendData = null;

			if (forceQuery) {
				if (trendType.equals(TrendMode.DIY)) {
					trendData = TrendDao.getModuleSettings(
							trendId, trendCategory.ordinal());
					if (!trendData.isEmpty())
						doQuery = TrendDao
								.getAdvanceQueryDate(trendType
										.ordinal(), resultCount) < maxCount;
				} else {
					doQuery = TrendDao.getAdvanceQueryDate(
							trendType.ordinal(), resultCount) < maxCount;
				}
			} else {
				doQuery = true;
			}

			if (doQuery) {
				// DIY trends build conditions from their saved module settings, reusing trendData
				// when the forced check already loaded it.
				String criteriaStr = "";

				if (trendType.equals(TrendMode.DIY))
					criteriaStr = ScreenerCriteria
							.combinedSlopeCriteria(trendData != null ? trendData
									: TrendDao.getModuleSettings(trendId,
											trendCategory.ordinal()),
									market);
				else
					criteriaStr = ScreenerCriteria.slopeCriteria(
							trendId, trendCategory.ordinal(), market);

				if (criteriaStr.length() > 0) {
					// Each criteria item's condition is appended with " and ", so slope criteria S
					// plus items A and B give "S and A and B".
					if (stockList.size() > 0) {
						int i = 0;
						do {
							String separator = " and ";
							if (i >= stockList.size())
								break;

							if (criteriaStr.length() == 0)
								separator = "";

							criteriaStr = (new StringBuilder(
									String.valueOf(criteriaStr)))
									.append(separator)
									.append(((com.quadetec.android.quadetec.data.alert.ScreenerItem) stockList
											.get(i)).getCondition())
									.toString();
							i++;
						} while (true);
					}

					Time now = new Time();
					now.setToNow();

					// requestTime is the number of seconds since midnight modulo 65536; for
					// 19:00:05 that is 68405 - 65536 = 2869, and it is passed to startSearchRange
					// with the search.
					int j = now.hour * 3600 + now.minute * 60;
					requestTime = (now.second + j) % 65536;

					String defaultIds = eq_paser.getDefaultIds();
					// Default ids arrive as an '&'-separated list of integers; a non-numeric part
					// makes Integer.valueOf throw NumberFormatException.
					String splitIds[] = defaultIds.split("&");

					Integer intIds[] = new Integer[splitIds.length];
					for (int k = 0; k < splitIds.length; k++) {
						intIds[k] = Integer.valueOf(splitIds[k]);
					}

					eq_paser.startSearchRange(intIds, criteriaStr, trendId,
							requestTime, 0, 0);

					// TrendWaitTask runs off the UI thread and posts TrendServerErrorTask if the
					// search is still running when its wait ends.
					waitThread = new Thread(waitTask);
					waitThread.start();

					progressDialog.show();
				} else {
					// With no slope criteria there is no search: empty results and maxCount are
					// saved under this serial, and the rows are refreshed and the progress dialog
					// closed on the UI thread.
					TrendDao.saveResults(trendType.ordinal(),
							resultCount, null);
					TrendDao.saveAdvance(trendType.ordinal(),
							resultCount, maxCount, 0);
					rebuildItems();
					runOnUiThread(new TrendRefreshTask(this));
				}
			} else {
				// No query is needed, so rows come from stored results and quotes are requested
				// for the visible range.
				rebuildItems();
				loadVisibleItems();
			}
		}
	}

	/**
	 * Rebuilds items and stockIds from the stored result ids for resultCount. Ids missing from
	 * CommodityData.securitiesStore are skipped, so the two lists stay aligned but may be shorter
	 * than the results.
	 */
	final void rebuildItems() {
		List stockKeys = TrendDao.getResultCommodityIds(trendType
				.ordinal(), resultCount);
		items.clear();
		stockIds.clear();

		for (int i = 0; i < stockKeys.size(); i++) {
			QuoteItem item = new QuoteItem(this);

			String key = (String) stockKeys.get(i);
			CommodityData sec = CommodityData.securitiesStore.get(key);

			if (sec != null) {
				item.setStock(sec);
				item.setName(getDisplayCode(sec));

				items.add(item);
				stockIds.add(key);
			}
		}
	}

	final void loadVisibleItems() {
		int firstVisible = mainListView.getFirstVisiblePosition();
		int itemHeight = (int) getResources().getDimension(
				com.quadetec.android.resources.DimenResourceIds.q98k_watchlist_item_height);

		int listHeight = (int) getResources().getDimension(
				com.quadetec.android.resources.DimenResourceIds.trend_list_height);

		// Two extra rows cover partly shown ones; a 400px list of 50px rows gives 8 + 2 = 10.
		int visibleCount = (listHeight / itemHeight) + 2;
		int endPosition;

		if (firstVisible < stockIds.size()) {
			endPosition = stockIds.size() < firstVisible + visibleCount ? stockIds
					.size() : visibleCount + firstVisible;
			// requestQuotes takes a count, so the row count from the first visible row is passed.
			// Its own clamp keeps the sublist in range.
			requestQuotes(firstVisible, endPosition - firstVisible);
		} else {
			// When the first visible position is past the loaded ids, quotes are requested from
			// row 0.
			endPosition = stockIds.size() < visibleCount ? stockIds.size()
					: visibleCount;
			requestQuotes(0, endPosition);
		}
	}

	/**
	 * Finds the first row whose full code equals the entry key. If the entry carries a quote, it
	 * stores the quote and any nonzero max bid and min ask, then posts an adapter refresh to the
	 * UI thread.
	 */
	void applyQuote(PortfolioEntry entry) {
		QuoteItem matchedItem = null;
		int i = 0;

		while (i < items.size()) {
			if (((QuoteItem) items.get(i)).getStock().getFullCode()
					.equals(entry.getKey())) {
				matchedItem = (QuoteItem) items.get(i);
				break;
			}
			i++;
		}

		if (matchedItem != null && entry.quoteHolder != null) {
			StockRecord quote = entry.quoteHolder;

			matchedItem.setQuote(quote);
			float bid = quote.getMaxBid();
			float ask = quote.getMinAsk();

			// A zero bid or ask leaves the row's earlier value in place.
			if (quote.getMaxBid() != 0F)
				matchedItem.setVolume(bid);

			if (quote.getMinAsk() != 0f)
				matchedItem.setTurnover(ask);

			runOnUiThread(new AdapterRefreshTask(this));
		}
	}

	/**
	 * Entries whose code is "US" show their exchange; all others show their name.
	 */
	private String getDisplayCode(CommodityData sec) {
		return sec.getCode().equals("US") ? sec.getExchange() : sec.getName();
	}

	/**
	 * Subscribes quotes for rows from start to start+count, with the end clamped to the size of
	 * stockIds; start 8 and count 5 with 10 ids gives rows 8 and 9. Nothing happens while logged
	 * out.
	 */
	final void requestQuotes(int start, int count) {
		if (!Client.isLoggedIn())
			return;

		Sector.setPage(start, count, stockIds);
		int end = start + count > stockIds.size() ? stockIds.size() : start
				+ count;
		List symbols = stockIds.subList(start, end);

		StockRecord.subscribeQuoteList(symbols);
	}

	/**
	 * One watchdog runnable, reused by the new thread that each search in requeryTrend starts.
	 */
	private Runnable waitTask = new TrendWaitTask(this);

	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

}
