/*
 * Builds the stock-management screen with two tabs: held positions and a trade diary of realized
 * trades. It inflates a layout, finds its header and footer views, and sizes their columns from
 * the screen width and text-size dimensions. buildRowsForTab reads per-symbol summaries for side 0
 * (long, 多) and side 1 (short, 空) from TradeSummaryStore, cash entries from TradeManager, and
 * quotes from PortfolioManager.symbolCache. From these it makes one HashMap per row plus footer
 * totals, which setBottomStasticalData or setBottomStasticalData_diary draw. Totals pass between
 * passes through instance fields that are zeroed at the end of each build. Static fields are
 * shared by every instance.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 庫存管理畫面：持倉 (positions) 與 交易日誌 (diary) 兩個分頁，以及底部統計資料。
 */
public class StockManageView_zh_tw extends View {

    /**
     * Static and overwritten by every constructor, so the most recently built view wins.
     * applyLayoutParams casts it to StockManage_zh_tw_Gate, so the view must be built with that
     * activity as its context or the cast throws ClassCastException.
     */
    static Context gateContext;
    public static MinuteInterval displayUnit = MinuteInterval.ONE;
    /**
     * Static, so it is shared by all instances, and each constructor puts it back to 0.
     */
    static int currentTab = 0;
    public SettingAdapter_zh_tw adapter;
    public static boolean loaded = false;
    public static boolean refreshing = false;
    public static boolean enabled;
    protected int pageIndex;

    /**
     * Order matters here. The layout is inflated first, then findViews fills the header and footer
     * fields, then rowHeight is set, and only then does applyLayoutParams size those same views.
     * Moving applyLayoutParams earlier would hit null fields or size headers with a height of 0.
     */
    public StockManageView_zh_tw(Context context) {
        super(context);
        currentTab = 0;
        gateContext = context;
        // Taken from the gate's view mode. setButton treats 0 as the positions tab and 1 as the
        // diary tab; any other index leaves both buttons as they were.
        initialButton = StockManage_zh_tw_Gate.viewMode.toIndex();
        // The layout is inflated with a null root, so it is not attached to this View; the host
        // gets it through getView and places it itself.
        contentView = inflate(context, LayoutIds.stockmanage_gate_view, null);
        findViews();

        // initialization the LinearLayout object for
        // body of the Listview
        listView = (HorizontalListView) contentView.findViewById(ViewIds.mlistview);
        // set the heights per cell of the Listview body
        listColumnHeight = (int) getResources().getDimension(DimenResourceIds.q98k_listview_item_height);
        // The header rows fill their
        // parent's height.
        rowHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        // rowHeight is MATCH_PARENT (-1) at this point, so every header built below gets that
        // height.
        applyLayoutParams();
        moreButton = (MainButton) contentView.findViewById(ViewIds.bt_more);
        zeroButton = (MainButton) contentView.findViewById(ViewIds.bt_zero);


        topLayout = (LinearLayout) contentView.findViewById(ViewIds.ll1);

        moreButton.setText(getResources().getString(ResourceIds2.stockmanage_gate_title_positions));
        zeroButton.setText(getResources().getString(ResourceIds2.stockmanage_gate_title_diary));

        // The selected tab is marked before the click listeners are attached, so this first call
        // fires no listener.
        setButton(initialButton);

        moreButton.setOnClickListener(new TabClickListener(this));
        zeroButton.setOnClickListener(new TabClickListener(this));
    }

    /**
     * Collects the symbol of every summary row from side 0 and then side 1, in store order. A
     * symbol held on both sides appears twice. An empty store adds nothing, so the result can be
     * an empty list but never null.
     */
    List loadSummaryRows(Context context) {
        List rows = new ArrayList();
        for (int i = 0; i < 2; i++) {
            // Each pass creates a new store and overwrites the summaryDb, summaryRows and
            // currentItem fields, which buildRowsForTab also uses.
            summaryDb = new TradeSummaryStore(context, summaryTableName, i);
            summaryRows = summaryDb.getSummaries();
            int itemSize = summaryRows.size();
            if (itemSize > 0) {

                for (int j = 0; j < itemSize; j++) {
                    currentItem = (PositionSummary) summaryRows.get(j);
                    rows.add(currentItem.getSymbol());
                }
            }
        }
        return rows;
    }

    /**
     * Returns the row maps for one tab and, as a side effect, fills bottomStats and draws the
     * footer. Tab 0 yields rows with open quantity (symbol, unrealizedVolume, unrealizedCost,
     * total, closePrice, gain_cash, gain_percent). Tab 1 yields realized rows (symbol,
     * realizedVolume, realizedSellPrice, proceeds, gain_cash, gain_percent). Any other tab value
     * returns an empty list and leaves the footer untouched.
     */
    List buildRowsForTab(Context context, int tab) {
        List rows = new ArrayList();
        // 0 是多 (long)，1 是空 (short)
        final int longSide = 0;
        final int shortSide = 1;
        // Tab 0 makes four passes over the stores: long-side totals, long-side rows, short-side
        // totals, short-side rows. The totals passes include every summary; the row passes skip
        // summaries whose quantity is 0.
        if (tab == 0) {
            List gainItems = new ArrayList();
            List lossItems = new ArrayList();

            // totals of the long side
            summaryDb = new TradeSummaryStore(context, summaryTableName, longSide);
            summaryRows = summaryDb.getSummaries();
            int rowCount = summaryRows.size();
            if (rowCount > 0) {
                double quotePrice = 0.0;
                double gainCash = 0.0d;
                double lossCash = 0.0d;
                for (int i = 0; i < rowCount; i++) {
                    currentItem = (PositionSummary) summaryRows.get(i);
                    String symbol = currentItem.getSymbol();
                    // The average cost passes through Formats.roundTo2 before use, so both the
                    // gain and the percent below are computed from that returned value rather than
                    // from the stored cost.
                    double avgCost = Formats.roundTo2(Double.valueOf(currentItem.getAvgCost()));
                    int quantity = currentItem.getQuantity();
                    // getQuantity feeds the unrealized figure, while getMarketPrice (cost),
                    // getVolume (quantity) and getClosePrice (sell price) feed the realized
                    // figure.
                    double realizedCost = currentItem.getMarketPrice();
                    int realizedQuantity = currentItem.getVolume();
                    double realizedSellPrice = currentItem.getClosePrice();

                    // If the symbol is not in the quote cache, quotePrice is 0.0 for that row.
                    Map cache = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache;
                    quotePrice = 0.0;
                    if (cache.containsKey(symbol)) {
                        PortfolioEntry entry = (PortfolioEntry) cache.get(symbol);
                        quotePrice = entry.quoteHolder.getClosePrice();
                    }

                    // longSide is the constant 0, so only case 0 runs here. Example: quantity 100,
                    // avgCost 10, quote 12 gives gainCash 100 × 2 = 200. Realized cost 50, sell
                    // price 55 and volume 10 give lossCash 50.
                    switch (longSide) {
                        case 0:
                            gainCash = quantity * (quotePrice - avgCost);
                            lossCash = (realizedSellPrice - realizedCost) * realizedQuantity;
                            break;
                        case 1:
                            gainCash = -((quotePrice - avgCost) * quantity);
                            lossCash = -((realizedSellPrice - realizedCost) * realizedQuantity);
                            break;
                        default:
                            break;
                    }

                    // Each figure is turned into text by Formats.formatFraction and parsed back,
                    // so the sums below add the formatted values. The text must parse as a double
                    // or Double.valueOf throws NumberFormatException.
                    gainCash = Double.valueOf(Formats.formatFraction(Double.valueOf(gainCash)));
                    lossCash = Double.valueOf(Formats.formatFraction(Double.valueOf(lossCash)));

                    // Long-side figures accumulate into the position* fields; the short-side pass
                    // further down accumulates into the diary* fields.
                    switch (longSide) {
                        case 0:
                            positionRealized += lossCash;
                            positionUnrealized += gainCash;
                            break;
                        case 1:
                            diaryRealized += lossCash;
                            diaryUnrealized += gainCash;
                            break;
                        default:
                            break;
                    }
                }
                // Side 0 assets = cash entries + realized + unrealized. Example: cash 1000,
                // realized 50, unrealized 200 gives positionAssets 1250.
                switch (longSide) {
                    case 0:
                        positionCash = sumCashEntries(context, longSide);
                        positionAssets = positionCash + positionRealized
                                + positionUnrealized;
                        break;
                    case 1:
                        diaryCash = sumCashEntries(context, longSide);
                        diaryAssets = diaryCash + diaryRealized
                                + diaryUnrealized;
                        break;
                    default:
                        break;
                }

            } else { // rowCount <= 0
                switch (longSide) {
                    case 0:
                        positionCash = sumCashEntries(context, longSide);
                        positionAssets = positionCash;
                        break;
                    case 1:
                        diaryCash = sumCashEntries(context, longSide);
                        diaryAssets = diaryCash;
                        break;
                    default:
                        break;
                }
            }

            // rows of the long side
            if (rowCount > 0) {
                double quotePrice = 0.0;
                double gainCash = 0.0d;
                double gainPercent = 0.0d;
                for (int j = 0; j < rowCount; j++) {
                    currentItem = (PositionSummary) summaryRows.get(j);
                    String itemName = currentItem.getSymbol();
                    double avgCost = Formats.roundTo2(Double.valueOf(currentItem.getAvgCost()));
                    int volume = currentItem.getQuantity();
                    double realizedCost = currentItem.getMarketPrice();
                    int realizedQuantity = currentItem.getVolume();
                    if (volume != 0) {
                        double realizedSellPrice = currentItem.getClosePrice();
                        // Position value at average cost. Example: 100 × 10 gives 1000.0.
                        double total = volume * avgCost;

                        Map cache = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache;
                        quotePrice = 0.0;
                        if (cache.containsKey(itemName)) {
                            quotePrice = ((PortfolioEntry) cache.get(itemName)).quoteHolder.getClosePrice();
                        }

                        switch (longSide) {
                            case 0:
                                gainCash = Double.valueOf(Formats.formatFraction(Double.valueOf((quotePrice
                                        - avgCost) * volume)));
                                // Example: quote 12, avgCost 10 gives (2 / 10) × 100 = 20.0. When
                                // avgCost is 0, the double division yields Infinity or NaN, which
                                // is stored in the row as it is.
                                gainPercent = (quotePrice - avgCost) / avgCost * 100.0;
                                break;
                            case 1:
                                gainCash = Double.valueOf(Formats.formatFraction(Double.valueOf(-((quotePrice
                                        - avgCost) * volume))));
                                gainPercent = -((quotePrice - avgCost) / avgCost) * 100.0;
                                break;
                            default:
                                break;
                        }

                        double unrealizedGain = (quotePrice - avgCost) * volume;
                        double realizedGain = (realizedSellPrice - realizedCost) * realizedQuantity;

                        // Each row is a raw HashMap. The 多 prefix on the quantity text marks a
                        // long row; the short pass uses 空 under the same keys.
                        HashMap item = new HashMap();
                        item.put("symbol", itemName);
                        item.put("unrealizedVolume", "多" + volume);
                        item.put("unrealizedCost", avgCost);
                        item.put("total", total);
                        item.put("closePrice", quotePrice);
                        item.put("gain_cash", gainCash);
                        item.put("gain_percent", gainPercent);
                        gainItems.add(item);
                    }
                }
            }

            // totals of the short side
            summaryDb = new TradeSummaryStore(context, summaryTableName, shortSide);
            summaryRows = summaryDb.getSummaries();
            int rowCount_1 = summaryRows.size();
            if (rowCount_1 > 0) {
                double quotePrice = 0.0;
                double gainCash = 0.0d;
                double lossCash = 0.0d;
                for (int i = 0; i < rowCount_1; i++) {
                    currentItem = (PositionSummary) summaryRows.get(i);
                    String symbol = currentItem.getSymbol();
                    double avgCost = Formats.roundTo2(Double.valueOf(currentItem.getAvgCost()));
                    int quantity = currentItem.getQuantity();
                    double realizedCost = currentItem.getMarketPrice();
                    int realizedQuantity = currentItem.getVolume();
                    double realizedSellPrice = currentItem.getClosePrice();

                    Map cache = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache;
                    quotePrice = 0.0;
                    if (cache.containsKey(symbol)) {
                        PortfolioEntry entry = (PortfolioEntry) cache.get(symbol);
                        quotePrice = entry.quoteHolder.getClosePrice();
                    }

                    // shortSide is the constant 1, so only case 1 runs and the sign is flipped.
                    // Example: quantity 100, avgCost 10, quote 12 gives gainCash -200, a loss for
                    // a short holding when the price rises.
                    switch (shortSide) {
                        case 0:
                            gainCash = quantity * (quotePrice - avgCost);
                            lossCash = (realizedSellPrice - realizedCost) * realizedQuantity;
                            break;
                        case 1:
                            gainCash = -((quotePrice - avgCost) * quantity);
                            lossCash = -((realizedSellPrice - realizedCost) * realizedQuantity);
                            break;
                        default:
                            break;
                    }

                    gainCash = Double.valueOf(Formats.formatFraction(Double.valueOf(gainCash)));
                    lossCash = Double.valueOf(Formats.formatFraction(Double.valueOf(lossCash)));

                    // Short-side figures go into the diary* fields. Later they are added to the
                    // position* fields to form the combined footer totals.
                    switch (shortSide) {
                        case 0:
                            positionRealized += lossCash;
                            positionUnrealized += gainCash;
                            break;
                        case 1:
                            diaryRealized += lossCash;
                            diaryUnrealized += gainCash;
                            break;
                        default:
                            break;
                    }
                }
                // diaryCash comes from the side-1 cash entries, so the two sides' cash are summed
                // separately and combined only below.
                switch (shortSide) {
                    case 0:
                        positionCash = sumCashEntries(context, shortSide);
                        positionAssets = positionCash + positionRealized
                                + positionUnrealized;
                        break;
                    case 1:
                        diaryCash = sumCashEntries(context, shortSide);
                        diaryAssets = diaryCash + diaryRealized
                                + diaryUnrealized;
                        break;
                    default:
                        break;
                }

            } else { // rowCount_1 <= 0
                switch (shortSide) {
                    case 0:
                        positionCash = sumCashEntries(context, shortSide);
                        positionAssets = positionCash;
                        break;
                    case 1:
                        diaryCash = sumCashEntries(context, shortSide);
                        diaryAssets = diaryCash;
                        break;
                    default:
                        break;
                }
            }

            // rows of the short side
            if (rowCount_1 > 0) {
                // This mirrors the long-row pass with signs negated. Example: quote 12, avgCost
                // 10, quantity 100 gives gain_cash -200 and gain_percent -20.0.
                double quotePrice = 0.0;
                double lossCash = 0.0d;
                double lossPercent = 0.0d;
                for (int i = 0; i < rowCount_1; i++) {
                    currentItem = (PositionSummary) summaryRows.get(i);
                    String itemName = currentItem.getSymbol();
                    double avgCost = Formats.roundTo2(Double.valueOf(currentItem.getAvgCost()));
                    int volume = currentItem.getQuantity();
                    double realizedCost = currentItem.getMarketPrice();
                    int realizedQuantity = currentItem.getVolume();
                    if (volume != 0) {
                        double realizedSellPrice = currentItem.getClosePrice();
                        double total = volume * avgCost;

                        Map cache = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache;
                        quotePrice = 0.0;
                        if (cache.containsKey(itemName)) {
                            quotePrice = ((PortfolioEntry) cache.get(itemName)).quoteHolder.getClosePrice();
                        }

                        switch (shortSide) {
                            case 0:
                                lossCash = Double.valueOf(Formats.formatFraction(Double.valueOf((quotePrice
                                        - avgCost) * volume)));
                                lossPercent = (quotePrice - avgCost) / avgCost * 100.0;
                                break;
                            case 1:
                                lossCash = Double.valueOf(Formats.formatFraction(Double.valueOf(-((quotePrice
                                        - avgCost) * volume))));
                                lossPercent = -((quotePrice - avgCost) / avgCost) * 100.0;
                                break;
                            default:
                                break;
                        }

                        double unrealizedGain = (quotePrice - avgCost) * volume;
                        double realizedGain = (realizedSellPrice - realizedCost) * realizedQuantity;

                        HashMap item = new HashMap();
                        item.put("symbol", itemName);
                        item.put("unrealizedVolume", "空" + volume);
                        item.put("unrealizedCost", avgCost);
                        item.put("total", total);
                        item.put("closePrice", quotePrice);
                        item.put("gain_cash", lossCash);
                        item.put("gain_percent", lossPercent);
                        lossItems.add(item);
                    }
                }
            }

            // Long rows are appended before short rows, but the final sort may reorder them.
            for (int i = 0; i < gainItems.size(); i++) {
                rows.add(gainItems.get(i));
            }
            for (int i = 0; i < lossItems.size(); i++) {
                rows.add(lossItems.get(i));
            }

            // The footer combines both sides: total cash = side-0 cash + side-1 cash, and net
            // value = both sides' assets (cash + realized + unrealized each).
            double totalCash = (positionCash + diaryCash);

            double netValue = positionAssets + diaryAssets;

            double realizedValue = positionRealized
                    + diaryRealized;

            double unrealizedValue = positionUnrealized
                    + diaryUnrealized;

            // These four keys are overwritten without clearing the map, so any keys left by an
            // earlier tab-1 build stay in bottomStats.
            bottomStats.put("totalCash_", totalCash);
            bottomStats.put("assests_netValue_", netValue);
            bottomStats.put("total_realized_", realizedValue);
            bottomStats.put("total_unrealized_", unrealizedValue);

            // Besides filling the footer, this call switches the headers to the positions layout.
            this.setBottomStasticalData(bottomStats);

            // The accumulators are fields that the totals passes add to with +=. Zeroing them here
            // keeps the next tab-0 build from adding onto this one's totals.
            positionCash = 0;
            positionAssets = 0.0;
            positionRealized = 0.0;
            positionUnrealized = 0.0;

            diaryCash = 0;
            diaryAssets = 0.0;
            diaryRealized = 0.0;
            diaryUnrealized = 0.0;
        } else if (tab == 1) {
            List gainItems = new ArrayList();
            List lossItems = new ArrayList();

            // long side
            summaryDb = new TradeSummaryStore(context, summaryTableName, longSide);
            summaryRows = summaryDb.getSummaries();
            int itemSize_gain = summaryRows.size();
            // percentages and winTotal span both sides, so the best percent and win ratio cover
            // long and short trades together.
            List<Double> percentages = new ArrayList<Double>();
            int winTotal = 0;
            if (itemSize_gain > 0) {
                double gainCash = 0.0;
                double gainPercent = 0.0d;

                for (int i = 0; i < summaryRows.size(); i++) {
                    currentItem = (PositionSummary) summaryRows.get(i);
                    String itemName = currentItem.getSymbol();
                    double realizedCost = currentItem.getMarketPrice();
                    int volume = currentItem.getVolume();
                    // A summary with no realized volume is removed from the count, so the
                    // win-ratio denominator counts only rows that are shown.
                    if (volume == 0) {
                        itemSize_gain -= 1;
                    } else {
                        double realizedSellPrice = currentItem.getClosePrice();
                        double proceeds = volume * realizedSellPrice;

                        switch (longSide) {
                            case 0:
                                // Example: realized cost 50, sell 55, volume 10 gives gainCash 50.
                                // On side 1 the same numbers would give -50.
                                gainCash = (realizedSellPrice - realizedCost) * volume;
                                break;
                            case 1:
                                gainCash = -((realizedSellPrice - realizedCost) * volume);
                                break;
                            default:
                                break;
                        }
                        String gainString = Formats.formatFraction(Double.valueOf(gainCash));

                        // 計算獲利趴數
                        switch (longSide) {
                            case 0:
                                // Example: (55 - 50) / 50 × 100 = 10.0. With a realized cost of 0,
                                // this yields Infinity or NaN, which the guard below catches.
                                gainPercent = (realizedSellPrice - realizedCost) / realizedCost * 100.0;
                                break;
                            case 1:
                                gainPercent = -((realizedSellPrice - realizedCost) / realizedCost * 100.0);
                                break;
                            default:
                                break;
                        }

                        Double roundedPercent;
                        // When the cost is 0 or the percent is not finite, the raw percent is kept
                        // without rounding and cannot count as a win, yet the row still counts in
                        // itemSize. Example: 3 finite winners among 4 shown rows still gives 75.0
                        // even if a fifth row had cost 0, because that fifth row makes the count
                        // 5, giving 60.0.
                        if (realizedCost != 0.00
                                && !Double.isNaN(gainPercent)
                                && !Double.isInfinite(gainPercent)) {
                            roundedPercent = Formats.roundTo2(Double.valueOf(gainPercent));
                            if (roundedPercent > 0.0) { // if it is a winner, add it
                                winTotal += 1;
                            }
                        } else {
                            roundedPercent = gainPercent;
                        }

                        // Sums are kept as BigDecimal text so repeated additions don't pick up
                        // binary rounding error. new BigDecimal throws NumberFormatException if
                        // formatFraction's output is not plain numeric text.
                        switch (longSide) {
                            case 0:
                                gainSum = new BigDecimal(gainSum)
                                        .add(new BigDecimal(gainString)).toString();
                                percentages.add(roundedPercent);
                                break;
                            case 1:
                                lossSum = new BigDecimal(lossSum)
                                        .add(new BigDecimal(gainString)).toString();
                                percentages.add(roundedPercent);
                                break;
                            default:
                                break;
                        }

                        HashMap item = new HashMap();
                        item.put("symbol", itemName);
                        item.put("realizedVolume", "多" + volume);
                        item.put("realizedSellPrice", realizedSellPrice);
                        item.put("proceeds", proceeds);
                        item.put("gain_cash", gainString);
                        item.put("gain_percent", roundedPercent);
                        gainItems.add(item);
                    }
                }
            }

            // short side
            summaryDb = new TradeSummaryStore(context, summaryTableName, shortSide);
            summaryRows = summaryDb.getSummaries();
            int itemSize_1 = summaryRows.size();
            if (itemSize_1 > 0) {
                gainList = new ArrayList();
                lossList = new ArrayList();
                double lossCash = 0.0d;
                double lossPercent = 0.0d;

                for (int i = 0; i < summaryRows.size(); i++) {
                    currentItem = (PositionSummary) summaryRows.get(i);
                    String itemName_1 = currentItem.getSymbol();
                    double realizedCost = currentItem.getMarketPrice();
                    int volume = currentItem.getVolume();
                    if (volume == 0) {
                        itemSize_1 -= 1;
                    } else {
                        double realizedSellPrice = currentItem.getClosePrice();
                        double proceeds = volume * realizedSellPrice;

                        // shortSide is 1, so only the negated case runs. Example: cost 50, sell
                        // 55, volume 10 gives lossCash -50.
                        switch (shortSide) {
                            case 0:
                                lossCash = (realizedSellPrice - realizedCost) * volume;
                                break;
                            case 1:
                                lossCash = -((realizedSellPrice - realizedCost) * volume);
                                break;
                            default:
                                break;
                        }
                        String lossString = Formats.formatFraction(Double.valueOf(lossCash));

                        // 計算獲利趴數
                        switch (shortSide) {
                            case 0:
                                lossPercent = (realizedSellPrice - realizedCost) / realizedCost * 100.0;
                                break;
                            case 1:
                                lossPercent = -((realizedSellPrice - realizedCost) / realizedCost * 100.0);
                                break;
                            default:
                                break;
                        }

                        Double roundedPercent;
                        if (realizedCost != 0.00
                                && !Double.isNaN(lossPercent)
                                && !Double.isInfinite(lossPercent)) {
                            roundedPercent = Formats.roundTo2(Double.valueOf(lossPercent));
                            if (roundedPercent > 0.0) { // if it is a winner, add it
                                winTotal += 1;
                            }
                        } else {
                            roundedPercent = lossPercent;
                        }

                        // Short-side totals add into lossSum, while long-side totals went into
                        // gainSum; both are combined just below.
                        switch (shortSide) {
                            case 0:
                                gainSum = new BigDecimal(gainSum)
                                        .add(new BigDecimal(lossString)).toString();
                                percentages.add(roundedPercent);
                                break;
                            case 1:
                                lossSum = new BigDecimal(lossSum)
                                        .add(new BigDecimal(lossString)).toString();
                                percentages.add(roundedPercent);
                                break;
                            default:
                                break;
                        }

                        HashMap item = new HashMap();
                        item.put("symbol", itemName_1);
                        item.put("realizedVolume", "空" + volume);
                        item.put("realizedSellPrice", realizedSellPrice);
                        item.put("proceeds", proceeds);
                        item.put("gain_cash", lossString);
                        item.put("gain_percent", roundedPercent);
                        lossItems.add(item);
                    }
                }
            }

            // Total Lists;
            sumGainViaLoss = new BigDecimal(lossSum).add(
                    new BigDecimal(gainSum)).toString();
            int itemSize = itemSize_gain + itemSize_1;

            double maxGainPercentage;
            // Sorting a copy in reverse natural order puts the largest Double first.
            // Double.compareTo ranks NaN above every number, so a NaN percent becomes the maximum
            // and is later shown as "----".
            if (percentages.size() > 0) {
                Object[] percentagesArray = percentages.toArray();
                Arrays.sort(percentagesArray, Collections.reverseOrder());
                maxGainPercentage = (Double) percentagesArray[0];
            } else {
                maxGainPercentage = 0.0;
            }
            // winners / total count items
            Double avgWinPercentage = Formats.roundTo2(Double.valueOf(itemSize != 0 ? winTotal * 100.0
                    / itemSize : 0.0));

            // The map is cleared first so the four tab-0 keys do not remain next to the diary
            // keys.
            if (!bottomStats.isEmpty())
                bottomStats.clear();

            String totalGain = this.sumGainViaLoss;
            bottomStats.put("total_gainCash_", totalGain);
            // itemSize is autoboxed to Integer, which is the type setBottomStasticalData_diary
            // casts count_ back to.
            bottomStats.put("count_", itemSize);
            bottomStats.put("bestGainPercent_MAX_", maxGainPercentage);
            bottomStats.put("winRation_", avgWinPercentage);
            setBottomStasticalData_diary(bottomStats);

            // The string sums are fields. Putting them back to "0" keeps the next tab-1 build from
            // adding onto this one.
            gainSum = "0";
            lossSum = "0";
            this.sumGainViaLoss = "0";

            for (int i = 0; i < gainItems.size(); i++) {
                rows.add(gainItems.get(i));
            }
            for (int i = 0; i < lossItems.size(); i++) {
                rows.add(lossItems.get(i));
            }
        }
        // 排序
        Collections.sort(rows, new SymbolComparator(this));

        return rows;
    }

    // sum of the cash entries of the given side
    long sumCashEntries(Context context, int type) {
        detailsDb = new TradeManager(context, detailsTableName, type);
        cashEntries = detailsDb.getTrades(" type = ? ", new String[]{"Cash"});
        if (cashEntries.size() > 0) {
            double sum = 0.0;
            for (int i = 0; i < cashEntries.size(); i++) {
                // The running sum is kept as a double and cast to long once at the end, so only
                // the final fraction is dropped. Example: 100.7 then 0.6 gives 101.
                sum = sum + ((TradeDetail) cashEntries.get(i)).getPrice();
            }
            return (long) sum;
        }
        return 0L;
    }

    List pendingList;

    List rowCache;
    public ListViewHeadScroll headScroll;

    List cashEntries;
    PortfolioListAdapter rowSource;
    /**
     * Both table names are shared by the two sides; the side itself is passed to the store
     * constructor as a separate int.
     */
    private final String detailsTableName = "stockmanage_zh_tw_details";
    private final String summaryTableName = "stockmanage_zh_tw_sum";
    /**
     * Static and overwritten by each constructor, so getList_column_hight returns the height from
     * the most recently built view and needs no instance.
     */
    private static int listColumnHeight;
    Map quoteMap = new HashMap();
    Map detailMap = new HashMap();

    /**
     * One map reused by both tabs and passed to the footer methods. The tab-1 path clears it; the
     * tab-0 path only overwrites its own four keys.
     */
    Map bottomStats = new HashMap();
    List historyList = new ArrayList();

    Intent launchIntent = new Intent();

    private PositionSummary currentItem;

    List summaryRows;
    private TradeManager detailsDb;
    private TradeSummaryStore summaryDb;

    String[] accountTypes;

    private LinearLayout positionsPanel;
    private Button filterButton;
    private FontFitTextView cashValue;
    private FontFitTextView valueLabel;
    private FontFitTextView realizedValue;
    private Button expandButton;
    private FontFitTextView netValue;
    private FontFitTextView footerValue;
    private FontFitTextView unrealizedValue;
    private FontFitTextView qtyHeader;
    private FontFitTextView typeHeader;
    private FontFitTextView costAvgHeader,
            totalHeader, lastHeader, gainCashHeader,
            gainPercentHeader;

    private TextView functionHeader;
    private TextView symbolHeader;

    private LinearLayout diaryPanel;
    private FontFitTextView priceAvgHeader;
    private FontFitTextView proceedsHeader;
    private TextView positionsLabel;
    private TextView diaryLabel;
    private FontFitTextView diaryGainCash;
    private FontFitTextView diaryCount;
    private TextView bestGainLabel;
    private TextView winRateLabel;
    private FontFitTextView bestGainPercent;
    private FontFitTextView winRatio;
    /**
     * Starts at 4. applyLayoutParams sets it to 2 in portrait and 3 in landscape, so only other
     * orientations keep 4.
     */
    private int columns = 4;
    final int positionsTab = 1;
    final int diaryTab = 2;
    private ArrayList gainList;
    private ArrayList lossList;
    int maxRows = 12;
    private int rowHeight;

    /**
     * Working totals for one tab-0 build. The cash fields are long because sumCashEntries drops
     * the fraction; side 0 writes the position* fields and side 1 writes the diary* fields.
     */
    long positionCash = 0;
    long diaryCash = 0;
    double positionAssets = 0.0;
    double positionRealized = 0.0;
    double positionUnrealized = 0.0;
    double positionCostBasis = 0.0;
    double positionTotalCost = 0.0;
    double diaryAssets = 0.0;
    double diaryRealized = 0.0;
    double diaryUnrealized = 0.0;
    double diaryCostBasis = 0.0;
    double diaryTotalCost = 0.0;
    /**
     * Running sums as BigDecimal text. They start and are reset at "0" so that new BigDecimal
     * always receives parseable input.
     */
    private String gainSum = "0";
    private String lossSum = "0";
    private String sumGainViaLoss = "0";
    DialogInterface.OnClickListener positiveListener =
            new CashTypeClickListener(this);
    DialogInterface.OnClickListener negativeListener =
            new PortfolioTypeClickListener(this);
    int initialButton;
    View contentView;
    HorizontalListView listView;
    MainButton moreButton;
    MainButton zeroButton;
    LinearLayout topLayout;

    /**
     * Splits the screen width into header columns. Example: width 1080 and a text size of 40 give
     * num_function 5 × 40 - 20 = 180 and num_cell 3 × 40 - 20 = 100. That leaves a balance of 1080
     * - 360 = 720, and in portrait the width per column is 720 / 2 = 360.
     */
    private void applyLayoutParams() {
        int screenwidth = ((StockManage_zh_tw_Gate) gateContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        int num_function = (int) (5 * (getResources().getDimension(DimenResourceIds.q98_text_size)));
        num_function -= 20;
        int num_cell = (int) (3 * (getResources().getDimension(DimenResourceIds.q98_text_size)));
        num_cell -= 20;
        // Portrait uses 2 columns and landscape uses 3. The two checks are independent, so an
        // orientation matching neither keeps the current value.
        if (gateContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columns = 2;
        }

        if (gateContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
        }
        int balance = screenwidth - num_function * 2;
        int width = balance / columns;
        final int screenwidthfinal = screenwidth;
        LinearLayout parent = (LinearLayout) contentView.findViewById(ViewIds.linearlayout_bottom);
        final LinearLayout parentfinal = parent;

        // The runnable goes through View.post, so it runs on the UI thread after the constructor
        // has returned, once the bottom layout is attached.
        Runnable runnable = new ColumnLayoutRunnable2(this, screenwidthfinal, parentfinal);
        parent.post(runnable);

        // This extra width is added to or taken from some columns. Example: a base of 360 and an
        // extra of 20 give type 340, quantity 380, total 400 and proceeds 400.
        int add_width = (int) gateContext.getResources().getDimension(DimenResourceIds.q98k_text_size);
        // The head-scroll container fills its parent's width and uses rowHeight as its height.
        headScroll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, rowHeight));

        // position
        functionHeader.setLayoutParams(new LinearLayout.LayoutParams(num_cell, rowHeight));
        symbolHeader.setLayoutParams(new LinearLayout.LayoutParams(num_function, rowHeight));
        typeHeader.setLayoutParams(new LinearLayout.LayoutParams(width - add_width, rowHeight));
        qtyHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width, rowHeight));
        costAvgHeader.setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
        totalHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width * 2, rowHeight));
        lastHeader.setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
        gainCashHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width, rowHeight));
        gainPercentHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width, rowHeight));

        // diary
        priceAvgHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width, rowHeight));
        proceedsHeader.setLayoutParams(new LinearLayout.LayoutParams(width + add_width * 2, rowHeight));
    }

    /**
     * Static accessor for the cell height read from the q98k_listview_item_height dimension in the
     * constructor.
     */
    public static int getList_column_hight() {
        return listColumnHeight;
    }

    public ListViewHeadScroll getheadScroll() {
        return headScroll;
    }

    /**
     * The type, quantity and gain headers are shared by both tabs; only the cost-average, total
     * and last headers are swapped for the price-average and proceeds headers.
     */
    public void showDiaryLayout() {
        positionsPanel.setVisibility(View.GONE);
        diaryPanel.setVisibility(View.VISIBLE);
        qtyHeader.setVisibility(View.VISIBLE);
        typeHeader.setVisibility(View.VISIBLE);
        priceAvgHeader.setVisibility(View.VISIBLE);
        proceedsHeader.setVisibility(View.VISIBLE);
        gainCashHeader.setVisibility(View.VISIBLE);
        gainPercentHeader.setVisibility(View.VISIBLE);
        costAvgHeader.setVisibility(View.GONE);
        totalHeader.setVisibility(View.GONE);
        lastHeader.setVisibility(View.GONE);
    }

    public void showPositionLayout() {

        positionsPanel.setVisibility(View.VISIBLE);
        diaryPanel.setVisibility(View.GONE);
        qtyHeader.setVisibility(View.VISIBLE);
        typeHeader.setVisibility(View.VISIBLE);
        costAvgHeader.setVisibility(View.VISIBLE);
        totalHeader.setVisibility(View.VISIBLE);
        lastHeader.setVisibility(View.VISIBLE);
        gainCashHeader.setVisibility(View.VISIBLE);
        gainPercentHeader.setVisibility(View.VISIBLE);
        priceAvgHeader.setVisibility(View.GONE);
        proceedsHeader.setVisibility(View.GONE);
    }

    /**
     * Expects Double values under totalCash_, assests_netValue_, total_realized_ and
     * total_unrealized_. A missing key gives a NullPointerException on unboxing, and a non-Double
     * value gives a ClassCastException.
     */
    public void setBottomStasticalData(Map bottomStats) {
        showPositionLayout();
        // The negative subpattern has no minus sign, so -1234 prints as "1,234". The sign is shown
        // only through the text colours chosen below.
        DecimalFormat decimaltext1 = new DecimalFormat("#,###;#,###");
        double totalCashValue = ((Double) bottomStats.get("totalCash_"))
                .doubleValue();
        String cashValueStr;

        cashValueStr = decimaltext1.format(Double.valueOf(Formats
                .formatFraction(Double.valueOf(totalCashValue))));

        double netValue = ((Double) bottomStats.get("assests_netValue_"))
                .doubleValue();

        // Net value below cash is coloured down; otherwise it is coloured up unless the two
        // doubles print the same text.
        if (totalCashValue > netValue) {
            this.netValue.setTextColor(ColorPalette.downColor);
        } else {
            // Equality is tested on Double.toString, so 0.0 and -0.0 count as different and take
            // the up colour.
            if (Double.valueOf(totalCashValue).toString().equals(
                    Double.valueOf(netValue).toString())) {
                this.netValue.setTextColor(Color.BLACK);
            } else
                this.netValue.setTextColor(ColorPalette.upColor);
        }

        String netValueStr = decimaltext1.format(Double.valueOf(Formats
                .formatFraction(Double.valueOf(netValue))));
        double realizedValue = ((Double) bottomStats.get("total_realized_"))
                .doubleValue();
        if (realizedValue > 0) {
            this.realizedValue.setTextColor(ColorPalette.upColor);
        } else {
            // Only a value that prints exactly "0.0" turns black; -0.0 prints "-0.0" and takes the
            // down colour.
            if (Double.valueOf(realizedValue).toString().equals("0.0")) {
                this.realizedValue.setTextColor(Color.BLACK);
            } else
                this.realizedValue.setTextColor(ColorPalette.downColor);
        }

        double unrealizedValue = ((Double) bottomStats.get("total_unrealized_"))
                .doubleValue();
        if (unrealizedValue > 0) {
            this.unrealizedValue.setTextColor(ColorPalette.upColor);
        } else {
            if (Double.valueOf(unrealizedValue).toString().equals("0.0")) {
                this.unrealizedValue.setTextColor(Color.BLACK);
            } else
                this.unrealizedValue.setTextColor(ColorPalette.downColor);

        }

        String realizedValueStr = decimaltext1.format(Double.valueOf(Formats
                .formatFraction(Double.valueOf(realizedValue))));
        String unrealizedValueStr = decimaltext1.format(Double.valueOf(Formats
                .formatFraction(Double.valueOf(unrealizedValue))));

        cashValue.setText(cashValueStr);
        this.netValue.setText(netValueStr);
        this.realizedValue.setText("" + realizedValueStr);
        this.unrealizedValue.setText("" + unrealizedValueStr);

    }

    /**
     * Draws the diary footer from total_gainCash_ (BigDecimal text), count_ (Integer),
     * bestGainPercent_MAX_ and winRation_ (Double), after switching the headers to the diary
     * layout.
     */
    public void setBottomStasticalData_diary(Map bottomStats) {
        showDiaryLayout();
        // The total is stored as text, so it is parsed through toString. Text that is not numeric
        // makes Double.valueOf throw NumberFormatException.
        Double totalGain = Double.valueOf(bottomStats.get("total_gainCash_").toString());
        String totalGainStr = Formats.formatGrouped(Double.valueOf(Formats.formatFraction(totalGain)));
        Integer count = (Integer) bottomStats.get("count_");
        Double bestGain = (Double) bottomStats.get("bestGainPercent_MAX_");
        String bestGainStr = String.valueOf(bestGain);
        Double winRatioValue = (Double) bottomStats.get("winRation_");

        if (totalGain > 0.0) {
            diaryGainCash.setTextColor(ColorPalette.upColor);
        } else if (Double.valueOf(totalGain.doubleValue()).toString().equals("0.0")) {
            diaryGainCash.setTextColor(Color.BLACK);
        } else {
            diaryGainCash.setTextColor(ColorPalette.downColor);
        }

        // A NaN best percent fails both checks and takes the down colour, while its text is
        // replaced by "----" below.
        if (bestGain > 0.0) {
            bestGainPercent.setTextColor(ColorPalette.upColor);
        } else if (Double.valueOf(bestGain.doubleValue()).toString().equals("0.0")) {
            bestGainPercent.setTextColor(Color.BLACK);
        } else {
            bestGainPercent.setTextColor(ColorPalette.downColor);
        }

        if (winRatioValue > 0.0) {
            winRatio.setTextColor(ColorPalette.upColor);
        } else if (Double.valueOf(winRatioValue.doubleValue()).toString().equals("0.0")) {
            winRatio.setTextColor(Color.BLACK);
        } else {
            winRatio.setTextColor(ColorPalette.downColor);
        }

        diaryCount.setTextColor(Color.BLACK);
        // Infinity and NaN come from rows with zero cost. They are shown as "----", but the "%"
        // sign is still appended.
        String bestGainText = !Double.isNaN(bestGain.doubleValue())
                && !Double.isInfinite(bestGain.doubleValue()) ? bestGainStr : "----";
        diaryGainCash.setText(totalGainStr);
        bestGainPercent.setText(bestGainText + "%");
        diaryCount.setText("" + count);
        winRatio.setText(winRatioValue + "%");
    }

    /**
     * Caches every header and footer view from the inflated layout. Each lookup casts to a
     * concrete type, so the layout's view classes must match or the cast throws.
     */
    private void findViews() {
        headScroll = (ListViewHeadScroll) contentView.findViewById(ViewIds.linearHead);
        // Gives the head-scroll container the same list view that the constructor later stores as
        // listView.
        headScroll.setListView((ListView) contentView.findViewById(ViewIds.mlistview));
        positionsPanel = (LinearLayout) contentView.findViewById(ViewIds.ly1);

        // The account-type labels are loaded once here from the string-array resource.
        accountTypes = gateContext.getResources().getStringArray(ResourceIds.account_type);

        filterButton = (Button) contentView.findViewById(ViewIds.view_textView1);
        filterButton.setSelected(true);
        filterButton.setClickable(true);
        filterButton.setOnClickListener(new LongSpinnerClickListener(this));

        expandButton = (MainButton) contentView.findViewById(ViewIds.view_textView7);
        expandButton.setClickable(true);
        expandButton.setOnClickListener(new ShortSpinnerClickListener(this));

        functionHeader = (TextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_function);
        functionHeader.setVisibility(View.VISIBLE);
        symbolHeader = (TextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_symbol);
        symbolHeader.setVisibility(View.VISIBLE);
        typeHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_type);
        qtyHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_qty);
        costAvgHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_cost_avg);
        totalHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_total);
        lastHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_last);
        gainCashHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
        gainPercentHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_gain_percent);

        filterButton = (Button) contentView.findViewById(ViewIds.view_textView1);
        cashValue = (FontFitTextView) contentView.findViewById(ViewIds.view_textView2);
        valueLabel = (FontFitTextView) contentView.findViewById(ViewIds.view_textView3);
        realizedValue = (FontFitTextView) contentView.findViewById(ViewIds.view_textView4);
        expandButton = (Button) contentView.findViewById(ViewIds.view_textView7);
        netValue = (FontFitTextView) contentView.findViewById(ViewIds.view_textView8);
        footerValue = (FontFitTextView) contentView.findViewById(ViewIds.view_textView9);
        unrealizedValue = (FontFitTextView) contentView.findViewById(ViewIds.view_textView10);

        // Diary
        diaryPanel = (LinearLayout) contentView.findViewById(ViewIds.ly2);
        priceAvgHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_price_avg);
        proceedsHeader = (FontFitTextView) contentView
                .findViewById(ViewIds.stockmanage_portfolio_management_proceeds);
        positionsLabel = (TextView) contentView.findViewById(ViewIds.view_textView_1);
        diaryLabel = (TextView) contentView.findViewById(ViewIds.view_textView_7);
        diaryGainCash = (FontFitTextView) contentView.findViewById(ViewIds.view_textView_2);
        diaryCount = (FontFitTextView) contentView.findViewById(ViewIds.view_textView_8);
        bestGainLabel = (TextView) contentView.findViewById(ViewIds.view_textView_3);
        winRateLabel = (TextView) contentView.findViewById(ViewIds.view_textView_9);
        bestGainPercent = (FontFitTextView) contentView
                .findViewById(ViewIds.view_textView_4);
        winRatio = (FontFitTextView) contentView.findViewById(ViewIds.view_textView_10);
    }

    /**
     * state is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTopButton(int state) {
        topLayout.setVisibility(state);
    }

    /**
     * Marks one of the two tab buttons selected and the other not. Indexes other than 0 and 1
     * change nothing.
     */
    public void setButton(int state) {
        switch (state) {
            case 0: // position select
                moreButton.setSelected(true);
                zeroButton.setSelected(false);
                break;
            case 1: // diary select
                moreButton.setSelected(false);
                zeroButton.setSelected(true);
                break;
        }
    }

    /**
     * Returns the inflated layout rather than this View; callers must display this object, because
     * this View itself draws nothing.
     */
    public View getView() {
        return contentView;
    }
}
