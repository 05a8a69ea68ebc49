/*
 * Enumerates the fundamentals tables and ties each to the loader instance held in a
 * DatabaseManager static field. getTableType returns a constant of this enum, and
 * FrameResponseHandler passes that constant to the status callback after storing new records, so
 * listeners learn which table changed.
 */
package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Declaration order fixes ordinal() and the order of values(), so inserting or reordering
 * constants changes both.
 */
public enum DataTable {
	COMPANY_PROFILE(DatabaseManager.companyProfile),
	COMPANY_PROFILE_EPS(DatabaseManager.companyProfileEps),
	COMPANY_PROFILE_TITLE(DatabaseManager.companyProfileTitle),
	COMPANY_PROFILE_CN(DatabaseManager.companyProfileCn),
	COMPANY_PROFILE_TITLE_CN(DatabaseManager.companyProfileTitleCn),
	SHARE_HOLDERS(DatabaseManager.shareHolders),
	MAIN_PRODUCTS(DatabaseManager.mainProducts),
	HISTORIC_DIVIDENDS(DatabaseManager.historicDividends),
	QUARTERLY_EPS(DatabaseManager.quarterlyEps),
	ANNUAL_EPS(DatabaseManager.annualEps),
	INSTITUTE_FOREIGN(DatabaseManager.instituteForeign),
	INSTITUTE_FUND(DatabaseManager.instituteFund),
	INSTITUTE_BROKER(DatabaseManager.instituteBroker),
	ThreeMain_Week(DatabaseManager.threeMainWeek),
	ThreeMain_Month(DatabaseManager.threeMainMonth),
	BOARD_HOLDING(DatabaseManager.boardHolding),
	BOARD_PLEDGE(DatabaseManager.boardPledge),
	BOARD_HOLDING_CN(DatabaseManager.boardHoldingCn),
	INVESTMENT_CN(DatabaseManager.investmentCn),
	TRADE_FOREIGN(DatabaseManager.tradeForeign),
	TRADE_FUND(DatabaseManager.tradeFund),
	TRADE_BROKER(DatabaseManager.tradeBroker),
	/**
	 * These three constants share one FuturesTradeLoader reply handler; the type byte in each
	 * reply picks which of their loaders stores it.
	 */
	FUTURES_TRADE_FOREIGN(DatabaseManager.futuresTradeForeign),
	FUTURES_TRADE_FUND(DatabaseManager.futuresTradeFund),
	FUTURES_TRADE_BROKER(DatabaseManager.futuresTradeBroker),
	MARGIN_TRADEING(DatabaseManager.marginTrading),
	MARGIN_TRADE_WEEK(DatabaseManager.marginTradeWeek),
	MARGIN_TRADE_MONTH(DatabaseManager.marginTradeMonth),
	HISTORIC_REVENUE(DatabaseManager.historicRevenue),
	MEETING_DATES(DatabaseManager.meetingDates),
	EX_RIGHT_DATES(DatabaseManager.exRightDates),
	EX_DIVIDEND_DATES(DatabaseManager.exDividendDates),
	CAPITAL_INCREMENT(DatabaseManager.capitalIncrement),
	MEETING_DATES_NEW(DatabaseManager.meetingDatesNew),
	EX_RIGHT_DATES_NEW(DatabaseManager.exRightDatesNew),
	EX_DIVIDEND_DATES_NEW(DatabaseManager.exDividendDatesNew),
	CAPITAL_INCREMENT_NEW(DatabaseManager.capitalIncrementNew),
	TAX_CREDIT_NEW(DatabaseManager.taxCreditNew),
	DIVIDEND_CN(DatabaseManager.dividendCn),
	BALANCE_SHEET(DatabaseManager.balanceSheet),
	COMBINE_BALANCE_SHEET(DatabaseManager.combineBalanceSheet),
	ACC_COMBINE_INCOME_STATEMENT(DatabaseManager.accCombineIncomeStatement),
	ACC_INCOME_STATEMENT(DatabaseManager.accIncomeStatement),
	COMBINE_INCOME_STATEMENT(DatabaseManager.combineIncomeStatement),
	INCOME_STATEMENT(DatabaseManager.incomeStatement),
	KEY_RATIOS(DatabaseManager.keyRatios),
	COMBINE_KEY_RATIOS(DatabaseManager.combineKeyRatios),
	ACC_COMBINE_CASH_FLOW_STATEMENT(DatabaseManager.accCombineCashFlowStatement),
	ACC_CASH_FLOW_STATEMENT(DatabaseManager.accCashFlowStatement),
	COMBINE_CASH_FLOW_STATEMENT(DatabaseManager.combineCashFlowStatement),
	CASH_FLOW_STATEMENT(DatabaseManager.cashFlowStatement),
	BALANCE_SHEET_CN(DatabaseManager.balanceSheetCn),
	ACC_INCOME_STATEMENT_CN(DatabaseManager.accIncomeStatementCn),
	KEY_RATIOS_CN(DatabaseManager.keyRatiosCn),
	ACC_CASH_FLOW_STATEMENT_CN(DatabaseManager.accCashFlowStatementCn),
	BALANCE_SHEET_US(DatabaseManager.balanceSheetUs),
	INCOME_STATEMENT_US(DatabaseManager.incomeStatementUs),
	KEY_RATIOS_US(DatabaseManager.keyRatiosUs),
	CASH_FLOW_STATEMENT_US(DatabaseManager.cashFlowStatementUs),
	DIVIDEND_SPLIT(DatabaseManager.dividendSplit),
	HOLDER_INFO(DatabaseManager.holderInfo),
	HOLDER_TRANSFER(DatabaseManager.holderTransfer),
	HOLDER_TRANSFER_New(DatabaseManager.holderTransferNew),
	BROKER_BUY_SELL(DatabaseManager.brokerBuySell),
	ONE_DAY_TRADES(DatabaseManager.oneDayTrades),
	ACCUMULATED_TRADES(DatabaseManager.accumulatedTrades),
	/**
	 * Its loader registers no reply handler and its getStartIndex makes UpdateListener skip
	 * writing; rows arrive through InterestLoader.storeFrames.
	 */
	FUTURE_INTEREST(DatabaseManager.futureInterest),
	KPI_DETAIL(DatabaseManager.kpiDetail);

	/**
	 * Each argument is read once when DataTable is initialised; reassigning the DatabaseManager
	 * field afterwards does not change the stored loader, and a field still null at that moment
	 * stays null here.
	 */
	DataTable(BaseLoader loader) {
		this.loader = loader;
	}

	/**
	 * Package-private, so only code in this package reaches a table's loader through its constant.
	 */
	final BaseLoader loader;

}
