/*
 * Draws buy and sell marks on a price chart from state held in static fields shared by every
 * caller. Callers first set the marks, bitmaps and period and enable drawing; drawMark is then
 * called for each bar with its x, y, packed date and period, and draws the marks that fall on that
 * bar. While drawing, it stores each mark's x, width and label bounds back on the TaMark. Dates
 * are matched by exact day, by week start or by year and month, depending on the period.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class TaMarkRenderer
{
  /**
   * Returns the live shared list, or null before setMarks or setMark has run.
   */
  public static List getMarks() { return marks; }
 
  public static String getCommodityId() { return commodityId; }
  
  public static void setCommodityId(String cid) { commodityId = cid; }
  
  public static boolean isDrawEnabled() { return drawEnabled; }
  
  public static boolean isFlagSet() { return flagSet; }
  
  public static void setFlagSet(boolean flag) { flagSet = flag; }
  
  public static void setMarks(List newMarks)
  {
    if (marks == null)
    {
      marks = new ArrayList(newMarks);
    }
    else
    {
      // Copying before clear keeps the new marks even when newMarks is the shared list itself,
      // which clear would otherwise empty.
      List copy = new ArrayList(newMarks);
      marks.clear();
      marks.addAll(copy);
    }
  }
  
  /**
   * Replaces any existing marks, so afterwards the list holds exactly this one mark.
   */
  public static void setMark(TaMark markPoint)
  {
    if (marks == null)
    {
      marks = new ArrayList();
      marks.add(markPoint);
    }
    else
    {
      marks.clear();
      marks.add(markPoint);
    }
  }
  
  public static void setPeriod(Period p)
  {
    period = p;
  }
  

  
  public static void setDrawEnabled(Boolean enabled)
  {
    drawEnabled = enabled.booleanValue();
  }
  
  public static void reset()
  {
    // Disables drawing and recycles both bitmaps; setBitmaps must be called again before marks can
    // appear.
    drawEnabled = false;
    
    if ((buyBitmap != null) && (!buyBitmap.isRecycled())) {
      buyBitmap.recycle();
      buyBitmap = null;
    }
    if ((sellBitmap != null) && (!sellBitmap.isRecycled())) {
      sellBitmap.recycle();
      sellBitmap = null;
    }
  }
  
  public static void setBitmaps(Bitmap bmpBuy, Bitmap bmpSell) {
    buyBitmap = bmpBuy;
    sellBitmap = bmpSell;
  }
  
  public static void drawMark(Canvas canvas, Paint paint, float x, float y, int date, Period p) {
    Log.d("ss","drawMark");
	if (!drawEnabled) { return;
    }
    // Intraday periods never draw, and once a period is set only that period draws; while it is
    // null any non-intraday period passes.
    if ((p.isIntraday()) || ((period != null) && (!period.equals(p)))) {
      return;
    }
    if ((marks == null) || (marks.isEmpty())) {
      return;
    }
    
    if (marks.size() == 0) {
      return;
    }
    
    TaMark txtP = null;
    
    for (Iterator iterator = marks.iterator(); iterator.hasNext();) { TaMark tm = (TaMark)iterator.next();
      
      boolean done = false;
      
      // Periods other than daily, weekly and monthly never match, so their marks are not drawn.
      if (p.equals(Period.DAILY)) {
        if (tm.date == date) {
          done = true;
        }
      } else if (p.equals(Period.WEEKLY)) {
        if (getWeekStartDate(date) == getWeekStartDate(tm.date)) {
          done = true;
        }
      } else if ((p.equals(Period.MONTHLY)) && 
        (formatYearMonth(date).equals(formatYearMonth(tm.date)))) { done = true;
      }
      

      // Half alpha makes every bitmap drawn for this bar semi-transparent.
      paint.setAlpha(128);
      
      if ((done) && (tm != null)) {
        // A buy bitmap sits with its bottom at y+1, and its label top is placed one value-row
        // height below the bitmap's top.
        if (tm.type.equals(TaMarkType.buy)) {
          if (buyBitmap != null) {
            canvas.drawBitmap(buyBitmap, x, y - buyBitmap.getHeight() + 1.0F, paint);
            tm.setX(x);
            tm.setLabelY((int)(y - buyBitmap.getHeight() + 1.0F + Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height)));
            tm.setWidth(buyBitmap.getWidth());
            tm.setLabelBottom((float)(int)(y + Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height)));
          }
          
        }
        else if (tm.type.equals(TaMarkType.sell)) {
          if (sellBitmap != null) {
            // A sell bitmap is pinned to the top of the canvas, with its label spanning from one
            // value-row height down to that height plus the bitmap height.
            canvas.drawBitmap(sellBitmap, x, 0.0F, paint);
            tm.setX(x);
            tm.setLabelY((int)Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height));
            tm.setWidth(sellBitmap.getWidth());
            tm.setLabelBottom((float)(int)(Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height) + sellBitmap.getHeight()));
          }
          
        }
        else
        {
          // Other types draw both bitmaps; when both exist the sell bounds overwrite the buy
          // bounds, so the mark keeps the sell position.
          if (buyBitmap != null) {
            canvas.drawBitmap(buyBitmap, x, y - buyBitmap.getHeight() + 1.0F, paint);
            tm.setX(x);
            tm.setLabelY((int)(y - buyBitmap.getHeight() + 1.0F - Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height)));
            tm.setWidth(buyBitmap.getWidth());
            tm.setLabelBottom((float)(int)(y - Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height)));
          }
          if (sellBitmap != null) {
            canvas.drawBitmap(sellBitmap, x, 0.0F, paint);
            tm.setX(x);
            tm.setLabelY((int)Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height));
            tm.setWidth(sellBitmap.getWidth());
            tm.setLabelBottom((float)(int)(Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.tachart_value_height) + sellBitmap.getHeight()));
          }
        }
      }
      txtP = tm;
    }
  }
  
  // Dates are packed as (year - 1960) << 9 | month << 5 | day
  public static int getWeekStartDate(int iDate) {
    // Unpacks a date: year from bits 9 to 15 (1960 to 2087), the month made zero-based for
    // Calendar, and the day from the low five bits.
    int year = ((iDate & 0xFFFF) >> 9) + 1960;
    int month = (iDate >> 5 & 0xF) - 1;
    int day = iDate & 0x1F;
    
    Calendar calendar = new GregorianCalendar(year, month, day);
    

    // Steps back to the Sunday of the same week.
    calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
    
    // Repacks with the month made one-based again; 2000-03-15 (20591, a Wednesday) gives
    // 2000-03-12, packed as 20588.
    return ((calendar.get(Calendar.YEAR) - 1960 << 9) + 
      (calendar.get(Calendar.MONTH) + 1 << 5) + 
      calendar.get(Calendar.DAY_OF_MONTH));
  }
  
  public static String formatYearMonth(int iDate) {
    // The month is kept one-based here: 20591 gives year 40+1960 and month 3, formatted as
    // "2000/03".
    int year = ((iDate & 0xFFFF) >> 9) + 1960;
    int month = iDate >> 5 & 0xF;
    return String.format("%d/%02d", new Object[] { Integer.valueOf(year), Integer.valueOf(month) });
  }
  
  /**
   * Static, so every chart shares one set of marks, bitmaps and period.
   */
  private static List marks = null;
  private static boolean drawEnabled = false;
  private static Period period = null;
  private static Bitmap buyBitmap;
  private static Bitmap sellBitmap;
  private static String commodityId;
  private static boolean flagSet = false;
}
