/*
 * Plots the percentage gain of recorded trades in the charted stock across the candle series.
 * computeValues loads the trades for the selected account and keeps those for this stock. It then
 * walks the candles in order, folding each candle's trades into running share, cost and proceeds
 * totals and writing one gain value per candle into dataSeries1. adjustRange scales the axis to
 * that series, and updateLabels prints the value at the given index as a two-decimal percentage.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_performance_managementV2;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_portfolio_managementV2;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class GainIndicator implements IndicatorPanel {
    private List filteredRecords;
    final SubChart chart;
    private List records;

    GainIndicator(SubChart chart) {
        this.chart = chart;
    }

    @Override
    public void computeValues() {
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        // Account 0 is the default when no position selection exists. The same value also chooses
        // which gain formula is used further down.
        int accountId = 0;
        if (TabFragment.performanceMode) {
            if (StockManage_performance_managementV2.positionType != null) {
                accountId = StockManage_performance_managementV2.positionType.getIndex();
            }
        } else if (StockManage_portfolio_managementV2.positionSide != null) {
            accountId = StockManage_portfolio_managementV2.positionSide.getIndex();
        }
        // Trades come back ordered by date and then by timestamp, and the candle walk below
        // depends on that order.
        this.records = new TradeManager(Quadetec.getAppContext(), "stockmanage_details", accountId).getTradesOrderedBy("date ,timestamp asc");
        this.filteredRecords = new ArrayList();
        // A trade is kept only if it is not a Cash action, its getQuantity() value is later than
        // the first candle's date, and its symbol equals the charted stock code. Throughout,
        // getQuantity() is the key that is matched against candle dates.
        for (int i = 0; i < this.records.size(); i++) {
            if (((TradeDetail) this.records.get(i)).getAction() != TradeAction.Cash && this.chart.chartValues.size() > 0 && ((TradeDetail) this.records.get(i)).getQuantity() > ((Candle) this.chart.chartValues.get(0)).getDate() && ((TradeDetail) this.records.get(i)).getSymbol().equals(this.chart.chartHost.getStock().getCode())) {
                this.filteredRecords.add((TradeDetail) this.records.get(i));
            }
        }
        // Percentage gain of the position in this stock, candle by candle
        int recordIndex = 0;
        int shares = 0;
        double cost = 0.0d;
        double proceeds = 0.0d;
        int day = 0;
        // The record pointer advances only while the current record's key equals the current
        // candle's date. Records must therefore appear in the same order as the candles.
        while (day < this.chart.sampleCount) {
            // Captured before the inner loop consumes the records, so it still shows whether this
            // candle had any trades.
            boolean matched = this.filteredRecords.size() > recordIndex && ((Candle) this.chart.chartValues.get(day)).getDate() == ((TradeDetail) this.filteredRecords.get(recordIndex)).getQuantity();
            while (this.filteredRecords.size() > recordIndex && ((Candle) this.chart.chartValues.get(day)).getDate() == ((TradeDetail) this.filteredRecords.get(recordIndex)).getQuantity()) {
                // Buy and Cover add to cost and to the held shares, while Sell and Short add to
                // proceeds and reduce the shares.
                if (((TradeDetail) this.filteredRecords.get(recordIndex)).getAction().equals(TradeAction.Buy) || ((TradeDetail) this.filteredRecords.get(recordIndex)).getAction().equals(TradeAction.Cover)) {
                    cost += ((TradeDetail) this.filteredRecords.get(recordIndex)).getPrice() * ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                    shares += ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                } else if (((TradeDetail) this.filteredRecords.get(recordIndex)).getAction().equals(TradeAction.Cover)) {
                    cost += ((TradeDetail) this.filteredRecords.get(recordIndex)).getPrice() * ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                    shares -= ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                }
                if (((TradeDetail) this.filteredRecords.get(recordIndex)).getAction().equals(TradeAction.Sell)) {
                    proceeds += ((TradeDetail) this.filteredRecords.get(recordIndex)).getPrice() * ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                    shares -= ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                } else if (((TradeDetail) this.filteredRecords.get(recordIndex)).getAction().equals(TradeAction.Short)) {
                    proceeds += ((TradeDetail) this.filteredRecords.get(recordIndex)).getPrice() * ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                    shares -= ((TradeDetail) this.filteredRecords.get(recordIndex)).getCount();
                }
                float heldShares = shares;
                double marketValue;
                // Market value is rounded to cents toward zero, using floor when positive and ceil
                // otherwise; the 0.01 nudge absorbs float error.
                if (((Candle) this.chart.chartValues.get(day)).getClose() * heldShares > 0.0f) {
                    marketValue = Math.floor(((Candle) this.chart.chartValues.get(day)).getClose() * shares * 100.0f + 0.01d) / 100.0d;
                } else {
                    marketValue = Math.ceil(((Candle) this.chart.chartValues.get(day)).getClose() * shares * 100.0f - 0.01d) / 100.0d;
                }
                // Account 0 measures (value + proceeds) / cost - 1: buying 100 shares at 10 gives
                // a cost of 1000, and a close of 12 gives 1200 / 1000 - 1 = 20%. Other accounts
                // measure 1 - (cost - value) / proceeds: shorting 100 at 10 gives proceeds of 1000
                // and shares of -100, and a close of 8 gives 1 - 800 / 1000 = 20%. A zero
                // denominator stores NaN.
                if (accountId == 0) {
                    if (cost == 0.0d) {
                        this.chart.dataSeries1[day] = Double.NaN;
                    } else {
                        this.chart.dataSeries1[day] = ((marketValue + proceeds) / cost - 1.0d) * 100.0d;
                    }
                } else if (proceeds == 0.0d) {
                    this.chart.dataSeries1[day] = Double.NaN;
                } else {
                    this.chart.dataSeries1[day] = (1.0d - (-marketValue + cost) / proceeds) * 100.0d;
                }
                recordIndex++;
            }
            // Candles without trades use the same formulas with the running totals, but with an
            // unrounded market value.
            if (!matched) {
                double marketValue = ((Candle) this.chart.chartValues.get(day)).getClose() * shares;
                if (accountId == 0) {
                    if (cost == 0.0d) {
                        this.chart.dataSeries1[day] = Double.NaN;
                    } else {
                        this.chart.dataSeries1[day] = ((marketValue + proceeds) / cost - 1.0d) * 100.0d;
                    }
                } else if (proceeds == 0.0d) {
                    this.chart.dataSeries1[day] = Double.NaN;
                } else {
                    this.chart.dataSeries1[day] = (1.0d - (-marketValue + cost) / proceeds) * 100.0d;
                }
            }
            day++;
        }
    }

    /**
     * Clamps the window to the series and then takes its minimum and maximum. It falls back to
     * -200..200 when both are zero, and widens a flat range to include zero, so a window of all 5s
     * becomes 0..10 and all -5s becomes -10..0.
     */
    @Override
    public void adjustRange(int startIndex, int endIndex) {
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex >= this.chart.sampleCount) {
            endIndex = this.chart.sampleCount - 1;
        }
        // NaN entries never win either comparison, so an all-NaN window leaves the infinities,
        // which are reset to 0 below.
        this.chart.maxValue = Double.NEGATIVE_INFINITY;
        this.chart.minValue = Double.POSITIVE_INFINITY;
        while (startIndex <= endIndex) {
            if (this.chart.maxValue < this.chart.dataSeries1[startIndex]) {
                this.chart.maxValue = this.chart.dataSeries1[startIndex];
            }
            if (this.chart.minValue > this.chart.dataSeries1[startIndex]) {
                this.chart.minValue = this.chart.dataSeries1[startIndex];
            }
            startIndex++;
        }
        // Sentinel values and infinities left untouched by the scan count as zero.
        if (this.chart.maxValue == Double.MIN_VALUE || this.chart.maxValue == Double.NEGATIVE_INFINITY) {
            this.chart.maxValue = 0.0d;
        }
        if (this.chart.minValue == Double.MIN_VALUE || this.chart.minValue == Double.POSITIVE_INFINITY) {
            this.chart.minValue = 0.0d;
        }
        if (this.chart.maxValue == 0.0d && this.chart.minValue == 0.0d) {
            this.chart.maxValue = 200.0d;
            this.chart.minValue = -200.0d;
        }
        if (this.chart.maxValue == this.chart.minValue) {
            if (this.chart.maxValue > 0.0d) {
                this.chart.maxValue *= 2.0d;
                this.chart.minValue = 0.0d;
            } else if (this.chart.maxValue < 0.0d) {
                this.chart.maxValue = 0.0d;
                this.chart.minValue *= 2.0d;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawColoredLineAtBottom(canvas, -65281, this.chart.dataSeries1);
    }

    @Override
    public void showTitle() {
        this.chart.titleView1.setText(new StringBuilder(String.valueOf(this.chart.getResources().getString(ResourceIds2.g_chart_gain))).append(":").toString());
    }

    /**
     * NaN, infinite and Double.MIN_VALUE entries show as empty text. Any other value prints with
     * two decimals and a percent sign, so 20 shows as 20.00%. The text color comes from the value
     * itself rather than from its trend.
     */
    @Override
    public void updateLabels(int index) {
        float direction = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
        ColorPalette.applyTrendColor(this.chart.dataSeries1[index], this.chart.valueView1);
        if (Double.isNaN(this.chart.dataSeries1[index]) || Double.isInfinite(this.chart.dataSeries1[index])) {
            this.chart.valueView1.setText("");
        } else {
            this.chart.valueView1.setText(new StringBuilder(String.valueOf(this.chart.dataSeries1[index] == Double.MIN_VALUE ? "" : new StringBuilder(String.valueOf(String.format("%.2f", new Object[]{Double.valueOf(this.chart.dataSeries1[index])}))).append("%").toString())).toString());
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
