/*
 * Draws the axis strip for the volume bar chart: a line along the bottom edge, with scale labels
 * computed from a dataList where index 0 is the reference symbol and later entries are rows. Chart
 * type 0 labels the percent scale with 0%, 1%, 10% and the rounded maximum share of the
 * reference's total volume. Any other type labels the quarter, half, three-quarter and full values
 * of the largest current volume. setTitleData must supply the list before drawing, and nothing is
 * drawn while the list is empty.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VolumeTitleChart extends View {
	private int measuredWidth;
	private List momentValues = new ArrayList();
	private List totalRatios = new ArrayList();
	private int chartType = 0;
	private List dataList = new ArrayList();
	private float chartWidth;
	private float valueScale;
	/**
	 * Distance from the right edge at which the maximum percent label starts; loaded in
	 * initPaints.
	 */
	private float rightBound;

	Paint axisPaint = new Paint();
	Paint textPaint = new Paint();
	Paint labelPaint = new Paint();
	Paint valuePaint = new Paint();
	private int measuredHeight;
	/**
	 * Starting value only; initPaints replaces it from the startx dimension on every draw.
	 */
	private float leftMargin = 141;

	public VolumeTitleChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public VolumeTitleChart(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VolumeTitleChart(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dataList.size() == 0)
			return;
		// Computed after initPaints runs, so it uses the leftMargin loaded from resources.
		initPaints();
		chartWidth = measuredWidth - 10 - leftMargin;

		if (chartType == 0) {
			setTotalTitle(canvas);
		} else {
			setMomentTitle(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Height comes straight from the parent spec; labels sit at measuredHeight - 8, just above
		// the axis at measuredHeight - 1.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

	}

	private void initPaints() {
		axisPaint.setColor(ColorPalette.textColor);
		labelPaint.setColor(ColorPalette.textColor);
		textPaint.setColor(ColorPalette.textColor);
		valuePaint.setColor(ColorPalette.textColor);
		axisPaint.setAntiAlias(true);
		labelPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		valuePaint.setAntiAlias(true);
		leftMargin = getResources().getDimension(DimenResourceIds.viewpager_paint_startx) - 5;
		rightBound = getResources().getDimension(DimenResourceIds.viewpager_paint_endbound)
				- getResources().getDimension(DimenResourceIds.viewpager_paint_endbound_bias);
		axisPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));
		labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size2));
		textPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));
		valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size5));

	}

	/**
	 * Recomputes each row's total volume over the reference total. When the reference has no
	 * cached entry, nothing is drawn, not even the axis.
	 */
	private void setTotalTitle(Canvas canvas) {
		totalRatios.clear();
		float baseValue;
		float currentValue;
		if (PortfolioManager.symbolCache.get(dataList.get(0)) != null) {
			baseValue = PortfolioManager.symbolCache.get(dataList.get(0)).quoteHolder.getVolumeTotal();
			for (int j = 1; j < dataList.size(); j++) {
				PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
				if (entry == null) {
					totalRatios.add(0f);
				} else {
					currentValue = entry.quoteHolder.getVolumeTotal();
					totalRatios.add(currentValue / baseValue);
				}
			}
			canvas.drawLine(leftMargin, measuredHeight - 1, measuredWidth - 10, measuredHeight - 1, axisPaint);
			// Labels appear only when the largest ratio is nonzero. 1% and 10% sit at a quarter
			// and a half of chartWidth, the positions drawTotalBars uses for those shares.
			double tempPercent = totalRatios.isEmpty() ? 0 : (Float) Collections.max(totalRatios);
			if (tempPercent != 0) {
				canvas.drawText("0%", leftMargin, measuredHeight - 8, textPaint);
				canvas.drawText("1%", leftMargin + chartWidth / 4, measuredHeight - 8, textPaint);
				canvas.drawText("10%", leftMargin + chartWidth / 2 - 10, measuredHeight - 8, textPaint);
				String percent = formatMaxPercent(tempPercent);
				// A zero reference total with a zero row gives 0/0; Float ordering makes that NaN
				// the maximum, so the formatted text would be "NaN%", and it is blanked instead.
				if (percent.equals("NaN%")) {
					percent = "";
				}
				canvas.drawText(percent, measuredWidth - rightBound, measuredHeight - 8, textPaint);
			}
		}
	}

	/**
	 * Collects current volumes for the rows and labels the axis at quarters of the maximum; a zero
	 * maximum leaves only the axis line.
	 */
	private void setMomentTitle(Canvas canvas) {
		momentValues.clear();
		float tempValue;
		for (int j = 1; j < dataList.size(); j++) {
			PortfolioEntry entry = PortfolioManager.symbolCache.get(dataList.get(j));
			if (entry == null) {
				momentValues.add(0f);
			} else {
				tempValue = entry.quoteHolder.getVolume();
				momentValues.add(tempValue);
			}
		}
		canvas.drawLine(leftMargin, measuredHeight - 1, measuredWidth - 10, measuredHeight - 1, axisPaint);
		double maxValue = momentValues.isEmpty() ? 0 : (Float) Collections.max(momentValues);
		if (maxValue != 0) {
			// All four values are formatted through the CommodityData entry of the reference
			// symbol.
			CommodityData commodity = CommodityData.securitiesStore.get((String) dataList.get(0));
			String maxStr = Formatter.formatVolume(commodity, (float) maxValue);
			String maxStr75 = Formatter.formatVolume(commodity, (float) maxValue / 4 * 3);
			String maxStr50 = Formatter.formatVolume(commodity, (float) maxValue / 2);
			String maxStr25 = Formatter.formatVolume(commodity, (float) maxValue / 4);
			float chartWidth = measuredWidth - 10 - leftMargin;
			float rightbound_vpt = getResources().getDimension(DimenResourceIds.viewpager_paint_moment_value3);
			// Each label is shifted left of its grid position by the moment_value3 dimension plus
			// 20.
			canvas.drawText(maxStr25, leftMargin + chartWidth / 4f - rightbound_vpt - 20, measuredHeight - 8,
					valuePaint);
			canvas.drawText(maxStr50, leftMargin + chartWidth / 2 - rightbound_vpt - 20, measuredHeight - 8, valuePaint);
			canvas.drawText(maxStr75, leftMargin + chartWidth / 4f * 3 - rightbound_vpt - 20, measuredHeight - 8,
					valuePaint);
			float endOffset;
			// Maximum strings of 5 characters or more take the moment_value2 offset instead of
			// moment_value1, which moves the label start further left.
			if (maxStr.length() >= 5) {
				endOffset = getResources().getDimension(DimenResourceIds.viewpager_paint_moment_value2);
			} else {
				endOffset = getResources().getDimension(DimenResourceIds.viewpager_paint_moment_value1);
			}
			canvas.drawText(maxStr, leftMargin + chartWidth - rightbound_vpt - endOffset, measuredHeight - 8, valuePaint);

		}

	}

	/**
	 * Rounds to four decimals under US formatting, raises the result to the next tenth and prints
	 * it as a whole percent: 0.2345 gives "30%".
	 */
	private String formatMaxPercent(double tempPercent) {
		double temp = 0;
		temp = Math.ceil(Double.valueOf(String.format(Locale.US, "%1.4f", tempPercent)) * 10) * 10;
		return String.format("%1.0f", temp) + "%";
	}

	public void setTitleChartType(int chartType) {
		this.chartType = chartType;
	}

	/**
	 * The list must hold the reference symbol at index 0, because both title modes read it there.
	 */
	public void setTitleData(List markerList, float valueScale) {
		dataList = markerList;
		this.valueScale = valueScale;
	}

}
