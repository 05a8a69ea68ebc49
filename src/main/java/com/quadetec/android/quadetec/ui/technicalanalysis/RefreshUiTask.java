/*
 * Rebuilds the two broker-ranking lists on IntervalDialog from the latest broker branch records
 * and refreshes the interval adapter, holding the adapter's lock throughout. Brokers with a
 * positive net go to selectedEntries and brokers with a negative net go to selectedKeys. Only the
 * list that matches the sign of the first record's net is filled.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

import java.util.ArrayList;
import java.util.List;

class RefreshUiTask implements Runnable {

    final RefreshListener owner;

    RefreshUiTask(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holding the adapter's monitor keeps other code that synchronizes on it from seeing the
        // lists half rebuilt.
        synchronized(IntervalDialog.intervalAdapter) {
            List<BranchRankingItem> pairs = new ArrayList();
            // The records are copied into a new list before iterating.
            List<BrokerBranchRecord> branches = new ArrayList(FundamentalsFacade.getBrokerBranchTradeList().getRecordList());

            // The sign of the first record's net volume chooses which list is rebuilt; both lists
            // are cleared only when it is non-zero. When it is zero, nothing is cleared and no
            // new entries are added.
            if (branches.size() > 0 && branches.get(0).getFirst() - branches.get(0).getSecond() != 0) {
                IntervalDialog.selectedEntries.clear();
                IntervalDialog.selectedKeys.clear();
            }

            for (int i = 0; i < branches.size(); i++) {

                double buyValue = branches.get(i).getFirst();
                // Values are divided by 1000 and truncated toward zero before netting. For
                // example, buy 12500 and sell 3999 give 12 and 3, a net of 9, which goes into
                // selectedEntries when the first record's own net is positive.
                int buyVolume = (int) (buyValue / 1000.0D);
                double sellValue = branches.get(i).getSecond();
                int sellVolume = (int) (sellValue / 1000.0D);

                if (buyVolume - sellVolume > 0 && branches.get(0).getFirst() - branches.get(0).getSecond() > 0) {
                    IntervalDialog.selectedEntries.add(new BranchRankingItem(branches.get(i).getBrokerName(),
                            Formatter.formatVolumeForStock(IntervalDialog.currentAccount, buyVolume - sellVolume,
                                    true)));
                } else if (buyVolume - sellVolume < 0 && branches.get(0).getFirst() - branches.get(0).getSecond() < 0) {
                    IntervalDialog.selectedKeys.add(new BranchRankingItem(branches.get(i).getBrokerName(),
                            Formatter.formatVolumeForStock(IntervalDialog.currentAccount, buyVolume - sellVolume, true)));
                }
            }

            IntervalDialog.intervalAdapter.notifyDataSetChanged();
        }
    }
}
