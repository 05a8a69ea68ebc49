/*
 * Handles a tap on a button in the tracked-items grid of Candlestick_Result_Activity. With no
 * overlay shown, it makes the tapped map's "Id" the current symbol. It then passes every tracked
 * id, in grid order, as PortfolioManager's filtered list, stores the chart period and opens
 * FragmentTabActivity with a "Location" extra. With the overlay shown, the tap only redraws the
 * tracked grid and dismisses the overlay.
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
import java.util.HashMap;
import java.util.List;

class HashMapItemClickListener implements View.OnClickListener {
    final HashMapListAdapter adapter;
    private final int position;

    HashMapItemClickListener(HashMapListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View paret) {
        // A tap while layoutHelper is shown, as it is after a long press, closes the overlay
        // instead of opening a chart.
        if(!this.adapter.activity.layoutHelper.isShown()) {
            if(this.position < this.adapter.activity.trackedItems.size()) {
                PortfolioManager.setCurrentSymbol(this.adapter.activity.trackedItems.get(this.position).get("Id"));
                List<String> sorted = new ArrayList<>();
                for(HashMap<String, String> each : this.adapter.activity.trackedItems) {
                    sorted.add(each.get("Id"));
                }
                PortfolioManager.setFilteredList(sorted);
                // Maps activity.period to a Period name: 0 gives DAILY, 1 gives WEEKLY, and any
                // other value, for example 2 or 7, gives MONTHLY.
                String tech_period = this.adapter.activity.period == 0 ? Period.DAILY.name() :
                        this.adapter.activity.period == 1 ? Period.WEEKLY.name() : Period.MONTHLY.name();
                AppPreferences.getInstance(this.adapter.activity.context).setTechPeriod(tech_period);
                Bundle bundle = new Bundle();
                bundle.putString("Location", "1:0");
                Intent intent = new Intent();
                intent.setClass(this.adapter.activity.context, FragmentTabActivity.class);
                intent.putExtras(bundle);
                this.adapter.activity.startActivity(intent);
            }
        } else {
            this.adapter.activity.trackAdapter.notifyDataSetChanged();
            this.adapter.activity.layoutHelper.dismiss();
        }
    }
}
