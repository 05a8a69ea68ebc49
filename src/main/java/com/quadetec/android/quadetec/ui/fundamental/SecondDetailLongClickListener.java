/*
 * Handles a long press on the sell-side name cell, held in the right volume view, with the same
 * steps as a tap. It takes the row from the broker's second list by the holder's position, stores
 * the branch key and rank as the selected broker, and enables branch mode. It then opens
 * FragmentTabActivity at Location "1:2".
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.TradeDataHolder;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class SecondDetailLongClickListener
    implements View.OnLongClickListener {
         final PriceAdapter adapter;

     SecondDetailLongClickListener(PriceAdapter adapter) {
             this.adapter = adapter;
     }

     @Override
     public boolean onLongClick(View v) {
         ViewHolder2 holder = (ViewHolder2) v.getTag();
  if (holder.rightVolumeView.getText() != null) {
      TechnicalChartFragment.setBranchMode(true);
      TradeDataHolder data = (TradeDataHolder) adapter.broker.secondDataList.
          get(holder.position);
      adapter.broker.branchKey = data.getName();
      FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
      FundamentalBroker.selectedBrokerId =
          BrokerBranchCache.getByCode(adapter.broker.branchKey).getRank();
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
  // Returning false leaves the long press unconsumed, so Android also treats the release as an
  // ordinary click on this view.
  return false;
}



}
