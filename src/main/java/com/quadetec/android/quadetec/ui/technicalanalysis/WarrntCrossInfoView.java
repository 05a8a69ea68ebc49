/*
 * Shows a crosshair readout over a warrant chart. An x position from a touch becomes a candle
 * index, the cross line moves to that candle, and the date, close and volume texts are filled in
 * for it. showAt makes the readout and cross line visible, updatePosition moves them while shown,
 * and hide removes both. bind must run first, since the other methods use the charts, cross line
 * and text views it looks up. The calls share state: updateInfo reads the index, positionCrossLine
 * writes the cross position that setlayout reads, and showDate and onLayout coordinate through
 * dateWidth.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Iterator;
import java.util.List;

public class WarrntCrossInfoView extends RelativeLayout
{
  /**
   * First child of this view, holding the readout texts; setlayout moves it between the left and
   * right edges.
   */
  RelativeLayout container;
  private WarrntChartFragment host;
  private WarrntMainContentChart mainChart;
  private WarrntSubChart subChart1;
  private WarrntSubChart subChart2;
  private WarrntCrossLineView crossLine;
  private TabWidget tabWidget;
  private TextView dateValue;
  private TextView targetCloseValue;
  private TextView targetVolValue;
  private TextView warrantCloseValue;
  private TextView warrantVolValue;
  private TextView targetCloseHeader;
  private TextView targetVolHeader;
  private TextView warrantCloseHeader;
  private TextView warrantVolHeader;
  /**
   * Width available for the date text, read in onLayout. It is 0 before the first layout, and -1
   * after showDate ran without a width, so the next layout redraws the readout.
   */
  private int dateWidth;
  /**
   * Candle index shown in the readout; indexAt keeps it between 0 and the list size minus one.
   */
  private int index = 0;
  private int savedFocusability;
  /**
   * Cross point in the cross line view's own coordinates, x then y, written by positionCrossLine.
   */
  private float[] crossPosition = new float[2];

  public WarrntCrossInfoView(Context context)
  {
    super(context);
  }

  public WarrntCrossInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WarrntCrossInfoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Must run after inflation, since it reads child views by id; the readout starts hidden and,
   * while tabWidget is unset, it is added to the upDownView overlay aligned to the
   * top right.
   */
  public void bind(WarrntChartFragment f)
  {
    this.host = f;
    this.mainChart = ((WarrntMainContentChart)f.findChildView(ViewIds.mainChart));
    this.subChart1 = ((WarrntSubChart)f.findChildView(ViewIds.subChart1));
    this.subChart2 = ((WarrntSubChart)f.findChildView(ViewIds.subChart2));
    this.crossLine = ((WarrntCrossLineView)f.findChildView(ViewIds.crossLine));
    this.dateValue = ((TextView)findViewById(ViewIds.info_value_date));
    this.warrantCloseValue = ((TextView)findViewById(ViewIds.info_value_warantclose));
    this.warrantVolValue = ((TextView)findViewById(ViewIds.info_value_warrantvol));
    this.targetCloseValue = ((TextView)findViewById(ViewIds.info_value_tagetclose));
    this.targetVolValue = ((TextView)findViewById(ViewIds.info_value_tagetvol));

    this.warrantCloseHeader = ((TextView)findViewById(ViewIds.info_header_warrantclose));
    this.warrantVolHeader = ((TextView)findViewById(ViewIds.info_header_warrantvol));
    this.targetCloseHeader = ((TextView)findViewById(ViewIds.info_header_targetclose));
    this.targetVolHeader = ((TextView)findViewById(ViewIds.info_header_tagetvol));

    this.container = ((RelativeLayout)getChildAt(0));
    // The container's height is read before this view is re-parented and is reused as the overlay
    // height.
    int height = this.container.getLayoutParams().height;
    setVisibility(View.INVISIBLE);
    setOnClickListener(new WarrantCrossInfoClickListener(this));

    if (this.tabWidget == null) {
      RelativeLayout upDownView = (RelativeLayout)f.findChildView(ViewIds.upDownView);
      // The -1 width is MATCH_PARENT, so the overlay spans the full width of upDownView.
      upDownView.addView(this, -1, height);
      ((RelativeLayout.LayoutParams)getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      ((RelativeLayout.LayoutParams)getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if ((changed) && (this.dateValue != null)) {
      // Only the layout that follows a deferred showDate (dateWidth -1) runs updateInfo again;
      // later layouts just refresh the width.
      boolean firstSizeAssignment = this.dateWidth == -1;
      this.dateWidth = this.dateValue.getWidth();
      if (firstSizeAssignment)
        updateInfo();
    }
  }

  public int getIndex()
  {
    return this.index;
  }

  public boolean isCrossShown()
  {
    return getVisibility() == View.VISIBLE;
  }

  public void setlayout(float x)
  {
    // Uses the stored cross x, not the x argument. When the cross lies right of the cross line
    // view's middle, the readout is pinned top-left; otherwise it is pinned top-right, so it stays
    // on the side away from the cross. The opposite rule is cleared with 0 because both
    // parent-edge rules together would make the container span the parent.
    if (crossPosition[0] > crossLine.getWidth()/2){
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    }
    else {
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      ((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
    }
    requestLayout();
  }

  /**
   * On first show the index, text and cross are set before the view becomes visible; the tabs
   * take no focus while the cross is up.
   */
  public void showAt(float x) {
    if (getVisibility() != View.VISIBLE) {
      this.index = indexAt(x);
      updateInfo();
      this.crossLine.setVisibility(View.VISIBLE);
      setVisibility(View.VISIBLE);
      updatePosition(x);
      if (this.tabWidget != null) {
        // The tabs' previous focusability is saved in savedFocusability before their descendants
        // are blocked.
        this.savedFocusability = this.tabWidget.getDescendantFocusability();
        this.tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
      setlayout(x);
    } else {
      updatePosition(x);
    }
  }

  public void hide()
  {
    if (getVisibility() == View.VISIBLE) {
      // The cross line is hidden together with the readout, and only if the readout was showing.
      this.crossLine.setVisibility(View.INVISIBLE);
      setVisibility(View.INVISIBLE);
    }
  }

  public void updatePosition(float x) {
    if (getVisibility() == View.VISIBLE) {
      setlayout(x);
      int id = indexAt(x);
      // updateInfo runs only when x lands on a different candle, so moves within one item width
      // cause no text or chart work.
      if (this.index != id) {
        this.index = id;
        updateInfo();
      }
    }
  }

  private int indexAt(float x) {
    int size = this.host.getWarrantPriceList().size();
    // An empty list gives index 0 without touching the views.
    if (size == 0)
      return 0;
    int w = this.host.getItemWidth();
    int result = (int)(x / w);
    if (result < 0)
      result = 0;
    if (result >= size)
      result = size - 1;
    float pos = result * w;

    int[] pos2 = new int[2];
    this.crossLine.getLocationInWindow(pos2);
    int left = pos2[0];
    this.mainChart.getLocationInWindow(pos2);
    left -= pos2[0];
    // left and right are the cross line's edges in main chart coordinates, found from the window
    // positions of both views.
    int right = left + this.crossLine.getWidth() - 1;
    // Worked example: item width 10, cross line starting 25 px into the main chart, x 12. The
    // first result is 1, and pos 10 is left of 25, so the result becomes (25+9)/10 = 3, the first
    // item whose left edge is at or after the cross line.
    if (pos < left) {
      result = (left + w - 1) / w;
    } else if (pos > right) {
      result = right / w;
    }
    return result;
  }

  public void updateInfo()
  {
    // Besides moving the cross, this refreshes crossPosition, which setlayout reads on its next
    // call.
    positionCrossLine();
    List Warrantlist = this.host.getWarrantPriceList();
    Candle itemprice = (Candle)Warrantlist.get(this.index);
    showDate(itemprice.getDate(), itemprice.getIndex());
    // These colors are the main chart's highlight color and first volume color, the same ones
    // setCloseMode uses for its titles.
    warrantCloseValue.setTextColor(WarrntMainContentChart.highlightColor);
    warrantVolValue.setTextColor(WarrntMainContentChart.highlightColor);
    warrantCloseHeader.setTextColor(WarrntMainContentChart.highlightColor);
    warrantVolHeader.setTextColor(WarrntMainContentChart.highlightColor);

    targetCloseValue.setTextColor(WarrntMainContentChart.volumeColors[0]);
    targetVolValue.setTextColor(WarrntMainContentChart.volumeColors[0]);
    targetCloseHeader.setTextColor(WarrntMainContentChart.volumeColors[0]);
    targetVolHeader.setTextColor(WarrntMainContentChart.volumeColors[0]);

    // Cleared first so the fields named warrant stay blank when no main list candle matches.
    warrantCloseValue.setText("");
    warrantVolValue.setText("");
    targetCloseValue.setText("");
    targetVolValue.setText("");

    CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

    // The fields named target show the warrant list candle's close and volume; the fields named
    // warrant get the matching main list candle below.
    targetCloseValue.setText(Formatter.formatPriceForStock(host.getSecurity(), itemprice.getClose()));
    targetVolValue.setText(Formatter.formatVolume(host.getSecurity(), itemprice.getVolume()));

    if (host.getMainPriceList().size() != 0){
      Iterator iterator = host.getMainPriceList().iterator();

      while (iterator.hasNext())
      {
        Candle stockprice = (Candle)iterator.next();
        // A main candle matches on equal date and time index. If several match, the last one wins.
        // Its volume is formatted with the security stored for the current index, not with
        // host.getSecurity().
        if ((itemprice.getDate() == stockprice.getDate()) && (itemprice.getIndex() == stockprice.getIndex()))
        {
          CommodityData security = CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex());
          warrantCloseValue.setText(Formatter.formatPriceForStock(host.getSecurity(), stockprice.getClose()));
          warrantVolValue.setText(Formatter.formatVolume(security, stockprice.getVolume()));
        }
      }
    }
    // The main chart labels and both sub charts are pointed at the same index.
    this.mainChart.updateValues(this.index);
    this.subChart1.selectIndex(this.index);
    this.subChart2.selectIndex(this.index);
  }

  private void showDate(int date, int time)
  {
    if (this.dateWidth > 0) {
      String text = formatDate(date);
      float textSize = getResources().getDimension(DimenResourceIds.q98_warrant_history_crossview_date_textSize1);
      // A positive time appends the formatted time and starts from the second size dimension.
      if (time > 0) {
        text = text + ' ' + Formatter.formatTime(time);
        textSize = getResources().getDimension(DimenResourceIds.q98_warrant_history_crossview_date_textSize2);
      }
      float w;
      // Shrinks the size by 0.2 px per step until the text fits within dateWidth. For example, a
      // 30 px start that only fits at 29.6 px stops after three tries. The loop ends near 1 px,
      // keeping the last size tried even if the text still overflows.
      for (w = textSize; w > 1.0F; w = (float)(w - 0.2D)) {
        this.dateValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
        if (
          this.dateValue.getPaint().measureText(text) <= this.dateWidth) {
          break;
        }
      }
      this.dateValue.setText(text);
    } else {
      // With no width yet, the text is not set; -1 tells onLayout to call updateInfo again once a
      // width is known.
      this.dateWidth = -1;
    }
  }

  // packed date: years since 1960 above bit 9, month in bits 5-8, day in bits 0-4
  private static String formatDate(int date) {
    // A zero date gives an empty string instead of a decoded date.
    if (date == 0) {
      return "";
    }
    // The 0xFFFF mask keeps only the low 16 bits before the year shift, so higher bits of the int
    // never reach the year.
    return String.format("%d/%d/%d", new Object[] { Integer.valueOf(((date & 0xFFFF) >> 9) + 1960), Integer.valueOf(date >> 5 & 0xF), Integer.valueOf(date & 0x1F) });
  }

  private void positionCrossLine()
  {
    // x is the candle's left edge in main chart coordinates, and y is the main chart's screen Y
    // for this index. Adding the main chart's window position and then subtracting the cross
    // line's converts both into cross line coordinates.
    float x = this.index * this.host.getItemWidth();
    float y = this.mainChart.dateFromCode(this.index);
    int[] pos = new int[2];
    this.mainChart.getLocationInWindow(pos);
    x += pos[0];
    y += pos[1];
    this.crossLine.getLocationInWindow(pos);
    this.crossPosition[0] = (x -= pos[0]);
    this.crossPosition[1] = (y -= pos[1]);
    this.crossLine.setCrossPosition(x, y);
  }
}
