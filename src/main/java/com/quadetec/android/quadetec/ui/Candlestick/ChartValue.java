/*
 * Draws a vertical value scale for a candlestick chart: an outline, then seven filled tick marks,
 * each with a percentage label. setValues stores the maximum, center and minimum and invalidates
 * the view. onDraw puts the maximum at the top margin, the center at mid-height and the minimum at
 * the bottom margin, with two interpolated ticks on each side of the center. The paint and line
 * width come from dimension resources read in init, which each constructor calls before any draw.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.DimenResourceIds;

import java.text.DecimalFormat;

public class ChartValue extends View {

	Paint paint;

	/**
	 * Until setValues is called, these defaults give a symmetric scale from -10 to 10 around 0.
	 */
	float maxValue = 10f;
	float minValue = -10f;
	float centerValue = 0f;

	float lineWidth;

	int zeroOffset = 0;
	int tickCount = 0;
	int labelGap = 0;
	int labelOffset = 0;
	/**
	 * Prints at most one decimal place and drops a trailing zero, so 4.0 shows as 4 and 7.5 shows
	 * as 7.5.
	 */
	DecimalFormat valueFormat = new DecimalFormat("0.#");

	public ChartValue(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ChartValue(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChartValue(Context context) {
		super(context);
		init(context);
	}

	public float getMax_value() {
		return maxValue + 1;
	}

	public float getMin_vale() {
		return minValue - 1;
	}

	/**
	 * lineWidth sets both the tick thickness and the horizontal layout: ticks span three line
	 * widths and labels start at 3.1 line widths.
	 */
	public void init(Context context) {
		// 根據 螢幕dpi密度不同, dimension.Xml 會自動去抓取相對應的 px
		lineWidth = context.getResources().getDimension(DimenResourceIds.dip);

		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(getResources().getDimension(DimenResourceIds.dip));
		paint.setTextSize(context.getResources().getDimension(DimenResourceIds.q98_candlestick_valuechart_textsize));
	}

	/**
	 * The argument order is max, center, min, which differs from the field order; invalidate
	 * schedules onDraw so the new labels appear.
	 */
	public void setValues(float maxValue, float centerValue, float minValue) {
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.centerValue = centerValue;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemPostion = 0;
		int height = this.getHeight();

		// The top and bottom ticks sit one twenty-second of the height in from the edges. For a
		// 440 px view, yPosition is 20 and the center is 220. The upper ticks land at 60 and 140,
		// the lower ones at 300 and 380, and the bottom tick at 420.
		int yPosition = (int) (height / 22.0f);
		int xStartPosition = (int) (lineWidth * 3);
		int xEndPosition = (int) (lineWidth * 3.1);
		paint.setStyle(Style.STROKE);
		DecimalFormat df = new DecimalFormat("0.##");

		// The outline is drawn in STROKE style before the switch to FILL, so only this rectangle
		// is hollow.
		canvas.drawRect(0, 0, this.getWidth(), this.getHeight() - getResources().getDimension(DimenResourceIds.dip), paint);

		paint.setStyle(Style.FILL);
		itemPostion = height / 2;
		// Upper tick values are interpolated between center and max, lower ones between center
		// and min.
		float upperHalfValue = centerValue + (maxValue - centerValue) * 4 / 5; // 最大值的 4/5
		// With max 10 and center 0, the upper labels read 8 and 4. The 4/5 tick sits one fifth of
		// the way down from the top tick, so each label stays proportional to its distance from
		// the center.
		float bottomHalfValue = centerValue + (maxValue - centerValue) * 2 / 5; // 最大值的 2/5
		int positionUnit = yPosition + (itemPostion - yPosition) / 5; // 4/5 刻度的刻線位置
		int upperHalfPositoin = yPosition + (itemPostion - yPosition) * 3 / 5; // 2/5 刻度的刻線位置
		// ascent is negative and descent is positive, so half their sum is the shift that puts a
		// label's vertical middle on its tick line.
		int orginn = Math.abs((int) (paint.descent() + paint.ascent()) / 2); // 置中偏移量

		// draw max
		canvas.drawRect(0, yPosition - 1, xStartPosition, (lineWidth * 2) + yPosition, paint);
		canvas.drawText(valueFormat.format(maxValue) + "%", xEndPosition,
				yPosition + orginn, paint);

		// draw upper 4/5
		itemPostion = positionUnit;
		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		canvas.drawText(valueFormat.format(upperHalfValue) + "%", xEndPosition, itemPostion + orginn, paint);

		// draw upper 2/5
		itemPostion = upperHalfPositoin;
		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		canvas.drawText(valueFormat.format(bottomHalfValue) + "%", xEndPosition, itemPostion + orginn, paint);

		// draw center
		itemPostion = height / 2;
		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		// The center label starts at a fixed x of 8 px instead of at xEndPosition.
		canvas.drawText(valueFormat.format(centerValue) + "%", 8, itemPostion + orginn, paint);

		// lower tick positions
		int upperHalfPosition = itemPostion + (itemPostion - yPosition) * 4 / 5;
		int bottomHalfPosition = itemPostion + (itemPostion - yPosition) * 2 / 5;

		// draw lower 4/5
		itemPostion = upperHalfPosition;

		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		// The lower labels mirror the upper ones toward minValue; with center 0 and min -10 these
		// read -8 and then -4.
		canvas.drawText(valueFormat.format(centerValue - (centerValue - minValue) * 4 / 5) + "%", xEndPosition, itemPostion + orginn, paint);

		// draw lower 2/5
		itemPostion = bottomHalfPosition;
		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		canvas.drawText(valueFormat.format(centerValue - (centerValue - minValue) * 2 / 5) + "%", xEndPosition, itemPostion + orginn, paint);

		// draw bottom;
		itemPostion = height - yPosition;
		canvas.drawRect(0, itemPostion - 1, xStartPosition, (lineWidth * 2) + itemPostion, paint);
		canvas.drawText(valueFormat.format(minValue) + "%", xEndPosition, itemPostion + orginn, paint);
	}
}
