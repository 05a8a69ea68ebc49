/*
 * Fills a sub-chart with the broker net value recorded for each warrant price date, drawn as bars
 * on a scale centred on zero. clear lays the warrant price list over the broker list from
 * sub-chart 2's data set. It writes a slot only when a record's code equals the low 16 bits of the
 * candle date and the value is neither NaN nor zero. setRange sets maxValue to the largest
 * magnitude in the visible slice, draw hands the buffer to the chart's drawBars, and select shows
 * the date and a coloured, signed value in the titles.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

import java.util.List;

public class WarrntSubPriceRenderer implements IndicatorPanel2 {
    final WarrntSubChart chart;

    public WarrntSubPriceRenderer(WarrntSubChart warrntSubChart) {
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
            DatabaseManager controller = this.chart.controller.getSubChart2Data();
            // Without a data set for sub-chart 2, no slot is written after the buffer is ensured.
            if (controller != null) {
                List extractList = extractList(controller);
                int i = 0;
                int size = extractList.size();
                // Both lists are ordered by date code, so they are walked together.
                for (int i2 = 0; i2 < this.chart.dataCount; i2++) {
                    Candle candle = (Candle) this.chart.values.get(i2);
                    int code = candle.getDate() & 0xFFFF;
                    while (i < size) {
                        RecordBase recordBase = (RecordBase) extractList.get(i);
                        // Records with a smaller code are passed over; a larger code ends the
                        // search for this candle and keeps that record for later candles.
                        if (recordBase.getCode() > code) {
                            break;
                        } else if (recordBase.getCode() == code) {
                            double ratioValue = getRatioValue(recordBase, candle);
                            double d = ratioValue;
                            // NaN and zero both count as missing, so such a slot keeps whatever
                            // the buffer already held, yet the matched record is still consumed.
                            if (Double.isNaN(d)) {
                                d = Double.MIN_VALUE;
                            }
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
     * Elements of this list must be BrokerTrade, because getRatioValue casts each one.
     */
    List extractList(DatabaseManager controller) {
        return controller.getTradeBroker().getBrokers();
    }

    /**
     * The candle argument is not used; the value is the record's net as a float.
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
        double value = this.chart.bufferD[index];
        double d = value;
        // Double.MIN_VALUE slots are shown as zero, which leaves the value text blank and picks
        // the zero colour.
        if (value == Double.MIN_VALUE) {
            d = 0.0d;
        }
        this.chart.title3.setText(" " + (d == 0.0d ? "" : Formatter.formatVolumeByCode(this.chart.controller.getStockCode(), d)));
        this.chart.title3.setTextColor(colorFor(d));
        String date = Formatter.formatDate(((Candle) this.chart.values.get(index)).getDate());
        this.chart.title2.setText(date + ":");
    }

    private int colorFor(double d) {
        // Positive values use the orange colour, negative ones the teal-grey colour, and zero the
        // yellow colour.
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
        // Starting at the extremes lets the first real value replace both bounds; if the slice
        // holds no real value, both fall back to 0.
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
        // The scale is made symmetric: with values -50 and -10, maxValue never moves from its
        // start and is reset to 0, minValue is -50, so maxValue ends at 50.
        this.chart.maxValue = Math.max(Math.abs(this.chart.maxValue), Math.abs(this.chart.minValue));
    }
}
