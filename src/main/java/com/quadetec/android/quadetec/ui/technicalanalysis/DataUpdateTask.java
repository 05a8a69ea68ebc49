/*
 * Runs on the UI thread after broker branch trade data is refreshed. Under the chart's syncLock it
 * rebuilds the two pending lists from the branch records, grouped by the sign of each branch's net
 * value. It then writes one colon-separated entry for the current stock into the branch-rank
 * preference set and, when the first record is net negative, calls onNetSelling on the chart.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class DataUpdateTask implements Runnable {
    final DataUpdateListener listener;

    DataUpdateTask(DataUpdateListener dataUpdateListener) {
        this.listener = dataUpdateListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // syncLock guards pendingBarsA and pendingBarsB, which are cleared and refilled below.
        synchronized (this.listener.chart.syncLock) {
            List<BranchRankingItem> pendingSales = new ArrayList<>();
            // The records are copied into a new list, so the loop works on a fixed snapshot.
            List<BrokerBranchRecord> recordList = new ArrayList<>(FundamentalsFacade.getBrokerBranchTradeList().getRecordList());
            // The lists are cleared whenever there are records; with no records earlier entries
            // stay.
            if (recordList.size() > 0) {
                this.listener.chart.pendingBarsA.clear();
                this.listener.chart.pendingBarsB.clear();
            }
            for (int i = 0; i < recordList.size(); i++) {
                // Both values are divided by 1000 and truncated toward zero, e.g. 2,500,000 and
                // 1,200,000 become 2500 and 1200, a net of 1300.
                int bid = (int) (recordList.get(i).getFirst() / 1000.0d);
                int ask = (int) (recordList.get(i).getSecond() / 1000.0d);
                // The first record's raw net chooses the side. When it is positive only positive
                // nets go to pendingBarsA; when it is negative only negative nets go to
                // pendingBarsB. So at most one list is filled per run, and nets of zero after
                // truncation are skipped.
                if (bid - ask > 0 && recordList.get(0).getFirst() - recordList.get(0).getSecond() > 0.0d) {
                    this.listener.chart.pendingBarsA.add(new BranchRankingItem(recordList.get(i).getBrokerName(), Formatter.formatVolumeForStock(this.listener.chart.stockInfo, bid - ask, true)));
                } else if (bid - ask < 0 && recordList.get(0).getFirst() - recordList.get(0).getSecond() < 0.0d) {
                    this.listener.chart.pendingBarsB.add(new BranchRankingItem(recordList.get(i).getBrokerName(), Formatter.formatVolumeForStock(this.listener.chart.stockInfo, bid - ask, true)));
                }
            }
            // Replace the stored entry of the current stock (or add one) with its branch codes
            Iterator iterator = AppPreferences.getInstance(this.listener.chart.hostActivity).getBranchRank().iterator();
            Set<String> set = new HashSet<>();
            boolean isCodeExist = false;
            // hasNext is checked at the top of each pass, so an empty preference set still reaches
            // the first branch once and adds the entry there.
            do {
                if (!iterator.hasNext()) {
                    // Entry format is the stock code followed by ':' and each branch code, A list
                    // first; code X with branch codes P and Q gives X:P:Q.
                    String reverseString = this.listener.chart.currentStock.getCode();
                    for (int i = 0; i < this.listener.chart.pendingBarsA.size(); i++) {
                        reverseString = String.valueOf(reverseString) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsA.get(i)).getBranchCode();
                    }
                    for (int i = 0; i < this.listener.chart.pendingBarsB.size(); i++) {
                        reverseString = String.valueOf(reverseString) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsB.get(i)).getBranchCode();
                    }
                    set.add(reverseString);
                    isCodeExist = true;
                } else {
                    String signString = (String) iterator.next();
                    // Replaces the stored entry whose code equals this code, with or without
                    // branch codes after it.
                    if (signString.equals(this.listener.chart.currentStock.getCode()) || signString.startsWith(this.listener.chart.currentStock.getCode() + ":")) {
                        String s = this.listener.chart.currentStock.getCode();
                        for (int i = 0; i < this.listener.chart.pendingBarsA.size(); i++) {
                            s = String.valueOf(s) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsA.get(i)).getBranchCode();
                        }
                        for (int i = 0; i < this.listener.chart.pendingBarsB.size(); i++) {
                            s = String.valueOf(s) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsB.get(i)).getBranchCode();
                        }
                        set.add(s);
                        isCodeExist = true;
                    } else {
                        set.add(signString);
                    }
                }
            } while (iterator.hasNext());
            // Reached only when the set was not empty and no stored entry matched, so the current
            // stock's entry is appended after the others.
            if (!isCodeExist) {
                String reverseString = this.listener.chart.currentStock.getCode();
                for (int i = 0; i < this.listener.chart.pendingBarsA.size(); i++) {
                    reverseString = String.valueOf(reverseString) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsA.get(i)).getBranchCode();
                }
                for (int i = 0; i < this.listener.chart.pendingBarsB.size(); i++) {
                    reverseString = String.valueOf(reverseString) + ":" + ((BranchRankingItem) this.listener.chart.pendingBarsB.get(i)).getBranchCode();
                }
                set.add(reverseString);
            }
            // The whole preference is replaced, with entries for other stocks carried over
            // unchanged.
            AppPreferences.getInstance(this.listener.chart.hostActivity).setBranchRank(set);
            // Called only when there is at least one record and the first record's second value is
            // greater than its first.
            if (recordList.size() > 0 && recordList.get(0).getFirst() - recordList.get(0).getSecond() < 0.0d) {
                this.listener.chart.onNetSelling();
            }
        }
    }
}
