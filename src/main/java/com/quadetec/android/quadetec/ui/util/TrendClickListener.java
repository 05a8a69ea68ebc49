/*
 * Handles taps on the four chart-period buttons in the first group row of TrendListAdapter. A tap
 * records the period in the static TabFragment.chartPeriod and in the app preferences. It then
 * marks the matching button selected and asks the list to redraw.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ViewIds;

class TrendClickListener implements View.OnClickListener {
	final TrendListAdapter  adapter;
    
	TrendClickListener(TrendListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {

    	// The index order 0 daily, 1 weekly, 2 monthly, 3 sixty-minute must match selectPeriod.
    	// The stored name is read back with Period.valueOf when the row is rebuilt.
    	int id = v.getId();
    	if(id==ViewIds.daychart_trend_line) {
    		TabFragment.chartPeriod = Period.DAILY;
    		AppPreferences.getInstance(adapter.context).setTechActionPeriod(Period.DAILY.name());
    		adapter.selectPeriod(0);
    	}
    	else if(id==ViewIds.weekchart_trend_line) {
    		TabFragment.chartPeriod = Period.WEEKLY;
    		AppPreferences.getInstance(adapter.context).setTechActionPeriod(Period.WEEKLY.name());
    		adapter.selectPeriod(1);
    	}
    	else if(id==ViewIds.monthchart_trend_line) {
    		TabFragment.chartPeriod = Period.MONTHLY;
    		AppPreferences.getInstance(adapter.context).setTechActionPeriod(Period.MONTHLY.name());
    		adapter.selectPeriod(2);
    	}
    	else if(id==ViewIds.cutchart_trend_line) {
    		TabFragment.chartPeriod = Period.MINUTE_60;
    		AppPreferences.getInstance(adapter.context).setTechActionPeriod(Period.MINUTE_60.name());
    		adapter.selectPeriod(3);
    	}
  	    // Runs for every id, so a view that matches none of the buttons still triggers a redraw.
  	    adapter.notifyDataSetChanged();
    }
}
