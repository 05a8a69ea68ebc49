/*
 * Handles a tap on a result-grid button. With no overlay shown, it makes the tapped result's name
 * the current symbol. It then passes every result name, in grid order, as PortfolioManager's
 * filtered list, stores the chart period and opens FragmentTabActivity with a "Location" extra.
 * With the overlay shown, the tap only redraws the result grid and dismisses the overlay.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.ArrayList;
import java.util.List;

class ResultItemClickListener implements View.OnClickListener {
    final ResultItemAdapter adapter;
    private final int position;

    ResultItemClickListener(ResultItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View paret) {
        if(!this.adapter.activity.layoutHelper.isShown()) {
            // There is no bounds check here, so position must still be inside resultItems when the
            // tap arrives.
            PortfolioManager.setCurrentSymbol(this.adapter.activity.resultItems.get(this.position).getName());
            List<String> sorted = new ArrayList<>();
            for(eq_paser.resultitem each : this.adapter.activity.resultItems) {
                sorted.add(each.getName());
            }
            PortfolioManager.setFilteredList(sorted);
            // 0 maps to DAILY, 1 to WEEKLY and every other value to MONTHLY; for example, period 3
            // stores the MONTHLY name.
            String tech_period = this.adapter.activity.period == 0 ? Period.DAILY.name() :
                    this.adapter.activity.period == 1 ? Period.WEEKLY.name() : Period.MONTHLY.name();
            AppPreferences.getInstance(this.adapter.activity.context).setTechPeriod(tech_period);
            Bundle bundle = new Bundle();
            bundle.putString("Location", "1:0");
            Intent intent = new Intent();
            intent.setClass(this.adapter.activity.context, FragmentTabActivity.class);
            intent.putExtras(bundle);
            this.adapter.activity.startActivity(intent);
        } else {
            this.adapter.activity.resultAdapter.notifyDataSetChanged();
            this.adapter.activity.layoutHelper.dismiss();
        }
    }
}
