/*
 * Holds one indicator computation for a sub-chart: start records the inputs and creates an
 * IndicatorCalculator whose listener is a DataCallback pointing back here. Before start, getData
 * returns null and isRunning returns false, which IndicatorSubChart reads as needing a full
 * recompute.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.DataUpdateListener;
import com.quadetec.android.quadetec.ui.util.IndicatorCalculator;

import java.util.List;

public class DataRequest
{
	public ConsultancyChartFragment cache;
	List data;
	Period key;
	int type;
	IndicatorCalculator loader;
	IndicatorSubChart owner;
	boolean showLine1;
	boolean showLine2;
	boolean showLine3;
	int startIndex;
	int endIndex;
	CommodityData period;
	/**
	 * The sub-chart whose line arrays DataCallback writes and whose chart is checked for an
	 * IndicatorValueSource series.
	 */
	final IndicatorSubChart parent;
	public DataRequest(IndicatorSubChart parent, int type, IndicatorSubChart owner,
			ConsultancyChartFragment cache)
	{
		this.parent = parent;
		period = null;
		this.type = type;
		this.cache = cache;
		this.owner = owner;
	}

	public void start(List data, Period key, CommodityData period,
			boolean showLine1, boolean showLine2, boolean showLine3,
			int startIndex, int endIndex)
	{
		this.period = period;
		this.data = data;
		this.showLine1 = showLine1;
		this.showLine2 = showLine2;
		this.showLine3 = showLine3;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.key = key;
		loader = new IndicatorCalculator(cache.activity, data, this.key, period,
				false);
		loader.setListener(new DataCallback(this));
	}

	public Period getKey()
	{
		return key;
	}

	/**
	 * Returns the CommodityData given to start, while getKey returns the Period.
	 */
	public CommodityData getPeriod()
	{
		return period;
	}

	public List getData()
	{
		if (loader != null)
		{
			return loader.getBars();
		}
		else
		{
			return null;
		}
	}

	public void onFinished()
	{
		if (loader == null)
		{
			return;
		}
	}

	/**
	 * cancel only passes a null listener to the calculator, whereas stop calls the calculator's
	 * own cancel; both do nothing before start.
	 */
	public void cancel()
	{
		if (loader != null)
		{
			loader.setListener((DataUpdateListener) null);
		}
	}

	public void stop()
	{
		if (loader != null)
		{
			loader.cancel();
		}
	}

	public boolean isRunning()
	{
		return loader != null ? loader.isBusy() : false;
	}
}
