/*
 * Handles taps on the chart's info list: the warrant at the tapped index of chart.clickable
 * supplies an underlying, which becomes the current symbol in PortfolioManager before
 * FragmentTabActivity opens with its name and full code.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ChartItemClickListener implements AdapterView.OnItemClickListener {
	  final ChartBase chart;

	  ChartItemClickListener(ChartBase chart) {
		this.chart = chart;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		String symbolId = null;
		//Check if null
		if (chart.clickable[index] == null) return;
		// Rows with no warrant or no underlying return without any effect.
		if (null != chart.clickable[index].getUnderlying()) {
			symbolId = chart.clickable[index].getUnderlying().getFullCode();
		} else {
			return ;
		}
		Bundle bundle = new Bundle();
		PortfolioManager.selectSymbol(symbolId);
		PortfolioManager.setCurrentSymbol(symbolId);
		PortfolioManager.setCurrentIndex(WarrantAnalyzeActivity.warrantId);
		PortfolioManager.setPriceSource(chart.clickable[index]);
		bundle.putString("StockName", chart.clickable[index].getUnderlying().getName().toString());
		bundle.putString("Id", symbolId);
		chart.activity.startActivity(new Intent(chart.activity, FragmentTabActivity.class).putExtras(bundle));  
		// Sets the same static flags WarrantItemListener sets after it navigates.
		WarrantRankingActivity.loaded = false;
		WarrantItemListener.navigated = true;
	}
}
