/*
 * Draws a financial history chart as an Android view from the static
 * FundamentalFinanceFragment.compareValues array, reading entries from index 0 up to the first one
 * whose date is 0 and laying them out right to left, with index 0 next to the value-label column.
 * Each onDraw sizes the layout to the view, draws the grid and section separators, finds the ratio
 * range, draws the range labels and zero baseline, then draws either gradient bars or a connected
 * line. That order is required because the steps share state in fields: drawSeparators fills
 * separatorXs and barWidth, and drawValueLabels sets zeroY and may clamp the range that the bar
 * methods scale by. Entries are grouped by year or by the Q date style, and each group gets a
 * centered header below the baseline.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no chart data of its own: every draw reads compareValues and
 * FundamentalFinanceFragment.getFinanceType() at that moment. A caller changes the chart by
 * updating those values and redrawing the view.
 */
public class FinanceChart extends View {

	// financial diagram layout
	private static float chartWidth = 318;
	/**
	 * chartWidth and chartHeight are static, so every FinanceChart shares them. setSize writes
	 * them through this, and each onDraw overwrites them with the size of the view being drawn.
	 */
	private static float chartHeight = 187;

	static {
		// wider default layout
		if (Quadetec.isLargeScreen) {
			// Only the starting width changes on large screens. onDraw replaces it with the view's
			// width before anything is drawn.
			chartWidth = 606;
		}
	}

	/**
	 * These are read in field initializers, which run after View's constructor, so getResources()
	 * is already usable. rightSpace is the column right of the plot where value labels go,
	 * bottomSpace is the strip under the baseline that holds group headers, and topSpace is the
	 * inset of the upper and lower dashed rows.
	 */
	private float rightSpace = getResources().getDimension(
			DimenResourceIds.finance_right_space);
	private float bottomSpace = getResources().getDimension(
			DimenResourceIds.finance_bottom_space);
	private float topSpace = getResources().getDimension(
			DimenResourceIds.finance_top_space);

	// computing and drawing
	private float sectionWidth;
	/**
	 * Bar-mode range of ratio, filled by computeRange. drawValueLabels may then clamp one end to 0
	 * so that bars grow from zero.
	 */
	private float maxValue = 0;
	private float minValue = 0;
	/**
	 * Line-mode range, kept separate from the bar range. drawLineSeries maps minRate to the lower
	 * dashed row and maxRate to the upper one.
	 */
	private float maxRate = 0;
	private float minRate = 0;
	/**
	 * Y of the value 0. drawValueLabels sets it, and the bar methods use it as the edge every bar
	 * starts from. When the range is flat it keeps its previous value.
	 */
	private float zeroY = 0;
	/**
	 * gapWidth is sectionWidth / 4 truncated, and it is also the drawn width of each bar
	 * rectangle. barWidth, set in drawSeparators, is the extra spacing in each slot, so one slot
	 * spans gapWidth + barWidth.
	 */
	private int gapWidth = 0;
	private int barWidth = 0;
	private int type = 0;// if 1, show ROC Y & Q ; if 0, show Quarter
	private int drawType = 0;// if 1, draw line series; if 0, draw bars
	/**
	 * Raw list of Float x positions, ordered right to left: the plot's right edge, then each group
	 * boundary, then the left edge after the last entry. The bar methods cast the elements back to
	 * Float to center the group headers.
	 */
	private List separatorXs = new ArrayList();
	// color and stipple
	LinearGradient[] gradients = new LinearGradient[5];
	/**
	 * Replaced by a fresh Path for every bar drawn.
	 */
	Path barPath = new Path();
	// paints
	RectF plotRect = new RectF();
	private Paint gridPaint = new Paint();// paint for grids
	private Paint maskPaint = new Paint();// paint for alpha masks
	private Paint headerPaint = new Paint();
	private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Five label paints that differ only in color. They are indexed by the same 0..4 color index
	 * as barPaints, so a date label matches its bar's gradient.
	 */
	private Paint[] labelPaints = {new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),
		new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG)};
	/**
	 * The shader of each paint is replaced for every bar with a gradient that spans only that bar.
	 */
	private Paint[] barPaints = {new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),
		new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG)};
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// Constructor
	public FinanceChart(Context context) {
		super(context);
	}

	public FinanceChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drawing stuffs
		sectionWidth = (chartWidth - rightSpace) / 4;
		plotRect.set(1, 1, chartWidth, chartHeight);
		gapWidth = (int) (sectionWidth / 4);
		initPaints();
	}

	public FinanceChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Recomputes the dependent geometry. plotRect starts at (1, 1) so its outline stays inside the
	 * view. For example, width 318 with a rightSpace of 38 gives sectionWidth 70 and gapWidth 17.
	 */
	public void setSize(float width, float height) {
		this.chartWidth = width;
		this.chartHeight = height;
		plotRect.set(1, 1, chartWidth, chartHeight);
		sectionWidth = (chartWidth - rightSpace) / 4;
		gapWidth = (int) (sectionWidth / 4);
	}

	/**
	 * Value and header text share finance_paint_text_size2, and date labels use
	 * finance_paint_text_size1. All fill paints are left-aligned, so callers center text
	 * themselves by subtracting half of measureText.
	 */
	public void initPaints() {
		// initialize paint
		
		// value
		valuePaint.setColor(Color.WHITE);
		valuePaint.setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size2));
		valuePaint.setTextAlign(Paint.Align.LEFT);
		valuePaint.setStyle(Style.FILL);
		// header
		headerPaint.setColor(Color.rgb(49, 52, 181));
		headerPaint.setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size2));
		headerPaint.setTextAlign(Paint.Align.LEFT);
		headerPaint.setStyle(Style.FILL);
		// grid and mask
		gridPaint.setARGB(255, 200, 200, 200);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Style.STROKE);
		maskPaint.setColor(Color.GRAY);
		maskPaint.setAlpha(170);
		maskPaint.setStyle(Style.FILL);
		// The series line is orange, and its stroke is 1.33 times the dip dimension, so it scales
		// with screen density.
		linePaint.setARGB(255, 231, 101, 16);
		linePaint.setStrokeWidth((float) (getResources().getDimension(DimenResourceIds.dip) * 1.33));
		// bar label
		labelPaints[0].setColor(ColorPalette.labelColor1);
		labelPaints[0].setStrokeWidth((float) (0.99));
		labelPaints[0].setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size1));
		labelPaints[0].setTextAlign(Paint.Align.LEFT);
		labelPaints[0].setStyle(Style.FILL);
		
		
		labelPaints[1].setColor(ColorPalette.labelColor2);
		labelPaints[1].setStrokeWidth((float) (0.99));
		labelPaints[1].setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size1));
		labelPaints[1].setTextAlign(Paint.Align.LEFT);
		labelPaints[1].setStyle(Style.FILL);
		
		labelPaints[2].setColor(ColorPalette.labelColor3);
		labelPaints[2].setStrokeWidth((float) (0.99));
		labelPaints[2].setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size1));
		labelPaints[2].setTextAlign(Paint.Align.LEFT);
		labelPaints[2].setStyle(Style.FILL);
		
		labelPaints[3].setColor(ColorPalette.labelColor4);
		labelPaints[3].setStrokeWidth((float) (0.99));
		labelPaints[3].setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size1));
		labelPaints[3].setTextAlign(Paint.Align.LEFT);
		labelPaints[3].setStyle(Style.FILL);
		
		labelPaints[4].setColor(ColorPalette.labelColor5);
		labelPaints[4].setStrokeWidth((float) (0.99));
		labelPaints[4].setTextSize(getResources().getDimension(
				DimenResourceIds.finance_paint_text_size1));
		labelPaints[4].setTextAlign(Paint.Align.LEFT);
		labelPaints[4].setStyle(Style.FILL);

	}

	/**
	 * Draws the outline and grid, and rebuilds separatorXs and barWidth for the current entries.
	 * Entries are grouped by year when Type is 0 or whenever drawType is 1, and by Q only for Type
	 * 1 in bar mode. Walking from the right, x moves left one slot per entry, and a separator is
	 * recorded at x before the step whenever the group changes. For example, years 2023, 2023,
	 * 2022, 2022 with slot width s give separatorXs = [R, R - 2s, R - 4s].
	 */
	private void drawSeparators(Canvas mCanvas, int Type) {
		int itemsInSection = 0;
		mCanvas.drawRect(plotRect, gridPaint);
		//duplicated
		sectionWidth = (chartWidth - rightSpace) / 4;
		gapWidth = (int) (sectionWidth / 4);
		// initialize separatorXs
		separatorXs.clear();
		// Index 0 is always the plot's right edge, so separatorXs.get(k - 1) - separatorXs.get(k)
		// is the width of the k-th group from the right.
		separatorXs.add(chartWidth - rightSpace);
		float x = sectionWidth * 4;
		int sectionItems = 0;
		// Counts the entries before the first zero date. Entries after it are ignored here and in
		// every other drawing loop.
		for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
			if(FundamentalFinanceFragment.compareValues[i].date==0){
				break;
			}
			sectionItems++;
		}
		// Shares the plot width left over after one gapWidth per entry among the entries. For
		// example, width 280, 8 entries and gap 17 give (280 - 136) / 8 = 18. With no dated
		// entries the divisor is 0, the float result is infinite, and the int cast yields
		// Integer.MAX_VALUE.
		barWidth = (int) ((chartWidth - rightSpace - (sectionItems * gapWidth)) / sectionItems);
		if (Type == 0 || drawType==1) {// show Year
			int lastYearSection = 0;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if(FundamentalFinanceFragment.compareValues[i].date==0){// a fail-safe mechanism
					break;
				}
				// A group change is found by comparing entry i's parsed year with the previous
				// entry's year. Entry 0 always takes the else branch and simply steps x left.
				if (i != 0
						&& Integer
								.parseInt(Formatter
										.formatDateByStyle(
												FundamentalFinanceFragment.compareValues[i].date,
												DateFormat.Year)) != lastYearSection) {
					// If lastYearSection were 0, this entry would neither record a separator nor
					// move x.
					if (lastYearSection != 0
							&& Integer
									.parseInt(Formatter.formatDateByStyle(
											FundamentalFinanceFragment.compareValues[i].date,
											DateFormat.Year)) != lastYearSection) {
						// The separator sits at the right edge of entry i's slot, which is the
						// boundary between the two groups.
						separatorXs.add(x);
						ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, mCanvas, gridPaint);
						x -= gapWidth + barWidth;
						itemsInSection = 1;
					}
				} else {
					x -= gapWidth + barWidth;
					itemsInSection++;
				}
				// The date was already checked to be non-zero, so this stores entry i's year for
				// the next comparison.
				lastYearSection = FundamentalFinanceFragment.compareValues[i].date == 0 ? lastYearSection
						: Integer
								.parseInt(Formatter
										.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
												DateFormat.Year));
			}
			// Closes the last group at the left edge of the last entry's slot. The final group
			// header is centered against this boundary.
			ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, mCanvas, gridPaint);
			separatorXs.add(x);
		} else if (Type == 1) {// show Quarter
			int lastQuarterSection = 0;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if(FundamentalFinanceFragment.compareValues[i].date==0){// a fail-safe mechanism
					break;
				}
				// Same walk as the year branch, but it groups by the integer that follows the
				// first character of the Q date string.
				if (i != 0
						&& Integer
								.parseInt(Formatter
										.formatDateByStyle(
												FundamentalFinanceFragment.compareValues[i].date,
												DateFormat.Q).substring(1)) != lastQuarterSection) {
					if (lastQuarterSection != 0
							&& Integer
									.parseInt(Formatter.formatDateByStyle(
											FundamentalFinanceFragment.compareValues[i].date,
											DateFormat.Q).substring(1)) != lastQuarterSection) {
						separatorXs.add(x);
						ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, mCanvas, gridPaint);
						x -= gapWidth + barWidth;
						itemsInSection = 1;
					}
				} else {
					x -= gapWidth + barWidth;
					itemsInSection++;
				}
				lastQuarterSection = FundamentalFinanceFragment.compareValues[i].date == 0 ? lastQuarterSection
						: Integer
								.parseInt(Formatter
										.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
												DateFormat.Q).substring(1));

			}
			ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, mCanvas, gridPaint);
			separatorXs.add(x);

		}
		// 有四條線

		mCanvas.drawLine(sectionWidth * 4, 1, sectionWidth * 4, chartHeight
				- bottomSpace, gridPaint);
		// The baseline under the bars. The group headers are drawn in the strip below it.
		mCanvas.drawLine(1, chartHeight - bottomSpace, chartWidth,
				chartHeight - bottomSpace, gridPaint);
		// 上下2條水平虛線
		ChartView.drawDashedLine(1, chartHeight - bottomSpace - topSpace, chartWidth
				- rightSpace, chartHeight - bottomSpace - topSpace, 2,
				mCanvas, gridPaint);
		// The upper dashed row at topSpace and the one drawn above it at chartHeight - bottomSpace
		// - topSpace are where drawValueLabels places the max and min labels.
		ChartView.drawDashedLine(1, topSpace, chartWidth - rightSpace, topSpace, 2, mCanvas, gridPaint);

	}

	/**
	 * Stores the ratio extremes for the current drawType. It scans every element and skips
	 * zero-dated ones by condition rather than stopping at the first. With no dated entries the
	 * ends stay at negative and positive infinity, which drawLineSeries checks for. drawType
	 * values other than 0 and 1 leave both ranges untouched.
	 */
	private void computeRange() {
		if (drawType==0) {
			maxValue = Float.NEGATIVE_INFINITY;
			minValue = Float.POSITIVE_INFINITY;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if (maxValue < FundamentalFinanceFragment.compareValues[i].ratio && FundamentalFinanceFragment.compareValues[i].date!=0) {
					maxValue =  FundamentalFinanceFragment.compareValues[i].ratio;
				}
				if (minValue > FundamentalFinanceFragment.compareValues[i].ratio && FundamentalFinanceFragment.compareValues[i].date!=0) {
					minValue =  FundamentalFinanceFragment.compareValues[i].ratio;
				}
			}
		}else if(drawType==1){
			maxRate = Float.NEGATIVE_INFINITY;
			minRate = Float.POSITIVE_INFINITY;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if (maxRate < FundamentalFinanceFragment.compareValues[i].ratio && FundamentalFinanceFragment.compareValues[i].date!=0) {
					maxRate = FundamentalFinanceFragment.compareValues[i].ratio;
				}
				if (minRate > FundamentalFinanceFragment.compareValues[i].ratio && FundamentalFinanceFragment.compareValues[i].date!=0) {
					minRate = FundamentalFinanceFragment.compareValues[i].ratio;
				}
			}
		}
	}

	/**
	 * Draws the min, max and zero labels in the right-hand column and fixes zeroY for this frame.
	 * In bar mode it also stretches the range to include 0: an all-positive range gets minValue 0
	 * with zeroY on the lower dashed row, an all-negative one gets maxValue 0 with zeroY at
	 * topSpace, and a mixed range keeps both ends with zeroY between them. Bar labels depend on
	 * the finance type name: OperatingIncome and NetIncome print as truncated integers, five other
	 * named types use two decimals, and any other type gets no text.
	 */
	private void drawValueLabels(Canvas mCanvas) {
		if (drawType==0) {
			// Flat range: no zero line is drawn, and zeroY and the range stay as they are. The bar
			// methods then draw nothing because max equals min.
			if (maxValue == minValue) {// all values equal (prevent divide
										// zero)
				// only draw the highest value
				if (maxValue > 0) {
					valuePaint.setColor(ColorPalette.positiveColor);
				} else if (maxValue < 0) {
					valuePaint.setColor(ColorPalette.negativeColor);
				} else {
					valuePaint.setColor(ColorPalette.zeroColor);
				}
				if (FundamentalFinanceFragment.getFinanceType().name().equals("OperatingIncome")||FundamentalFinanceFragment.getFinanceType().name().equals("NetIncome")){
					// The text y adds half the text size to the row's y, so the label sits roughly
					// centered on its dashed row.
					mCanvas.drawText(String.valueOf((int)maxValue), chartWidth-rightSpace + 1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				}else if (FundamentalFinanceFragment.getFinanceType().name().equals("GrossMargin")
						||FundamentalFinanceFragment.getFinanceType().name().equals("NetValue")
						||FundamentalFinanceFragment.getFinanceType().name().equals("RevPerShare")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnEquity")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnAssets")){
					mCanvas.drawText(String.format("%.2f", maxValue), chartWidth-rightSpace + 1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				}
			} else if ((minValue>=0)&&(maxValue>0)) {// Chart is positive
				if (FundamentalFinanceFragment.getFinanceType().name().equals("OperatingIncome")||FundamentalFinanceFragment.getFinanceType().name().equals("NetIncome")){
					valuePaint.setColor(ColorPalette.zeroColor);
					mCanvas.drawText("0", chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.positiveColor);
					mCanvas.drawText(String.valueOf((int)maxValue), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				}else if (FundamentalFinanceFragment.getFinanceType().name().equals("GrossMargin")
						||FundamentalFinanceFragment.getFinanceType().name().equals("NetValue")
						||FundamentalFinanceFragment.getFinanceType().name().equals("RevPerShare")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnEquity")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnAssets")){
					valuePaint.setColor(ColorPalette.zeroColor);
					mCanvas.drawText("0.00", chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.positiveColor);
					mCanvas.drawText(String.format("%.2f", maxValue), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				}
				
				// Clamping makes barHeight = span * ratio / maxValue, with span = chartHeight -
				// bottomSpace - 2 * topSpace, so the largest bar reaches exactly topSpace from
				// zeroY. For example, with span 100 and max 40, a ratio of 10 gives a 25 px bar.
				minValue=0;
				zeroY = (chartHeight - topSpace - bottomSpace);
			} else if ((minValue<0)&&(maxValue<=0)) {// Chart is negative
				if (FundamentalFinanceFragment.getFinanceType().name().equals("OperatingIncome")||FundamentalFinanceFragment.getFinanceType().name().equals("NetIncome")){
					valuePaint.setColor(ColorPalette.zeroColor);
					mCanvas.drawText("0", chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.negativeColor);
					mCanvas.drawText(String.valueOf((int)minValue), chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
				}else if (FundamentalFinanceFragment.getFinanceType().name().equals("GrossMargin")
						||FundamentalFinanceFragment.getFinanceType().name().equals("NetValue")
						||FundamentalFinanceFragment.getFinanceType().name().equals("RevPerShare")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnEquity")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnAssets")){
					valuePaint.setColor(ColorPalette.zeroColor);
					mCanvas.drawText("0.00", chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.negativeColor);
					mCanvas.drawText(String.format("%.2f", minValue), chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
				}
				
				
				// Mirror of the positive case: bars hang down from topSpace, and the most negative
				// ratio reaches the lower dashed row.
				maxValue=0;
				zeroY = (topSpace);
			} else if ((minValue<0)&&(maxValue>0)) {// Chart is both
				
				if (FundamentalFinanceFragment.getFinanceType().name().equals("OperatingIncome")||FundamentalFinanceFragment.getFinanceType().name().equals("NetIncome")){
					
					valuePaint.setColor(ColorPalette.negativeColor);
					// In the mixed case the min label sits 4 px lower than in the one-sided cases.
					mCanvas.drawText(String.valueOf((int)minValue), chartWidth - rightSpace +1 , chartHeight - bottomSpace - topSpace +4 + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.positiveColor);
					mCanvas.drawText(String.valueOf((int)maxValue), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
					// Places zero in proportion inside the span between the dashed rows. For
					// example, max 30 and min -10 give 30 / 40 = 0.75, so zeroY is topSpace + 0.75
					// * span.
					zeroY = (chartHeight - topSpace - bottomSpace - topSpace) * maxValue/(maxValue-minValue) + topSpace;
					mCanvas.drawLine(1, zeroY, chartWidth - rightSpace, zeroY, gridPaint);
					valuePaint.setColor(ColorPalette.zeroColor);
					// The zero label is drawn only when its baseline, zeroY + textSize / 2 - 5, is
					// more than 1.2 px above the min label's baseline. Otherwise it is skipped.
					if(chartHeight - bottomSpace - topSpace +4 - (zeroY + (valuePaint.getTextSize()/2)-5)>1.2)
						mCanvas.drawText("0", chartWidth - rightSpace + 1, zeroY + (valuePaint.getTextSize()/2)-5, valuePaint);
				}else if (FundamentalFinanceFragment.getFinanceType().name().equals("GrossMargin")
						||FundamentalFinanceFragment.getFinanceType().name().equals("NetValue")
						||FundamentalFinanceFragment.getFinanceType().name().equals("RevPerShare")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnEquity")
						||FundamentalFinanceFragment.getFinanceType().name().equals("ReturnOnAssets")){
					valuePaint.setColor(ColorPalette.negativeColor);
					mCanvas.drawText(String.format("%.2f", minValue), chartWidth - rightSpace +1 , chartHeight - bottomSpace - topSpace +4 + valuePaint.getTextSize()/2, valuePaint);
					valuePaint.setColor(ColorPalette.positiveColor);
					mCanvas.drawText(String.format("%.2f", maxValue), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
					zeroY = (chartHeight - topSpace - bottomSpace - topSpace) * maxValue/(maxValue-minValue) + topSpace;
					mCanvas.drawLine(1, zeroY, chartWidth - rightSpace, zeroY, gridPaint);
					valuePaint.setColor(ColorPalette.zeroColor);
					if(chartHeight - bottomSpace - topSpace +4 - (zeroY + (valuePaint.getTextSize()/2)-5)>1.2)
						mCanvas.drawText("0.00", chartWidth - rightSpace + 1, zeroY + (valuePaint.getTextSize()/2)-5, valuePaint);
				}
			}
		}else if(drawType==1){
			// Line mode never clamps: minRate and maxRate stay the data extremes, and labels
			// always use two decimals whatever the finance type.
			if (maxRate == minRate) {// all values equal (prevent divide zero)
				// only draw the highest value
				if (maxRate > 0) {
					valuePaint.setColor(ColorPalette.positiveColor);
				} else if (maxRate < 0) {
					valuePaint.setColor(ColorPalette.negativeColor);
				} else {
					valuePaint.setColor(ColorPalette.zeroColor);
				}
				mCanvas.drawText(String.format("%.2f", maxRate), chartWidth-rightSpace + 1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				
			} else if ((minRate>=0)&&(maxRate>0)) {// Chart is positive
				// In an all-positive range both labels use the positive color. zeroY is set here,
				// but drawLineSeries positions its points from minRate, not from zeroY.
				valuePaint.setColor(ColorPalette.positiveColor);
				mCanvas.drawText(String.format("%.2f", minRate), chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
				mCanvas.drawText(String.format("%.2f", maxRate), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				zeroY = (chartHeight - topSpace - bottomSpace);
			} else if ((minRate<0)&&(maxRate<=0)) {// Chart is negative
				valuePaint.setColor(ColorPalette.negativeColor);
				mCanvas.drawText(String.format("%.2f", maxRate), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				mCanvas.drawText(String.format("%.2f", minRate), chartWidth - rightSpace +1, chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
				zeroY = (topSpace);
			} else if ((minRate<0)&&(maxRate>0)) {// Chart is both
				valuePaint.setColor(ColorPalette.negativeColor);
				mCanvas.drawText(String.format("%.2f", minRate), chartWidth - rightSpace +1 , chartHeight - bottomSpace - topSpace +4 + valuePaint.getTextSize()/2, valuePaint);
				valuePaint.setColor(ColorPalette.positiveColor);
				mCanvas.drawText(String.format("%.2f", maxRate), chartWidth - rightSpace +1, topSpace + valuePaint.getTextSize()/2, valuePaint);
				// Same proportion as in bar mode. It matches where drawLineSeries puts a ratio of
				// 0: the lower row minus span * (0 - minRate) / (maxRate - minRate).
				zeroY = (chartHeight - topSpace - bottomSpace - topSpace) * maxRate/(maxRate-minRate) + topSpace;
				mCanvas.drawLine(1, zeroY, chartWidth - rightSpace, zeroY, gridPaint);
				valuePaint.setColor(ColorPalette.zeroColor);
				if(chartHeight - bottomSpace - topSpace +4 - (zeroY + (valuePaint.getTextSize()/2)-5)>1.2)
					mCanvas.drawText("0.00", chartWidth - rightSpace + 1, zeroY + (valuePaint.getTextSize()/2)-5, valuePaint);
				
			}
		}
		
	}
	/**
	 * Used in bar mode with type 1. It draws one gradient bar per entry, labeled with its ROC_Y
	 * year, and centers the Q label under each group that drawSeparators recorded. It relies on
	 * this frame's separatorXs, barWidth and zeroY, and draws nothing when the range is flat.
	 * Entry 0 is read before the loop, so the array must not be empty.
	 */
	private void drawRocBars(Canvas mCanvas) {
		
		if ((maxValue != minValue)) {
			float barHeight = (float) 0.0;
			int initial = 0;
			// A '----' ROC_Y string for entry 0 makes 0 the color reference.
			if (Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[0].date,
					DateFormat.ROC_Y).equals("----")) {
				initial = 0;
			} else {
				initial = Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[0].date,
						DateFormat.ROC_Y));
			}
			float x1 = 0;
			int lastQuarterSection = 0;
			int lastDate = 0;
			//below used to compute (item) amount
			int sectionItems = 0;
			// lastTimeSection counts the group changes seen so far. It is also the separatorXs
			// index of the boundary that closed the latest group.
			int lastTimeSection = 0;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				// Stops at the first zero date, matching the entry count drawSeparators used to
				// compute barWidth.
				if(FundamentalFinanceFragment.compareValues[i].date==0){// a fail-safe mechanism
					break;
				}
				// Repeats drawSeparators' group test, so lastTimeSection advances exactly where a
				// separator was recorded.
				if(i!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
						DateFormat.Q).substring(1)) != lastQuarterSection)){
					if(lastQuarterSection!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
							DateFormat.Q).substring(1)) != lastQuarterSection)){
						lastTimeSection++;
						sectionItems = 1;
					}
				}else{
					sectionItems++;
				}
				// Heights are scaled from zero, not from minValue, using the range that
				// drawValueLabels may have clamped. Positive heights rise from zeroY and negative
				// ones extend below it.
				barHeight = (chartHeight - topSpace - bottomSpace - topSpace) * FundamentalFinanceFragment.compareValues[i].ratio / (maxValue - minValue);
				
				
				// The color index counts years back from entry 0's ROC_Y value, modulo 5. For
				// example, a reference of 112 and an entry of 110 give index 2.
				int barColor = (initial - Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
						DateFormat.ROC_Y)))%5;
				
				if (barHeight >= 0) {
					barPath = new Path();
					// The rectangle is gapWidth wide, running from R - gapWidth*(i+1) - barWidth*i
					// - barWidth/2 to R - (gapWidth+barWidth)*i - barWidth/2, which centers it in
					// slot i. For example, gap 17, bar 18 and i = 1 give slot [R-70, R-35] and bar
					// [R-61, R-44].
					barPath.moveTo(chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2, zeroY - barHeight);// LT
					barPath.lineTo(chartWidth - rightSpace - ((gapWidth + barWidth) * i) - barWidth/2,
							zeroY - barHeight);// RT
					barPath.lineTo(chartWidth - rightSpace - ((gapWidth + barWidth) * i) - barWidth/2,
							zeroY);// RB
					barPath.lineTo(chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2, zeroY);// LB
					barPath.close();
					
					switch (barColor) {
					case 0:
						// A horizontal gradient across the bar's own width, with CLAMP holding the
						// end colors beyond it. It is rebuilt for each bar because its endpoints
						// are in canvas coordinates.
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors1, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 1:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors2, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 2:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors3, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 3:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors4, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 4:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors5, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;

					}// switch end bracket
				} else {// barHeight is negative
					// Negative height: the same rectangle, running from zeroY down by -barHeight.
					barPath = new Path();
					barPath.moveTo(chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2, zeroY);// LT
					barPath.lineTo(chartWidth - rightSpace - ((gapWidth + barWidth) * i) - barWidth/2,
							zeroY);// RT
					barPath.lineTo(chartWidth - rightSpace - ((gapWidth + barWidth) * i) - barWidth/2,
							zeroY - barHeight);// RB
					barPath.lineTo(chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2, zeroY - barHeight);// LB
					barPath.close();
					switch (barColor) {
					case 0:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors1, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 1:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors2, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 2:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors3, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 3:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors4, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 4:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors5, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					}
				}
				// The date label is centered on the bar, starting gapWidth / 2 minus half the text
				// width from the bar's left edge. It is drawn 2.5 dip above the baseline in the
				// bar's color.
				mCanvas.drawText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.ROC_Y),// text
					chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2 + (gapWidth / 2 - labelPaints[barColor].measureText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date, DateFormat.ROC_Y)) / 2),//x
					(float) (chartHeight - bottomSpace - getResources().getDimension(
							DimenResourceIds.dip)*2.5), labelPaints[barColor]);// y
				
				// label of the finished quarter section
				if(0 != lastDate && 0 != 
						FundamentalFinanceFragment.compareValues[i].date && (!Formatter.formatDateByStyle(lastDate, DateFormat.Q).equals(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.Q)))){
					// When entry i starts a new group, the previous group's header is drawn at x1
					// plus half that group's width, separatorXs[lastTimeSection-1] -
					// separatorXs[lastTimeSection]. lastTimeSection was already advanced for entry
					// i above.
					mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.Q), 
						(((Float)(separatorXs.get(lastTimeSection-1))-(Float)(separatorXs.get(lastTimeSection))))/2 + x1, chartHeight-5, headerPaint);
				}
				if(FundamentalFinanceFragment.compareValues[i].date != 0){
					lastDate = FundamentalFinanceFragment.compareValues[i].date;
					// x1 is the left edge of slot i, R - (gapWidth+barWidth)*(i+1), minus half the
					// header width. If slot i turns out to be its group's leftmost, adding half
					// the group width centers the header.
					x1 =chartWidth - rightSpace - (gapWidth * (i + 1))
					- (barWidth * i) - barWidth - (headerPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.Q))) / 2;
					}
				// Keeps entry i's quarter number for the next group test.
				lastQuarterSection = FundamentalFinanceFragment.compareValues[i].date == 0 ? lastQuarterSection
						: Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
								DateFormat.Q).substring(1));
			}
			if(lastDate != 0){
				// The last group is never closed inside the loop, so its header is drawn here
				// using the final two separators.
				mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.Q), 
					(((Float)(separatorXs.get(separatorXs.size()-2))-(Float)(separatorXs.get(separatorXs.size()-1)))/2) + x1, chartHeight-5, headerPaint);
			}
		}
	}

	/**
	 * Used in bar mode with type 0. It uses the same bar geometry and header centering as
	 * drawRocBars, but groups entries by year, labels each bar with its Q string, and heads each
	 * group with the ROC_Y of that group's last entry. Colors come from the Q string rather than
	 * from years.
	 */
	private void drawYearBars(Canvas mCanvas) {
		if ((maxValue != minValue)) {
			float barHeight = (float) 0.0;
			int initial = 0;
			// Reads index 3 directly, so compareValues must hold at least four elements here.
			initial = FundamentalFinanceFragment.compareValues[3].date>>9;

			int lastYearSection = 0;
			float x1 = 0;
			int lastDate = 0;
			//below used to compute (item) amount
			int sectionItems = 0;
			int lastTimeSection = 0;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if(FundamentalFinanceFragment.compareValues[i].date==0){// a fail-safe mechanism
					break;
				}
				if(i!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
						DateFormat.Year)) != lastYearSection)){
					if(lastYearSection!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
							DateFormat.Year)) != lastYearSection)){
						lastTimeSection++;
						sectionItems = 1;
					}
				}else{
					sectionItems++;
				}
				barHeight = ((chartHeight - topSpace - bottomSpace - topSpace)
						* FundamentalFinanceFragment.compareValues[i].ratio / (maxValue - minValue));
				
				// The color index is the character at position 1 of the Q string, parsed, minus
				// one, modulo 5; a '3' there gives index 2. A non-digit at that position makes
				// parseInt throw.
				int barColor = (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
						DateFormat.Q).substring(1,2))-1) % 5;
				
				if (barHeight >= 0) {
					barPath = new Path();
					barPath.moveTo(chartWidth - rightSpace
							- (gapWidth * (i + 1)) - (barWidth * i) - barWidth/2,
							zeroY - barHeight);// LT
					barPath.lineTo(chartWidth - rightSpace
							- ((gapWidth + barWidth) * i) - barWidth/2, zeroY
							- barHeight);// RT
					barPath.lineTo(chartWidth - rightSpace
							- ((gapWidth + barWidth) * i) - barWidth/2, zeroY);// RB
					barPath.lineTo(chartWidth - rightSpace
							- (gapWidth * (i + 1)) - (barWidth * i) - barWidth/2,
							zeroY);// LB
					barPath.close();
					
					switch (barColor) {
					case 0:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors1, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 1:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors2, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 2:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors3, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 3:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors4, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 4:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors5, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;

					}// switch end bracket
				} else {// barHeight is negative
					barPath = new Path();
					barPath.moveTo(chartWidth - rightSpace
							- (gapWidth * (i + 1)) - (barWidth * i) - barWidth/2, zeroY);// LT
					barPath.lineTo(chartWidth - rightSpace
							- ((gapWidth + barWidth) * i) - barWidth/2, zeroY);// RT
					barPath.lineTo(chartWidth - rightSpace
							- ((gapWidth + barWidth) * i) - barWidth/2,
							zeroY - barHeight);// RB
					barPath.lineTo(chartWidth - rightSpace
							- (gapWidth * (i + 1)) - (barWidth * i) - barWidth/2, zeroY
							- barHeight);// LB
					barPath.close();
					switch (barColor) {
					case 0:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors1, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 1:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors2, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 2:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors3, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 3:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors4, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					case 4:
						gradients[barColor] = new LinearGradient(chartWidth
								- rightSpace
								- (gapWidth * (i + 1))
								- (barWidth * i) - barWidth/2, 0, chartWidth
								- rightSpace - ((gapWidth + barWidth) * i) - barWidth/2, 0,
								ColorPalette.barGradientColors5, null, Shader.TileMode.CLAMP);
						barPaints[barColor].setShader(gradients[barColor]);
						mCanvas.drawPath(barPath, barPaints[barColor]);
						break;
					}
				}
				// The label text is the entry's Q string, centered on the bar like the ROC_Y
				// labels in drawRocBars.
				mCanvas.drawText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.Q),// text
					chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2
							+ (gapWidth / 2 - labelPaints[barColor].measureText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date, DateFormat.Q)) / 2),//x
					(float) (chartHeight - bottomSpace - getResources().getDimension(
							DimenResourceIds.dip)*2.5), labelPaints[barColor]);// y
				// label of the finished year section
				if(0 != lastDate && 0 != 
						FundamentalFinanceFragment.compareValues[i].date && (!Formatter.formatDateByStyle(lastDate, DateFormat.Year).equals(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.Year)))){
					// The header text is the ROC_Y of lastDate, the leftmost entry of the group
					// that just closed.
					mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y), 
						(((Float)(separatorXs.get(lastTimeSection-1))-(Float)(separatorXs.get(lastTimeSection))))/2 + x1, chartHeight-5, headerPaint);
				}
				if(FundamentalFinanceFragment.compareValues[i].date != 0){
					lastDate = FundamentalFinanceFragment.compareValues[i].date;
					x1 =chartWidth - rightSpace - (gapWidth * (i + 1))
					- (barWidth * i) - barWidth - (headerPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y))) / 2;
					}
				lastYearSection = FundamentalFinanceFragment.compareValues[i].date == 0 ? lastYearSection
						: Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
								DateFormat.Year));

			}
			if(lastDate != 0){
				mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y), 
					(((Float)(separatorXs.get(separatorXs.size()-2))-(Float)(separatorXs.get(separatorXs.size()-1)))/2) + x1, chartHeight-5, headerPaint);
			}
		}}
	
	/**
	 * Line mode. Each dated entry becomes a point at the center of its slot, joined to the next
	 * dated entry with linePaint, with Q labels under the points and ROC_Y headers per year group.
	 * Unlike the bar methods, heights are measured from minRate, so the series always spans the
	 * band between the two dashed rows.
	 */
	private void drawLineSeries(Canvas mCanvas) {
		// Skipped only when computeRange found no dated entry.
		if ((maxRate != Float.NEGATIVE_INFINITY)
				&& (minRate != Float.POSITIVE_INFINITY)) {
			float barHeight = (float) 0.0;
			float nextHeight = (float) 0.0;
			int initial = 0;
			initial = FundamentalFinanceFragment.compareValues[3].date>>9;

			int lastYearSection = 0;
			float x1 = 0;
			int lastDate = 0;
			float originX = 0;
			float originY0 = 0;
			float terminiX = 0;
			float terminiY0 = 0;
			//below used to compute (item) amount
			int sectionItems = 0;
			int lastTimeSection = 0;
			for (int i = 0; i < FundamentalFinanceFragment.compareValues.length; i++) {
				if(FundamentalFinanceFragment.compareValues[i].date==0){// a fail-safe mechanism
					break;
				}
				if(FundamentalFinanceFragment.compareValues.length<i+1){// a fail-safe mechanism 2
					break;
				}
				if(i!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
						DateFormat.Year)) != lastYearSection)){
					if(lastYearSection!=0 && (Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
							DateFormat.Year)) != lastYearSection)){
						lastTimeSection++;
						sectionItems = 1;
					}
				}else{
					sectionItems++;
				}
				// For example, span 100, minRate 2, maxRate 6 and ratio 4 give a height of 50, so
				// the point sits 50 px above the lower dashed row.
				barHeight = ((chartHeight - topSpace - bottomSpace - topSpace)
						* (FundamentalFinanceFragment.compareValues[i].ratio-minRate) / (maxRate - minRate));
				// The next height is computed whenever a next element exists, even a zero-dated
				// one. The draw below checks that element's date.
				if(FundamentalFinanceFragment.compareValues.length>i+1){
					nextHeight = ((chartHeight - topSpace - bottomSpace - topSpace)
							* (FundamentalFinanceFragment.compareValues[i+1].ratio-minRate) / (maxRate - minRate));
				}
				// originX and terminiX are the left edges of the rectangles in slots i and i + 1.
				// Each is averaged with its right edge below to get the slot center.
				originX = chartWidth - rightSpace
				- (gapWidth * (i + 1)) - (barWidth * i) - barWidth/2;
				terminiX = chartWidth - rightSpace
				- (gapWidth * (i + 2)) - (barWidth * (i + 1)) - barWidth/2;
				
				// Screen y grows downward, so a larger height moves the point up from the lower
				// dashed row.
				originY0 = chartHeight - topSpace - bottomSpace - barHeight;//left
				terminiY0 = chartHeight - topSpace - bottomSpace - nextHeight;//right
				//draw between series
				if (i + 1 < FundamentalFinanceFragment.compareValues.length
						&& FundamentalFinanceFragment.compareValues[i+1].date != 0){
					// Joins point i to point i + 1. Nothing is drawn onward from the last dated
					// entry.
					mCanvas.drawLine((originX+(chartWidth - rightSpace - ((gapWidth + barWidth) * i) - barWidth/2))/2, originY0, 
							(terminiX+(chartWidth - rightSpace - ((gapWidth + barWidth) * (i+1)) - barWidth/2))/2, terminiY0, linePaint);
				}
				
				// The label color cycles with the entry's position inside its year group.
				// sectionItems restarts at 1 on each new year, so the first entry of a year uses
				// labelPaints[0]. The label sits 4 px above the baseline.
				mCanvas.drawText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.Q),// text
					chartWidth - rightSpace - (gapWidth * (i + 1))
							- (barWidth * i) - barWidth/2
							+ (gapWidth / 2 - labelPaints[(sectionItems-1)%5].measureText(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date, DateFormat.Q)) / 2),//x
					chartHeight - bottomSpace - 4, labelPaints[(sectionItems-1)%5]);// y
				// label of the finished year section
				if(0 != lastDate && 0 != 
						FundamentalFinanceFragment.compareValues[i].date && (!Formatter.formatDateByStyle(lastDate, DateFormat.Year).equals(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
					DateFormat.Year)))){
					// Same group-header centering as the bar methods, using the year separators
					// that drawSeparators always records in line mode.
					mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y), 
						(((Float)(separatorXs.get(lastTimeSection-1))-(Float)(separatorXs.get(lastTimeSection))))/2 + x1, chartHeight-5, headerPaint);
				}
				if(FundamentalFinanceFragment.compareValues[i].date != 0){
					lastDate = FundamentalFinanceFragment.compareValues[i].date;
					x1 =chartWidth - rightSpace - (gapWidth * (i + 1))
					- (barWidth * i) - barWidth - (headerPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y))) / 2;
					}
				lastYearSection = FundamentalFinanceFragment.compareValues[i].date == 0 ? lastYearSection
						: Integer.parseInt(Formatter.formatDateByStyle(FundamentalFinanceFragment.compareValues[i].date,
								DateFormat.Year));

			}
			if(lastDate != 0){
				mCanvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y), 
					(((Float)(separatorXs.get(separatorXs.size()-2))-(Float)(separatorXs.get(separatorXs.size()-1)))/2) + x1, chartHeight-5, headerPaint);
			}
		}}
	/**
	 * @param canvas
	 *            The canvas on which the widget will be drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The chart is 2 px narrower and 5 px shorter than the view, so header text at chartHeight
		// - 5 ends up 10 px above the view's bottom.
		setSize(this.getWidth() - 2, this.getHeight() - 5);
		// Must run before the range and drawing steps, because it sets barWidth and separatorXs
		// for this frame.
		drawSeparators(canvas, type);
		
		computeRange();
		
		// Must follow computeRange and precede the bars: it reads the fresh range, may clamp it to
		// include 0, and sets zeroY.
		drawValueLabels(canvas);
		// Any drawType or type value not handled here leaves only the grid and labels drawn.
		if (drawType==0) {
			if (type == 1) {// show ROC Y & Q
				drawRocBars(canvas);
			} else if (type == 0) {// show Y
				drawYearBars(canvas);
			}
		} else if (drawType==1) {
			drawLineSeries(canvas);
		}
	}

	/**
	 * Takes effect on the next onDraw; this method does not request a redraw. In line mode it has
	 * no effect, because grouping is then always by year.
	 */
	public void setType(int type){
		this.type = type;
	}
	public int getType(){
		return this.type;
	}

	/**
	 * Like setType, this is read only on the next onDraw. It also decides which range computeRange
	 * fills and which label branch runs.
	 */
	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}
}
