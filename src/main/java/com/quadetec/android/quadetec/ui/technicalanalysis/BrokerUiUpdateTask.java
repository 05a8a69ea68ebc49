/*
 * Runnable that copies one freshly loaded data table from IntervalDialog.stockData into the
 * matching static list on IntervalDialog, then tells the interval adapter to refresh. The table
 * passed in and the current IntervalDialog.periodType together choose which list is replaced. A
 * table that matches none of the checks for the period changes no list, but the refresh still
 * runs. All state lives in IntervalDialog's static fields, so the task works on whatever account
 * and data those fields hold at the moment it runs.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;

import java.util.ArrayList;

class BrokerUiUpdateTask implements Runnable {
    private final DataTable table;
    final BrokerListener owner;

    BrokerUiUpdateTask(BrokerListener owner, DataTable table) {
        this.owner = owner;
        this.table = table;
    }

    public void run() {
        // pending is set before any list is touched, and it is set even when no list ends up
        // replaced.
        IntervalDialog.pending = true;

        // Daily data splits by product type. Futures accounts take the three futures tables into
        // dailyMarginList, dailyBuyList and dailySellList. Other accounts take margin trading into
        // dailyList and the three broker tables into the ratio, rise and fall lists.
        if (IntervalDialog.periodType == Period.DAILY) {
            if (IntervalDialog.currentAccount.getType() == ProductType.Future) {
                if (table.equals(DataTable.FUTURES_TRADE_FOREIGN)) {
                    // Each list is a new ArrayList built from the source items, so the
                    // IntervalDialog list is a separate list object from the one inside stockData,
                    // while the item objects themselves are shared.
                    IntervalDialog.dailyMarginList = new ArrayList(IntervalDialog.stockData.getFuturesTradeForeign().getItems());
                }
                if (table.equals(DataTable.FUTURES_TRADE_BROKER)) {
                    IntervalDialog.dailyBuyList = new ArrayList(IntervalDialog.stockData.getFuturesTradeBroker().getItems());
                }
                if (table.equals(DataTable.FUTURES_TRADE_FUND)) {
                    IntervalDialog.dailySellList = new ArrayList(IntervalDialog.stockData.getFuturesTradeFund().getItems());
                }
            } else {
                if (table.equals(DataTable.MARGIN_TRADEING)) {
                    IntervalDialog.dailyList = new ArrayList(IntervalDialog.stockData.getMarginTrading().getMarginTrades());
                }
                if (table.equals(DataTable.TRADE_FOREIGN)) {
                    IntervalDialog.dailyRatioList = new ArrayList(IntervalDialog.stockData.getTradeForeign().getBrokers());
                }
                if (table.equals(DataTable.TRADE_BROKER)) {
                    IntervalDialog.dailyRiseList = new ArrayList(IntervalDialog.stockData.getTradeBroker().getBrokers());
                }
                if (table.equals(DataTable.TRADE_FUND)) {
                    IntervalDialog.dailyFallList = new ArrayList(IntervalDialog.stockData.getTradeFund().getBrokers());
                }
            }
        } else if (IntervalDialog.periodType == Period.WEEKLY) {
            if (table.equals(DataTable.MARGIN_TRADE_WEEK)) {
                IntervalDialog.weeklyList = new ArrayList(IntervalDialog.stockData.getMarginTradeWeek().getItems());
            }
            if (table.equals(DataTable.ThreeMain_Week)) {
                IntervalDialog.weeklyTotalList = new ArrayList(IntervalDialog.stockData.getThreeMainWeek().getRecords());
            }
            if (table.equals(DataTable.MARGIN_TRADEING)) {
                IntervalDialog.dailyList = new ArrayList(IntervalDialog.stockData.getMarginTrading().getMarginTrades());
            }
            if (table.equals(DataTable.TRADE_FOREIGN)) {
                IntervalDialog.dailyRatioList = new ArrayList(IntervalDialog.stockData.getTradeForeign().getBrokers());
            }
            if (table.equals(DataTable.TRADE_BROKER)) {
                IntervalDialog.dailyRiseList = new ArrayList(IntervalDialog.stockData.getTradeBroker().getBrokers());
            }
            if (table.equals(DataTable.TRADE_FUND)) {
                IntervalDialog.dailyFallList = new ArrayList(IntervalDialog.stockData.getTradeFund().getBrokers());
            }
        } else if (IntervalDialog.periodType == Period.MONTHLY) {
            if (table.equals(DataTable.MARGIN_TRADE_MONTH)) {
                IntervalDialog.weeklyList = new ArrayList(IntervalDialog.stockData.getMarginTradeMonth().getItems());
            }
            if (table.equals(DataTable.ThreeMain_Month)) {
                IntervalDialog.weeklyTotalList = new ArrayList(IntervalDialog.stockData.getThreeMainMonth().getRecords());
            }
            // Guarded by MARGIN_TRADEING, so dailyList is replaced from the margin trading data
            // when that table arrives.
            if (table.equals(DataTable.MARGIN_TRADEING)) {
                IntervalDialog.dailyList = new ArrayList(IntervalDialog.stockData.getMarginTrading().getMarginTrades());
            }
            if (table.equals(DataTable.TRADE_FOREIGN)) {
                IntervalDialog.dailyRatioList = new ArrayList(IntervalDialog.stockData.getTradeForeign().getBrokers());
            }
            if (table.equals(DataTable.TRADE_BROKER)) {
                IntervalDialog.dailyRiseList = new ArrayList(IntervalDialog.stockData.getTradeBroker().getBrokers());
            }
            if (table.equals(DataTable.TRADE_FUND)) {
                IntervalDialog.dailyFallList = new ArrayList(IntervalDialog.stockData.getTradeFund().getBrokers());
            }
        }

        // This line is reached on every path, including when no list was replaced or when the
        // period is none of the three, so intervalAdapter must already exist.
        IntervalDialog.intervalAdapter.notifyDataSetChanged();
    }
}
