/*
 * Static entry point for broker and analysis data requests: it owns one instance of each data
 * model and forwards each call to the matching one. Calls that take a PortfolioEntry, except the
 * price-trade requests, go through only when entry.isWatched() is true and otherwise do nothing,
 * while branch-only loads are always forwarded. The models are final static instances, so every
 * caller reads results from the same objects the getters return.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

public class FundamentalsFacade {

    /**
     * Created once when the class is initialized; the getters hand out these same objects, so any
     * state a load leaves in them is shared by all callers.
     */
    private static final BrokerBranchTradeList brokerBranchTradeList = new
            BrokerBranchTradeList();
    private static final BrokerBranchTradeData brokerBranchTradeData = new
            BrokerBranchTradeData();
    private static final BrokerTradeDetailData brokerTradeDetailData = new
            BrokerTradeDetailData();
    private static final BrokerQuoteData brokerQuoteData = new
            BrokerQuoteData();
    private static final BrokerTradeListData brokerTradeListData = new
            BrokerTradeListData();
    private static final MultiBrokerBranchTradeData multiBrokerBranchTradeData =
            new MultiBrokerBranchTradeData();
    /**
     * Two separate AnalysisSeries objects: load and loadRange use analysisSeries, loadExtra and
     * loadExtraRange use extraSeries, so requests on one never reach the other object.
     */
    private static final AnalysisSeries extraSeries = new AnalysisSeries();
    private static final AnalysisSeries analysisSeries = new AnalysisSeries();
    private static final TradeDetail priceModel = new TradeDetail();

    /**
     * Package-private static state: refreshCallback is set through setRefreshCallback, while
     * currentBranch has no setter here and can only be assigned from inside this package.
     */
    static TradeRefreshCallback refreshCallback;
    static BrokerBranch currentBranch;

    public static BrokerBranchTradeList getBrokerBranchTradeList() {
        return brokerBranchTradeList;
    }

    public static BrokerBranchTradeData getBrokerBranchTradeData() {
        return brokerBranchTradeData;
    }

    public static BrokerTradeDetailData getBrokerTradeDetailData() {
        return brokerTradeDetailData;
    }

    public static BrokerQuoteData getBrokerQuoteData() {
        return brokerQuoteData;
    }

    public static BrokerTradeListData getBrokerTradeListData() {
        return brokerTradeListData;
    }

    public static MultiBrokerBranchTradeData getMultiBrokerBranchTradeData() {
        return multiBrokerBranchTradeData;
    }

    public static AnalysisSeries getAnalysisSeries() {
        return analysisSeries;
    }

    public static AnalysisSeries getExtraSeries() {
        return extraSeries;
    }

    public static TradeDetail getPriceModel() {
        return priceModel;
    }

    /**
     * Not guarded by isWatched, unlike the other entry-based calls here; the request goes to
     * priceModel as given.
     */
    public static void requestPriceTrades(PortfolioEntry entry, MinuteInterval interval, int index) {
        priceModel.request(entry, interval, index);
    }

    public static void requestPriceTradesInRange(PortfolioEntry entry, MinuteInterval interval, int index, int start, int end) {
        priceModel.request(entry, interval, index, start, end);
    }

    public static BrokerBranch getCurrentBranch() {
        return currentBranch;
    }

    /**
     * For an entry that is not watched this is a silent no-op; nothing is forwarded and nothing
     * signals the skip.
     */
    public static void queryByBranch(PortfolioEntry entry, MinuteInterval interval, int count, BrokerSide side) {
        if (entry.isWatched()) {
            brokerBranchTradeList.queryByBranch(entry, interval, count, side);
        }
    }

    public static void queryByBranchRange(PortfolioEntry entry, MinuteInterval interval, int count, BrokerSide side, int start, int end) {
        if (entry.isWatched()) {
            brokerBranchTradeList.queryByBranchRange(entry, interval, count, side, start, end);
        }
    }

    public static void queryByBrokerCode(PortfolioEntry entry, MinuteInterval interval, int code, int count) {
        if (entry.isWatched()) {
            brokerBranchTradeList.queryByBrokerCode(entry, interval, code, count);
        }
    }

    public static void queryByBrokerCodeRange(PortfolioEntry entry, MinuteInterval interval, int code, int count, int start, int end) {
        if (entry.isWatched()) {
            brokerBranchTradeList.queryByBrokerCodeRange(entry, interval, code, count, start,
                    end);
        }
    }

    /**
     * Branch-based loads carry no PortfolioEntry and are forwarded with no watch check.
     */
    public static void load(BrokerBranch branch, BrokerSide side, MinuteInterval interval) {
        brokerBranchTradeData.load(branch, side, interval);
    }

    public static void load(BrokerBranch branch, BrokerSide side, MinuteInterval interval , int code, int count) {
        brokerBranchTradeData.load(branch, side, interval, code, count);
    }

    /**
     * lineCount is passed through unchanged; like the other entry-based loads it runs only for a
     * watched entry.
     */
    public static void load(BrokerBranch branch, PortfolioEntry entry, int lineCount) {
        if (entry.isWatched()) {
            brokerTradeDetailData.load(branch, entry, lineCount);
        }
    }

    public static void load(BrokerBranch branch, PortfolioEntry entry, int code, int count, int lineCount) {
        if (entry.isWatched()) {
            brokerTradeDetailData.load(branch, entry, code, count, lineCount);
        }
    }

    /**
     * branchList is a raw List handed on as is; its element type is not checked here.
     */
    public static void load(List branchList, PortfolioEntry entry, int code, int count) {
        if (entry.isWatched()) {
            brokerTradeListData.load(branchList, entry, code, count);
        }
    }

    public static void load(List branchList, BrokerSide side, MinuteInterval interval) {
        multiBrokerBranchTradeData.load(branchList, side, interval);
    }

    public static void load(List branchList, BrokerSide side, MinuteInterval interval, int code, int count) {
        multiBrokerBranchTradeData.load(branchList, side, interval, code, count);
    }

    /**
     * The load overloads are told apart only by parameter types: an entry, interval and int type
     * go to analysisSeries, while the List and BrokerBranch forms go to the broker models.
     */
    public static void load(PortfolioEntry entry, MinuteInterval interval, int type) {
        if (entry.isWatched()) {
            analysisSeries.load(entry, interval, type);
        }
    }

    public static void loadRange(PortfolioEntry entry, MinuteInterval interval, int period, int count, int type) {
        if (entry.isWatched()) {
            analysisSeries.loadRange(entry, interval, period, count, type);
        }
    }

    public static void loadExtra(PortfolioEntry entry, MinuteInterval interval, int type) {
        if (entry.isWatched()) {
            extraSeries.load(entry, interval, type);
        }
    }

    public static void loadExtraRange(PortfolioEntry entry, MinuteInterval interval, int period, int count, int type) {
        if (entry.isWatched()) {
            extraSeries.loadRange(entry, interval, period, count, type);
        }
    }

    public static void loadQuote(BrokerBranch branch, PortfolioEntry entry, int code) {
        if (entry.isWatched()) {
            brokerQuoteData.load(branch, entry, code);
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public static void setRefreshCallback(TradeRefreshCallback refreshCallback) {
        FundamentalsFacade.refreshCallback = refreshCallback;
    }
}
