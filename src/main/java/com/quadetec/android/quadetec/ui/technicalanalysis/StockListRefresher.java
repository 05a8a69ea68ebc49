/*
 * Applies a broker-branch ranking answer to the screen held by the listener's owner, all under
 * that owner's syncLock. The rows are copied when the runnable is built. When it runs, the sign of
 * the first row's net decides whether the rows are net buyers, which restart both lists and fill
 * resultList, or net sellers, which are appended to resultCache. It then stores the query
 * settings, rebuilds the saved per-symbol branch list in preferences, refreshes the adapter and
 * sets the date button text.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class StockListRefresher implements Runnable {
   final UiRefreshListener owner;
   // The answer's rows, taken when it is read: the buyers' and the sellers' answers come back to back.
   final ArrayList records;

   StockListRefresher(UiRefreshListener listener) {
      this.owner = listener;
      // The ArrayList copy keeps this snapshot apart from later changes to the facade's list.
      this.records = new ArrayList(FundamentalsFacade.getBrokerBranchTradeList().getRecordList());
   }

   public void run() {
      synchronized(this.owner.owner.syncLock) {
         // A positive first-row net marks the buyers' answer, which clears both lists so the
         // sellers' answer that follows appends to fresh ones. A negative one marks the sellers'
         // answer, the last of the pair, so the loading dialog closes. An empty answer or a zero
         // first-row net changes neither list.
         if(records.size() > 0 && ((BrokerBranchRecord)records.get(0)).getFirst() - ((BrokerBranchRecord)records.get(0)).getSecond() > 0.0D) {
            this.owner.owner.resultList.clear();
            this.owner.owner.resultCache.clear();
         } else if(records.size() > 0 && ((BrokerBranchRecord)records.get(0)).getFirst() - ((BrokerBranchRecord)records.get(0)).getSecond() < 0.0D && this.owner.owner.loadingDialog != null) {
            this.owner.owner.loadingDialog.dismiss();
         }

         for(int index = 0; index < records.size(); ++index) {
            // Both sides are cut to thousands and truncated before the net is formed. First 1,999
            // and second 1,000 give 1 - 1 = 0, so the row is dropped, while 25,400 and 1,300 give
            // 24.
            int buy = (int)(((BrokerBranchRecord)records.get(index)).getFirst() / 1000.0D);
            int sell = (int)(((BrokerBranchRecord)records.get(index)).getSecond() / 1000.0D);
            // Rows whose net sign differs from the first row's are not listed.
            if(buy - sell > 0 && ((BrokerBranchRecord)records.get(0)).getFirst() - ((BrokerBranchRecord)records.get(0)).getSecond() > 0.0D) {
               this.owner.owner.resultList.add(new BranchRankingItem(((BrokerBranchRecord)records.get(index)).getBrokerName(), Formatter.formatVolumeForStock(this.owner.owner.currentProduct, buy - sell, true)));
            } else if(buy - sell < 0 && ((BrokerBranchRecord)records.get(0)).getFirst() - ((BrokerBranchRecord)records.get(0)).getSecond() < 0.0D) {
               this.owner.owner.resultCache.add(new BranchRankingItem(((BrokerBranchRecord)records.get(index)).getBrokerName(), Formatter.formatVolumeForStock(this.owner.owner.currentProduct, buy - sell, true)));
            }
         }

         this.owner.owner.dataPending = false;
         // Records the custom-range flag, the period ordinal, the answer's dates and type2Index in
         // preferences.
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRankCal(this.owner.owner.useCustomRange);
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRankDateRange(this.owner.owner.period.ordinal());
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRankStartDate(BrokerBranchTradeList.getStartDate());
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRankEndDate(BrokerBranchTradeList.getEndDate());
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRankNum(this.owner.owner.type2Index);
         Iterator iterator = AppPreferences.getInstance(this.owner.owner.activity).getBranchRank().iterator();
         Set ranks = new HashSet();
         boolean found = false;

         // keep the saved entries, replacing the one of the current symbol with the fresh branch list
         do {
            // With an empty saved set, the first pass lands here, adds the fresh entry for this
            // symbol, and the loop ends.
            if(!iterator.hasNext()) {
               String entry = this.owner.owner.quote.getExchange();
               for(int index = 0; index < this.owner.owner.resultList.size(); ++index) {
                  entry = entry + ":" + ((BranchRankingItem)this.owner.owner.resultList.get(index)).getBranchCode();
               }

               for(int index = 0; index < this.owner.owner.resultCache.size(); ++index) {
                  entry = entry + ":" + ((BranchRankingItem)this.owner.owner.resultCache.get(index)).getBranchCode();
               }

               ranks.add(entry);
               found = true;
            } else {
               String entry = (String)iterator.next();
               // Matches the whole symbol field, so another symbol that merely starts with this
               // symbol's text keeps its entry.
               if(entry.equals(this.owner.owner.quote.getExchange()) || entry.startsWith(this.owner.owner.quote.getExchange() + ":")) {
                  // The entry is rebuilt as the symbol followed by the branch codes of resultList
                  // and then resultCache, each preceded by a colon.
                  String updated = this.owner.owner.quote.getExchange();
                  for(int index = 0; index < this.owner.owner.resultList.size(); ++index) {
                     updated = updated + ":" + ((BranchRankingItem)this.owner.owner.resultList.get(index)).getBranchCode();
                  }

                  for(int index = 0; index < this.owner.owner.resultCache.size(); ++index) {
                     updated = updated + ":" + ((BranchRankingItem)this.owner.owner.resultCache.get(index)).getBranchCode();
                  }

                  ranks.add(updated);
                  found = true;
                  // continue in a do-while jumps to the hasNext test, so the loop still ends after
                  // the last entry.
                  continue;
               }

               ranks.add(entry);
            }
         } while(iterator.hasNext());

         // With a non-empty saved set and no entry for this symbol, the loop ends without adding
         // one, so it is appended here.
         if(!found) {
            String entry = this.owner.owner.quote.getExchange();
            for(int index = 0; index < this.owner.owner.resultList.size(); ++index) {
               entry = entry + ":" + ((BranchRankingItem)this.owner.owner.resultList.get(index)).getBranchCode();
            }

            for(int index = 0; index < this.owner.owner.resultCache.size(); ++index) {
               entry = entry + ":" + ((BranchRankingItem)this.owner.owner.resultCache.get(index)).getBranchCode();
            }

            ranks.add(entry);
         }

         // The rebuilt set replaces the stored one, and equal entries collapse because it is a
         // HashSet.
         AppPreferences.getInstance(this.owner.owner.activity).setBranchRank(ranks);
         this.owner.owner.otherAdapter.notifyDataSetChanged();
         // A period with zero minutes takes its dates from the owner; otherwise the answer's own
         // dates are shown. Equal dates print once in YYYY_MM_DD2 style, and different ones print
         // as a start-end range.
         if(this.owner.owner.period.getMinutes() == 0) {
            if(this.owner.owner.startDate == this.owner.owner.endDate) {
               this.owner.owner.dateButton.setText(Formatter.formatDateByStyle(this.owner.owner.startDate, DateFormat.YYYY_MM_DD2));
            } else {
               this.owner.owner.dateButton.setText(Formatter.formatDateByStyle(this.owner.owner.startDate, DateFormat.YYYY_MM_DD) + "-" + Formatter.formatDateByStyle(this.owner.owner.endDate, DateFormat.YYYY_MM_DD));
            }
         } else if(BrokerBranchTradeList.getStartDate() != BrokerBranchTradeList.getEndDate()) {
            this.owner.owner.dateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeList.getStartDate(), DateFormat.YYYY_MM_DD) + "-" + Formatter.formatDateByStyle(BrokerBranchTradeList.getEndDate(), DateFormat.YYYY_MM_DD));
         } else {
            this.owner.owner.dateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeList.getStartDate(), DateFormat.YYYY_MM_DD2));
         }
      }
   }
}
