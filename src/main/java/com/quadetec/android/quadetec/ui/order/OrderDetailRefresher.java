/*
 * Rebuilds the order-query rows from TradeService.queryList when run. Each record becomes one
 * OrderRecord, and its column texts depend on three things: the active layout (compact, alternate
 * or second alternate, or default), whether the record type is 0, and
 * OrderQueryActivity.queryMode. The three static lists in OrderQueryActivity are cleared first and
 * then refilled together. pendingOrderList gets the rows, reduceablePositions gets the indexes of
 * records whose status code is not 2, and pendingSymbols gets the tag once per record. After the
 * loop it warns when there is no data, refreshes the list, and starts the holdings query once on
 * first load outside the compact layout.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderDetailRefresher implements Runnable
{
    final OrderQueryResultCallback outer;
    /**
     * Added to pendingSymbols once for every record in the query list.
     */
    private final String tag;

    OrderDetailRefresher(OrderQueryResultCallback outer, String tag)
    {
        this.outer = outer;
        this.tag = tag;
    }

    public void run()
    {
        // Clearing all three lists before the loop keeps their entries aligned with the current
        // queryList and drops rows left from the previous query.
        OrderQueryActivity.pendingOrderList.clear();
        OrderQueryActivity.reduceablePositions.clear();
        OrderQueryActivity.pendingSymbols.clear();

        // Starts at -1 and is incremented first in the loop body, so the first record gets index 0
        // and every record is counted whichever branch it takes.
        int idx = -1;
        for (OrderRecord5 item : TradeService.queryList)
        {
            idx++;

            if (item.getStatusCode() != 2)
            {
                // Stores the queryList index as a string. It matches the row's position in
                // pendingOrderList because each record adds exactly one row.
                OrderQueryActivity.reduceablePositions.add(String.valueOf(idx));
            }

            // Record type 0 is built outside the try below, so a formatting failure here
            // propagates out of run instead of producing an error row.
            if (item.getRecordType() == 0)
            {
                if (Quadetec.isCompactLayout())
                {
                    // Compact row: time, symbol, quantity, deal/remain summary, price, side plus
                    // the first character of the account text, dealt quantity, order number. The
                    // time is formatTime(minutes) plus ":" and two-digit seconds, so 7 seconds
                    // gives ":07". The summary is the deal label, then the dealt count or "---"
                    // when it is 0, the minus label, then the remaining count or "---". For
                    // example, dealt 0 and remaining 5 gives deal label + "---" + minus label +
                    // "5".
                    OrderQueryActivity.pendingOrderList.add(
                        new OrderRecord(
                            Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                            item.getSymbol(),
                            (new Integer(item.getQuantity())).toString(),
                            Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (item.getDealtQuantity() == 0 ? "---" : String.valueOf(item.getDealtQuantity())) + Quadetec.getAppContext().getString(ResourceIds2.minus) + (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity())),
                            outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                            outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), item.getRecordType() == '3').substring(0, 1),
                            String.valueOf(item.getDealtQuantity()),
                            item.getOrderNo()
                        )
                    );
                }
                else if (Quadetec.isAlternateLayout() || Quadetec.isSecondAlternateLayout())
                {
                    String Qty;

                    // In mode 7 the alternate layouts show only the remaining part, after three
                    // spaces. For example, remaining 0 gives "   " + minus label + "---".
                    if (OrderQueryActivity.queryMode == 7)
                    {
                        Qty = "   " + Quadetec.getAppContext().getString(ResourceIds2.minus) +
                               (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity()));
                    }
                    else
                    {
                        Qty = Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (item.getDealtQuantity() == 0 ? "---" : String.valueOf(item.getDealtQuantity())) + Quadetec.getAppContext().getString(ResourceIds2.minus) + (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity()));
                    }

                    // Alternate rows put an empty string in the seventh column and the message in
                    // the last, where compact rows put the dealt quantity and the order number.
                    OrderQueryActivity.pendingOrderList.add(
                        new OrderRecord(
                            Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                            item.getSymbol(),
                            (new Integer(item.getQuantity())).toString(),
                            Qty,
                            outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                            outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), false),
                            "",
                            item.getMessage()
                        )
                    );
                }
                else
                {
                    // The default layout orders columns differently. It starts with the entry date
                    // in month/day style and the side/account text, puts the message fourth and
                    // the time fifth, and ends with the deal/remain summary.
                    OrderQueryActivity.pendingOrderList.add(
                        new OrderRecord(
                            Formatter.formatDateByStyle(item.getEntryDate(), DateFormat.M_D),
                            outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), false),
                            String.valueOf(item.getQuantity()),
                            item.getMessage(),
                            Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                            item.getSymbol(),
                            outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                            Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (item.getDealtQuantity() == 0 ? "---" : String.valueOf(item.getDealtQuantity())) + Quadetec.getAppContext().getString(ResourceIds2.minus) + (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity()))
                        )
                    );
                }
            }
            else
            {
                // Any exception while building this record's row is caught below, and that record
                // gets a fallback row with "error" as its status.
                try
                {
                    if (Quadetec.isCompactLayout())
                    {
                        // In the compact layout, query mode 7 shows the status. Every other mode
                        // shows the deal/remain summary, so each item still adds one row.
                        if (OrderQueryActivity.queryMode != 7)
                        {
                            OrderQueryActivity.pendingOrderList.add(
                                new OrderRecord(
                                    Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                                    item.getSymbol(),
                                    (new Integer(item.getQuantity())).toString(),
                                    Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (item.getDealtQuantity() == 0 ? "---" : String.valueOf(item.getDealtQuantity())) + Quadetec.getAppContext().getString(ResourceIds2.minus) + (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity())),
                                    outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                                    outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), item.getRecordType() == '3').substring(0, 1),
                                    String.valueOf(item.getDealtQuantity()),
                                    item.getOrderNo()
                                )
                            );
                        }
                        else
                        {
                            // Only the literal text "SUBSCRIPT" is swapped for the localized
                            // label. Other status texts are shown as returned.
                            String Status = outer.activity.alternateStatusText(item.getStatus());

                            if (Status.equals("SUBSCRIPT"))
                            {
                                Status = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
                            }

                            // A non-blank order number on a status other than ORDER_FAIL overrides
                            // the status with the success label, even after the SUBSCRIPT swap. A
                            // null order number throws here and falls to the error row.
                            if (item.getOrderNo().trim().length() > 0 && item.getStatus() != OrderStatus.ORDER_FAIL)
                            {
                                Status = Quadetec.getAppContext().getString(ResourceIds2.y_order_success);
                            }

                            OrderQueryActivity.pendingOrderList.add(
                                new OrderRecord(
                                    Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                                    item.getSymbol(),
                                    (new Integer(item.getQuantity())).toString(),
                                    Status,
                                    outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                                    outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), item.getRecordType() == '3').substring(0, 1),
                                    item.getMessage(),
                                    item.getOrderNo()
                                )
                            );
                        }
                    }
                    else if (Quadetec.isAlternateLayout() || Quadetec.isSecondAlternateLayout())
                    {
                        // Qty stays empty in mode 7 and holds the dealt quantity otherwise.
                        String Status = outer.activity.alternateStatusText(item.getStatus());
                        String Qty = "";

                        if (OrderQueryActivity.queryMode == 7)
                        {
                            // Unlike the compact branch, this check uses the status constant's
                            // name rather than the text returned by alternateStatusText.
                            if (item.getStatus().name().equals("SUBSCRIPT"))
                            {
                                Status = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
                            }

                            if (item.getOrderNo().trim().length() > 0 && item.getStatus() != OrderStatus.ORDER_FAIL)
                            {
                                // The override here uses the reservation label, not the success
                                // label used by the compact branch.
                                Status = Quadetec.getAppContext().getString(ResourceIds2.reservation_get);
                            }
                        }
                        else
                        {
                            // Outside mode 7, the deal/remain summary replaces the status only
                            // when the message is null or empty. A non-empty message keeps the
                            // alternateStatusText result.
                            if (item.getMessage() == null || item.getMessage().length() == 0)
                            {
                                Status = Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (item.getDealtQuantity() == 0 ? "---" : String.valueOf(item.getDealtQuantity())) + Quadetec.getAppContext().getString(ResourceIds2.minus) + (item.getRemainingQuantity() == 0 ? "---" : String.valueOf(item.getRemainingQuantity()));
                            }

                            Qty = String.valueOf(item.getDealtQuantity());
                        }

                        OrderQueryActivity.pendingOrderList.add(
                            new OrderRecord(
                                Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                                item.getSymbol(),
                                (new Integer(item.getQuantity())).toString(),
                                Status,
                                outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                                outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), false),
                                Qty,
                                item.getMessage()
                            )
                        );
                    }
                    else
                    {
                        // The default layout ends with statusText, not alternateStatusText, and
                        // has no order-number or dealt-quantity column.
                        OrderQueryActivity.pendingOrderList.add(
                            new OrderRecord(
                                Formatter.formatDateByStyle(item.getEntryDate(), DateFormat.M_D),
                                outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), false),
                                String.valueOf(item.getQuantity()),
                                item.getMessage(),
                                Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                                item.getSymbol(),
                                outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                                outer.activity.statusText(item.getStatus())
                            )
                        );
                    }
                }
                catch (Exception ex)
                {
                    // The fallback row has the default-layout shape with "error" as its status.
                    // Its own formatting calls are not guarded, so a failure here leaves run.
                    OrderQueryActivity.pendingOrderList.add(
                        new OrderRecord(
                            Formatter.formatDateByStyle(item.getEntryDate(), DateFormat.M_D),
                            outer.activity.sideText(item.getSide()) + outer.activity.accountTypeText(item.getAccountType(), false),
                            String.valueOf(item.getQuantity()),
                            item.getMessage(),
                            Formatter.formatTime(item.getTimeMinutes()) + ":" + String.format("%02d", item.getTimeSeconds()),
                            item.getSymbol(),
                            outer.activity.priceText(item.getPriceLimitType().ordinal(), item.getPrice()),
                            "error"
                        )
                    );
                }
            }

            // Reached for every record whose row was built without an uncaught exception, so
            // pendingSymbols grows in step with pendingOrderList.
            OrderQueryActivity.pendingSymbols.add(tag);
        }

        // The lists were already cleared, so an empty query still leaves them empty and
        // refreshList below still runs.
        if (TradeService.queryList.size() == 0)
        {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
        }

        outer.activity.refreshList();

        // firstLoad is cleared before the request, so this wait dialog and holdings query happen
        // only once per activity. The dialog is stored in waitDialog and can be cancelled.
        if (!Quadetec.isCompactLayout() && outer.activity.firstLoad)
        {
            outer.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(outer.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_unit_wait), true, true);
            outer.activity.firstLoad= false;
            TradeService.requestHoldingsQuery();
        }
    }
}
