/*
 * Refreshes the technical chart after new data arrives and keeps the cross info consistent across
 * the reload. Intraday periods and other periods are handled separately. Without cross info, the
 * main chart's scroll size and layout are updated. With cross info, the cross is moved, hidden or
 * refreshed.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.Log;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

/**
 * Reloads the chart bars and redraws the main chart, the sub charts and the
 * cross info view for the new data.
 */
class ChartRefresher implements Runnable
{
	final TechnicalChartFragment owner;

	ChartRefresher(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void run() 
	{
		boolean needRedraw = false;
		short minute = 0;
		short date =0;
		// The bar under the cross is read before loadAllBars replaces the bars, so it can be
		// compared with the newest bar afterwards. Both values stay 0 when no cross info is
		// showing or there are no bars.
		if (this.owner.isCrossInfoShowing() == true)
		{
			int crossIndex=TechnicalChartFragment.crossInfoView.getIndex();

			if (TechnicalChartFragment.bars != null && TechnicalChartFragment.bars.size() > 0)
			{
				minute = this.owner.getBars().get(crossIndex).getIndex();
				date = this.owner.getBars().get(crossIndex).getDate();
			}
		}
		Log.e("peter","loaddata");
		this.owner.loadAllBars();
		TechnicalChartFragment.updateChartWidths();
		TechnicalChartFragment.subChart1.resetRange();
		TechnicalChartFragment.subChart2.resetRange();
		TechnicalChartFragment.subChart0.resetRange();
		
		TechnicalChartFragment.subChart1.loadValues();
		TechnicalChartFragment.subChart2.loadValues();
		TechnicalChartFragment.subChart0.loadValues();
		TechnicalChartFragment.mainChart.setZoomMode(true);


		// Read after the reload and zoom reset. It later decides whether the cross bar has
		// scrolled off the left edge.
		int startIndex0 = TechnicalChartFragment.mainChart.getStartIndex();
		TechnicalChartFragment.mainChart.getEndIndex();

		if (this.owner.getCurrentPeriod().isIntraday() == true)
		{
			if (this.owner.isCrossInfoShowing() == false)
			{
				TechnicalChartFragment.mainChart.adjustScrollSize();
				if(TechnicalChartFragment.pinching==false){
					TechnicalChartFragment.mainChart.requestLayout();
				}
			}
			else
			{	
				int count=this.owner.getBars().size();
				int crossIndex=TechnicalChartFragment.crossInfoView.getIndex();

				// Minutes are compared only when the newest bar has the same date as the cross
				// bar. On a 5-minute chart, a cross at minute 930 and a newest bar at 935 differ
				// by 5, so the cross jumps to the new bar. Other periods never set needRedraw.
				if(count>0 && this.owner.getBars().get(count-1).getDate()==date){		
					short minute2=this.owner.getBars().get(count-1).getIndex();
					// Redraw when the latest bar follows the bar under the cross by one period
					switch(TechnicalChartFragment.currentPeriod)		
					{
					case MINUTE_5:
						if (minute2-minute==5){
							needRedraw = true;
						}
						break;

					case MINUTE_15:		
						if (minute2-minute==15){
							needRedraw = true;
						}
						break;

					case MINUTE_30:
						if (minute2-minute==30){
							needRedraw = true;
						}
						break;

					case MINUTE_60:
						if (minute2-minute==60){
							needRedraw = true;
						}
						break;	

					default:
						break;
					}
				}

				if(needRedraw==true)
				{
					// Moves the cross to the newest bar at x = itemWidth2 * (count - 1), after
					// giving the main chart that same item width.
					TechnicalChartFragment.leftVisibleIndex = count-1;
					TechnicalChartFragment.mainChart.setItemWidth((int) TechnicalChartFragment.itemWidth2());
					TechnicalChartFragment.crossInfoView.moveToX(TechnicalChartFragment.itemWidth2()*TechnicalChartFragment.leftVisibleIndex);
				}		
				// A cross index left of the first visible bar hides the cross info. Otherwise the
				// cross is refreshed only while its index is inside the bars and custom colours
				// are off.
				if (startIndex0 > crossIndex)
				{
					TechnicalChartFragment.hideCrossInfo();
				}
				else if (crossIndex < this.owner.getBars().size() && IndicatorChartView.useCustomColors == false)
				{
					TechnicalChartFragment.crossInfoView.refresh();
				}
				
			}
		}
		else
		{
			// In tablet mode drawing is forced off first, so only showing cross info leads to the
			// else branch. Both branches switch it back on, so drawEnabled always ends true in
			// tablet mode.
			if (TabFragment.tabletMode)	trendlinechart.drawEnabled = false;
			if (this.owner.isCrossInfoShowing() == false && trendlinechart.drawEnabled==false)
			{
				// Adjust mScrollView's size 
				TechnicalChartFragment.mainChart.adjustScrollSize();

				if(TechnicalChartFragment.pinching==false){
					TechnicalChartFragment.mainChart.requestLayout();
				}
				if (TabFragment.tabletMode)	trendlinechart.drawEnabled = true;
			}
			else
			{
				if (TabFragment.tabletMode)	trendlinechart.drawEnabled = true;
				if(	TechnicalChartFragment.crossInfoView != null &&	TechnicalChartFragment.crossInfoView.getIndex() < this.owner.getBars().size() && IndicatorChartView.useCustomColors == false)
				{
					TechnicalChartFragment.crossInfoView.refresh();
				}
			}
		}
		
		Period mPeriod = this.owner.getCurrentPeriod();
		if (mPeriod.isDaily() == true)
		{
			// Daily ReKLine charts are toggled again with the new bars unless ReKLine is locked.
			if (IndicatorChartView.chartType == ChartType.ReKLine && TabFragment.reKLineLocked==false)
			{
				this.owner.toggleReKLine(true);
			}
		}
	}
}
