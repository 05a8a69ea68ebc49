/*
 * Backtests one saved tactic against the daily bars of a single security. init reads the tactic's
 * buy and sell condition lists and two settings from TacticsRepository. loadStock then requests
 * the chip-data tables those conditions need and the daily bars, marks each outstanding load in
 * the static stepDone array, and starts a ScreenerWorker thread. That thread rechecks the loads
 * and calls onDataReady, which evaluates both condition lists with IndicatorCalculator, pairs the
 * signals into trades in collectTrades, and has summarize write the statistics into
 * TacticsRepository.settings. The listener, historyLength and stepDone are static, so every
 * Screener shares them and two runs at once would overwrite each other's state.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.IndicatorCalculator;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class Screener {
    /**
     * A single listener shared by all instances; while it is null, progress, error and completion
     * messages are dropped.
     */
    static ScreenerListener listener = null;
    /**
     * Number of bars in the list chosen by the last successful hasSignals. priceAt uses it to find
     * the final bar and as its upper bound, and summarize skips the buy-and-hold figures when it
     * is 0.
     */
    static int historyLength;
    // Pending loads: 0 = price history, 1-9 = chip data tables, 10 = quote
    static boolean[] stepDone;
    TacticsRepository repository;
    PortfolioEntry security;
    CommodityData stock;
    String code;
    IndicatorCalculator analyzer;
    /**
     * The tactic's buy conditions, held as ConditionItem entries; they are evaluated into the
     * entry signal array and scanned for chip-data needs.
     */
    List baseBars;
    /**
     * The tactic's sell conditions, evaluated into the exit signal array.
     */
    List compareBars;
    /**
     * Daily candles fetched on every hasSignals call, whether or not the check passes.
     */
    List signalBars;
    /**
     * Temporary concatenation of both condition lists, set back to null right after the chip-data
     * scan.
     */
    List mergedBars;
    /**
     * The daily candles being backtested; it stays null until hasSignals succeeds, and onDataReady
     * relies on it being set.
     */
    List bars;
    /**
     * Built when the object is constructed, so the application context from Quadetec must already
     * exist at that point; the first row comes from string resources and the second holds
     * one-letter codes in the same order.
     */
    String[][] labels = new String[][]{new String[]{Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_day), Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_week), Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_month), Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_season), Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_year)}, new String[]{"D", "W", "M", "Q", "Y"}};
    List results;
    /**
     * Window selector read by hasSignals: 0 starts one year back, 1 starts three years back, and 2
     * uses rangeStart and rangeEnd.
     */
    public int mode;
    /**
     * Trade rule for collectTrades, read from the tactic's first setting.
     */
    int strategy = 0;
    /**
     * Packed dates, compared against the low 16 bits of candle dates; only mode 2 reads rangeStart
     * and rangeEnd.
     */
    int rangeStart;
    int rangeEnd;
    // 0 = next bar's open, 1 = this bar's close
    int priceField = 0;
    String symbol = "";
    /**
     * Inclusive first bar index of the backtest window, set by hasSignals.
     */
    int startPos = 0;
    /**
     * Inclusive last bar index; the bars and both signal arrays must reach at least this index.
     */
    int endPos = 0;
    /**
     * Background thread running ScreenerWorker, started by loadStock.
     */
    Thread worker;
    Context context;

    /**
     * Replaces the listener for every instance, because the field is static.
     */
    public static void setListener(ScreenerListener screenerListener) {
        listener = screenerListener;
    }

    public static void reportProgress(String message) {
        if (listener != null) {
            listener.onProgress(message);
        }
    }

    public static void reportError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    /**
     * Entry point of a run. The conditions and settings must be read before loadStock, which scans
     * baseBars and compareBars for chip-data needs. When the client is not logged in, only an
     * error is reported: no worker starts, so the listener never receives onDone.
     */
    public void init(int tacticId, int mode, int rangeStart, int rangeEnd, Context context) {
        this.mode = mode;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.context = context;
        this.repository = new TacticsRepository(context);
        this.baseBars = this.repository.loadBuyConditions(tacticId);
        this.compareBars = this.repository.loadSellConditions(tacticId);
        this.strategy = this.repository.getSettingFirst(tacticId);
        this.priceField = this.repository.getSettingSecond(tacticId);
        // A fresh all-false array for each run; loadChipData then marks the tables it requests.
        stepDone = new boolean[11];
        this.results = new ArrayList();
        // Cleared here; only a successful hasSignals sets it again.
        this.bars = null;
        if (Client.isLoggedIn()) {
            loadStock(tacticId);
        } else {
            reportError(context.getResources().getString(ResourceIds2.plz_connect_first));
        }
    }

    /**
     * Registers the tactic's symbol with PortfolioManager, requests the data the backtest needs
     * and starts the worker. The tactic body serves as the code used to look up the security.
     */
    public void loadStock(int tacticId) {
        boolean ready = true;
        PortfolioManager.clear();
        this.code = this.repository.getTacticBody(tacticId);
        this.symbol = this.code;
        this.stock = CommodityData.securitiesStore.get(this.symbol);
        if (!PortfolioManager.symbolCache.containsKey(this.code)) {
            PortfolioManager.addSymbol(this.code);
        }
        PortfolioManager.addRecentSymbol(this.code); // watched, so DataCache.requestOne asks for its bars
        this.security = PortfolioManager.symbolCache.get(this.code);
        this.mergedBars = new ArrayList();
        this.mergedBars.addAll(this.baseBars);
        this.mergedBars.addAll(this.compareBars);
        // Subscribes to every chip-data table a condition needs and marks that table's stepDone
        // slot as pending.
        loadChipDataList(this.mergedBars, this.security);
        this.mergedBars = null;
        // Asks for daily bars for this one security; they may arrive later, which is why the
        // worker checks readiness again.
        DataCache.requestAll(Period.DAILY, new PortfolioEntry[]{this.security});
        // The quote counts as pending while its last price is still 0.
        stepDone[10] = this.security.quoteHolder.getLastPrice() == 0.0f;
        // The bars count as pending unless hasSignals already finds daily bars ending on the
        // quote's date; a success here also sets startPos, endPos and bars early.
        stepDone[0] = hasSignals() ? false : ready;
        // The worker sleeps and then calls onDataReady on its own thread, so listener callbacks
        // arrive off the caller's thread.
        this.worker = new Thread(new ScreenerWorker(this));
        this.worker.start();
    }

    /**
     * Plain int equality, used by hasSignals to match the last bar's date to the quote date.
     */
    public boolean valuesEqual(int left, int right) {
        return left == right;
    }

    /**
     * Checks whether the daily bars are current and, if so, fixes the backtest window. It succeeds
     * only when there are at least two bars and the last bar's date, masked to 16 bits, equals the
     * quote's date value. On success it sets startPos and endPos by mode, stores the list in bars
     * and sets historyLength. On failure only signalBars changes and it returns false. An unknown
     * mode still succeeds but leaves startPos and endPos as they were.
     */
    public boolean hasSignals() {
        int found = 0;
        this.signalBars = this.security.chartHolder.getBars(Period.DAILY);
        if (this.signalBars.size() > 0 && valuesEqual(((Candle) this.signalBars.get(this.signalBars.size() - 1)).getDate() & 0xFFFF, this.security.quoteHolder.getDateValue()) && this.signalBars.size() >= 2) {
            switch (this.mode) {
                case 0: {
                    // The cutoff is day 1 of the same month one year earlier. Walking back from
                    // the last bar, the window starts at the newest bar dated on or before the
                    // cutoff: with bar dates 100, 200, 300, 400 and a cutoff of 250, the walk
                    // stops at index 1. When no bar is that old, the index runs to -1 and is reset
                    // to 0.
                    int monthStart = prevMonthIndex(((Candle) this.signalBars.get(this.signalBars.size() - 1)).getDate() & 0xFFFF);
                    int idx = this.signalBars.size() - 1;
                    while (true) {
                        if (idx < 0) {
                            idx = 0;
                            break;
                        }
                        if (monthStart >= (((Candle) this.signalBars.get(idx)).getDate() & 0xFFFF)) {
                            break;
                        }
                        idx--;
                    }
                    this.startPos = idx;
                    this.endPos = this.signalBars.size() - 1;
                    break;
                }
                case 1: {
                    // Same search with a cutoff three years back, written as a for loop; found
                    // stays 0 when no bar is old enough, which gives the same first-bar fallback.
                    int quarterStart = prevQuarterIndex(((Candle) this.signalBars.get(this.signalBars.size() - 1)).getDate() & 0xFFFF);
                    for (int idx = this.signalBars.size() - 1; idx >= 0; idx--) {
                        if (quarterStart >= (((Candle) this.signalBars.get(idx)).getDate() & 0xFFFF)) {
                            found = idx;
                            break;
                        }
                    }
                    this.startPos = found;
                    this.endPos = this.signalBars.size() - 1;
                    break;
                }
                case 2: {
                    // The end index is the bar dated exactly rangeEnd, or else the first bar after
                    // it. With bar dates 100, 200, 300, 400 and rangeEnd 250, the walk reaches
                    // index 1, whose date is below 250, and steps forward to index 2. A rangeEnd
                    // after the last bar keeps the last bar, and one before every bar ends at 0.
                    int idx2 = this.signalBars.size() - 1;
                    while (true) {
                        if (idx2 < 0) {
                            idx2 = 0;
                            break;
                        }
                        if (this.rangeEnd > (((Candle) this.signalBars.get(idx2)).getDate() & 0xFFFF)) {
                            if (idx2 != this.signalBars.size() - 1) {
                                idx2++;
                            }
                            break;
                        }
                        if (this.rangeEnd == (((Candle) this.signalBars.get(idx2)).getDate() & 0xFFFF)) {
                            break;
                        }
                        idx2--;
                    }
                    // The start index follows the same rule for rangeStart: the exact bar, or else
                    // the first one after it. With rangeStart 150, the loop stops at index 0 and
                    // picks index 1. A rangeStart after the last bar picks the last bar, and one
                    // before every bar leaves found at 0.
                    for (int idx = this.signalBars.size() - 1; idx >= 0; idx--) {
                        if (this.rangeStart > (((Candle) this.signalBars.get(idx)).getDate() & 0xFFFF)) {
                            if (idx == this.signalBars.size() - 1) {
                                found = idx;
                            } else {
                                found = idx + 1;
                            }
                            break;
                        }
                        if (this.rangeStart == (((Candle) this.signalBars.get(idx)).getDate() & 0xFFFF)) {
                            found = idx;
                            break;
                        }
                    }
                    this.startPos = found;
                    this.endPos = idx2;
                    break;
                }
                default:
                    break;
            }
            // Only a list whose last bar matches the quote date reaches here, so bars always ends
            // on the quote's date.
            this.bars = this.signalBars;
            historyLength = this.bars.size();
            // found doubles as the success flag, which is why mode 1 may first hold an index in
            // it.
            found = 1;
        }
        return found != 0;
    }

    /**
     * Reads the packed date's year and month. Any failure returns 0, which no positive
     * bar date is at or below.
     */
    public static int prevMonthIndex(int dateValue) {
        int defaultMonth = 1;
        int result = 0;
        try {
            int year = (dateValue >> 9) + 1960; // the packed date's own fields (DataUtils.packDate), in either region
            int month = (dateValue >> 5) & 0xf;
            // Months 13 to 15 fall back to 1, the day is forced to 1 and the year moves back one,
            // giving the mode-0 cutoff.
            result = DataUtils.packDate(year - 1, month < 13 ? month : defaultMonth, 1);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Unpacks the date the same way as prevMonthIndex, but returns day 1 of the same month three
     * years earlier, which is the cutoff for mode 1; it likewise returns 0 if packDate throws.
     */
    public static int prevQuarterIndex(int dateValue) {
        int defaultMonth = 1;
        int result = 0;
        try {
            int year = (dateValue >> 9) + 1960; // the packed date's own fields (DataUtils.packDate), in either region
            int month = (dateValue >> 5) & 0xf;
            result = DataUtils.packDate(year - 3, month < 13 ? month : defaultMonth, 1);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs the analysis once every stepDone slot is clear. Calls for any other PortfolioEntry are
     * ignored, matched by identity. With incomplete data it only reports an error, and the
     * listener gets no onDone.
     */
    public void onDataReady(PortfolioEntry loaded) {
        if (this.security == loaded) {
            if (allLoaded()) {
                reportProgress("載入資料完成...");
                // The DataCache handler, DatabaseManager callback and StockRecord listener are all
                // set to null before the analysis starts.
                DataCache.setHandler((ItemUpdatedListener) null);
                DatabaseManager.setCallback((StatusCallback) null);
                StockRecord.setItemListener((ItemUpdatedListener) null);
                // Results from an earlier call are dropped, so each analysis starts empty.
                this.results.clear();
                reportProgress("分析資料中...");
                this.analyzer = new IndicatorCalculator(this.context, this.bars, Period.DAILY, this.stock, false);
                // Both condition lists are evaluated over every bar, giving boolean arrays indexed
                // like bars; collectTrades then reads only startPos to endPos of them.
                collectTrades(this.analyzer.evaluateBooleanCondition(this.baseBars, this.bars.size(), 0, this.bars.size() - 1), this.analyzer.evaluateBooleanCondition(this.compareBars, this.bars.size(), 0, this.bars.size() - 1));
                reportProgress("產生結果中...");
                // An empty bar list skips summarize, but onDone is still sent.
                if (this.bars.size() != 0) {
                    summarize();
                }
                if (listener != null) {
                    listener.onDone();
                }
                this.analyzer = null;
                return;
            }
            reportError("資料尚不完整,請稍後再試!!");
        }
    }

    // Strategy 0 opens on entry signals, 1 on exit signals, 2 on either
    public void collectTrades(boolean[] entrySignals, boolean[] exitSignals) {
        // Walks the window once, holding at most one open trade, and appends a StatsRecord for
        // each closed trade. setCount and setMinValue take the buy date and price, and setTotal
        // and setMaxValue take the sell date and price. setAvgValue gets the sell price minus the
        // buy price. setSortOrder is 0 for trades opened by an entry signal and 1 for those opened
        // by an exit signal. The first setFlags argument is true when reaching endPos closed the
        // trade instead of a signal, and only such a close re-enables settings.
        TacticsRepository.settings.setEnabled(false);
        int index = this.startPos;
        StatsRecord current = null;
        boolean inPosition = false;
        boolean isShort = false;
        boolean isLong = false;
        for (; index <= this.endPos; index++) {
            boolean entryHit = entrySignals[index];
            boolean exitHit = exitSignals[index];
            switch (this.strategy) {
                // Long only: an entry signal opens a trade, an exit signal closes it, and signals
                // of the other kind are ignored. For example, entry at bar 5 and exit at bar 8
                // give one record bought at priceAt(5, true) and sold at priceAt(8, false).
                case 0:
                    if (!isLong) {
                        if (entryHit) {
                            current = new StatsRecord();
                            current.setCount(((Candle) this.bars.get(index)).getDate());
                            current.setMinValue(priceAt(index, true));
                            isLong = true;
                        }
                        // Runs right after a possible opening, so an entry on the last window bar
                        // becomes a one-bar trade.
                        if (index == this.endPos && current != null) {
                            current.setTotal(((Candle) this.bars.get(index)).getDate());
                            current.setMaxValue(priceAt(index, false));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(true, false);
                            current.setSortOrder(0);
                            this.results.add(current);
                            TacticsRepository.settings.setEnabled(true);
                            current = null;
                            isLong = false;
                        }
                        break;
                    }
                    // The bar that closes a trade is not checked for a new entry; the next trade
                    // can open no earlier than the following bar.
                    if (exitHit) {
                        if (current != null) {
                            current.setTotal(((Candle) this.bars.get(index)).getDate());
                            current.setMaxValue(priceAt(index, false));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(false, false);
                            current.setSortOrder(0);
                            this.results.add(current);
                            current = null;
                            isLong = false;
                        }
                        break;
                    }
                    if (index == this.endPos && current != null) {
                        current.setTotal(((Candle) this.bars.get(index)).getDate());
                        current.setMaxValue(priceAt(index, false));
                        current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                        current.setFlags(true, false);
                        current.setSortOrder(0);
                        this.results.add(current);
                        TacticsRepository.settings.setEnabled(true);
                        current = null;
                        isLong = false;
                    }
                    break;
                // Mirror of case 0: an exit signal sells first and a later entry signal buys back,
                // so setAvgValue is positive when the price fell.
                case 1:
                    if (!isShort) {
                        if (exitHit) {
                            current = new StatsRecord();
                            current.setTotal(((Candle) this.bars.get(index)).getDate());
                            current.setMaxValue(priceAt(index, false));
                            isShort = true;
                        }
                        if (index == this.endPos && current != null) {
                            current.setCount(((Candle) this.bars.get(index)).getDate());
                            current.setMinValue(priceAt(index, true));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(true, true);
                            current.setSortOrder(1);
                            this.results.add(current);
                            TacticsRepository.settings.setEnabled(true);
                            current = null;
                            isShort = false;
                        }
                        break;
                    }
                    if (entryHit) {
                        if (current != null) {
                            current.setCount(((Candle) this.bars.get(index)).getDate());
                            current.setMinValue(priceAt(index, true));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(false, true);
                            current.setSortOrder(1);
                            this.results.add(current);
                            current = null;
                            isShort = false;
                        }
                        break;
                    }
                    if (index == this.endPos && current != null) {
                        current.setCount(((Candle) this.bars.get(index)).getDate());
                        current.setMinValue(priceAt(index, true));
                        current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                        current.setFlags(true, true);
                        current.setSortOrder(1);
                        this.results.add(current);
                        TacticsRepository.settings.setEnabled(true);
                        current = null;
                        isShort = false;
                    }
                    break;
                // Whichever signal fires first while flat sets the side; entry is tested first, so
                // a bar with both signals opens a long trade. A long trade closes only on an exit
                // signal and a short one only on an entry signal, and after a close the next trade
                // needs a new signal on a later bar.
                case 2:
                    if (!inPosition) {
                        if (entryHit) {
                            current = new StatsRecord();
                            current.setCount(((Candle) this.bars.get(index)).getDate());
                            current.setMinValue(priceAt(index, true));
                            // An entry on endPos opens and closes the trade on the same bar,
                            // leaving every position flag false.
                            if (index == this.endPos && current != null) {
                                current.setTotal(((Candle) this.bars.get(index)).getDate());
                                current.setMaxValue(priceAt(index, false));
                                current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                                current.setFlags(true, false);
                                current.setSortOrder(0);
                                this.results.add(current);
                                TacticsRepository.settings.setEnabled(true);
                                current = null;
                                inPosition = false;
                                isShort = false;
                                isLong = false;
                                break;
                            }
                            inPosition = true;
                            isShort = false;
                            isLong = true;
                            break;
                        }
                        if (exitHit) {
                            current = new StatsRecord();
                            current.setTotal(((Candle) this.bars.get(index)).getDate());
                            current.setMaxValue(priceAt(index, false));
                            if (index == this.endPos && current != null) {
                                current.setCount(((Candle) this.bars.get(index)).getDate());
                                current.setMinValue(priceAt(index, true));
                                current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                                current.setFlags(true, true);
                                current.setSortOrder(1);
                                this.results.add(current);
                                TacticsRepository.settings.setEnabled(true);
                                current = null;
                                inPosition = false;
                                isShort = false;
                                isLong = false;
                                break;
                            }
                            inPosition = true;
                            isShort = true;
                            isLong = false;
                        }
                        break;
                    }
                    if (isLong) {
                        if (exitHit) {
                            if (current != null) {
                                current.setTotal(((Candle) this.bars.get(index)).getDate());
                                current.setMaxValue(priceAt(index, false));
                                current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                                current.setFlags(false, false);
                                current.setSortOrder(0);
                                this.results.add(current);
                                current = null;
                                inPosition = false;
                                isShort = false;
                                isLong = false;
                            }
                            break;
                        }
                        if (index == this.endPos && current != null) {
                            current.setTotal(((Candle) this.bars.get(index)).getDate());
                            current.setMaxValue(priceAt(index, false));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(true, false);
                            current.setSortOrder(0);
                            this.results.add(current);
                            TacticsRepository.settings.setEnabled(true);
                            current = null;
                            inPosition = false;
                            isShort = false;
                            isLong = false;
                        }
                        break;
                    }
                    if (isShort) {
                        if (entryHit) {
                            if (current != null) {
                                current.setCount(((Candle) this.bars.get(index)).getDate());
                                current.setMinValue(priceAt(index, true));
                                current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                                current.setFlags(false, true);
                                current.setSortOrder(1);
                                this.results.add(current);
                                current = null;
                                inPosition = false;
                                isShort = false;
                                isLong = false;
                            }
                            break;
                        }
                        if (index == this.endPos && current != null) {
                            current.setCount(((Candle) this.bars.get(index)).getDate());
                            current.setMinValue(priceAt(index, true));
                            current.setAvgValue(diff(current.getMaxValue(), current.getMinValue()));
                            current.setFlags(true, true);
                            current.setSortOrder(1);
                            this.results.add(current);
                            TacticsRepository.settings.setEnabled(true);
                            current = null;
                            inPosition = false;
                            isShort = false;
                            isLong = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sell price minus buy price, for long and short records alike.
     */
    public float diff(float left, float right) {
        return left - right;
    }

    /**
     * Turns results into the summary figures. Each trade's ratio is its price difference divided
     * by its opening price. When the buy date is later than the sell date, as for a short trade,
     * the sell price is the divisor; otherwise the buy price is. A long bought at 50 and sold at
     * 55 gives 5 / 50 = 0.1, and a short sold at 40 and bought back at 36 gives 4 / 40 = 0.1.
     */
    public void summarize() {
        int count = this.results.size();
        float returnSum = 0.0f;
        float maxLoss = 0.0f;
        float maxWin = 0.0f;
        int winCount = 0;
        float totalReturn = 0.0f;
        for (StatsRecord result : (List<StatsRecord>) this.results) {
            totalReturn += result.getAvgValue();
            float ratio;
            if (result.getCount() > result.getTotal()) {
                ratio = result.getAvgValue() / result.getMaxValue();
            } else {
                ratio = result.getAvgValue() / result.getMinValue();
            }
            // Positive ratios count as wins and can raise maxWin. Negative ones can only lower
            // maxLoss, which stays 0 when no trade lost. A ratio of exactly 0 is neither.
            if (ratio > 0.0f) {
                winCount++;
                if (maxWin < ratio) {
                    maxWin = ratio;
                }
            } else if (ratio < 0.0f && maxLoss > ratio) {
                maxLoss = ratio;
            }
            returnSum = ratio + returnSum;
        }
        // The figures go through these settings setters: total profit via setStartValue, trade
        // count via setPeriod, win count via setShift, win rate via setLowerBound, largest win via
        // setUpperBound, average ratio via setStopLoss, summed ratios via setTakeProfit,
        // buy-and-hold return via setTrailingStop, and the window's first and last dates via
        // setMinCount and setMaxCount.
        TacticsRepository.settings.setItems(this.results);
        // The summed price difference plus 0.0001 is passed through the security's price formatter
        // and parsed back; output containing "----" counts as 0.
        String totalGainStr = Formatter.formatPriceForStock(this.stock, totalReturn + 1.0E-4f);
        float totalGain;
        if (!totalGainStr.contains("----")) {
            totalGain = Float.parseFloat(totalGainStr);
        } else {
            totalGain = 0.0f;
        }
        // Products other than Index and MarketIndex are scaled by 1000, so a total difference of
        // 2.5 becomes 2500.
        float totalProfitOneLot = this.stock.getType() != ProductType.Index && this.stock.getType() != ProductType.MarketIndex ? totalGain * 1000.0f : totalGain;
        TacticsRepository.settings.setStartValue(totalProfitOneLot);
        TacticsRepository.settings.setPeriod(count);
        TacticsRepository.settings.setShift(winCount);
        // Three wins out of four trades give 0.75; with no trades the rate is 0 instead of a
        // division by zero.
        float winRate = count > 0 ? (float) winCount / count : 0.0f;
        TacticsRepository.settings.setLowerBound(winRate);
        TacticsRepository.settings.setUpperBound(maxWin);
        TacticsRepository.settings.setMaxLoss(maxLoss);
        // The same zero-trade guard applies to the average ratio.
        float avgReturn = count > 0 ? returnSum / count : 0.0f;
        TacticsRepository.settings.setStopLoss(avgReturn);
        TacticsRepository.settings.setTakeProfit(returnSum);
        // Buy-and-hold return over the window from closing prices: a close of 40 at startPos and
        // 44 at endPos gives 0.1.
        float holdReturn = historyLength > 0 ? (((Candle) this.bars.get(this.endPos)).getClose() - ((Candle) this.bars.get(this.startPos)).getClose()) / ((Candle) this.bars.get(this.startPos)).getClose() : 0.0f;
        TacticsRepository.settings.setTrailingStop(holdReturn);
        if (historyLength > 0) {
            // Dates are stored masked to 16 bits, the form that rangeStart and rangeEnd use.
            TacticsRepository.settings.setMinCount(((Candle) this.bars.get(this.startPos)).getDate() & 0xFFFF);
        }
        if (historyLength > 0) {
            TacticsRepository.settings.setMaxCount(((Candle) this.bars.get(this.endPos)).getDate() & 0xFFFF);
        }
        TacticsRepository.settings.setTitle(this.symbol);
        TacticsRepository.settings.setOptions(Period.DAILY);
    }

    /**
     * Price at which a signal on bar index trades. The final bar of the history always uses its
     * own close, since there is no next bar. Otherwise priceField 0 takes the next bar's open, so
     * a signal on bar 5 trades at bar 6's open, and priceField 1 takes this bar's close. Any other
     * priceField, or an index out of range, gives 0.
     */
    public float priceAt(int index, boolean flag) {
        float price = 0.0f;
        if (index == historyLength - 1) {
            price = ((Candle) this.bars.get(index)).getClose();
        } else {
            switch (this.priceField) {
                case 0:
                    if (index + 1 >= 0 && index + 1 < historyLength) {
                        price = ((Candle) this.bars.get(index + 1)).getOpen();
                    }
                    break;
                case 1:
                    if (index >= 0 && index < historyLength) {
                        price = ((Candle) this.bars.get(index)).getClose();
                    }
                    break;
                default:
                    break;
            }
        }
        return price;
    }

    /**
     * True only when every stepDone slot is false, meaning no load is pending; it returns false at
     * the first slot still set.
     */
    public boolean allLoaded() {
        boolean result = false;
        for (boolean value : stepDone) {
            if (value) {
                return result;
            }
        }
        return true;
    }

    /**
     * Requests data for each condition whose type is 37 or more. loadChipData acts only on types
     * 50 to 65, so types 37 to 49 request nothing. The list's entries must be ConditionItem
     * objects.
     */
    public static void loadChipDataList(List list, PortfolioEntry security) {
        for (ConditionItem item : (List<ConditionItem>) list) {
            if (item.getType() >= 37) {
                loadChipData(item.getType(), security);
            }
        }
    }

    /**
     * Counterpart run by the worker: for the same condition types, it clears each stepDone slot
     * whose data has arrived.
     */
    public static void verifyChipDataList(List list, PortfolioEntry security) {
        for (ConditionItem item : (List<ConditionItem>) list) {
            if (item.getType() >= 37) {
                verifyChipData(item.getType(), security);
            }
        }
    }

    /**
     * Subscribes to the table a chip-data condition needs and marks its slot pending. Types 50 to
     * 57 all share slot 1, so a tactic using several of them waits on a single margin-trading
     * load.
     */
    public static void loadChipData(int conditionId, PortfolioEntry security) {
        switch (conditionId) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                DatabaseManager.subscribe(security, DataTable.MARGIN_TRADEING);
                stepDone[1] = true;
                return;
            case 58:
                DatabaseManager.subscribe(security, DataTable.INSTITUTE_FOREIGN);
                stepDone[2] = true;
                return;
            case 59:
                DatabaseManager.subscribe(security, DataTable.TRADE_FOREIGN);
                stepDone[3] = true;
                return;
            case 60:
                DatabaseManager.subscribe(security, DataTable.TRADE_BROKER);
                stepDone[4] = true;
                return;
            case 61:
                DatabaseManager.subscribe(security, DataTable.TRADE_FUND);
                stepDone[5] = true;
                return;
            case 62:
                DatabaseManager.subscribe(security, DataTable.INSTITUTE_FOREIGN);
                stepDone[6] = true;
                return;
            case 63:
                DatabaseManager.subscribe(security, DataTable.INSTITUTE_BROKER);
                stepDone[7] = true;
                return;
            case 64:
                DatabaseManager.subscribe(security, DataTable.INSTITUTE_FUND);
                stepDone[8] = true;
                return;
            case 65:
                DatabaseManager.subscribe(security, DataTable.BOARD_HOLDING);
                stepDone[9] = true;
                return;
            default:
                return;
        }
    }

    /**
     * A slot is cleared only when the security's holder list is non-empty, so a table that arrives
     * with no records keeps its slot set and onDataReady reports the data as incomplete. Types
     * without a case leave the flags unchanged.
     */
    public static void verifyChipData(int conditionId, PortfolioEntry security) {
        switch (conditionId) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                if (security.detailsHolder.getMarginTrading().getMarginTrades().size() > 0) {
                    stepDone[1] = false;
                    return;
                }
                return;
            case 58:
                if (security.detailsHolder.getInstituteForeign().getItems().size() > 0) {
                    stepDone[2] = false;
                    return;
                }
                return;
            case 59:
                if (security.detailsHolder.getTradeForeign().getBrokers().size() > 0) {
                    stepDone[3] = false;
                    return;
                }
                return;
            case 60:
                if (security.detailsHolder.getTradeBroker().getBrokers().size() > 0) {
                    stepDone[4] = false;
                    return;
                }
                return;
            case 61:
                if (security.detailsHolder.getTradeFund().getBrokers().size() > 0) {
                    stepDone[5] = false;
                    return;
                }
                return;
            case 62:
                if (security.detailsHolder.getInstituteForeign().getItems().size() > 0) {
                    stepDone[6] = false;
                    return;
                }
                return;
            case 63:
                if (security.detailsHolder.getInstituteBroker().getItems().size() > 0) {
                    stepDone[7] = false;
                    return;
                }
                return;
            case 64:
                if (security.detailsHolder.getInstituteFund().getItems().size() > 0) {
                    stepDone[8] = false;
                    return;
                }
                return;
            case 65:
                if (security.detailsHolder.getBoardHolding().getRecords().size() > 0) {
                    stepDone[9] = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
