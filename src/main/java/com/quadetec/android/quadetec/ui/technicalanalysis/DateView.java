/*
 * Lays out a row of date labels under a chart, each a TextView placed by its left margin. The
 * views form a reusable pool: attachChart seeds it once with the chart's own date TextView and
 * records that view's text size. layoutDates walks the chart's bars, moving an x position one item
 * width per bar. It writes a label where the date or hour value changes and the label would not
 * overlap the previous one. Then it detaches pool entries past the last label written. setChart
 * must run before layoutDates, which does nothing while no chart is set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DateView extends RelativeLayout {
	/**
	 * The date block of a chart.
	 */

	// data
	private TechnicalChartFragment chart;
	/**
	 * Index 0 is the chart's sample view; entries past the labels used in the latest layout stay
	 * in the list but are detached, so later layouts reuse them instead of creating new views.
	 */
	private final List dateViews = new ArrayList();
	/**
	 * Pixel size, one above the sample's size and truncated, e.g. 23.5px gives 24.
	 */
	private int textSize;

	public DateView(Context context) {
		super(context);

	}

	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 
	 * Set the current chart for this view.
	 * 
	 * 
	 * 
	 * @param chart1
	 *            Current chart
	 */

	public void setChart(TechnicalChartFragment chart1) {
		// Re-passing the same chart reference is a no-op.
		if (chart1 != this.chart) {
			this.attachChart(chart1);
		}
	}

	/**
	 * 
	 * Attach the chart to this view.
	 * 
	 */

	public void attachChart(TechnicalChartFragment chart1) {
		this.chart = chart1;
		// Only the first attach takes a sample; later charts keep the pool and text size found the
		// first time.
		if (this.dateViews.size() == 0) {
			TextView sample = (TextView) chart1.findChildView(ViewIds.dateText);
			this.textSize = (int) (sample.getTextSize() + 1.0f);
			this.dateViews.add(sample);
		}
	}

	/**
	 * 
	 * Obtain all Date string.
	 * 
	 */

	public List getDateList() {

		// Null until a chart has been attached; otherwise the text of every pooled view, including
		// detached ones left from earlier layouts.
		if (this.dateViews.size() > 0) {
			List dateList = new ArrayList();
			Iterator it = this.dateViews.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				TextView tv = (TextView) it.next();

				dateList.add(tv.getText().toString());
			}
			return dateList;
		}
		return null;
	}

	/**
	 * 
	 * Obtain date view with given index.
	 * 
	 */

	private TextView obtainDateView(int index) {
		TextView view;
		// Labels are requested with consecutive indexes, so a new view is only needed at index ==
		// size and lands at that position when appended; both paths reset the LayoutParams, so
		// leftMargin is 0 until the caller sets it.
		if (index < this.dateViews.size()) {
			view = (TextView) this.dateViews.get(index);
			// The sizes below are raw pixels, with width wrapping the text
			// and height matching the parent.
			view.setTextColor(Color.BLACK);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else {
			TextView prototype = (TextView) this.dateViews.get(0);
			view = new TextView(this.getContext());
			view.setTextColor(Color.BLACK);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			this.dateViews.add(view);
		}
		// A reused view may already be a child; adding it again is skipped.
		if (view.getParent() != this) {
			this.addView(view);
		}
		return view;
	}

	/**
	 * 
	 * Remove the date views from the given index on.
	 * 
	 */

	private void removeDateViewsFrom(int firstInvalid) {
		// Views are only detached, not dropped from the pool; with 8 pooled and firstInvalid 5,
		// views 5 to 7 are removed from the layout but kept for reuse.
		int count = this.dateViews.size();
		if (firstInvalid < count) {
			Iterator it = this.dateViews.subList(firstInvalid, count).iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				View abandonned = (View) it.next();
				if (abandonned.getParent() == this) {
					this.removeView(abandonned);
				}
			}
		}
	}

	/**
	 * 
	 * Update the date view when the chart moves.
	 * 
	 */

	public void layoutDates(int maxRight) {
		if (this.chart != null) {
			List bars = chart.getBars();
			List drawBars = chart.getDrawBars();
			int bars_number = bars.size();
			// No bars means no labels at all.
			if (bars_number == 0) {
				this.removeDateViewsFrom(0);
			} else {
				// A daily ReKLine chart with nothing drawn clears the labels unless
				// TabFragment.keepDateLabels is set.
				if (chart.getCurrentPeriod() == Period.DAILY
						&& TechnicalChartFragment.mainChart.chartType == ChartType.ReKLine) {
					if (TabFragment.keepDateLabels == false && drawBars.size() == 0) {
						this.removeDateViewsFrom(0);
						return;
					}

				}

				Period period = chart.getCurrentPeriod();
				float itemWidth = TechnicalChartFragment.itemWidth2();
				// When trend lines exist but are hidden, the main chart is flagged for redraw.
				if (!TechnicalChartFragment.trendLineChart.statusVisible
						&& TechnicalChartFragment.trendLineChart.lines.size() != 0) {
					TechnicalChartFragment.mainChart.setRedraw(true);
				}

				// Intraday: pointer starts at 0 and is truncated to int on each step, so with
				// itemWidth 7.5 bars sit at 0, 7, 14, 21.
				if (period.isIntraday()) {
					int divideLevel = 0;
					int spanMinute = period == Period.MINUTE_15 ? 3 : 1;
					short lastHour = 0;
					int labelIndex = 0;
					short prevDate = 0;
					int lastHourNumber = 0;
					float lastWritten = 0;
					int pointer = 0;
					for (Iterator it = bars.iterator(); it.hasNext();) {
						Candle bar = (Candle) it.next();
						short date = bar.getDate();
						short time = bar.getIndex();
						switch (period) {
						case MINUTE_1:
						case MINUTE_5:
						case MINUTE_15: {
							// Equivalent to: the date changed, or time/60 rose by exactly
							// spanMinute over the last labelled bar; for 15-minute bars with
							// lastHour 540 and time 720, 12 - 9 = 3 gives label "12".
							if (!(prevDate == date && time / 60 - lastHour / 60 != spanMinute)) {
								if (prevDate != date && time % 60 >= 60) {
									lastHour = time;
									prevDate = date;
									break;

								}

								// the first label is moved one pixel off the left edge
								float actualX = pointer == 0 ? pointer + 1
										: pointer;
								String label = String.format("%d", time / 60);
								TextView tv = this.obtainDateView(labelIndex);
								int textWidth = (int) tv.getPaint().measureText(
										label);

								// Keeps the label's right edge within maxRight.
								if (actualX > maxRight - textWidth) {
									actualX = (maxRight - textWidth);
								}

								// lastWritten is the right edge of the last written label; a label
								// starting at or before it is skipped, and its pooled view stays
								// unwritten and is detached later.
								if (actualX > lastWritten) {
									tv.setText(label);
									RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv
											.getLayoutParams();
									layout.leftMargin = (int) actualX;
									lastWritten = actualX + textWidth;
									labelIndex++;

								}
								// Updated even when the label was skipped for overlap, so the next
								// hour step counts from this bar.
								lastHour = time;
								// do not write duplicate date
								prevDate = date;
							}
							break;

						}

						case MINUTE_30:
						case MINUTE_60: {
							// Takes four bits above the low five of the date; the label shows the
							// low five bits.
							int HourNumber = (date >> 5) & 15;
							if (prevDate != date) {
								// A label is tried on a date change when divideLevel is set, on
								// the first bar (prevDate 0), or when those four bits change.
								if (divideLevel != 0 || prevDate == 0
										|| lastHourNumber != (HourNumber)) {
									if (lastHourNumber != HourNumber) {
										divideLevel = (1);
									}

									float actualX = pointer == 0 ? pointer+1
											: pointer;
									String label = String.format("%d",
											date & 31);
									TextView tv = this.obtainDateView(labelIndex);
									int textWidth = (int) tv.getPaint()
											.measureText(label);

									if (actualX > maxRight - textWidth) {
										actualX = (maxRight - textWidth);
									}

									if (actualX > lastWritten) {
										tv.setText(label);
										RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv
												.getLayoutParams();
										layout.leftMargin = (int) actualX;
										lastWritten = actualX + textWidth;
										labelIndex++;
									}
								}
								// For 60-minute bars divideLevel flips on each date change, so
								// while the four bits stay equal only every other date change is
								// labelled; 30-minute bars label every date change.
								if (period == Period.MINUTE_60) {
									divideLevel = divideLevel != 0 ? 0 : 1;
								} else
									divideLevel = (1);
								// do not write duplicate date
								prevDate = date;
								lastHourNumber = HourNumber;
							}
							break;

						}

						}
						// Advances for every bar, labelled or not.
						pointer = (int) (pointer + itemWidth);
					}
					this.removeDateViewsFrom(labelIndex);

				} else {

					// Daily, weekly and monthly: the date is shifted right 9 bits for monthly,
					// else 5, and labels appear where the shifted value changes.
					int dividerLevel = period == Period.MONTHLY ? 9 : 5;
					int ymd = ((Candle) bars.get(0)).getDate() >> dividerLevel;
					// Weekly labels only where the low four bits of the shifted value are a
					// multiple of 3.
					int spanLevel = period == Period.WEEKLY ? 3 : 1;
					// The first bar only seeds ymd; iteration starts at scrollOffset within the
					// remaining bars, and pointer starts one itemWidth in.
					List data = new ArrayList(bars.subList(1, bars_number));
					int labelIndex = 0;
					float lastWritten = 0;
					float pointer = itemWidth;
					int i = IndicatorChartView.scrollOffset;
					while (i < data.size()) {
						// A negative scroll offset returns here, before removeDateViewsFrom,
						// leaving the previous labels attached.
						if (i < 0 || i >= data.size()) {
							return;

						}

						Candle bar = (Candle) data.get(i);
						if (bar.isAdjusted()) {
							// Layout stops at the first adjusted bar; labels not written so far
							// are detached after the loop.
							break;
						}
						int year = bar.getDate() >> dividerLevel;

						if (ymd != year && (year & 15) % spanLevel == 0) {

							float actualX = pointer;
							// A label touching or one pixel left of the previous right edge is
							// nudged past it, e.g. lastWritten 40 and pointer 39 give 41, so the
							// strict test below passes.
							if (actualX == lastWritten
									|| actualX == lastWritten - 1) {
								actualX = lastWritten + 1;
							}

							String label;
							if (period == Period.MONTHLY) {
								// A shifted value of 64 gives (64 + 1960) % 100 = 24, shown as
								// "24".
								label = String.format("%02d", (year + 1960)
										% 100);
							} else {
								label = String.format("%d", year & 0xf);
							}
							TextView tv = this.obtainDateView(labelIndex);
							int textWidth = (int) tv.getPaint().measureText(
									label);
							if (actualX > maxRight - textWidth) {
								actualX = (maxRight - textWidth);
							}

							if (actualX > lastWritten) {
								tv.setText(label);
								RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv
										.getLayoutParams();
								layout.leftMargin = (int) actualX;
								lastWritten = actualX + textWidth;
								labelIndex++;
							}
							// Updated even when the label was skipped, so the same value is not
							// retried.
							ymd = year;
						}
						pointer += itemWidth;
						i++;
					}
					this.removeDateViewsFrom(labelIndex);
				}
			}
		}
	}
}
