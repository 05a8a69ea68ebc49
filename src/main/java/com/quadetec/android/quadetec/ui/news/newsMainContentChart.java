/*
 * Main price chart of the news chart screen, extending NewsKLineView, with the three
 * moving-average title and value labels above it. bindFragment wires it to the surrounding scroll
 * view and the label views, and must run before any other method here. updateMaValues sets a flag,
 * and the next onLayout scrolls the chart to its right end and refreshes the values. The visible
 * range is derived from how far the chart sits left of the scroll view.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ViewIds;

public class newsMainContentChart extends NewsKLineView {

	NewsChartFragment host;
	private TextView title1;
	private TextView value1;
	private TextView title2;
	private TextView value2;
	private TextView title3;
	private TextView value3;
	private newsChartScrollView chartScroll;
	private boolean scrollPending;
	FontFitTextView mainValueName;
	private NewsKLineView activeChart;
	
	public newsMainContentChart(Context context) {
		super(context);
	}

	public newsMainContentChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public newsMainContentChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bindFragment(NewsChartFragment host) {
		super.bindFragment(host);
		this.host = host;
		this.chartScroll = (newsChartScrollView) host.findViewById2(ViewIds.scrollView);
		this.title1 = (TextView) host.findViewById2(ViewIds.mainChart_Title1);
		this.value1 = (TextView) host.findViewById2(ViewIds.mainChart_Value1);
		this.title2 = (TextView) host.findViewById2(ViewIds.mainChart_Title2);
		this.value2 = (TextView) host.findViewById2(ViewIds.mainChart_Value2);
		this.title3 = (TextView) host.findViewById2(ViewIds.mainChart_Title3);
		this.value3 = (TextView) host.findViewById2(ViewIds.mainChart_Value3);
		this.mainValueName = (FontFitTextView) host.findViewById2(ViewIds.mainValue_name);
		this.valueView.bind(host);
		host.findViewById2(ViewIds.scrollContent).setOnTouchListener(new ChartTouchListener(this));
		this.activeChart = this;
	}
	
	public void updateMaValues() {
		// Only sets a flag, so the scroll and refresh wait for the next onLayout, when sizes are
		// known.
		this.scrollPending = true;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  {
        if (this.chartScroll != null) 
        {
            // A fixed width gives a padding of 1. A negative layout width, such as WRAP_CONTENT
            // (-2), gives padding equal to its magnitude, here 2.
            int amount = this.getLayoutParams().width;
            int padding;
            if (amount >= 0) {
                padding = 1;
            } else {
                padding = 0 - amount;
            }
            this.chartScroll.setPadding(padding, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The flag is cleared first, so the scroll runs only once per updateMaValues call.
		if (this.chartScroll != null && this.scrollPending) {
			this.scrollPending = false;
			int viewWidth = getWidth();
			this.chartScroll.setLayoutScroll(true);
			this.chartScroll.scrollTo(0, 0);
			// After resetting to 0, asking for a one-pixel rectangle at the chart's right edge
			// makes the scroll view bring the newest bars into view.
			this.chartScroll.requestChildRectangleOnScreen(this, new Rect(viewWidth, 0, viewWidth + 1, 1), true);
			this.chartScroll.setLayoutScroll(false);
			this.setZoomMode(true);
		}
	}
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}
	
	/**
	 * Gives the scroll view's window x minus the chart's. For example, with the scroll view at 10
	 * and the chart scrolled to -190, the result is 200.
	 */
	public int getStartX() {
        int [] location = new int[2];
        this.chartScroll.getLocationInWindow(location);
        int x1Left = location[0];
        getLocationInWindow(location);
        return x1Left - location[0];
    }
    
    public void syncWithScroll() {
        // The visible window starts at the scrolled-off width and is as wide as the scroll view.
        setVisibleRange(getStartX(), this.chartScroll.getWidth());
    }
    
    public boolean isZoomEnabled() {
        return false;
    }
    
    public void setZoomMode(boolean zoomOn) {
        // Points activeChart back at this chart, then recomputes the range, reloads values and
        // redraws, in that order.
        this.activeChart = this;
        syncWithScroll();
        updateLastValues();
        invalidate();
    }
    
    public void updateLastValues() {
        this.activeChart.loadItems();
        // Shows the values of the last visible item. An end index of 0 gives -1, which
        // showValuesAt ignores.
        showValuesAt(getEndIndex() - 1);
    }
    
    public double getMaPeriod(int index) {
        return this.activeChart.getYOfIndex(index);
    }
	    
    public void resetLabels(boolean reset) {
        // Shows the three moving-average titles in their colours and clears the values until
        // showValuesAt fills them.
        this.title1.setTextColor(ma1Color);
        this.title2.setTextColor(ma2Color);
        this.title3.setTextColor(ma3Color);
        this.title1.setVisibility(TextView.VISIBLE);
        this.title2.setVisibility(TextView.VISIBLE);
        this.title3.setVisibility(TextView.VISIBLE);
        this.title1.setText(this.activeChart.formatPeriodLabel(0));
        this.title2.setText(this.activeChart.formatPeriodLabel(1));
        this.title3.setText(this.activeChart.formatPeriodLabel(2));
        this.value1.setText("");
        this.value2.setText("");
        this.value3.setText("");
    }
    
    public void showValuesAt(int dataIndex) {
        // Negative indexes leave the current values unchanged.
        if(dataIndex >= 0) {
            this.activeChart.updateValueText(value1, 0, dataIndex);
            this.activeChart.updateValueText(value2, 1, dataIndex);
            this.activeChart.updateValueText(value3, 2, dataIndex);
        }         
    }
}
