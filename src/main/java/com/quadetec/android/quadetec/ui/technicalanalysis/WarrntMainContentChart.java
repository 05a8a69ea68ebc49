/*
 * Main price chart of the warrant screen, an IndicatorChartView2 that scrolls horizontally inside
 * a scroll view. setChartHost looks up the fragment's views and keeps the chart hidden until
 * setZoomMode shows it. On each layout it turns the scroll position into a visible x range,
 * reloads the series for the host's mode, updates the value labels and has the visible sub charts
 * redraw the same index range. The cross readout follows the selected candle through updateValues
 * and dateFromCode.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ViewIds;

public class WarrntMainContentChart extends IndicatorChartView2
{
  WarrntChartFragment host;
  private IndicatorChartView2 baseChart;
  private WarrntChartScrollView scrollView;
  private InfMine infoMine;
  private View spacer;
  SmallButton chartName;
  private TextView title1;
  private TextView title2;
  private TextView title3;
  private TextView value1;
  private TextView value2;
  private TextView value3;
  /**
   * Ensures only the first onSizeChanged sets up the sub charts.
   */
  private boolean sizeInitialized;
  /**
   * Set by markScrollPending; the next layout then scrolls once to the chart's right end and
   * clears it.
   */
  private boolean pendingScroll;

  public WarrntMainContentChart(Context context)
  {
    super(context);
  }

  public WarrntMainContentChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WarrntMainContentChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setChartHost(WarrntChartFragment host)
  {
    super.setChartHost(host);
    this.host = host;

    this.scrollView = ((WarrntChartScrollView)host.findChildView(ViewIds.scrollView));
    this.infoMine = ((InfMine)host.findChildView(ViewIds.InformationMine));
    this.spacer = host.findChildView(ViewIds.chartSpacer);
    this.title1 = ((TextView)host.findChildView(ViewIds.mainChart_Title1));
    this.value1 = ((TextView)host.findChildView(ViewIds.mainChart_Value1));
    this.title2 = ((TextView)host.findChildView(ViewIds.mainChart_Title2));
    this.value2 = ((TextView)host.findChildView(ViewIds.mainChart_Value2));
    this.title3 = ((TextView)host.findChildView(ViewIds.mainChart_Title3));
    this.value3 = ((TextView)host.findChildView(ViewIds.mainChart_Value3));
    this.chartName = ((SmallButton)host.findChildView(ViewIds.mainValue_name));

    // Mode 1 hides the chart name button.
    if (this.host.getMode() == 1) {
      this.chartName.setVisibility(View.GONE);
    }
    this.mainValueView.bindViews(host);

    // Touches on the scroll content are handled by a listener bound to this chart.
    host.findChildView(ViewIds.scrollContent).setOnTouchListener(new MainChartTouchListener(this));

    setVisibility(View.INVISIBLE);
    // baseChart points to this chart itself, so calls made through it reach this object's
    // inherited methods.
    this.baseChart = this;
  }

  public void setChartNameVisibility(boolean show) {
    this.chartName.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void updateSeries() {
    View topmostIndicator = this.host.findChildView(ViewIds.dateView);
    View subgraph1 = this.host.findChildView(ViewIds.subChart1);
    View subgraph2 = this.host.findChildView(ViewIds.subChart2);
    RelativeLayout.LayoutParams subgraph1_params = (RelativeLayout.LayoutParams)subgraph1.getLayoutParams();
    RelativeLayout.LayoutParams subgraph2_params = (RelativeLayout.LayoutParams)subgraph2.getLayoutParams();

    int top = topmostIndicator.getLayoutParams().height + subgraph1_params.topMargin;
    top += subgraph1_params.height + subgraph2_params.topMargin + subgraph2_params.height;
    this.mainValueView.resetBottomAlignment();
  }

  public void normalizeIndicators() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
    View dateView = this.host.findChildView(ViewIds.dateView);
    RelativeLayout.LayoutParams subgraph2_params = (RelativeLayout.LayoutParams)this.host.findChildView(ViewIds.subChart2).getLayoutParams();

    int top = dateView.getLayoutParams().height + subgraph2_params.height;
    top += subgraph2_params.topMargin;
    this.mainValueView.resetBottomAlignment();
  }

  public void markScrollPending() {
    this.pendingScroll = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (this.scrollView != null) {
      // When the chart is narrower than the spacer, the scroll view's left padding is the
      // difference: spacer 300 and chart width 200 give 100. Otherwise the padding is 1 px.
      int padLeft = getLayoutParams().width;
      if (padLeft < this.spacer.getMeasuredWidth()) {
        padLeft = this.spacer.getMeasuredWidth() - padLeft;
      }
      else
      {
        padLeft = 1;
      }
      this.scrollView.setPadding(padLeft, 0, 0, 0);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (this.scrollView != null) {
      if (this.pendingScroll) {
        this.pendingScroll = false;
        // After scrolling to 0, requesting a 1 px rectangle at x equal to the chart's width brings
        // the chart's right end into view; setLayoutScroll is switched on only around these steps.
        int hei = getWidth();
        this.scrollView.setLayoutScroll(true);
        this.scrollView.scrollTo(0, 0);
        this.scrollView.requestChildRectangleOnScreen(this, new Rect(hei, 0, hei + 1, 1), true);
        this.scrollView.setLayoutScroll(false);
      }
      // The visible range is refreshed before refreshCursor, so the series and labels load for the
      // new scroll position.
      updateScrollOffset();
      refreshCursor();
      invalidate();
      // Only visible sub charts redraw, and they use the same start and end indices as this chart.
      if (this.host.subChart1.getVisibility() == View.VISIBLE) {
        this.host.subChart1.redrawRange(getStartIndex(), getEndIndex());
      }
      if (this.host.subChart2.getVisibility() == View.VISIBLE)
        this.host.subChart2.redrawRange(getStartIndex(), getEndIndex());
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    if (!this.sizeInitialized) {
      this.sizeInitialized = true;

      // Mode 0 shows both sub charts and mode 1 only the second; any other mode shows neither.
      // This runs before the superclass sees the new size.
      switch (this.host.getMode()) {
      case 0:
        this.subChart2.show();
        this.subChart1.show();
        updateSeries();
        break;
      case 1:
        this.subChart2.show();
        normalizeIndicators();
      }

    }

    super.onSizeChanged(w, h, oldw, oldh);
  }

  public int getStartX() {
    int[] pos = new int[2];
    this.scrollView.getLocationInWindow(pos);
    int hor1 = pos[0];
    getLocationInWindow(pos);
    int hor2 = pos[0];
    // Example: the scroll view at window x 40 and the chart scrolled to window x -160 give a start
    // of 200.
    return hor1 - hor2;
  }

  public void updateScrollOffset() {
    // The visible range starts at the scrolled-in x and is as wide as the scroll view.
    setRange(getStartX(), this.scrollView.getWidth());
  }

  public boolean isLocked()
  {
    return false;
  }

  public void setZoomMode(boolean zoommode)
  {
    setVisibility(View.VISIBLE);
    updateScrollOffset();
    refreshCursor();

    invalidate();

    // With an end index above 1, the sub charts redraw the visible range; otherwise they redraw
    // everything.
    if (getEndIndex() > 1) {
      if (this.host.subChart1.getVisibility() == View.VISIBLE) {
        this.host.subChart1.redrawRange(getStartIndex(), getEndIndex());
      }
      if (this.host.subChart2.getVisibility() == View.VISIBLE)
        this.host.subChart2.redrawRange(getStartIndex(), getEndIndex());
    }
    else {
      if (this.host.subChart1.getVisibility() == View.VISIBLE) {
        this.host.subChart1.redrawAll();
      }
      if (this.host.subChart2.getVisibility() == View.VISIBLE)
        this.host.subChart2.redrawAll();
    }
  }

  public void refreshCursor()
  {
    switch (this.host.getMode()) {
    case 0:
      this.baseChart.loadVisibleSeries();
      // The end index is exclusive, so the labels show the last visible candle; an end index of 0
      // gives -1, which updateValues ignores.
      int index = getEndIndex() - 1;
      updateValues(index);
      break;
    case 1:
      // Mode 1 loads the filtered series without updating the value labels.
      this.baseChart.loadFilteredSeries();
    }
  }

  public float dateFromCode(int index)
  {
    // This y is what the cross readout uses for the horizontal line of the cross at this index.
    return this.baseChart.toScreenY(index);
  }

  public void setCloseMode(boolean closemode) {
    // In close mode, title1 and value1 take the highlight color and title2 takes the first volume
    // color. Both titles read CLOSE:, and the third pair is hidden. Otherwise all six views are
    // hidden.
    if (closemode) {
      this.title1.setTextColor(highlightColor);
      this.value1.setVisibility(View.VISIBLE);
      this.value2.setVisibility(View.VISIBLE);

      this.title2.setTextColor(volumeColors[0]);

      this.title1.setVisibility(View.VISIBLE);
      this.title2.setVisibility(View.VISIBLE);

      this.title3.setVisibility(View.GONE);
      this.value3.setVisibility(View.GONE);

      this.title1.setText("CLOSE:");
      this.title2.setText("CLOSE:");
    }
    else {
      this.title1.setVisibility(View.GONE);
      this.title2.setVisibility(View.GONE);
      this.title3.setVisibility(View.GONE);
      this.value3.setVisibility(View.GONE);
      this.value1.setVisibility(View.GONE);
      this.value2.setVisibility(View.GONE);
    }
  }

  public void updateValues(int index)
  {
    // A negative index leaves the labels as they are; value1 shows series 1 and value2 shows
    // series 0 at that index.
    if (index >= 0) {
      this.baseChart.updateLabel(this.value1, 1, index);
      this.baseChart.updateLabel(this.value2, 0, index);
    }
  }
}
