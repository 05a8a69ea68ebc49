/*
 * Lays out the axis labels under the warrant chart as a row of TextViews positioned by left
 * margin. A label marks where a date key changes between neighbouring items: month or year for
 * daily and monthly data, hour for intraday data. Each label sits at the x of the item where the
 * change happens. TextViews are reused between layouts: the first comes from the fragment's layout
 * in bind, more are created on demand, and those a pass leaves unused are detached but kept. A
 * label that would overlap the previous one is skipped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryRecord;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WarrntDateView extends RelativeLayout
{
  /**
   * Pool of label views in placement order; entry 0 is the view found in bind.
   */
  private final List dateViews = new ArrayList();
  private WarrntChartFragment host;
  int textSize;

  public WarrntDateView(Context context)
  {
    super(context);
  }

  public WarrntDateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WarrntDateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void bind(WarrntChartFragment host) {
    this.host = host;
    if (this.dateViews.size() == 0) {
      TextView view = (TextView)host.findChildView(ViewIds.dateText);
      this.dateViews.add(view);
      // The label text size is the bound view's size in pixels, truncated, plus 1.
      this.textSize = (1 + (int)view.getTextSize());
    }
  }

  public List getDateList() {
    // Returns the text of every pooled view, detached ones included, or null before bind has added
    // any.
    if (this.dateViews.size() > 0) {
      List list = new ArrayList();
      for (Iterator iterator = this.dateViews.iterator(); iterator.hasNext(); ) { Object obj = iterator.next();
        TextView view = (TextView)obj;
        list.add(view.getText().toString()); }
      return list;
    }
    return null;
  }

  private TextView getDateView(int index)
  {
    TextView view;
    // Reused views are restyled and get fresh layout params, which resets the left margin that the
    // caller then sets.
    if (index < this.dateViews.size()) {
      view = (TextView)this.dateViews.get(index);
      view.setTextColor(Color.BLACK);
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
      view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    } else {
      TextView template = (TextView)this.dateViews.get(0);
      view = new TextView(getContext());
      view.setTextColor(Color.BLACK);
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
      view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      this.dateViews.add(view);
    }
    // A view detached by removeExtraViews is attached again here when reused.
    if (view.getParent() != this) {
      addView(view);
    }
    return view;
  }

  private void removeExtraViews(int used) {
    int max = this.dateViews.size();
    // Views past used are removed from the layout but stay in the pool for the next pass.
    if (used < max)
      for (Iterator iterator = this.dateViews.subList(used, max).iterator(); iterator.hasNext(); ) { Object obj = iterator.next();
        TextView view = (TextView)obj;
        if (view.getParent() == this)
          removeView(view); }
  }

  public void layoutDates(int editWidth)
  {
    List list = this.host.getWarrantPriceList();
    int listsize = list.size();
    if (listsize == 0) {
      removeExtraViews(0);
    } else {
      Period period = this.host.getPeriod();
      int viewCount = 0;
      int spacing = this.host.getItemWidth();
      if (!period.isIntraday()) {
        // With the packing that formatDate decodes, shift 5 drops the day and leaves year and
        // month, while shift 9 also drops the month. So a label appears at the first item of each
        // new month, or of each new year for monthly data.
        int shift = period != Period.MONTHLY ? 5 : 9;
        int lastKey = ((Candle)list.get(0)).getDate() >> shift;
        int lastRight = 0;
        // The loop starts at the second item, so x begins one item width in.
        int x = spacing;

        for (Iterator iterator = list.subList(1, listsize).iterator(); iterator.hasNext(); ) { Object obj = iterator.next();
          Candle currCandlePrice = (Candle)obj;
          int key = currCandlePrice.getDate() >> shift;
          if (lastKey != key)
          {
            int x0;
            // A label that would start at the previous label's right edge, or one pixel before it,
            // is moved to one pixel past that edge.
            if ((x != lastRight) && (x != lastRight - 1))
              x0 = x;
            else {
              x0 = lastRight + 1;
            }
            String text;
            // The label is the month from the low four bits, or a two-digit year; for example, key
            // 45 gives (45+1960)%100 = 5, shown as 05.
            if (period != Period.MONTHLY)
              text = String.format("%d", new Object[] { Integer.valueOf(key & 0xF) });
            else {
              text = String.format("%02d", new Object[] { Integer.valueOf((key + 1960) % 100) });
            }
            TextView view = getDateView(viewCount);
            int textWidth = (int)view.getPaint().measureText(text);
            // A label is pulled left so it ends within editWidth, and it is placed only if it
            // still starts past the previous right edge. Example: with spacing 8, a 14 px label at
            // x 16 ends at 30, so a change at x 24 is dropped and its view is reused for the next
            // label.
            if (x0 > editWidth - textWidth)
              x0 = editWidth - textWidth;
            if (x0 > lastRight) {
              view.setText(text);
              ((RelativeLayout.LayoutParams)view.getLayoutParams()).leftMargin = x0;
              lastRight = x0 + textWidth;
              viewCount++;
            }
            lastKey = key;
          }
          x += spacing;
        }

      }
      else
      {
        int x = 0;
        int lastRight = 0;

        short lastDate = 0;
        short lastTime = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) { Object obj = iterator.next();
          Candle currCandlePrice = (Candle)obj;
          short date = currCandlePrice.getDate();
          short time = currCandlePrice.getIndex();
          // Times are in minutes, so time / 60 is the hour being compared.
          if ((lastDate == date) && (lastTime / 60 == time / 60))
          {
            // same hour: keep the first time of this hour
            time = lastTime;
            date = lastDate;
          }
          else if ((lastDate == date) || (time % 60 < 30))
          {
            int x0;
            // The first item gets x0 1, so it passes the x0 > lastRight check against the starting
            // 0.
            if (x == 0) {
              x0 = x + 1;
            }
            else x0 = x;

            String text = String.format("%d", new Object[] { Integer.valueOf(time / 60) });
            TextView view2 = getDateView(viewCount);
            int textWidth = (int)view2.getPaint().measureText(text);
            if (x0 > editWidth - textWidth)
              x0 = editWidth - textWidth;
            if (x0 > lastRight) {
              view2.setText(text);
              ((RelativeLayout.LayoutParams)view2.getLayoutParams()).leftMargin = x0;
              lastRight = x0 + textWidth;
              viewCount++;
            }
          }
          x += spacing;
          lastDate = date;
          lastTime = time;
        }
      }
      // Views beyond the labels placed in this pass are detached.
      removeExtraViews(viewCount);
    }
  }

  public void layoutYearDates(int width) {
    // Labels months like the daily branch of layoutDates, but over the history records; a null
    // list changes nothing.
    List list = host.getHistoryList();
    if (list != null) {
      int size = list.size();
      if (size == 0)
        removeExtraViews(0);
      else {
        int viewCount = 0;
        int spacing = host.getItemWidth();
        int x = spacing;
        int lastRight = 0;
        // The first record only seeds the key; comparison starts from the second record, with x at
        // one item width.
        int lastKey = ((WarrantHistoryRecord)list.get(0)).getDate() >> 5;
        if (list.size() >= 1) {
          ArrayList newlist = new ArrayList<>();
          newlist.addAll(list.subList(1, size));
          int newlistsize = newlist.size();
          for (int k =0 ; k< newlistsize; k++) {
            WarrantHistoryRecord record = (WarrantHistoryRecord) newlist.get(k);
            int key = record.getDate() >> 5;
            if (lastKey != key) {
                int x0;
                if ((x != lastRight) && (x != lastRight - 1)) {
                  x0 = x;
                }
                else {
                  x0 = lastRight + 1;
                }
                String text = String.format("%d", Integer.valueOf(key & 0xF));
                TextView view = getDateView(viewCount);
                int textWidth = (int)view.getPaint().measureText(text);
                if (x0 > width - textWidth) {
                  x0 = width - textWidth;
                }
                if (x0 > lastRight) {
                  view.setText(text);
                  ((RelativeLayout.LayoutParams)view.getLayoutParams()).leftMargin = x0;
                  viewCount++;
                  lastRight = x0 + textWidth;
                }
            }
            lastKey = key;
            x = x + spacing;
          }
          removeExtraViews(viewCount);
        }
      }
    }
  }
}
