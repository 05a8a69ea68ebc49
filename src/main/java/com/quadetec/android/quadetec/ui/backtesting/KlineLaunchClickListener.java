/*
 * Opens the chart screen for the product of a BackTestingResult, with buy and sell marks drawn
 * from the records in the static TacticsRepository.settings. It passes the product name and code
 * in the intent extras, makes the product current in PortfolioManager, and sets the shared
 * TaMarkRenderer state before starting the activity. The mark list is built once and kept on the
 * result, so later clicks reuse it.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.backtest.StatsRecord;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.KlineFlags;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.List;

class KlineLaunchClickListener implements View.OnClickListener {

	final BackTestingResult result;

	KlineLaunchClickListener(BackTestingResult result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("StockName", this.result.resultData.getName());
		extras.putString("Id", this.result.resultData.getFullCode());
		extras.putString("Location", "1:2");
		PortfolioManager.setCurrentSymbol(this.result.resultData.getFullCode());
		TechnicalChartFragment.restoringFromPause = true;
	    // Marks are built only on the first click; clearing result.items forces a rebuild from the
	    // current settings.
	    if( this.result.items == null ) {
	      this.result.items = new ArrayList<TaMark>();
	      for( StatsRecord x : (List<StatsRecord>) TacticsRepository.settings.getItems() ) {
	        // enabled records get only a sell mark when active and only a buy mark when inactive
	        if( !x.isEnabled() || !x.isActive() ) {
	          TaMark item = new TaMark();
	          // The buy mark takes its date from getCount and the sell mark from getTotal.
	          item.setDate(x.getCount());
	          item.setType(TaMarkType.buy);
	          this.result.items.add(item);
	        }
	        if( x.isEnabled() && x.isActive() || !x.isEnabled() ) {
	          TaMark item = new TaMark();
	          item.setDate(x.getTotal());
	          item.setType(TaMarkType.sell);
	          this.result.items.add(item);
	        }
	      }
	    }
	    TaMarkRenderer.setMarks(this.result.items);
	    TaMarkRenderer.setPeriod(Period.DAILY);
	    TaMarkRenderer.setDrawEnabled(true);
	    TaMarkRenderer.setFlagSet(true);
	    TaMarkRenderer.setCommodityId(this.result.resultData.getFullCode());
	    KlineFlags.enabled = true;
		
		this.result.activity.startActivity(new Intent(this.result.activity, FragmentTabActivity.class).putExtras(extras));
	}
}
