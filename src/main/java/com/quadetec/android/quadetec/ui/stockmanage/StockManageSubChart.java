/*
 * Draws a sub-panel below an asset chart: a dashed four-row grid, plus one gradient-filled bar per
 * asset point showing getHigh() minus getCount() above or below a middle line. On every draw it
 * loads the benchmark symbol's daily candles and trims them to the parent's selected period. The
 * candle count only sets the horizontal bar spacing. The parent's daily values, trimmed the same
 * way, give the bar heights. The scale labels are then pushed back through the parent's
 * setSubValues, so setParentActivity must be called before the first draw that finds benchmark
 * candles.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public class StockManageSubChart extends View
{
  private Paint gridPaint;
  private Paint linePaint;
  private Paint barPaint;
  /**
   * Benchmark daily candles, replaced on every draw.
   */
  private List dailyData = new ArrayList();
  /**
   * Benchmark candles trimmed to the current period; only its size is read, to set the bar
   * spacing.
   */
  private List assetItems = new ArrayList();
  private StockManageAssestChart parentChart;

  public StockManageSubChart(Context context) {
    super(context);
    initPaints();
  }

  public StockManageSubChart(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initPaints();
  }

  public StockManageSubChart(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initPaints();
  }

  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG. The grid dash is 10 px on and 20 px off. barPaint has no
   * colour of its own: drawAssetBars gives it a new gradient shader for each bar.
   */
  private void initPaints() {
    this.gridPaint = new Paint(1);
    this.gridPaint.setColor(Color.BLACK);
    this.gridPaint.setStyle(Paint.Style.STROKE);
    this.gridPaint.setPathEffect(new DashPathEffect(new float[] { 10.0F, 20.0F }, 0.0F));
    this.linePaint = new Paint(1);
    this.linePaint.setColor(Color.BLUE);
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setStrokeWidth(2.0F);
    this.barPaint = new Paint(1);
    this.barPaint.setStyle(Paint.Style.FILL);
    this.barPaint.setStrokeWidth(2.0F);
  }

  private void drawGrid(Canvas canvas) {
    // Lines sit at the top of rows 0 to 3 of a quarter height each, so a height of 400 gives y =
    // 0, 100, 200 and 300, with no line on the bottom edge. Integer division drops any remainder.
    int rowHeight = getHeight() / 4;
    for (int row = 0; row < 4; row++)
      ChartView.drawDashedLine(0.0F, rowHeight * row, getWidth(), rowHeight * row, 2.0F, canvas, this.gridPaint);
  }

  private void drawAssetBars(Canvas canvas)
  {
    // The benchmark symbol is loaded before its cache entry is read.
    PortfolioManager.loadSymbol(StockManageAssestChart.benchmarkSymbol);
    PortfolioEntry entry = PortfolioManager.symbolCache.get(StockManageAssestChart.benchmarkSymbol);
    this.dailyData = entry.chartHolder.getBars(Period.DAILY);

    // With no benchmark candles, nothing is drawn and the parent's labels keep their old values.
    if (this.dailyData.size() == 0) {
      return;
    }
    this.assetItems = new ArrayList(trimToPeriod(this.dailyData));
    List items = new ArrayList(getAssestItem());
    // Items spread across the width, while bars step by the candle count over the width less one
    // item step. Example: width 600 and 7 items give itemStep 100; 51 candles then give barStep
    // 500 / 50 = 10.
    float itemStep = getWidth() / ((items.size() - 1) * 1.0F);
    float barStep = (getWidth() - itemStep) / ((this.assetItems.size() - 1) * 1.0F);
    // Tracks the largest and smallest high-minus-count difference over all items; with no items
    // both stay infinite.
    double maxDiff = Double.NEGATIVE_INFINITY;
    double minDiff = Double.POSITIVE_INFINITY;
    for (int i = 0; i < items.size(); i++)
    {
      if (maxDiff < ((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount())
        maxDiff = ((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount();
      if (minDiff > ((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount())
        minDiff = ((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount();
    }

    double range;
    // range is the largest magnitude of any difference, so the tallest bar reaches the top or
    // bottom edge. Differences 30 and -50 give range 50, and maxDiff is raised to 50 as well.
    if (maxDiff >= Math.abs(minDiff)) {
      range = maxDiff;
    }
    else {
      range = Math.abs(minDiff);
      maxDiff = Math.abs(minDiff);
    }

    // Positive values are drawn above the middle line, negative ones below it
    for (int i = 0; i < items.size(); i++) {
      // barTop is the gap from the top edge to the bar's far end. With height 400, range 50 and
      // difference 30: 200 * (50 - 30) / 50 = 80, so the bar spans y 80 to 200. getHeight() / 2 is
      // integer division.
      float barTop = (float)(getHeight() / 2 * (range - Math.abs(((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount())) / range);
      // Keeps every bar at least 1 px tall: a zero difference gives barTop = h/2, which is pulled
      // up to h/2 - 1.
      if (getHeight() / 2 - barTop < 1.0F)
        barTop = getHeight() / 2 - 1;
      Path path = new Path();
      if (((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount() >= 0.0D) {
        // Each bar runs from a quarter step left of i * barStep to a half step right, so it is
        // 0.75 of a step wide; barStep 10 and i = 3 give x from 27.5 to 35.
        path.moveTo(i * barStep - barStep / 4.0F, barTop);
        path.lineTo(i * barStep + barStep / 2.0F, barTop);
        path.lineTo(i * barStep + barStep / 2.0F, getHeight() / 2);
        path.lineTo(i * barStep - barStep / 4.0F, getHeight() / 2);
        path.close();
        // Both gradient ends share one y, so the gain colours change only across the bar's width.
        this.barPaint.setShader(new LinearGradient(i * barStep - barStep / 4.0F, getHeight() / 2 + barTop, i * barStep + barStep / 2.0F, barTop + getHeight() / 2, ColorPalette.gainGradientColors, null, Shader.TileMode.REPEAT));

        canvas.drawPath(path, this.barPaint);
      } else if (((AssetChartPoint)items.get(i)).getHigh() - ((AssetChartPoint)items.get(i)).getCount() < 0.0D) {
        // A negative bar mirrors the positive case below the middle: its far end is at h - barTop,
        // so a difference of -50 with range 50 reaches the bottom edge.
        path.moveTo(i * barStep - barStep / 4.0F, getHeight() - barTop);
        path.lineTo(i * barStep + barStep / 2.0F, getHeight() - barTop);
        path.lineTo(i * barStep + barStep / 2.0F, getHeight() / 2);
        path.lineTo(i * barStep - barStep / 4.0F, getHeight() / 2);

        path.close();

        this.barPaint.setShader(new LinearGradient(i * barStep - barStep / 4.0F, getHeight() - barTop, i * barStep + barStep / 2.0F, getHeight() - barTop, ColorPalette.lossGradientColors, null, Shader.TileMode.REPEAT));

        canvas.drawPath(path, this.barPaint);
      }

    }

    // With no items, range and maxDiff both end as positive infinity, so this fails and the labels
    // are cleared.
    if ((range != Double.NEGATIVE_INFINITY) && (maxDiff != Double.POSITIVE_INFINITY)) {
      // The outer grid lines at h/4 and 3h/4 stand for half the range, so range 50 gives labels
      // 25, 0 and -25. Magnitudes from 1e9 up go through formatWithUnitsDoubleScaled instead of
      // grouped formatting.
      double half = range / 2.0D;
      String upperLabel;
      // A zero range leaves the outer labels empty and only "0" is shown.
      if (range == 0.0D)
        upperLabel = "";
      else if (half < 1.0E+009D)
        upperLabel = Formats.formatGrouped(Double.valueOf(half));
      else {
        upperLabel = Formatter.formatWithUnitsDoubleScaled(half, 6);
      }
      String lowerLabel;
      if (range == 0.0D)
        lowerLabel = "";
      else if (Math.abs(-range / 2.0D) < 1.0E+009D)
        lowerLabel = Formats.formatGrouped(Double.valueOf(-range / 2.0D));
      else {
        lowerLabel = Formatter.formatWithUnitsDoubleScaled(-range / 2.0D, 7);
      }
      this.parentChart.setSubValues(upperLabel, "0", lowerLabel);
    } else {
      this.parentChart.setSubValues("", "", "");
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // The grid is drawn first so the bars paint over it.
    super.onDraw(canvas);
    drawGrid(canvas);
    drawAssetBars(canvas);
  }

  public void setParentActivity(StockManageAssestChart parentChart)
  {
    // Both trimToPeriod and the label update call this reference directly, so it must be set
    // before the view draws benchmark data.
    this.parentChart = parentChart;
  }

  // Dates are packed as ((year - 1960) << 9) | (month << 5) | day
  private List trimToPeriod(List list) {
    // Walks back from the newest candle and returns the tail starting at the first index whose
    // date is at or before the period's start. Index 0 is never tested; if no index matches, the
    // whole list is returned. The result is a subList view of the argument.
    short lastDate = ((Candle)list.get(list.size() - 1)).getDate();
    // & 0xFFFF undoes sign extension of the short, since year bits of 64 or more set its sign bit.
    // The month mask keeps four bits and the day mask five.
    int lastYear = ((lastDate & 0xFFFF) >> 9) + 1960;
    int lastMonth = lastDate >> 5 & 0xF;
    int lastDay = lastDate & 0x1F;
    for (int idx = list.size() - 1; idx > 0; idx--) {
      int year = ((((Candle)list.get(idx)).getDate() & 0xFFFF) >> 9) + 1960;
      int month = ((Candle)list.get(idx)).getDate() >> 5 & 0xF;
      int day = ((Candle)list.get(idx)).getDate() & 0x1F;
      // Ordinal 0 goes back three months, 1 six months, 3 one year and 4 three years. Ordinal 2
      // keeps only the candles after the newest one from the previous calendar year. Any other
      // ordinal keeps the whole list.
      switch (parentChart.getPeriod().ordinal()) {
      case 0:
        // When the last month is above the offset, the cutoff stays in the same year; otherwise it
        // wraps to the previous year and 12 is added. A last month of 2 with day 15 gives a cutoff
        // of month 11 the year before, so a candle there on day 15 or earlier, or in any earlier
        // month, ends the walk.
        if (lastMonth > 3) {
          if ((lastYear == year) && (lastMonth - 3 >= month) && (lastDay >= day)) {
            list = list.subList(idx, list.size());
            return list;
          }
          // This second test accepts any earlier month whatever its day, since the first test also
          // needs the day not to exceed the last day.
          if ((lastYear == year) && (lastMonth - 3 > month)) {
            list = list.subList(idx, list.size());
            return list;
          }
          break;
        }
        if ((lastYear - 1 == year) && (lastMonth + 12 - 3 >= month) && (lastDay >= day)) {
          list = list.subList(idx, list.size());
          return list;
        }
        if ((lastYear - 1 == year) && (lastMonth + 12 - 3 > month)) {
          list = list.subList(idx, list.size());
          return list;
        }
        break;
      case 1:
        if (lastMonth > 6) {
          if ((lastYear == year) && (lastMonth - 6 >= month) && (lastDay >= day)) {
            list = list.subList(idx, list.size());
            return list;
          }
          if ((lastYear == year) && (lastMonth - 6 > month)) {
            list = list.subList(idx, list.size());
            return list;
          }
          break;
        }
        if ((lastYear - 1 == year) && (lastMonth + 12 - 6 >= month) && (lastDay >= day)) {
          list = list.subList(idx, list.size());
          return list;
        }
        if ((lastYear - 1 == year) && (lastMonth + 12 - 6 > month)) {
          list = list.subList(idx, list.size());
          return list;
        }
        break;
      case 2:
        if ((lastYear - 1 == year) && (month <= 12) && (day <= 31)) {
          list = list.subList(idx + 1, list.size());
          return list;
        }
        break;
      case 3:
        if ((lastYear - 1 == year) && (lastMonth >= month) && (lastDay >= day)) {
          list = list.subList(idx, list.size());
          return list;
        }
        break;
      case 4:
        if ((lastYear - 3 == year) && (lastMonth >= month) && (lastDay >= day)) {
          list = list.subList(idx, list.size());
          return list;
        }
        break;
      default:
        break;
      }
    }
    return list;
  }

  /**
   * Applies the same period trimming as trimToPeriod to the parent's daily values, reading each
   * packed date from getPosition(). Without a parent it returns an empty list; an empty list from
   * the parent is returned as it is.
   */
  private List getAssestItem() {
    List list = new ArrayList();
    if (this.parentChart != null) {
      list = this.parentChart.getDailyValues();
    }
    if (list.size() != 0) {
      // Position is an int; & 0xFFFF keeps only its low 16 bits before the year is taken.
      int lastDate = ((AssetChartPoint)list.get(list.size() - 1)).getPosition();
      int lastYear = ((lastDate & 0xFFFF) >> 9) + 1960;
      int lastMonth = lastDate >> 5 & 0xF;
      int lastDay = lastDate & 0x1F;
      for (int idx = list.size() - 1; idx > 0; idx--) {
        int year = ((((AssetChartPoint)list.get(idx)).getPosition() & 0xFFFF) >> 9) + 1960;
        int month = ((AssetChartPoint)list.get(idx)).getPosition() >> 5 & 0xF;
        int day = ((AssetChartPoint)list.get(idx)).getPosition() & 0x1F;
        switch (parentChart.getPeriod().ordinal()) {
        case 0:
          if (lastMonth > 3) {
            if ((lastYear == year) && (lastMonth - 3 >= month) && (lastDay >= day))
              return list.subList(idx, list.size());
            if ((lastYear == year) && (lastMonth - 3 > month)) {
              return list.subList(idx, list.size());
            }
            break;
          }
          if ((lastYear - 1 == year) && (lastMonth + 12 - 3 >= month) && (lastDay >= day))
            return list.subList(idx, list.size());
          if ((lastYear - 1 == year) && (lastMonth + 12 - 3 > month)) {
            return list.subList(idx, list.size());
          }
          break;
        case 1:
          if (lastMonth > 6) {
            if ((lastYear == year) && (lastMonth - 6 >= month) && (lastDay >= day))
              return list.subList(idx, list.size());
            if ((lastYear == year) && (lastMonth - 6 > month)) {
              return list.subList(idx, list.size());
            }
            break;
          }
          if ((lastYear - 1 == year) && (lastMonth + 12 - 6 >= month) && (lastDay >= day))
            return list.subList(idx, list.size());
          if ((lastYear - 1 == year) && (lastMonth + 12 - 6 > month)) {
            return list.subList(idx, list.size());
          }
          break;
        case 2:
          if ((lastYear - 1 == year) && (month <= 12) && (day <= 31))
            return list.subList(idx + 1, list.size());
          break;
        case 3:
          if ((lastYear - 1 == year) && (lastMonth >= month) && (lastDay >= day))
            return list.subList(idx, list.size());
          break;
        case 4:
          if ((lastYear - 3 == year) && (lastMonth >= month) && (lastDay >= day))
            return list.subList(idx, list.size());
          break;
        default:
          break;
        }
      }
    }
    return list;
  }
}
