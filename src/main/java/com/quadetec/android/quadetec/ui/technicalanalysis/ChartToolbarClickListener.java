/*
 * Handles the chart toolbar buttons and writes each choice into static state shared with
 * ConsultancyTabFragment and ConsultancyTrendLineChart. The day, week and month buttons set the
 * current period, then update the toolbar before reloading the owner's chart. The cut-line button
 * opens a minute-period picker, and ChartTypeDialogListener handles the choice. The compare button
 * toggles trend comparison, saves the flag to preferences and reloads. The paint and eraser
 * buttons cycle the two drawing modes so that at most one is on, then sync both buttons and hide
 * the cross info.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Interprets the button touch event and apply relevant state changes.
 */
public class ChartToolbarClickListener implements View.OnClickListener {
    final ConsultancyChartFragment owner;

    public ChartToolbarClickListener(ConsultancyChartFragment consultancyChartFragment) {
		this.owner = consultancyChartFragment;
	}



	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.ta_daychart) {
        	ConsultancyTabFragment.currentPeriod = Period.DAILY;
            this.owner.updateToolbar();
            this.owner.reload();
        }
        else if (id == ViewIds.ta_weekchart) {
        	ConsultancyTabFragment.currentPeriod = Period.WEEKLY;
            this.owner.updateToolbar();
            this.owner.reload();
        }
        else if (id == ViewIds.ta_monthchart) {
        	ConsultancyTabFragment.currentPeriod = Period.MONTHLY;
            this.owner.updateToolbar();
            this.owner.reload();
        }
        else if (id == ViewIds.ta_cutchart) {
            // The checked item is the period's ordinal minus 3, so ordinal 3 of Period maps to the
            // first time_line entry, ordinal 4 to the second, and so on.
            new AlertDialog.Builder(this.owner.activity)
                    .setTitle(ResourceIds2.cutline)
                    .setSingleChoiceItems(ResourceIds.time_line, 
                            ConsultancyTabFragment.currentPeriod.ordinal() - 3, new ChartTypeDialogListener(this))
                    .show();
        }
        else if (id == ViewIds.ta_ib_multchart) {
        	// Turning comparison on selects the button and shows the message view. The text is
        	// filled only when a current index is set, so an empty index leaves the previous text.
        	if(!ConsultancyTabFragment.trendCompareEnabled){
        		ConsultancyTabFragment.trendCompareEnabled = true;
        		owner.multiChartButton.setSelected(true);
        		owner.multiChartMessage.setVisibility(View.VISIBLE);
        		if(!PortfolioManager.getCurrentIndex().equals("")) {
		    		String symbolKey = PortfolioManager.getCurrentIndex();
                    // A symbol missing from the cache is fetched first, so the display-name lookup
                    // below can find it.
                    if(!PortfolioManager.symbolCache.containsKey(symbolKey)){
                    	PortfolioManager.fetchSymbol(symbolKey);
                    }
                    owner.multiChartMessage.setText(PortfolioManager.symbolCache.get(symbolKey).getDisplayName());
        		}
        	}
        	else{
        		ConsultancyTabFragment.trendCompareEnabled = false;
        		owner.multiChartButton.setSelected(false);
        		owner.multiChartMessage.setVisibility(View.GONE);
        	}
            // Both branches commit the new flag synchronously to the "tabfragment" preferences
            // under "tred_compard_flag" before the chart reloads.
            Editor ed = this.owner.activity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit();
            ed.putBoolean("tred_compard_flag", ConsultancyTabFragment.trendCompareEnabled);            
            ed.commit();
            this.owner.reload();
        }
        else if(id == ViewIds.ta_ib_paint)
        {
        	// Paint cycles through three cases: with erase on, it turns erase off and draw on;
        	// with draw on, it turns draw off; with both off, it turns draw on. In every case
        	// erase ends off.
        	if(ConsultancyTrendLineChart.eraseMode)
        	{
        		ConsultancyTrendLineChart.eraseMode = false;
        		ConsultancyTrendLineChart.drawMode = true;
        	}
        	else if(ConsultancyTrendLineChart.drawMode)
        	{
        		ConsultancyTrendLineChart.drawMode = false;
        	}
        	else
        	{
        		ConsultancyTrendLineChart.drawMode = true;
        	}
        	// Both buttons are refreshed from the flags because a press on one can clear the
        	// other's mode.
        	ConsultancyChartFragment.eraserButton.setSelected(ConsultancyTrendLineChart.eraseMode);
        	ConsultancyChartFragment.paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
        	ConsultancyChartFragment.hideCrossInfo();
        }
        else if(id == ViewIds.ta_ib_easer)
        {
        	// Eraser mirrors paint: with draw on, it switches to erase; with erase on, it turns
        	// erase off; with both off, it turns erase on. Draw always ends off.
        	if(ConsultancyTrendLineChart.drawMode)
        	{
        		ConsultancyTrendLineChart.eraseMode = true;		    		
        		ConsultancyTrendLineChart.drawMode = false;
        	}
        	else if(ConsultancyTrendLineChart.eraseMode)
        	{
        		ConsultancyTrendLineChart.eraseMode = false;
        	}
        	else
        	{
        		ConsultancyTrendLineChart.eraseMode = true;
        	}
        	ConsultancyChartFragment.eraserButton.setSelected(ConsultancyTrendLineChart.eraseMode);
        	ConsultancyChartFragment.paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
        	ConsultancyChartFragment.hideCrossInfo();
        }
    }

    
}
