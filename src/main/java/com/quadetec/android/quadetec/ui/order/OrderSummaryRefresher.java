/*
 * Rebuilds OrderQueryActivity.queryResultList from TradeService.pendingList, one OrderRecord per
 * item, then shows a no-data toast when the list is empty and refreshes the screen. The broker
 * type is checked first, and MEGA rows skip the layout checks entirely. Other brokers get a row
 * shaped by the layout. A per-item try replaces any row whose building throws with a fallback row.
 * The numeric conversions are shared by every row shape: brokerId / 100.0f becomes the price text,
 * type / 1000 uses integer division, and volume and lot size form a time plus a two-digit suffix.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderSummaryRefresher implements Runnable
{
    final OrderQueryResultCallback outer;

    OrderSummaryRefresher(OrderQueryResultCallback outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        // Cleared first so items from an earlier query do not remain.
        OrderQueryActivity.queryResultList.clear();

        for (OrderInfo item : TradeService.pendingList)
        {
            try
            {
                // For MEGA the row is the same in every layout. Example: brokerId 1250 becomes
                // 12.5 for formatPriceFloat, and type 2500 shows as "2".
                if (BrokerConfig.getBrokerType() == BrokerType.MEGA)
                {
                    OrderQueryActivity.queryResultList.add(
                        new OrderRecord(
                            String.valueOf(item.getCode()),
                            item.getName(),
                            Formatter.formatPriceFloat(item.getBrokerId() / 100.0f, false),
                            String.valueOf(item.getType() / 1000),
                            Formatter.formatTime(item.getVolume()) + ":" + String.format("%02d", item.getLotSize()),
                            item.getAccount(),
                            "",
                            ""
                        )
                    );
                    // Skips the layout branches so each item still adds exactly one row.
                    continue;
                }

                // The compact and alternate branches build identical rows.
                if (Quadetec.isCompactLayout())
                {
                    OrderQueryActivity.queryResultList.add(
                        new OrderRecord(
                            Formatter.formatTime(item.getVolume()) + ":" + String.format("%02d", item.getLotSize()),
                            item.getAccount(),
                            "",
                            outer.activity.dealStatusText(Integer.parseInt(item.getPrice()) * 1000, item.getType()),
                            Formatter.formatPriceFloat(item.getBrokerId() / 100.0f, false),
                            item.getName(),
                            String.valueOf(item.getType()),
                            (item.getNote() != null? String.valueOf(item.getNote()) : "")
                        )
                    );
                }
                else if (Quadetec.isAlternateLayout() || Quadetec.isSecondAlternateLayout())
                {
                    OrderQueryActivity.queryResultList.add(
                        new OrderRecord(
                            Formatter.formatTime(item.getVolume()) + ":" + String.format("%02d", item.getLotSize()),
                            item.getAccount(),
                            "",
                            outer.activity.dealStatusText(Integer.parseInt(item.getPrice()) * 1000, item.getType()),
                            Formatter.formatPriceFloat(item.getBrokerId() / 100.0f, false),
                            item.getName(),
                            String.valueOf(item.getType()),
                            (item.getNote() != null? String.valueOf(item.getNote()) : "")
                        )
                    );
                }
                else
                {
                    // The default row formats getQuantity as a month/day date. It divides type by
                    // 1000 both for the column and for dealStatusText.
                    OrderQueryActivity.queryResultList.add(
                        new OrderRecord(
                            Formatter.formatDateByStyle(item.getQuantity(), DateFormat.M_D),
                            item.getName(),
                            String.valueOf(item.getPrice()),
                            String.valueOf(item.getType() / 1000),
                            Formatter.formatTime(item.getVolume()) + ":" + String.format("%02d", item.getLotSize()),
                            item.getAccount(),
                            Formatter.formatPriceFloat(item.getBrokerId() / 100.0f, false),
                            outer.activity.dealStatusText((new Integer(item.getPrice())).intValue() * 1000, item.getType() / 1000)
                        )
                    );
                }
            }
            catch (Exception ex)
            {
                // The fallback row appends the lot size without padding, so 7 gives ":7" rather
                // than ":07". It passes 0 and the undivided type to dealStatusText. Exceptions
                // here are not caught and leave run.
                OrderQueryActivity.queryResultList.add(
                    new OrderRecord(
                        Formatter.formatDateByStyle(item.getQuantity(), DateFormat.M_D),
                        item.getName(),
                        String.valueOf(item.getPrice()),
                        String.valueOf(item.getType() / 1000),
                        Formatter.formatTime(item.getVolume()) + ":" + (new Integer(item.getLotSize())).toString(),
                        item.getAccount(),
                        Formatter.formatPriceFloat(item.getBrokerId() / 100.0f, false),
                        outer.activity.dealStatusText((new Integer("0")).intValue(), item.getType())
                    )
                );
            }
        }

        // Checked after the loop, so an empty list still ends with an empty queryResultList and a
        // refresh.
        if (TradeService.pendingList.size() == 0)
        {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
        }

        outer.activity.refreshList();
    }
}
