/*
 * Rebuilds OrderQueryActivity.queryResultKeys from TradeService.holdingList, one OrderRecord per
 * holding, then shows a no-data toast when the list is empty and refreshes the screen. The default
 * layout shows code, name, total and the cash, finance 1 and finance 2 quantities in separate
 * columns. The compact and both alternate layouts instead show one type label with one value,
 * chosen from the first non-zero holding bucket.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderFinanceRefresher implements Runnable
{
    final OrderQueryResultCallback outer;

    OrderFinanceRefresher(OrderQueryResultCallback outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        // Cleared first so holdings from an earlier query do not remain in the list.
        OrderQueryActivity.queryResultKeys.clear();

        for (BrokerRecord item : TradeService.holdingList)
        {
            // True only when none of the three layout flags is set, that is, in the default
            // layout.
            if (!Quadetec.isCompactLayout() && !Quadetec.isAlternateLayout() && !Quadetec.isSecondAlternateLayout())
            {
                OrderQueryActivity.queryResultKeys.add(
                    new OrderRecord(
                        item.getStockCode(),
                        item.getStockName(),
                        String.valueOf(item.getTotalQuantity()),
                        "",
                        String.valueOf(item.getCashQuantity()),
                        String.valueOf(item.getFinance1Quantity()),
                        String.valueOf(item.getFinance2Quantity()),
                        ""
                    )
                );
            }
            else
            {
                String typeString, val;

                // Buckets are checked in the order cash, finance 1, finance 2, and a bucket counts
                // if either its quantity or its shares is positive. For example, cash 0/0 and
                // finance 1 quantity 0 with shares 300 picks FINANCE_1. The value is then "300" in
                // the alternate layouts but "0" in the compact layout, which uses the quantity.
                if (item.getCashQuantity() > 0 || item.getCashShares() > 0)
                {
                    typeString = Quadetec.getAppContext().getString(ResourceIds2.CASH);
                    // Reaching this branch means the layout is compact or alternate. So the
                    // compact layout shows quantity and the alternate layouts show shares.
                    val = (!Quadetec.isAlternateLayout() && !Quadetec.isSecondAlternateLayout() ? String.valueOf(item.getCashQuantity()) : String.valueOf(item.getCashShares()));
                }
                else if (item.getFinance1Quantity() > 0 || item.getFinance1Shares() > 0)
                {
                    typeString = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1);
                    val = (!Quadetec.isAlternateLayout() && !Quadetec.isSecondAlternateLayout() ? String.valueOf(item.getFinance1Quantity()) : String.valueOf(item.getFinance1Shares()));
                }
                else if (item.getFinance2Quantity() > 0 || item.getFinance2Shares() > 0)
                {
                    typeString = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2);
                    val = (!Quadetec.isAlternateLayout() && !Quadetec.isSecondAlternateLayout() ? String.valueOf(item.getFinance2Quantity()) : String.valueOf(item.getFinance2Shares()));
                }
                else
                {
                    // When no bucket has a positive quantity or shares, the label is Stock_add_now
                    // and the value is the total quantity.
                    typeString = Quadetec.getAppContext().getString(ResourceIds2.Stock_add_now);
                    val = String.valueOf(item.getTotalQuantity());
                }

                // Uses the nine-string OrderRecord constructor and leaves the last five columns
                // empty.
                OrderQueryActivity.queryResultKeys.add(
                    new OrderRecord(
                        item.getStockCode(),
                        item.getStockName(),
                        typeString,
                        val,
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                );
            }
        }

        if (TradeService.holdingList.size() == 0)
        {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
        }

        outer.activity.refreshList();
    }
}
