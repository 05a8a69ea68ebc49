/*
 * The sell-side name sits in the right volume view, where PriceAdapter attaches this listener. On
 * a tap it takes the row by the holder's position, records the branch key and branch rank in
 * FundamentalBroker's static selection fields, and enables chart branch mode. It then starts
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

/**
 * Opens the branch detail tab for a sell-side row, reading from the broker's second list.
 */
class SecondDetailClickListener
    implements View.OnClickListener {
         final PriceAdapter adapter;

     SecondDetailClickListener(PriceAdapter adapter) {
             this.adapter = adapter;
     }

     @Override
     public void onClick(View v) {
         // Both cells of a row write the same position into this shared holder, so it points at
         // this cell's row.
         ViewHolder2 holder = (ViewHolder2) v.getTag();
  if (holder.rightVolumeView.getText() != null) {
      TechnicalChartFragment.setBranchMode(true);
      TradeDataHolder data = (TradeDataHolder) adapter.broker.secondDataList.
          get(holder.position);
      adapter.broker.branchKey = data.getName();
      FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
      // PriceAdapter attaches this listener only after the same getByCode lookup returned a
      // branch.
      FundamentalBroker.selectedBrokerId =
          BrokerBranchCache.getByCode(adapter.broker.branchKey).getRank();
      Bundle mBundle = new Bundle();
      mBundle.putString("Location", "1:2");
      Intent mIntent = new Intent();
      mIntent.setClass(adapter.broker.context,
                       FragmentTabActivity.class);
      mIntent.putExtras(mBundle);
      // NEW_TASK permits a start from a non-activity context; CLEAR_TOP closes activities above an
      // existing FragmentTabActivity.
      mIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TOP);
      adapter.broker.context.startActivity(mIntent);
  }
}



}
