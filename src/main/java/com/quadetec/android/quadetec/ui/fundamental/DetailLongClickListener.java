/*
 * Handles a long press on the buy-side name cell with the same steps as a tap. It takes the row
 * from the broker's first list by the holder's position and records the branch key and its rank as
 * the selected broker. It then enables chart branch mode and starts FragmentTabActivity at
 * Location "1:2" with NEW_TASK and CLEAR_TOP.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.TradeDataHolder;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class DetailLongClickListener
    implements View.OnLongClickListener {
        final PriceAdapter adapter;

    DetailLongClickListener(PriceAdapter adapter) {
            this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewHolder2 holder = (ViewHolder2) v.getTag();
        if (holder.leftPriceView.getText() != null) {
            TechnicalChartFragment.setBranchMode(true);
            TradeDataHolder data = (TradeDataHolder)
                adapter.broker.firstDataList.get(holder.position);
            adapter.broker.branchKey = data.getName();
            FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
            // The lookup has to find the key; PriceAdapter attaches this listener only after the
            // same getByCode call returned a branch.
            FundamentalBroker.selectedBrokerId = BrokerBranchCache.
                getByCode(adapter.broker.branchKey).getRank();
            Bundle mBundle = new Bundle();
            mBundle.putString("Location", "1:2");
            Intent mIntent = new Intent();
            mIntent.setClass(adapter.broker.context,
                             FragmentTabActivity.class);
            mIntent.putExtras(mBundle);
            mIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.broker.context.startActivity(mIntent);
        }
        // Returning false leaves the long press unconsumed, so Android also treats the release as
        // an ordinary click on the same view.
        return false;
    }

}
