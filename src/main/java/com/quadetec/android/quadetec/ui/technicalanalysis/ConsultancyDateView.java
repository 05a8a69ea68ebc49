/*
 * Draws the axis labels under the chart as a row of TextViews, each placed by its left margin.
 * bindChart stores the chart fragment and takes one label view from it as the first pooled view.
 * layoutDates then walks the fragment's bars and decides where labels go. It gets each label
 * through obtainDateView, which reuses pooled views or appends new ones. Views left over are
 * detached by removeDateViews but kept in dateViews for the next pass. layoutDates does nothing
 * until bindChart has run, and from then on the pool holds at least one view.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ConsultancyDateView extends RelativeLayout {

    /**
     * Pooled label views in display order: index i holds the i-th label of the latest layoutDates
     * pass. Entries past the labels in use stay in the list but are detached from this layout.
     */
    private final List<TextView> dateViews = new ArrayList<>();
    private ConsultancyChartFragment chartHost;
    /**
     * Label size in pixels, applied with COMPLEX_UNIT_PX to every view that obtainDateView hands
     * out.
     */
    private int textSize;

    public ConsultancyDateView(Context context) {
        super(context);
    }

    public ConsultancyDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultancyDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChart(ConsultancyChartFragment chart) {
        // Binding the same fragment again is skipped; a different one goes through bindChart.
        if (chart != chartHost) {
            bindChart(chart);
        }
    }

    public void bindChart(ConsultancyChartFragment chart) {
        this.chartHost = chart;
        // Only the first binding fills the pool and sets textSize; later bindings keep both.
        // Because chartHost is only set here, a non-null chartHost always means the pool is
        // non-empty.
        if (this.dateViews.size() == 0) {
            TextView textSample = (TextView) chart.findChildView(ViewIds.dateText);
            // One pixel is added to the sample's size and the sum is truncated, e.g. 13.5 px
            // becomes 14.
            this.textSize = (int) (textSample.getTextSize() + 1.0f);
            this.dateViews.add(textSample);
        }
    }

    /**
     * Returns the texts of every pooled view, including views that removeDateViews has detached.
     * Returns null if no chart has been bound yet.
     */
    public List getDateList() {
        if (this.dateViews.size() > 0) {
            List texts = new ArrayList();
            for (TextView view : this.dateViews) {
                texts.add(view.getText().toString());
            }
            return texts;
        }
        return null;
    }

    /**
     * Returns the view for label slot index, styled and attached to this layout. The index is
     * never more than one past the pool's end: layoutDates only advances labelIndex after placing
     * a label, and a view it fetches but does not place is fetched again on the next call. So a
     * new view is only ever appended at the end.
     */
    private TextView obtainDateView(int index) {
        TextView existing;
        if (index < this.dateViews.size()) {
            existing = this.dateViews.get(index);
            existing.setTextColor(Color.BLACK);
            existing.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            // Fresh layout params drop the leftMargin left over from the previous pass.
            existing.setLayoutParams(new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)));
        } else {
            TextView template = this.dateViews.get(0);
            TextView created = new TextView(getContext());
            created.setTextColor(Color.BLACK);
            created.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            created.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.dateViews.add(created);
            existing = created;
        }
        // Views detached by an earlier removeDateViews are attached again here.
        if (existing.getParent() != this) {
            addView(existing);
        }
        return existing;
    }

    private void removeDateViews(int startIndex) {
        int total = this.dateViews.size();
        // Detaches the views from startIndex to the end but keeps them pooled. A startIndex at or
        // past the size does nothing.
        if (startIndex < total) {
            for (TextView view : this.dateViews.subList(startIndex, total)) {
                if (view.getParent() == this) {
                    removeView(view);
                }
            }
        }
    }

    /**
     * Positions one label per new hour (intraday) or per new month or year (other periods) across
     * availableWidth pixels. Labels are packed left to right and skipped when they would overlap
     * the previous one. With no bound chart nothing happens, and with no bars every label is
     * detached.
     */
    public void layoutDates(int availableWidth) {
        if (this.chartHost != null) {
            List candles = this.chartHost.getBarList();
            int count = candles.size();
            if (count == 0) {
                removeDateViews(0);
            } else {
                int labelIndex = 0;
                Period period = this.chartHost.getPeriod();
                // Each bar advances the x position by this width, so the x of bar i is i *
                // barWidth.
                int barWidth = ConsultancyChartFragment.getBarWidth();
                if (period.isIntraday()) {
                    // Label the hour (time is in minutes) where a new hour starts
                    int barX = 0;
                    int labelEnd = 0;
                    short previousDate = 0;
                    short previousTime = 0;
                    for (Candle candle : (List<Candle>) candles) {
                        short dateValue = candle.getDate();
                        short timeValue = candle.getIndex();
                        // Same day and same hour: the previous values are carried forward, so
                        // previousTime keeps the first time seen in that hour.
                        if (previousDate == dateValue && previousTime / 60 == timeValue / 60) {
                            timeValue = previousTime;
                            dateValue = previousDate;
                        } else if (previousDate == dateValue || timeValue % 60 < 30) {
                            int adjustedX;
                            if (barX == 0) {
                                // A label at the very first bar starts at x = 1 instead of 0.
                                adjustedX = barX + 1;
                            } else {
                                adjustedX = barX;
                            }
                            // The label is the whole hour of the minute count, e.g. 570 gives "9".
                            String text = String.format("%d", new Object[]{Integer.valueOf(timeValue / 60)});
                            TextView view = obtainDateView(labelIndex);
                            int textWidth = (int) view.getPaint().measureText(text);
                            // Keeps the label inside the view: with availableWidth 300 and a text
                            // 12 px wide, x is capped at 288.
                            if (adjustedX > availableWidth - textWidth) {
                                adjustedX = availableWidth - textWidth;
                            }
                            // A label is placed only if it starts past the right end of the
                            // previous placed label. An unplaced view keeps its slot and is either
                            // reused for the next label or detached at the end.
                            if (adjustedX > labelEnd) {
                                view.setText(text);
                                ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = adjustedX;
                                labelEnd = adjustedX + textWidth;
                                labelIndex++;
                            }
                        }
                        barX += barWidth;
                        previousDate = dateValue;
                        previousTime = timeValue;
                    }
                } else {
                    // Label each new month, or each new year on the monthly chart
                    int shift;
                    // Bars are grouped by their date shifted right by 5 bits, or by 9 bits on the
                    // monthly chart. A change in this key starts a new label.
                    if (period != Period.MONTHLY) {
                        shift = 5;
                    } else {
                        shift = 9;
                    }
                    int lastKey = ((Candle) candles.get(0)).getDate() >> shift;
                    int labelX = 0;
                    // x of the bar being examined; it starts at one bar width because the loop
                    // begins at the second bar. The first bar is never labelled.
                    int labelX1 = barWidth;
                    for (Candle candle : (List<Candle>) candles.subList(1, count)) {
                        int key = candle.getDate() >> shift;
                        if (lastKey != key) {
                            int adjustedX1 = labelX1;
                            // A label that would start on, or one pixel before, the end of the
                            // previous label is moved one pixel past it.
                            if (adjustedX1 == labelX || adjustedX1 == labelX - 1) {
                                adjustedX1 = labelX + 1;
                            }
                            String label;
                            if (period != Period.MONTHLY) {
                                // The label is the key's low four bits, e.g. key 419 gives 419 &
                                // 15 = 3, shown as "3".
                                label = String.format("%d", new Object[]{Integer.valueOf(key & 15)});
                            } else {
                                // Two-digit label from (key + 1960) % 100, e.g. key 3 gives 1963 %
                                // 100 = 63, shown as "63".
                                label = String.format("%02d", new Object[]{Integer.valueOf((key + 1960) % 100)});
                            }

                            TextView view = obtainDateView(labelIndex);
                            int textWidth = (int) view.getPaint().measureText(label);
                            if (adjustedX1 > availableWidth - textWidth) {
                                adjustedX1 = availableWidth - textWidth;
                            }
                            // As in the intraday branch, an overlapping label is skipped. lastKey
                            // still moves to the new key, so the same key is not tried again on
                            // the next bar.
                            if (adjustedX1 > labelX) {
                                view.setText(label);
                                ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = adjustedX1;
                                labelX = adjustedX1 + textWidth;
                                labelIndex++;
                                labelX1 += barWidth;
                                lastKey = key;
                            } else {
                                labelX1 += barWidth;
                                lastKey = key;
                            }
                        } else {
                            labelX1 += barWidth;
                        }
                    }
                }
                // Detaches every pooled view past the labels placed in this pass.
                removeDateViews(labelIndex);
            }
        }
    }
}
