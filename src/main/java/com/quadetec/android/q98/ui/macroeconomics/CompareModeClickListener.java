/*
 * Toggles the chart's compare mode when the compare switch button is tapped. Turning it off
 * delegates to resetCompareMode. Turning it on applies the saved compare chart type, relabels the
 * chart-type button in the small text size, and shows the stock spinner with a prompt.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.util.TypedValue;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CompareModeClickListener implements View.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	CompareModeClickListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.indexChartView.getCmopareMode()) {
			this.fragment.resetCompareMode();
		} else {
			this.fragment.indexChartView.setCmopareMode(true);
			this.fragment.applyChartType(this.fragment.compareChartSelection);
			this.fragment.chartTypeButton.setText(this.fragment.compareChartTypes[this.fragment.compareChartSelection]);
			this.fragment.chartTypeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.activity
					.getResources().getDimension(DimenResourceIds.q98_text_size_small));
			this.fragment.stockSpinner.setVisibility(View.VISIBLE);
			this.fragment.stockSpinner.setText(this.fragment.getString(ResourceIds2.please_select));
			// The chart-type button is hidden in compare mode. The edition check below shows it
			// again for the Premium, Pro, Plus, Enterprise and Compact editions.
			this.fragment.chartTypeButton.setVisibility(View.INVISIBLE);
			if (Quadetec.isPremiumEdition() || Quadetec.isProEdition() || Quadetec.isPlusEdition() || Quadetec.isEnterpriseEdition() 
					|| Quadetec.isCompactEdition()) {
				this.fragment.chartTypeButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
