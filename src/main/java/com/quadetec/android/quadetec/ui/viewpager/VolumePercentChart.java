/*
 * Draws a horizontal bar chart with one row for each symbol in dataList after index 0, which acts
 * as the reference symbol. Volumes are read from PortfolioManager.symbolCache on every draw. Chart
 * type 0 sizes each bar by the row's total volume as a share of the reference total, on a
 * piecewise percent scale. Type 1 sizes bars by current volume relative to the largest one.
 * setChartData must supply the lists before layout, because onMeasure derives the height from the
 * dataList size and onDraw draws nothing for an empty list.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VolumePercentChart extends View {
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Scale factor from setChartData, applied to the bar top edge, the touch offset and the
	 * percent label offsets.
	 */
	private float rowScale;
	private List dataList = new ArrayList();
	private List itemList = new ArrayList();
	/**
	 * Volumes collected by drawMomentLabels during the current draw; drawMomentBars takes its
	 * maximum, so the labels must be drawn first.
	 */
	private List ratioList = new ArrayList();
	private List ratios = new ArrayList();
	/**
	 * Right end of the type-0 scale in percent, always a multiple of 10, e.g. 30 when the largest
	 * ratio is 0.2345.
	 */
	private double maxPercent;
	private float leftMargin;
	private float chartWidth;
	private int chartType = 0;
	private int pageSize = 8;
	/**
	 * Set in onMeasure: 1 when the dataList size is not a multiple of pageSize, else 0.
	 */
	private int hasPartialPage;
	/**
	 * Row index counted from 0 for dataList index 1; recorded on ACTION_DOWN and compared on
	 * ACTION_UP.
	 */
	private int pressedIndex;
	private Activity activity;

	Paint axisPaint = new Paint();
	Paint percentPaint = new Paint();
	Paint labelPaint = new Paint();
	Paint smallLabelPaint = new Paint();
	Paint largeLabelPaint = new Paint();
	Paint whitePaint = new Paint();
	Paint fillPaint = new Paint();
	Paint ghostPaint = new Paint();
	Paint gridPaint = new Paint();
	Paint markerPaint = new Paint();
	float currentVolume;
	float ratio;
	float baseVolume;

	/**
	 * Read from resources in the field initializer, so it is ready before onMeasure; it scales the
	 * 40-unit row height.
	 */
	private float dipUnit = getResources().getDimension(DimenResourceIds.mdip);
	private int maxItems = 20;

	/**
	 * Baseline of the current row while drawing; each draw method resets it to the spacey
	 * dimension and advances it by spacey_add per row.
	 */
	private float rowY = 70;
	private int listType;

	LinearGradient gradient;

	public VolumePercentChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public VolumePercentChart(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VolumePercentChart(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The draw methods below treat dataList.get(0) as the reference symbol, so an empty list
		// must stop here.
		if (dataList.size() == 0)
			return;
		// initPaints reloads leftMargin from resources, so it must run before chartWidth is
		// derived from it.
		initPaints();
		chartWidth = measuredWidth - 10 - leftMargin;
		if (chartType == 0) {
			// maxPercent must be recomputed before drawTotalLabels, whose grid spacing depends on
			// it.
			maxPercent = computeMaxPercent();
			drawTotalLabels(canvas);
			drawTotalBars(canvas);
		} else if (chartType == 1) {
			// drawMomentLabels fills ratioList, and drawMomentBars needs that list for its
			// maximum.
			drawMomentLabels(canvas);
			drawMomentBars(canvas);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (dataList.size() % pageSize == 0) {
			hasPartialPage = 0;
		} else {
			hasPartialPage = 1;
		}
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Every entry, including the reference, gets 40 units, plus 40 for padding; e.g. 9 entries
		// with dipUnit 1 give (360 + 20 + 20) = 400 pixels.
		measuredHeight = (int) ((dataList.size() * 40 + 20 + 20) * dipUnit);
		setMeasuredDimension(widthMeasureSpec, measuredHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The y position is shifted by rowScale * 3 and divided into 40-unit rows; anything
			// above the first boundary maps to row 0. E.g. dipUnit 1, rowScale 1 and y 95 give (95
			// - 3) / 40 = 2.
			if (((int) (event.getY() - rowScale * 3)) < (40 * dipUnit)) {
				index = 0;
			} else {
				index = (int) ((event.getY() - rowScale * 3) / (dipUnit * 40));
			}
			// There are dataList.size() - 1 rows because index 0 is the reference, so only indexes
			// 0 to size - 2 are accepted. Returning true keeps the gesture so that ACTION_UP
			// arrives.
			if (index >= 0 && index < dataList.size() - 1) {
				pressedIndex = index;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedIndex >= 0 && pressedIndex < dataList.size() - 1) {
				int releasedIndex;
				if (((int) (event.getY() - rowScale * 3)) < (40 * dipUnit)) {
					releasedIndex = 0;
				} else {
					releasedIndex = (int) ((event.getY() - rowScale * 3) / (dipUnit * 40));
				}

				// The release row is derived the same way as the press row, and the tap counts
				// only if the two match.
				if (releasedIndex == pressedIndex) {
					// Rows start at dataList index 1, after the reference symbol.
					releasedIndex++;
					PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(releasedIndex));
					Bundle args = new Bundle();
					Intent intent = new Intent();
					args.putInt("type", StockQuotationActivity.currentMarket);
					switch (listType) {
					case 2:
					case 21:
						// For list types 2 and 21 the name comes from the symbol of the tapped row.
						String name = StockQuotationActivity.findNameByCode((String) dataList.get(releasedIndex));
						args.putString("item", name);
						break;
					case 400:
					case 500:
					case 2000:
						args.putString("item", ((Sector) itemList.get(releasedIndex)).getDisplayName());
						break;
					default:
						break;
					}
					intent.putExtras(args);
					// A symbol that resolves to a name opens QuotationWatchListActivity; otherwise
					// it becomes the current portfolio symbol and FragmentTabActivity opens.
					if (!StockQuotationActivity.findNameByCode((String) dataList.get(releasedIndex)).equals("")) {
						intent.setClass(getContext(), QuotationWatchListActivity.class);
					} else {
						PortfolioManager.setCurrentSymbol((String) dataList.get(releasedIndex));
						intent.setClass(getContext(), FragmentTabActivity.class);
					}
					// Without an activity from setChartData no screen starts, but the tap is still
					// consumed.
					if (activity != null) {
						activity.startActivityForResult(intent, 0);
					}
					pressedIndex = 0;
					return true;
				}
			}
			// A release on a different row, or one with no valid press, resets the press and falls
			// through to the default handling.
			pressedIndex = 0;
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Runs on every draw: colors come from ColorPalette, and text sizes and leftMargin come from
	 * dimension resources.
	 */
	private void initPaints() {
		axisPaint.setColor(ColorPalette.textColor);
		labelPaint.setColor(ColorPalette.textColor);
		smallLabelPaint.setColor(ColorPalette.textColor);
		largeLabelPaint.setColor(ColorPalette.textColor);
		whitePaint.setColor(Color.WHITE);
		percentPaint.setColor(-4300544);
		gridPaint.setColor(Color.GRAY);
		markerPaint.setColor(-13107713);
		axisPaint.setAntiAlias(true);
		labelPaint.setAntiAlias(true);
		smallLabelPaint.setAntiAlias(true);
		largeLabelPaint.setAntiAlias(true);
		leftMargin = getResources().getDimension(DimenResourceIds.viewpager_paint_startx) - 5;
		axisPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));
		labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size3));
		smallLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size2));
		largeLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));
		whitePaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size3));
		percentPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size3));
		percentPaint.setStrokeWidth(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size4));
		gridPaint.setStrokeWidth(1);
		markerPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));

	}

	/**
	 * Draws each row's name at x 10, then the axis frame and the grid for the percent scale.
	 */
	private void drawTotalLabels(Canvas canvas) {
		rowY = getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);
		for (int j = 1; j < dataList.size(); j++) {
			// A row with no cached entry gets no label but still advances rowY, so later rows stay
			// aligned with their bars.
			PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
			if (entry != null) {
				// Names that fail isLatinText switch to the smaller paint from 5 characters; Latin
				// names switch to the other paint from 10.
				if (!isLatinText(entry.getDisplayName())) {
					if (entry.getDisplayName().length() < 5) {
						canvas.drawText(entry.getDisplayName(), 10, rowY, labelPaint);
					} else {
						canvas.drawText(entry.getDisplayName(), 10, rowY, smallLabelPaint);
					}
				} else {
					if (entry.getDisplayName().length() < 10) {
						canvas.drawText(entry.getDisplayName(), 10, rowY, labelPaint);
					} else {
						canvas.drawText(entry.getDisplayName(), 10, rowY, largeLabelPaint);
					}
				}

			}
			rowY = rowY + getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);

		}
		// After the loop rowY is one step past the last row, so the frame and grid end at rowY -
		// 15.
		canvas.drawLine(leftMargin, 0, leftMargin, (rowY - 15), axisPaint);
		canvas.drawLine(measuredWidth - 10, 0, measuredWidth - 10, (rowY - 15), axisPaint);
		canvas.drawLine(leftMargin, (rowY - 15), measuredWidth - 10, (rowY - 15), axisPaint);

		// The half-width and quarter-width lines mark 10% and 1%, matching the bar mapping in
		// drawTotalBars.
		canvas.drawLine(chartWidth / 2 + leftMargin, 0, chartWidth / 2 + leftMargin, (rowY - 15), gridPaint);
		canvas.drawLine(leftMargin + chartWidth / 4, 0, leftMargin + chartWidth / 4, (rowY - 15),
				gridPaint);
		// Above 10% one line is drawn for each further 10 points. E.g. maxPercent 50 gives t = 4,
		// steps of chartWidth / 8, and lines at 20%, 30% and 40%. With t at 1 or less no extra
		// line is drawn.
		double t = (maxPercent - 10) / 10;
		float perChartWidth = (float) (chartWidth / 2 / t);
		for (int p = 0; p < t - 1; p++) {
			canvas.drawLine((p + 1) * perChartWidth + (chartWidth / 2 + leftMargin), 0, (p + 1) * perChartWidth
					+ (chartWidth / 2 + leftMargin), (rowY - 15), gridPaint);
		}
	}

	/**
	 * Draws row names for the moment chart, collects each row's current volume into ratioList,
	 * then draws the frame with grid lines at each quarter of the width.
	 */
	private void drawMomentLabels(Canvas canvas) {
		rowY = getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);
		float width;
		ratioList.clear();
		for (int j = 1; j < dataList.size(); j++) {
			PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
			if (entry == null) {
				// A row with no cached entry is labelled from itemList as a Sector and adds 0 to
				// ratioList, but only when itemList has that index.
				if (j < itemList.size()) {
					ratioList.add(0f);
					if (((Sector) itemList.get(j)).getDisplayName().length() < 5) {
						canvas.drawText(((Sector) itemList.get(j)).getDisplayName(), 10, rowY, labelPaint);
					} else {
						canvas.drawText(((Sector) itemList.get(j)).getDisplayName(), 10, rowY, smallLabelPaint);
					}

				}
			} else {
				width = entry.quoteHolder.getVolume();
				ratioList.add(width);
				if (!isLatinText(entry.getDisplayName())) {
					if (entry.getDisplayName().length() < 5) {
						canvas.drawText(entry.getDisplayName(), 10, rowY, labelPaint);
					} else {
						canvas.drawText(entry.getDisplayName(), 10, rowY, smallLabelPaint);
					}

				} else {
					if (entry.getDisplayName().length() < 10) {
						canvas.drawText(entry.getDisplayName(), 10, rowY, labelPaint);
					} else {
						canvas.drawText(entry.getDisplayName(), 10, rowY, largeLabelPaint);
					}

				}

			}
			rowY = rowY + getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);

		}
		canvas.drawLine(leftMargin, 0, leftMargin, (rowY - 15), axisPaint);
		canvas.drawLine(measuredWidth - 10, 0, measuredWidth - 10, (rowY - 15), axisPaint);
		canvas.drawLine(leftMargin, (rowY - 15), measuredWidth - 10, (rowY - 15), axisPaint);
		canvas.drawLine(leftMargin + chartWidth / 4, 0, leftMargin + chartWidth / 4, (rowY - 15), gridPaint);
		canvas.drawLine(chartWidth / 2 + leftMargin, 0, chartWidth / 2 + leftMargin, (rowY - 15), gridPaint);
		canvas.drawLine(chartWidth / 4 * 3 + leftMargin, 0, chartWidth / 4 * 3 + leftMargin, (rowY - 15),
				gridPaint);
	}

	/**
	 * Bars grow from leftMargin in proportion to current volume over the largest value in
	 * ratioList, so the largest row spans chartWidth; e.g. volumes 500 and 2000 give a
	 * quarter-width bar and a full-width bar.
	 */
	private void drawMomentBars(Canvas canvas) {

		rowY = getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);
		if (!ratioList.isEmpty()) {
			float currentValue;
			float maxValue = (Float) Collections.max(ratioList);
			for (int j = 1; j < dataList.size(); j++) {
				PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
				if (entry == null) {
					currentValue = 0;
				} else {
					currentValue = entry.quoteHolder.getVolume();
				}
				float width = currentValue / maxValue * chartWidth;

				Paint p = new Paint();
				Path path = new Path();
				// The top edge is rowY - 26 + (20 - rowScale * 12), e.g. rowY - 18 for rowScale 1,
				// and the bottom edge is rowY + 9; the gradient runs vertically between them.
				path.moveTo(leftMargin, (rowY - 26 + (20 - rowScale * 12)));
				path.lineTo((leftMargin + width), (rowY - 26 + (20 - rowScale * 12)));
				path.lineTo((leftMargin + width), (rowY + 9));
				path.lineTo(leftMargin, (rowY + 9));
				gradient = new LinearGradient(0, (rowY - 26 + (20 - rowScale * 12)), 0, (rowY + 9),
						ColorPalette.barGradientColors, null, Shader.TileMode.CLAMP);
				p.setShader(gradient);
				canvas.drawPath(path, p);

				rowY = rowY + getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);
			}
		}
	}

	/**
	 * Draws one bar per row, sized by the row's total volume as a share of the reference total,
	 * plus a percent label. Nothing is drawn when the reference symbol has no cached entry.
	 */
	private void drawTotalBars(Canvas canvas) {
		rowY = getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);
		if (PortfolioManager.symbolCache.get(dataList.get(0)) != null) {
			baseVolume = PortfolioManager.symbolCache.get(dataList.get(0)).quoteHolder.getVolumeTotal();
			for (int j = 1; j < dataList.size(); j++) {
				PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
				if (entry == null) {
					currentVolume = 0;
				} else {
					currentVolume = entry.quoteHolder.getVolumeTotal();
				}
				ratio = currentVolume / baseVolume;
				// With a zero reference volume every ratio is forced to 0, so all bars have zero
				// width.
				if (baseVolume == 0) {
					ratio = 0;
				}

				// 0-1% and 1-10% each take a quarter of the width, above 10% scales up to maxPercent
				float width;
				// E.g. with chartWidth 400 and maxPercent 30: ratio 0.005 gives 50, ratio 0.05
				// gives about 144, and ratio 0.2 gives 200 + 10 / 20 * 200 = 300. A ratio of
				// exactly 0.1 takes the last branch and lands at 200.
				if (ratio < 0.01) {
					width = (ratio * (chartWidth / 4)) * 100;
				} else if (ratio > 0.01 && ratio < 0.1) {
					width = (float) (((ratio - 0.01) / 0.09) * (chartWidth / 4) + (chartWidth / 4));
				} else {
					width = (float) (chartWidth / 2 + ((ratio * 100) - 10) / (maxPercent - 10) * (chartWidth / 2));
				}
				Paint p = new Paint();
				Path path = new Path();
				path.moveTo(leftMargin, (rowY - 26 + (20 - rowScale * 12)));
				path.lineTo((leftMargin + width), (rowY - 26 + (20 - rowScale * 12)));
				path.lineTo((leftMargin + width), (rowY + 9));
				path.lineTo(leftMargin, (rowY + 9));
				gradient = new LinearGradient(0, (rowY - 26 + (20 - rowScale * 12)), 0, (rowY + 9),
						ColorPalette.barGradientColors, null, Shader.TileMode.CLAMP);
				p.setShader(gradient);
				canvas.drawPath(path, p);
				String tempStr = formatPercent(ratio);
				// When the label would come within rowScale * 15 of the right edge, it is drawn in
				// white inside the end of the bar instead of after it.
				if ((leftMargin + width + 10) > (measuredWidth - rowScale * 15)) {
					canvas.drawText(tempStr, (leftMargin + width) - rowScale * 18, rowY + 3, whitePaint);
				} else {
					canvas.drawText(tempStr, leftMargin + width + 7, rowY + 3, percentPaint);
				}

				rowY = rowY + getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);
			}
		}
	}

	/**
	 * Takes the largest row ratio, rounds it to four decimals with US formatting, raises it to the
	 * next tenth and expresses it as a percent: 0.2345 gives ceil(2.345) * 10 = 30. The local
	 * baseVolume hides the field and stays 0 when the reference is missing. Returns 0 when
	 * dataList holds only the reference.
	 */
	private double computeMaxPercent() {
		double per = 0, max = 0;
		ratios.clear();
		float baseVolume = 0;
		if (PortfolioManager.symbolCache != null) {
			if ((PortfolioManager.symbolCache.get(dataList.get(0)) != null) && (PortfolioManager.symbolCache.get(dataList.get(0)).quoteHolder != null)) {
				baseVolume = PortfolioManager.symbolCache.get(dataList.get(0)).quoteHolder.getVolumeTotal();
			}
		}

		for (int j = 1; j < dataList.size(); j++) {
			PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
			if (entry == null) {
				ratios.add(0f);
			} else {
				float volume = entry.quoteHolder.getVolumeTotal();
				ratios.add(volume / baseVolume);
			}
		}
		if (ratios.isEmpty()) {
			return max;
		}
		per = Double.valueOf(String.format(Locale.US, "%1.4f", (Float) Collections.max(ratios)));
		max = (Math.ceil(per * 10) * 10);
		return max;
	}

	/**
	 * Builds the label from the ratio formatted to seven decimals: 0.005 becomes ".5", 0.05
	 * becomes "5" and 0.25 becomes "25", giving percent digits without a sign. Zero gives an empty
	 * string, and any other value, such as 1 or more, keeps all seven decimals.
	 */
	private String formatPercent(float tempValue) {

		String test = "";
		test = String.format("%1.7f", tempValue);
		if (tempValue == 0) {
			test = "";
		} else if (tempValue < 0.01) {
			test = "." + test.substring(4, 5);
		} else if (tempValue < 0.1 && tempValue > 0.01) {
			test = test.substring(3, 4);
		} else if (tempValue < 1 && tempValue > 0.1) {
			test = test.substring(2, 4);
		}
		return test;

	}

	/**
	 * The first pattern accepts any all-ASCII name; the second also admits curly single quotes
	 * alongside letters, whitespace and punctuation. An empty name matches.
	 */
	private boolean isLatinText(String name) {
		boolean result = name.matches("[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*");
		if (!result) {
			result = name.matches("[a-zA-Z\\s\\p{Punct}\u2018\u2019]*");
		}
		return result;
	}

	public void setDataListVpc(List markerList) {
		dataList = markerList;
	}

	public void setChartType(int type) {
		chartType = type;
	}

	/**
	 * dataList holds the reference symbol at index 0 and row symbols after it. itemList is indexed
	 * the same way and read as Sector objects for rows without a cached entry and for list types
	 * 400, 500 and 2000.
	 */
	public void setChartData(List markerList, List list, int listType, float rowScale, Activity activity) {
		dataList = markerList;
		itemList = list;
		this.rowScale = rowScale;
		this.listType = listType;
		this.activity = activity;
	}

}
