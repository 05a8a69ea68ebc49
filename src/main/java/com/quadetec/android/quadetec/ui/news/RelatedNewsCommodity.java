/*
 * Shows news related to the current portfolio symbol from one of two sources, chosen by static
 * setters before launch. After setSector, onCreate queries NewsCache for that sector code. After
 * setSectors or setSingleSector, it lists the NewsCache2.commodityItems rows whose serial number
 * is in the given array. onCreate opens a loading dialog with a RelatedNewsWaitTask thread and
 * sets the title from the symbol cache. It loads only for a known stock symbol whose cache entry
 * is watched, and shows a no-data toast when the stock checks fail. Both list builders drop
 * duplicate rows, and onPause detaches every callback and cancels the pending request.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsCallback;
import com.quadetec.android.quadetec.data.news.NewsItem;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;
import com.quadetec.android.quadetec.data.news.NewsRequest;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.news.QueryType;
import com.quadetec.android.quadetec.data.news.RangeType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatedNewsCommodity extends ActionMenuActivity {
	ListView newsListView;
	TextView titleView;
	/**
	 * Static row maps for the adapter, shared by every instance and cleared at the start of each
	 * rebuild.
	 */
	static ArrayList<Map<String, String>> newsItems = new ArrayList();
	/**
	 * After refreshNewsList, the positions in this list match those in newsItems.
	 */
	static List<NewsItem> newsList = Collections.emptyList();
	static int selectedIndex = 0;

	NewsCache newsRequest;
	private static int sectorCode = 0;
	public static int commodityId;
	public static int[] sectorIds;
	/**
	 * True after setSector and false after setSectors or setSingleSector; onCreate reads it to
	 * pick the source.
	 */
	static boolean useSector;

	/**
	 * After loadRelatedNews, the positions in this list match those in newsItems.
	 */
	static List<NewsRow> newsObjects = Collections.emptyList();

	Map itemMap;
	SimpleAdapter newsAdapter;
	boolean firstLoad = true;
	boolean loading = false;

	Thread loaderThread = null;

	LoadingDialog loadingDialog;
	String commodityKey = "";

	Runnable refreshTask = new RelatedNewsRefresher(this);
	Runnable sectorTask = new RelatedNewsReloader(this);

	final Runnable waitTask = new RelatedNewsTimeoutNotifier(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.news_commodity);

		newsRequest = NewsCache.getInstance();

		// Both lists start as immutable empty lists, so they are replaced with mutable ones here
		// before the loaders add to them.
		newsList = new ArrayList();
		newsObjects = new ArrayList();

		newsListView = (ListView) findViewById(ViewIds.newsCommodity_ListView01);
		titleView = (TextView) findViewById(ViewIds.tv_mtitle);

		startLoading();

		commodityKey = PortfolioManager.getCurrentSymbol();

		PortfolioManager.clear();
		// Fetches the current symbol when symbolCache has no entry for it.
		if (!PortfolioManager.symbolCache.containsKey(commodityKey)) {
			PortfolioManager.fetchSymbol(commodityKey);
		}
		// The title is the part of the key before its last colon, then the display name and the
		// commodity news label; key A:B gives "A <name>  <label>". A key without a colon leaves
		// the title unset.
		if (commodityKey != null && commodityKey.lastIndexOf(":") >= 0
				&& PortfolioManager.symbolCache.get(commodityKey) != null) {
			titleView.setText(commodityKey.substring(0, commodityKey.lastIndexOf(":")) + " "
					+ PortfolioManager.symbolCache.get(commodityKey).getDisplayName() + "  "
					+ this.getResources().getString(ResourceIds2.Func_CommodityNews));
		}

		if (CommodityData.securitiesStore.contains(commodityKey)
				&& CommodityData.securitiesStore.get(commodityKey).getType() == ProductType.Stock
				&& commodityKey != "" && commodityKey != null
				&& PortfolioManager.symbolCache.get(commodityKey) != null) {
			// An unwatched symbol loads nothing, which leaves the dialog open until onPause.
			if (PortfolioManager.symbolCache.get(commodityKey).isWatched()) {
				if (useSector) {
					loadCommodityNews();
				} else {
					loadSectorNews();
				}
			}
		} else {
			ToastHelper.showToast(this, Quadetec.getAppContext().getString(ResourceIds2.no_data));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked on every resume: a logged-out client gets a network error toast and the screen
		// closes.
		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(this, this.getResources().getString(
					ResourceIds2.network_err));
			finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (loading) {
			loading = false;
			loadingDialog.dismiss();
		}

		// Stops the wait thread and drops the reference, so a later pause skips this step.
		if (loaderThread != null) {
			loaderThread.interrupt();
			loaderThread = null;
		}

		// Both listeners are cleared so that no update reaches this paused screen.
		NewsCache2.setRefreshListener((NewsRefreshListener) null);
		NewsCache.setCallback((NewsCallback) null);
		if (newsRequest != null) {
			newsRequest.cancel();
		}
		StockRecord.setChartItem(null);
	}

	private void startLoading() {
		loading = true;
		loadingDialog = LoadingDialog.showIndeterminateCancelable(this, "",
				Quadetec.getAppContext().getString(ResourceIds2.loading_plz_wait), true,
				true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loaderThread = new Thread(new RelatedNewsWaitTask(this));
		loaderThread.start();
	}

	private void loadSectorNews() {
		new Thread(new RelatedNewsLoader(this)).start();
		NewsCache2.setRefreshListener(new RelatedNewsUpdateCallback(this));

		loadRelatedNews();

		newsListView
				.setOnItemClickListener(new RelatedNewsCommodityClickListener(this));
		newsListView.setSelection(selectedIndex);
	}

	private void loadCommodityNews() {
		PortfolioEntry entry = PortfolioManager.symbolCache
				.get(PortfolioManager.getCurrentSymbol());
		if (entry != null) {
			// Queries titles using the entry's volume value, with sectorCode as both ends of the
			// range, then registers RelatedNewsListener for the answer.
			newsRequest.loadForScope(new NewsRequest(entry.getVolume().intValue(),
					QueryType.TITLE, RangeType.INTERVAL, sectorCode, sectorCode));

			NewsCache.setCallback(new RelatedNewsListener(this));
		}
		// Shows whatever NewsCache holds at once, even when no entry was found and no request was
		// sent.
		refreshNewsList();

		newsListView.setOnItemClickListener(new RelatedNewsItemClickListener(this));
		newsListView.setSelection(selectedIndex);
	}

	/**
	 * Rebuilds the rows from NewsCache.getItems() and skips any row whose title, date, time and
	 * serialSN all equal an earlier row. The kept NewsItems go into newsList, so a row position
	 * indexes the right item. A time of 1440 shows as blank.
	 */
	final void refreshNewsList() {
		newsItems.clear();
		newsList = Collections.emptyList();
		newsList = NewsCache.getItems();

		boolean isNewsAdded = false;
		List<NewsItem> shownNews = new ArrayList();

		for (int i = 0; i < newsList.size(); i++) {
			int date = newsList.get(i).getDate();
			int time = newsList.get(i).getTime();
			int serialSN = newsList.get(i).getSerialNo();

			String strDate = Formatter.formatDate(date);
			String strTime = time == 1440 ? "" : Formatter.formatTime(time);

			itemMap = new HashMap();
			itemMap.put("title", newsList.get(i).getTitle());
			itemMap.put("date", strDate);
			itemMap.put("time", strTime);
			itemMap.put("serialSN", String.valueOf(serialSN));

			if (!(newsItems.contains(itemMap))) {
				newsItems.add(itemMap);
				shownNews.add(newsList.get(i));
			}
			// Set for every source item, duplicates included, so the dialog closes whenever the
			// cache is non-empty.
			isNewsAdded = true;
		}
		newsList = shownNews;

		newsAdapter = new RelatedNewsAdapter(this, this, newsItems,
				LayoutIds.news_titles_commodity, new String[] { "title", "date",
						"time" }, new int[] { ViewIds.newsTitles_TextView01,
						ViewIds.newsTitles_TextView02, ViewIds.newsTitles_TextView03 });

		if (isNewsAdded) {
			loading = false;
			loadingDialog.dismiss();
		}

		newsListView.setAdapter(newsAdapter);
	}

	/**
	 * Builds rows from a snapshot of NewsCache2.commodityItems, keeping only rows whose serial
	 * number passes containsSector and dropping exact duplicates. The kept rows go into
	 * newsObjects. The time column comes from the row's getSectorId value and is blank for -1 or
	 * 1440.
	 */
	final void loadRelatedNews() {
		newsItems.clear();
		newsObjects.clear();

		List cacheList = new ArrayList();

		cacheList.addAll(NewsCache2.commodityItems);

		// With an empty cache, no new adapter is set and the current one is told its data was cleared.
		if (cacheList.size() != 0) {
			boolean isListAdpt = false;

			for (int i = 0; i < cacheList.size(); i++) {
				if (containsSector(((NewsRow) cacheList.get(i)).getSerialNo())) {
					int date = ((NewsRow) cacheList.get(i)).getDate();
					int time = ((NewsRow) cacheList.get(i)).getSectorId();
					int serialSN = ((NewsRow) cacheList.get(i)).getSerialNo();

					String strDate = Formatter.formatDate(date);
					String strTime = (time == -1 | time == 1440 ? ""
							: Formatter.formatTime(time));

					itemMap = new HashMap();
					if (i < cacheList.size()) {
						itemMap.put("title", ((NewsRow) cacheList.get(i)).getContent());
					} else {
						itemMap.put("title", "");
					}
					itemMap.put("date", strDate);
					itemMap.put("time", strTime);
					itemMap.put("serialSN", String.valueOf(serialSN));

					if (!(newsItems.contains(itemMap))) {
						newsItems.add(itemMap);
						newsObjects.add((NewsRow) cacheList.get(i));
					}

					// Set even for duplicate rows, so any matching row closes the dialog.
					isListAdpt = true;
				}
			}
			newsAdapter = new RelatedNewsListAdapter(this, this, newsItems,
					LayoutIds.news_titles_commodity, new String[] { "title", "date",
							"time" }, new int[] { ViewIds.newsTitles_TextView01,
							ViewIds.newsTitles_TextView02, ViewIds.newsTitles_TextView03 });

			if (isListAdpt) {
				loading = false;
				loadingDialog.dismiss();
			}

			newsListView.setAdapter(newsAdapter);
			newsListView.setItemsCanFocus(false);
			newsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			newsListView.setTextFilterEnabled(true);

		} else if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A linear search of sectorIds that stops at the first equal value.
	 */
	public boolean containsSector(int sectorId) {
		boolean isContain = false;

		for (int e : sectorIds) {
			if (sectorId == e) {
				isContain = true;
				break;
			}
		}

		return isContain;
	}

	/**
	 * Selects the NewsCache query path with this sector code. onCreate reads the flag, so the
	 * choice applies to the next launch.
	 */
	public static void setSector(int sector) {
		useSector = true;
		sectorCode = sector;
	}

	/**
	 * Selects the cached-row path filtered by these ids. The array reference itself is stored.
	 */
	public static void setSectors(int[] sectors) {
		useSector = false;
		sectorIds = sectors;
	}

	public static void setSingleSector(int sector) {
		useSector = false;
		sectorIds = new int[] { sector };
	}
}
