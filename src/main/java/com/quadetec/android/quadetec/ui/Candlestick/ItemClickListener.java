/*
 * Opens the detail screen for one grid result. It makes the clicked security current in
 * PortfolioManager, stores the chart period that matches the view's filter, and starts
 * FragmentTabActivity with Location "1:0".
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.HashMap;

class ItemClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;
    private final int position;

    ItemClickListener(ButtonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at bind time and must still index owner.results when the click
        // arrives. Period 0 is stored as DAILY, 1 as WEEKLY and any other value as MONTHLY, which
        // matches the 0, 1 and 2 values that PeriodClickListener assigns.
        PortfolioManager.setCurrentSymbol((String) ((HashMap) adapter.owner.results.get(position)).get("Id"));

        // 設定選單週期
        AppPreferences.getInstance(adapter.owner.context).setTechPeriod(adapter.owner.period == 0 ? Period.DAILY
                .name() : adapter.owner.period == 1 ? Period.WEEKLY.name() : Period.MONTHLY.name());

        Bundle bundle = new Bundle();
        bundle.putString("Location", "1:0");
        Intent intent = new Intent();
        intent.setClass(adapter.owner.context, FragmentTabActivity.class);
        intent.putExtras(bundle);
        adapter.owner.context.startActivity(intent);
    }
}
