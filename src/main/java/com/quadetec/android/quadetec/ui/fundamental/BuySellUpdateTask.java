/*
 * Runs on the UI thread after a data update reaches the main fragment. For broker buy/sell table
 * events it updates the date button and redraws the broker view; other table events do nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class BuySellUpdateTask
        implements Runnable
{
    private final int eventType;
    final CompanyUpdateListener2 listener;

    BuySellUpdateTask(CompanyUpdateListener2 owner, int type)
    {
        listener = owner;
        eventType = type;
    }

    @Override
    public void run()
    {
        // eventType is the DataTable ordinal handed over by CompanyUpdateListener2, so only
        // BROKER_BUY_SELL updates get through.
        if (eventType == DataTable.BROKER_BUY_SELL.ordinal())
        {
            Log.d("come", "fa_broker =" + FundamentalMainFragment.brokerMode);
            FundamentalMainFragment.needsRefresh = false;

            // Only range ordinal 0 has its button text replaced by the latest index of the current
            // side and range, formatted as a date. Other ranges keep the day label set by
            // selectBrokerData.
            if (FundamentalMainFragment.orderQuantity.ordinal() == 0) {
                listener.fragment.tradingButton.setText(Formatter.formatDateByStyle(listener.fragment.brokerView.dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, FundamentalMainFragment.orderQuantity).getLastIndex(), DateFormat.YYYY_MM_DD2));
            }
            Log.d("ss", "main  date = " + listener.fragment.brokerView.dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, FundamentalMainFragment.orderQuantity).getLastIndex());
            listener.fragment.brokerView.updateLayoutForType(FundamentalTab2.Broker_Buy_Sell.ordinal());

        }

    }
}
