/*
 * Sends touches to the trend-line chart and reports them consumed while drawing or delete mode is
 * on. Otherwise it returns false, so the touched view handles them normally.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

public class ChartTouchListener3 implements View.OnTouchListener
{
	final TechnicalChartFragment owner;

	public ChartTouchListener3(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public boolean onTouch(final View view, final MotionEvent e) 
	{
		boolean result = false;
		
		if (trendlinechart.drawEnabled==true||trendlinechart.deleteMode==true)
		{
			TechnicalChartFragment.trendLineChart.handleTouch(e);
			result = true;
		}
	
		return result;
	}
}
