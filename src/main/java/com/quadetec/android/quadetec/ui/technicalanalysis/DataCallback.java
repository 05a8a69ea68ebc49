/*
 * Receives single indicator results from the calculator and stores each in the matching line array
 * of the requesting sub-chart. When the result falls inside the main chart's visible window, it
 * also schedules a UI refresh.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.DataUpdateListener;

import java.util.List;

public class DataCallback implements DataUpdateListener
{
	final DataRequest holder;
    public DataCallback(DataRequest holder)
    {
    	this.holder = holder;
    }
	@Override
	public boolean onDataUpdate(int type, int showMode,
			CommodityData aStockMaster, Period aPeriod, int index, int year, int month,
			double value)
	{
		boolean consumed = false;
		// Results count only when type, stock and period still match and a IndicatorValueSource is
		// active; otherwise the update is left unconsumed.
		if (holder.type == type
				&& aStockMaster.equals(holder.cache.getCommodity())
				&& aPeriod.equals(holder.cache.getPeriod())
				&& holder.parent.chart.getIndicator().getSeries(holder.parent.chart) instanceof IndicatorValueSource)
		{
			List<Candle> data = holder.cache.getBarList();
			// The bar at index must still carry the same date and index as the result; a shifted
			// bar list drops the value, but the update still counts as consumed.
			if (index < data.size()
					&& data.get(index).getDate() == year
					&& data.get(index).getIndex() == month)
			{
				// showMode 1, 2 or 3 picks the line array and any other mode stores nothing; each
				// length check skips an index past the end of its array.
				if (showMode == 1)
				{
					if (index < holder.parent.chart.lineValues1.length)
					{
						holder.parent.chart.lineValues1[index] = value;
					}
				}
				else if (showMode == 2)
				{
					if (index < holder.parent.chart.lineValues2.length)
					{
						holder.parent.chart.lineValues2[index] = value;
					}
				}
				else if (showMode == 3)
				{
					if (index < holder.parent.chart.lineValues3.length)
					{
						holder.parent.chart.lineValues3[index] = value;
					}
				}
				if (ConsultancyChartFragment.mainChart.getStartIndex() <= index
						&& ConsultancyChartFragment.mainChart.getEndIndex() >= index)
				{
					holder.cache.postOnUi(new ResultRefresher(this));
				}
			}
			consumed = true;
		}
		return consumed;
	}
	@Override
	public void refresh()
	{
	}
}
