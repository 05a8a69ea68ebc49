/*
 * Applies a finished load on the UI thread only if it still matches the current selection: the
 * same brokers, period and trade type, and for MinuteInterval.ZERO also the same start and end
 * days. A match clears queryPending, refreshes the list and writes the loaded date range on the
 * date button. A stale result changes nothing, so queryPending stays set until a matching result
 * arrives.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.MultiBrokerBranchTradeData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class DateLabelUpdater
    implements Runnable
{

    /**
     * Reached as owner.owner to get the BrokerBranchInOut2 screen.
     */
    final BranchRefreshCallback owner;

    DateLabelUpdater(BranchRefreshCallback branchrefreshcallback)
    {
        super();
        owner = branchrefreshcallback;
    }

    @Override
    public void run()
    {
        // The day comparison applies only when lastPeriod is ZERO; for any other period, brokers,
        // period and trade type alone decide the match.
        if(MultiBrokerBranchTradeData.getBranches().equals(BrokerBranchInOut2.selectedBrokers) && BrokerBranchInOut2.lastPeriod == BrokerBranchInOut2.selectedPeriod && BrokerBranchInOut2.lastTradeType == BrokerBranchInOut2.selectedTradeType && (BrokerBranchInOut2.lastPeriod != MinuteInterval.ZERO || BrokerBranchInOut2.startDay == MultiBrokerBranchTradeData.getStartDate() && BrokerBranchInOut2.endDay == MultiBrokerBranchTradeData.getEndDate())) {
          Log.d("ss", "q_start = " + BrokerBranchInOut2.startDay);
          Log.d("ss", (new StringBuilder("start = ")).append(MultiBrokerBranchTradeData.getStartDate()).toString());
          owner.owner.queryPending = false;
          owner.owner.branchAdapter.notifyDataSetChanged();
          // A one-day range shows a single date, and otherwise both dates are joined by " - ",
          // each in YYYY_MM_DD2 style.
          if(MultiBrokerBranchTradeData.getStartDate() == MultiBrokerBranchTradeData.getEndDate())
              owner.owner.dateButton.setText(Formatter.formatDateByStyle(MultiBrokerBranchTradeData.getStartDate(), DateFormat.YYYY_MM_DD2));
          else
              owner.owner.dateButton.setText((new StringBuilder(String.valueOf(Formatter.formatDateByStyle(MultiBrokerBranchTradeData.getStartDate(), DateFormat.YYYY_MM_DD2)))).append(" - ").append(Formatter.formatDateByStyle(MultiBrokerBranchTradeData.getEndDate(), DateFormat.YYYY_MM_DD2)).toString());
        }
    }
}
