/*
 * Reloads the three sub charts' values and turns main chart zoom back on unless pinching. When no
 * cross info is shown, it also resizes the scroll area and requests layout, and unlike
 * ChartRefresher it does so even during a pinch.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class SubChartRefresher implements Runnable
{
	final TechnicalChartFragment owner;

	SubChartRefresher(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void run() 
	{
		TechnicalChartFragment.subChart1.loadValues();
		TechnicalChartFragment.subChart2.loadValues();
		TechnicalChartFragment.subChart0.loadValues();
		if(TechnicalChartFragment.pinching==false){
			TechnicalChartFragment.mainChart.setZoomMode(true);
		}
		if(this.owner.isCrossInfoShowing()==false){
			TechnicalChartFragment.mainChart.adjustScrollSize();
			TechnicalChartFragment.mainChart.requestLayout();
		}

	}
}
