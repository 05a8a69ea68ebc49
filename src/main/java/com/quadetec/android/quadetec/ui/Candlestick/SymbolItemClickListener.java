/*
 * Handles a tap on a portfolio-grid button. With no overlay shown, it makes the tapped symbol
 * current. It then passes every portfolio symbol, in grid order, as PortfolioManager's filtered
 * list, stores the chart period and opens FragmentTabActivity. With the overlay shown, the tap
 * redraws the portfolio grid and dismisses the overlay instead.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.ArrayList;
import java.util.List;

class SymbolItemClickListener implements View.OnClickListener {
    final ButtonListAdapter adapter;
    private final int position;

    SymbolItemClickListener(ButtonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View paret) {
        if(!adapter.activity.layoutHelper.isShown()) {
            // A position past the end of portfolioSymbols does nothing.
            if(this.position < adapter.activity.portfolioSymbols.size()) {
                PortfolioManager.setCurrentSymbol(adapter.activity.portfolioSymbols.get(this.position));
                // The symbols are copied into a new list, so later changes to portfolioSymbols do
                // not alter the filtered list.
                List<String> sorted = new ArrayList<>();
                for(String each : adapter.activity.portfolioSymbols) {
                    sorted.add(each);
                }
                PortfolioManager.setFilteredList(sorted);
                // 0 maps to DAILY, 1 to WEEKLY and any other value to MONTHLY; for example, period
                // 2 stores the MONTHLY name.
                String tech_period = adapter.activity.period == 0 ? Period.DAILY.name() :
                        adapter.activity.period == 1 ? Period.WEEKLY.name() : Period.MONTHLY.name();
                AppPreferences.getInstance(adapter.activity.context).setTechPeriod(tech_period);
                Bundle bundle = new Bundle();
                bundle.putString("Location", "1:0");
                Intent intent = new Intent();
                intent.setClass(adapter.activity.context, FragmentTabActivity.class);
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
            }
        } else {
            adapter.activity.portfolioAdapter.notifyDataSetChanged();
            adapter.activity.layoutHelper.dismiss();
        }
    }
}
