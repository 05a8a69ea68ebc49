/*
 * Handles taps on result rows, and what it does depends on the activity's queryType. For order and
 * reservation queries (3 and 7), it checks whether the row can be deleted, then toggles a single
 * selection. That selection fills selectedTitles, selectedDetails and selectedPositions with one
 * entry each, and sets selectedIndex and selectedPosition; the delete and reduce buttons read
 * these later. For inventory (5), it toggles the selection, requests the symbol if it is not
 * cached, and can pass the tap on to the order button. For deals (4), it shows a read-only detail
 * dialog. Every path that does not reject the row ends by redrawing the list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryItemClickListener implements AdapterView.OnItemClickListener {

    final Q98FutureQueryActivity activity;

    QueryItemClickListener(final Q98FutureQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

        // 委託查詢(3) 或 預約單查詢(7)
        if (activity.queryType == 3 || activity.queryType == 7) {
            // The code assumes detailRecords is in the same order as the adapter rows, because
            // position indexes it directly.
            OrderDetail2 detail = RequestManager.detailRecords.get(position);
            int ordinal = detail.getCategory().ordinal();
            boolean canDelete = false; // 是否可以刪單

            // When adPending is set, SUBSCRIPT orders can also be deleted, but only if isDeletable
            // is true. The rejection toast then shows the status text instead of the reason.
            if (Quadetec.adPending()) {
                if (detail.isDeletable()) {
                    if (ordinal == OrderStatus.ORDERING.ordinal() || ordinal == OrderStatus.ORDER_SUCCESS.ordinal()
                            || ordinal == OrderStatus.SUBSCRIPT.ordinal()) {
                        canDelete = true;
                    } else if (ordinal == OrderStatus.DEALT.ordinal()) {
                        // A dealt order can be deleted only when year and month differ: 5 and 3
                        // allows it, 5 and 5 does not.
                        if (detail.getYear() != detail.getMonth()) {
                            canDelete = true;
                        }
                    }
                }

                if (!canDelete) {
                    ToastHelper.showToast(activity.context,
                            activity.getResources().getString(ResourceIds2.Cant_delete) + "--"
                                    + activity.orderStatusText(detail.getCategory()));
                    return;
                }
            } else {
                if (ordinal == OrderStatus.ORDERING.ordinal() || ordinal == OrderStatus.ORDER_SUCCESS.ordinal()) {
                    canDelete = true;
                } else if (ordinal == OrderStatus.DEALT.ordinal()) {
                    if (detail.getYear() != detail.getMonth()) {
                        canDelete = true;
                    }
                }

                if (!canDelete) {
                    ToastHelper.showToast(activity.context,
                            activity.getResources().getString(ResourceIds2.Cant_delete) + "--"
                                    + RequestManager.detailRecords.get(position).getReason().toString());
                    return;
                }
            }

            if (activity.selectedPositions.contains(String.valueOf(position))) { // 再次選擇則取消
                activity.selectedPositions.clear();
                activity.selectedTitles.clear();
                activity.selectedDetails.clear();
            } else { // 重置, 再塞入下一次選擇
                // The market-price label is shown unless the order is FIXING.
                String defaultPrice = activity.getResources().getString(ResourceIds2.marketprice);
                String oper;
                // The lists never hold more than one entry, so tapping a different row replaces
                // the selection instead of adding to it.
                activity.selectedPositions.clear();
                activity.selectedTitles.clear();
                activity.selectedDetails.clear();
                String title = activity.getResources().getString(ResourceIds2.stock_name2) + detail.getBranch() + "\n"
                        + activity.getResources().getString(ResourceIds2.Serial_num2) + detail.getClientCode() + "\n"
                        + activity.getResources().getString(ResourceIds2.Order_volume2) + detail.getYear() + "\n"
                        + activity.getResources().getString(ResourceIds2.Match_volume_with) + detail.getMonth();
                activity.selectedTitles.add(title.toString());
                if (detail.getChannel() == PriceMode.FIXING) {
                    // Fixed prices are stored scaled by 1000, so 12500 shows as "12.5".
                    defaultPrice = String.valueOf(detail.getPrice() / 1000f);
                }
                // The adPending text leaves out the date line; otherwise the two texts carry the
                // same fields.
                if (Quadetec.adPending()) {
                    oper = activity.getResources().getString(ResourceIds2.Time) + " :"
                            + Formatter.formatTime(detail.getTime()) + "\n"
                            + activity.getResources().getString(ResourceIds2.stock_name2) + detail.getBranch()
                            + detail.getPeriod() + "\n"
                            + activity.getResources().getString(ResourceIds2.type2)
                            + activity.getPriceModeText(detail.getChannel())
                            + activity.getSideText(detail.getSide()) + "\n"
                            + activity.getResources().getString(ResourceIds2.Serial_num2) + detail.getClientCode() + "\n"
                            + activity.getResources().getString(ResourceIds2.Order_volume2) + detail.getYear() + "\n"
                            + activity.getResources().getString(ResourceIds2.order_price) + defaultPrice + "\n"
                            + activity.getResources().getString(ResourceIds2.Match_volume_with) + detail.getMonth() + "\n"
                            + activity.getResources().getString(ResourceIds2.order_reduce) + detail.getDay();
                } else {
                    oper = activity.getResources().getString(ResourceIds2.Date) + " :"
                            + Formatter.formatDateByStyle(detail.getDate(), DateFormat.M_D)
                            + "\n" + activity.getResources().getString(ResourceIds2.Time) + " :"
                            + Formatter.formatTime(detail.getTime()) + "\n"
                            + activity.getResources().getString(ResourceIds2.stock_name2) + detail.getBranch()
                            + detail.getPeriod() + "\n"
                            + activity.getResources().getString(ResourceIds2.type2)
                            + activity.getPriceModeText(detail.getChannel())
                            + activity.getSideText(detail.getSide()) + "\n"
                            + activity.getResources().getString(ResourceIds2.Serial_num2) + detail.getClientCode() + "\n"
                            + activity.getResources().getString(ResourceIds2.Order_volume2) + detail.getYear() + "\n"
                            + activity.getResources().getString(ResourceIds2.order_price) + defaultPrice + "\n"
                            + activity.getResources().getString(ResourceIds2.Match_volume_with) + detail.getMonth() + "\n"
                            + activity.getResources().getString(ResourceIds2.order_reduce) + detail.getDay();
                }
                // The delete dialog shows this text when exactly one detail is selected.
                activity.selectedDetails.add(oper);

                // Positions are stored as strings, so every lookup must use
                // String.valueOf(position).
                activity.selectedPositions.add(String.valueOf(position));
                // selectedIndex is static, so the order and delete buttons read this value through
                // the class.
                activity.selectedIndex = position;
                Q98FutureQueryActivity.selectedPosition = position; // the row the reduce dialog (VolumeConfirmListener) takes
            }
        } else if (activity.queryType == 5) { // 庫存查詢
            // The inventory selection tracks only positions; selectedTitles and selectedDetails
            // are left as they are.
            if (activity.selectedPositions.contains(String.valueOf(position))) {
                activity.selectedPositions.clear();
            } else {
                activity.selectedPositions.clear();
                activity.selectedPositions.add(String.valueOf(position));

                // If the securities store lacks this key, the symbol is requested as the key
                // without its last three characters; a 10-character key sends its first 7. The
                // length check keeps that substring from being empty.
                String id = RequestManager.buildPeriodKey(RequestManager.stockDetailRecords.get(position).getId(), 0,
                        RequestManager.stockDetailRecords.get(position).getMonth());

                if (!CommodityData.securitiesStore.contains(id) && id.length() > 3) {
                    String symbol = id.substring(0, id.length() - 3);
                    PacketSender.send(new SymbolRequestBuilder(), new Object[]{symbol, "OnlySymbol"});
                }

                // This only warns; the order button repeats the check and blocks the order there.
                if (Quadetec.adPending()
                        && !RequestManager.stockDetailRecords.get(position).getExchange().equals("TIMEX")) {
                    ToastHelper.showToast(activity.context,
                            activity.getResources()
                                    .getString(ResourceIds2.order_not_support));
                }
            }

            // This is set even when the tap deselected the row. In that case the order button does
            // not find selectedIndex in selectedPositions and opens the submit screen empty.
            activity.selectedIndex = position;

            // 等待選取後下單: 選取完成即觸發下單按鈕
            if (activity.pendingOrder) {
                // The flag is reset first so a waiting order fires only once.
                activity.pendingOrder = false;
                // Re-adds the row if this tap had just deselected it, so the forwarded click
                // always sees the row selected.
                if (!activity.selectedPositions.contains(String.valueOf(position))) {
                    activity.selectedPositions.add(String.valueOf(position));
                }
                activity.orderButton.performClick();
            }
        } else if (activity.queryType == 4) { // 成交查詢
            // The time is the formatted stage plus a two-digit grade; grade 7 gives ":07".
            String timeString = Formatter.formatTime(RequestManager.ledgerRecords.get(position).getStage()) + ":"
                    + String.format("%02d", RequestManager.ledgerRecords.get(position).getGrade()).toString();

            // The price is unit divided by 1000 before formatting, so 25300 becomes 25.3.
            activity.dealDialog = new AlertDialog.Builder(activity.context)
                    .setMessage(activity.getResources().getString(ResourceIds2.dealt) +
                            activity.getResources().getString(ResourceIds2.Time) + ":" + timeString + "\n" +
                            activity.getResources().getString(ResourceIds2.yuanta_deal_price)
                            + ":"
                            + Formatter.formatPriceTrimmed(RequestManager.ledgerRecords.get(position).getUnit() / 1000f)
                            + activity.getResources().getString(ResourceIds2.dollar) + "\n" +
                            activity.getResources().getString(ResourceIds2.match_qty)
                            + ":" + RequestManager.ledgerRecords.get(position).getQuantity()
                            + activity.getResources().getString(ResourceIds2.mouth))
                    .setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn),
                            new DealInfoDialogListener(this)).create();
            activity.dealDialog.show();
        }

        // Runs for every query type, including those that match no branch above, such as 6.
        activity.adapter.notifyDataSetChanged();
    }
}
