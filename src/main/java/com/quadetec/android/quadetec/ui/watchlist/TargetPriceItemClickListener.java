/*
 * Handles a pick in the cost choice list for the plan's pendingName stock: it stores the chosen
 * cost type, takes a base price from the cost basis for position 0 or the unrealized cost for any
 * other position, and applies the stock's stored percentages to it. The resulting target and stop
 * prices are saved through the plan, after which the item list is redrawn and the dialog closed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates the target and stop-loss prices from the chosen cost basis.
 */
class TargetPriceItemClickListener implements AdapterView.OnItemClickListener {

    final Q98_ActionPlan plan;

    TargetPriceItemClickListener(Q98_ActionPlan q98_actionplan)
    {
        super();
        plan = q98_actionplan;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String commodityId = plan.pendingName;
        plan.setCostType(i, commodityId);
        AlertItem alertitem = WiselyNotifySetting.alertItems.get(commodityId);
        double basePrice;
        float stopPercent;
        float targetPercent;
        float stopPrice;
        float targetPrice;
        if(i == 0)
            basePrice = plan.stockHelper.getCostBasis(commodityId);
        else
            basePrice = plan.buyHelper.getUnrealizedCost(commodityId);
        // Long mode reads the stop percent from the stop text and short mode from the rate text;
        // empty text counts as 0 percent.
        if(plan.isBtnMoreDown())
        {
            if(alertitem.getStopText().equals(""))
                stopPercent = 0.0F;
            else
                stopPercent = Float.parseFloat(alertitem.getStopText());
        } else
        if(alertitem.getRateText().equals(""))
            stopPercent = 0.0F;
        else
            stopPercent = Float.parseFloat(alertitem.getRateText());
        // The target percent comes from the high text in long mode and the low text in short mode,
        // again with empty text as 0.
        if(plan.isBtnMoreDown())
        {
            if(alertitem.getHighText().equals(""))
                targetPercent = 0.0F;
            else
                targetPercent = Float.parseFloat(alertitem.getHighText());
        } else
        if(alertitem.getLowText().equals(""))
            targetPercent = 0.0F;
        else
            targetPercent = Float.parseFloat(alertitem.getLowText());
        // Long stops sit below the base and long targets above; short mode flips both. For base
        // 50, stop 10 and target 20, long gives stop 45 and target 60, short gives stop 55 and
        // target 40.
        if(plan.isBtnMoreDown())
            stopPrice = (float)basePrice * (1.0F - stopPercent / 100F);
        else
            stopPrice = (float)basePrice * (stopPercent / 100F + 1.0F);
        if(plan.isBtnMoreDown())
            targetPrice = (float)basePrice * (targetPercent / 100F + 1.0F);
        else
            targetPrice = (float)basePrice * (1.0F - targetPercent / 100F);
        // Target is passed before stop, the reverse of the order in which they are computed.
        plan.saveNotifyValues(targetPrice, stopPrice, commodityId);
        plan.itemHolder.notifyDataSetChanged();
        plan.analyzeDialog.dismiss();
    }
}
