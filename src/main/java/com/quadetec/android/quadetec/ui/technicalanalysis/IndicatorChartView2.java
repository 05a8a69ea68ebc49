/*
 * Draws a price or indicator chart inside the view of a WarrntChartFragment host, chosen by the
 * host's mode. In mode 0 it aligns two price lists to the warrant candles. It then rescales both
 * to fractional change from a common first point and draws them as lines. In mode 1 it extracts
 * the enabled history columns from the host's history list and draws them on their raw scale.
 * setChartHost must come first, then setRange to choose the visible item window, then
 * loadVisibleSeries or loadFilteredSeries to rebuild the series and the shared minValue/maxValue
 * range before onDraw uses it. Float.MIN_VALUE marks a missing point in every series.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.ColumnSetting;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryRecord;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class IndicatorChartView2 extends View {
	public IndicatorChartView2(Context context) {
		super(context);
	}

	public IndicatorChartView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndicatorChartView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int defaultStyle = 6;
	/**
	 * Sized from Chart.chartConditions, giving one slot per chart series for primarySeries and
	 * secondarySeries.
	 */
	private static final int chartSeriesCount = Chart.chartConditions.length;
	/**
	 * One slot per history column, so indicatorSeries can hold every column even when only some
	 * are enabled.
	 */
	private static final int indicatorCount = WarrantHistoryLoader.columns.length;
	protected static final int highlightColor = ColorPalette.mainLineColor;
	/**
	 * Indexed by ColumnSetting.index in drawIndicators; its seven entries cover types 0 to 6 of
	 * extractValues.
	 */
	public static int volumeColors[] =
			{ ColorPalette.baseLineColor, Color.argb(255, 135, 206, 250), Color.argb(255, 124, 252, 0),
					Color.argb(255, 50, 205, 50), Color.argb(255, 255, 215, 0),
					Color.argb(255, 255, 0, 0), Color.argb(255, 255, 0, 255) };
	/**
	 * Only entry 0 is read in this class, as the colour of priceLine.
	 */
	public static int priceColors[] =
			{ ColorPalette.baseLineColor, Color.argb(255, 90, 240, 240), Color.argb(255, 200, 150, 80),
					Color.argb(255, 140, 180, 99), Color.argb(255, 120, 130, 200),
					Color.argb(255, 170, 210, 210), Color.argb(255, 130, 190, 210) };
	/**
	 * Index of the first visible item, set by setRange and clamped by the load methods.
	 */
	private int startIndex;
	/**
	 * Index one past the last visible item; 0 means no limit, so the whole list is shown.
	 */
	private int endIndex;
	WarrntChartFragment chartHost;
	WarrntSubChart subChart1;
	WarrntSubChart subChart2;
	View chartFrame;

	public int getEndIndex() {
		return endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Must run before any load or draw, since every other method dereferences chartHost,
	 * mainValueView or the sub-charts it looks up here.
	 */
	public void setChartHost(WarrntChartFragment chartHost) {
		this.chartHost = chartHost;
		mainValueView =
				(WarrntMainValueView) chartHost.findChildView(ViewIds.mainValueView);
		subChart1 = (WarrntSubChart) chartHost.findChildView(ViewIds.subChart1);
		subChart2 = (WarrntSubChart) chartHost.findChildView(ViewIds.subChart2);
		chartFrame = chartHost.findChildView(ViewIds.chartFrame);
		paint.setStrokeWidth(3);
	}

	// Decodes a packed date (years since 1960, month, day) and moves it back to the start of its week.
	private static Calendar dateFromCode(int dateCode) {
		Calendar date =
				new GregorianCalendar(((dateCode & 0xFFFF) >> 9) + 1960, ((dateCode >> 5) & 15) - 1,
						dateCode & 31);
		// GregorianCalendar numbers Sunday as 1, so subtracting DAY_OF_WEEK - 1 lands on Sunday; a
		// Wednesday (4) moves back 3 days.
		date.add(Calendar.DAY_OF_MONTH, -(date.get(Calendar.DAY_OF_WEEK) - 1));
		return date;
	}

	/**
	 * Returns 0 when both candles fall in the same bucket for the period, otherwise a value whose
	 * sign gives their order. For intraday periods a shared date is ordered by candle index.
	 */
	private static int compareItems(Candle item1, Candle item2, Period period) {
		int result = 0;
		short date1 = item1.getDate(), date2 = item2.getDate();

		if (date1 == date2) {
			if (period.isIntraday() == false) {
				return 0;
			}

			result = item1.getIndex() - item2.getIndex();
		} else {
			switch (period) {
			case WEEKLY:
				if (IndicatorChartView2.dateFromCode(date1).equals(
						IndicatorChartView2.dateFromCode(date2))) {
					return 0;
				}

				break;
			case MONTHLY:
				// Shifting out the 5 day bits leaves year and month, so any two days of one month
				// compare equal.
				if ((date1 >> 5) == (date2 >> 5)) {
					return 0;
				}

				break;
			}

			// Masking with 0xFFFF compares the short dates as unsigned, and the result is always
			// exactly 1 or -1.
			result = (date1 & 0xFFFF) > (date2 & 0xFFFF) ? 1 : -1;
		}

		return result;
	}

	/**
	 * Returns the first position, counted from startIndex, at which every non-null primary series
	 * has a value; if none qualifies it falls back to 0. Only primarySeries is checked, not
	 * priceLine.
	 */
	private int findGapIndex(int begin, int end) {
		int gapIndex = 0;

		out: for (int i = startIndex - begin, size = end - begin; i < size; i++) {
			for (float[] series : primarySeries) {
				if (series != null && series[i] == Float.MIN_VALUE) {
					continue out;
				}
			}

			gapIndex = i;
			break;
		}

		return gapIndex;
	}

	/**
	 * Rewrites each present value as (value - start) / start, taking start from gapIndex, and
	 * widens minValue/maxValue. With start 20, a value of 22 becomes 0.1. If the list has no value
	 * at gapIndex, it stays raw and the range is untouched.
	 */
	private void normalizeSeries(float[] list, int gapIndex) {
		if (list != null && list[gapIndex] != Float.MIN_VALUE) {
			float start = list[gapIndex];

			for (int j = 0; j < list.length; j++) {
				if (list[j] != Float.MIN_VALUE) {
					float value = list[j];

					value = ((value - start) / start);
					list[j] = value;

					if (maxValue < value) {
						maxValue = value;
					}

					if (minValue > value) {
						minValue = value;
					}
				}
			}
		}
	}

	private void drawMainSeries(Canvas canvas) {
		// Series are built from startIndex - 1, and drawLineSeries decrements start before
		// indexing. With startIndex 5, start 5 becomes 4 and list[0] is item 4; with startIndex 0,
		// max(1, 0) keeps list[0] at item 0.
		int start = Math.max(1, startIndex);

		drawLineSeries(canvas, priceColors[0], start, priceLine);
		drawLineSeries(canvas, highlightColor, start, primarySeries[0]);
	}

	WarrntMainValueView mainValueView;
	float[] priceLine;
	float[] compareLine;
	private List fullItems;
	private List visibleItems;
	private List fullSeries;
	private List visibleSeries;
	/**
	 * Range shared by every series of the current mode; the load methods reset it, the series
	 * builders widen it, and all y mapping divides by maxValue - minValue.
	 */
	private float maxValue;
	private float minValue;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final int purpleColor = Color.rgb(192, 16, 192);
	protected final int orangeColor = Color.rgb(197, 128, 32);
	protected final int blueColor = Color.rgb(102, 128, 200);
	/**
	 * Pixel x of the startIndex item, snapped to a whole item by setRange.
	 */
	private int leftOffset;
	private int lastStart = 0;

	float[][] secondarySeries = new float[chartSeriesCount][];
	float[][] primarySeries = new float[chartSeriesCount][];
	float[][] indicatorSeries = new float[indicatorCount][];

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chartHost == null) {
			return;
		}
		// Mode 0 draws price lines over visibleItems; mode 1 draws indicators over visibleSeries;
		// any other mode draws nothing.
		switch (chartHost.getMode()) {
		case 0:
			if (visibleItems != null && visibleItems.isEmpty() == false) {
				int width = getWidth();
				float height = getHeight() - 1;
				// A local Paint keeps the gray, thin divider style away from the field paint used
				// for the lines.
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(1);
				paint.setColor(Color.GRAY);
				chartHost.drawTimeDividers(canvas, leftOffset, height, paint, visibleItems);
				drawMainSeries(canvas);
			}
			break;
		case 1:
			if (visibleSeries != null && visibleSeries.size() != 0) {
				int width = getWidth();
				float height = getHeight() - 1;
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(1);
				paint.setColor(Color.GRAY);
				chartHost.drawDateDividers(canvas, 1, height, paint, visibleSeries);
				drawIndicators(canvas);
			}
			break;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Only when the view grows from a real height is the surrounding frame invalidated, so it
		// redraws with the new size.
		if (oldh < h && oldh > 0) {
			if (chartFrame != null) {
				chartFrame.invalidate();
			}
		}
	}

	public void drawIndicators(Canvas canvas) {
		paint.setStrokeWidth(4);

		for (ColumnSetting column : WarrantHistoryLoader.columns) {
			if (column.isEnabled()) {
				// Start 1 becomes 0 inside drawPlainLines, so list[i] is drawn at item i.
				drawPlainLines(canvas, volumeColors[column.index], 1, indicatorSeries[column.index]);
			}
		}
	}


	/**
	 * Draws a connected line for items start - 1 up to getLinesEnd, reading list[i - start].
	 * Missing points are skipped and the line joins across them. The first present point gets a
	 * segment from the left edge at y 0.
	 */
	private void drawLineSeries(Canvas canvas, int color, int start, float[] list) {
		if (list != null) {
			int width = chartHost.getItemWidth();
			int offset = leftOffset + chartHost.getItemSpacing() / 2;
			int lastX = Integer.MIN_VALUE;
			float space = maxValue - minValue;
			float lastY = 0;
			float height = getHeight() - 1;
			start--;
			int end = getLinesEnd();

			paint.setColor(color);

			for (int i = start; i < end && i - start < list.length; i++) {
				float value = list[i - start];

				if (value != Float.MIN_VALUE) {
					// With startIndex 5 and start 4, the first point sits one item left of
					// leftOffset and enters from off the visible edge.
					int x = offset + (i - startIndex) * width;
					// Maps the range onto the view with the minimum at the bottom; with height 99,
					// min 0, max 10 and value 5, y is 49.5.
					float y = height - height * (value - minValue) / space;

					if (y == height) {
						// A value at the range minimum is drawn at getHeight() - 0.5 rather than
						// getHeight() - 1.
						y += 0.5;
					}

					if (lastX != Integer.MIN_VALUE) {
						canvas.drawLine(lastX, lastY, x, y, paint);
					} else {
						canvas.drawLine(0, lastY, x, y, paint);
					}

					lastY = y;
					lastX = x;
				}
			}
		}
	}

	/**
	 * Same mapping as drawLineSeries, but the first present point starts no segment, so nothing is
	 * drawn from the left edge.
	 */
	private void drawPlainLines(Canvas canvas, int color, int start, float[] list) {
		if (list != null) {
			int width = chartHost.getItemWidth();
			int offset = leftOffset + chartHost.getItemSpacing() / 2;
			int lastX = Integer.MIN_VALUE;
			float space = maxValue - minValue;
			float lastY = 0;
			float height = getHeight() - 1;
			start--;
			int end = getLinesEnd();

			paint.setColor(color);

			for (int i = start; i < end && i - start < list.length; i++) {
				float value = list[i - start];

				if (value != Float.MIN_VALUE) {
					int x = offset + (i - startIndex) * width;
					float y = height - height * (value - minValue) / space;

					if (y == height) {
						y += 0.5;
					}

					if (lastX != Integer.MIN_VALUE) {
						canvas.drawLine(lastX, lastY, x, y, paint);
					}

					lastY = y;
					lastX = x;
				}
			}
		}
	}

	/**
	 * In mode 1 it returns the full history size. Otherwise it caps the candle count at endIndex +
	 * 1; with 200 candles and endIndex 50 it returns 51.
	 */
	private int getLinesEnd() {
		int end;

		if (chartHost.getMode() == 1) {
			end = fullSeries.size();
		} else {
			end = fullItems.size();

			if (endIndex != 0 && end > endIndex + 1) {
				end = endIndex + 1;
			}
		}

		return end;
	}

	// Aligns the list's closes to fullItems; points without a match stay Float.MIN_VALUE.
	private float[] buildSeriesValues(String paneId, int startIndex, int endIndex) {
		List list = null;

		// Compares String references with ==, so the main price list is chosen only when paneId is
		// the same object getCurrentSymbol returns.
		if (paneId == PortfolioManager.getCurrentSymbol()) {
			list = chartHost.getMainPriceList();
		} else {
			list = chartHost.getWarrantPriceList();
		}

		int j = 0, size = list.size();

		// A list with zero or one candle yields null, which the draw and normalize steps skip.
		if (size <= 1) {
			return null;
		}

		Period period = chartHost.getPeriod();
		float series[] = new float[endIndex - startIndex];
		Arrays.fill(series, Float.MIN_VALUE);

		for (int i = startIndex; i < endIndex; i++) {
			// A merge walk that expects both lists in ascending date order. j never moves back, so
			// each list candle is examined at most once per match. Older candles (cmp < 0) are
			// passed over, a match is taken, and a later candle stops the scan and waits for the
			// next fullItem.
			for (Candle fullItem = (Candle) fullItems.get(i); j < size; j++) {
				Candle listItem = (Candle) list.get(j);
				int cmp = IndicatorChartView2.compareItems(listItem, fullItem, period);
				if (cmp == 0) {
					series[i - startIndex] = listItem.getClose();
					j++;
				}

				if (cmp >= 0) {
					break;
				}
			}
		}

		return series;
	}

	private void updateSeries() {
		// Everything is cleared first, so a failed or empty build leaves null series that the draw
		// methods skip.
		priceLine = compareLine = null;
		Arrays.fill(primarySeries, null);
		Arrays.fill(secondarySeries, null);

		if (!visibleItems.isEmpty()) {
			// Building from one item before startIndex gives the line a point to enter the view
			// from.
			int start = startIndex > 0 ? startIndex - 1 : 0;
			int end = getLinesEnd();
			primarySeries[0] =
					buildSeriesValues(PortfolioManager.getCurrentSymbol(), start, end);
			priceLine = buildSeriesValues(PortfolioManager.getCurrentIndex(), start, end);
			int gapIndex = findGapIndex(start, end);
			normalizeSeries(primarySeries[0], gapIndex);
			normalizeSeries(priceLine, gapIndex);

			// A flat range would make maxValue - minValue zero in the y mapping, so it is widened
			// by 0.01 each way.
			if (minValue == maxValue) {
				minValue -= 0.01;
				maxValue += 0.01;
			}
		}
	}

	/**
	 * Returns the y of priceLine at a candle index. Outside priceLine, or when it is null, it
	 * returns the y of 0, the baseline of the normalized change.
	 */
	protected float toScreenY(int index) {
		float height = getHeight() - 1;
		int offset = startIndex > 0 ? startIndex - 1 : 0;
		float range = maxValue - minValue;
		if (index - offset >= 0 && priceLine != null && index - offset < priceLine.length) {
			return (height - height * (priceLine[index - offset] - minValue) / range);
		}
		return (height - height * (0 - minValue) / range);
	}

	/**
	 * Rebuilds mode 0 data from the warrant price list. It clamps endIndex to the list size and
	 * startIndex to endIndex, so the subList bounds are valid. minValue starts at Float.MAX_VALUE
	 * and maxValue at 0, which keeps the range's top at or above 0. The range is then passed to
	 * mainValueView.
	 */
	protected void loadVisibleSeries() {
		fullItems = chartHost.getWarrantPriceList();

		if (fullItems != null) {
			if (endIndex == 0) {
				visibleItems = fullItems;
			} else {
				if (endIndex > fullItems.size()) {
					endIndex = fullItems.size();
				}

				if (startIndex > endIndex) {
					startIndex = endIndex;
				}

				visibleItems = fullItems.subList(startIndex, endIndex);
				lastStart = this.startIndex;
			}

			maxValue = 0;
			minValue = visibleItems.isEmpty() ? 0 : Float.MAX_VALUE;
			updateSeries();
			mainValueView.setValueRange(minValue, maxValue, true);
		}
	}

	/**
	 * Copies the host's history list into fullSeries, clears first so repeated loads do not
	 * duplicate records, and clamps the index window the same way as loadVisibleSeries.
	 */
	protected void loadFilteredSeries() {
		if (chartHost.getHistoryList() != null) {
			if (fullSeries == null) {
				fullSeries = new ArrayList();
			} else {
				fullSeries.clear();
			}

			fullSeries.addAll(chartHost.getHistoryList());

			if (fullSeries != null) {
				if (endIndex == 0) {
					visibleSeries = fullSeries;
				} else {
					if (endIndex > fullSeries.size()) {
						endIndex = fullSeries.size();
					}

					if (startIndex > endIndex) {
						startIndex = endIndex;
					}

					visibleSeries = fullSeries.subList(startIndex, endIndex);
					lastStart = this.startIndex;
				}

				// visibleSeries ends up as the whole copy, so indicators are extracted for every
				// history record.
				visibleSeries = fullSeries;
				maxValue = 0;
				minValue = visibleSeries.size() == 0 ? 0 : Float.MAX_VALUE;
				normalizeIndicators();
				mainValueView.setValueRange(minValue, maxValue, true);
			}
		}
	}

	/**
	 * Extracts each enabled column's raw values without rescaling and widens the shared range.
	 * Slot a advances for every column, enabled or not, so slots follow column order.
	 */
	private void normalizeIndicators() {
		Arrays.fill(indicatorSeries, null);
		if (visibleSeries != null && !visibleSeries.isEmpty()) {
			int a = 0;
			for (ColumnSetting column : WarrantHistoryLoader.columns) {

				if (column.isEnabled()) {
					indicatorSeries[a] = extractValues(column.index, visibleSeries);
					updateRange(indicatorSeries[a], startIndex, endIndex == 0 ? visibleSeries.size() : endIndex);
				}
				a++;
			}
			if (minValue == maxValue) {
				minValue -= 0.01;
				maxValue += 0.01;
			}
		}
	}

	/**
	 * Widens minValue/maxValue over indexes 0 up to end, capped at the data length, skipping
	 * missing points.
	 */
	private void updateRange(float[] data, int start, int end) {
		if (data != null) {
			if (start >= data.length) {

			}
			if (end >= data.length) {
				end = data.length;
			}
			for (int i = 0; i < end; i++) {
				if (data[i] != Float.MIN_VALUE) {
					float value = data[i];
					if (maxValue < value) {
						maxValue = value;
					}

					if (minValue > value) {
						minValue = value;
					}
				}
			}
		}
	}

	/**
	 * Type 0 to 6 selects hv30, hv60, hv90, hv120, iv, siv or biv. A value of 0 counts as missing,
	 * and a record whose hv30 is -1 yields missing for every type. An unknown type leaves 0.0.
	 */
	public float[] extractValues(int type, List list) {
		float[] series = new float[list.size()];
		if (list.size() != 0) {
			WarrantHistoryRecord item = null;
			for (int i = 0; i < series.length; i++) {
				if (i >= 0 && i < list.size()) {
					item = (WarrantHistoryRecord) list.get(i);
				}
				if (item != null) {
					switch (type) {
					case 0:
						series[i] = (item.getHv30() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getHv30()));
						break;
					case 1:
						series[i] = (item.getHv60() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getHv60()));
						break;
					case 2:
						series[i] = (item.getHv90() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getHv90()));
						break;
					case 3:
						series[i] = (item.getHv120() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getHv120()));
						break;
					case 4:
						series[i] = (item.getIv() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getIv()));
						break;
					case 5:
						series[i] = (item.getSiv() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getSiv()));
						break;
					case 6:
						series[i] = (item.getBiv() == 0 ? Float.MIN_VALUE : (item.getHv30() == -1 ? Float.MIN_VALUE
								: item.getBiv()));
						break;
					}
				} else {
					series[i] = Float.MIN_VALUE;
				}
			}
		}
		return series;
	}

	/**
	 * Converts pixels to item indexes. With item width 10, leftOffset 35 and width 300, right is
	 * 334, startIndex is 36 / 10 = 3, endIndex is 34 and leftOffset snaps to 30.
	 */
	protected void setRange(int leftOffset, int width) {
		int right = leftOffset + width - 1, candleWidth = chartHost.getItemWidth();

		startIndex = leftOffset > 0 ? (leftOffset + 1) / candleWidth : 0;
		endIndex = (right / candleWidth) + 1;
		this.leftOffset = startIndex * candleWidth;
	}

	/**
	 * Series 0 reads the warrant close and other series the matched main-list close. The label is
	 * blanked when the current value is missing, and coloured by the change from the previous
	 * index.
	 */
	protected void updateLabel(TextView label, int series, int index) {
		float previous, value;

		if (series == 0) {
			previous = getPrimaryValue(index - 1);
			value = getPrimaryValue(index);
		} else {
			previous = findSecondaryValue(index - 1);
			value = findSecondaryValue(index);
		}

		if (value == Float.MIN_VALUE) {
			label.setText("");
		} else {
			ColorPalette.setChangeColor(value - previous, label);
			label.setText(Formatter.formatPriceByCode(chartHost.getStockCode(), value)
					+ PriceFormatter.trendArrow(value - previous));
		}
	}

	// 副圖數據
	public float findSecondaryValue(int index) {
		// Finds the warrant candle at index, then linearly searches the main price list for a
		// candle with the same date and index and returns its close. The result is Float.MIN_VALUE
		// when the index or the match is missing.
		float value = Float.MIN_VALUE;
		Candle warrantCandle;

		if (chartHost.getWarrantPriceList() == null) {
			return value;
		}

		if (index >= 0 && index < chartHost.getWarrantPriceList().size()) {
			warrantCandle = chartHost.getWarrantPriceList().get(index);

			if (chartHost.getMainPriceList().size() != 0) {
				for (Iterator i = chartHost.getMainPriceList().iterator(); i.hasNext();) {
					Candle c = (Candle) i.next();

					if (warrantCandle.getDate() == c.getDate() && warrantCandle.getIndex() == c.getIndex()) {
						return c.getClose();
					}
				}
			}
		}

		return value;
	}

	// 主圖數據
	public float getPrimaryValue(int index) {
		// Returns the close of the warrant candle at index, or Float.MIN_VALUE when the list is
		// null or the index is out of range.
		float value = Float.MIN_VALUE;
		Candle item;

		if (chartHost.getWarrantPriceList() == null) {
			return value;
		}

		if (index >= 0 && index < chartHost.getWarrantPriceList().size()) {
			item = chartHost.getWarrantPriceList().get(index);
			value = item.getClose();
		}

		return value;
	}
}
