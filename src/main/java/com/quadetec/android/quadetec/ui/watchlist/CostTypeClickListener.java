/*
 * Shows a dialog listing cost types for one watch list row, built from the
 * q98_action_plan_cost_lisview layout and a fresh CostItemAdapter. The row's stock key is stored
 * in plan.pendingName, picks go to plan.costItemClickListener, and the dialog is kept in
 * plan.analyzeDialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.R;

/**
 * OnClickListener for cost type selection in watchlist.
 * Shows a dialog listing the available cost types.
 */
class CostTypeClickListener implements View.OnClickListener {

    final ActionPlanListAdapter outer;
    private final int index;

    CostTypeClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(outer.plan.activity);
        View layout = inflater.inflate(
            R.layout.q98_action_plan_cost_lisview, null);
        ListView listView = (ListView) layout.findViewById(R.id.listview);
        // Each click makes a new adapter and stores it in plan.itemHolder, replacing any earlier
        // one.
        outer.plan.itemHolder = new CostItemAdapter(outer.plan);
        // The key is saved before the dialog opens, so the item click handler sees the stock of
        // this row.
        outer.plan.pendingName = (String) outer.plan.watchedStocks.get(index);
        listView.setAdapter(outer.plan.itemHolder);
        listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
        listView.setFocusable(true);
        listView.setOnItemClickListener(outer.plan.costItemClickListener);
        outer.plan.analyzeDialog = new DialogHelper(outer.plan.activity)
            .showView(outer.plan.getResources().getString(R.string.Q98K_Cost_type), layout);
    }
}
