/*
 * Shows or hides the cross-info overlay on each touch. While trendlinechart.disabled is true, it
 * hit-tests the touch against every circle marker of the sub-chart; otherwise it hides the
 * overlay. It returns false in both cases, so the touch is not consumed.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

class ChartTouchListener2 implements View.OnTouchListener
{
	final SubChart chart;

	ChartTouchListener2(SubChart chart)
	{
		this.chart = chart;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if(trendlinechart.disabled==true)
		{

			boolean showred = true;
			for(CircleMarker object : (List<CircleMarker>) chart.circleMarkers )
			{
	
				int xOffset = (int)(object.getX()+chart.chartHost.itemSpacing()/2.0F);
				int chartX= (int)event.getX()-xOffset;
				int chartY=  (int)(event.getY()-object.getY());
				double chartXX=Math.pow(chartX,2);
				double chartYY=Math.pow(chartY,2);
				// Squared distances are compared, so no square root is needed; with radius 4, a
				// touch 10 px right and 5 px down gives 125 ≤ 144 and counts as a hit.
				double chartR=Math.pow((3*object.getRadius()),2);
				
				// A touch within three radii of a marker shows the cross info at that marker
				if((chartXX+chartYY)<=chartR)
				{
				
					TechnicalChartFragment.updateLeftVisibleIndex();
					chart.chartHost.ensureCrossInfo();
					TechnicalChartFragment.crossInfoView.showAtPosition(object.getX());
					showred = false;
					Log.e("dana", "showcross");
				}
				else
				{
					// Once a marker is hit, showred stays false and later misses no longer hide
					// the overlay; misses before the first hit still hide it.
					if(showred)
					{
						TechnicalChartFragment.hideCrossInfo();
					}
				}
				
			}
			return false;
		}
		else
		{
			TechnicalChartFragment.hideCrossInfo();
			return false;
		}
		
		
	}
}
