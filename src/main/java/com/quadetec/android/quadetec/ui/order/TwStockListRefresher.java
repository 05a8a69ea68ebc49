/*
 * Rebuilds the holdings rows from the shared holding list and, in step, the list of quote keys the
 * adapter uses to look up prices. Each entry adds one row and one key at the same index, so both
 * lists stay the same length and order. Cells left as "----" are filled by the adapter for
 * holdings query types once quotes are found.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.Iterator;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class TwStockListRefresher implements Runnable {
    final QueryResultListener3 owner;

    TwStockListRefresher(QueryResultListener3 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        Iterator<BrokerRecord> iter;
        OrderRecord rec;
        owner.activity.twStockRows.clear();
        owner.activity.codeList.clear();
        iter = TradeService.holdingList.iterator();
        while (iter.hasNext()) {
            BrokerRecord brec = iter.next();
            // Fields are code, name, the stock name for the type code, quantity, two placeholders,
            // amount and a placeholder; the adapter reads the fourth field as the quantity and the
            // third to find the side.
            rec = new OrderRecord(brec.getCode(), brec.getName(), owner.activity.getStockName(owner.activity, brec.getTypeCode()), String.valueOf(brec.getQuantity()), "----", "----", String.valueOf(brec.getAmount()), "----");

            owner.activity.twStockRows.add(rec);

            // The key is the code with ":TW" appended, so code 1234 gives "1234:TW".
            owner.activity.codeList.add(new StringBuilder(
                            String.valueOf(brec.getCode()))
                            .append(":TW")
                            .toString());
        }
        // The key list is passed to Sector.setPage with 0 and 12 after all keys are added.
        Sector.setPage(0, 12, owner.activity.codeList);
        if (TradeService.holdingList.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // currentRows now refers to twStockRows, which the adapter reads by the same positions as
        // codeList.
        owner.activity.currentRows = owner.activity.twStockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
