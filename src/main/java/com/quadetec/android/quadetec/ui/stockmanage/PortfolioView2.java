/*
 * Builds and fills a portfolio screen for one side of a stock book: tab 0 is the long side and tab
 * 1 the short side. The constructor inflates the layout, binds the header and summary widgets in
 * bindViews, sizes the columns in applyColumnWidths and wires the two side buttons. buildRows
 * reads the position summaries for a tab and sums day and unrealized gains into fields, then adds
 * the cash-flow total from sumCashFlow. A second pass rounds costs and close values and derives
 * risk cash from each symbol's stored stop condition, returning one map per listed position; it
 * then fills a summary map, hands it to setBottomStasticalData and zeroes every accumulator. Many
 * fields are static, so the most recently constructed instance decides what the static getters
 * return, and calcCostBasis replays a symbol's trades to get the cost still open after covers.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.watchlist.NotifyCondition;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PortfolioView2 extends View {
    /**
     * Static, so it is shared by every instance; it is only exposed through getfirstVisibleItem.
     */
    protected static int firstVisibleItem;
    /**
     * Set by the constructor: false when the chosen side index is 0 and true when it is 1. Any
     * other index leaves the value from the previous instance.
     */
    public static boolean isAlternateMode;
    /**
     * 1 for the long tab and 2 for the short tab. Both the constructor and buildRows set it, and
     * buildRows passes it to loadConditions, so it must match the tab before conditions are
     * loaded.
     */
    static int accountMode;
    /**
     * Bound in bindViews and linked to the list; since it is static, getheadScroll returns the
     * header of the most recently built view.
     */
    private static ListViewHeadScroll headScroll;
    /**
     * Row height in pixels read from a dimension resource in the constructor and exposed through
     * getList_column_hight.
     */
    private static int listItemHeight;
    /**
     * Context from the most recent constructor call. applyColumnWidths casts it to
     * StockManage_portfolio_managementV2, so the view must be built with that activity as its
     * context.
     */
    static Context appContext;
    /**
     * Reopened and reloaded for every qualifying position inside buildRows rather than once per
     * call.
     */
    static WatchListConditionStore notifyAlertDb;
    public static MinuteInterval displayUnit = MinuteInterval.ONE;
    // Default Tab
    static int currentTab = 0;
    public static boolean optionW = false;
    public static boolean optionX = false;
    public static boolean optionY = false;
    public static boolean optionZ = false;
    /**
     * Exposed only through getisScrolling_position.
     */
    private static boolean isScrollingPosition = false;
    /**
     * When true, buildRows adds each symbol's calcCostBasis result into closeValueSumAdj, and
     * short-side remaining cash subtracts that sum instead of positionCostSum.
     */
    public static boolean useCashAdjust = true;

    /**
     * Overwritten with each summary in turn by both loops of buildRows, so after a call it holds
     * the last position read.
     */
    private PositionSummary currentPosition;
    private TextView enterDateView;
    private TextView functionView;
    /**
     * Raw list from summaryDb.getSummaries(); buildRows casts each element to PositionSummary.
     */
    List positionList;
    FontFitTextView unrealizedLabelView;
    FontFitTextView positionCostView;
    private FontFitTextView qtyView;
    FontFitTextView costAvgView;
    private FontFitTextView totalView;
    private FontFitTextView lastView;
    private FontFitTextView valueView;
    private FontFitTextView gainCashView;
    private FontFitTextView riskCashView;
    private LinearLayout costTotalLayout;
    private LinearLayout lastValueLayout;
    private FontFitTextView riskCashHeaderView;
    FontFitTextView riskRatioValueView;
    private TextView symbolView;
    private FontFitTextView nameView;
    private FontFitTextView enterPriceView;
    private FontFitTextView closePriceView;
    private FontFitTextView volumeView;
    private FontFitTextView stopPriceView;
    private FontFitTextView exposeVolumeView;
    private FontFitTextView riskRatioView;
    private FontFitTextView feeView;
    private FontFitTextView unrealizedView;
    private FontFitTextView dealView;
    /**
     * Replaced with a new store on each sumCashFlow call for the requested tab.
     */
    private TradeManager detailsDb;
    /**
     * Replaced with a new store on each buildRows call, opened on the "stockmanage_sum" name for
     * the tab.
     */
    private TradeSummaryStore summaryDb;
    Button headerButton;
    TextView summaryLabelView;
    FontFitTextView closePriceCostView;
    private FontFitTextView closeValueView;
    FontFitTextView remainderCashView;
    FontFitTextView totalCashView;
    FontFitTextView exposeLabelView;
    FontFitTextView exposeVolumeValueView;
    Button toggleButton;
    FontFitTextView netValueView;
    private FontFitTextView riskLabelView;
    FontFitTextView unrealizedGainView;
    List summaryList;
    List detailList;
    List cashFlowList;
    PortfolioAdapter2 selectedItem;
    PortfolioAdapter2 lastItem;

    /**
     * Summary for the long tab. buildRows clears and refills it on each call, and
     * setBottomStasticalData reads it by key. The keys must match the ones read there exactly,
     * including "assests_netValue_".
     */
    Map cashSummaryMap = new HashMap();
    /**
     * Summary for the short tab, filled with the same keys as cashSummaryMap.
     */
    Map shortSummaryMap = new HashMap();
    List itemList = new ArrayList();
    Intent intent = new Intent();
    private int visibleColumns = 4;

    final int tabLong = 1;
    final int tabShort = 2;

    //initial size
    int textSizeDp = 12;

    // 現金部位
    long totalCashL_Map = 0;
    long totalCashS_Map = 0;

    /**
     * All of these accumulators are set to zero at the end of buildRows, so each call starts from
     * zero whatever tab ran before it.
     */
    double cashBalanceL = 0; // 多方 - 淨結餘
    double cashBalanceS = 0; // 空方 - 淨結餘
    double netValueL = 0; // 多方 - 每日淨值
    double cashBalanceDummy; // placeholder removed below
    double dayGainL = 0; // 多方 - 持股當日盈虧
    double unrealizedGainL = 0; // 多方 - 未實現損益
    double riskCashL = 0; // 多方 - 總曝險量
    double riskRatioL = 0; // 多方 - 總曝險比
    double netValueS = 0; // 空方 - 每日淨值
    double dayGainS = 0; // 空方 - 持股當日盈虧
    double unrealizedGainS = 0; // 空方 - 未實現損益
    double riskCashS = 0; // 空方 - 總曝險量
    double riskRatioS = 0; // 空方 - 總曝險比

    /**
     * Sum of the rounded cost values of the positions counted in the second pass of buildRows. It
     * feeds "position_cost" and the remaining cash.
     */
    private double positionCostSum = 0;
    /**
     * Sum of calcCostBasis results, built only when useCashAdjust is true. It is used for
     * short-side remaining cash.
     */
    private double closeValueSumAdj = 0;
    /**
     * Sum of the rounded close values (prior close times shares) of the counted positions. It is
     * shown under "_closePrice_cost".
     */
    private double closeValueSum = 0;

    View rootView;
    HorizontalListView listView;
    /**
     * Height used for every column's layout params in applyColumnWidths. The constructor sets it
     * to MATCH_PARENT before that call, because the int field would otherwise still be 0.
     */
    private int columnHeight;
    MainButton longButton;
    MainButton shortButton;
    LinearLayout topLayout;

    /**
     * Picks the side from the shared positionSide, then builds the view tree. bindViews must run
     * before applyColumnWidths, because applyColumnWidths sets layout params on functionView,
     * symbolView and the two column layouts that bindViews looks up.
     */
    public PortfolioView2(Context context) {

        super(context);
        currentTab = 0;
        accountMode = 1;
        appContext = context;

        // Index 0 selects the long side and 1 the short side. With any other value the defaults
        // set just above stay in force: tab 0 and account mode 1.
        int selection = StockManage_portfolio_managementV2.positionSide.getIndex();

        switch (selection) {
            case 0:
                currentTab = 0;
                accountMode = 1;
                isAlternateMode = false;
                break;

            case 1:
                currentTab = 1;
                accountMode = 2;
                isAlternateMode = true;
                break;
        }

        // The layout is inflated without a parent. getView hands this root to callers, so it is
        // the root, not this View object, that carries the content.
        rootView = inflate(context, LayoutIds.stockmanage_portfolio_viewv2, null);

        bindViews();

        // The same id is cast to ListView in bindViews. For both casts to succeed,
        // HorizontalListView has to be a ListView subclass.
        listView = (HorizontalListView) rootView.findViewById(ViewIds.mlistview);

        // getDimension returns pixels as a float; the cast truncates any fraction.
        listItemHeight = (int) getResources().getDimension(DimenResourceIds.q98k_listview_item_height);
        columnHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        applyColumnWidths();
        longButton = (MainButton) rootView.findViewById(ViewIds.bt_more);
        shortButton = (MainButton) rootView.findViewById(ViewIds.bt_zero);

        topLayout = (LinearLayout) rootView.findViewById(ViewIds.ll1);

        // Taiwan and China get one pair of labels and the US another. Any other region keeps
        // whatever text the layout defines.
        if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
            longButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_long));
            shortButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_Short));
        } else if (Quadetec.isUsRegion()) {
            longButton.setText(getResources().getString(ResourceIds2.Q98K_Long));
            shortButton.setText(getResources().getString(ResourceIds2.Q98K_Short));
        }
        // Highlights the button that matches the tab chosen above.
        setButton(currentTab);
        // Each side button gets its own AvgPriceTabListener tied to this view.
        longButton.setOnClickListener(new AvgPriceTabListener(this));
        // 空方
        shortButton.setOnClickListener(new AvgPriceTabListener(this));

    }

    /**
     * Returns one HashMap per position that has a nonzero quantity, roundable cost and close
     * values, and a stored stop condition. As side effects it sets accountMode and summaryDb,
     * pushes totals to the bottom summary through setBottomStasticalData and then zeroes all
     * accumulators. The views must already be bound, since the summary is written straight into
     * them. A tab other than 0 or 1 still builds rows, but it accumulates no gains or risk and
     * leaves the summary untouched.
     */
    List buildRows(Context context, int tab) {
        List list = new ArrayList();

        // Each tab has its own summary store under the same name.
        summaryDb = new TradeSummaryStore(context, "stockmanage_sum", tab);

        // Keeps accountMode in step with the tab before the condition store is loaded further
        // down.
        switch (tab) {

            case 0:
                accountMode = 1;
                break;

            case 1:
                accountMode = 2;
                break;

        }
        positionList = summaryDb.getSummaries();

        // Zero positions skip both passes and go straight to a summary made only of cash flow.
        int length = positionList.size();

        if (length > 0) {

            // These hold only the current position's values. The running sums live in
            // dayGainL/dayGainS and unrealizedGainL/unrealizedGainS.
            double perGainG = 0; // 未實現損益
            double perGain = 0; // 當日盈虧

            for (int i = 0; i < length; i++) {

                currentPosition = (PositionSummary) positionList.get(i);
                String position_symbol = currentPosition.getSymbol(); // 商品代號
                double position_AvgCost = currentPosition.getAvgCost(); // 平均成本
                int position_Quantity = currentPosition.getQuantity(); // 股數

                // quantities are kept in lots: 1000 shares in Taiwan, 100 in China
                if (Quadetec.isTaiwanRegion()) {

                    position_Quantity = position_Quantity * 1000;

                } else if (Quadetec.isChinaRegion()) {

                    position_Quantity = position_Quantity * 100;

                }

                // The day gain uses the close price minus the market price stored on the summary,
                // times the traded volume. It does not use the cached quote.
                double position_MarketPrice = currentPosition.getMarketPrice(); // 市價
                int position_Volume = currentPosition.getVolume(); // 交易量

                if (Quadetec.isTaiwanRegion()) {

                    position_Volume = position_Volume * 1000;

                } else if (Quadetec.isChinaRegion()) {

                    position_Volume = position_Volume * 100;
                }

                double position_ClosePrice = currentPosition.getClosePrice(); // 收盤價

                // Cache of quotes keyed by symbol; each value is read as a PortfolioEntry whose
                // quoteHolder gives the prices.
                Map m = PortfolioManager.symbolCache;

                double preDayClosePrice;

                // The previous close comes from the cached quote. If the close is 0, the reference
                // close is used instead. A symbol missing from the cache uses its average cost, so
                // it adds no unrealized gain until its quote is loaded.
                if (m.containsKey(position_symbol)) {
                    StockRecord record = ((PortfolioEntry) m.get(position_symbol)).quoteHolder;

                    preDayClosePrice = record.getClosePrice();

                    if (preDayClosePrice == 0.0) {

                        preDayClosePrice = record.getRefClose();
                    }
                } else {
                    preDayClosePrice = position_AvgCost;
                }

                // Long example in Taiwan: 2 lots become 2000 shares, so with an average cost of 50
                // and a prior close of 55, perGainG = (55 - 50) * 2000 = 10000. The short tab
                // negates both figures, giving -10000 for the same prices.
                switch (tab) {
                    case 0:
                        perGain = (position_ClosePrice - position_MarketPrice) *
                                position_Volume;
                        perGainG = (preDayClosePrice - position_AvgCost) *
                                position_Quantity;
                        break;

                    case 1:
                        perGain = -((position_ClosePrice - position_MarketPrice) *
                                position_Volume);
                        perGainG = -(position_Quantity *
                                (preDayClosePrice - position_AvgCost));
                        break;
                }
                // The gains are turned into formatted text and parsed back. This rounds them to
                // formatVolume's precision before they enter the sums.
                String totalGainGainG = Formats.formatVolume(perGainG, false);

                String totalGainGainLPP = Formats.formatVolume(perGain, false);

                switch (tab) {
                    case 0: {
                        // If either text is "----", both figures become 0, so this position adds
                        // nothing to either running sum.
                        if (totalGainGainG.equals("----") || totalGainGainLPP
                                .equals("----")) {

                            totalGainGainG = "0";
                            totalGainGainLPP = "0";

                        }

                        // String.valueOf(double) can produce exponent text such as "1.0E7".
                        // BigDecimal parses that form, so large sums do not break the addition.
                        String sumTotalGainGainLPP = String.valueOf(dayGainL);
                        String sumTotalGainGainG = String.valueOf(unrealizedGainL);

                        BigDecimal big_sumTotalGainGainLPP = new BigDecimal(sumTotalGainGainLPP);
                        BigDecimal big_totalGainGainLPP = new BigDecimal(totalGainGainLPP);
                        BigDecimal big_sum_totalGainGainG = new BigDecimal(sumTotalGainGainG);
                        BigDecimal big_totalGainGainG = new BigDecimal(totalGainGainG);

                        // The addition is done on the decimal text forms and converted back to
                        // double, so the running total takes in exactly the rounded text values.
                        dayGainL = Double.valueOf(big_sumTotalGainGainLPP.add(big_totalGainGainLPP)
                                .toString());
                        unrealizedGainL = Double.valueOf(big_sum_totalGainGainG.add(big_totalGainGainG)
                                .toString());
                        break;
                    }
                    case 1: {

                        if (totalGainGainG.equals("----") || totalGainGainLPP
                                .equals("----")) {

                            totalGainGainG = "0";
                            totalGainGainLPP = "0";

                        }

                        String sumTotalGainGainLPP2 = String.valueOf(dayGainS);
                        String sumTotalGainGainG2 = String.valueOf(unrealizedGainS);

                        BigDecimal big_sumTotalGainGainLPP2 = new BigDecimal(sumTotalGainGainLPP2);
                        BigDecimal big_totalGainGainLPP2 = new BigDecimal(totalGainGainLPP);
                        BigDecimal big_sum_totalGainGainG2 = new BigDecimal(sumTotalGainGainG2);
                        BigDecimal big_totalGainGainG2 = new BigDecimal(totalGainGainG);

                        dayGainS = Double.valueOf(big_sumTotalGainGainLPP2.add(big_totalGainGainLPP2)
                                .toString());
                        unrealizedGainS = Double.valueOf(big_sum_totalGainGainG2.add(big_totalGainGainG2)
                                .toString());
                        break;
                    }
                }
            }

            // 現金流
            switch (tab) {
                case 0:
                    totalCashL_Map = sumCashFlow(context, tab); // 出入金
                    cashBalanceL = totalCashL_Map + dayGainL; // 結餘現金 = 出入金加當日盈虧.
                    netValueL = totalCashL_Map + dayGainL + unrealizedGainL; // 每日淨值
                    break;
                case 1:
                    totalCashS_Map = sumCashFlow(context, tab); // 出入金
                    cashBalanceS = totalCashS_Map + dayGainS; // 結餘現金 = 出入金加當日盈虧.
                    netValueS = totalCashS_Map + dayGainS + unrealizedGainS; // 每日淨值
                    break;
            }

        } else {

            // With no positions, both the net value and the cash balance are just the summed cash
            // flow.
            switch (tab) {
                case 0:
                    totalCashL_Map = sumCashFlow(context, tab); // 出入金
                    netValueL = totalCashL_Map;
                    cashBalanceL = totalCashL_Map;
                    break;
                case 1:
                    totalCashS_Map = sumCashFlow(context, tab); // 出入金
                    netValueS = totalCashS_Map;
                    cashBalanceS = totalCashS_Map;
                    break;
            }
        }

        // Second pass. It relies on netValueL and netValueS from the first pass for each row's
        // risk percent, so the two passes cannot be swapped, and the reset at the end of the
        // method must stay after both.
        if (length > 0) {
            double gainCash = 0; // 當日損益
            double gainPercent = 0;
            double riskCash = 0; // 風控額
            double riskPercent = 0;
            // Keeps the count in lots for the row's display in Taiwan and China. In other regions
            // it is not updated, and the row uses the share count instead.
            int position_Quantity_TW = 0; // 股數 (張)

            for (int i = 0; i < length; i++) {

                currentPosition = (PositionSummary) positionList.get(i);
                String position_symbol = currentPosition.getSymbol();
                double position_AvgCost = currentPosition.getAvgCost(); // costAvg value
                int quantity = currentPosition.getQuantity();
                int position_Quantity;

                if (Quadetec.isTaiwanRegion()) {

                    position_Quantity = quantity * 1000;
                    position_Quantity_TW = quantity;

                } else if (Quadetec.isChinaRegion()) {

                    position_Quantity = quantity * 100;
                    position_Quantity_TW = quantity;

                } else {

                    position_Quantity = quantity;

                }

                double position_MarketPrice = currentPosition.getMarketPrice();
                int volume = currentPosition.getVolume();
                // Volume is scaled to shares with the same region rule as quantity: times 1000 in
                // Taiwan, times 100 in China, unchanged elsewhere.
                int position_Volume = Quadetec.isTaiwanRegion() ? volume * 1000
                        : Quadetec.isChinaRegion() ? volume * 100 : volume;

                // Positions with zero shares add nothing to any sum and produce no row.
                if (position_Quantity != 0) {

                    double position_ClosePrice = currentPosition.getClosePrice();
                    double costValue = position_AvgCost * position_Quantity; // Total cost value
                    // The cost is formatted and then reformatted: integer in Taiwan, and elsewhere
                    // two decimals below 10000 in magnitude, integer otherwise. For example,
                    // 1234.567 becomes "1234.57" outside Taiwan and "1235" in Taiwan. The negative
                    // subpattern has no minus sign, so a negative value prints as its magnitude.
                    String check_zero = Formats.formatVolume(costValue, false);

                    if (!check_zero.equals("----")) {
                        double d_check_zero = Double.valueOf(check_zero);
                        DecimalFormat decimalFormat = null;
                        if (Quadetec.isTaiwanRegion()) {
                            decimalFormat = new DecimalFormat("###0;###0");
                        } else {
                            if (Math.abs(d_check_zero) < 10000) {
                                decimalFormat = new DecimalFormat("###0.00;###0.00");
                            } else {
                                decimalFormat = new DecimalFormat("###0;###0");
                            }
                        }
                        check_zero = decimalFormat.format(Double.valueOf(check_zero));
                    }

                    // Only a cost that did not format to "----" is counted. From here on, the same
                    // check gates the close value, the gains and the row itself.
                    if (!check_zero.equals("----")) {
                        BigDecimal big_costLR = new BigDecimal(check_zero);
                        String sum_costLR2 = String.valueOf(positionCostSum); // Total cost sum value
                        positionCostSum = Double
                                .valueOf(big_costLR.add(new BigDecimal(sum_costLR2)).toString()); // 股票持有購買總成本値

                        // Replays every trade of the symbol (no date limit) and adds the remaining
                        // open cost after rounding through formatVolume.
                        if (useCashAdjust) {
                            String sum_costdayLR2 = Formats.formatVolume(
                                    calcCostBasis(appContext, tab, position_symbol, false, 0), false);
                            BigDecimal big_costdayLR2 = new BigDecimal(sum_costdayLR2);
                            String sum_costdayLR3 = String.valueOf(closeValueSumAdj);
                            closeValueSumAdj = Double
                                    .valueOf(big_costdayLR2.add(new BigDecimal(sum_costdayLR3)).toString()); // 還原現值加總值
                        }

                        // Unlike the first pass, a symbol missing from the cache gets a prior
                        // close of 0 here. That makes its close value 0 rather than its cost.
                        Map m = PortfolioManager.symbolCache;

                        double preDayClosePrice;

                        if (m.containsKey(position_symbol)) {
                            StockRecord record = ((PortfolioEntry) m.get(position_symbol))
                                    .quoteHolder;

                            preDayClosePrice = record.getClosePrice();

                            if (preDayClosePrice == 0.0) {
                                preDayClosePrice = record.getRefClose();

                            }
                        } else {
                            preDayClosePrice = 0.0;
                        }

                        // The price is rounded by the symbol's own price format before it is
                        // multiplied by the share count; "----" counts as 0.
                        String totalNowValueLR = Formatter.formatPriceByCode(position_symbol,
                                preDayClosePrice);
                        double nowValueLR = 0;

                        if (!totalNowValueLR.equals("----")) {
                            nowValueLR = Double.valueOf(totalNowValueLR);
                        }

                        double totalClose;

                        // A zero prior close gives a close value of 0 whatever the rounded price
                        // text was.
                        if (preDayClosePrice == 0.0) {
                            totalClose = 0;

                        } else {
                            totalClose = nowValueLR * position_Quantity;
                        }
                        // Goes through the same region rounding as the cost, so closeValueSum adds
                        // rounded figures.
                        String total_closeValueLR_Map = Formats.formatVolume(totalClose, false);

                        if (!total_closeValueLR_Map.equals("----")) {
                            double d_total_closeValueLR_Map = Double.valueOf(total_closeValueLR_Map);
                            DecimalFormat decimalFormat_total_closeValueLR_Map = null;
                            if (Quadetec.isTaiwanRegion()) {
                                decimalFormat_total_closeValueLR_Map = new DecimalFormat("###0;###0");
                            } else {
                                if (Math.abs(d_total_closeValueLR_Map) < 10000) {
                                    decimalFormat_total_closeValueLR_Map = new DecimalFormat(
                                            "###0.00;###0.00");
                                } else {
                                    decimalFormat_total_closeValueLR_Map = new DecimalFormat("###0;###0");
                                }
                            }
                            total_closeValueLR_Map = decimalFormat_total_closeValueLR_Map
                                    .format(Double.valueOf(total_closeValueLR_Map));
                        }

                        if (!total_closeValueLR_Map.equals("----")) {
                            BigDecimal import_total_closeValueLR_Map = new BigDecimal(
                                    total_closeValueLR_Map);
                            String sum_c_total_closeValueLR_Map = String.valueOf(closeValueSum); // Total cost close
                            closeValueSum = Double
                                    .valueOf(import_total_closeValueLR_Map
                                            .add(new BigDecimal(sum_c_total_closeValueLR_Map)).toString());

                            // Long example: average 50, prior close 55 and 2000 shares give
                            // gainCash 10000 and gainPercent 10. The short tab gives -10000 and
                            // -10 for the same prices.
                            switch (tab) {
                                case 0:
                                    gainCash = position_Quantity * (preDayClosePrice - position_AvgCost);
                                    gainPercent = (preDayClosePrice - position_AvgCost) / position_AvgCost * 100.0;
                                    break;
                                case 1:
                                    gainCash = -((preDayClosePrice - position_AvgCost) * position_Quantity);
                                    gainPercent = -((preDayClosePrice - position_AvgCost) / position_AvgCost) * 100.0;
                                    break;
                            }

                            // loadConditions is called with accountMode, which was set for this
                            // tab at the start of the method, so the conditions match the side
                            // being built.
                            notifyAlertDb = new WatchListConditionStore(appContext, "db_NotifyAndAlertCondition");
                            notifyAlertDb.loadConditions(accountMode);

                            SortedMap notifyMap = new TreeMap();

                            // 停利停損價設定
                            NotifyCondition cond = new NotifyCondition(notifyAlertDb);
                            notifyMap = notifyAlertDb.getConditions();

                            // Only symbols with a stored condition become rows. Positions without
                            // one still count toward the cost and close-value sums above.
                            if (notifyMap.containsKey(position_symbol)) { // 持股已設定過停損停利通知。
                                NotifyCondition stopLossPrice = (NotifyCondition) notifyMap
                                        .get(position_symbol);

                                // atLoss is used as a percentage of average cost, and stopValue as
                                // the stop price. The price goes through its string form into
                                // BigDecimal and back to double.
                                double loadStopLossRate = stopLossPrice.atLoss;
                                String loadStopLossPriceStr = String.valueOf(stopLossPrice.stopValue);
                                double calculateLoadStopLossPrice = new BigDecimal(loadStopLossPriceStr).doubleValue();

                                switch (tab) {

                                    case 0: {

                                        // Long side with the close at or above the stop: risk is
                                        // the drop from cost to the stop. Example: average 50,
                                        // stop 45, 1000 shares gives (50 - 45) * 1000 = 5000. A
                                        // stop at or above cost gives 0.
                                        if (preDayClosePrice >= calculateLoadStopLossPrice) {

                                            if (position_AvgCost > calculateLoadStopLossPrice) {
                                                riskCash = (position_AvgCost
                                                        - calculateLoadStopLossPrice) *
                                                        position_Quantity;

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }

                                            } else if (position_AvgCost <= calculateLoadStopLossPrice) {
                                                riskCash = 0;
                                            }

                                        } else if (preDayClosePrice < calculateLoadStopLossPrice) { // 表示市價小於停損設定價

                                            if (preDayClosePrice < (1 - loadStopLossRate / 100) * position_AvgCost) {

                                                riskCash = (position_AvgCost - preDayClosePrice) *
                                                        position_Quantity;

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }
                                            } else if (preDayClosePrice >= (1 - loadStopLossRate / 100) * position_AvgCost) {

                                                riskCash = (position_AvgCost - (1 - loadStopLossRate / 100) * position_AvgCost) * position_Quantity;

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }

                                            }
                                        }

                                        // The risk is formatted with the true flag, parsed, and
                                        // formatted again with false. "----" counts as 0, and the
                                        // result is added exactly through BigDecimal into the long
                                        // total.
                                        String display_RiskCashLR_Map = Formats.formatVolume(Double
                                                .valueOf(Formats.formatVolume(riskCash, true)),
                                                false);

                                        if (display_RiskCashLR_Map.equals("----")) {

                                            display_RiskCashLR_Map = "0";

                                        }

                                        String totalRiskCashLR_Map = String.valueOf(riskCashL);
                                        riskCashL = Double.valueOf(new BigDecimal(totalRiskCashLR_Map)
                                                .add(new BigDecimal(display_RiskCashLR_Map)).toString());

                                        break;
                                    }

                                    case 1: {

                                        // Short side with the close above the stop: the loss
                                        // ceiling is (1 + rate/100) * average cost. With average
                                        // 50 and rate 10 the ceiling is 55. A close of 60 gives
                                        // -((50 - 60) * 1000) = 10000. A close of 55 or less stays
                                        // at the ceiling, giving 5000.
                                        if (preDayClosePrice > calculateLoadStopLossPrice) { // 表示市價大於停損設定價。

                                            if (preDayClosePrice > (1 + loadStopLossRate / 100) * position_AvgCost) {

                                                riskCash = -((position_AvgCost - preDayClosePrice) *
                                                        position_Quantity);

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }

                                            } else if (preDayClosePrice <= (1 + loadStopLossRate / 100) * position_AvgCost) {

                                                riskCash = -((position_AvgCost - (1 + loadStopLossRate / 100) * position_AvgCost) * position_Quantity);

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }
                                            }

                                        } else if (preDayClosePrice <= calculateLoadStopLossPrice) { // 表示市價小於停損設定價

                                            if (position_AvgCost < calculateLoadStopLossPrice) {

                                                riskCash = -((position_AvgCost - calculateLoadStopLossPrice) * position_Quantity);

                                                if (riskCash < 0) {
                                                    riskCash = 0;
                                                }
                                            } else if (position_AvgCost >= calculateLoadStopLossPrice) {

                                                riskCash = 0;

                                            }
                                        }

                                        String display_RiskCashLR_Map2 = Formats.formatVolume(
                                                Double.valueOf(
                                                        Formats.formatVolume(riskCash, true)),
                                                false);

                                        if (display_RiskCashLR_Map2.equals("----")) {

                                            display_RiskCashLR_Map2 = "0";

                                        }

                                        String totalRiskCashLR_Map2 = String.valueOf(riskCashS);
                                        riskCashS = Double.valueOf(new BigDecimal(totalRiskCashLR_Map2)
                                                .add(new BigDecimal(display_RiskCashLR_Map2)).toString());

                                        break;
                                    }
                                }// 停損停利設定結束。

                                double unrealizedGain = (preDayClosePrice - position_AvgCost) * position_Quantity;
                                double dayGain = (position_ClosePrice - position_MarketPrice) * position_Volume;

                                // The row's risk percent is its risk cash over the tab's net value
                                // from the first pass. Example: 5000 over 1,015,000 is about 0.49.
                                switch (tab) {
                                    case 0: {
                                        String riskCashText = Formats.formatVolume(Double
                                                .valueOf(Formats.formatVolume(riskCash, true)), false);
                                        if (riskCashText.equals("----")) {
                                            riskCashText = "0";
                                        }
                                        Double netValue = Double.valueOf(Formats.formatVolume(netValueL, false));
                                        riskPercent = Double.valueOf(riskCashText) / netValue * 100.0;
                                        break;
                                    }
                                    case 1: {
                                        String riskCashText = Formats.formatVolume(Double
                                                .valueOf(Formats.formatVolume(riskCash, true)), false);
                                        if (riskCashText.equals("----")) {
                                            riskCashText = "0";
                                        }
                                        Double netValue = Double.valueOf(Formats.formatVolume(netValueS, false));
                                        riskPercent = Double.valueOf(riskCashText) / netValue * 100.0;
                                        break;
                                    }
                                }

                                // 裝入HashMap
                                HashMap item = new HashMap();

                                if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                                    position_Quantity = position_Quantity_TW;
                                }

                                item.put("symbol", position_symbol); // 編號
                                item.put("unrealizedVolume", position_Quantity); // 持股股數
                                item.put("unrealizedCost", position_AvgCost); // 平均成本
                                item.put("total", costValue); // 成本庫存價值
                                item.put("total_position", totalClose); // 持股市值
                                item.put("closePrice", preDayClosePrice);
                                item.put("gain_cash", gainCash); // 當日損益
                                item.put("gain_percent", gainPercent);
                                item.put("stopPrice", calculateLoadStopLossPrice);
                                item.put("risk_cash", riskCash); // 風控額
                                item.put("risk_percent", riskPercent);

                                list.add(item);
                            }// notifyMap containsKey
                        }
                    }
                }
            }

            // Example: total risk 5000 over a net value of 1,015,000 gives about 0.49. A net value
            // of 0 gives an infinite or NaN ratio, which setBottomStasticalData shows as "----".
            switch (tab) {
                case 0:
                    riskRatioL = riskCashL / netValueL * 100.0;
                    break;
                case 1:
                    riskRatioS = riskCashS / netValueS * 100.0;
                    break;
            }
        }

        // With no positions the summary shows only cash. The risk ratio is the text "----", which
        // setBottomStasticalData checks for before casting. positionCostSum and closeValueSumAdj
        // are still zero here, so the remaining cash equals the cash balance.
        if (length == 0) {

            switch (tab) {
                case 0: {
                    if (!cashSummaryMap.isEmpty()) {
                        cashSummaryMap.clear();
                    }

                    double sumTotalCashL = totalCashL_Map;
                    double sumAssetsL = netValueL;
                    double sumRemainderCashL = cashBalanceL - positionCostSum;

                    cashSummaryMap.put("totalCash_", sumTotalCashL);
                    cashSummaryMap.put("assests_netValue_", sumAssetsL);
                    cashSummaryMap.put("_closePrice_cost", 0.0);
                    cashSummaryMap.put("remainder_cash", sumRemainderCashL);
                    cashSummaryMap.put("total_unrealized_", 0.0);
                    cashSummaryMap.put("total_exposeVolume_", 0.0);
                    cashSummaryMap.put("total_riskration_", "----");
                    cashSummaryMap.put("position_cost", 0.0);
                    setBottomStasticalData(cashSummaryMap);
                    break;
                }

                case 1: {
                    if (!shortSummaryMap.isEmpty()) {
                        shortSummaryMap.clear();
                    }

                    double sumTotalCashS = totalCashS_Map;
                    double sumAssetsS = netValueS;
                    // The short side subtracts the replayed open cost when useCashAdjust is set,
                    // and the plain position cost otherwise.
                    double sumRemainderCashS = useCashAdjust ? cashBalanceS - closeValueSumAdj : cashBalanceS - positionCostSum;

                    shortSummaryMap.put("totalCash_", sumTotalCashS);
                    shortSummaryMap.put("assests_netValue_", sumAssetsS);
                    shortSummaryMap.put("_closePrice_cost", 0.0);
                    shortSummaryMap.put("remainder_cash", sumRemainderCashS);
                    shortSummaryMap.put("total_unrealized_", 0.0);
                    shortSummaryMap.put("total_exposeVolume_", 0.0);
                    shortSummaryMap.put("total_riskration_", "----");
                    shortSummaryMap.put("position_cost", 0.0);
                    setBottomStasticalData(shortSummaryMap);
                    break;
                }
            }
        }//底部統計資料內容.

        else {
            switch (tab) {

                case 0: {
                    if (!cashSummaryMap.isEmpty()) {
                        cashSummaryMap.clear();
                    }

                    double sumTotalCashL = totalCashL_Map;
                    double sumAssetsL = netValueL;
                    double sumUnrealizedCostL = unrealizedGainL;
                    double sumTotalExposeVolumeL = riskCashL;
                    double sumRiskRatioL = riskRatioL;
                    // Example: a cash balance of 1,005,000 minus a position cost of 500,000 leaves
                    // 505,000 of remaining cash.
                    double sumRemainderCashL = cashBalanceL - positionCostSum;

                    cashSummaryMap.put("_closePrice_cost", closeValueSum);
                    cashSummaryMap.put("remainder_cash", sumRemainderCashL);
                    cashSummaryMap.put("position_cost", positionCostSum);

                    cashSummaryMap.put("totalCash_", sumTotalCashL);
                    cashSummaryMap.put("assests_netValue_", sumAssetsL);
                    cashSummaryMap.put("total_unrealized_", sumUnrealizedCostL);
                    cashSummaryMap.put("total_exposeVolume_", sumTotalExposeVolumeL);
                    cashSummaryMap.put("total_riskration_", sumRiskRatioL);
                    setBottomStasticalData(cashSummaryMap);
                    break;
                }

                case 1: {
                    if (!shortSummaryMap.isEmpty()) {
                        shortSummaryMap.clear();
                    }

                    double sumTotalCashS = totalCashS_Map;
                    double sumAssetsS = netValueS;
                    double sumUnrealizedCostS = unrealizedGainS;
                    double sumTotalExposeVolumeS = riskCashS;
                    double sumRiskRatioS = riskRatioS;
                    double sumRemainderCashS = useCashAdjust ? cashBalanceS - closeValueSumAdj : cashBalanceS - positionCostSum;

                    shortSummaryMap.put("_closePrice_cost", closeValueSum);
                    shortSummaryMap.put("remainder_cash", sumRemainderCashS);
                    shortSummaryMap.put("position_cost", positionCostSum);

                    shortSummaryMap.put("totalCash_", sumTotalCashS);
                    shortSummaryMap.put("assests_netValue_", sumAssetsS);
                    shortSummaryMap.put("total_unrealized_", sumUnrealizedCostS);
                    shortSummaryMap.put("total_exposeVolume_", sumTotalExposeVolumeS);
                    shortSummaryMap.put("total_riskration_", sumRiskRatioS);
                    setBottomStasticalData(shortSummaryMap);
                    break;
                }
            }
        }
        // Zeroes every accumulator only after the summary has been pushed. Without this, the next
        // call would add onto the previous call's totals.
        cashBalanceL = 0;
        cashBalanceS = 0;
        totalCashL_Map = 0;
        netValueL = 0;
        dayGainL = 0;
        unrealizedGainL = 0;
        riskCashL = 0;
        riskRatioL = 0;
        totalCashS_Map = 0;
        netValueS = 0;
        dayGainS = 0;
        unrealizedGainS = 0;
        riskCashS = 0;
        riskRatioS = 0;
        positionCostSum = 0;
        closeValueSum = 0;
        closeValueSumAdj = 0;

        return list;
    }

    // 存取現金流
    long sumCashFlow(Context context, int tab) {
        // Sums the price field of every "Cash"-type trade in the tab's detail store; with no such
        // trade it returns 0. Because total is a long, each += truncates toward zero after adding:
        // 100.75 makes 100, and a later 0.5 leaves 100.
        detailsDb = new TradeManager(context, "stockmanage_details", tab);
        cashFlowList = detailsDb.getTrades(" type = ? ", new String[] {
            "Cash"
        });

        if (cashFlowList.size() > 0) {
            long total = 0;
            for (int i = 0; i < cashFlowList.size(); i++) {

                total += ((TradeDetailBean) cashFlowList.get(i)).getPrice();
            }
            return total;
        }

        return 0;

    }

    /**
     * The value goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setTopButton(int topButton) {

        topLayout.setVisibility(topButton);

    }

    /**
     * Highlights the long button for 0 and the short button for 1. Any other value leaves both
     * buttons as they were.
     */
    public void setButton(int currentTab) {

        switch (currentTab) {

            case 0:
                longButton.setSelected(true);
                shortButton.setSelected(false);
                break;

            case 1:
                longButton.setSelected(false);
                shortButton.setSelected(true);
                break;

        }

    }

    /**
     * Returns the inflated root; this is the tree that holds every bound widget, not this View
     * object.
     */
    public View getView() {

        return rootView;

    }

    /**
     * Sizes every column as a multiple of the text-size dimension. Example: with a text size of 24
     * px, the function and symbol columns get 96, the quantity, cost, total, last and value
     * columns get (int)(24 * 4.5) = 108, and the gain and risk columns get 132. It needs bindViews
     * to have run, because functionView, symbolView, costTotalLayout and lastValueLayout come from
     * there.
     */
    private void applyColumnWidths() {

        ((StockManage_portfolio_managementV2) appContext).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(ViewIds.linearlayout_bottom);

        // The LayoutSizeUpdater runs later from the view's message queue, after this method
        // returns, not inline.
        bottomLayout.post(new LayoutSizeUpdater(this, bottomLayout));

        int text_size = (int) appContext.getResources().getDimension(
                DimenResourceIds.q98_text_size);

        // Looks up the same column headers that bindViews already bound, then forces them visible
        // again. The risk column here uses the same id as riskCashHeaderView.
        qtyView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
        qtyView.setVisibility(View.VISIBLE);
        // In Taiwan and China the quantity header gets a region-specific label; elsewhere it keeps
        // the layout's text.
        if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
            String string_Shu = appContext.getResources()
                    .getString(ResourceIds2.stockmanage_portfolio_management_stock);

            qtyView.setText(string_Shu);
        }

        costAvgView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_cost_avg);

        costAvgView.setVisibility(View.VISIBLE);

        totalView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_total);

        totalView.setVisibility(View.VISIBLE);

        lastView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_last);

        lastView.setVisibility(View.VISIBLE);

        valueView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_value);

        valueView.setVisibility(View.VISIBLE);

        gainCashView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);

        gainCashView.setVisibility(View.VISIBLE);

        riskCashView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_risk_cash);

        riskCashView.setVisibility(View.VISIBLE);

        functionView.setLayoutParams(new LinearLayout.LayoutParams(text_size * 4, columnHeight));
        symbolView.setLayoutParams(new LinearLayout.LayoutParams(text_size * 4, columnHeight));

        double count = 4.5;
        qtyView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));

        // Both branches set the same widths, so orientation does not change the result.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            costTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            lastValueLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));

            costAvgView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            totalView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            lastView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            valueView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            gainCashView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * 5.5), columnHeight));
            riskCashView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * 5.5), columnHeight));

        } else { // 直面

            costTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            lastValueLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            costAvgView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            totalView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            lastView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            valueView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * count), columnHeight));
            gainCashView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * 5.5), columnHeight));
            riskCashView.setLayoutParams(new LinearLayout.LayoutParams((int) (text_size * 5.5), columnHeight));

        }

    }

    /**
     * Writes the eight summary values from the map into the bottom views. totalCash_,
     * assests_netValue_ and remainder_cash are cast straight to Double, so they must be present
     * and numeric. The other five may instead hold the text "----". Numbers use grouping: integer
     * in Taiwan, and elsewhere two decimals below 10000 in magnitude. Positive values get the rise
     * colour, negative values the fall colour, and values that print as zero are black.
     */
    public void setBottomStasticalData(Map map) {
        // 出入金
        double totalCash = (Double) map.get("totalCash_");
        String totalCashText = Formats.formatVolume(totalCash, false);
        if (!totalCashText.equals("----")) {
            // Example outside Taiwan: 1234.5 prints as "1,234.50" and 123456.7 as "123,457". The
            // negative subpattern drops the minus sign, so only the text colour shows the sign.
            totalCashText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                    : Math.abs(totalCash) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                    : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(totalCashText));
        }
        // A tiny value that rounds to "0" or "0.00" stays black even though it is not zero.
        if (!totalCashText.equals("0") && !totalCashText.equals("----") && !totalCashText.equals("0.00")) {
            if (totalCash > 0.0) {
                totalCashView.setTextColor(ColorPalette.riseColor);
            } else if (totalCash < 0.0) {
                totalCashView.setTextColor(ColorPalette.fallColor);
            }
        } else {
            totalCashView.setTextColor(Color.BLACK);
        }
        totalCashView.setText("$" + totalCashText);

        // 資產淨值
        double netValue = (Double) map.get("assests_netValue_");
        String netValueText = Formats.formatVolume(netValue, false);
        if (!netValueText.equals("----")) {
            netValueText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                    : Math.abs(netValue) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                    : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(netValueText));
        }
        // Unlike the cash line, any value that does not print as zero and is not positive gets the
        // fall colour.
        if (!netValueText.equals("0") && !netValueText.equals("----") && !netValueText.equals("0.00")) {
            if (netValue > 0.0) {
                netValueView.setTextColor(ColorPalette.riseColor);
            } else {
                netValueView.setTextColor(ColorPalette.fallColor);
            }
        } else {
            netValueView.setTextColor(Color.BLACK);
        }
        netValueView.setText("$" + netValueText);

        // 未實現損益
        String unrealizedRaw = map.get("total_unrealized_").toString();
        if (unrealizedRaw.equals("----")) {
            unrealizedGainView.setTextColor(Color.BLACK);
            unrealizedGainView.setText(unrealizedRaw);
        } else {
            double unrealized = (Double) map.get("total_unrealized_");
            String unrealizedText = Formats.formatVolume(unrealized, false);
            if (!unrealizedText.equals("----")) {
                unrealizedText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                        : Math.abs(unrealized) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                        : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(unrealizedText));
            }
            if (!unrealizedText.equals("0") && !unrealizedText.equals("----") && !unrealizedText.equals("0.00")) {
                if (unrealized > 0.0) {
                    unrealizedGainView.setTextColor(ColorPalette.riseColor);
                } else {
                    unrealizedGainView.setTextColor(ColorPalette.fallColor);
                }
            } else {
                unrealizedGainView.setTextColor(Color.BLACK);
            }
            unrealizedGainView.setText("$" + unrealizedText);
        }

        // 曝險量與曝險比
        if (map.get("total_exposeVolume_").toString().equals("----")) {
            exposeVolumeValueView.setTextColor(Color.BLACK);
            exposeVolumeValueView.setText("----");
            riskRatioValueView.setTextColor(Color.BLACK);
            riskRatioValueView.setText("(----)");
        } else {
            double exposeVolume = (Double) map.get("total_exposeVolume_");
            // Exposure is formatted with the true flag, as the risk figures were in buildRows.
            String exposeVolumeText = Formats.formatVolume(exposeVolume, true);
            if (!exposeVolumeText.equals("----")) {
                exposeVolumeText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                        : Math.abs(exposeVolume) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                        : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(exposeVolumeText));
            }
            if (!exposeVolumeText.equals("0") && !exposeVolumeText.equals("0.00")) {
                exposeVolumeValueView.setTextColor(ColorPalette.fallColor);
                riskRatioValueView.setTextColor(ColorPalette.fallColor);
            } else {
                exposeVolumeValueView.setTextColor(Color.BLACK);
                riskRatioValueView.setTextColor(Color.BLACK);
            }
            if (map.get("total_riskration_").toString().equals("----")) {
                riskRatioValueView.setTextColor(Color.BLACK);
                riskRatioValueView.setText("----");
            } else {
                double riskRatio = (Double) map.get("total_riskration_");
                String riskRatioText;
                // An infinite, NaN or negative ratio, such as one from a zero net value, is shown
                // as "----". Otherwise the ratio goes through formatAmount and is wrapped as
                // "(text%)".
                if (!Double.isInfinite(riskRatio) && !Double.isNaN(riskRatio) && !(riskRatio < 0.0)) {
                    riskRatioText = Formats.formatAmount(Double.valueOf(riskRatio).toString(), true);
                } else {
                    riskRatioText = "----";
                }
                if (riskRatioText.equals("----")) {
                    riskRatioValueView.setText("----");
                    riskRatioValueView.setTextColor(Color.BLACK);
                } else {
                    riskRatioValueView.setText("(" + riskRatioText + "%)");
                    riskRatioValueView.setTextColor(ColorPalette.fallColor);
                }
            }
            if (exposeVolumeText.equals("----")) {
                exposeVolumeValueView.setText("----");
            } else {
                exposeVolumeValueView.setText("$" + exposeVolumeText);
            }
        }

        // 持股成本
        if (map.get("position_cost").toString().equals("----")) {
            positionCostView.setTextColor(Color.BLACK);
            positionCostView.setText("----");
        } else {
            // The position cost is formatted from its plain double text, not through formatVolume
            // first.
            double positionCost = (Double) map.get("position_cost");
            String positionCostText = String.valueOf(positionCost);
            if (!positionCostText.equals("----")) {
                Double.valueOf(positionCostText);
                positionCostText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                        : Math.abs(positionCost) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                        : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(positionCostText));
            }
            // The text is set before the colour, and a value that prints as zero falls back to
            // black.
            positionCostView.setText("$" + positionCostText);
            if (!positionCostText.equals("0") && !positionCostText.equals("----") && !positionCostText.equals("0.00")) {
                if (positionCost > 0.0) {
                    positionCostView.setTextColor(ColorPalette.riseColor);
                } else if (positionCost < 0.0) {
                    positionCostView.setTextColor(ColorPalette.fallColor);
                }
            } else {
                positionCostView.setTextColor(Color.BLACK);
            }
        }

        // 持股現值
        if (map.get("_closePrice_cost").toString().equals("----")) {
            closePriceCostView.setText("----");
            closePriceCostView.setTextColor(Color.BLACK);
        } else {
            // Same handling as the position cost: region rounding on the double text, then colour
            // by sign.
            double closePriceCost = (Double) map.get("_closePrice_cost");
            String closePriceCostText = String.valueOf(closePriceCost);
            if (!closePriceCostText.equals("----")) {
                double parsedClosePriceCost = Double.valueOf(closePriceCostText);
                closePriceCostText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                        : Math.abs(parsedClosePriceCost) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                        : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(closePriceCostText));
            }
            closePriceCostView.setText("$" + closePriceCostText);
            if (!closePriceCostText.equals("0") && !closePriceCostText.equals("----") && !closePriceCostText.equals("0.00")) {
                if (closePriceCost > 0.0) {
                    closePriceCostView.setTextColor(ColorPalette.riseColor);
                } else if (closePriceCost < 0.0) {
                    closePriceCostView.setTextColor(ColorPalette.fallColor);
                }
            } else {
                closePriceCostView.setTextColor(Color.BLACK);
            }
        }

        // 剩餘現金
        double remainderCash = (Double) map.get("remainder_cash");
        String remainderCashText = String.valueOf(remainderCash);
        if (!remainderCashText.equals("----")) {
            double parsedRemainderCash = Double.valueOf(remainderCashText);
            remainderCashText = (Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0")
                    : Math.abs(parsedRemainderCash) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00")
                    : new DecimalFormat("#,##0;#,##0")).format(Double.valueOf(remainderCashText));
        }
        if (!remainderCashText.equals("0") && !remainderCashText.equals("----") && !remainderCashText.equals("0.00")) {
            if (remainderCash > 0.0) {
                remainderCashView.setTextColor(ColorPalette.riseColor);
            } else if (remainderCash < 0.0) {
                remainderCashView.setTextColor(ColorPalette.fallColor);
            }
        } else {
            remainderCashView.setTextColor(Color.BLACK);
        }
        remainderCashView.setText("$" + remainderCashText);
    }

    /**
     * Binds every widget from the inflated root and must run before applyColumnWidths and any
     * buildRows call. It hides the per-trade detail columns, shows the summary columns, and
     * attaches AddReduceCashListener to the header button and PositionChartListener to the toggle
     * button.
     */
    private void bindViews() {

        headScroll = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
        // Links the scrolling header to the list so the two can move together. The list id is the
        // same one the constructor casts to HorizontalListView.
        headScroll.setListView((ListView) rootView.findViewById(ViewIds.mlistview));

        headerButton = (Button) rootView.findViewById(ViewIds.view_textView1);

        // The header button starts selected and clickable.
        headerButton.setSelected(true);

        headerButton.setClickable(true);
        headerButton.setOnClickListener(new AddReduceCashListener(this));

        toggleButton = (MainButton) rootView.findViewById(ViewIds.view_textView7);

        toggleButton.setClickable(true);
        // The click listener stays attached when the same view is looked up again as a Button
        // further down.
        toggleButton.setOnClickListener(new PositionChartListener(this));

        enterDateView = (TextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);

        enterDateView.setVisibility(View.GONE);

        nameView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_Name);

        nameView.setVisibility(View.GONE);

        enterPriceView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice);

        enterPriceView.setVisibility(View.GONE);

        closePriceView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_ClosePrice);

        closePriceView.setVisibility(View.GONE);

        volumeView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_Volume);

        volumeView.setVisibility(View.GONE);

        stopPriceView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_StopPirce);

        stopPriceView.setVisibility(View.GONE);

        exposeVolumeView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_ExposeVolume);

        exposeVolumeView.setVisibility(View.GONE);

        riskRatioView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_RiskRation);

        riskRatioView.setVisibility(View.GONE);

        feeView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_Fee);

        feeView.setVisibility(View.GONE);

        unrealizedView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_Unrealized_gains_loss);

        unrealizedView.setVisibility(View.GONE);

        dealView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_Deal);

        dealView.setVisibility(View.GONE);

        functionView = (TextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_function);

        // Trading-system builds relabel the function and symbol headers; other builds keep the
        // layout's text.
        if (Quadetec.isTradingSystem()) {

            String string_function = getResources()
                .getString(ResourceIds2.stockmanage_portfolio_management_function1);

            functionView.setText(string_function);

        }

        functionView.setVisibility(View.VISIBLE);

        symbolView = (TextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);

        if (Quadetec.isTradingSystem()) {

            String string_Name = getResources()
                .getString(ResourceIds2.stockmanage_portfolio_management_Name);

            symbolView.setText(string_Name);

        }

        symbolView.setVisibility(View.VISIBLE);

        qtyView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_qty);

        qtyView.setVisibility(View.VISIBLE);

        costAvgView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_cost_avg);

        costAvgView.setVisibility(View.VISIBLE);

        totalView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_total);

        totalView.setVisibility(View.VISIBLE);

        lastView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_last);

        lastView.setVisibility(View.VISIBLE);

        valueView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_value);

        valueView.setVisibility(View.VISIBLE);

        gainCashView = (FontFitTextView) rootView
                .findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);

        gainCashView.setVisibility(View.VISIBLE);

        // Shares its id with riskCashView in applyColumnWidths, so both fields refer to the same
        // widget.
        riskCashHeaderView = (FontFitTextView) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_risk_cash);

        riskCashHeaderView.setVisibility(View.VISIBLE);

        costTotalLayout = (LinearLayout) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_cost_total);

        costTotalLayout.setVisibility(View.VISIBLE);

        lastValueLayout = (LinearLayout) rootView
            .findViewById(ViewIds.stockmanage_portfolio_management_last_value);

        lastValueLayout.setVisibility(View.VISIBLE);

        // Looks up the same view as before, keeping the listener attached earlier.
        headerButton = (Button) rootView.findViewById(ViewIds.view_textView1);
        totalCashView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView2);

        summaryLabelView = (TextView) rootView.findViewById(ViewIds.view_textView13);
        summaryLabelView.setSelected(true);

        closePriceCostView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView15);

        closeValueView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView14);

        remainderCashView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView16);

        exposeLabelView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView5);

        exposeVolumeValueView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView6);

        riskRatioValueView = (FontFitTextView) rootView
            .findViewById(ViewIds.view_textView99);

        riskRatioValueView.setVisibility(View.VISIBLE);

        // Same widget as the MainButton bound above, now stored through the Button type; its
        // PositionChartListener stays attached.
        toggleButton = (Button) rootView.findViewById(ViewIds.view_textView7);

        toggleButton.setSelected(true);

        netValueView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView8);

        riskLabelView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView9);

        unrealizedGainView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView10);

        unrealizedLabelView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView11);

        positionCostView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView12);
    }

    /**
     * These static getters return state from the most recently constructed instance, or values no
     * instance has set.
     */
    public static int getList_column_hight() {
        return listItemHeight;
    }

    public static ListViewHeadScroll getheadScroll() {
        return headScroll;
    }

    public FontFitTextView getcost_avg() {

        return costAvgView;
    }

    public static boolean getisScrolling_position() {

        return isScrollingPosition;

    }

    public static int getfirstVisibleItem() {

        return firstVisibleItem;
    }

    // Replays the short/cover trades of a symbol and returns the remaining open cost.
    public static double calcCostBasis(Context ctx, int tab, String symbol, Boolean isBasisUsed, int basisDate) {
        // Reads the symbol's trades from the tab's detail store in date order, then timestamp
        // order. When isBasisUsed is true it reads only those dated on or before basisDate, and
        // with no trades the result is 0.0. Shorts add shares times price to cost and join a
        // queue. Covers remove shares from the queue head and subtract each matched share at the
        // matched entry's price. Quantities are stored in lots and scaled to shares: times 1000 in
        // Taiwan, times 100 in China.
        TradeManager mTradeManager = new TradeManager(ctx, "stockmanage_details", tab);
        List list;
        if (isBasisUsed) {
            list = mTradeManager.queryTrades("symbol=? and date <= ?", new String[] {
                symbol, String.valueOf(basisDate)
            }, "date asc,timestamp asc");
        } else {
            list = mTradeManager.queryTrades("symbol=?", new String[] {
                symbol
            }, "date asc,timestamp asc");
        }

        // Holds the open short entries. Covers cast them to TradeDetailBean, so the store must
        // return elements of that type.
        List queueList = new ArrayList();

        int size = list.size();

        double avgCost = 0.0;
        int heldQty = 0;
        int totalSell = 0;
        int totalSellExposure = 0;
        int totalBuy = 0;
        double cost = 0.0;

        if (size > 0) {

            boolean firstFlg = true;

            for (int i = 0; i < size; i++) {

                TradeDetail entity = (TradeDetail) list.get(i);
                int tq = entity.getCount();

                if (Quadetec.isTaiwanRegion()) {

                    tq = tq * 1000;

                } else if (Quadetec.isChinaRegion()) {
                    tq = tq * 100;
                }

                double tp = entity.getPrice();
                entity.getQuantity();
                Long.valueOf(entity.getTimestamp());
                TradeAction act = entity.getAction();

                switch (act) {

                    // A short adds its full value to the open cost. Example in Taiwan: 2 lots at
                    // 50 and 1 lot at 60 give 2000 * 50 + 1000 * 60 = 160000.
                    case Short: {

                        queueList.add(entity);

                        cost += tq * tp;
                        totalBuy += tq;

                        if (firstFlg) {
                            firstFlg = false;
                            heldQty = tq;
                            avgCost = tp;
                            break;
                        }
                        int newQty = heldQty + tq;
                        avgCost = (heldQty * avgCost + tq * tp) / newQty;
                        heldQty = newQty;

                        break;
                    }

                    case Cover: {

                        heldQty = (heldQty >= tq) ? heldQty - tq : 0;

                        // The queue is re-sorted before each cover so that the head is the
                        // highest-priced short, as the book's summary matches covers.
                        if (queueList.size() > 1) {
                            // PriceDescComparator decides which open short the cover matches
                            // first.
                            Collections.sort(queueList, new PriceDescComparator());
                        }

                        totalSell += tq;
                        totalSellExposure += tq;

                        if (queueList.size() > 0) {

                            int eidx = 0;

                            if (eidx < queueList.size()) {

                                TradeDetailBean xentity = (TradeDetailBean) queueList.get(eidx);
                                int xtq = xentity.getCount();

                                if (Quadetec.isTaiwanRegion()) {
                                    xtq = xtq * 1000;

                                } else if (Quadetec.isChinaRegion()) {
                                    xtq = xtq * 100;
                                }

                                double xtp = xentity.getPrice();

                                // The head alone covers the order. If it is used up exactly it is
                                // removed at its full value; otherwise its count drops and only
                                // the covered shares are subtracted at its price.
                                if (xtq >= tq) {

                                    int corQty = xtq - tq;

                                    if (corQty == 0) {
                                        cost -= xtq * xtp;
                                        queueList.remove(0);
                                        break;
                                    }
                                    // The remaining shares are written back in lots. Both terms
                                    // are whole lots times the same factor, so the division is
                                    // exact.
                                    xentity.setCount(Quadetec.isTaiwanRegion() ? corQty / 1000 : Quadetec.isChinaRegion() ? corQty / 100 : corQty);
                                    queueList.remove(0);
                                    queueList.add(0, xentity);
                                    cost -= tq * xtp;
                                    break;
                                }

                                // The head is too small, so it is removed at full value and the
                                // rest of the cover is taken from the following entries.
                                int enterQty = tq - xtq;
                                cost -= xtq * xtp;

                                queueList.remove(0);

                                if (queueList.size() > 0) {

                                    int yQty = 0;

                                    // yQty sums the entries taken so far. The first entry that
                                    // brings it up to enterQty is used only for the shares still
                                    // needed, ytq minus the surplus. If the queue empties first,
                                    // any uncovered shares subtract nothing. Example: after the 60
                                    // entry covers 1000 of a 2000-share cover, the 50 entry gives
                                    // 1000 more; cost falls from 160000 to 100000 and then to
                                    // 50000, leaving 1 lot.
                                    while (0 < queueList.size()) {

                                        TradeDetailBean yentity = (TradeDetailBean) queueList.get(0);
                                        int ytq = yentity.getCount();

                                        if (Quadetec.isTaiwanRegion()) {
                                            ytq = ytq * 1000;

                                        } else if (Quadetec.isChinaRegion()) {
                                            ytq = ytq * 100;
                                        }

                                        double ytp = yentity.getPrice();

                                        yQty = yQty + ytq;

                                        if (yQty >= enterQty) {

                                            int corQty2 = yQty - enterQty;

                                            if (corQty2 == 0) {
                                                cost -= ytp * ytq;
                                                queueList.remove(0);
                                            } else {

                                                cost -= ytp * (ytq - corQty2);

                                                if (Quadetec.isTaiwanRegion()) {
                                                    corQty2 /= 1000;
                                                } else if (Quadetec.isChinaRegion()) {
                                                    corQty2 /= 100;
                                                }
                                                // setCount changes the queued entity object itself,
                                                // which is the same object taken from the query
                                                // result.
                                                yentity.setCount(corQty2);
                                                queueList.remove(0);
                                                queueList.add(0, yentity);
                                            }

                                            int settledQty = ytq - corQty2;
                                            break;
                                        }

                                        queueList.remove(0);
                                        cost -= ytp * ytq;
                                    }
                                }
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
            // Returns the cost left open after every queued cover has been subtracted.
            return cost;
        }

        return cost;
    }

}
