/*
 * Keeps the numbered watch-list portfolios and the quote subscriptions for their symbols. Class
 * loading reads portfolios and their items from a local database (or seeds defaults), builds a
 * merged view with index 99, and registers two server response handlers. Each instance holds one
 * portfolio's symbol ids (items) and matching order entries (itemEntries). Static state holds the
 * current symbol and index, six main and six alternate slot symbols, four named index symbols, a
 * per-symbol entry cache and the active, pending and subscribed sets. Before a reference to a
 * symbol is dropped, its remaining uses are counted, and its cache entry or subscription is
 * released only when nothing else points at it.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortfolioManager {
	/**
	 * The four named index symbols start empty. Each setter releases the old symbol's quote data
	 * when nothing else refers to it and then loads the new one. countPortfolioSlots counts each
	 * of the four as one membership.
	 */
	private static String defaultIndex = "";
	private static String sectorIndex = "";
	private static String futuresIndex = "";
	private static String usIndex = "";

	/**
	 * Six main and six alternate slot symbols, filled with "" in the static block; the getters
	 * return "" for out-of-range positions instead of throwing.
	 */
	private static String[] slotSymbols;
	private static String[] altSlotSymbols;

	private static PortfolioManager currentPortfolio;

	/**
	 * The symbol shown now (currentSymbol) and the one it is compared with (currentIndex).
	 * setCurrentSymbol and selectAndRelease swap the two when one is set to the other's value.
	 */
	private static String currentSymbol;
	private static String currentIndex;
	private static String selectedKey;
	/**
	 * Fallback symbol, fixed at class load from the region. It replaces the current symbol or
	 * index when a swap finds the other one empty.
	 */
	private static String homeSymbol;
	/**
	 * Per-symbol quote, chart and detail holders, keyed by symbol id and wrapped for synchronized
	 * access. addSymbol creates entries, removeFromCache and removeFromDb may drop them, and
	 * releaseSymbol only empties them.
	 */
	public static Map<String, PortfolioEntry> symbolCache;
	/**
	 * Symbols held by any portfolio, in insertion order; refreshSubscriptions relies on that order
	 * when only the first N can be subscribed.
	 */
	public static Set activeSymbols;
	/**
	 * Symbols shown outside portfolios (current symbol, named indexes, slots). subscribeAll sends
	 * them along with the subscribed set, and isProtected treats them as in use.
	 */
	private static Set pendingSymbols;
	/**
	 * Portfolio symbols counted against the server limit from getMaxPortfolioItems; addSymbol adds
	 * here only while the set is under that limit.
	 */
	static Set subscribedSymbols;

	private static Cursor portfolioCursor;
	private static Cursor itemCursor;
	/**
	 * Symbols that clearQueuedSymbols hands to CommodityData.removeCommodity; this class only
	 * drains the list.
	 */
	static List queuedSymbols;
	private static List filteredList;
	private static List secondaryList;
	private static PortfolioManager allPortfolio;
	private static NewsCache prefs;

	/**
	 * 1-based position of the portfolio as stored in the database; the merged view uses 99.
	 */
	private Integer portfolioIndex;
	private String portfolioName;
	/**
	 * items holds this portfolio's symbol ids in display order; itemEntries holds one
	 * PortfolioItem per id with its owning index and sort order. addItem appends to both, and
	 * removeItemRecord uses one position for both lists, so they must stay in step.
	 */
	public List<String> items = null;
	public List itemEntries = null;

	public static WarrantQuote priceSource;
	public static WarrantEntry quoteSource;

	private static BooleanCallback listener;
	static StringCallback eventHandler;

	/**
	 * All numbered portfolios in load order. Item loading and removeItemRecord treat list position
	 * i as portfolio index i + 1.
	 */
	public static final List<PortfolioManager> portfolios;
	/**
	 * Opened on first use and closed again after each query or delete run.
	 */
	WatchListConditionStore notifyDb;
	private static final PortfolioDatabase db;

	public static String getHomeSymbol() {
		return homeSymbol;
	}

	/**
	 * Picks the start symbol from the region's string form: a value containing TW wins over US,
	 * and anything else gets the SS index. For example "US" yields ^DJI:US.
	 */
	private static String defaultSymbolFor(String country) {
		return country.contains("TW") ? "^tse01:TW" : (country.contains("US") ? "^DJI:US" : "000001:SS");
	}

	static {
		slotSymbols = null;
		altSlotSymbols = null;
		currentPortfolio = null;
		currentSymbol = "";
		currentIndex = "";
		selectedKey = "";
		homeSymbol = defaultSymbolFor(Quadetec.getRegion()
				.toString());

		symbolCache = Collections
				.synchronizedMap(new HashMap());
		activeSymbols = Collections
				.synchronizedSet(new LinkedHashSet());
		pendingSymbols = Collections
				.synchronizedSet(new HashSet());
		subscribedSymbols = Collections
				.synchronizedSet(new HashSet());
		portfolioCursor = null;
		itemCursor = null;
		queuedSymbols = new ArrayList();
		filteredList = null;
		secondaryList = null;
		allPortfolio = null;
		prefs = NewsCache.getInstance();
		portfolios = new ArrayList();
		// Filling the slots with "" keeps the equals and compareTo checks elsewhere from meeting
		// null before any slot is set.
		slotSymbols = new String[6];
		for (int i = 0; i < 6; i++) {
			slotSymbols[i] = "";
		}
		altSlotSymbols = new String[6];
		for (int i = 0; i < 6; i++) {
			altSlotSymbols[i] = "";
		}
		// Both tables are read only here, at class load, so any change that must outlast the
		// process has to go through the write methods below.
		db = new PortfolioDatabase(
				Quadetec.getAppContext(), "portfolio");
		portfolioCursor = db.queryTable("portfolios");
		int i = portfolioCursor != null ? portfolioCursor.getCount() : 0;

		// With no saved portfolios, names come from a string array resource, chosen by an edition
		// flag, and get indexes 1, 2, 3 and so on in array order.
		if (i == 0) {

			String[] strArr = Quadetec.isQ98F() ? Quadetec.getAppContext()
					.getResources().getStringArray(ResourceIds.default_portfolio_names_free) : Quadetec.getAppContext()
					.getResources().getStringArray(ResourceIds.default_portfolio_names);
					int j = 1; 
					for (String str : strArr) {
						portfolios.add(new PortfolioManager(j++, str));
					}

		} else {

			portfolioCursor.moveToFirst();
			while (!portfolioCursor.isAfterLast()) { 
				// Column 0 is the portfolio index and column 1 its name. In the US region rows
				// with an index above 5 are skipped, so only indexes up to 5 load there.
				int j = portfolioCursor.getInt(0);
				String str = portfolioCursor.getString(1);
				if (Quadetec.isUsRegion()) {
					if (j <= 5) {
						portfolios.add(new PortfolioManager(j, str));
					}
				} else {
					portfolios.add(new PortfolioManager(j, str));
				}
				portfolioCursor.moveToNext();
			}
		}
		// The merged view is never added to portfolios, so every loop over portfolios skips it.
		allPortfolio = new PortfolioManager(99,
				Quadetec.getAppContext().getResources()
				.getString(ResourceIds2.portfolio_all));

		if (portfolioCursor != null) {
			portfolioCursor.close();
		}
		// At least one portfolio must exist at this point, since get(0) has no guard.
		currentPortfolio = portfolios.get(0);
		itemCursor = db.queryTable("itemsOfPortfolio");

		// With no saved items and outside the trading edition, region-specific sample symbols are
		// added. addItem writes each one to the item table and skips symbols unknown to
		// CommodityData or outside the region's markets.
		if ((itemCursor != null ? itemCursor
				.getCount() : 0) == 0) {
			if (!Quadetec.isTradingEdition() ) {					
				if (Quadetec.isUsRegion()) {
					portfolios.get(0).addItem("GOOG:US");
					portfolios.get(0).addItem("AMZN:US");
					portfolios.get(0).addItem("AAPL:US");
					portfolios.get(0).addItem("JPM:US");
					portfolios.get(0).addItem("GS:US");
				} else if (Quadetec.isChinaRegion()) {
					portfolios.get(0).addItem("600519:SS");
					portfolios.get(0).addItem("600000:SS");
					portfolios.get(0).addItem("600019:SS");
					portfolios.get(0).addItem("000024:SZ");
					portfolios.get(0).addItem("000100:SZ");
				} else {		

					if (Quadetec.isPremiumFs()) {

						portfolios.get(0).addItem("^tse01:TW");								

					} else if (!Quadetec.isWarrant()) {

						portfolios.get(0).addItem("^tse01:TW");					
						portfolios.get(1).addItem("2330:TW");
						portfolios.get(1).addItem("2881:TW");
						portfolios.get(1).addItem("2912:TW");
						portfolios.get(1).addItem("1301:TW");
					}
				}				
			}

		} else {
			itemCursor.moveToFirst();
			while (!itemCursor.isAfterLast()) {
				// Column 0 is the symbol id and column 1 the 1-based portfolio index. Empty ids
				// and indexes beyond the loaded portfolios are dropped. Going through addItem
				// re-runs the subscription and order logic and also issues an insert for each
				// loaded row.
				String itemId = itemCursor.getString(0);
				int portfolioIdx = itemCursor.getInt(1);
				if ((itemId.compareTo("") != 0)
						&& (portfolioIdx <= portfolios.size())) {
					portfolios.get(portfolioIdx - 1)
					.addItem(itemId);
				}
				itemCursor.moveToNext();
			}
		}
		if (itemCursor != null) {
			itemCursor.close();
		}

		// Writes every loaded or seeded portfolio row back; an SQLException is caught per row, so
		// the remaining rows are still written.
		for (PortfolioManager portfolio : portfolios) {
			try {
				ContentValues rowValue = new ContentValues();
				rowValue.put("portfolioIndex", portfolio.portfolioIndex);
				rowValue.put("portfolioName", portfolio.portfolioName);
				db.insertRow("portfolios", rowValue);
			} catch (SQLException e) {
				e.getStackTrace();
			}
		}

		// The first item of the first portfolio becomes the shown symbol; with no items
		// currentSymbol stays "".
		if (currentPortfolio.items.size() > 0) {
			currentSymbol = currentPortfolio.items.get(0);
		}

		// Server replies with these message types and codes are routed to the two handlers from
		// class load onward.
		ResponseRegistry.registerHandler(MessageType.Command, 2, new WatchlistNotifyHandler());	

		ResponseRegistry.registerHandler(MessageType.bCommand, 9,
				new PortfolioUpdateHandler());

	}

	public static void clearQueued() {
	}

	public static String getCurrentSymbol() {
		return currentSymbol;
	}

	/**
	 * Records any non-empty symbol through AppPreferences. If the symbol is the current index, the
	 * two swap: the old shown symbol (or homeSymbol when that is empty) becomes the index and is
	 * put in slot 0. Slot 0 is what keeps that symbol from counting zero memberships and being
	 * released below. Example: shown A, index B, call with B: index becomes A, slot 0 holds A, and
	 * B becomes shown.
	 */
	public static void setCurrentSymbol(String symbol) {
		if (!symbol.equals("")) {
			AppPreferences.getInstance(
					Quadetec.getAppContext()).recordCacheEntry(symbol);
		}
		if (symbol.equals(getCurrentIndex())) {
			if (!getCurrentSymbol().equals("")) {
				selectAndRelease(getCurrentSymbol(), false);
				setSlotSymbol(0, getCurrentSymbol());
			} else {
				selectAndRelease(homeSymbol, false);
				setSlotSymbol(0, homeSymbol);
			}
		}
		// On a change, the old symbol is released only if no portfolio, named index or slot still
		// refers to it; its cache entry stays in place.
		boolean changed = !currentSymbol.equals(symbol);
		if (changed) {
			if (countPortfolioMembership(currentSymbol) == 0) {
				releaseSymbol(currentSymbol);
			}
			currentSymbol = symbol;
		}
		// the shown symbol is watched and quoted, as a slot's symbol is (setSlotSymbol), when it changes or is not
		// watched yet (the one set at load, the first watch-list row); repeated calls for it then send nothing new
		if (changed || !pendingSymbols.contains(symbol)) {
			updateWatchedSet(null, symbol, 0);
			isLoaded(symbol);
		}
	}

	/**
	 * When isTop is set and the new index equals the shown symbol, the shown symbol first moves to
	 * the old index (or homeSymbol). Example: shown A, index B, call with (A, true):
	 * setCurrentSymbol(B) swaps the pair through its own branch, leaving A as index and in slot 0,
	 * so the later check finds nothing to change. countPortfolioMembership does not count
	 * currentIndex itself.
	 */
	public static void selectAndRelease(String index, boolean isTop) {
		if ((isTop) && (index.equals(getCurrentSymbol()))) {
			if (!getCurrentIndex().equals("")) {
				setCurrentSymbol(getCurrentIndex());
			} else {
				setCurrentSymbol(homeSymbol);
			}
		}
		if (!currentIndex.equals(index)) {
			if (countPortfolioMembership(currentIndex) == 0) {
				releaseSymbol(currentIndex);
			}
			currentIndex = index;
		}
	}

	/**
	 * Like selectAndRelease without the swap: replaces the index and releases the old one when no
	 * portfolio, named index or slot refers to it.
	 */
	public static void setCurrentIndex(String index) {
		if (!currentIndex.equals(index)) {
			if (countPortfolioMembership(currentIndex) == 0) {
				releaseSymbol(currentIndex);
			}
			currentIndex = index;
		}
	}

	/**
	 * Replaces the selected key with the same release rule as the current index.
	 */
	public static void setSelectedKey(String key) {
		if (!selectedKey.equals(key)) {
			if (countPortfolioMembership(selectedKey) == 0) {
				releaseSymbol(selectedKey);
			}
			selectedKey = key;
		}
	}

	public static String getSelectedKey() {
		return selectedKey;
	}

	public static String getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Releases the shown symbol's data when nothing else refers to it, but leaves currentSymbol
	 * set.
	 */
	public static void clear() {
		if (countPortfolioMembership(currentSymbol) == 0) {
			releaseSymbol(currentSymbol);
		}
	}

	/**
	 * Empties the cached entry's quote, chart and detail holders and drops the symbol's news rows.
	 * The entry itself stays in symbolCache, so outside condition mode isLoaded will not re-add or
	 * re-subscribe it.
	 */
	static private void releaseSymbol(String commodity) {
		PortfolioEntry entry = symbolCache
				.get(commodity);
		if (entry != null) {
			entry.quoteHolder.clearQuotes();
			entry.chartHolder.refresh();
			entry.detailsHolder.clear();
		}
		NewsRow.removeByCommodityId(commodity);
	}

	/**
	 * Rewrites the stored order of every item, matching rows by itemId alone. When isLpcbLayout
	 * holds and isStrategy does not, each portfolio is numbered from 0 on its own; otherwise the
	 * merged, sorted list from getAllPortfolio is numbered from 0 as one sequence.
	 */
	public static void saveItemOrder() {
		try {
			List<String> itemIds = null;
			if (Quadetec.isLpcbLayout() && !Quadetec.isStrategy()) {
				db.beginTransaction();
				for (PortfolioManager portfolio : portfolios) {
					int orderNum = 0;
					for (String itemId : portfolio.items) {
						String sql = " update itemsOfPortfolio set itemportfolioOrder = "
								+ String.valueOf(orderNum)
								+ " WHERE itemId = \"" + itemId + "\"";
						db.execSql(sql);
						orderNum++;
					}
				}
				db.endTransaction();
				return;
			}
			// getAllPortfolio rebuilds the merged list; it is copied under the same lock
			// loadPortfolios holds while rebuilding, so the loop below reads a fixed snapshot.
			itemIds = getAllPortfolio().items;
			synchronized (allPortfolio.items) {
				itemIds = new ArrayList(
						itemIds);
			}
			int orderNum = 0;
			db.beginTransaction();
			for (String itemId : itemIds) {
				String sql = " update itemsOfPortfolio set itemportfolioOrder = "
						+ String.valueOf(orderNum)
						+ " WHERE itemId = \"" + itemId + "\"";
				db.execSql(sql);
				orderNum++;
			}
			db.endTransaction();
		} catch (SQLException e) {
			e.getStackTrace();
		}	
	}

	/**
	 * Renumbers one portfolio from 0. The index is 1-based here, so saveItemOrder(1) writes
	 * portfolios.get(0). An SQLException is not caught here and reaches the caller.
	 */
	public static void saveItemOrder(int index) {
		int orderNum = 0;
		db.beginTransaction();
		List<String> itemIds = portfolios.get(index - 1).items;
		for (String itemId : itemIds) {
			String sql = " update itemsOfPortfolio set itemportfolioOrder = "
					+ String.valueOf(orderNum)
					+ " WHERE itemId = \"" + itemId + "\"";		
			db.execSql(sql);
			orderNum++;
		}
		db.endTransaction();
	}

	/**
	 * Clears both tables, then rewrites them: in the isLpcbLayout case per portfolio with orders
	 * from 0, otherwise portfolio rows first and item rows from the merged entry list.
	 */
	public static void saveAll() {
		try {
			db.deleteRows("portfolios", (String) null);
			db.deleteRows("itemsOfPortfolio", (String) null);
			if (Quadetec.isLpcbLayout() && !Quadetec.isStrategy()) {
				for (PortfolioManager portfolio : portfolios) {
					ContentValues rowValue = new ContentValues();
					rowValue.put("portfolioIndex", portfolio.getPortfolioIndex());
					rowValue.put("portfolioName", portfolio.getPortfolioName());
					db.insertRow("portfolios", rowValue);
					int orderNum = 0;
					for (String itemId : portfolio.items) {
						ContentValues itemValue = new ContentValues();
						itemValue.put("itemId", itemId);
						itemValue.put("itemPortfolioIndex",
								portfolio.getPortfolioIndex());
						itemValue.put("itemportfolioOrder", orderNum);
						db.insertRow("itemsOfPortfolio", itemValue);
						orderNum++;
					}
				}
				return;
			}

			for (PortfolioManager portfolio : portfolios) {
				ContentValues rowValue = new ContentValues();
				rowValue.put("portfolioIndex", portfolio.getPortfolioIndex());
				rowValue.put("portfolioName", portfolio.getPortfolioName());
				db.insertRow("portfolios", rowValue);
			}

			// Each merged entry supplies its owning index (its count field, which addItem sets to
			// the portfolio index) and its own sort index, so the saved order follows those values
			// rather than list position.
			List<PortfolioItem> itemIds = getAllPortfolio().itemEntries;
			for (int i = 0; i < itemIds.size(); i++) {
				ContentValues itemValue = new ContentValues();
				itemValue.put("itemId", itemIds.get(i)
						.getItemId());
				itemValue.put("itemPortfolioIndex",
						Integer.valueOf(itemIds.get(i)
								.getCount()));
				itemValue.put("itemportfolioOrder",
						Integer.valueOf(itemIds.get(i)
								.getSortIndex()));
				db.insertRow("itemsOfPortfolio", itemValue);
			}
		} catch (SQLException e) {
			e.getStackTrace();
		}
	}

	/**
	 * Updates only the stored row for the 1-based index; the in-memory instance keeps its old name
	 * until its own setter is called.
	 */
	public static void setPortfolioName(int index, String name) {
		try {
			ContentValues values = new ContentValues();
			values.put("portfolioIndex", Integer.valueOf(index));
			values.put("portfolioName", name);
			db.updateRows("portfolios",
					values, "portfolioIndex = " + index, null);
		} catch (SQLException e) {
			e.getStackTrace();
		}
	}

	/**
	 * Rebuilds the merged list on each call, so the cost grows with the size of all portfolios.
	 */
	public static int countItems() {
		return getAllPortfolio().items.size();
	}

	/**
	 * Skips symbols already in this portfolio and those addSymbol rejects (unknown to
	 * CommodityData or outside the region's markets); addSymbol also creates the cache entry and
	 * may subscribe. The symbol joins items before the order is computed, so the new item counts
	 * itself.
	 */
	public void addItem(String commodity) {
		if (!items.contains(commodity)) {
			if (!addSymbol(commodity, true)) {
				return;
			}
			CommodityData cd = CommodityData.securitiesStore
					.get(commodity);
			activeSymbols.add(commodity);
			items.add(commodity);
			PortfolioItem pItem = new PortfolioItem();
			pItem.setItemId(commodity);
			pItem.setCount(portfolioIndex.intValue());
			int sortIndex = 0;
			// Index symbols get negative order values, other items non-negative ones.
			if ((cd != null)
					&& ((cd.getType() == ProductType.Index) || (cd.getType() == ProductType.MarketIndex))
					&& !Quadetec.isTradingMode() && !Quadetec.isFreeEdition()
					&& !Quadetec.isQuadetecAny()
					&& !Quadetec.isQ98F() && !Quadetec.isWarrant()) {

				// Example: with two index symbols across all portfolios after this add, the order
				// is -500 + 2 = -498.
				sortIndex = -500;
				for (int ii = 0; ii < portfolios.size(); ii++) {
					Iterator<String> iterator = portfolios.get(ii).items
							.iterator();
					while (iterator.hasNext()) {
						CommodityData compareCd = CommodityData.securitiesStore
								.get(iterator.next());
						if ((compareCd != null)
								&& ((compareCd.getType() == ProductType.Index) || (compareCd
										.getType() == ProductType.MarketIndex))) {
							sortIndex++;
						}
					}
				}
			} else {
				// Other items take the total item count across all portfolios, including the new
				// one. With 3 and 2 items and this add to the first, the order is 4 + 2 = 6.
				for (int ii = 0; ii < portfolios.size(); ii++) {
					sortIndex += portfolios.get(ii).items
							.size();
				}
			}
			pItem.setSortIndex(sortIndex);

			itemEntries.add(pItem);
			try {
				ContentValues itemValue = new ContentValues();
				itemValue.put("itemId", commodity);
				itemValue.put("itemPortfolioIndex",
						Integer.valueOf(this.portfolioIndex.intValue()));

				// The computed order is stored only under these edition flags; the others store
				// the 1-based position in this portfolio, so a third item saves 3.
				if (!Quadetec.isTradingMode() && !Quadetec.isFreeEdition()
						&& !Quadetec.isQuadetecAny()
						&& !Quadetec.isQ98F() && !Quadetec.isWarrant()) {
					itemValue.put("itemportfolioOrder", Integer.valueOf(sortIndex));
				} else {
					itemValue.put("itemportfolioOrder", Integer.valueOf(items.size()));
				}
				db.insertRow("itemsOfPortfolio", itemValue);
			} catch (SQLException e) {
				e.getStackTrace();
			}
		}
	}

	public static void setListener(BooleanCallback listener) {
		PortfolioManager.listener = listener;
	}

	/**
	 * Reports a change to the single registered listener, if any.
	 */
	private static void notifyListener(boolean isAdded) {
		if (listener != null) {
			listener.onChanged(isAdded);
		}
	}

	/**
	 * Shows a non-cancelable alert with title and text from resources; its only button is labelled
	 * by cancal_btn and hands this portfolio to ClearDialogListener.
	 */
	private void confirmDeleteAll(final String orgCommodityId) {
		new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity())
		.setTitle(ActionMenuActivity.getCurrentActivity().getResources()
				.getString(ResourceIds2.q98_menu3_1))
				.setMessage(
						ActionMenuActivity.getCurrentActivity()
						.getResources()
						.getString(ResourceIds2.Q98K_DeleteAction_Alert_1))
						.setCancelable(false)
						.setPositiveButton(ResourceIds2.cancal_btn,
								new ClearDialogListener(this))
								.show();
	}

	/**
	 * Same kind of alert with the second delete message; its button hands this portfolio to
	 * CancelDialogListener.
	 */
	private void confirmDeleteItem(final String orgCommodityId) {
		new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity())
		.setTitle(ActionMenuActivity.getCurrentActivity().getResources()
				.getString(ResourceIds2.q98_menu3_1))
				.setMessage(
						ActionMenuActivity.getCurrentActivity()
						.getResources()
						.getString(ResourceIds2.Q98K_DeleteAction_Alert_2))
						.setCancelable(false)
						.setPositiveButton(ResourceIds2.cancal_btn,
								new CancelDialogListener(this))
								.show();
	}

	/**
	 * Removes the symbol's conditions from the plain, long and short notify tables and its alerts
	 * from AlertStore. The store is created on first use and closed after the deletes.
	 */
	private void deleteNotifyConditions(String itemId) {
		if (notifyDb == null) {
			notifyDb = new WatchListConditionStore(ActionMenuActivity.getCurrentActivity(), "db_NotifyAndAlertCondition");
		}
		notifyDb.deleteByCommodity("WatchListNotifyCondition", itemId);	
		notifyDb.deleteByCommodity("WatchListNotifyCondition_long", itemId);
		notifyDb.deleteByCommodity("WatchListNotifyCondition_short", itemId);
		notifyDb.closeDatabase();
		AlertStore.deleteAlerts(itemId);
	}

	public void removeItem(String commodity) {
		deleteItem(commodity, true);
	}

	/**
	 * Removes the symbol without asking; in the trading system its notify conditions and alerts
	 * are removed too.
	 */
	public void removeEverywhere(String commodity) {
		 if(Quadetec.isTradingSystem()) {			 
		     removeItemRecord(commodity);
		     deleteNotifyConditions(commodity);
		 }else {
			 removeItemRecord(commodity);	
		 }
	}

	/**
	 * In the trading system with isChecked set, a symbol with open buy or sell cost gets the item
	 * dialog, and one with long or short notify actions gets the delete-all dialog; in both cases
	 * this call removes no record. Every other case removes at once.
	 */
	public void deleteItem(String orgCommodityId, boolean isChecked) {
		if (Quadetec.isTradingSystem()) {
			if (isChecked) {
				if (hasStockManage(orgCommodityId)) {
					confirmDeleteItem(orgCommodityId);
				} else if (hasNotifyAction(orgCommodityId)) {
					confirmDeleteAll(orgCommodityId);
				} else {
					removeItemRecord(orgCommodityId);
				}
			} else {
				removeItemRecord(orgCommodityId);
			}
		} else {
			removeItemRecord(orgCommodityId);
		}		
	}

	/**
	 * Removes the symbol from this list and its owning portfolio, shifts the sort indexes of later
	 * items of the same kind, deletes its rows and renumbers the stored order. It then releases
	 * the subscription and cache entry when nothing else needs them. Nothing happens if this
	 * portfolio's items lack the symbol.
	 */
	private void removeItemRecord(final String commodity) {
		if(!items.contains(commodity))
		   return;
		
		List<PortfolioItem> indexList = null;
		List<PortfolioItem> removeList = new ArrayList();
		indexList = getAllPortfolio().itemEntries;
		// pos is also used as the position in itemEntries, which relies on items and itemEntries
		// being kept in step.
		int pos = items.indexOf(commodity);
		CommodityData commDT = CommodityData.securitiesStore
				.get(commodity);
		// Outside the merged view (99) the shift runs over the merged entry list from the removed
		// entry onward; those are the same PortfolioItem objects the portfolios hold, so the edits
		// reach them. The while ends with break, so it runs at most once and acts as a bounds
		// check on pos.
		if (WatchListView.getCurrentPorfolioIndex() != 99) {
			while ((pos >= 0) && (pos < itemEntries.size())) {
				int size = indexList.size();
				int index = -1;
				for (int ii = 0; ii < indexList.size(); ii++) {
					if (indexList.get(ii).getItemId().equals(
							commodity)) {
						index = ii;
						break;
					}
				}
				if (index != -1) {
					// Index entries close up the negative range and other entries the positive
					// one. Example: later non-index orders 4 and 5 become 3 and 4, and an index at
					// -498 becomes -499.
					if ((commDT != null)
							&& ((commDT.getType() == ProductType.Index) || (commDT
									.getType() == ProductType.MarketIndex))) {
						for (int i = index; i < size; i++) {
							if (indexList.get(i)
									.getSortIndex() < 0) {
								indexList.get(i)
								.setSortIndex((indexList
										.get(i)).getSortIndex() - 1);
							}
						}
					} else {
						for (int i = index; i < size; i++) {
							if (indexList.get(i)
									.getSortIndex() > 0) {

								indexList.get(i)
								.setSortIndex((indexList
										.get(i)).getSortIndex() - 1);
							}
						}
					}
				}
				break;
			}
		} else {
			// In the merged view only this object's own entries after pos are shifted.
			while ((pos >= 0) && (pos < itemEntries.size())) {
				int size = itemEntries.size();
				if ((commDT != null)
						&& ((commDT.getType() == ProductType.Index) || (commDT
								.getType() == ProductType.MarketIndex))) {
					for (int ii = pos + 1; ii < size; ii++) {
						if (((PortfolioItem) itemEntries.get(ii)).getSortIndex() < 0) {
							((PortfolioItem) itemEntries.get(ii))
							.setSortIndex(((PortfolioItem) itemEntries
									.get(ii)).getSortIndex() - 1);
						}
					}
				} else {
					for (int ii = pos + 1; ii < size; ii++) {
						if (((PortfolioItem) itemEntries.get(ii)).getSortIndex() > 0) {
							((PortfolioItem) itemEntries.get(ii))
							.setSortIndex(((PortfolioItem) itemEntries
									.get(ii)).getSortIndex() - 1);
						}
					}
				}
				break;
			}
		}
		int removePort = -1;
		if ((pos >= 0) && (pos < itemEntries.size())) {
			// The entry's count field holds the owning 1-based portfolio index, so removePort is
			// that portfolio's list position. The symbol and its entry are removed there too,
			// which matters when this object is the merged view.
			removePort = ((PortfolioItem) itemEntries.get(pos)).getCount() - 1;
			itemEntries.remove(pos);
			portfolios.get(removePort).items
			.remove(commodity);
			for (PortfolioItem entry : (List<PortfolioItem>) (portfolios
					.get(removePort)).itemEntries) {
				if (entry.getItemId().equals(commodity)) {
					removeList.add(entry);
					break;
				}
			}
			if (!removeList.isEmpty()) {
				portfolios.get(removePort).itemEntries
				.remove(removeList.get(0));
			}
		}
		// Once no portfolio holds the symbol it leaves the active and subscribed sets, which frees
		// a place under the subscription limit.
		items.remove(commodity);
		if (!hasInAnyPortfolio(commodity)) {
			activeSymbols.remove(commodity);
			subscribedSymbols.remove(commodity);
		}
		try {
			// Deletes every stored row with this id, whichever portfolio it belongs to.
			db.deleteRows("itemsOfPortfolio", "itemId='"
					+ commodity + "'");
		} catch (SQLException e) {
			e.getStackTrace();
		}

		// In the isLpcbLayout case (without isStrategy or isPremiumMenu) this portfolio is
		// renumbered; otherwise the owning portfolio is, if an entry was removed.
		if (Quadetec.isLpcbLayout() && !Quadetec.isStrategy() && !Quadetec.isPremiumMenu()) {
			saveItemOrder(portfolioIndex.intValue());
		} else if (removePort != -1) {
			saveItemOrder(removePort + 1);
		}

		// Unsubscribes when SymbolStats counts no remaining use, and drops the cache entry when it
		// counts no memberships.
		SymbolStats info = getSymbolInfo(commodity);
		if (info.getCount() == 0) {
			unsubscribeSymbol(commodity);
		}
		if ((info.memberships == 0) && (symbolCache.containsKey(commodity))) {
			removeFromCache(commodity);
		}

		notifyListener(true);
	}

	/**
	 * Reports whether the long or short notify table has a row for the symbol. -1 stands for no
	 * row, so a stored _action of -1 also reads as none.
	 */
	private boolean hasNotifyAction(String commodity) {
		boolean result = false;
		int long_count = -1;
		int short_count = -1;
		if (notifyDb == null) {
			notifyDb = new WatchListConditionStore(ActionMenuActivity.getCurrentActivity(), "db_NotifyAndAlertCondition");
		}
		Cursor result1 = notifyDb.queryByCommodity(
				"WatchListNotifyCondition_long", commodity);
		if (result1.moveToFirst()) {
			int index = result1.getColumnIndex("_action");

			long_count = result1.getInt(index);
		}
		result1.close();
		Cursor result2 = notifyDb.queryByCommodity(
				"WatchListNotifyCondition_short", commodity);
		if (result2.moveToFirst()) {
			int actionIndex = result2.getColumnIndex("_action");

			short_count = result2.getInt(actionIndex);
		}
		result2.close();
		notifyDb.closeDatabase();

		if ((long_count != -1) || (short_count != -1)) {
			result = true;
		}
		return result;
	}

	/**
	 * True when either stock-management summary store (opened with 0 and with 1) reports a
	 * non-zero unrealized cost for the symbol.
	 */
	private boolean hasStockManage(String commodity) {
		boolean result = false;
		TradeSummaryStore finDB = new TradeSummaryStore(
				Quadetec.getCurrentActivity(), "stockmanage_sum", 0);
		double buy = finDB.getUnrealizedCost(commodity);

		finDB = new TradeSummaryStore(
				Quadetec.getCurrentActivity(), "stockmanage_sum", 1);

		double sell = finDB.getUnrealizedCost(commodity);
		if ((buy != 0.0D) || (sell != 0.0D)) {
			result = true;
		}
		return result;
	}

	/**
	 * Stops at the first portfolio that holds the symbol.
	 */
	public static boolean hasInAnyPortfolio(String symbol) {
		boolean result = false;
		for (PortfolioManager portfolio : portfolios) {
			if (portfolio.items.contains(symbol)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Portfolio membership adds 1 however many portfolios hold the symbol, plus the slot and
	 * named-index count, so the range is 0 to 7. Example: a symbol in two portfolios that is also
	 * the US index gives 2.
	 */
	public static int countPortfolioMembership(String symbol) {
		boolean inPortfolio = false;
		for (PortfolioManager portfolio : portfolios) {
			if (portfolio.items.contains(symbol)) {
				inPortfolio = true;
				break;
			}
		}
		int count = countPortfolioSlots(symbol);
		if (inPortfolio) {
			count++;
		}
		return count;
	}

	// Counts the index and slot references that point at the symbol.
	static int countPortfolioSlots(String commodity) {
		// Each of the six checks adds at most one: the main slots count once even if several hold
		// the symbol, and so do the alternate slots. Example: default index plus main slots 0 and
		// 3 gives 2.
		boolean inAlt = false;
		int bits = 0;
		if (commodity.compareTo(getDefaultIndex()) == 0) {
			bits++;
		}

		boolean inMain = false;
		for (int i = 0; i < 6; i++) {
			String slotSymbol = getSlotSymbol(i);

			if (commodity.compareTo(slotSymbol) == 0) {
				inMain = true;
				break;
			}
		}
		if (inMain) {
			bits++;
		}

		for (int i = 0; i < 6; i++) {
			String altSlotSymbol = getAltSlotSymbol(i);

			if (commodity.compareTo(altSlotSymbol) == 0) {
				inAlt = true;
				break;
			}
		}
		if (inAlt) {
			bits++;
		}
		if (commodity.compareTo(getFuturesIndex()) == 0) {
			bits++;
		}

		if (commodity.compareTo(getUsIndex()) == 0) {
			bits++;
		}

		if (commodity.compareTo(getSectorIndex()) == 0) {
			bits++;
		}
		return bits;
	}

	public static int getSymbolFlag(String commodity) {
		int flag = new SymbolStats(commodity).memberships;
		return flag;
	}

	public static SymbolStats getSymbolInfo(String commodity) {
		return new SymbolStats(commodity);
	}

	/**
	 * In condition subscription mode a symbol counts as loaded once it is in the subscribed set,
	 * otherwise once it is cached. Only missing ones go to addSymbol, marked active when a
	 * portfolio holds them so they count against the limit. Returns true when nothing had to be
	 * done.
	 */
	private static boolean isLoaded(String commodity) {
		boolean result = true;
		if (Quadetec.isConditionSubscriptionMode()) {
			if (!subscribedSymbols.contains(commodity)) {
				result = addSymbol(commodity, false);
			}
		} else if (!symbolCache.containsKey(commodity)) {
			result = addSymbol(commodity, activeSymbols.contains(commodity));
		}
		return result;
	}

	/**
	 * Returns true when CommodityData knows the symbol and its market is supported, whether or not
	 * a subscription was sent; the cache entry is created only once.
	 */
	public static boolean addSymbol(String commodity, boolean isActive) {
		boolean exists = false;
		try {
			if (CommodityData.securitiesStore.contains(commodity)) {
				CommodityData commdt = CommodityData.securitiesStore
						.get(commodity);
				if (isMarketSupported(commdt.getCode())) {
					if (!symbolCache.containsKey(commodity)) {
						PortfolioEntry entry = new PortfolioEntry(
								commdt.getExchange(), commdt.getKey(),
								commdt.getSectorId(), commdt.getCode());

						symbolCache.put(commodity, entry);
					}
					// While logged out only the cache entry is made and no subscription is sent.
					if (Client.isLoggedIn()) {
						if (isActive) {
							// Active symbols are subscribed only while the subscribed set is under
							// the server limit. In condition mode only symbols with stored notify
							// conditions qualify; any other returns true at once without being
							// subscribed.
							if (subscribedSymbols.size() < ServerConfig
									.getInstance().getMaxPortfolioItems()) {
								if (Quadetec.isConditionSubscriptionMode()) {
									WatchListConditionStore wlcs = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
									List<String> commList = new ArrayList(wlcs.getAllCommodityIds());
									if(!commList.contains(commodity)){
										return true;
									}
								}
								subscribedSymbols.add(commodity);
								subscribeSymbol(commodity);
							}
						} else {
							// Inactive symbols are subscribed without joining the set, so they do
							// not count against the limit.
							subscribeSymbol(commodity);
						}
					}
					exists = true;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.getStackTrace();
		}
		return exists;
	}

	/**
	 * Always adds the new symbol to the pending set; the old one is removed only when kind is 1.
	 * Callers pass SymbolStats.getCount() of the old symbol, and setCurrentSymbol passes 0, which
	 * leaves the old symbol pending.
	 */
	private static void updateWatchedSet(String oldIndex, String newIndex,
			int kind) {
		if (kind == 1) {
			pendingSymbols.remove(oldIndex);
		}
		pendingSymbols.add(newIndex);
	}

	/**
	 * Clears the entry's chart and details, drops its news rows and removes the entry, except in
	 * condition mode for symbols a portfolio still holds, whose entry stays.
	 */
	public static void removeFromCache(String commodity) {
		PortfolioEntry entry = symbolCache
				.get(commodity);
		if (entry != null) {
			if (entry.chartHolder != null) {
				entry.chartHolder.refresh();
			}
			if (entry.detailsHolder != null) {
				entry.detailsHolder.clear();
			}
		}
		NewsRow.removeByCommodityId(commodity);

		if ((!Quadetec.isConditionSubscriptionMode())
				|| (!activeSymbols.contains(commodity)))
			symbolCache.remove(commodity);
	}

	/**
	 * Same removal as removeFromCache, without clearing chart and details.
	 */
	public static void removeFromDb(String commodity) {
		NewsRow.removeByCommodityId(commodity);

		if ((!Quadetec.isConditionSubscriptionMode())
				|| (!activeSymbols.contains(commodity)))
			symbolCache.remove(commodity);
	}

	/**
	 * In the trading edition every symbol counts as protected; otherwise only subscribed or
	 * pending symbols and the selected sector codes do.
	 */
	public static boolean isProtected(String commodity) {
		return (Quadetec.isTradingEdition())
				|| (subscribedSymbols.contains(commodity))
				|| (pendingSymbols.contains(commodity))
				|| (Sector.getSelectedCodes().contains(commodity));
	}

	/**
	 * In condition mode a symbol counts as subscribed only when a portfolio holds it and it is on
	 * the sector page shown now; otherwise the subscribed set decides.
	 */
	public static boolean isSubscribed(String commodity) {
		return Quadetec.isConditionSubscriptionMode() ? (activeSymbols
				.contains(commodity) && Sector.currentPage
				.contains(commodity)) : subscribedSymbols
				.contains(commodity);
	}

	/**
	 * Rebuilds the subscribed set, capped at the server limit. Condition mode takes the ids with
	 * stored notify conditions in store order; otherwise it takes the first active symbols in
	 * insertion order, so limit 3 with active A, B, C, D gives A, B, C.
	 */
	private static void refreshSubscriptions() {
		int count = ServerConfig.getInstance().getMaxPortfolioItems();
		subscribedSymbols.clear();

		if (Quadetec.isConditionSubscriptionMode()) {
			WatchListConditionStore wlcs = new WatchListConditionStore(
					Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
			List<String> commList = new ArrayList(
					wlcs.getAllCommodityIds());
			int index = 0;
			for (String orgCommodityId : commList) {
				if (index >= count) {
					break;
				}
				subscribedSymbols.add(orgCommodityId);
				index++;
			}
			return;
		}

		int index = 0;
		for (String item : (Set<String>) activeSymbols) {
			if (index < count) {
				subscribedSymbols.add(item);
				index++;
			} else {
				break;
			}
		}
	}

	public static String getDefaultIndex() {
		return defaultIndex;
	}

	/**
	 * Before switching, the old default index with a single membership is unsubscribed and removed
	 * from the cache; with at most two and SymbolStats locked it is unsubscribed and only emptied.
	 * The new symbol is taken only if it is already cached and subscribed or if isLoaded succeeds;
	 * otherwise the field keeps its old value.
	 */
	public static void setDefaultIndex(String symbol) {
		if (symbol.compareTo(defaultIndex) != 0) {
			SymbolStats symbolKind = new SymbolStats(defaultIndex);

			if (symbolKind.memberships == 1) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(defaultIndex);
				}
				removeFromCache(defaultIndex);
			} else if (symbolKind.memberships <= 2
					&& symbolKind.locked) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(defaultIndex);
				}
				releaseSymbol(defaultIndex);
			}
			updateWatchedSet(defaultIndex, symbol, symbolKind.getCount());
			if (symbolCache.containsKey(symbol) && isSubscribed(symbol)) {
				defaultIndex = symbol;
			} else if (isLoaded(symbol)) {
				defaultIndex = symbol;
			}
		}
	}

	public static String getUsIndex() {
		return usIndex;
	}

	/**
	 * Same release steps as setDefaultIndex, but the new symbol is stored whether or not isLoaded
	 * succeeds.
	 */
	public static void setUsIndex(String symbol) {
		if (symbol.compareTo(usIndex) != 0) {
			SymbolStats symbolKind = new SymbolStats(
					usIndex);
			if (symbolKind.memberships == 1) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(usIndex);
				}
				removeFromCache(usIndex);
			} else if (symbolKind.memberships <= 2
					&& symbolKind.locked) {
				if (Client.isLoggedIn())
					unsubscribeSymbol(usIndex);
				releaseSymbol(usIndex);
			}
			updateWatchedSet(usIndex, symbol, symbolKind.getCount());
			if (symbolCache.containsKey(symbol)) {
				usIndex = symbol;
			} else {
				usIndex = symbol;
				isLoaded(symbol);
			}
		}
	}

	public static String getSectorIndex() {
		return sectorIndex;
	}

	/**
	 * Same release and store steps as setUsIndex, applied to the sector index.
	 */
	public static void setSectorIndex(String symbol) {
		if (symbol.compareTo(sectorIndex) != 0) {
			SymbolStats symbolKind = new SymbolStats(sectorIndex);

			if (symbolKind.memberships == 1) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(sectorIndex);
				}
				removeFromCache(sectorIndex);
			} else if (symbolKind.memberships <= 2
					&& symbolKind.locked) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(sectorIndex);
				}
				releaseSymbol(sectorIndex);
			}
			updateWatchedSet(sectorIndex, symbol, symbolKind.getCount());

			if (symbolCache.containsKey(symbol))
				sectorIndex = symbol;
			else {
				sectorIndex = symbol;
				isLoaded(symbol);
			}
		}
	}

	public static String getFuturesIndex() {
		return futuresIndex;
	}

	/**
	 * Same release and store steps as setUsIndex, applied to the futures index.
	 */
	public static void setFuturesIndex(String symbol) {
		if (symbol.compareTo(futuresIndex) != 0) {
			SymbolStats symbolKind = new SymbolStats(
					futuresIndex);

			if (symbolKind.memberships == 1) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(futuresIndex);
				}
				removeFromCache(futuresIndex);
			} else if (symbolKind.memberships <= 2
					&& symbolKind.locked) {
				if (Client.isLoggedIn())
					unsubscribeSymbol(futuresIndex);
				releaseSymbol(futuresIndex);
			}
			updateWatchedSet(futuresIndex, symbol, symbolKind.getCount());
			if (symbolCache.containsKey(symbol)) {
				futuresIndex = symbol;
			} else {
				futuresIndex = symbol;
				isLoaded(symbol);
			}
		}
	}

	/**
	 * Positions 0 to 5 are accepted; any other returns false with no change. Setting the symbol
	 * already there does nothing. Otherwise the old symbol is released by the setDefaultIndex
	 * rules, the new one is loaded, and the slot is stored whether loading succeeded or not.
	 */
	public static boolean setSlotSymbol(int pageId, String symbol) {
		boolean result = true;
		if ((pageId >= 0) && (pageId < slotSymbols.length)) {
			String oldSymbol = slotSymbols[pageId];

			if (!symbol.equals(oldSymbol)) {
				SymbolStats info = new SymbolStats(
						oldSymbol);
				if (info.memberships == 1) {
					if (Client.isLoggedIn()) {
						unsubscribeSymbol(oldSymbol);
					}
					removeFromCache(oldSymbol);
				} else if (info.memberships <= 2
						&& info.locked
						&& !symbol.equals(oldSymbol)) {
					if (Client.isLoggedIn()) {
						unsubscribeSymbol(oldSymbol);
					}
					releaseSymbol(oldSymbol);
				}
				updateWatchedSet(oldSymbol, symbol, info.getCount());

				isLoaded(symbol);

				slotSymbols[pageId] = symbol;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * If the symbol now in the alternate slot belongs to any portfolio, nothing changes and true
	 * is returned. Otherwise the old symbol is released by the setSlotSymbol rules and the new one
	 * stored, even when it equals the old.
	 */
	public static boolean setAltSlotSymbol(int pageId, String symbol) {
		boolean result = false;
		boolean contains = false;
		for (PortfolioManager portfolio : portfolios) {
			if (portfolio.items.contains(altSlotSymbols[pageId])) {
				contains = true;
				break;
			}
		}
		if (contains) {
			return true;
		}
		if ((pageId >= 0) && (pageId < altSlotSymbols.length)) {
			String oldSymbol = altSlotSymbols[pageId];
			SymbolStats info = new SymbolStats(
					oldSymbol);
			if (info.memberships == 1) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(oldSymbol);
				}
				removeFromCache(oldSymbol);
			} else if (info.memberships <= 2
					&& info.locked
					&& !symbol.equals(oldSymbol)) {
				if (Client.isLoggedIn()) {
					unsubscribeSymbol(oldSymbol);
				}
				releaseSymbol(oldSymbol);
			}
			updateWatchedSet(oldSymbol, symbol, info.getCount());
			isLoaded(symbol);
			altSlotSymbols[pageId] = symbol;
			result = true;
		}
		return result;
	}

	/**
	 * Out-of-range positions read as "", the same as an empty slot.
	 */
	public static String getSlotSymbol(int pageId) {
		return (pageId >= 0) && (pageId < slotSymbols.length) ? slotSymbols[pageId]
				: "";
	}

	public static String getAltSlotSymbol(int pageId) {
		return (pageId >= 0) && (pageId < altSlotSymbols.length) ? altSlotSymbols[pageId]
				: "";
	}

	/**
	 * Both lists start empty and mutable; the static block fills them through addItem.
	 */
	public PortfolioManager(Integer index, String name) {
		setPortfolioIndex(index);
		setPortfolioName(name);
		items = new ArrayList();
		itemEntries = new ArrayList();
	}

	public void setPortfolioIndex(Integer portfolioIndex) {
		this.portfolioIndex = portfolioIndex;
	}

	public Integer getPortfolioIndex() {
		return this.portfolioIndex;
	}

	public void setPortfolioName(String portfolioName) {
		this.portfolioName = portfolioName;
	}

	public String getPortfolioName() {
		return this.portfolioName;
	}

	/**
	 * In the trading edition nothing is sent; otherwise one subscribe message goes out.
	 */
	public static void subscribeSymbol(String orgCommodityId) {
		if (Quadetec.isTradingEdition()) {
			noopHook(orgCommodityId);
		} else
			sendSubscribe(true, orgCommodityId);
	}

	public static void unsubscribeSymbol(String orgCommodityId) {
		if (!Quadetec.isTradingEdition())
			sendSubscribe(false, orgCommodityId);
	}

	/**
	 * While adPending holds, the flag passed with the message is true for symbols ending in TW or
	 * HK and false for the rest; otherwise it is null.
	 */
	private static void sendSubscribe(boolean on, String symbol) {
		Boolean override;
		override = Quadetec.adPending() ? Boolean.valueOf(
				(symbol.endsWith("TW")) || (symbol.endsWith("HK"))) : null;
		PacketSender.sendWithFlag(new WatchlistFieldWriter(),
				new Object[] { Boolean.valueOf(on), symbol }, override);
	}

	/**
	 * Recomputes the subscribed set, adds the pending symbols and sends them. While adPending
	 * holds, TW and HK symbols go in a second request after the others.
	 */
	public static void subscribeAll() {
		refreshSubscriptions();
		Set targets = new HashSet(subscribedSymbols);
		targets.addAll(pendingSymbols);

		if (Quadetec.adPending()) {
			Set tw = new HashSet();
			for (String s : (Set<String>) targets) {
				if ((s.endsWith("TW"))
						|| (s.endsWith("HK"))) {
					tw.add(s);
				}
			}
			targets.removeAll(tw);
			sendBatch(targets, Boolean.valueOf(false));
			sendBatch(tw, Boolean.valueOf(true));
		} else {
			sendBatch(targets, null);
		}
	}

	/**
	 * Sends the whole set as one string array, and sends nothing for an empty set.
	 */
	private static void sendBatch(Set symbols, Boolean override) {
		int size = symbols.size();
		if (size > 0) {
			PacketSender.sendRequest(new WatchlistEncoder(),
					new Object[] { symbols.toArray(new String[0]), Boolean.valueOf(true) });
		}
	}

	private static void noopHook(String commodity) {
	}

	/**
	 * Index 99 rebuilds and selects the merged view; any other index is a 0-based list position,
	 * unlike the 1-based saveItemOrder(int). Under the edition flags checked here the merged view
	 * lists each symbol once in portfolio order; otherwise it merges the entries and orders them
	 * with IndexComparatorA.
	 */
	public static void selectPortfolio(int index) {

		if (index == 99)

		{
			allPortfolio.items.clear();
			if (Quadetec.isTradingMode() || Quadetec.isFreeEdition()
					|| Quadetec.isQuadetecAny()
					|| Quadetec.isQ98F() || Quadetec.isWarrant()) {
				for (PortfolioManager portfolio : portfolios) {
					for (String symbol : portfolio.items) {
						if (!allPortfolio.items.contains(symbol)) {
							allPortfolio.items.add(symbol);
						}
					}
				}
			} else {
				synchronized (allPortfolio.itemEntries) {
					allPortfolio.itemEntries.clear();
					for (PortfolioManager portfolio : portfolios) {
						for (PortfolioItem item : (List<PortfolioItem>) portfolio.itemEntries) {
							if (!allPortfolio.itemEntries.contains(item)) {
								allPortfolio.itemEntries.add(item);
							}
						}
					}
					Collections.sort(allPortfolio.itemEntries,
							new IndexComparatorA());

					for (PortfolioItem item : (List<PortfolioItem>) allPortfolio.itemEntries) {
						allPortfolio.items.add(item.getItemId());
					}
				}
			}
			currentPortfolio = allPortfolio;
		} else {
			if (Quadetec.isTradingMode() || Quadetec.isFreeEdition()
					|| Quadetec.isQuadetecAny()
					|| Quadetec.isQ98F() || Quadetec.isWarrant()) { 
				currentPortfolio = portfolios.get(index);
			} else {
				// The portfolio's entries are sorted with IndexComparatorB and items is rebuilt in
				// that order, keeping only ids still in items. items is replaced by a new list, so
				// references to the old list no longer follow the portfolio.
				synchronized ((portfolios
						.get(index)).itemEntries) {
					Collections.sort(portfolios.get(index).itemEntries,
							new IndexComparatorB());
				}
				List<String> items = new ArrayList();
				for(PortfolioItem item: (List<PortfolioItem>) portfolios.get(index).itemEntries){
					if(portfolios.get(index).items.contains(item.getItemId())){
						items.add(item.getItemId());
					}					
				}				
				portfolios.get(index).items= items;
				currentPortfolio = portfolios.get(index);
			}

		}

		// Each selection ends by refreshing the filtered list from a copy of the chosen items.
		setFilteredList(new ArrayList(currentPortfolio.items));
	}

	public static PortfolioManager getCurrentPortfolio() {
		return currentPortfolio;
	}

	/**
	 * Keeps, in the given order, only symbols CommodityData knows that are not warrants; null
	 * clears the list.
	 */
	public static void setFilteredList(List symbols) {
		if (symbols != null) {
			List<String> temp = new ArrayList();
			for (String element : (List<String>) symbols) {
				CommodityData item = CommodityData.securitiesStore
						.get(element);
				if ((item != null) && (item.getType() != ProductType.Warrant)) {
					temp.add(element);
				}
			}
			filteredList = temp;
		} else {
			filteredList = null;
		}
	}

	public static List getFilteredList() {
		return filteredList;
	}

	public static void setSecondaryList(List symbols) {
		secondaryList = symbols;
	}

	public static List getSecondaryList() {
		return secondaryList;
	}

	public static void setEventHandler(StringCallback handler) {
		eventHandler = handler;
	}

	/**
	 * True for tabs below 65535 whose symbol is not homeSymbol.
	 */
	public static boolean isValidIndex(int tab, String commodityId) {
		return (tab < 65535) && (!commodityId.equals(homeSymbol));
	}

	/**
	 * Works from a copy and empties the queue first, so the removals loop over a fixed list.
	 */
	public static void clearQueuedSymbols() {
		List<String> queued = new ArrayList(queuedSymbols);
		queuedSymbols.clear();
		if (queued.size() > 0) {
			for (int i = 0; i < queued.size(); i++) {
				CommodityData.removeCommodity(queued.get(i));
			}
		}
	}

	/**
	 * Rebuilds the merged view on each call; see loadPortfolios.
	 */
	public static PortfolioManager getAllPortfolio() {
		return loadPortfolios(false);
	}

	/**
	 * Rebuilds the merged view (index 99) while holding its items lock. In the isLpcbLayout case
	 * outside isStrategy, isPremiumMenu and cloud use, it lists each symbol once in portfolio
	 * order. Otherwise it merges all entries, sorts them with IndexComparatorC and lists their ids
	 * in that order.
	 */
	public static PortfolioManager loadPortfolios(boolean isCloud) {
		synchronized (allPortfolio.items) {
			allPortfolio.items.clear();
			if ((Quadetec.isLpcbLayout()) && (!Quadetec.isStrategy())
					&& !Quadetec.isPremiumMenu() && !isCloud) {
				for (PortfolioManager portfolio : portfolios) {
					for (String orgCommodityId : portfolio.items) {
						if (!allPortfolio.items.contains(orgCommodityId)) {
							allPortfolio.items.add(orgCommodityId);
						}
					}
				}
			} else {
				synchronized (allPortfolio.itemEntries) {
					allPortfolio.itemEntries.clear();
					for (PortfolioManager portfolio : portfolios) {
						for (PortfolioItem pItem : (List<PortfolioItem>) portfolio.itemEntries) {
							if (!allPortfolio.itemEntries.contains(pItem)) {
								allPortfolio.itemEntries.add(pItem);
							}
						}
					}


					Collections.sort(allPortfolio.itemEntries,
							new IndexComparatorC());

					for (PortfolioItem pItem : new ArrayList<PortfolioItem>(allPortfolio.itemEntries)) {
						allPortfolio.items.add(pItem.getItemId());
					}
				}
			}
		}
		return allPortfolio;
	}

	public static WarrantQuote getPriceSource() {
		return priceSource;
	}

	public static WarrantEntry getQuoteSource() {
		return quoteSource;
	}

	public static void setPriceSource(WarrantQuote wwQuote) {
		priceSource = wwQuote;
	}

	public static void setQuoteSource(WarrantEntry hash) {
		quoteSource = hash;
	}

	/**
	 * Filters by market code per region; regions the switch does not list accept every code.
	 * Example: in CN, SS passes and HK is rejected.
	 */
	public static boolean isMarketSupported(String code) {
		boolean result = true;
		switch (Quadetec.getRegion()) {
		case TW:
			if ((code.equals("US")) || (code.equals("SS"))
					|| (code.equals("SZ")) || (code.equals("HK"))) {
				// the broker with foreign accounts orders HK and US stocks (Q98DuplicatedSubmitActivity)
				result = BrokerConfig.isYuanta() && (code.equals("US") || code.equals("HK"));
			}
			break;
		case CN:
			if ((code.equals("TW")) || (code.equals("US"))
					|| (code.equals("HK"))) {
				result = false;
			}
			break;
		case US:
			if ((code.equals("TW")) || (code.equals("SS"))
					|| (code.equals("SZ")) || (code.equals("HK"))) {
				result = false;
			}
			break;
		}

		return result;
	}

	/*
	 * The names callers use for the members above. Loading a symbol puts its entry in the cache
	 * and subscribes it (isLoaded); selecting one makes it the current symbol; the compared index
	 * is the current index.
	 */
	public static final Map<String, PortfolioEntry> entries = symbolCache, entriesBySymbol = symbolCache, portfolioMap = symbolCache,
			portfolioEntries = symbolCache, itemCache = symbolCache, cache = symbolCache;
	/**
	 * Each alias down to refreshCurrentSymbol only calls isLoaded; none of them changes the
	 * current symbol or index. addSymbol(String) takes the isLoaded path rather than
	 * addSymbol(String, boolean).
	 */
	public static boolean loadSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean addSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean ensureSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean registerSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean ensureLoaded(String symbol) { return isLoaded(symbol); }
	public static boolean loadEntry(String symbol) { return isLoaded(symbol); }
	public static boolean ensureEntry(String symbol) { return isLoaded(symbol); }
	public static boolean prepareSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean ensureQuote(String symbol) { return isLoaded(symbol); }
	public static boolean loadQuote(String symbol) { return isLoaded(symbol); }
	public static boolean fetchSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean updateSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean touchSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean ensureSymbolLoaded(String symbol) { return isLoaded(symbol); }
	public static boolean cacheSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean loadSymbolData(String symbol) { return isLoaded(symbol); }
	public static boolean selectCurrent(String symbol) { return isLoaded(symbol); }
	public static boolean reselectSymbol(String symbol) { return isLoaded(symbol); }
	public static boolean refreshCurrentSymbol(String symbol) { return isLoaded(symbol); }
	public static void setSelectedSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void selectSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setActiveSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setCurrentCode(String symbol) { setCurrentSymbol(symbol); }
	public static void setLastSymbol(String symbol) { setCurrentSymbol(symbol); }
	/**
	 * Despite its name, this sets the current symbol; homeSymbol itself is only assigned at class
	 * load.
	 */
	public static void setHomeSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setDisplaySymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void selectPortfolioSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setStockId(String symbol) { setCurrentSymbol(symbol); }
	public static void selectStock(String symbol) { setCurrentSymbol(symbol); }
	public static void setCurrentStock(String symbol) { setCurrentSymbol(symbol); }
	/**
	 * Sets the current symbol, not the current portfolio; selectPortfolio does that.
	 */
	public static void setCurrentPortfolio(String symbol) { setCurrentSymbol(symbol); }
	public static void setAltSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setPortfolioSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setPendingSymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setSecondarySymbol(String symbol) { setCurrentSymbol(symbol); }
	public static void setSelectedCode(String key) { setSelectedKey(key); }
	public static String getSelectedSymbol() { return getCurrentSymbol(); }
	public static String getCurrentKey() { return getCurrentSymbol(); }
	public static String getCurrentCode() { return getCurrentSymbol(); }
	public static String getReferenceSymbol() { return getCurrentIndex(); }
	public static String getCompareSymbol() { return getCurrentIndex(); }
	public static String getCompareCode() { return getCurrentIndex(); }
	public static String getCurrentIndexSymbol() { return getCurrentIndex(); }
	public static void setReferenceSymbol(String index, boolean isTop) { selectAndRelease(index, isTop); }
	public static boolean setIndex(int pageId, String symbol) { return setSlotSymbol(pageId, symbol); }
	public static boolean setSymbol(int pageId, String symbol) { return setSlotSymbol(pageId, symbol); }
	public static boolean saveReferenceSymbol(int pageId, String symbol) { return setSlotSymbol(pageId, symbol); }
	public static void setWarrantEntry(WarrantEntry entry) { setQuoteSource(entry); }
	public static boolean isInPortfolio(String symbol) { return hasInAnyPortfolio(symbol); }
	/** A symbol picked in the selector is kept watched, like the other pending symbols. */
	public static boolean isRecentSymbol(String symbol) { return pendingSymbols.contains(symbol); }
	/**
	 * Adds to the pending set only; nothing is loaded here, and subscribeAll includes it in the
	 * next batch.
	 */
	public static void addRecentSymbol(String symbol) { pendingSymbols.add(symbol); }
	public static void setStockList(List symbols) { setFilteredList(symbols); }
	public static void setBrowseList(List symbols) { setFilteredList(symbols); }
	public static void noop() { clearQueued(); }
	public static void refresh() { clearQueued(); }
	public static void refreshCurrent() { clearQueued(); }
	public static PortfolioManager getCurrent() { return getCurrentPortfolio(); }
	/**
	 * Writes the stored name only, like setPortfolioName(int, String).
	 */
	public static void updatePortfolioName(int index, String name) { setPortfolioName(index, name); }
	/**
	 * Returns the 1-based portfolio index, or 99 for the merged view.
	 */
	public Integer getId() { return getPortfolioIndex(); }
	public String getName() { return getPortfolioName(); }
}
