/*
 * Keeps the live quote state of one security and, in its static members, the subscription and
 * listener bookkeeping that all securities share. The static initializer registers a parser for
 * each message type and number pair with ResponseRegistry, and builds the request encoders and
 * pending-item callbacks that the static request methods pass to PacketSender. Callers pick the
 * pending PortfolioEntry set and a callback slot. After that, each record sends a request once,
 * until resetDate or clearQuotes clears its sent flags. Updates fan out through three listener
 * slots plus an optional portfolio listener. setDate starts a new trading day by resetting the
 * record and shifting the stored alert prices by the number of days elapsed.
 */
package com.quadetec.android.quadetec.data.tick;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.technicalanalysis.PaintDatabase;
import com.quadetec.android.quadetec.ui.technicalanalysis.NotifySettingDb;
import com.quadetec.android.quadetec.ui.watchlist.Q98_ActionPlan;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance sits in each PortfolioEntry as its quoteHolder. Instance fields are package-visible
 * and are read back through the getters, while the static fields are shared across every entry.
 */
public class StockRecord {
	
	static ResponseHandler quoteListenerA;
	static ResponseHandler quoteListenerB;
	/**
	 * Number of leading pooledItems entries that the last getItemsSynced rebuild filled; the rest
	 * of the pool keeps stale ticks.
	 */
	private static int pooledCount;
	/**
	 * The syncItems list that pooledItems currently mirrors. getItemsSynced skips its rebuild
	 * while this still points at the caller's list, and resetDate and clearQuotes set it to null
	 * so that the next call rebuilds.
	 */
	static List activeList;
	private static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry focusItem;
	static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry orderItem;
	static ItemChangedListener stateCallback;
	private static ItemUpdatedListener portfolioListener;
	static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry bidAskItem;
	/**
	 * Entry that last received a bid/ask start in the Lpcb layout. startBidAskQuery sends nothing
	 * while the requested entry equals this one.
	 */
	private static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry bidAskItemPrev;
	private static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry chartItem;
	static ResponseHandler quoteListenerX;
	static ResponseHandler quoteListenerY;
	static ResponseHandler quoteListenerZ;
	static boolean enabled;
	/**
	 * Three listener slots, indexed 0 to 2. The notify methods call every non-null slot in index
	 * order.
	 */
	private static final ItemUpdatedListener[] itemListeners;
	static final ItemReceivedListener[] pageCallbacks;
	private static final ListUpdateListener[] batchListeners;
	/**
	 * One shared set for all callback slots: setPendingItems replaces it outright and never
	 * merges, so the latest caller's entries win.
	 */
	static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] pendingItems;
	static ItemReceivedListener[] pendingCallbacks;
	static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] pendingItemSlot;
	/**
	 * Date value for which stored alert prices were last shifted. It is static, so only the first
	 * record that sees a new date shifts them. Both 0x80000000 and 0 mean no date has been
	 * recorded yet.
	 */
	private static int lastTime;
	/**
	 * While true, selectChartItem sends nothing; resetDate sets it back to false.
	 */
	private static boolean clearing;
	/**
	 * The same map object as PortfolioManager.symbolCache, not a copy, so the lookups below see
	 * every entry the manager holds and lock on that map.
	 */
	private static final Map portfolioMap;
	/**
	 * TickRecord objects that getItemsSynced reuses across rebuilds; the pool grows as needed and
	 * is never shrunk.
	 */
	private static final List pooledItems;
	static ResponseHandler ordinalListenerC;
	static ResponseHandler ordinalListenerD;
	/**
	 * Request encoders built once in the static block; each send passes these singletons together
	 * with a fresh argument array.
	 */
	private static final PacketReader requestN;
	private static final PacketReader requestO;
	static final PacketWriter bidAskRequest;
	private static final PacketWriter chartRequest;
	private static final PacketReader requestR;
	private static final PacketReader requestS;
	static final PacketReader requestT;
	static final PacketReader requestU;
	private static final PacketReader requestV;
	/**
	 * Callbacks that the request methods install in a pending slot before they send: W for tick
	 * queries, X for volume queries, Y and Z for the list subscriptions, Aa for the order item.
	 */
	private static final ItemReceivedListener callbackW;
	private static final ItemReceivedListener callbackX;
	private static final ItemReceivedListener callbackY;
	private static final ItemReceivedListener callbackZ;
	private static final ItemReceivedListener callbackAa;
	float prevHigh;
	float bidHigh;
	float askLow;
	float closePrice;
	float limitUp;
	float limitDown;
	double lowerLimit;
	double upperLimit;
	float targetIn;
	float targetOut;
	float openPrice;
	float highPrice;
	float lowPrice;
	float avgPrice;
	float lastPrice;
	float volume;
	float turnover;
	float buyVolume;
	float sellVolume;
	float bidPrice;
	float askPrice;
	float changeValue;
	long openInterest;
	long settlement;
	double rawLow;
	double rawHigh;
	short shortSlot;
	/**
	 * Stored as a short, so getDateValue masks it back to an unsigned 0 to 65535 value.
	 */
	short dateValue;
	/**
	 * In the Lpcb layout this holds packed hours and minutes that getTimeValue converts; otherwise
	 * it is read as is.
	 */
	int timeValue;
	byte statusCode;
	/**
	 * Set when a tick query (longFlag) or volume query (shortFlag) has been sent for this record,
	 * so that repeat calls send nothing; resetDate and clearQuotes clear both.
	 */
	boolean longFlag;
	boolean shortFlag;
	boolean resetFlag;
	boolean selected;
	boolean loadedFlag;
	/**
	 * Page numbers that requestQuote and requestVolume send in the Lpcb layout.
	 */
	int pageIndex;
	int pageCount;
	byte bidLevel;
	byte askLevel;
	byte limitFlag;
	byte halfFlag;
	byte stopFlag;
	byte tradeFlag;
	byte alertFlag;
	byte priceFlag;
	byte levelFlag;
	byte stateFlag;
	long extraLong;
	/** Futures session states from the status frame (FutureStatusParser): 1 when set. */
	int trialState, delayOpenState, delayCloseState;
	/** Quote state of the LPCB quote frame (StockUpdateParser). */
	int changeIndex;
	boolean priceChanged, bidChanged, askChanged, rangeChanged, volumeChanged, hasActionPlan;
	int latestSerial;
	double bidVolume, askVolume, matchAmount;
	int haltState, alertState, limitState, noticeState;
	float trendHigh, trendLow;
	long trendVolume;
	float volumeOpen, volumeHigh, volumeLow, volumeClose, volumeAverage;
	final int[] typeStamps = new int[5];
	int updateStamp;
	float refClose;
	float extraFloatA;
	float extraFloatB;
	private String actionText;
	float maxBid;
	float minAsk;
	float tickHigh;
	float tickLow;
	float tickOpen;
	float tickClose;
	float tickChange;
	double rawBid;
	double rawAsk;
	double rawSpread;
	private boolean boolA;
	private boolean boolB;
	private boolean boolC;
	private boolean boolD;
	private boolean boolE;
	private boolean boolF;
	private boolean boolG;
	private boolean boolH;
	private boolean boolI;
	private boolean boolJ;
	private boolean boolK;
	private boolean boolL;
	/**
	 * Holds a TickList, PriceQuoteDecoder or OrderBook; each getter checks the runtime type and
	 * falls back to an empty list or null.
	 */
	Object dataObjectA;
	/**
	 * Product-specific detail object whose class setTypeData chooses; the getDataObject getters
	 * return null when it holds another type.
	 */
	Object dataObjectB;
	short shortValue;
	long volumeTotal;
	long tradeCount;
	WatchListConditionStore notifyDb;
	com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore stockSumTable;
	com.quadetec.android.quadetec.data.portfolio.TradeManager stockDetailTable;
	private List listK;
	private List listL;
	NotifySettingDb updateNotifyTable;
	PaintDatabase paintAnalysisTable;
	private List itemList;
	/**
	 * Page last requested by requestQuote in the Lpcb layout, -1 for none, so the same page is not
	 * requested twice.
	 */
	int pendingPage;
	/**
	 * Despite its name, recordRecentPrice stores date values here; -1 marks an empty slot.
	 */
	final short[] recentPrices;
	boolean pendingFlag;
	int countA;
	int countB;
	/**
	 * Condition table names that clearActionPlan writes through updateByCommodity.
	 */
	String longKey;
	String shortKey;
	boolean changedFlag;
	/**
	 * Commodity key under which clearActionPlan reads and writes the condition and trade tables.
	 */
	private final String symbolKey;
	/**
	 * Synchronized list of PriceBar ticks; code that reads it locks on the list itself, which is
	 * the mutex Collections.synchronizedList uses.
	 */
	final List<PriceBar> syncItems;
	
	/**
	 * Opens two database helpers on the application context for each record, so
	 * Quadetec.getAppContext must be ready before any record is built. recentPrices is filled with
	 * -1 only after it has been allocated.
	 */
	public StockRecord(String symbol) {
		listK = new ArrayList<>();
		listL = new ArrayList<>();
		updateNotifyTable = new NotifySettingDb(Quadetec.getAppContext(), "db_UpdateWiselyNotifySettingValueTable");
		paintAnalysisTable = new PaintDatabase(Quadetec.getAppContext(), "db_PaintAnlysisTable");
		itemList = new ArrayList<>();
		pendingPage = -1;
		recentPrices = new short[5];
		pendingFlag = false;
		countA = 0;
		countB = 0;
		longKey = "WatchListNotifyCondition_long";
		shortKey = "WatchListNotifyCondition_short";
		changedFlag = false;
		symbolKey = symbol;
		syncItems = Collections.synchronizedList(new ArrayList<>());
		Arrays.fill(recentPrices, (short)-1);
	}
	
	static{
		// Listener arrays hold three slots. pendingItems starts as an empty array rather than null
		// so that readers can iterate, and lastTime starts at the no-date sentinel.
		itemListeners = new ItemUpdatedListener[3];
		pageCallbacks = new ItemReceivedListener[3];
		batchListeners = new ListUpdateListener[3];
		enabled = true;
		pendingItems = new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[0];
		pendingCallbacks = new ItemReceivedListener[1];
		pendingItemSlot = new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[1];
		lastTime = 0x80000000;
		clearing = false;
		portfolioMap = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache;
		pooledItems = new ArrayList();
		
		// A single QuoteHandler serves Securities 1 and 28 and RT 10, 11, 12 and 28.
		// notifyItemEvent later uses RT 10 to 12 to decide when the portfolio listener runs.
		QuoteHandler quoteHandler = new QuoteHandler();
		// These two parsers are kept in fields because each is registered under several pairs: C
		// under bRT 3, bRT 4 and bSecurities 3, and D under bRT 31.
		ordinalListenerC = new TickParser2();
		ordinalListenerD = new InOutPlatParser();
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 1, quoteHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 28, quoteHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 10, quoteHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 11, quoteHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 12, quoteHandler);
		
		QuoteResponseHandler quoteResponseHandler = new QuoteResponseHandler();
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 3, quoteResponseHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 3, quoteResponseHandler);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 30, quoteResponseHandler);
		
		OrderBookParser orderBookParser = new OrderBookParser();
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 19, orderBookParser);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 19, orderBookParser);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bSecurities, 7, orderBookParser);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 7, orderBookParser);
		
		BatchUpdateParser batchUpdateParser = new BatchUpdateParser();
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 12, batchUpdateParser);
		
		QuoteUpdateHandler quoteUpdateHandler = new QuoteUpdateHandler();
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Securities, 2, quoteUpdateHandler);
		// Each registration binds one message type and number to one handler; registering the same
		// pair again would replace the earlier handler, assuming the registry keeps one handler
		// per pair.
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 6, new MarketStatParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 13, new PriceRangeResponseHandler());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 8, new FutureParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 5, new EtfParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 24, new StatusHandler());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 27, new DailyStatusParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 25, new ExtraStatusParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 26, new StatusUpdateHandler());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.RT, 28, quoteHandler);
		
		// Handlers for the bRT and bSecurities frames; TickParser appears twice as separate
		// instances for bRT 2 and bSecurities 2.
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 1, new PriceTickParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 2, new TickParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 3, ordinalListenerC);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 4, ordinalListenerC);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 5, new CorrectionParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 28, new JointPacketParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 30, new TradeStatusParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 31, ordinalListenerD);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bRT, 32, new FutureStatusParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bSecurities, 1, new StockUpdateParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bSecurities, 2, new TickParser());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bSecurities, 3, ordinalListenerC);
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.bSecurities, 14, new WarrantListHandler());
		ResponseRegistry.registerHandler(com.quadetec.android.quadetec.data.format.MessageType.Command, 24, new FocusParser());
		
		requestN = new TickQueryEncoder();
		requestO = new DiscreteTickEncoder();
		bidAskRequest = new BidAskQuerier();
		chartRequest = new FocusTickSender();
		requestR = new SingleQuoteEncoder();
		requestS = new AllQuotesEncoder();
		requestT = new TickSubscribeEncoder();
		requestU = new TickUnsubscribeEncoder();
		requestV = new SnapshotQueryEncoder();
		
		callbackW = new PriceChangeHandler();
		callbackX = new VolumeChangeHandler();
		callbackY = new ClearUnderlyingHandler();
		callbackZ = new ClearSecurityHandler();
		callbackAa = new RefreshHandler();
	}
	
	
	/** Day-trade time-range choice of the alert checks (index into the time_range array). */
	private static int timeRange = 6;

	public static void setTimeRange(int index) {
		timeRange = index;
	}

	public static int getTimeRange() {
		return timeRange;
	}

	/**
	 * Registers listener as the callback for these entries and subscribes their quotes.
	 */
	public static void subscribe(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] entries,
			ItemReceivedListener listener) {
		// Order matters: subscribeItems first puts callbackW in slot 0, and setPendingItems then
		// overwrites it with the caller's listener, so the listener is what remains installed.
		subscribeItems(entries, 0);
		setPendingItems(entries, listener, 0);
	}

	/**
	 * Same as subscribe(entries, listener), for callback slot i (0 to 2).
	 */
	public static void subscribe(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] entries,
			ItemReceivedListener listener, int i) {
		// Slot i must be 0 to 2, or the listener array write throws ArrayIndexOutOfBoundsException
		// after the requests have already gone out.
		subscribeItems(entries, i);
		setPendingItems(entries, listener, i);
	}

	/** Number of tick records this entry holds; 0 before any arrived. */
	public int getCount() {
		synchronized (syncItems) {
			return syncItems.size();
		}
	}

	public static void setQuoteListenerX(ResponseHandler quoteHandler) {
		quoteListenerX = quoteHandler;
	}

	public static void setQuoteListenerY(ResponseHandler quoteHandler) {
		quoteListenerY = quoteHandler;
	}

	public static void setQuoteListenerZ(ResponseHandler quoteHandler) {
		quoteListenerZ = quoteHandler;
	}

	public static void setQuoteListenerA(ResponseHandler quoteHandler) {
		quoteListenerA = quoteHandler;
	}

	public static void setQuoteListenerB(ResponseHandler quoteHandler) {
		quoteListenerB = quoteHandler;
	}

	/**
	 * Resets every cached entry's quote record to date 0 and clears its alert holder when there is
	 * one. Going through resetDate bypasses setDate, so no snapshot request is sent and no alert
	 * prices are shifted.
	 */
	public static void clearAll() {
		for (Iterator iterator = portfolioMap.values().iterator(); iterator
				.hasNext();) {
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry = (com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) iterator
					.next();
			portfolioEntry.quoteHolder.resetDate(0);
			if(portfolioEntry.alertHolder != null){
				portfolioEntry.alertHolder.reset();
			}
		}
	}

	/**
	 * Linear scan that returns the first entry, in map iteration order, whose getVolume id equals
	 * i, or null when none matches.
	 */
	public static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry findById(
			int i) {
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry1 = null;
		synchronized (portfolioMap) {
			for (Iterator iterator = portfolioMap.values().iterator(); iterator
					.hasNext();) {
				com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry = (com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) iterator
						.next();
				if (portfolioEntry.getVolume().intValue() != i)
					continue;
				portfolioEntry1 = portfolioEntry;
				break;
			}

		}
		return portfolioEntry1;
	}

	/**
	 * The key is code, colon, exchange. The code is the text before the first colon and the
	 * exchange is everything after it, so "ABC:XY" matches code "ABC" and exchange "XY". A key
	 * without a colon returns null without scanning.
	 */
	public static com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry findByPortfolioKey(
			String s) {
		Log.d("NewTick", "portfolio = " + s);
		if (s.contains(":")) {
			String s1 = s.split(":")[0];
			String s2 = s.substring(s.indexOf(":") + 1, s.length());

			synchronized (portfolioMap) {
				for (Iterator iterator = portfolioMap.values().iterator(); iterator
						.hasNext();) {
					com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry i = (com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) iterator
							.next();
					if (i.getCode().equals(s1)
							&& i.getExchange().equals(s2)) {
						return i;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Matches by substring, not equality, so a short argument can match several exchanges; it
	 * returns a new list, which is empty when nothing matches.
	 */
	public static List findByExchange(String s) {
		ArrayList arraylist = new ArrayList();
		synchronized (portfolioMap) {
			for (Iterator iterator = portfolioMap.values().iterator(); iterator
					.hasNext();) {
				com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry = (com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) iterator
						.next();
				if (portfolioEntry.getExchange().contains(s))
					arraylist.add(portfolioEntry);
			}

			return arraylist;
		}
	}
	
	/**
	 * One flag bit picks the form. A 0 bit is followed by a 9-bit offset from base (0 to 511), and
	 * a 1 bit by an absolute 12-bit value (0 to 4095). For example, with base 540, bits 0 then 30
	 * give 570.
	 */
	public static int readTimeOffset(BitReader bitreader, int base) {
		return bitreader.readBits(1) == 0 ? base
				+ bitreader.readBits(9) : bitreader.readBits(12);
	}
	
	/**
	 * Only bits 24 to 30 (hours) and 16 to 23 (minutes) affect the result. For example, 0x0A1E0000
	 * gives 10 * 60 + 30 = 630.
	 */
	public static int packedToMinutes(int i) {
		int j = (0x80000000 & i) >> 31;
		int k = (0xff00 & i) >> 8;
		int l = 0xff & i;
		int i1 = (0x7f000000 & i) >> 24;
		int j1 = (0xff0000 & i) >> 16;
		return i1 * 60 + j1;
	}
	
	/**
	 * Fields are hours in bits 24 to 30, minutes in 16 to 23, seconds in 8 to 15 and hundredths in
	 * 0 to 7. A set top bit shifts right arithmetically to -1, which is still non-zero, and adds
	 * 24 hours. For example, 0x0A1E0F05 gives (36000 + 1800 + 15) * 100 + 5 = 3781505, and the
	 * same value with the top bit set gives 12421505.
	 */
	public static int packedToHundredths(int i) {
		int k = (0x7f000000 & i) >> 24;
		int l = (0xff0000 & i) >> 16;
		int i1 = (0xff00 & i) >> 8;
		int j1 = 0xff & i;
		return ((0x80000000 & i) >> 31) == 0 ? (k * 3600 + l * 60 + i1) * 100 + j1
				: ((k + 24) * 3600 + l * 60 + i1) * 100 + j1;
	}
	

	/**
	 * Reads four fields in a fixed order whether or not the commodity is already known, so the
	 * reader stays aligned for whatever follows. The cache key is the second string, a colon, then
	 * the first string. A type ordinal past the ProductType range maps to ProductType.Null.
	 */
	public static com.quadetec.android.quadetec.data.commodity.CommodityData readCommodity(BitReader bitreader) {
		String s = bitreader.readUtf8String(2);
		String s1 = bitreader.readPrefixedUtf8();
		int i = bitreader.readBits(8);
		com.quadetec.android.quadetec.data.format.ProductType productType;
		if (i < com.quadetec.android.quadetec.data.format.ProductType
				.values().length)
			productType = com.quadetec.android.quadetec.data.format.ProductType
					.values()[i];
		else
			productType = com.quadetec.android.quadetec.data.format.ProductType.Null;
		String s2 = bitreader.readPrefixedUtf8();
		String s3 = (new StringBuilder()).append(s1).append(':').append(s)
				.toString();
		com.quadetec.android.quadetec.data.commodity.CommodityData productData;
		if (com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore
				.contains(s3)) {
			productData = com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore
					.get(s3);
			// A known commodity is written back to the database only when its type or name has
			// changed, so repeated identical frames cost no write.
			if (productType != productData.getType()
					|| !s2.equals(productData.getName())) {
				productData.setType(productType);
				productData.setName(s2);
				ContentValues contentvalues = new ContentValues();
				contentvalues.put("typeId", productType.ordinal());
				contentvalues.put("name", s2);
				com.quadetec.android.quadetec.data.commodity.CommodityData
						.updateCommodity(contentvalues, s3);
			}
		} else {
			productData = new com.quadetec.android.quadetec.data.commodity.CommodityData(0, s1, productType,
					s, s2, Integer.valueOf(0), Integer.valueOf(0));
			com.quadetec.android.quadetec.data.commodity.CommodityData.insertCommodity(productData);
		}
		return productData;
	}

	public static void beginCommodityInsert() {
		com.quadetec.android.quadetec.data.commodity.CommodityData.beginCommodityInsert();
	}

	public static void endCommodityInsert() {
		com.quadetec.android.quadetec.data.commodity.CommodityData.endCommodityInsert();
	}
	
	/**
	 * Fills slot 0 only; listeners in slots 1 and 2 stay installed.
	 */
	public static void setItemListener(ItemUpdatedListener updatedlistener) {
		itemListeners[0] = updatedlistener;
	}

	public static void setItemListener(ItemUpdatedListener updatedlistener,
			int i) {
		itemListeners[i] = updatedlistener;
	}

	public static void setPortfolioListener(ItemUpdatedListener updatedlistener) {
		portfolioListener = updatedlistener;
	}

	public static void setBatchListener(ListUpdateListener listupdatelistener) {
		batchListeners[0] = listupdatelistener;
	}

	/**
	 * Calls every listener for each entry update; the portfolio listener is not called here.
	 */
	static void notifyItemListeners(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		ItemUpdatedListener aupdatedlistener[] = itemListeners;
		int i = aupdatedlistener.length;
		for (int j = 0; j < i; j++) {
			ItemUpdatedListener updatedlistener = aupdatedlistener[j];
			if (updatedlistener != null)
				updatedlistener.onItemUpdated(portfolioentry);
		}

	}

	/**
	 * lowerBound carries the message type ordinal and upperBound the message number. The portfolio
	 * listener runs only for bRT 3 in the Lpcb layout, and only for RT 10, 11 or 12 otherwise.
	 * emessage must be non-null whenever a portfolio listener is set.
	 */
	static void notifyItemEvent(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry,
			com.quadetec.android.quadetec.data.format.FrameInfo emessage) {
		ItemUpdatedListener aupdatedlistener[] = itemListeners;
		int i = aupdatedlistener.length;
		for (int j = 0; j < i; j++) {
			ItemUpdatedListener updatedlistener = aupdatedlistener[j];
			if (updatedlistener != null)
				updatedlistener.onItemUpdated(portfolioentry);
		}

		if (null != portfolioListener) {
			if (Quadetec.isLpcbLayout()
					&& emessage.lowerBound.intValue() == com.quadetec.android.quadetec.data.format.MessageType.bRT
							.ordinal() && emessage.upperBound.intValue() == 3)
				portfolioListener.onItemUpdated(portfolioentry);
			else if (!Quadetec.isLpcbLayout()
					&& emessage.lowerBound.intValue() == com.quadetec.android.quadetec.data.format.MessageType.RT
							.ordinal()
					&& (emessage.upperBound.intValue() == 10
							|| emessage.upperBound.intValue() == 11 || emessage.upperBound
							.intValue() == 12))
				portfolioListener.onItemUpdated(portfolioentry);
		}
	}

	static void notifyBatchListeners(List list) {
		ListUpdateListener alistupdatelistener[] = batchListeners;
		int i = alistupdatelistener.length;
		for (int j = 0; j < i; j++) {
			ListUpdateListener listupdatelistener = alistupdatelistener[j];
			if (listupdatelistener != null)
				listupdatelistener.onListReceived(list);
		}

	}
	
	/**
	 * Prefix code with three sizes. Values 0 to 255 take bit 0 plus 8 bits. Values 256 to 1279
	 * take bits 10 plus i - 256 in 10 bits, so 300 becomes 10 then 44. Larger values take bits 11
	 * plus i - 1280 in 13 bits, capped at 8191, so every value above 9471 is sent as 9471.
	 */
	static void writeTimeValue(BitWriter bitwriter, int i) {
		if (i <= 255) {
			bitwriter.writeBits(1, 0);
			bitwriter.writeBits(8, i);
		} else if (i <= 1279) {
			bitwriter.writeBits(2, 2);
			bitwriter.writeBits(10, i - 256);
		} else {
			i -= 1280;
			if (i > 8191)
				i = 8191;
			bitwriter.writeBits(2, 3);
			bitwriter.writeBits(13, i);
		}
	}
	
	
	/**
	 * Entries are made pending with callbackW before any request goes out, so replies find the
	 * slot set. Entries without a positive reference close stay pending but are not queried, and
	 * requestQuote itself skips records that were already queried.
	 */
	public static void subscribeItems(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry[], int i) {
		setPendingItems(aportfolioentry, callbackW, i);
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry1[] = aportfolioentry;
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry;
		for (int j = 0, k = aportfolioentry1.length; j < k; j++)
			if ((portfolioentry = aportfolioentry1[j]) != null
					&& portfolioentry.quoteHolder.getRefClose() > 0.0F)
				requestQuote(portfolioentry);

	}

	public static void setStateCallback(ItemChangedListener itemchangedlistener) {
		stateCallback = itemchangedlistener;
	}

	/**
	 * Swaps the first two colon-separated parts, so "X:Y" becomes "Y:X" and "X:Y:Z" also becomes
	 * "Y:X". Without a colon there is only one part and null is returned.
	 */
	public static String reverseSymbol(String s) {
		String as[] = s.split(":");
		return null != as && as.length > 1 ? (new StringBuilder())
				.append(as[1]).append(":").append(as[0]).toString()
				: null;
	}

	/**
	 * Builds one "code:exchange" string per entry and sends the count together with the array; an
	 * empty list sends nothing.
	 */
	public static void sendSymbolBatch(List list) {
		Integer integer = Integer.valueOf(list.size());
		if (integer.intValue() > 0) {
			String as[] = new String[integer.intValue()];
			for (int i = 0; i < list.size(); i++)
				as[i] = (new StringBuilder())
						.append(((com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) list
								.get(i)).getCode())
						.append(":")
						.append(((com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry) list
								.get(i)).getExchange()).toString();

			PacketSender.send(new SecuritiesRequestBuilder(), new Object[] {
					integer, as });
		}
	}
	
	/**
	 * Same pattern as subscribeItems, but it installs callbackX and sends the volume query through
	 * requestVolume.
	 */
	public static void requestAlerts(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry[], int i) {
		setPendingItems(aportfolioentry, callbackX, i);
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry1[] = aportfolioentry;
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry;
		for (int j = 0, k = aportfolioentry1.length; j < k; j++)
			if ((portfolioentry = aportfolioentry1[j]) != null
					&& portfolioentry.quoteHolder.getRefClose() > 0.0F)
				requestVolume(portfolioentry);

	}
	
	public static void subscribeItem(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		subscribeItems(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] { portfolioentry }, 0);
	}

	public static void subscribeItem(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry,
			int i) {
		subscribeItems(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] { portfolioentry }, i);
	}
	
	/** Tick list query (TickQueryEncoder) for one entry, as subscribeItems sends it. */
	public static void subscribeQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		requestQuote(portfolioentry);
	}

	/** Snapshot query of the entry's recent days (SnapshotQueryEncoder) via the focus item. */
	public static void requestSnapshot(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		setFocusItem(portfolioentry);
	}

	/**
	 * addQuote, prepareQuote and addPortfolioQuote all do exactly what subscribeItem(entry) does:
	 * the pending set becomes this one entry in slot 0.
	 */
	public static void addQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		subscribeItem(portfolioentry);
	}

	public static void prepareQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		subscribeItem(portfolioentry);
	}

	public static void addPortfolioQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		subscribeItem(portfolioentry);
	}

	/** Drops the pending items and their callbacks (the entry is not needed: the set is shared). */
	public static void removeQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		clearPendingItems();
	}

	public static void releaseQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		clearPendingItems();
	}

	/**
	 * refreshA, resetPendingItems and clearPendingQueue are plain aliases of clearPendingItems.
	 */
	public static void refreshA() {
		clearPendingItems();
	}

	public static void resetPendingItems() {
		clearPendingItems();
	}

	public static void clearPendingQueue() {
		clearPendingItems();
	}

	/**
	 * Outside the Lpcb layout the query goes out once, until longFlag is cleared. In the Lpcb
	 * layout it also needs a page other than the last one requested, and it sends the entry, "A"
	 * and the page. Unwatched or null entries are ignored.
	 */
	static void requestQuote(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (portfolioentry != null && portfolioentry.isWatched()) {
			StockRecord quoterecord = portfolioentry.quoteHolder;
			if (!Quadetec.isLpcbLayout() && !quoterecord.longFlag) {
				quoterecord.longFlag = true;
				PacketSender.sendRequest(requestN,
						new Object[] { portfolioentry });
			} else if (Quadetec.isLpcbLayout()
					&& !quoterecord.longFlag
					&& quoterecord.pageIndex != quoterecord.pendingPage) {
				quoterecord.longFlag = true;
				quoterecord.pendingPage = quoterecord.pageIndex;
				PacketSender.sendRequest(requestN, new Object[] {
						portfolioentry, "A",
						Integer.valueOf(quoterecord.pageIndex) });
			}

		}
	}

	/**
	 * In the Lpcb layout this sends "B" with pageCount. Unlike requestQuote there is no page
	 * guard, so shortFlag alone prevents repeats.
	 */
	static void requestVolume(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (portfolioentry != null && portfolioentry.isWatched()) {
			StockRecord quoterecord = portfolioentry.quoteHolder;
			if (!Quadetec.isLpcbLayout() && !quoterecord.shortFlag) {
				quoterecord.shortFlag = true;
				PacketSender.sendRequest(requestO,
						new Object[] { portfolioentry });
			} else if (Quadetec.isLpcbLayout()
					&& !quoterecord.shortFlag) {
				quoterecord.shortFlag = true;
				PacketSender.sendRequest(requestO, new Object[] {
						portfolioentry, "B",
						Integer.valueOf(quoterecord.pageCount) });
			}

		}
	}

	public static void setPendingItems(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry[],
			ItemReceivedListener itemreceivedlistener) {
		setPendingItems(aportfolioentry, itemreceivedlistener, 0);
	}

	/**
	 * Because pendingItems is shared, a call for slot 1 replaces the entries set earlier for slot
	 * 0 but leaves slot 0's callback in place. i must be 0 to 2.
	 */
	public static void setPendingItems(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry aportfolioentry[],
			ItemReceivedListener itemreceivedlistener, int i) {
		pendingItems = aportfolioentry;
		pageCallbacks[i] = itemreceivedlistener;
	}

	/**
	 * Resets to an empty array rather than null and clears all three callback slots; the
	 * single-item slot set by setPendingItemSlot is left alone.
	 */
	public static void clearPendingItems() {
		pendingItems = new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[0];
		for (int i = 0; i < pageCallbacks.length; i++)
			pageCallbacks[i] = null;

	}

	public static void setPendingItemSlot(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry,
			ItemReceivedListener itemreceivedlistener) {
		pendingItemSlot[0] = portfolioentry;
		pendingCallbacks[0] = itemreceivedlistener;
	}

	public static void clearPendingItemSlot() {
		pendingItemSlot[0] = null;
		pendingCallbacks[0] = null;
	}

	/**
	 * Sends only for a watched entry with a known date while no clearing is in progress. A new
	 * chart item always qualifies; the same item is re-sent only when its exchange equals
	 * PortfolioManager's current symbol. The actual send happens only in the Lpcb layout.
	 */
	public static void selectChartItem(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (portfolioentry != null
				&& portfolioentry.isWatched()
				&& portfolioentry.quoteHolder.getDateValue() != 0
				&& !clearing
				&& (chartItem != portfolioentry || com.quadetec.android.quadetec.data.portfolio2.PortfolioManager
						.getCurrentSymbol()
						.equals(portfolioentry.getExchange()))) {
			chartItem = portfolioentry;
			sendChartQuery(portfolioentry);
		}
	}

	/**
	 * bidAskItem is updated for every watched entry. Outside the Lpcb layout bidAskItemPrev stays
	 * null, so every call sends; in the Lpcb layout sendBidAskQuery adds the date check and
	 * remembers the entry.
	 */
	public static void startBidAskQuery(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (portfolioentry.isWatched()) {
			bidAskItem = portfolioentry;
			if (bidAskItemPrev != bidAskItem)
				sendBidAskQuery(portfolioentry);
			Log.d("stopBidAskQuery", "startBidAskQuery  item = "
					+ portfolioentry.getDisplayName());
		}
	}

	/**
	 * Sends the entry's id with 0 and clears both the current and previous item, so a later start
	 * for the same entry sends again. Nothing happens when no bid/ask item is active.
	 */
	public static void stopBidAskQueryFor(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (bidAskItem != null) {
			bidAskItem = null;
			bidAskItemPrev = null;
			PacketSender.send(bidAskRequest,
					new Object[] { portfolioentry.getVolume(), Integer
							.valueOf(0) });
			Log.d("stopBidAskQuery", "stopBidAskQuery");
		}
	}

	/**
	 * Sends with no arguments and keeps bidAskItemPrev. In the Lpcb layout, restarting the same
	 * entry afterwards therefore sends no new query.
	 */
	public static void stopBidAskQuery() {
		if (bidAskItem != null) {
			bidAskItem = null;
			PacketSender.send(bidAskRequest, null);
			Log.d("stopBidAskQuery", "stopBidAskQuery");
		}
	}

	/**
	 * In the Lpcb layout the second argument 1 starts the stream, matching the 0 that
	 * stopBidAskQueryFor sends, and the query waits until the entry has a date.
	 */
	static void sendBidAskQuery(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (Quadetec.isLpcbLayout()) {
			if (bidAskItemPrev != bidAskItem
					&& portfolioentry.quoteHolder.getDateValue() != 0) {
				bidAskItemPrev = bidAskItem;
				PacketSender.send(bidAskRequest, new Object[] {
						portfolioentry.getVolume(), Integer.valueOf(1) });
			}
		} else {
			PacketSender.send(bidAskRequest,
					new Object[] { portfolioentry.getVolume() });
		}
	}

	/**
	 * Only the Lpcb layout sends chart queries: 1 starts them here and 0 stops them in
	 * stopChartQuery.
	 */
	private static void sendChartQuery(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (Quadetec.isLpcbLayout())
			PacketSender.send(chartRequest, new Object[] {
					portfolioentry.getVolume(), Integer.valueOf(1) });
	}

	public static void stopChartQuery(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (chartItem != null) {
			chartItem = null;
			if (Quadetec.isLpcbLayout())
				PacketSender.send(chartRequest, new Object[] {
						portfolioentry.getVolume(), Integer.valueOf(0) });
		}
	}

	/**
	 * entry must be non-null. The snapshot request goes out through the entry's own record, which
	 * sends it only while the entry is still the focus item and is watched.
	 */
	public static void setFocusItem(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		focusItem = portfolioentry;
		portfolioentry.quoteHolder.notifyFocusChanged();
	}

	public static void sendIndexQuery(int i) {
		PacketSender.sendRequest(requestS,
				new Object[] { Integer.valueOf(i) });
	}
	
	/**
	 * Only outside the Lpcb layout. It replaces the pending set with this one entry under
	 * callbackAa, and it queries only when the entry's id is non-zero.
	 */
	public static void setOrderItem(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		if (!Quadetec.isLpcbLayout()) {
			orderItem = portfolioentry;
			setPendingItems(
					new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] { portfolioentry },
					callbackAa, 0);
			if (portfolioentry.getVolume().intValue() != 0)
				PacketSender.sendRequest(requestR,
						new Object[] { portfolioentry });
		}
	}

	/**
	 * setDate also calls this, so a new trading day re-requests the snapshot for the focused entry
	 * but not for other records.
	 */
	private void notifyFocusChanged() {
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry = focusItem;
		if (portfolioentry != null
				&& portfolioentry.quoteHolder == this
				&& portfolioentry.isWatched())
			PacketSender.sendRequest(requestV, new Object[] { portfolioentry });
	}
	
	/**
	 * Keys missing from symbolCache are dropped without notice. The pending set is replaced, even
	 * with an empty array, before the request is sent with no arguments.
	 */
	public static void subscribeQuoteList(List list) {
		enabled = true;
		ArrayList arraylist;
		arraylist = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
					.get(list.get(i));
			if (null != portfolioEntry)
				arraylist.add(portfolioEntry);
		}

		setPendingItems(
				(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[]) arraylist
						.toArray(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[0]),
				callbackY, 0);
		PacketSender.sendRequest(requestU, null);
	}

	/**
	 * Re-sends the single-quote request when this record belongs to the current order item.
	 */
	final void notifyOrderChanged() {
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry = orderItem;
		if (portfolioentry != null && portfolioentry.quoteHolder == this
				&& portfolioentry.isWatched())
			PacketSender.sendRequest(requestR, new Object[] { portfolioentry });
	}
	
	/**
	 * An empty list changes nothing at all, including enabled; otherwise it mirrors
	 * subscribeQuoteList with callbackZ and requestT.
	 */
	public static void subscribeAllQuotes(List list) {
		if (list.size() != 0) {
			enabled = true;
			ArrayList arraylist;
			arraylist = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioEntry = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
						.get(list.get(i));
				if (null != portfolioEntry)
					arraylist.add(portfolioEntry);
			}

			setPendingItems(
					(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[]) arraylist
							.toArray(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[arraylist
									.size()]), callbackZ, 0);
			PacketSender.sendRequest(requestT, null);
			return;
		}
	}

	/**
	 * Returns the live list, so callers see and cause later changes.
	 */
	public List getItemList() {
		return itemList;
	}

	/**
	 * Copies the elements, so the caller's list is not kept and later changes to it do not show
	 * here.
	 */
	public void setItemList(List list) {
		if (itemList == null)
			itemList = new ArrayList(list);
		else {
			itemList.clear();
			itemList.addAll(list);
		}
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean flag) {
		selected = flag;
	}

	/**
	 * Starts a new trading day for this record: request flags, pages, counters, limits, ticks and
	 * detail objects are cleared. openPrice, highPrice, lowPrice, lastPrice, volume, bid/ask
	 * prices, changeValue, the trend fields and boolB, boolC and boolE to boolL keep their values.
	 * The closing activeList check makes the next getItemsSynced rebuild.
	 */
	private void resetDate(int i) {
		
		Log.d("ss", "zero     date = "+ i + "   closePrice = " +closePrice);
		dateValue = (short) i;
		shortValue = 0;
		shortSlot = 0;
		timeValue = 0;
		statusCode = 0;
		longFlag = false;
		shortFlag = false;
		resetFlag = false;
		loadedFlag = false;
		selected = false;
		pageIndex = 0;
		pendingPage = -1;
		pageCount = 0;
		countA = 0;
		pendingFlag = false;
		countB = 0;
		bidLevel = 0;
		askLevel = 0;
		limitFlag = 0;
		halfFlag = 0;
		stopFlag = 0;
		tradeFlag = 0;
		alertFlag = 0;
		priceFlag = 0;
		actionText = "";
		levelFlag = 0;
		stateFlag = 0;
		refClose = 0.0F;
		prevHigh = 0.0F;
		bidHigh = 0.0F;
		askLow = 0.0F;
		closePrice = 0.0F;
		limitUp = 0.0F;
		limitDown = 0.0F;
		targetIn = 0.0F;
		targetOut = 0.0F;
		volumeTotal = 0L;
		tradeCount = 0L;
		openInterest = 0L;
		settlement = 0L;
		maxBid = 0.0F;
		minAsk = 0.0F;
		rawLow = 0.0D;
		rawHigh = 0.0D;
		dataObjectA = null;
		dataObjectB = null;
		syncItems.clear();
		boolA = false;
		boolD = false;
		if(itemList != null)
			itemList.clear();
		lowerLimit = 0.0D;
		upperLimit = 0.0D;
		rawBid = 0.0D;
		rawAsk = 0.0D;
		rawSpread = 0.0D;
		tickHigh = 0.0F;
		tickLow = 0.0F;
		tickOpen = 0.0F;
		tickClose = 0.0F;
		tickChange = 0.0F;
		clearing = false;
		if (activeList == syncItems)
			activeList = null;
	}

	/**
	 * Lighter reset that keeps prices and date. It clears only the tick list and the request
	 * bookkeeping, so requestQuote and requestVolume can send again.
	 */
	public void clearQuotes() {
		shortSlot = 0;
		longFlag = false;
		shortFlag = false;
		pageIndex = 0;
		pendingPage = -1;
		pageCount = 0;
		countA = 0;
		pendingFlag = false;
		countB = 0;
		syncItems.clear();
		resetFlag = false;
		loadedFlag = false;
		selected = false;
		if (activeList == syncItems)
			activeList = null;
	}
	
	/** Halted, as the quote frame's status bits say. */
	public boolean isSuspended() {
		return haltState == 1;
	}

	/** Limit state of the quote frame: 1 at the up limit, 2 at the down limit, 0 neither. */
	public int getSuspendDirection() {
		return limitState;
	}

	/** Average daily volume the volume frame sends. */
	public float getAverageVolume() {
		return volumeAverage;
	}

	/** Today's total volume over the average daily volume; 0 while no average is known. */
	public float getVolumeRatio() {
		// For example, a total volume of 1,500,000 against an average of 500,000 gives 3.
		return volumeAverage > 0 ? volumeTotal / volumeAverage : 0f;
	}

	/** Volume of the last deal. */
	public float getLastVolume() {
		return volume;
	}

	public boolean isSpecialTrail() {
		return trialState == 1;
	}

	/** Futures "special, no delete" state: the daily status frame's bit 1 (priceFlag), as isPriceFlag(). */
	public boolean isSpecialNoDelete() {
		return priceFlag == 1;
	}

	/** Trend high of the LPCB trend frame (StockUpdateParser.parseTrendData), the chart's new-high level. */
	public float getNewHighPrice() {
		return trendHigh;
	}

	/** Trend low of the LPCB trend frame, the chart's new-low level. */
	public float getNewLowPrice() {
		return trendLow;
	}

	/** Average of the LPCB quote frame (mask bit 14, the one price it carries that nothing else reads). */
	public float getAdjustedAverage() {
		return (float) rawSpread;
	}

	/** Upper price band (StockUpdateParser mask bit 13, FutureStatusParser). */
	public float getRangeHigh() {
		return (float) upperLimit;
	}

	/** Lower price band (StockUpdateParser mask bit 13, FutureStatusParser). */
	public float getRangeLow() {
		return (float) lowerLimit;
	}

	/** Ticks counted by TickParser2 for this record. */
	public int getCountB() {
		return countB;
	}

	public boolean isDelayedOpen() {
		return delayOpenState == 1;
	}

	public boolean isDelayedClose() {
		return delayCloseState == 1;
	}

	public int getBidCount() {
		return shortSlot;
	}

	public int getCountA() {
		return countA;
	}

	public boolean isPending() {
		return pendingFlag;
	}

	/**
	 * The mask undoes sign extension: a date stored as (short) 40000 reads back as -25536, and
	 * masking returns 40000.
	 */
	public int getDateValue() {
		return dateValue & 0xFFFF;
	}

	/**
	 * In the Lpcb layout the packed value is turned into minutes after midnight, so 10:30 becomes
	 * 630.
	 */
	public int getTimeValue() {
		if (Quadetec.isLpcbLayout())
			return packedToMinutes(timeValue);
		else
			return timeValue;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getBidLevel() {
		return bidLevel;
	}

	public int getAskLevel() {
		return askLevel;
	}

	public boolean isLimitFlag() {
		return limitFlag == 1;
	}

	public boolean isStopFlag() {
		return stopFlag == 1;
	}

	public boolean isTradeFlag() {
		return tradeFlag == 1;
	}

	public boolean isAlertFlag() {
		return alertFlag == 1;
	}

	public boolean isPriceFlag() {
		return priceFlag == 1;
	}

	public float getOpenPrice() {
		return openPrice;
	}

	public float getHighPrice() {
		return highPrice;
	}

	public float getLowPrice() {
		return lowPrice;
	}

	public float getAvgPrice() {
		return avgPrice;
	}

	public float getLastPrice() {
		return lastPrice;
	}

	public float getVolume() {
		return volume;
	}

	public float getTurnover() {
		return turnover;
	}

	public float getBuyVolume() {
		return buyVolume;
	}

	public float getSellVolume() {
		return sellVolume;
	}

	public float getBidPrice() {
		return bidPrice;
	}

	public float getAskPrice() {
		return askPrice;
	}

	public float getChangeValue() {
		return changeValue;
	}

	public float getRefClose() {
		return refClose;
	}

	public float getPrevHigh() {
		return prevHigh;
	}

	public float getBidHigh() {
		return bidHigh;
	}

	public float getAskLow() {
		return askLow;
	}

	/** The day's high as the lists name it: bidHigh, set by the quote status and moved by every trade. */
	public float getHigh() {
		return bidHigh;
	}

	/** The day's low as the lists name it: askLow (getHighPrice/getLowPrice are the LPCB and alert fields). */
	public float getLow() {
		return askLow;
	}

	public float getClosePrice() {
		return closePrice;
	}

	public float getLimitUp() {
		return limitUp;
	}

	public float getLimitDown() {
		return limitDown;
	}

	public float getTargetIn() {
		return targetIn;
	}

	public float getTargetOut() {
		return targetOut;
	}

	public float getTradeCount() {
		return tradeCount;
	}

	public float getVolumeTotal() {
		return volumeTotal;
	}
	
	public float getOpenInterest() {
		return openInterest;
	}

	public float getSettlement() {
		return settlement;
	}
	
	/**
	 * Returns the larger of maxBid and bidHigh, with 0 read as unknown. A maxBid of 0 gives 0
	 * whatever bidHigh is. For example, maxBid 10.5 with bidHigh 11 gives 11, and maxBid 12 gives
	 * 12.
	 */
	public float getMaxBid() {
		if (maxBid == 0.0F)
			return 0.0F;
		if (bidHigh == 0.0F)
			return maxBid;
		return maxBid <= bidHigh ? bidHigh : maxBid;
	}

	/**
	 * Mirror of getMaxBid that takes the smaller value: minAsk 9.5 with askLow 9 gives 9, and an
	 * askLow of 0 gives minAsk unchanged.
	 */
	public float getMinAsk() {
		if (minAsk == 0.0F)
			return 0.0F;
		if (askLow == 0.0F)
			return minAsk;
		return minAsk >= askLow ? askLow : minAsk;
	}

	public float getTickHigh() {
		return tickHigh;
	}

	public float getTickLow() {
		return tickLow;
	}

	public float getTickOpen() {
		return tickOpen;
	}

	public float getTickClose() {
		return tickClose;
	}

	public float getTickChange() {
		return tickChange;
	}

	public double getRawBid() {
		return rawBid;
	}

	public double getRawAsk() {
		return rawAsk;
	}
	
	public boolean isBoolA() {
		return boolA;
	}

	public boolean isBoolC() {
		return boolC;
	}

	public boolean isBoolB() {
		return boolB;
	}

	public boolean isBoolD() {
		return boolD;
	}

	public boolean isBoolF() {
		return boolF;
	}

	public boolean isBoolE() {
		return boolE;
	}

	public boolean isBoolH() {
		return boolH;
	}

	public boolean isBoolG() {
		return boolG;
	}

	public boolean isBoolI() {
		return boolI;
	}

	public boolean isBoolJ() {
		return boolJ;
	}

	public boolean isBoolK() {
		return boolK;
	}

	public boolean isBoolL() {
		return boolL;
	}
	
	public void setBoolA(boolean flag) {
		boolA = flag;
	}

	public void setBoolC(boolean flag) {
		boolC = flag;
	}

	public void setBoolB(boolean flag) {
		boolB = flag;
	}

	public void setBoolD(boolean flag) {
		boolD = flag;
	}

	public void setBoolF(boolean flag) {
		boolF = flag;
	}

	public void setBoolE(boolean flag) {
		boolE = flag;
	}

	public void setBoolH(boolean flag) {
		boolH = flag;
	}

	public void setBoolG(boolean flag) {
		boolG = flag;
	}

	public void setBoolI(boolean flag) {
		boolI = flag;
	}

	public void setBoolJ(boolean flag) {
		boolJ = flag;
	}

	public void setBoolK(boolean flag) {
		boolK = flag;
	}

	public void setBoolL(boolean flag) {
		boolL = flag;
	}

	/**
	 * The expected holder depends on the layout: a TickList snapshot for Lpcb, PriceQuoteDecoder
	 * items otherwise. Any other content yields the shared EMPTY_LIST, which callers must not
	 * modify.
	 */
	public List getPortfolioList() {
		if (Quadetec.isLpcbLayout()) {
			if (dataObjectA instanceof TickList)
				return ((TickList) dataObjectA).getSnapshot();
			else
				return PriceQuoteDecoder.EMPTY_LIST;
		} else if (dataObjectA instanceof PriceQuoteDecoder)
			return ((PriceQuoteDecoder) dataObjectA).getItems();
		else
			return PriceQuoteDecoder.EMPTY_LIST;
	}

	public OrderBook getStockDataA() {
		if (dataObjectA instanceof OrderBook)
			return (OrderBook) dataObjectA;
		else
			return null;
	}
	
	/**
	 * The pool is static, so a rebuild for one record overwrites the TickRecord objects that were
	 * returned for another; callers should copy what they keep. Each non-null bar fills the next
	 * pooled record, given the previous filled record, k as its 1-based position counting nulls,
	 * and i as the position of the previous filled bar. For example, [bar, null, bar] fills two
	 * records with positions 1 and 3, and the second is linked to the first with i = 1.
	 */
	public List getItemsSynced() {
		TickRecord pricetick1 = null;
		int i = 0;
		synchronized (syncItems) {
			if (activeList != syncItems) {
				activeList = syncItems;
				int j = pooledItems.size();
				pooledCount = 0;
				int k = 1;
				PriceBar pricebar;
				for (Iterator iterator = syncItems.iterator(); iterator
						.hasNext(); k++) {
					pricebar = (PriceBar) iterator.next();
					if (pricebar != null) {
						TickRecord pricetick;
						if (pooledCount < j) {
							pricetick = (TickRecord) pooledItems
									.get(pooledCount);
						} else {
							pricetick = new TickRecord();
							pooledItems.add(pricetick);
						}
						pricebar.fillBarZeroed(pricetick, pricetick1, k, i,
								this);
						pricetick1 = pricetick;
						i = k;
						pooledCount++;
					}
				}

			}
			// The pool can hold more records than this rebuild filled, so a sublist view hides the
			// stale tail.
			if (pooledItems.size() == pooledCount)
				return pooledItems;
			else
				return pooledItems.subList(0, pooledCount);
		}
	}

	public PriceStats getDataObjectA() {
		if (dataObjectB instanceof PriceStats)
			return (PriceStats) dataObjectB;
		else
			return null;
	}

	public IndexData getDataObjectB() {
		if (dataObjectB instanceof IndexData)
			return (IndexData) dataObjectB;
		else
			return null;
	}

	public Best5Data getDataObjectC() {
		if (dataObjectB instanceof Best5Data)
			return (Best5Data) dataObjectB;
		else
			return null;
	}

	public WarrantInfo getDataObjectD() {
		if (dataObjectB instanceof WarrantInfo)
			return (WarrantInfo) dataObjectB;
		else
			return null;
	}
	
	/**
	 * An existing object of the right class is kept, so values it has gathered survive repeated
	 * frames; otherwise a new one replaces it. Product types not listed leave nothing in
	 * dataObjectB.
	 */
	void setTypeData(com.quadetec.android.quadetec.data.format.ProductType productType) {
		switch (productType) {
		case Stock:
			if (!(dataObjectB instanceof PriceStats))
				dataObjectB = new PriceStats();
			break;
		case Warrant:	
			if (!(dataObjectB instanceof WarrantInfo))
				dataObjectB = new WarrantInfo();
			break;

		case Future:
			if (!(dataObjectB instanceof Best5Data))
				dataObjectB = new Best5Data();
			break;
		case MarketIndex:
			if (!(dataObjectB instanceof IndexData))
				dataObjectB = new IndexData();
			break;

		case ETF:
			if (!(dataObjectB instanceof EtfValue))
				dataObjectB = new EtfValue();
			break;
		default:
			if (dataObjectB != null)
				dataObjectB = null;
			break;
		}
	}

	public static boolean isRecentDate(int i) {
		return i >= 16843007;
	}
	
	/**
	 * The comparison is on shorts, so i is first cut to 16 bits. Alert prices are shifted only
	 * outside the premium menu and strategy modes, and only when the static lastTime differs. For
	 * example, lastTime 100 and a new date 103 give 3 days.
	 */
	void setDate(int i) {
		if (dateValue != (short) i) {
			changedFlag = true;
			resetDate(i);
			notifyFocusChanged();
			if (!Quadetec.isPremiumMenu() && !Quadetec.isStrategy()
					&& lastTime != dateValue) {
				// number of days since the last recorded date, 1 when none is known
				int j = 0x80000000 == lastTime || 0 == lastTime ? 1
						: dateValue - lastTime;
				// lastTime is updated before updateWiselyNotify runs, so loadWiselyData no longer
				// sees the sentinel and does not overwrite it from the table.
				lastTime = dateValue;
				updateWiselyNotify(j);
			}
		}
	}
	
	public static void setChartItem(
			com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry) {
		chartItem = portfolioentry;
	}

	/**
	 * f is the reference price. Target-in and target-out are cleared in both the long and short
	 * condition rows of this symbol. When an open position has a positive unrealized cost,
	 * calculateTargetPrice recomputes the stop from the cost basis, and a row that does not exist
	 * still gets the update call.
	 */
	void clearActionPlan(float f) {
		Log.d("errr", (new StringBuilder()).append("clear_actionPlan ").append(
				symbolKey).toString());
		SharedPreferences sharedpreferences = Quadetec.getAppContext()
				.getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
		// The condition store is created only on first use and is closed by close2 at the end of
		// this method.
		if (null == notifyDb)
			notifyDb = new WatchListConditionStore(Quadetec
					.getAppContext(), "db_NotifyAndAlertCondition");
		ContentValues contentvalues = new ContentValues();
		ContentValues contentvalues1 = new ContentValues();
		contentvalues.put("_target_in", "");
		contentvalues.put("_target_out", "");
		contentvalues1.put("_target_in", "");
		contentvalues1.put("_target_out", "");
		String s = symbolKey;
		Cursor cursor = notifyDb
				.queryByCommodity("WatchListNotifyCondition_long", s);
		if (cursor.moveToFirst()) {
			// Trade stores are opened with 0 for the long side here and 1 for the short side
			// below.
			stockSumTable = new com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore(
					Quadetec.getAppContext(), "stockmanage_sum", 0);
			stockDetailTable = new com.quadetec.android.quadetec.data.portfolio.TradeManager(
					Quadetec.getAppContext(), "stockmanage_details",
					0);
			
			// The CostType preference key is "CostType", the side index and the symbol. 0 selects
			// the detail table's cost basis and any other value selects the summary's unrealized
			// cost.
			int costType = sharedpreferences.getInt((new StringBuilder())
					.append("CostType").append(0).append(s).toString(), 0);
			String s1 = cursor.getString(cursor
					.getColumnIndex("_at_loss"));
			String s2 = cursor.getString(cursor
					.getColumnIndex("_at_profit"));
			String s3 = cursor.getString(cursor
					.getColumnIndex("_stopValue"));
			String s4 = cursor.getString(cursor
					.getColumnIndex("_gainValue"));
			cursor.close();
			if (stockSumTable.getUnrealizedCost(s) > 0.0D) {
				double d;
				if (costType == 0)
					d = stockDetailTable.getCostBasis(s);
				else
					d = stockSumTable.getUnrealizedCost(s);
				// Float.parseFloat throws on a null or non-numeric stored value, which aborts the
				// rest of the method, including the short side.
				float f2 = Float.parseFloat(s1);
				float f4 = Float.parseFloat(s2);
				float f6 = Float.parseFloat(s3);
				float f8 = Float.parseFloat(s4);
				float f1 = Q98_ActionPlan.calculateTargetPrice(d,
						f, f2, f4, f6, true);
				Log.d("errr", (new StringBuilder())
						.append("clear_actionPlan ").append(s).append(
								" costPrice ").append(d).append(" refPrice ")
						.append(f).append(" lossPercentage ").append(f2)
						.append(" profitPercentage ").append(f4).append(
								" loss ").append(f6).append(" profit ").append(
								f8).append(" track ").append(f1).toString());
				// For the long side, the new target also becomes the gain value, but only when
				// both percentages are non-negative and it is at or above the stored gain; it is
				// always written as the stop.
				if (f2 >= 0.0F && f4 >= 0.0F) {
					if (f1 >= f8) {
						contentvalues.put("_gainValue", Float.valueOf(f1));
						Log.d("errr", (new StringBuilder())
								.append("clear_actionPlan_end  ").append(f1)
								.toString());
					}
				}
				contentvalues.put("_stopValue", Float.valueOf(f1));
			}
			notifyDb.updateByCommodity(longKey, contentvalues, s);
		} else {
			cursor.close();
			notifyDb.updateByCommodity(longKey, contentvalues, s);
		}
		Cursor cursor1 = notifyDb
				.queryByCommodity("WatchListNotifyCondition_short", s);
		if (cursor1.moveToFirst()) {
			stockSumTable = new com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore(
					Quadetec.getAppContext(), "stockmanage_sum", 1);
			stockDetailTable = new com.quadetec.android.quadetec.data.portfolio.TradeManager(
					Quadetec.getAppContext(), "stockmanage_details",
					1);
			int costType = sharedpreferences.getInt((new StringBuilder())
					.append("CostType").append(1).append(s).toString(), 0);
			String s5 = cursor1.getString(cursor1
					.getColumnIndex("_at_loss"));
			String s6 = cursor1.getString(cursor1
					.getColumnIndex("_at_profit"));
			String s7 = cursor1.getString(cursor1
					.getColumnIndex("_stopValue"));
			String s8 = cursor1.getString(cursor1
					.getColumnIndex("_gainValue"));
			cursor1.close();
			if (stockSumTable.getUnrealizedCost(s) > 0.0D) {
				double d1;
				if (costType == 0)
					d1 = stockDetailTable.getCostBasis(s);
				else
					d1 = stockSumTable.getUnrealizedCost(s);
				float f3 = Float.parseFloat(s5);
				float f5 = Float.parseFloat(s6);
				float f7 = Float.parseFloat(s7);
				float f9 = Float.parseFloat(s8);
				float f10 = Q98_ActionPlan.calculateTargetPrice(
						d1, f, f3, f5, f7, false);
				// The short side mirrors the long one: the gain value is replaced only when the
				// new target is at or below the stored gain.
				if (f3 >= 0.0F && f5 >= 0.0F && f10 <= f9)
					contentvalues1.put("_gainValue", Float.valueOf(f10));
				contentvalues1.put("_stopValue", Float.valueOf(f10));
			}
			notifyDb.updateByCommodity(shortKey, contentvalues1, s);
		} else {
			cursor1.close();
			notifyDb.updateByCommodity(shortKey, contentvalues1, s);
		}
		notifyDb.close2();
		Log.d("errr", "clear_actionPlan_end");
	}
	
	/**
	 * i is the number of days that have passed. Each stored row is deleted and then reinserted
	 * with the shifted price and the current date. A row whose alert item is missing is still
	 * shifted and reinserted, and later rows are handled as well.
	 */
	private void updateWiselyNotify(int i) {
		ArrayList arraylist = new ArrayList();
		List list = loadWiselyData();
		if (updateNotifyTable != null) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				QuoteSummary setwiselydata = (QuoteSummary) iterator.next();
				updateNotifyTable.deleteByCommodity(
						"UpdateWiselyNotifySettingValueTable",
						setwiselydata.getSymbol());
				String as[] = setwiselydata.getSymbol().split(",");
				Log
						.e(
								"dana",
								(new StringBuilder())
										.append(
												"setwiselyData.getCommodityID()")
										.append(setwiselydata.getSymbol())
										.toString());
				Log.e("dana", (new StringBuilder()).append("id[0]").append(
						as[0]).toString());
				AlertItem wiselyData = WiselyNotifySetting.alertItems.get(as[0]);
				if (null == wiselyData)
					Log.e("dana", "no alert item for " + as[0]);
				Log
						.e(
								"dana",
								(new StringBuilder())
										.append("oringallyprice")
										.append(
												setwiselydata.getHighPrice())
										.toString());
				// getVolume holds the _downOrUp column: 1 lowers the price by step times days and
				// any other value raises it. getHighPrice is the stored price and getLowPrice the
				// step, so 50.0, step 0.5, 3 days and down give 48.5.
				double d;
				if (setwiselydata.getVolume() == 1)
					d = setwiselydata.getHighPrice()
							- setwiselydata.getLowPrice() * i;
				else
					d = setwiselydata.getHighPrice()
							+ setwiselydata.getLowPrice() * i;
				// getTradeCount holds _gainOrStop: 1 updates the first alert field and 2 the
				// second, and Quadetec.isTrend picks which pair of setters is used.
				if (wiselyData != null && setwiselydata.getTradeCount() == 1) {
					if (Quadetec.isTrend())
						wiselyData.setMarket(Formatter.formatPriceDouble(d, false));
					else
						wiselyData.setExtraText(Formatter.formatPriceDouble(d, false));
				} else if (wiselyData != null && setwiselydata.getTradeCount() == 2)
					if (Quadetec.isTrend())
						wiselyData.setStockName(Formatter.formatPriceDouble(d, false));
					else
						wiselyData.setBuyCondition(Formatter.formatPriceDouble(d, false));
				Log.e("dana", (new StringBuilder()).append("price")
						.append(d).toString());
				if (setwiselydata != null) {
					ContentValues contentvalues = new ContentValues();
					if (setwiselydata.getSymbol() != null)
						contentvalues.put("_commodityID",
								setwiselydata.getSymbol());
					contentvalues.put("_price", Double.valueOf(d));
					contentvalues.put("_oneOfPriceRange", Double
							.valueOf(setwiselydata.getLowPrice()));
					contentvalues.put("_downOrUp", Integer
							.valueOf(setwiselydata.getVolume()));
					contentvalues.put("_gainOrStop", Integer
							.valueOf(setwiselydata.getTradeCount()));
					// The reinserted row carries the current date, so the next shift counts days
					// from today.
					contentvalues.put("_date", Short.valueOf(dateValue));
					updateNotifyTable.insertRow(
							"UpdateWiselyNotifySettingValueTable",
							contentvalues);
				}
			}

		}
	}

	/**
	 * Column 5 of a row sets lastTime only while no date has been recorded yet.
	 */
	private List loadWiselyData() {
		// Columns 0 to 4 feed QuoteSummary.update in the same order in which updateWiselyNotify
		// writes them back. An empty cursor is after the last row at once and yields an empty
		// list.
		ArrayList arraylist = new ArrayList();
		if (updateNotifyTable != null) {
			Cursor cursor = updateNotifyTable
					.queryNotifySettings("UpdateWiselyNotifySettingValueTable");
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					QuoteSummary setwiselydata = new QuoteSummary(this);
					String s = cursor.getString(0);
					double d = cursor.getDouble(1);
					double d1 = cursor.getDouble(2);
					int i = cursor.getInt(3);
					int j = cursor.getInt(4);
					if (0x80000000 == lastTime || 0 == lastTime)
						lastTime = cursor.getInt(5);
					setwiselydata.update(s, d, d1, i, j);
					arraylist.add(setwiselydata);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return arraylist;
	}

	/**
	 * Only the focused record writes. The first slot holding a smaller value takes dateValue.
	 * Because equal dates are skipped rather than matched, repeated calls for the same date fill
	 * further slots until all five hold it.
	 */
	final void recordRecentPrice() {
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry portfolioentry = focusItem;
		if (portfolioentry != null && portfolioentry.quoteHolder == this)
			for (int i = 2; i <= 6; i++) {
				if (recentPrices[i - 2] >= dateValue)
					continue;
				recentPrices[i - 2] = dateValue;
				break;
			}

	}
	
	/**
	 * pos uses the same packed form as packedToHundredths. Every bar after the first whose packed
	 * time is later than pos is removed, and the index is not advanced after a removal so that the
	 * next bar is checked too. For example, pos 10:30:00.00 removes bars whose packed time is
	 * above 3780000.
	 */
	private static void pruneOldEntries(List list, int pos) {
		synchronized (list) {
			int i = 0;
			while (i < list.size()) {
				if ((((PriceBar) list.get(i)).getPacked() > packedToHundredths(pos))
						&& (i > 0)) {
					Log.d("NewTick", "remove Time = " + ((pos & 0x7f000000) >> 24) + ":"
							+ ((pos & 0xff0000) >> 16));
					list.remove(i);
					continue;
				}
				i++;
			}
		}

	}
}
