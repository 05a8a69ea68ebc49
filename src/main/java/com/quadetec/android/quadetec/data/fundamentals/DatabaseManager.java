/*
 * Manages the per-symbol SQLite stores behind fundamentals data and exposes one shared loader
 * object per data kind. Static subscribe and refresh record which DataTable kinds are wanted and
 * ask each kind's loader to request data for a watched entry; a DbUpdateListener registered with
 * StockRecord repeats that request whenever an item arrives. Each manager instance binds one
 * PortfolioEntry to a cacheable query, and its getters reload a shared static loader from that
 * entry before returning it. Static helpers merge a preloaded database copy into the update
 * database, check freshness against broker branch settings, trim old rows and delete stale
 * database files.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDiskIOException;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.DataPreload;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class DatabaseManager {

	/**
	 * Kinds chosen by the latest subscribe or refresh, shared by every manager; requestTables
	 * iterates it, so it must be set before the first request.
	 */
	private static DataTable[] tables;

	/**
	 * Set once by the first constructed manager and never replaced; static helpers below need it,
	 * so a manager must exist before they run (cleanupDatabases uses the app's context instead).
	 */
	static Context context;
	/**
	 * Process-wide status callback, replaced by each setCallback call.
	 */
	static StatusCallback callback;
	/**
	 * One loader instance per data kind, shared by all managers; each getter below reloads the
	 * instance from the calling manager, so an object obtained earlier reflects whichever entry
	 * loaded it last.
	 */
	static final CompanyProfile companyProfile = new CompanyProfile();
	static final EpsProfile companyProfileEps = new EpsProfile();
	static final TitleProfile companyProfileTitle = new TitleProfile();
	static final CompanyProfileCn companyProfileCn = new CompanyProfileCn();
	static final TitleProfileCn companyProfileTitleCn = new TitleProfileCn();
	static final ShareHolders shareHolders = new ShareHolders();
	static final MainProducts mainProducts = new MainProducts();
	static final DividendHistory historicDividends = new DividendHistory();
	static final QuarterlyEps quarterlyEps = new QuarterlyEps();
	static final AnnualEpsLoader annualEps = new AnnualEpsLoader();
	static final InstituteForeign instituteForeign = new InstituteForeign();
	static final InstituteFund instituteFund = new InstituteFund();
	static final InstituteBroker instituteBroker = new InstituteBroker();
	static final ThreeMainWeek threeMainWeek = new ThreeMainWeek();
	static final ThreeMainMonth threeMainMonth = new ThreeMainMonth();
	static final BoardHoldingLoader boardHolding = new BoardHoldingLoader();
	static final BoardPledgeLoader boardPledge = new BoardPledgeLoader();
	static final BoardHoldingCnLoader boardHoldingCn = new BoardHoldingCnLoader();
	static final InvestmentCn investmentCn = new InvestmentCn();
	static final ForeignTradeData tradeForeign = new ForeignTradeData();
	static final FundTradeData tradeFund = new FundTradeData();
	static final TradeBroker tradeBroker = new TradeBroker();
	static final FuturesForeignLoader futuresTradeForeign = new FuturesForeignLoader();
	static final FuturesFundLoader futuresTradeFund = new FuturesFundLoader();
	static final FuturesBrokerLoader futuresTradeBroker = new FuturesBrokerLoader();
	static final MarginTrade marginTrading = new MarginTrade();
	static final MarginTradeWeek marginTradeWeek = new MarginTradeWeek();
	static final MarginTradeMonth marginTradeMonth = new MarginTradeMonth();
	static final RevenueHistory historicRevenue = new RevenueHistory();
	static final MeetingDates meetingDates = new MeetingDates();
	static final ExRightEvent exRightDates = new ExRightEvent();
	static final ExDividendEvent exDividendDates = new ExDividendEvent();
	static final CapitalIncrease capitalIncrement = new CapitalIncrease();
	static final MeetingDatesNew meetingDatesNew = new MeetingDatesNew();
	static final ExRightNewEvent exRightDatesNew = new ExRightNewEvent();
	static final ExDividendNewEvent exDividendDatesNew = new ExDividendNewEvent();
	static final CapitalIncreaseNew capitalIncrementNew = new CapitalIncreaseNew();
	static final TaxCredit taxCreditNew = new TaxCredit();
	static final DividendCn dividendCn = new DividendCn();
	static final BalanceSheetStatement balanceSheet = new BalanceSheetStatement();
	static final CombineBalanceSheet combineBalanceSheet = new CombineBalanceSheet();
	static final AccCombineIncomeStatement accCombineIncomeStatement = new AccCombineIncomeStatement();
	static final AccIncomeStatement accIncomeStatement = new AccIncomeStatement();
	static final CombineIncomeStatement combineIncomeStatement = new CombineIncomeStatement();
	static final IncomeStatementHistory incomeStatement = new IncomeStatementHistory();
	static final KeyRatios keyRatios = new KeyRatios();
	static final CombineKeyRatios combineKeyRatios = new CombineKeyRatios();
	static final AccCombineCashFlowTable accCombineCashFlowStatement = new AccCombineCashFlowTable();
	static final AccCashFlowTable accCashFlowStatement = new AccCashFlowTable();
	static final CombineCashFlowStatement combineCashFlowStatement = new CombineCashFlowStatement();
	static final CashFlowStatement cashFlowStatement = new CashFlowStatement();
	static final BalanceSheetCnStatement balanceSheetCn = new BalanceSheetCnStatement();
	static final AccIncomeCnStatement accIncomeStatementCn = new AccIncomeCnStatement();
	static final KeyRatiosCn keyRatiosCn = new KeyRatiosCn();
	static final AccCashFlowCnTable accCashFlowStatementCn = new AccCashFlowCnTable();
	static final BalanceSheetUsStatement balanceSheetUs = new BalanceSheetUsStatement();
	static final IncomeStatementUsHistory incomeStatementUs = new IncomeStatementUsHistory();
	static final KeyRatiosUs keyRatiosUs = new KeyRatiosUs();
	static final CashFlowStatementUs cashFlowStatementUs = new CashFlowStatementUs();
	static final StockDividend dividendSplit = new StockDividend();
	static final CashDividend cashDividend = new CashDividend();
	static final StockSplit stockSplit = new StockSplit();
	static final HolderInfoHistory holderInfo = new HolderInfoHistory();
	static final HolderTransferHistory holderTransfer = new HolderTransferHistory();
	static final HolderTransferNewHistory holderTransferNew = new HolderTransferNewHistory();
	static final BrokerBuySell brokerBuySell = new BrokerBuySell();
	static final OneDayTrades oneDayTrades = new OneDayTrades();
	static final AccumulatedTradeData accumulatedTrades = new AccumulatedTradeData();
	static final InterestLoader futureInterest = new InterestLoader();
	static final KpiDetail kpiDetail = new KpiDetail();
	/**
	 * Registered with StockRecord on subscribe; on each received item it calls requestTables for
	 * that entry.
	 */
	private static final ItemReceivedListener updateListener = new DbUpdateListener();
	/**
	 * Null when the constructor found the entry already had a detailsHolder; instance methods that
	 * read it then fail.
	 */
	final PortfolioEntry entry;
	/**
	 * Cacheable query opened in the constructor; null in the same case as entry.
	 */
	final TradeDatabaseQuery database;

	public static void setCallback(StatusCallback cb) {
		callback = cb;
	}

	/**
	 * A null entry leaves everything untouched. Otherwise the chosen kinds replace the shared
	 * list, the entry is subscribed for updates, and data is requested at once.
	 */
	public static void subscribe(PortfolioEntry pe, DataTable... tbls) {
		if (pe != null) {
			tables = tbls;
			StockRecord.subscribe(new PortfolioEntry[]{pe}, updateListener);
			requestTables(pe);
		}
	}

	/**
	 * The side and period become the shared broker loader's defaults before delegating, so they
	 * are in place when the tables are requested.
	 */
	public static void subscribe(PortfolioEntry pe, BrokerSide broDir, MinuteInterval period, DataTable... tbls) {
		if (pe != null) {
			brokerBuySell.defaultSide = broDir;
			brokerBuySell.defaultPeriod = period;
			subscribe(pe, tbls);
		}
	}
	
	/**
	 * Sets the keys on the shared one-day and accumulated trade loaders before delegating, so they
	 * are in place when the tables are requested.
	 */
	public static void subscribe(PortfolioEntry entry, TradeDay day, AccumulateRange range, DataTable... tbls) {
		if (entry != null) {
			oneDayTrades.currentKey = day;
			accumulatedTrades.currentKey = range;
			subscribe(entry, tbls);
		}
	}

	/**
	 * Only pending StockRecord items are cleared; the table list from the last subscribe stays as
	 * it is.
	 */
	public static void unsubscribeAll() {
		StockRecord.clearPendingItems();
	}

	/**
	 * Unlike subscribe, there is no null check and no new StockRecord subscription, so pe must be
	 * non-null.
	 */
	public static void refresh(final PortfolioEntry pe, DataTable... tbls) {
		tables = tbls;
		requestTables(pe);
	}

	/**
	 * Unwatched entries get no requests. Each kind's loader receives the same entry, in the order
	 * the kinds were given.
	 */
	static void requestTables(PortfolioEntry pe) {
		if (!pe.isWatched()) {
			return;
		}
		for (DataTable ft : tables) {
			ft.loader.request(pe);
		}
	}

	/**
	 * Deletes per-symbol database files, except that a symbol still in symbolCache is cleared
	 * through its own manager instead, which also releases its loaders.
	 */
	public static void cleanupDatabases() {
		if (Quadetec.usesDataFolder()) {
			File dataUpdateFolder = new File("/data/quadetec/");
			// Names are matched by substring: a name containing HK_2.db does not contain HK_.db,
			// so it reaches the second branch, where stripping _2.db gives the key and false
			// selects the second database path.
			for (String name : dataUpdateFolder.list()) {
				if (name.contains("TW_.db") || name.contains("US_.db")
						|| name.contains("SS_.db") || name.contains("SZ_.db")
						|| name.contains("FX_.db") || name.contains("GX_.db")
						|| name.contains("HK_.db")) {
					File x = new File(TradeDatabaseQuery.getDataFolderPath(
							name.replace("_.db", ""), true));
					// The path rebuilt from the stripped name must exist; a listed name whose
					// rebuilt path is missing is skipped.
					if (x.exists()) {
						if (PortfolioManager.symbolCache.containsKey(name.replace(
								"_.db", ""))) {
							PortfolioManager.symbolCache.get(name.replace("_.db", "")).detailsHolder.clear(true);
						} else {
							x.delete();
						}
					}
				} else if (name.contains("TW_2.db") || name.contains("US_2.db")
						|| name.contains("SS_2.db") || name.contains("SZ_2.db")
						|| name.contains("FX_2.db") || name.contains("GX_2.db")
						|| name.contains("HK_2.db")) {
					File x = new File(TradeDatabaseQuery.getDataFolderPath(
							name.replace("_2.db", ""), false));
					if (x.exists()) {
						if (PortfolioManager.symbolCache.containsKey(name.replace(
								"_2.db", ""))) {
							PortfolioManager.symbolCache.get(name.replace("_2.db", "")).detailsHolder.clear(true);
						} else {
							x.delete();
						}
					}
				}
			}
		} else {
			// Without the data folder the app's own database list is scanned, and both suffixes
			// are matched in one test.
			for (final String dbName : Quadetec.getAppContext().databaseList()) {
				if (dbName.contains("TW_.db") || dbName.contains("TW_2.db")
						|| dbName.contains("US_.db")
						|| dbName.contains("US_2.db")
						|| dbName.contains("SS_.db")
						|| dbName.contains("SS_2.db")
						|| dbName.contains("SZ_.db")
						|| dbName.contains("SZ_2.db")
						|| dbName.contains("FX_.db")
						|| dbName.contains("FX_2.db")
						|| dbName.contains("GX_.db")
						|| dbName.contains("GX_2.db")
						|| dbName.contains("HK_.db")
						|| dbName.contains("HK_2.db")) {
					File f = Quadetec.getAppContext().getDatabasePath(dbName);
					// First tries the name with _.db removed as the cache key; for a name ending
					// in _2.db that replace leaves it unchanged, so the second lookup, with _2.db
					// removed, is the one that can find the symbol.
					if (PortfolioManager.symbolCache.containsKey(dbName.replace("_.db",
							""))) {
						(PortfolioManager.symbolCache.get(dbName.replace("_.db",
								""))).detailsHolder.clear(true);
					} else {
						if (PortfolioManager.symbolCache.containsKey(dbName.replace("_2.db",
								""))) {
							(PortfolioManager.symbolCache.get(dbName.replace("_2.db",
									""))).detailsHolder.clear(true);
						} else {
							// Reached only when neither stripped name is cached.
							f.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * When the entry already has a detailsHolder, this manager stays inert with null entry and
	 * database. The first real manager sets the shared context, and entry is assigned before this
	 * is handed to the query.
	 */
	public DatabaseManager(Context ctx, PortfolioEntry pm) {
		if (pm.detailsHolder != null) {
			entry = null;
			database = null;
		} else {
			if (context == null) {
				context = ctx;
			}
			entry = pm;
			database = new TradeDatabaseQuery(context, this, true);
		}
	}

	/**
	 * The default clear keeps preloaded and slot-0 symbols.
	 */
	public void clear() {
		clear(false);
	}

	public void clear(boolean watch) {
		// Protected symbols are code:exchange in the preload list, or exchange:code within slot
		// 0's symbol; for code 2330 and exchange TW that means 2330:TW and TW:2330. Passing true
		// skips this check.
		if (!watch) {
			String e = entry.getExchange();
			String c = entry.getCode();
			if (PreloadFileStore.itemList.contains(c + ":" + e)
					|| PortfolioManager.getSlotSymbol(0).contains(e+":"+c)) {
				return;
			} 
		}
		new TradeDatabaseQuery(context, this, true).close();
		new TradeDatabaseQuery(context, this, false).close();
		if (Quadetec.usesDataFolder()) {
			File z = new File(TradeDatabaseQuery.getDataFolderPath(
					entry.getKey(), true));
			if (z.exists()) {
				z.delete();
			}
			File w= new File(TradeDatabaseQuery.getDataFolderPath(
					entry.getKey(), false));
			if (w.exists()) {
				w.delete();
			}
		} else {
			String u = TradeDatabaseQuery.getDatabaseName(entry.getKey(),
					true);
			String v = TradeDatabaseQuery.getDatabaseName(entry.getKey(),
					false);
			// Each name is rebuilt from its stripped base with the same flag as before, and the
			// path is resolved in the app's database directory.
			File x1 = context.getDatabasePath(TradeDatabaseQuery.getDatabaseName(v.replace("_2.db", ""), false));
			File y1 = context.getDatabasePath(TradeDatabaseQuery.getDatabaseName(u.replace("_.db", ""), true));
			if (y1.exists()) {
				y1.delete();
			}
			if (x1.exists()) {
				x1.delete();
			}
		}
		// Every DataTable loader releases this manager, not only the kinds last subscribed.
		for (DataTable dt : DataTable.values()) {
			dt.loader.release(this);
		}
	}

	/**
	 * Fails on an inert manager, whose entry is null.
	 */
	String getSourceKey() {
		return entry.getKey();
	}

	/**
	 * Synchronized on the class, so only one merge runs at a time across all managers.
	 */
	static synchronized void mergePreloadedData(DatabaseManager manager,
			String tableName, BaseLoader loader) {
		try {
			// The asset listing is read once and kept in DataPreload.assetNames for later calls.
			if (DataPreload.assetNames == null) {
				DataPreload.assetNames = context.getAssets().list("");
			}
			// The asset list decides whether a merge is attempted, but the rows are read from a
			// file of the same name in app file storage; exchange TW and code 2330 give
			// TW+2330_.db.
			if (Arrays.asList(DataPreload.assetNames).contains("" + manager.entry.getExchange() + "+"
					+ manager.entry.getCode() + "_.db")) {
				// Single-row loaders keep one row, read at the first position; list loaders keep
				// rows by date, and the last row is taken as the newest.
				final boolean singleItem = loader instanceof SingleRowBase;
				String defaultName = "" + manager.entry.getExchange() + "+"
						+ manager.entry.getCode() + "_.db";
				String defaultFile = context.getFileStreamPath(defaultName).toString();
				TradeDatabaseQuery defaultQuery = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), defaultFile, true);
				Cursor defaultRecord = defaultQuery.queryTable(tableName);
				// A missing table in the preloaded file ends the merge.
				if (defaultRecord == null) {
					defaultQuery.close();
				} else {
					// Stays 0 when the table is empty.
					short defaultMaxDate = 0;
					if (singleItem) {
						if (defaultRecord.moveToFirst()) {
							defaultMaxDate = defaultRecord.getShort(0);
						}
					} else if (defaultRecord.moveToLast()) {
						defaultMaxDate = defaultRecord.getShort(0);
					}
					// The preloaded file is deleted once its table has been read, while its cursor
					// is still open.
					File dataUpdateFolder = context.getFileStreamPath(defaultName);
					if (dataUpdateFolder.exists()) {
						dataUpdateFolder.delete();
					}
					TradeDatabaseQuery dataUpdateQuery;
					if(Quadetec.usesDataFolder()){
						dataUpdateQuery = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), "/data/quadetec/"+manager.entry.getKey()+"_.db",true);
					}else{
						dataUpdateQuery = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), true);
					}
					Cursor dataUpdateRecord = dataUpdateQuery.queryTable(tableName);
					if (dataUpdateRecord == null) {
						defaultQuery.close();
						defaultRecord.close();
						dataUpdateQuery.close();
					} else {
						short dataUpdateMaxDate = 0;
						if (singleItem) {
							if (dataUpdateRecord.moveToFirst()) {
								dataUpdateMaxDate = dataUpdateRecord.getShort(0);
							}
						} else if (dataUpdateRecord.moveToLast()) {
							dataUpdateMaxDate = dataUpdateRecord.getShort(0);
						}
						// Copies only when the preloaded data is strictly newer: newest dates of
						// 120 and 100 trigger a copy, 100 and 100 do not. An empty update table
						// counts as 0.
						if (defaultMaxDate > dataUpdateMaxDate) {
							DatabaseUtils.InsertHelper helper = dataUpdateQuery
									.getInsertHelper(tableName);
							// Single-row tables replace one row at key 0 with the preloaded date
							// and blob; the cursor is still on the first row from the earlier
							// moveToFirst.
							if (singleItem) {
								helper.prepareForReplace();
								helper.bind(1, 0);
								helper.bind(2,
										defaultRecord.getShort(0));
								helper.bind(3,
										defaultRecord.getBlob(1));
								helper.execute();
								dataUpdateQuery.finishInsert(helper);
							} else {
								// Rewinds from the last row, where the max-date read left it, and
								// replaces every preloaded row by date.
								defaultRecord.moveToFirst();
								while (!defaultRecord.isAfterLast()) {
									helper.prepareForReplace();
									helper.bind(1,
											defaultRecord.getShort(0));
									helper.bind(2,
											defaultRecord.getBlob(1));
									helper.execute();
									defaultRecord.moveToNext();
								}
								dataUpdateQuery.finishInsert(helper);
								// Non-single loaders must be ListLoader for this cast; the row
								// limit is its item bits value.
								trimOldRecords(dataUpdateQuery, tableName,
										((ListLoader) loader).getItemBits());
							}
						}
						defaultRecord.close();
						dataUpdateRecord.close();
						defaultQuery.close();
						dataUpdateQuery.close();
					}
				}
			}
		} catch (IOException e) {
			// Errors from listing assets or from disk I/O are printed and the merge is abandoned.
			e.printStackTrace();
		} catch (SQLiteDiskIOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true when the newest stored date reaches the threshold stored for the loader's
	 * version in the broker branch map.
	 */
	static boolean isUpToDate(DatabaseManager manager,
			String tableName, BaseLoader loader) {
		short record = 0;
		final boolean singleItem = loader instanceof SingleRowBase;
		try {
			TradeDatabaseQuery query;
			if(Quadetec.usesDataFolder()){
				query = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), "/data/quadetec/"+manager.entry.getKey()+"_.db", true);
			}else{
				query = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), true);
			}

			// A missing table counts as not up to date.
			Cursor c = query.queryTable(tableName);

			if (c == null) {
				query.close();
				return false;
			}
			if (singleItem) {
				if (c.moveToFirst()) {
					record = c.getShort(0);
				}
			} else {
				if (c.moveToLast()) {
					record = c.getShort(0);
				}
			}
			c.close();
			query.close();
		} catch (SQLiteDiskIOException e) {
			// On a disk I/O error the stored date stays 0 and the threshold check still runs.
			e.printStackTrace();
		}
		// The map is looked up by version, which must be below its size. With version 3, map size
		// 5 and threshold 200, a stored date of 210 gives true and 190 gives false; with map size
		// 3 the result is false whatever is stored.
		if(BrokerBranchSettings.getBranchMap().size() > loader.getVersion()){
			if (record >= (Integer) BrokerBranchSettings.getBranchMap().get(loader.getVersion())) {
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Keeps about the newest maxRecord rows of a date-ordered table.
	 */
	private static void trimOldRecords(TradeDatabaseQuery query, String tableName, int maxRecord) {
		Cursor c = query.queryRows(tableName);
		if (c == null) {
			return;
		}
		final int max = c.getCount();
		short oldestDay = 0;
		if (max > maxRecord) {
			// With rows oldest first, position max - maxRecord - 1 holds the newest row to drop:
			// 15 rows and a limit of 12 give position 2, and deleting dates up to that row's date
			// leaves 12. Rows sharing that date are dropped as well.
			c.moveToPosition(max - maxRecord - 1);
			oldestDay = c.getShort(0);
		}
		c.close();

		if (max > maxRecord) {
			query.delete(tableName, "date<=" + oldestDay);
		}
	}

	/**
	 * Loads the shared company profile from this manager's entry and returns that shared instance;
	 * the getters below follow the same pattern for their kinds.
	 */
	public CompanyProfile getAccountTable() {
		companyProfile.loadFrom(this);
		return companyProfile;
	}

	public EpsProfile getCompanyProfileEps() {
		companyProfileEps.loadFrom(this);
		return companyProfileEps;
	}

	public TitleProfile getCompanyProfileTitle() {
		companyProfileTitle.loadFrom(this);
		return companyProfileTitle;
	}

	public CompanyProfileCn getCompanyProfileCn() {
		companyProfileCn.loadFrom(this);
		return companyProfileCn;
	}

	public TitleProfileCn getCompanyProfileTitleCn() {
		companyProfileTitleCn.loadFrom(this);
		return companyProfileTitleCn;
	}

	public ShareHolders getShareHolders() {
		shareHolders.loadFrom(this);
		return shareHolders;
	}

	public MainProducts getMainProducts() {
		mainProducts.loadFrom(this);
		return mainProducts;
	}

	public DividendHistory getHistoricDividends() {
		historicDividends.loadFrom(this);
		return historicDividends;
	}

	public QuarterlyEps getQuarterlyEps() {
		quarterlyEps.loadFrom(this);
		return quarterlyEps;
	}

	public AnnualEpsLoader getAnnualEps() {
		annualEps.loadFrom(this);
		return annualEps;
	}

	public InstituteForeign getInstituteForeign() {
		instituteForeign.loadFrom(this);
		return instituteForeign;
	}

	public InstituteFund getInstituteFund() {
		instituteFund.loadFrom(this);
		return instituteFund;
	}

	public InstituteBroker getInstituteBroker() {
		instituteBroker.loadFrom(this);
		return instituteBroker;
	}

	public ThreeMainWeek getThreeMainWeek() {
		threeMainWeek.loadFrom(this);
		return threeMainWeek;
	}

	public ThreeMainMonth getThreeMainMonth() {
		threeMainMonth.loadFrom(this);
		return threeMainMonth;
	}

	public BoardHoldingLoader getBoardHolding() {
		boardHolding.loadFrom(this);
		return boardHolding;
	}

	public BoardPledgeLoader getBoardPledge() {
		boardPledge.loadFrom(this);
		return boardPledge;
	}

	public BoardHoldingCnLoader getBoardHoldingCn() {
		boardHoldingCn.loadFrom(this);
		return boardHoldingCn;
	}

	public InvestmentCn getInvestmentCn() {
		investmentCn.loadFrom(this);
		return investmentCn;
	}

	public ForeignTradeData getTradeForeign() {
		tradeForeign.loadFrom(this);
		return tradeForeign;
	}

	public FundTradeData getTradeFund() {
		tradeFund.loadFrom(this);
		return tradeFund;
	}

	public TradeBroker getTradeBroker() {
		tradeBroker.loadFrom(this);
		return tradeBroker;
	}

	public FuturesForeignLoader getFuturesTradeForeign() {
		futuresTradeForeign.loadFrom(this);
		return futuresTradeForeign;
	}

	public FuturesFundLoader getFuturesTradeFund() {
		futuresTradeFund.loadFrom(this);
		return futuresTradeFund;
	}

	public FuturesBrokerLoader getFuturesTradeBroker() {
		futuresTradeBroker.loadFrom(this);
		return futuresTradeBroker;
	}

	public MarginTrade getMarginTrading() {
		marginTrading.loadFrom(this);
		return marginTrading;
	}

	public MarginTradeWeek getMarginTradeWeek() {
		marginTradeWeek.loadFrom(this);
		return marginTradeWeek;
	}

	public MarginTradeMonth getMarginTradeMonth() {
		marginTradeMonth.loadFrom(this);
		return marginTradeMonth;
	}

	public RevenueHistory getHistoricRevenue() {
		historicRevenue.loadFrom(this);
		return historicRevenue;
	}

	public MeetingDates getMeetingDates() {
		meetingDates.loadFrom(this);
		return meetingDates;
	}

	public ExRightEvent getExRightDates() {
		exRightDates.loadFrom(this);
		return exRightDates;
	}

	public ExDividendEvent getExDividendDates() {
		exDividendDates.loadFrom(this);
		return exDividendDates;
	}

	public CapitalIncrease getCapitalIncrement() {
		capitalIncrement.loadFrom(this);
		return capitalIncrement;
	}

	public MeetingDatesNew getMeetingDatesNew() {
		meetingDatesNew.loadFrom(this);
		return meetingDatesNew;
	}

	public ExRightNewEvent getExRightDatesNew() {
		exRightDatesNew.loadFrom(this);
		return exRightDatesNew;
	}

	public ExDividendNewEvent getExDividendDatesNew() {
		exDividendDatesNew.loadFrom(this);
		return exDividendDatesNew;
	}

	public CapitalIncreaseNew getCapitalIncrementNew() {
		capitalIncrementNew.loadFrom(this);
		return capitalIncrementNew;
	}

	public TaxCredit getTaxCreditNew() {
		taxCreditNew.loadFrom(this);
		return taxCreditNew;
	}

	public DividendCn getDividendCn() {
		dividendCn.loadFrom(this);
		return dividendCn;
	}

	public BalanceSheetStatement getBalanceSheet() {
		balanceSheet.loadFrom(this);
		return balanceSheet;
	}

	public CombineBalanceSheet getCombineBalanceSheet() {
		combineBalanceSheet.loadFrom(this);
		return combineBalanceSheet;
	}

	public AccCombineIncomeStatement getAccCombineIncomeStatement() {
		accCombineIncomeStatement.loadFrom(this);
		return accCombineIncomeStatement;
	}

	public AccIncomeStatement getAccIncomeStatement() {
		accIncomeStatement.loadFrom(this);
		return accIncomeStatement;
	}

	public IncomeStatementHistory getIncomeStatement() {
		incomeStatement.loadFrom(this);
		return incomeStatement;
	}

	public CombineIncomeStatement getCombineIncomeStatement() {
		combineIncomeStatement.loadFrom(this);
		return combineIncomeStatement;
	}

	public CashFlowStatement getCashFlowStatement() {
		cashFlowStatement.loadFrom(this);
		return cashFlowStatement;
	}

	public CombineCashFlowStatement getCombineCashFlowStatement() {
		combineCashFlowStatement.loadFrom(this);
		return combineCashFlowStatement;
	}

	public KeyRatios getKeyRatios() {
		keyRatios.loadFrom(this);
		return keyRatios;
	}

	public CombineKeyRatios getCombineKeyRatios() {
		combineKeyRatios.loadFrom(this);
		return combineKeyRatios;
	}

	public AccCombineCashFlowTable getAccCombineCashFlowStatement() {
		accCombineCashFlowStatement.loadFrom(this);
		return accCombineCashFlowStatement;
	}

	public AccCashFlowTable getAccCashFlowStatement() {
		accCashFlowStatement.loadFrom(this);
		return accCashFlowStatement;
	}

	public BalanceSheetCnStatement getBalanceSheetCn() {
		balanceSheetCn.loadFrom(this);
		return balanceSheetCn;
	}

	public AccIncomeCnStatement getAccIncomeStatementCn() {
		accIncomeStatementCn.loadFrom(this);
		return accIncomeStatementCn;
	}

	public KeyRatiosCn getKeyRatiosCn() {
		keyRatiosCn.loadFrom(this);
		return keyRatiosCn;
	}

	public AccCashFlowCnTable getAccCashFlowStatementCn() {
		accCashFlowStatementCn.loadFrom(this);
		return accCashFlowStatementCn;
	}

	public BalanceSheetUsStatement getBalanceSheetUs() {
		balanceSheetUs.loadFrom(this);
		return balanceSheetUs;
	}

	public IncomeStatementUsHistory getIncomeStatementUs() {
		incomeStatementUs.loadFrom(this);
		return incomeStatementUs;
	}

	public KeyRatiosUs getKeyRatiosUs() {
		keyRatiosUs.loadFrom(this);
		return keyRatiosUs;
	}

	public CashFlowStatementUs getCashFlowStatementUs() {
		cashFlowStatementUs.loadFrom(this);
		return cashFlowStatementUs;
	}

	public HolderInfoHistory getHolderInfo() {
		holderInfo.loadFrom(this);
		return holderInfo;
	}

	public HolderTransferHistory getHolderTransfer() {
		holderTransfer.loadFrom(this);
		return holderTransfer;
	}

	public HolderTransferNewHistory getHolderTransferNew() {
		holderTransferNew.loadFrom(this);
		return holderTransferNew;
	}

	public KpiDetail getKpiDetail() {
		kpiDetail.loadFrom(this);
		return kpiDetail;
	}

	/**
	 * Loads with the side and period passed here; the defaults set through subscribe are not used
	 * in this call.
	 */
	public BrokerBuySell getBrokerBuySell(BrokerSide broDir, MinuteInterval period) {
		brokerBuySell.load(this, broDir, period);
		return brokerBuySell;
	}

	/**
	 * Queries the shared one-day trade loader for this entry and the given day, then returns it.
	 */
	public OneDayTrades getOneDayTrades(final TradeDay tradeDay) {
		oneDayTrades.query(this, tradeDay);
		return oneDayTrades;
	}
	
	public AccumulatedTradeData getAccumulatedTrades(final AccumulateRange range) {
		accumulatedTrades.query(this, range);
		return accumulatedTrades;
	}

	/**
	 * Refreshes the shared interest loader for the given period before returning it.
	 */
	public InterestLoader getFutureInterest(final Period period) {
		futureInterest.refreshPeriod(this, period);
		return futureInterest;
	}
	
	/**
	 * Hands the time and value arrays for the period to the shared interest loader to store under
	 * this manager.
	 */
	public void updateInterest(final Period period, short[] time, float[] value) {
		futureInterest.storeFrames(this, period, time, value);
	}
}
