package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

/**
 * Retrieves futures trade fund data from the
 * {@link com.quadetec.android.quadetec.data.fundamentals.DatabaseManager DatabaseManager}
 * of the chart.
 */
public class ConsultancyDataFiller extends InstitutionalSeriesBase
{
	final ConsultancySubChart chart;
	
	public ConsultancyDataFiller(ConsultancySubChart chart)
	{
		super(chart);
		this.chart = chart;
	}
	
	@Override
	DataTable[] getTables()
	{
		return new DataTable[] {
			DataTable.FUTURES_TRADE_FUND
		};
	}
	
	@Override
	public void computeValues()
	{
		chart.lineValues1 = chart.resetArray(chart.lineValues1);
		chart.lineValues2 = chart.resetArray(chart.lineValues2);
		chart.lineValues3 = chart.resetArray(chart.lineValues3);
		if (chart.barCount == 0 || !isDailyPeriod())
		{
			return;
		}
		DatabaseManager departure = chart.chartFragment.getStockSource();
		if (departure != null)
		{
			List<BrokerRecord> list = departure.getFuturesTradeFund()
					.getItems();
			int futuresSize = list.size();
			// k is a shared cursor into the records that only moves forward, so pairing is correct
			// only when both bars and records are ascending. Example: bar dates 10, 11, 12 against
			// codes 9, 11, 12 leave bar 0 empty, then fill bars 1 and 2.
			int k = 0;
			for (int p = 0; p < chart.barCount; p++)
			{
				int year = chart.barList.get(p).getDate();
				// The records are walked once; records before the current year
				// are skipped for good.
				while (k < futuresSize)
				{
					BrokerRecord record = list.get(k);
					int oYear = record.getCode();
					// Where we have passed the current year's range in the
					// list of records.
					if (oYear > year)
					{
						break;
					}
					if (oYear != year)
					{
						k++;
						continue;
					}
					double majorFutureData = record.getLongVolume();
					double minorFutureData = record.getShortVolume();
					// The difference is taken before the NaN checks, so a NaN in either volume
					// makes the position NaN, and it too becomes the Double.MIN_VALUE empty
					// marker.
					double futurePosition = majorFutureData - minorFutureData;
					if (Double.isNaN(majorFutureData))
					{
						majorFutureData = Double.MIN_VALUE;
					}
					if (Double.isNaN(minorFutureData))
					{
						minorFutureData = Double.MIN_VALUE;
					}
					if (Double.isNaN(futurePosition))
					{
						futurePosition = Double.MIN_VALUE;
					}
					if (majorFutureData != Double.MIN_VALUE)
					{
						chart.lineValues1[p] = majorFutureData;
					}
					if (minorFutureData != Double.MIN_VALUE)
					{
						chart.lineValues2[p] = minorFutureData;
					}
					if (futurePosition != Double.MIN_VALUE)
					{
						chart.lineValues3[p] = futurePosition;
					}
					k++;
					break;
				}
			}
			// A maxValue still at Double.MIN_VALUE or a minValue still at Double.MAX_VALUE is
			// treated as unset and becomes 0; any other value is halved.
			if (chart.maxValue == Double.MIN_VALUE)
			{
				chart.maxValue = 0;
			}
			else
			{
				chart.maxValue /= 2;
			}
			if (chart.minValue == Double.MAX_VALUE)
			{
				chart.minValue = 0;
			}
			else
			{
				chart.minValue /= 2;
			}
		}
	}
}
