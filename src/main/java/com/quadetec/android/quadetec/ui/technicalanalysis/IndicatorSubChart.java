/*
 * Shows up to three lines of one custom-equation type in a sub-chart, with per-line visibility,
 * chart type, titles and trade-operation keys read from SubchartDao by type. computeValues asks
 * findChangedRange which bars differ from the last request's data and, when some do, starts a
 * RefreshRunnable thread that runs the DataRequest. DataCallback later writes the results into the
 * chart's three line arrays. draw, updateLabels and computeRange read those arrays, where
 * Double.MIN_VALUE marks a bar with no value, and reset stops the work and clears them.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.text.DecimalFormat;
import java.util.List;

/**
 * This ChartSeries displays all custom equations in the one subchart.
 */
public class IndicatorSubChart implements ChartSeries
{
	final ConsultancySubChart chart;
	int type;
	/**
	 * The worker started by computeValues; while it is non-null no new worker starts, and only
	 * findChangedRange and reset set it back to null.
	 */
	Thread thread;
	/**
	 * Created on the first findChangedRange call and dropped by reset; its data, commodity and
	 * period are what new bars are compared with.
	 */
	DataRequest request;
	/**
	 * Cached from SubchartDao by loadSettings, where a format value of 1 means visible.
	 */
	boolean line1Visible;
	boolean line2Visible;
	boolean line3Visible;
	
	IndicatorSubChart(ConsultancySubChart chart, int type)
	{
		this.chart = chart;
		setType(type);
		loadSettings();
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void loadSettings()
	{
		line1Visible = SubchartDao.getFormatValue(getType(), "1") == 1;
		line2Visible = SubchartDao.getFormatValue(getType(), "2") == 1;
		line3Visible = SubchartDao.getFormatValue(getType(), "3") == 1;
	}
	
	public boolean isLine1Visible()
	{
		return line1Visible;
	}
	
	public boolean isLine2Visible()
	{
		return line2Visible;
	}
	
	public boolean isLine3Visible()
	{
		return line3Visible;
	}
	
	/**
	 * Compares reference data to the input data and returns array containing the indices of
	 * the {@link com.quadetec.android.quadetec.data.cache.Candle Candle}s whose data is
	 * different or out-of-sync.
	 * 
	 * @param newData
	 *            The new {@link List} of
	 *            {@link com.quadetec.android.quadetec.data.cache.Candle Candle}s
	 * @return An array of <b>int</b> containing 2 elements (from index, to index) defining
	 *         the starting and end indices of the {@link List} whose contents is different
	 *         from the compared data
	 */
	public int[] findChangedRange(List<Candle> newData)
	{
		// A hidden chart returns {0, 0}, which computeValues treats as clear-only, so no work
		// starts.
		if (chart.getVisibility() == View.GONE)
		{
			return new int[2];
		}
		// The first call only creates the request and asks for the whole range; an empty bar list
		// gives {0, -1}, which computeValues ignores.
		if (request == null)
		{
			// start process for a new indicator manually
			request = new DataRequest(this, getType(), this, chart.chartFragment);
			// reset the arrays to avoid showing old data before refreshing
			chart.lineValues1 = chart.resetArray(chart.lineValues1);
			chart.lineValues2 = chart.resetArray(chart.lineValues2);
			chart.lineValues3 = chart.resetArray(chart.lineValues3);
			thread = null;
			return new int[] {
				0, newData.size() - 1
			};
		}
		// Fewer than two bars also yields {0, 0}.
		if (newData.size() < 2)
		{
			return new int[2];
		}
		// No data means the request was never started, so everything must be recomputed.
		if (request.getData() == null)
		{
			// reset the arrays to avoid showing old data before refreshing
			chart.lineValues1 = chart.resetArray(chart.lineValues1);
			chart.lineValues2 = chart.resetArray(chart.lineValues2);
			chart.lineValues3 = chart.resetArray(chart.lineValues3);
			thread = null;
			return new int[] {
				0, newData.size() - 1
			};
		}
		// getPeriod holds the commodity and getKey the period, so a change in either forces a full
		// recompute.
		if (!request.getPeriod().equals(chart.chartFragment.getCommodity()))
		{
			// reset the arrays to avoid showing old data before refreshing
			chart.lineValues1 = chart.resetArray(chart.lineValues1);
			chart.lineValues2 = chart.resetArray(chart.lineValues2);
			chart.lineValues3 = chart.resetArray(chart.lineValues3);
			thread = null;
			return new int[] {
				0, newData.size() - 1
			};
		}
		if (!request.getKey().equals(chart.chartFragment.getPeriod()))
		{
			// reset the arrays to avoid showing old data before refreshing
			chart.lineValues1 = chart.resetArray(chart.lineValues1);
			chart.lineValues2 = chart.resetArray(chart.lineValues2);
			chart.lineValues3 = chart.resetArray(chart.lineValues3);
			thread = null;
			return new int[] {
				0, newData.size() - 1
			};
		}
		List<Candle> oldData = request.getData();
		if (oldData.size() != newData.size())
		{
			// reset the arrays to avoid showing old data before refreshing
			chart.lineValues1 = chart.resetArray(chart.lineValues1);
			chart.lineValues2 = chart.resetArray(chart.lineValues2);
			chart.lineValues3 = chart.resetArray(chart.lineValues3);
			thread = null;
			return new int[] {
				0, newData.size() - 1
			};
		}
		// Bars are compared field by field, and the first difference sets the start: with five
		// bars and a changed close at bar 3 the result is {3, 4}. If none differ, {-1, -1} means
		// nothing to do.
		for (int i = 0; i < newData.size(); i++)
		{
			if (newData.get(i).getDate() != oldData.get(i).getDate()
					|| newData.get(i).getOpen() != oldData.get(i).getOpen()
					|| newData.get(i).getClose() != oldData.get(i).getClose()
					|| newData.get(i).getHigh() != oldData.get(i).getHigh()
					|| newData.get(i).getLow() != oldData.get(i).getLow()
					|| newData.get(i).getVolume() != oldData.get(i).getVolume()
					|| newData.get(i).getIndex() != oldData.get(i).getIndex())
			{
				// returns the index of first occurrence
				thread = null;
				return new int[] {
					i, newData.size() - 1
				};
			}
		}
		return new int[] {
			-1, -1
		};
	}
	
	@Override
	public void computeValues()
	{
		// Three outcomes: {-1, -1} does nothing, {0, 0} only clears the arrays, and any other
		// range starts one worker unless one is already referenced.
		int[] changed = findChangedRange(chart.chartFragment.getBarList());
		if (changed[0] != -1 && changed[1] != -1)
		{
			if (changed[0] == 0 && changed[1] == 0)
			{
				// nothing to recompute, just reset the arrays to avoid
				// showing old data
				chart.lineValues1 = chart.resetArray(chart.lineValues1);
				chart.lineValues2 = chart.resetArray(chart.lineValues2);
				chart.lineValues3 = chart.resetArray(chart.lineValues3);
			}
			else
			{
				// refresh the arrays
				if (thread == null)
				{
					// The worker waits for any running request before starting it with this range.
					thread = new Thread(new RefreshRunnable(this, changed));
					thread.start();
				}
			}
		}
	}
	
	public void reset()
	{
		// Interrupting the worker wakes it from its sleep; once request is cleared its loop ends
		// and it skips starting anything.
		if (request != null)
		{
			if (thread != null)
			{
				thread.interrupt();
			}
			if (request.isRunning())
			{
				request.stop();
			}
			request = null;
			thread = null;
		}
		// The arrays are cleared even when no request existed.
		chart.lineValues1 = chart.resetArray(chart.lineValues1);
		chart.lineValues2 = chart.resetArray(chart.lineValues2);
		chart.lineValues3 = chart.resetArray(chart.lineValues3);
	}
	
	public boolean hasCrossSignal()
	{
		// Keys are the type followed by to1, to2 or to3, so type 5 checks 5to1 first; later
		// visible lines are checked only while nothing has been found yet.
		boolean hasTradeOp = false;
		// Settings are reloaded so that visibility changes made elsewhere are honoured.
		loadSettings();
		if (isLine1Visible())
		{
			hasTradeOp = SubchartDao.containsTradeOp(getType() + "to1");
		}
		if (isLine2Visible() && !hasTradeOp)
		{
			hasTradeOp = SubchartDao.containsTradeOp(getType() + "to2");
		}
		if (isLine3Visible() && !hasTradeOp)
		{
			hasTradeOp = SubchartDao.containsTradeOp(getType() + "to3");
		}
		return hasTradeOp;
	}

	public DataTable[] getSeriesDescriptors()
	{
		// Reloads visibility first so the returned descriptors match the current settings.
		loadSettings();
		DataTable[] descriptors = SubchartDao.getStatFields(getType(), isLine1Visible(),
				isLine2Visible(), isLine3Visible());
		return descriptors;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// Each visible line is drawn in its fixed colour (magenta, blue, orange) with the chart
		// type stored for its line number.
		if (isLine1Visible())
		{
			drawSeries(canvas, Color.MAGENTA, chart.lineValues1, SubchartDao.getChartType(getType(), 1));
			
		}
		if (isLine2Visible())
		{
			drawSeries(canvas, chart.colorBlue, chart.lineValues2, SubchartDao.getChartType(getType(), 2));
		}
		if (isLine3Visible())
		{
			drawSeries(canvas, chart.colorOrange, chart.lineValues3, SubchartDao.getChartType(getType(), 3));
		}
	}
	
	/**
	 * @param index
	 *            the bar index whose values are shown in the value labels
	 */
	@Override
	public void updateLabels(int index)
	{
		final DecimalFormat shortFormatter = new DecimalFormat("0.####");
		final DecimalFormat longFormatter = new DecimalFormat("0.##");
		// An index outside the bars blanks all three labels.
		if (index < 0 || index >= chart.barCount)
		{
			chart.value1.setText("");
			chart.value2.setText("");
			chart.value3.setText("");
		}
		else
		{
			if (isLine1Visible() && index < chart.lineValues1.length)
			{
				// The trend direction drives both the label colour and the arrow appended to the
				// text.
				int trend = PriceFormatter.trendDirection(chart.lineValues1, index);
				ColorPalette.applyTrendColor((double) trend, chart.value1);
				if (chart.lineValues1[index] == Double.MIN_VALUE)
				{
					chart.value1.setText("");
				}
				else
				{
					String price;
					// Absolute values above 999999 use the volume format, and values below 1 keep
					// up to four decimals (0.123456 shows as 0.1235). The rest go through the
					// price format and are then cut to at most two decimals.
					if (Math.abs(chart.lineValues1[index]) > 999999)
					{
						price = Formatter
								.formatVolumeByCode(chart.chartFragment.getStockCode(), chart.lineValues1[index]);
					}
					else if (Math.abs(chart.lineValues1[index]) < 1)
					{
						price = shortFormatter.format(chart.lineValues1[index]);
					}
					else
					{
						price = Formatter.formatPriceByCode(chart.chartFragment.getStockCode(), chart.lineValues1[index]);
						// Text containing ---- is replaced by 0.0 before parsing, and the check
						// below catches it from the other two branches.
						price = longFormatter
								.format(Double.valueOf(price.contains("----") ? "0.0" : price));
					}
					if (price.contains("----"))
					{
						price = "0.0";
					}
					chart.value1.setText(price + PriceFormatter.trendArrow(trend));
				}
			}
			// The second and third series follow the same rules with their own arrays and labels.
			if (isLine2Visible() && index < chart.lineValues2.length)
			{
				int trend = PriceFormatter.trendDirection(chart.lineValues2, index);
				ColorPalette.applyTrendColor((double) trend, chart.value2);
				if (chart.lineValues2[index] == Double.MIN_VALUE)
				{
					chart.value2.setText("");
				}
				else
				{
					String price;
					if (Math.abs(chart.lineValues2[index]) > 999999)
					{
						price = Formatter
								.formatVolumeByCode(chart.chartFragment.getStockCode(), chart.lineValues2[index]);
					}
					else if (Math.abs(chart.lineValues2[index]) < 1)
					{
						price = shortFormatter.format(chart.lineValues2[index]);
					}
					else
					{
						price = Formatter.formatPriceByCode(chart.chartFragment.getStockCode(), chart.lineValues2[index]);
						price = longFormatter
								.format(Double.valueOf(price.contains("----") ? "0.0" : price));
					}
					if (price.contains("----"))
					{
						price = "0.0";
					}
					chart.value2.setText(price + PriceFormatter.trendArrow(trend));
				}
			}
			if (isLine3Visible() && index < chart.lineValues3.length)
			{
				int trend = PriceFormatter.trendDirection(chart.lineValues3, index);
				ColorPalette.applyTrendColor((double) trend, chart.value3);
				if (chart.lineValues3[index] == Double.MIN_VALUE)
				{
					chart.value3.setText("");
				}
				else
				{
					String price;
					if (Math.abs(chart.lineValues3[index]) > 999999)
					{
						price = Formatter
								.formatVolumeByCode(chart.chartFragment.getStockCode(), chart.lineValues3[index]);
					}
					else if (Math.abs(chart.lineValues3[index]) < 1)
					{
						price = shortFormatter.format(chart.lineValues3[index]);
					}
					else
					{
						price = Formatter.formatPriceByCode(chart.chartFragment.getStockCode(), chart.lineValues3[index]);
						price = longFormatter
								.format(Double.valueOf(price.contains("----") ? "0.0" : price));
					}
					if (price.contains("----"))
					{
						price = "0.0";
					}
					chart.value3.setText(price + PriceFormatter.trendArrow(trend));
				}
			}
		}
	}
	
	/**
	 * @param canvas
	 *            the {@link Canvas} to draw on
	 * @param color
	 *            the color of the line
	 * @param value
	 *            the values to draw
	 * @param type
	 *            the chart type of the line
	 */
	public void drawSeries(Canvas canvas, int color, double[] value, int type)
	{
		// Type 0 draws a line and type 1 draws bars whose style follows getTrendType; any other
		// type draws nothing.
		switch (type)
		{
			case 0:
				chart.drawLine(canvas, color, value);
				break;
			case 1:
				int trendType = getTrendType();
				if (trendType == 1)
				{
					chart.drawSignedBars(canvas, value);
				}
				else if (trendType == 2)
				{
					chart.drawGradientBars(canvas, value);
				}
				else
				{
					chart.drawRedGreenBars(canvas, value);
				}
				break;
		}
	}
	
	public int getTrendType()
	{
		// A range with some values below zero and none above gives 2 (gradient bars). A range
		// crossing zero, such as -5..3, gives 1 (signed bars), and anything else, such as 0..7,
		// gives 0.
		int trendType = 0;
		if (chart.getMinValue() < 0 && chart.getMaxValue() <= 0)
		{
			trendType = 2;
		}
		else if (chart.getMinValue() < 0 && chart.getMaxValue() > 0)
		{
			trendType = 1;
		}
		return trendType;
	}
	
	@Override
	public int getRowCount()
	{
		// SubchartDao's total for this type is also what updateTitles passes to truncateLabel.
		return SubchartDao.getTotalValue(getType());
	}
	
	@Override
	public void updateTitles()
	{
		loadSettings();
		int total = getRowCount();
		// Only visible lines get a title, so a hidden line keeps whatever text its label had.
		if (isLine1Visible())
		{
			chart.title1.setText(truncateLabel(total, SubchartDao.getFormatContent(
					getType(), "1"))
					+ ":");
		}
		if (isLine2Visible())
		{
			chart.title2.setText(truncateLabel(total, SubchartDao.getFormatContent(getType(), "2"))
					+ ":");
		}
		if (isLine3Visible())
		{
			chart.title3.setText(truncateLabel(total, SubchartDao.getFormatContent(getType(), "3"))
					+ ":");
		}
	}
	
	/**
	 * total is the count from getRowCount: 3 keeps 3 chars, 2 keeps 5, any other 7.
	 */
	public String truncateLabel(int total, String text)
	{
		// For example, total 2 turns Momentum into Momen.
		if (total == 3)
		{
			if (text.length() > 3)
			{
				text = text.substring(0, 3);
			}
		}
		else if (total == 2)
		{
			if (text.length() > 5)
			{
				text = text.substring(0, 5);
			}
		}
		else
		{
			if (text.length() > 7)
			{
				text = text.substring(0, 7);
			}
		}
		return text;
	}
	
	@Override
	public void computeRange(int startIndex, int endIndex)
	{
		// Starting from the opposite extremes lets any real value replace them; if no visible
		// value is found, both fall back to 0 below.
		chart.minValue = Double.MAX_VALUE;
		chart.maxValue = -Double.MAX_VALUE;
		// The lock is taken on the array object held in the field at this moment.
		synchronized (chart.lineValues1)
		{
			if (isLine1Visible() && chart.lineValues1.length != 0)
			{
				int actualStart = startIndex < 0 ? 0 : startIndex;
				// The end index is clamped to the last element and a negative start to 0; a start
				// beyond the end scans nothing.
				int actualEnd = endIndex < chart.lineValues1.length ? endIndex : chart.lineValues1.length - 1;
				for (int i = actualStart; i <= actualEnd; i++)
				{
					// Double.MIN_VALUE entries are empty bars and take no part in the range.
					if (chart.lineValues1[i] != Double.MIN_VALUE)
					{
						if (chart.maxValue < chart.lineValues1[i])
						{
							chart.maxValue = chart.lineValues1[i];
						}
						if (chart.minValue > chart.lineValues1[i])
						{
							chart.minValue = chart.lineValues1[i];
						}
					}
				}
			}
		}
		synchronized (chart.lineValues2)
		{
			if (isLine2Visible() && chart.lineValues2.length != 0)
			{
				int actualStart = startIndex < 0 ? 0 : startIndex;
				int actualEnd = endIndex < chart.lineValues2.length ? endIndex : chart.lineValues2.length - 1;
				for (int i = actualStart; i <= actualEnd; i++)
				{
					if (chart.lineValues2[i] != Double.MIN_VALUE)
					{
						if (chart.maxValue < chart.lineValues2[i])
						{
							chart.maxValue = chart.lineValues2[i];
						}
						if (chart.minValue > chart.lineValues2[i])
						{
							chart.minValue = chart.lineValues2[i];
						}
					}
				}
			}
		}
		synchronized (chart.lineValues3)
		{
			if (isLine3Visible() && chart.lineValues3.length != 0)
			{
				int actualStart = startIndex < 0 ? 0 : startIndex;
				int actualEnd = endIndex < chart.lineValues3.length ? endIndex : chart.lineValues3.length - 1;
				for (int i = actualStart; i <= actualEnd; i++)
				{
					if (chart.lineValues3[i] != Double.MIN_VALUE)
					{
						if (chart.maxValue < chart.lineValues3[i])
						{
							chart.maxValue = chart.lineValues3[i];
						}
						if (chart.minValue > chart.lineValues3[i])
						{
							chart.minValue = chart.lineValues3[i];
						}
					}
				}
			}
		}
		if (chart.maxValue == -Double.MAX_VALUE)
		{
			chart.maxValue = 0;
		}
		if (chart.minValue == Double.MAX_VALUE)
		{
			chart.minValue = 0;
		}
		// A range crossing zero is made symmetric: -3..8 becomes -8..8 and -10..4 becomes -10..10.
		if (chart.minValue < 0 && chart.maxValue > 0)
		{
			double number = Math.abs(chart.minValue);
			if (chart.maxValue > number)
			{
				chart.minValue = -chart.maxValue;
			}
			else
			{
				chart.maxValue = number;
			}
		}
		// A flat range (e.g. 4..4 or -4..-4) is widened to 0 so the scale has a height.
		if (chart.maxValue == chart.minValue)
		{
			chart.minValue = Math.min(chart.minValue, 0);
			chart.maxValue = Math.max(chart.maxValue, 0);
		}
	}
}
