/*
 * Draws a bar chart of the offset values in FundamentalView.revenueStates, laid out right to left
 * with item 0 in the rightmost slot, reading items until the first one whose index is 0. Each
 * onDraw sizes the chart from the view, draws the grid and group ticks, finds the value range,
 * draws the value labels, then draws the bars for the current type. The order matters: drawGrid
 * fills barWidth and tickPositions, drawValueLabels clamps the range and sets zeroY, and the bar
 * methods read all of these. Type 0 groups bars by calendar year and colours them by quarter; type
 * 1 groups them by quarter and colours them by year. The chart width and height are static, so
 * every instance shares one size.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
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

// ***********************************************
// This class is a view in charge of
// rendering a bar chart of EPS values
//
// ***********************************************
public class eps extends View {

  /**
   * Margins read from dimension resources at construction. rightSpace keeps a strip right of the
   * plot for value labels, and bottomSpace keeps a strip under the x axis for group labels.
   * topSpace sets how far the top and bottom dashed reference lines are inset.
   */
  private float rightSpace = getResources().getDimension(DimenResourceIds.eps_right_space);
  private float bottomSpace = getResources().getDimension(DimenResourceIds.eps_bottom_space);
  private float topSpace = getResources().getDimension(DimenResourceIds.eps_top_space);
  /**
   * Static, so all instances share one size; each onDraw overwrites it with that view's own size
   * through setChartSize.
   */
  private static float chartWidth= 318;
  private static float chartHeight = 187;
  /**
   * Reset to the infinities by computeRange on every draw; they stay there when no item qualifies,
   * and each drawing method tests for that before drawing. drawValueLabels then pulls one end to
   * zero when all values share a sign.
   */
  private float maxValue = 0;
  private float minValue = 0;
  /**
   * Pixel y of the zero line, set only by drawValueLabels; bars grow up or down from it.
   */
  private float zeroY = 0;
  /**
   * A quarter of the plot width (chart width minus rightSpace), so segmentWidth * 4 is the plot's
   * right edge.
   */
  private float segmentWidth;
  /**
   * A quarter of segmentWidth, truncated. Each bar slot advances gapWidth + barWidth; the filled
   * rectangle covers gapWidth of it and barWidth is left empty between bars.
   */
  private int gapWidth = 0;
  private int barWidth = 0;
  /**
   * Read by onDraw: 0 draws year-grouped bars, 1 draws quarter-grouped bars, and any other value
   * draws only the frame and value labels.
   */
  private int type = 0; //0, 1
  /**
   * Raw list of boxed Float x positions in descending order: the plot's right edge, one entry per
   * group boundary, then the left end after the last item. The bar methods cast consecutive pairs
   * back to Float to centre group labels.
   */
  private List tickPositions = new ArrayList();

  static {
  	// Runs once when the class loads; the wider default only lasts until the first onDraw replaces
  	// the size.
  	if(Quadetec.wideLayout) {
  		eps.chartWidth = 606;
  	}
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The 2 and 5 px insets keep the frame, drawn from (1,1), inside the view. Example: a 320 by
    // 192 view gives 318 by 187, the same as the static defaults.
    setChartSize(this.getWidth() - 2, this.getHeight() - 5);
    // drawGrid must group by the same rule as the bar method chosen below (year for 0, quarter for
    // 1), because those methods index tickPositions by the number of groups they have passed.
    drawGrid(canvas, type);
    computeRange();
    drawValueLabels(canvas);
    if(type == 1) {
    	drawRocBars(canvas);
    } else if(type == 0) {
    	drawQuarterBars(canvas);
    }
  }

  /**
   * Stores the size in the shared statics, resets the frame rectangle and derives the slot sizes.
   * Example: a width of 318 with a rightSpace of 38 gives segmentWidth 70 and gapWidth 17 (17.5
   * truncated). onDraw calls this on every frame, so a size set from outside lasts only until the
   * next draw.
   */
  public void setChartSize(float chartWidth, float chartHeight) {
    eps.chartWidth = chartWidth;
    eps.chartHeight = chartHeight;
    bounds.set(1, 1, eps.chartWidth, eps.chartHeight);
    segmentWidth = (eps.chartWidth - rightSpace)/4;
    gapWidth = (int) (segmentWidth/4);
  }



  /**
   * Scans every entry and skips those whose index is 0 instead of stopping at the first one, as
   * the drawing loops do. Entries after a zero index therefore still count toward the range. An
   * empty array leaves both bounds at the infinities.
   */
  private void computeRange() {
    maxValue = Float.NEGATIVE_INFINITY;
    minValue = Float.POSITIVE_INFINITY;
    for(int i = 0; i < FundamentalView.revenueStates.length; i++) {
      if(maxValue < FundamentalView.revenueStates[i].offset && FundamentalView.revenueStates[i].index != 0) {
        maxValue = FundamentalView.revenueStates[i].offset;
      }
      if(minValue > FundamentalView.revenueStates[i].offset && FundamentalView.revenueStates[i].index != 0) {
        minValue = FundamentalView.revenueStates[i].offset;
      }
    }
  }




  /**
   * Draws the frame, the plot's right border, the x axis and two dashed reference lines, at
   * topSpace and at chartHeight - bottomSpace - topSpace. Bar values are scaled between these two
   * lines. It also sets barWidth from the number of leading items, then walks x leftward one slot
   * per item, adding a tick and a dashed line at each group change.
   */
  private void drawGrid(Canvas canvas, int type) {
    canvas.drawRect(bounds, gridPaint);
    segmentWidth = (chartWidth - rightSpace)/4;
    gapWidth = (int) (segmentWidth/4);
    // x axis
    tickPositions.clear();
    // The first tick is the plot's right edge, the same value x starts from (segmentWidth * 4).
    tickPositions.add(chartWidth - rightSpace);
    float x = segmentWidth * 4;
    int barCounts = 0;
    int barCount = 0;
    for(int i = 0; i < FundamentalView.revenueStates.length && FundamentalView.revenueStates[i].index != 0; i++) {
    	barCount++;
    }
    // The plot width minus one gap per item is split into barCount + 1 shares and truncated.
    // Example: plot 280, gap 17, 8 items: 280 - 136 = 144, and 144 / 9 = 16. With no items,
    // barWidth is the whole plot width.
    float gridWidth = (chartWidth - rightSpace - barCount * gapWidth);
    barWidth = (int) (gridWidth / (barCount + 1));
    if(type == 0) {
	    int lastYear = 0;
	    for(int i = 0; i < FundamentalView.revenueStates.length && FundamentalView.revenueStates[i].index != 0; i++) {
	      // A group changes at i > 0 when the item's year differs from the previous item's year.
	      // lastYear holds that previous year, because the loop only reaches items with a nonzero
	      // index. The tick lands on the boundary between items i-1 and i before x moves on.
	      // Example: with years A, A, B the ticks are the right edge and the right edge minus 2 *
	      // (gapWidth + barWidth).
	      if(i != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) != lastYear) {
	        if(lastYear != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) != lastYear) {
	          tickPositions.add(Float.valueOf(x));
	          ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, canvas, gridPaint );
	          x-=gapWidth + barWidth;
	          barCounts = 1;
	        }
	      } else {
	        // The first item, or another item of the same year: just advance one slot.
	        x-=gapWidth + barWidth;
	        barCounts++;
	      }
	      lastYear = FundamentalView.revenueStates[i].index != 0 ? Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) : lastYear;
	    }
	    // A closing tick at the left end, so the last group also has a pair of ticks that bound
	    // its label.
	    ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, canvas, gridPaint );
	    tickPositions.add(Float.valueOf(x));
    } else if(type == 1) {
	    int lastQuarter = 0;
	    for(int i = 0; i < FundamentalView.revenueStates.length && FundamentalView.revenueStates[i].index != 0; i++) {
	    	// The same walk as type 0, but grouped by quarter number: the Q-format text with its
	    	// first character dropped, parsed as an integer. parseInt throws NumberFormatException
	    	// if that remainder is not numeric.
	    	if(i != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) != lastQuarter) {
		        if(lastQuarter != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) != lastQuarter) {
		          tickPositions.add(Float.valueOf(x));
		          ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, canvas, gridPaint );
		          x-=gapWidth + barWidth;
		          barCounts = 1;
		        }
		    } else {
		        x-=gapWidth + barWidth;
		        barCounts++;
		    }
		    lastQuarter = FundamentalView.revenueStates[i].index != 0 ? Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) : lastQuarter;
	    }
	    ChartView.drawDashedLine(x, 2, x, chartHeight - bottomSpace, 1, canvas, gridPaint );
	    tickPositions.add(Float.valueOf(x));
    }
    // Solid right border of the plot, separating the bars from the value labels.
    canvas.drawLine(segmentWidth * 4, 1, segmentWidth * 4, chartHeight - bottomSpace, gridPaint);
    //x axis
    canvas.drawLine(1, chartHeight - bottomSpace, chartWidth, chartHeight - bottomSpace, gridPaint);
    // Lower dashed reference line; a value equal to the scaled span sits on the upper line at
    // topSpace.
    ChartView.drawDashedLine(1, (chartHeight - bottomSpace - topSpace), chartWidth - rightSpace, (chartHeight - bottomSpace - topSpace), 1*getResources().getDimension(DimenResourceIds.dip), canvas, gridPaint );
    ChartView.drawDashedLine(1, topSpace, chartWidth - rightSpace, topSpace,  2, canvas, gridPaint );
  }

        //================================================ private values ===========================================//
        private Paint gridPaint = new Paint();
        /**
         * Frame rectangle, visible to the package; set by setChartSize and by the two-argument
         * constructor.
         */
        RectF bounds = new RectF();
        private Paint maskPaint = new Paint();
        private Paint labelPaint = new Paint();
        private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Five text paints, one per colour series; a bar's own label uses the same index pi as its bar
   * paint.
   */
  private Paint rocLabelPaints[] = {new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG),
      new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};

  /**
   * Bar fill paints, one per series; each bar replaces the shader, since the gradient spans that
   * bar's own x range.
   */
  private Paint barPaints[] = {new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG),
      new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};
  /**
   * Holds the latest gradient built for each series index, overwritten bar by bar.
   */
  LinearGradient gradients[] = new LinearGradient[5];
  /**
   * Replaced with a new Path for every bar drawn.
   */
  Path path = new Path();

  public eps(Context context) {
    super(context);
    initPaints();
  }

  /**
   * Only this constructor builds the initial geometry. Every constructor sets up the paints.
   */
  public eps(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Uses whatever the static size holds at construction: 318 by 187 (606 wide on wide layouts)
    // unless another instance has already drawn.
    segmentWidth = (chartWidth - rightSpace)/4;
    bounds.set(1, 1, chartWidth, chartHeight);
    gapWidth = (int) (segmentWidth/4);
    initPaints();
  }

  public eps(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  /**
   * Public and repeatable; each call resets colours, sizes and alignment. eps_paint_text_size2
   * sets the value and group label text, and eps_paint_text_size1 sets the per-bar labels.
   */
  public void initPaints() {
    valuePaint.setColor(Color.WHITE);
    valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size2));
    valuePaint.setTextAlign(Align.LEFT);
    valuePaint.setStyle(Style.FILL);

    labelPaint.setColor(Color.rgb(49, 52, 181));
    labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size2));
    labelPaint.setTextAlign(Align.LEFT);
    labelPaint.setStyle(Style.FILL);

    // Grid lines use an opaque light gray stroke, 1 px wide.
    gridPaint.setARGB(255, 200, 200, 200);
    gridPaint.setStrokeWidth(1);
    gridPaint.setStyle(Style.STROKE);
    maskPaint.setColor(Color.GRAY);
    maskPaint.setAlpha(170);
    maskPaint.setStyle(Style.FILL);
    // The series text colours run in the same order as the gradients chosen by pi in the bar
    // methods.
    rocLabelPaints[0].setColor(ColorPalette.FIRST_SERIES_TEXT);
    rocLabelPaints[0].setStrokeWidth(0.99f);
    rocLabelPaints[0].setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
    rocLabelPaints[0].setTextAlign(Align.LEFT);
    rocLabelPaints[0].setStyle(Style.FILL);
    rocLabelPaints[1].setColor(ColorPalette.SECOND_SERIES_TEXT);
    rocLabelPaints[1].setStrokeWidth(0.99f);
    rocLabelPaints[1].setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
    rocLabelPaints[1].setTextAlign(Align.LEFT);
    rocLabelPaints[1].setStyle(Style.FILL);
    rocLabelPaints[2].setColor(ColorPalette.THIRD_SERIES_TEXT);
    rocLabelPaints[2].setStrokeWidth(0.99f);
    rocLabelPaints[2].setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
    rocLabelPaints[2].setTextAlign(Align.LEFT);
    rocLabelPaints[2].setStyle(Style.FILL);
    rocLabelPaints[3].setColor(ColorPalette.FOURTH_SERIES_TEXT);
    rocLabelPaints[3].setStrokeWidth(0.99f);
    rocLabelPaints[3].setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
    rocLabelPaints[3].setTextAlign(Align.LEFT);
    rocLabelPaints[3].setStyle(Style.FILL);
    rocLabelPaints[4].setColor(ColorPalette.FIFTH_SERIES_TEXT);
    rocLabelPaints[4].setStrokeWidth(0.99f);
    rocLabelPaints[4].setTextSize(getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
    rocLabelPaints[4].setTextAlign(Align.LEFT);
    rocLabelPaints[4].setStyle(Style.FILL);

  }


  /**
   * Besides drawing the labels in the right strip, this rewrites the range so zero lies on a
   * reference line or between them, and sets zeroY. It must run after computeRange and before
   * either bar method.
   */
  private void drawValueLabels(Canvas canvas) {
    if(maxValue != Float.NEGATIVE_INFINITY || minValue != Float.POSITIVE_INFINITY) {
      // All values nonnegative: zero sits on the lower reference line and max on the upper one.
      // Example: offsets 0.5 to 2.0 become the range 0 to 2.0.
      if(minValue >= 0 && maxValue >= 0) {
        valuePaint.setColor(ColorPalette.ZERO_VALUE_TEXT);
        canvas.drawText("0.00", ((chartWidth - rightSpace) + 1), (chartHeight - bottomSpace - topSpace) + valuePaint.getTextSize()/2, valuePaint);
        valuePaint.setColor(ColorPalette.POSITIVE_VALUE_TEXT);
        canvas.drawText(Formatter.formatFloorTwoDecimals(maxValue), ((chartWidth - rightSpace) + 1), topSpace + valuePaint.getTextSize()/2, valuePaint);
        minValue = 0;
        zeroY = (chartHeight - topSpace - bottomSpace);
      } else if(minValue < 0 && maxValue <= 0) {
        valuePaint.setColor(ColorPalette.ZERO_VALUE_TEXT);
        canvas.drawText("0.00", ((chartWidth - rightSpace) + 1), (topSpace) + valuePaint.getTextSize()/2, valuePaint);
        valuePaint.setColor(ColorPalette.NEGATIVE_VALUE_TEXT);
        canvas.drawText(Formatter.formatFloorTwoDecimals(minValue), ((chartWidth - rightSpace) + 1), chartHeight - bottomSpace - topSpace + valuePaint.getTextSize()/2, valuePaint);
        maxValue = 0;
        zeroY = topSpace;
      } else if(minValue < 0 && maxValue > 0) {
        valuePaint.setColor(ColorPalette.NEGATIVE_VALUE_TEXT);
        // The min label sits 4 px lower here than in the all-negative case.
        canvas.drawText(Formatter.formatFloorTwoDecimals(minValue), ((chartWidth - rightSpace) + 1), (chartHeight - bottomSpace - topSpace + 4 + valuePaint.getTextSize()/2), valuePaint);
        valuePaint.setColor(ColorPalette.POSITIVE_VALUE_TEXT);
        canvas.drawText(Formatter.formatFloorTwoDecimals(maxValue), ((chartWidth - rightSpace) + 1), topSpace + valuePaint.getTextSize()/2, valuePaint);
        // Mixed signs: the span chartHeight - 2 * topSpace - bottomSpace is split in proportion to
        // max. Example: span 100, topSpace 10, max 3, min -1 gives zeroY = 100 * 3 / 4 + 10 = 85.
        zeroY = ((chartHeight - topSpace - bottomSpace - topSpace) * maxValue / (maxValue - minValue)) + topSpace;
        canvas.drawLine(1, zeroY, chartWidth - rightSpace, zeroY, gridPaint);
        valuePaint.setColor(ColorPalette.ZERO_VALUE_TEXT);
        // The expression is the gap between the min label's baseline and the zero label's baseline
        // minus half the text size. The zero label is drawn only when the baselines are more than
        // half the text size plus 1.2 px apart.
        if((chartHeight - bottomSpace - topSpace + 4 - (zeroY + valuePaint.getTextSize()/2 - 5)) > 1.2) {
          canvas.drawText("0.00", ((chartWidth - rightSpace) + 1), zeroY + valuePaint.getTextSize()/2 - 5, valuePaint);
        }
      }
    }
  }
  /**
   * Type-1 bars. Walks the items the same way as drawGrid's type-1 branch and draws one bar per
   * item, coloured by how many years it lies from the first item. Each bar is labelled with its
   * year, and each quarter group is labelled under the axis, using the tickPositions pair that
   * bounds the group.
   */
  private void drawRocBars(Canvas canvas) {
    if(maxValue != Float.NEGATIVE_INFINITY || minValue != Float.POSITIVE_INFINITY) {
      // The first item's year in ROC_Y form, or 0 when that format yields "----".
      int rocYear = !Formatter.formatDateByStyle(FundamentalView.revenueStates[0].index, DateFormat.ROC_Y).equals("----") ? Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[0].index, DateFormat.ROC_Y)) : 0;
      int lastQuarter = 0;
      int lastDate = 0;
      int barCounts = 0;
      int barCount = 0;
      float lastLabelX = 0;

      for(int i = 0; i < FundamentalView.revenueStates.length && FundamentalView.revenueStates[i].index != 0; i++) {
      	if(i != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) != lastQuarter) {
	        if(lastQuarter != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) != lastQuarter) {
	          // barCounts counts the quarter changes seen so far, so ticks barCounts-1 and
	          // barCounts bound the group that just ended. This works only while the rule matches
	          // drawGrid's type-1 tick rule.
	          barCounts++;
	          barCount = 1;
	        }
        } else {
          barCount++;
        }
        // Bar height uses the same scale as zeroY, so a value equal to max reaches the top
        // reference line. This relies on drawValueLabels having clamped min and max first. A zero
        // span gives a height of zero.
        float pos = (maxValue - minValue) == 0 ? 0 : (chartHeight - topSpace - bottomSpace - topSpace) * FundamentalView.revenueStates[i].offset / (maxValue-minValue);
        // colour series cycles every five years, counted back from the first item
        int pi = ((rocYear - Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.ROC_Y))) % 5);
        // Bar corners: left = plot right - gapWidth*(i+1) - barWidth*i - barWidth/2, and right =
        // plot right - (gapWidth+barWidth)*i - barWidth/2. Example: plot right 280, gap 17, bar
        // 16: item 0 spans 255 to 272 and item 1 spans 222 to 239. For pi, years 10 and 8 give
        // series 2.
        if(pos >= 0) {
          path = new Path();
          path.moveTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY);
          path.close();
          switch(pi) {
            case 0: {
              // Horizontal gradient across the bar's width (both y values 0) with the palette
              // colours spread evenly, since positions is null; CLAMP extends the end colours
              // beyond the bar.
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIRST_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 1: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.SECOND_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 2: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.THIRD_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 3: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FOURTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 4: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIFTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
          }
        } else {
          // Negative bar: the same corners, with the top at zeroY and the bottom at zeroY - pos,
          // which lies below zero because pos is negative.
          path = new Path();
          path.moveTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY - pos);
          path.close();
          switch(pi) {
            case 0: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIRST_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 1: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.SECOND_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 2: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.THIRD_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 3: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FOURTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 4: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIFTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
          }
        }
        // US and China regions label bars with YY, others with ROC_Y. The text is centred on the
        // bar (left edge + gapWidth/2 - half the text width), 2.5 dip above the x axis.
        if(Quadetec.isUsRegion() || Quadetec.isChinaRegion()) {
          canvas.drawText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.YY),
              (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2) + (gapWidth/2 - (rocLabelPaints[pi].measureText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.YY))/2)),
              (float) (chartHeight - bottomSpace - getResources().getDimension(DimenResourceIds.dip) * 2.5), rocLabelPaints[pi]);
        } else {
          canvas.drawText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.ROC_Y),
              (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2) + (gapWidth/2 - (rocLabelPaints[pi].measureText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.ROC_Y))/2)),
              (float) (chartHeight - bottomSpace - getResources().getDimension(DimenResourceIds.dip) * 2.5), rocLabelPaints[pi]);
        }
        // When the quarter text changes, the group that just ended is labelled with the previous
        // item's quarter at chartHeight - 5, below the axis. Its x is half that group's tick span
        // added to lastLabelX.
        if(lastDate != 0 && FundamentalView.revenueStates[i].index != 0 && !Formatter.formatDateByStyle(lastDate, DateFormat.Q).equals(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q))) {
          canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.Q),
              ((((Float)tickPositions.get(barCounts - 1)).floatValue() - ((Float)tickPositions.get(barCounts)).floatValue())/2) + lastLabelX,
              chartHeight - 5, labelPaint);
        }

        if(FundamentalView.revenueStates[i].index != 0){
          lastDate = FundamentalView.revenueStates[i].index;
          // lastLabelX is this bar's left edge minus half barWidth minus half the label width,
          // measured from the group's latest (leftmost) item.
          lastLabelX = (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - barWidth - labelPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.Q))/2 ;
        }
        lastQuarter = FundamentalView.revenueStates[i].index != 0 ? Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1)) : lastQuarter;
      }
      // The last group is labelled from the final two ticks. When at least one item was read,
      // drawGrid's type-1 branch has added both the last boundary and the left end, so two ticks
      // exist.
      if(lastDate != 0){
        canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.Q),
            ((((Float)tickPositions.get(tickPositions.size() - 2)).floatValue() - ((Float)tickPositions.get(tickPositions.size() - 1)).floatValue())/2)
            + lastLabelX, (chartHeight - 5), labelPaint);
      }
    }
  }
  /**
   * Type-0 bars: the same layout as drawRocBars, but grouped by calendar year and coloured by
   * quarter. Each bar is labelled with its quarter text and each group with its year (YYYY for US
   * and China, ROC_Y elsewhere).
   */
  private void drawQuarterBars(Canvas canvas) {
    if(maxValue != Float.NEGATIVE_INFINITY || minValue != Float.POSITIVE_INFINITY) {
      int rocYear = FundamentalView.ratioMetrics[3].counts[2] >> 9;
      int lastYear = 0;
      int lastDate = 0;
      int barCounts = 0;
      int barCount = 0;
      float lastLabelX = 0;

      for(int i = 0; i < FundamentalView.revenueStates.length && FundamentalView.revenueStates[i].index != 0; i++) {
        if(i != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) != lastYear) {
          if(lastYear != 0 && Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) != lastYear) {
            // barCounts counts year changes, matching the ticks that drawGrid's type-0 branch adds
            // at each year change.
            barCounts++;
            barCount = 1;
          }
        } else {
          barCount++;
        }
        float pos = (maxValue - minValue) == 0 ? 0 : (chartHeight - topSpace - bottomSpace - topSpace) * FundamentalView.revenueStates[i].offset / (maxValue-minValue);
        // colour series follows the quarter number
        int pi = (Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q).substring(1, 2)) - 1) % 5;
        // The same bar geometry and gradient choice as in drawRocBars; pi is the second character
        // of the Q text minus one, so a digit 3 selects series 2.
        if(pos >= 0) {
          path = new Path();
          path.moveTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY);
          path.close();
          switch(pi) {
            case 0: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIRST_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 1: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.SECOND_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 2: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.THIRD_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 3: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FOURTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 4: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIFTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
          }
        } else {
          path = new Path();
          path.moveTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY);
          path.lineTo((chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), zeroY - pos);
          path.lineTo((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), zeroY - pos);
          path.close();
          switch(pi) {
            case 0: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIRST_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 1: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.SECOND_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 2: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.THIRD_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 3: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FOURTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
            case 4: {
              gradients[pi] = new LinearGradient((chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2), 0, (chartWidth - rightSpace - (gapWidth + barWidth) * i) - (barWidth/2), 0, ColorPalette.FIFTH_SERIES_GRADIENT, null, Shader.TileMode.CLAMP);
              barPaints[pi].setShader(gradients[pi]);
              canvas.drawPath(path, barPaints[pi]);
              break;
            }
          }
        }

        // The quarter label is centred on the bar in that bar's series paint, 2.5 dip above the
        // axis.
        canvas.drawText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q),
            (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - (barWidth/2) + (gapWidth/2 - (rocLabelPaints[pi].measureText(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Q))/2)),
            (float) (chartHeight - bottomSpace - getResources().getDimension(DimenResourceIds.dip) * 2.5), rocLabelPaints[pi]);
        // The group change is tested here on the formatted year strings, while barCounts above
        // follows the parsed integers.
        if(lastDate != 0 && FundamentalView.revenueStates[i].index != 0 && !Formatter.formatDateByStyle(lastDate, DateFormat.Year).equals(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year))) {
          if(Quadetec.isUsRegion() || Quadetec.isChinaRegion()) {
            canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.YYYY),
                ((((Float)tickPositions.get(barCounts - 1)).floatValue() - ((Float)tickPositions.get(barCounts)).floatValue())/2) + lastLabelX,
                chartHeight - 5, labelPaint);
          } else {
            canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y),
                ((((Float)tickPositions.get(barCounts - 1)).floatValue() - ((Float)tickPositions.get(barCounts)).floatValue())/2) + lastLabelX,
                chartHeight - 5, labelPaint);
          }
        }

        if(FundamentalView.revenueStates[i].index != 0){
          lastDate = FundamentalView.revenueStates[i].index;
          // The same lastLabelX rule as in drawRocBars, measured with the year format this region
          // will draw.
          lastLabelX = Quadetec.isUsRegion() || Quadetec.isChinaRegion() ? (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - barWidth - labelPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.YYYY))/2  :  (chartWidth - rightSpace - gapWidth * (i + 1) - barWidth * i) - barWidth - labelPaint.measureText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y))/2;
        }
        lastYear = FundamentalView.revenueStates[i].index != 0 ? Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueStates[i].index, DateFormat.Year)) : lastYear;
      }
      // The final year group is labelled from the last two ticks, as in drawRocBars.
      if(lastDate != 0){
        if(Quadetec.isUsRegion() || Quadetec.isChinaRegion()) {
          canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.YYYY),
              ((((Float)tickPositions.get(tickPositions.size() - 2)).floatValue() - ((Float)tickPositions.get(tickPositions.size() - 1)).floatValue())/2)
              + lastLabelX, (chartHeight - 5), labelPaint);
        } else {
          canvas.drawText(Formatter.formatDateByStyle(lastDate, DateFormat.ROC_Y),
              ((((Float)tickPositions.get(tickPositions.size() - 2)).floatValue() - ((Float)tickPositions.get(tickPositions.size() - 1)).floatValue())/2)
              + lastLabelX, (chartHeight - 5), labelPaint);
        }
      }
    }
  }

  /**
   * Does not request a redraw itself; the new type takes effect at the next onDraw.
   */
  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

}
