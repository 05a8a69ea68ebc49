/*
 * Hosts a single-chart screen. It inflates its layout, resets the shared tab flags and swaps a new
 * SimpleTaChartFragment into the content container. It then titles the screen with the display
 * name of the portfolio's current symbol.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.R;

public class SimpleTaChartActivity extends ActionMenuActivity {

	SimpleTaChartFragment chartFragment;
	TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.simpletachartactivity);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		
		// These are static fields, so these values are seen by every other user of
		// FragmentTabActivity and TabFragment.
		FragmentTabActivity.taggingDisabled = false;
		TabFragment.mainTab = 1;
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		chartFragment = new SimpleTaChartFragment();
		ft.replace(R.id.content, chartFragment);
		ft.commit();
		
		String symbol = PortfolioManager.getCurrentSymbol();
		// With no current symbol, the title view keeps the text from its layout.
		if (symbol != null) {
			titleView.setText(getSymbolDisplayName(symbol));
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public String getSymbolDisplayName(String s) {
		CommodityData data = CommodityData.securitiesStore.get(s);
		
		// A symbol missing from the securities store gives an empty string. A code of "US" gives
		// only the exchange, and any other code gives the name, a space and the exchange.
		return (data != null) ? 
				((data.getCode().equals("US")) ?
						data.getExchange()
						: data.getName() + " " + data.getExchange()
						)
					: "";
	}
}
