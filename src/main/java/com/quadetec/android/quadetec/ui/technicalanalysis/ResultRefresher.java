/*
 * Runs on the UI thread after a visible result arrives. It rescales the sub-chart for the main
 * chart's visible bars and, when cross info is shown, refreshes the values at the current index.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ResultRefresher implements Runnable
{
	final DataCallback holder;

	ResultRefresher(DataCallback dataCallback)
	{
		holder = dataCallback;
	}

	@Override
	public void run()
	{
		holder.holder.parent.chart.updateSeriesRange(ConsultancyChartFragment.mainChart
				.getStartIndex(),
				ConsultancyChartFragment.mainChart
						.getEndIndex());
		if (holder.holder.cache.isCrossInfoShown())
		{
			holder.holder.parent.chart.showValueAt(holder.holder.cache
					.getCurrentIndex());
		}
	}
}
