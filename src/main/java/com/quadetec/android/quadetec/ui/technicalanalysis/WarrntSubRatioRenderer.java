/*
 * Builds a sub-chart bar series from the broker net figures of sub-chart 1's data set, with one
 * slot per warrant price candle. clear resets the bounds, ensures the buffer and joins the two
 * ordered lists by date code. setRange derives a zero-centred scale from the visible slots, and
 * draw passes the buffer to drawBars. select writes the candle's formatted date into title2 and
 * the coloured, formatted value into title3.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

import java.util.List;

public class WarrntSubRatioRenderer implements IndicatorPanel2 {
    final WarrntSubChart chart;

    public WarrntSubRatioRenderer(WarrntSubChart warrntSubChart) {
        this.chart = warrntSubChart;
    }

    @Override
    public void clear() {
        this.chart.values = this.chart.controller.getWarrantPriceList();
        this.chart.dataCount = this.chart.values.size();
        this.chart.maxValue = 0.0d;
        this.chart.minValue = 0.0d;
        this.chart.bufferD = this.chart.ensureBufferForData(this.chart.bufferD);
        if (this.chart.dataCount != 0) {
            // Sub-chart 1's data set is the source here; when the controller returns none, the
            // buffer gets no new values.
            DatabaseManager controller = this.chart.controller.getSubChart1Data();
            if (controller != null) {
                List extractList = extractList(controller);
                int i = 0;
                int size = extractList.size();
                // Both lists are ordered by date code, so they are walked together.
                for (int i2 = 0; i2 < this.chart.dataCount; i2++) {
                    Candle candle = (Candle) this.chart.values.get(i2);
                    // Only the low 16 bits of the candle date are compared with the record codes.
                    int code = candle.getDate() & 0xFFFF;
                    // i carries over between candles, so each record is read at most once; a
                    // candle with no record of its code leaves its slot unwritten.
                    while (i < size) {
                        RecordBase recordBase = (RecordBase) extractList.get(i);
                        if (recordBase.getCode() > code) {
                            break;
                        } else if (recordBase.getCode() == code) {
                            double ratioValue = getRatioValue(recordBase, candle);
                            double d = ratioValue;
                            if (Double.isNaN(d)) {
                                d = Double.MIN_VALUE;
                            }
                            // A zero or NaN value is not written, but the record is still used up
                            // by the increment below.
                            if (d == 0.0d) {
                                d = Double.MIN_VALUE;
                            }
                            if (d != Double.MIN_VALUE) {
                                this.chart.bufferD[i2] = ratioValue;
                            }
                            i++;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
    }

    /**
     * clear casts every element to RecordBase, and getRatioValue casts it further to BrokerTrade.
     */
    List extractList(DatabaseManager controller) {
        return controller.getTradeBroker().getBrokers();
    }

    /**
     * Returns the broker net as a float; the candle is ignored.
     */
    float getRatioValue(RecordBase record, Candle candle) {
        return ((BrokerTrade) record).getNet();
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawBars(canvas, this.chart.bufferD);
    }

    @Override
    public void select(int index) {
        // Both titles are blanked first and then refilled below.
        this.chart.title2.setText("");
        this.chart.title3.setText("");
        double value = this.chart.bufferD[index];
        double d = value;
        // The sentinel is displayed as an empty value with the zero colour.
        if (value == Double.MIN_VALUE) {
            d = 0.0d;
        }
        String value2 = " " + (d == 0.0d ? "" : Formatter.formatVolumeByCode(this.chart.controller.getStockCode(), d));
        String date = Formatter.formatDate(((Candle) this.chart.values.get(index)).getDate());
        this.chart.title2.setText(date + ":");
        this.chart.title3.setTextColor(colorFor(d));
        this.chart.title3.setText(value2);
    }

    private int colorFor(double d) {
        return d > 0.0d ? this.chart.orangeColor : d < 0.0d ? this.chart.tealGreyColor : this.chart.yellowColor;
    }

    @Override
    public void refresh() {
        this.chart.title2.setText("");
        this.chart.title3.setText("");
    }

    @Override
    public void setRange(int leftIdx, int rightIdx) {
        if (leftIdx < 0) {
            leftIdx = 0;
        }
        if (rightIdx >= this.chart.dataCount) {
            rightIdx = this.chart.dataCount - 1;
        }
        // Double.MIN_VALUE entries are skipped, and any bound that no value reached is reset to 0
        // after the loop.
        this.chart.maxValue = Double.MIN_VALUE;
        this.chart.minValue = Double.MAX_VALUE;
        while (leftIdx <= rightIdx) {
            if (this.chart.bufferD[leftIdx] != Double.MIN_VALUE) {
                if (this.chart.maxValue < this.chart.bufferD[leftIdx]) {
                    this.chart.maxValue = this.chart.bufferD[leftIdx];
                }
                if (this.chart.minValue > this.chart.bufferD[leftIdx]) {
                    this.chart.minValue = this.chart.bufferD[leftIdx];
                }
            }
            leftIdx++;
        }
        if (this.chart.maxValue == Double.MIN_VALUE) {
            this.chart.maxValue = 0.0d;
        }
        if (this.chart.minValue == Double.MAX_VALUE) {
            this.chart.minValue = 0.0d;
        }
        // maxValue becomes the larger magnitude of the two bounds, e.g. max 30 and min -80 give
        // 80, so positive and negative bars share one scale.
        this.chart.maxValue = Math.max(Math.abs(this.chart.maxValue), Math.abs(this.chart.minValue));
    }
}
