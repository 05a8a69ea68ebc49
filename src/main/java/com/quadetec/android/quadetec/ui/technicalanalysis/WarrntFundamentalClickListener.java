/*
 * Opens the branch broker details screen from a branch ranking row. On click it turns on branch
 * mode, stores the row's branch code and the looked-up branch name in FundamentalBroker's static
 * fields, and starts FragmentTabActivity with a "Location" extra of "1:2". The activity is reached
 * through the adapter's owner.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;

/**
 * 點擊進入券商明細
 */
class WarrntFundamentalClickListener implements View.OnClickListener {
    private final BranchRankingItem fundamentalItem;

    final BranchRankingAdapter owner;


    WarrntFundamentalClickListener(BranchRankingAdapter branchRankingAdapter, BranchRankingItem fundamentalItem2) {
        owner = branchRankingAdapter;
        fundamentalItem = fundamentalItem2;
    }

    @Override
    public void onClick(View v) {
        TechnicalChartFragment.setBranchMode(true);
        FundamentalBroker.brokerCode = this.fundamentalItem.getBranchCode();
        // The name is looked up by the code stored on the line above, so the order matters.
        FundamentalBroker.brokerName = BrokerBranchCache.getByCode(FundamentalBroker.brokerCode).getName();
        Bundle bundle = new Bundle();
        bundle.putString(
                "Location", "1:2");
        Intent intent = new Intent();
        intent.setClass(owner.owner.activity, FragmentTabActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP brings a running FragmentTabActivity forward and removes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.owner.activity.startActivity(intent);
    }
}
