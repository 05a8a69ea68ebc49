/*
 * Handles a tap on the buy-side name cell of a price row. It reads that row from the broker's
 * first list and stores the branch key and the branch's rank as the selected broker in
 * FundamentalBroker's static fields. It then switches the technical chart to branch mode and
 * starts FragmentTabActivity with Location "1:2".
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.TradeDataHolder;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class DetailClickListener
    implements View.OnClickListener {
        final PriceAdapter adapter;

    DetailClickListener(PriceAdapter adapter) {
            this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row holder set by PriceAdapter.getView, whose position was written before
        // this listener was attached.
        ViewHolder2 holder = (ViewHolder2) v.getTag();
        if (holder.leftPriceView.getText() != null) {
            TechnicalChartFragment.setBranchMode(true);
            TradeDataHolder data = (TradeDataHolder)
                adapter.broker.firstDataList.get(holder.position);
            adapter.broker.branchKey = data.getName();
            FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
            // The branch rank is used as the broker id, the same mapping PriceAdapter uses to look
            // up the broker name.
            FundamentalBroker.selectedBrokerId = BrokerBranchCache.
                getByCode(adapter.broker.branchKey).getRank();
            Bundle mBundle = new Bundle();
            mBundle.putString("Location", "1:2");
            Intent mIntent = new Intent();
            mIntent.setClass(adapter.broker.context,
                             FragmentTabActivity.class);
            mIntent.putExtras(mBundle);
            // NEW_TASK lets startActivity work when the broker's context is not an activity;
            // CLEAR_TOP closes any activities above an existing FragmentTabActivity instead of
            // stacking a new one.
            mIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.broker.context.startActivity(mIntent);
        }
    }
}
