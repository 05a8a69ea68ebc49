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
import com.quadetec.android.quadetec.data.tick.TickSubscriptions;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps one shared set of static table loaders for every stock; each getter rebinds the shared
 * loader to this manager, so only the most recently bound manager is served at a time.
 */
public class DatabaseManager {

	/**
	 * The table set from the last subscribe or refresh call; both replace it, so a later call for
	 * another entry changes what requestTables loads for every subscribed entry.
	 */
	private static DataTable[] tables;

	/**
	 * Set once by the first constructed manager and never replaced; static helpers below need it,
	 * so a manager must exist before they run.
	 */
	static Context context;
	static StatusCallback callback;
	static final CompanyProfile companyProfile = new CompanyProfile();
	static final EpsProfile epsProfile = new EpsProfile();
	static final TitleProfile titleProfile = new TitleProfile();
	static final CompanyProfileCn companyProfileCn = new CompanyProfileCn();
	static final TitleProfileCn titleProfileCn = new TitleProfileCn();
	static final ShareHolders shareHolders = new ShareHolders();
	static final MajorHolders majorHolders = new MajorHolders();
	static final DividendHistory dividendHistory = new DividendHistory();
	static final QuarterlyEps quarterlyEps = new QuarterlyEps();
	static final BrokerTrend brokerTrend = new BrokerTrend();
	static final InstitutionalTrade institutionalTrade = new InstitutionalTrade();
	static final InstitutionalTradeWeek institutionalTradeWeek = new InstitutionalTradeWeek();
	static final InstitutionalTradeMonth institutionalTradeMonth = new InstitutionalTradeMonth();
	static final ThreeMainWeek threeMainWeek = new ThreeMainWeek();
	static final ThreeMainMonth threeMainMonth = new ThreeMainMonth();
	static final BrokerNetBuy brokerNetBuy = new BrokerNetBuy();
	static final BrokerNetBuyWeek brokerNetBuyWeek = new BrokerNetBuyWeek();
	static final BrokerNetBuyMonth brokerNetBuyMonth = new BrokerNetBuyMonth();
	static final InvestorTradeSummary investorTradeSummary = new InvestorTradeSummary();
	static final ForeignTradeData foreignTradeData = new ForeignTradeData();
	static final FundTradeData fundTradeData = new FundTradeData();
	static final TradeBroker tradeBroker = new TradeBroker();
	static final FuturesPosition futuresPosition = new FuturesPosition();
	static final FuturesPositionDetail futuresPositionDetail = new FuturesPositionDetail();
	static final FuturesBrokerLoader futuresBrokerLoader = new FuturesBrokerLoader();
	static final MarginTrade marginTrade = new MarginTrade();
	static final MarginTradeWeek marginTradeWeek = new MarginTradeWeek();
	static final MarginTradeMonth marginTradeMonth = new MarginTradeMonth();
	static final RevenueHistory revenueHistory = new RevenueHistory();
	static final MeetingDates meetingDates = new MeetingDates();
	static final ExRight exRight = new ExRight();
	static final ExDividend exDividend = new ExDividend();
	static final CapitalIncrease capitalIncrease = new CapitalIncrease();
	static final MeetingDatesNew meetingDatesNew = new MeetingDatesNew();
	static final ExRightNew exRightNew = new ExRightNew();
	static final ExDividendNew exDividendNew = new ExDividendNew();
	static final CapitalIncreaseNew capitalIncreaseNew = new CapitalIncreaseNew();
	static final TaxCredit taxCredit = new TaxCredit();
	static final DividendCn dividendCn = new DividendCn();
	static final BalanceSheetCn balanceSheetCn = new BalanceSheetCn();
	static final CombineBalanceSheet combineBalanceSheet = new CombineBalanceSheet();
	static final BalanceSheet balanceSheet = new BalanceSheet();
	static final BalanceSheetAnnual balanceSheetAnnual = new BalanceSheetAnnual();
	static final CombineIncomeStatement combineIncomeStatement = new CombineIncomeStatement();
	static final IncomeStatement incomeStatement = new IncomeStatement();
	static final KeyRatios keyRatios = new KeyRatios();
	static final CombineKeyRatios combineKeyRatios = new CombineKeyRatios();
	static final AccCombineCashFlowTable accCombineCashFlow = new AccCombineCashFlowTable();
	static final AccCashFlowTable accCashFlow = new AccCashFlowTable();
	static final CombineCashFlowStatement combineCashFlowStatement = new CombineCashFlowStatement();
	static final CashFlowStatement cashFlowStatement = new CashFlowStatement();
	static final IncomeStatementCn incomeStatementCn = new IncomeStatementCn();
	static final CashFlowStatementCn cashFlowStatementCn = new CashFlowStatementCn();
	static final KeyRatiosCn keyRatiosCn = new KeyRatiosCn();
	static final AccCashFlowCnTable accCashFlowCn = new AccCashFlowCnTable();
	static final BalanceSheetUsHistory balanceSheetUsHistory = new BalanceSheetUsHistory();
	static final IncomeStatementUsHistory incomeStatementUsHistory = new IncomeStatementUsHistory();
	static final KeyRatiosUs keyRatiosUs = new KeyRatiosUs();
	static final CashFlowStatementUs cashFlowStatementUs = new CashFlowStatementUs();
	static final StockDividend stockDividend = new StockDividend();
	static final CashDividend cashDividend = new CashDividend();
	static final StockSplit stockSplit = new StockSplit();
	static final HolderInfoHistory holderInfoHistory = new HolderInfoHistory();
	static final HolderTransferHistory holderTransferHistory = new HolderTransferHistory();
	static final HolderTransferNewHistory holderTransferNewHistory = new HolderTransferNewHistory();
	static final BrokerBuySell brokerBuySell = new BrokerBuySell();
	static final OneDayTrades oneDayTrades = new OneDayTrades();
	static final AccumulatedTrades accumulatedTrades = new AccumulatedTrades();
	static final InterestLoader interestLoader = new InterestLoader();
	static final HolderStatistics holderStatistics = new HolderStatistics();
	private static final ItemReceivedListener updateListener = new DbUpdateListener();
	/**
	 * Null when the constructor finds the entry already has a details holder; such a manager must
	 * not be cleared or queried.
	 */
	final PortfolioEntry entry;
	final TradeDatabaseQuery database;

	public static void setCallback(StatusCallback cb) {
		callback = cb;
	}

	/**
	 * A null entry is ignored and the table set stays unchanged. Registering the tick listener
	 * makes later item updates reload the same tables through requestTables.
	 */
	public static void subscribe(PortfolioEntry pe, DataTable... tbls) {
		if (pe != null) {
			tables = tbls;
			TickSubscriptions.add(new PortfolioEntry[]{pe}, updateListener);
			requestTables(pe);
		}
	}

	/**
	 * Sets the broker side and period on the shared loader before loading, so the first request
	 * already uses them.
	 */
	public static void subscribe(PortfolioEntry pe, BrokerSide broDir, BrokerBranchPeriod period, DataTable... tbls) {
		if (pe != null) {
			brokerBuySell.defaultSide = broDir;
			brokerBuySell.defaultPeriod = period;
			subscribe(pe, tbls);
		}
	}
	
	/**
	 * Sets the trade day and range on the shared loaders before subscribing, so the first request
	 * uses them.
	 */
	public static void subscribe(PortfolioEntry entry, TradeDay day, AccumulateRange range, DataTable... tbls) {
		if (entry != null) {
			oneDayTrades.tradeDay = day;
			accumulatedTrades.range = range;
			subscribe(entry, tbls);
		}
	}

	public static void unsubscribeAll() {
		TickSubscriptions.removeAll();
	}

	/**
	 * Unlike subscribe, adds no tick listener and has no null check on the entry.
	 */
	public static void refresh(final PortfolioEntry pe, DataTable... tbls) {
		tables = tbls;
		requestTables(pe);
	}

	/**
	 * Entries that are not watched load nothing. The table set must have been set by subscribe or
	 * refresh first, or the loop has nothing to iterate.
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
	 * Walks the stored database files. Any file whose symbol still has a portfolio entry is
	 * emptied through its details holder instead of deleted; all others are deleted.
	 */
	public static void cleanupDatabases() {
		if (Quadetec.usesDataFolder()) {
			File dataUpdateFolder = new File("/data/quadetec/");
			for (String name : dataUpdateFolder.list()) {
				// Files ending "_.db" map to the primary path (true) and "_2.db" to the secondary
				// path (false); the suffix is stripped to get the entry key.
				if (name.contains("TW_.db") || name.contains("US_.db")
						|| name.contains("SS_.db") || name.contains("SZ_.db")
						|| name.contains("FX_.db") || name.contains("GX_.db")
						|| name.contains("HK_.db")) {
					File x = new File(TradeDatabaseQuery.getDataFolderPath(
							name.replace("_.db", ""), true));
					if (x.exists()) {
						if (PortfolioManager.entries.containsKey(name.replace(
								"_.db", ""))) {
							PortfolioManager.entries.get(
									name.replace("_.db", "")).detailsHolder.clear(true);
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
						if (PortfolioManager.entries.containsKey(name.replace(
								"_2.db", ""))) {
							PortfolioManager.entries.get(
									name.replace("_2.db", ""))
									.detailsHolder.clear(true);
						} else {
							x.delete();
						}
					}
				}
			}
		} else {
			// Here both suffixes share one test. The "_.db" strip is tried first; when the name
			// ends in "_2.db" that strip leaves it unchanged, so the "_2.db" lookup decides.
			for (final String dbName : context.databaseList()) {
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
					File f = context.getDatabasePath(dbName);
					if (PortfolioManager.entries.containsKey(dbName.replace("_.db",
							""))) {
						PortfolioManager.entries.get(dbName.replace("_.db",
								"")).detailsHolder.clear(true);
					} else {
						if (PortfolioManager.entries.containsKey(dbName.replace("_2.db",
								""))) {
							PortfolioManager.entries.get(dbName.replace("_2.db",
									"")).detailsHolder.clear(true);
						} else {
							f.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * When the entry already has a details holder this object stays unbound, with a null entry and
	 * database; otherwise it opens the primary database for the entry.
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

	public void clear() {
		clear(false);
	}

	/**
	 * Without watch, symbols in the preload list or in slot 0 keep their data. Both databases are
	 * opened and closed first so open handles are released before the files are deleted.
	 */
	public void clear(boolean watch) {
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
			// Rebuilds each database name from its stripped key to get the file path under the
			// app's database folder.
			File x1 = context.getDatabasePath(TradeDatabaseQuery.getDatabaseName(v.replace("_2.db", ""), false));
			File y1 = context.getDatabasePath(TradeDatabaseQuery.getDatabaseName(u.replace("_.db", ""), true));
			if (y1.exists()) {
				y1.delete();
			}
			if (x1.exists()) {
				x1.delete();
			}
		}
		// Unbinds every loader from this manager so none keeps serving the removed data.
		for (DataTable dt : DataTable.values()) {
			dt.loader.unbind(this);
		}
	}

	String getSourceKey() {
		return entry.getKey();
	}

	/**
	 * Copies rows from a bundled asset database into the live one only when the asset's newest
	 * date is later. Synchronized because both files are opened and rewritten. Example: asset max
	 * date 120 and live max 100 means asset rows are replaced in.
	 */
	static synchronized void mergePreloadedData(DatabaseManager manager,
			String tableName, BaseLoader loader) {
		try {
			if (DataPreload.assetNames == null) {
				DataPreload.assetNames = context.getAssets().list("");
			}
			if (Arrays.asList(DataPreload.assetNames).contains("" + manager.entry.getExchange() + "+"
					+ manager.entry.getCode() + "_.db")) {
				// Single-row tables keep their date in the first row; list tables take the last
				// row as the newest.
				final boolean singleItem = loader instanceof SingleRowBase;
				String defaultName = "" + manager.entry.getExchange() + "+"
						+ manager.entry.getCode() + "_.db";
				String defaultFile = context.getFileStreamPath(defaultName).toString();
				TradeDatabaseQuery defaultQuery = new TradeDatabaseQuery(context, manager, manager.entry.getKey(), defaultFile, true);
				Cursor defaultRecord = defaultQuery.queryTable(tableName);
				if (defaultRecord == null) {
					defaultQuery.close();
				} else {
					short defaultMaxDate = 0;
					if (singleItem) {
						if (defaultRecord.moveToFirst()) {
							defaultMaxDate = defaultRecord.getShort(0);
						}
					} else if (defaultRecord.moveToLast()) {
						defaultMaxDate = defaultRecord.getShort(0);
					}
					// The asset copy in the files folder is deleted after reading, so each merge
					// uses it once.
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
						if (defaultMaxDate > dataUpdateMaxDate) {
							DatabaseUtils.InsertHelper helper = dataUpdateQuery
									.getInsertHelper(tableName);
							// Single-row tables are written with a fixed key of 0 in column 1, so
							// the replace overwrites the one row.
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
								// After merging, old rows beyond the loader's item bits limit are
								// removed.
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
			e.printStackTrace();
		} catch (SQLiteDiskIOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Up to date means the stored newest date is at least the one listed for this loader's
	 * version. A missing table, or a version outside the branch map, counts as stale; a negative
	 * version would make get fail.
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
			e.printStackTrace();
		}
		if(BrokerBranchSettings.getBranchMap().size() > loader.getVersion()){
			if (record >= BrokerBranchSettings.getBranchMap().get(loader.getVersion())) {
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Keeps at most maxRecord rows by deleting every row dated at or before the first one to drop.
	 * Example: 15 rows with maxRecord 12 reads position 2 and deletes the three oldest dates,
	 * assuming rows come back in date order.
	 */
	private static void trimOldRecords(TradeDatabaseQuery query, String tableName, int maxRecord) {
		Cursor c = query.queryRows(tableName);
		if (c == null) {
			return;
		}
		final int max = c.getCount();
		short oldestDay = 0;
		if (max > maxRecord) {
			c.moveToPosition(max - maxRecord - 1);
			oldestDay = c.getShort(0);
		}
		c.close();

		if (max > maxRecord) {
			query.delete(tableName, "date<=" + oldestDay);
		}
	}

	public CompanyProfile getAccountTable() {
		companyProfile.bind(this);
		return companyProfile;
	}

	public EpsProfile getEpsProfile() {
		epsProfile.bind(this);
		return epsProfile;
	}

	public TitleProfile getTitleProfile() {
		titleProfile.bind(this);
		return titleProfile;
	}

	public CompanyProfileCn getCompanyProfileCn() {
		companyProfileCn.bind(this);
		return companyProfileCn;
	}

	public TitleProfileCn getTitleProfileCn() {
		titleProfileCn.bind(this);
		return titleProfileCn;
	}

	public ShareHolders getShareHolders() {
		shareHolders.bind(this);
		return shareHolders;
	}

	public MajorHolders getMajorHolders() {
		majorHolders.bind(this);
		return majorHolders;
	}

	public DividendHistory getDividendHistory() {
		dividendHistory.bind(this);
		return dividendHistory;
	}

	public QuarterlyEps getQuarterlyEps() {
		quarterlyEps.bind(this);
		return quarterlyEps;
	}

	public BrokerTrend getBrokerTrend() {
		brokerTrend.bind(this);
		return brokerTrend;
	}

	public InstitutionalTrade getInstitutionalTrade() {
		institutionalTrade.bind(this);
		return institutionalTrade;
	}

	public InstitutionalTradeWeek getInstitutionalTradeWeek() {
		institutionalTradeWeek.bind(this);
		return institutionalTradeWeek;
	}

	public InstitutionalTradeMonth getInstitutionalTradeMonth() {
		institutionalTradeMonth.bind(this);
		return institutionalTradeMonth;
	}

	public ThreeMainWeek getThreeMainWeek() {
		threeMainWeek.bind(this);
		return threeMainWeek;
	}

	public ThreeMainMonth getThreeMainMonth() {
		threeMainMonth.bind(this);
		return threeMainMonth;
	}

	public BrokerNetBuy getBrokerNetBuy() {
		brokerNetBuy.bind(this);
		return brokerNetBuy;
	}

	public BrokerNetBuyWeek getBrokerNetBuyWeek() {
		brokerNetBuyWeek.bind(this);
		return brokerNetBuyWeek;
	}

	public BrokerNetBuyMonth getBrokerNetBuyMonth() {
		brokerNetBuyMonth.bind(this);
		return brokerNetBuyMonth;
	}

	public InvestorTradeSummary getInvestorTradeSummary() {
		investorTradeSummary.bind(this);
		return investorTradeSummary;
	}

	public ForeignTradeData getForeignTradeData() {
		foreignTradeData.bind(this);
		return foreignTradeData;
	}

	public FundTradeData getFundTradeData() {
		fundTradeData.bind(this);
		return fundTradeData;
	}

	public TradeBroker getTradeBroker() {
		tradeBroker.bind(this);
		return tradeBroker;
	}

	public FuturesPosition getFuturesPosition() {
		futuresPosition.bind(this);
		return futuresPosition;
	}

	public FuturesPositionDetail getFuturesPositionDetail() {
		futuresPositionDetail.bind(this);
		return futuresPositionDetail;
	}

	public FuturesBrokerLoader getFuturesBrokerLoader() {
		futuresBrokerLoader.bind(this);
		return futuresBrokerLoader;
	}

	public MarginTrade getMarginTrade() {
		marginTrade.bind(this);
		return marginTrade;
	}

	public MarginTradeWeek getMarginTradeWeek() {
		marginTradeWeek.bind(this);
		return marginTradeWeek;
	}

	public MarginTradeMonth getMarginTradeMonth() {
		marginTradeMonth.bind(this);
		return marginTradeMonth;
	}

	public RevenueHistory getRevenueHistory() {
		revenueHistory.bind(this);
		return revenueHistory;
	}

	public MeetingDates getMeetingDates() {
		meetingDates.bind(this);
		return meetingDates;
	}

	public ExRight getExRight() {
		exRight.bind(this);
		return exRight;
	}

	public ExDividend getExDividend() {
		exDividend.bind(this);
		return exDividend;
	}

	public CapitalIncrease getCapitalIncrease() {
		capitalIncrease.bind(this);
		return capitalIncrease;
	}

	public MeetingDatesNew getMeetingDatesNew() {
		meetingDatesNew.bind(this);
		return meetingDatesNew;
	}

	public ExRightNew getExRightNew() {
		exRightNew.bind(this);
		return exRightNew;
	}

	public ExDividendNew getExDividendNew() {
		exDividendNew.bind(this);
		return exDividendNew;
	}

	public CapitalIncreaseNew getCapitalIncreaseNew() {
		capitalIncreaseNew.bind(this);
		return capitalIncreaseNew;
	}

	public TaxCredit getTaxCredit() {
		taxCredit.bind(this);
		return taxCredit;
	}

	public DividendCn getDividendCn() {
		dividendCn.bind(this);
		return dividendCn;
	}

	public BalanceSheetCn getBalanceSheetCn() {
		balanceSheetCn.bind(this);
		return balanceSheetCn;
	}

	public CombineBalanceSheet getCombineBalanceSheet() {
		combineBalanceSheet.bind(this);
		return combineBalanceSheet;
	}

	public BalanceSheet getBalanceSheet() {
		balanceSheet.bind(this);
		return balanceSheet;
	}

	public BalanceSheetAnnual getBalanceSheetAnnual() {
		balanceSheetAnnual.bind(this);
		return balanceSheetAnnual;
	}

	public KeyRatios getKeyRatios() {
		keyRatios.bind(this);
		return keyRatios;
	}

	public CombineKeyRatios getCombineKeyRatios() {
		combineKeyRatios.bind(this);
		return combineKeyRatios;
	}

	public AccCombineCashFlowTable getAccCombineCashFlow() {
		accCombineCashFlow.bind(this);
		return accCombineCashFlow;
	}

	public AccCashFlowTable getAccCashFlow() {
		accCashFlow.bind(this);
		return accCashFlow;
	}

	public IncomeStatementCn getIncomeStatementCn() {
		incomeStatementCn.bind(this);
		return incomeStatementCn;
	}

	public CashFlowStatementCn getCashFlowStatementCn() {
		cashFlowStatementCn.bind(this);
		return cashFlowStatementCn;
	}

	public KeyRatiosCn getKeyRatiosCn() {
		keyRatiosCn.bind(this);
		return keyRatiosCn;
	}

	public AccCashFlowCnTable getAccCashFlowCn() {
		accCashFlowCn.bind(this);
		return accCashFlowCn;
	}

	public BalanceSheetUsHistory getBalanceSheetUsHistory() {
		balanceSheetUsHistory.bind(this);
		return balanceSheetUsHistory;
	}

	public IncomeStatementUsHistory getIncomeStatementUsHistory() {
		incomeStatementUsHistory.bind(this);
		return incomeStatementUsHistory;
	}

	public KeyRatiosUs getKeyRatiosUs() {
		keyRatiosUs.bind(this);
		return keyRatiosUs;
	}

	public CashFlowStatementUs getCashFlowStatementUs() {
		cashFlowStatementUs.bind(this);
		return cashFlowStatementUs;
	}

	public HolderInfoHistory getHolderInfoHistory() {
		holderInfoHistory.bind(this);
		return holderInfoHistory;
	}

	public HolderTransferHistory getHolderTransferHistory() {
		holderTransferHistory.bind(this);
		return holderTransferHistory;
	}

	public HolderTransferNewHistory getHolderTransferNewHistory() {
		holderTransferNewHistory.bind(this);
		return holderTransferNewHistory;
	}

	public HolderStatistics getHolderStatistics() {
		holderStatistics.bind(this);
		return holderStatistics;
	}

	/**
	 * Rebinds the shared broker loader, so the side and period change for every user of it.
	 */
	public BrokerBuySell getBrokerBuySell(BrokerSide broDir, BrokerBranchPeriod period) {
		brokerBuySell.bindSide(this, broDir, period);
		return brokerBuySell;
	}

	public TradeSummary getOneDayTrades(final TradeDay tradeDay) {
		oneDayTrades.bindRange(this, tradeDay);
		return oneDayTrades;
	}
	
	public TradeSummary getAccumulatedTrades(final AccumulateRange range) {
		accumulatedTrades.bindRange(this, range);
		return accumulatedTrades;
	}

	public InterestLoader getInterest(final Period period) {
		interestLoader.bindPeriod(this, period);
		return interestLoader;
	}
	
	public void updateInterest(final Period period, short[] time, float[] value) {
		interestLoader.updateValues(this, period, time, value);
	}
}
