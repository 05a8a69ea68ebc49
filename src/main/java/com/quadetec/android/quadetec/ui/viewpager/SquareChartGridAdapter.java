/*
 * Feeds the square chart grid. Each tile loads the stock at its position into a fresh ChartData,
 * fills a newly inflated layout with name, price and signed percentage, and records the stock's
 * code and display name in the activity's favorites and recentSymbols lists. Those lists are
 * cleared when an adapter is built and grow as tiles are first drawn. The ChartData and the view
 * holder sit in shared activity fields that each getView call overwrites.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SquareChartGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Scratch values for the last tile drawn; each getView call that has data overwrites all four.
	 */
	Float closePrice;
	Float refClose;
	Float changeValue;
	Float changeRate;
	final SquareChartListActivity activity;
	public SquareChartGridAdapter(SquareChartListActivity activity,Context context) {
		this.activity=activity;
		inflater = LayoutInflater.from(context);
		
		activity.recentSymbols.clear();
		activity.favorites.clear();
	}

	@Override
	public int getCount() {
		return activity.symbols.size();
	}

	@Override
	public Object getItem(int i) {
		// The item is just the boxed position, not a stock record.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	// Create a View to display the data within the specified position in the
	// data set.
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareChartListActivity.chartView = new ChartData();
		SquareChartListActivity.chartView.loadStockAt(position);
		
		// Each call makes a new holder, stores it on the activity and later attaches it to the
		// view as its tag.
		activity.chartAdapter = new SquareChartViewHolder(activity);
		convertView = inflater.inflate(LayoutIds.chartviewfortred, null);

		activity.chartAdapter.nameView = (TextView) convertView
				.findViewById(ViewIds.stock_name);

		activity.chartAdapter.priceView = (TextView) convertView
				.findViewById(ViewIds.stock_percent);

		activity.chartAdapter.changeView = (TextView) convertView
				.findViewById(ViewIds.stock_dealprice);

		activity.chartAdapter.chartView =(ChartViewForTrend)convertView.findViewById(ViewIds.realtime_ChartView);

		CommodityData stock = CommodityData.securitiesStore.get(SquareChartListActivity.chartView
				.getStockCode());
		
		// Each tile appends its code the first time it is drawn, so a redraw does not list it twice.
		boolean listed = activity.favorites.contains(SquareChartListActivity.chartView
				.getStockCode());
		if (!listed) {
			activity.favorites.add(SquareChartListActivity.chartView
					.getStockCode());
		}

		if (stock != null) {
			// A stock whose code equals "US" is labeled by its exchange; any other stock is
			// labeled by its name.
			if (stock.getCode().toString().compareTo("US") == 0) {
				activity.chartAdapter.nameView.setText(stock.getExchange().toString());
				if (!listed) {
					activity.recentSymbols.add(stock.getExchange().toString());
				}
			} else {
				activity.chartAdapter.nameView.setText(stock.getName().toString());
				if (!listed) {
					activity.recentSymbols.add(stock.getName().toString());
				}
			}
		} else {
			// Without a store entry the name is blanked and nothing is added to recentSymbols.
			activity.chartAdapter.nameView.setText("");
		}
		
		activity.chartAdapter.chartView.setOnClickListener(new SquareChartItemClickListener(this, position));
		
		if (SquareChartListActivity.chartView.dataSet == null) {
			activity.chartAdapter.changeView.setText("");
			activity.chartAdapter.priceView.setText("");
		} else {
			// Example: close 105 and reference 100 give change 5 and rate 5.0. These show as
			// "105.00" in changeView and as a red "5.0%" in priceView. A reference of 0 leaves the
			// percent blank, and any rate not above zero, including 0, is shown green.
			closePrice = SquareChartListActivity.chartView.dataSet.getClosePrice(); 
			refClose = SquareChartListActivity.chartView.dataSet.getRefClose();
			changeValue = closePrice
					- refClose;
			changeRate = (changeValue * 100.0f)
					/ refClose;
			String texto = String.format("%1.2f", closePrice);

			String porciento = (refClose != 0) ? String.format("%1.1f", changeRate) + "%" : "";
			if (changeRate > 0) {
				activity.chartAdapter.priceView.setTextColor(Color.RED);
			} else {
				activity.chartAdapter.priceView.setTextColor(Color.GREEN);
			}
			activity.chartAdapter.changeView.setText(texto);
			activity.chartAdapter.priceView.setText(porciento);
		}

		convertView.setTag(activity.chartAdapter);
		
		convertView.getHeight();
		return convertView;

	}
}
