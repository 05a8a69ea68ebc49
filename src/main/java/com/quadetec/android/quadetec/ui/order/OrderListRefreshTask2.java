/*
 * Rebuilds the order list from the static FutureOrders.orderRecords list in one of two
 * broker-specific layouts. run clears four lists on owner.activity. For each record it appends a
 * display row to orderSectionA, the record's status as text to orderSectionF and its message to
 * orderSectionE, and may add the record's position as a string to cachedOrders2. When the broker
 * type matches a branch, those three lists stay aligned by position with orderRecords. After the
 * loop it shows the nodata toast if there were no records, points orderSectionD at orderSectionA
 * and tells the adapter to redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Rebuilds the order rows from the order records already loaded into
 * FutureOrders, formatted according to the configured broker type.
 */
class OrderListRefreshTask2 implements Runnable {

    /**
     * Set once by the constructor; every list, helper, resource string and the adapter are reached
     * through its activity field.
     */
    final DeleteReduceCallback owner;

    OrderListRefreshTask2(DeleteReduceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // All four lists are emptied together so that rows, status strings, messages and indices
        // start from nothing and line up by position after the loop.
        owner.activity.orderSectionA.clear();
        owner.activity.cachedOrders2.clear();
        owner.activity.orderSectionF.clear();
        owner.activity.orderSectionE.clear();

        // Starts at -1 and is increased at the top of each pass, so the first record gets 0. Each
        // value is the record's position in orderRecords, even when the broker type adds no row.
        int index = -1;
        for (OrderItem3 item : FutureOrders.orderRecords) {
            index++;

            // This check is separate from the status checks further down, so the same index can
            // be added to cachedOrders2 twice. The adapter only asks whether it contains an index,
            // so a second copy changes nothing.
            if (item.isModifiable()) {
                // Indices are stored as text, so the third record adds "2".
                owner.activity.cachedOrders2.add(String.valueOf(index));
            }

            // First broker type: prices and strikes are divided by 1000.0F, and leg labels are raw
            // expiry codes.
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                String priceText;
                // Under PriceMode.CURRENT the marketprice string replaces the number. Otherwise a
                // price of 25500, for example, is formatted from 25.5.
                if (item.getPriceMode() == PriceMode.CURRENT) {
                    priceText = owner.activity.getResources().getString(ResourceIds2.marketprice);
                } else {
                    priceText = Formatter.formatPriceTrimmed(item.getPrice() / 1000.0F);
                }

                String accountLabel = item.getFirstLeg().getExpiryCode();
                String dealText;
                // Query mode 7 puts the status label in the last column. Other modes build filled
                // and remaining text: filled 0 and remaining 5 give the deal string, "---", a
                // space, the minus string and "5". Any zero count is shown as "---".
                if (owner.activity.queryMode == 7) {
                    dealText = owner.activity.getOrderStatusLabel(item.getStatus());
                } else {
                    dealText = owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                            + (String.valueOf(item.getFilledQty()).equals("0") ? "---" : String.valueOf(item.getFilledQty()))
                            + " " + owner.activity.getResources().getString(ResourceIds2.minus)
                            + (String.valueOf(item.getRemainQty()).equals("0") ? "---" : String.valueOf(item.getRemainQty()));
                }

                // Added once per record, before the leg branches, so a status entry exists
                // whichever row shape follows.
                owner.activity.orderSectionF.add(String.valueOf(item.getStatus()));

                // A leg flag of 1 gives a two-leg row; any other value gives a single-leg row.
                if (item.getLegFlag() == 1) {
                    String counterLabel = "";
                    // Any exception while reading the second leg's expiry code is swallowed, and
                    // counterLabel stays an empty string.
                    try {
                        counterLabel = item.getSecondLeg().getExpiryCode();
                    } catch (Exception ignored) {
                    }

                    // Rows with trade flag 0 start with date and time and end with dealText. Other
                    // two-leg rows start with time and the status label and end with the status
                    // text.
                    if (item.getTradeFlag() == 0) {
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike / 1000.0F),
                                String.valueOf(item.getFirstLeg().optionType),
                                "",
                                owner.activity.getBuySellText(item.getSecondLeg().side).substring(0, 1)
                                        + String.valueOf(item.getSecondLeg().code),
                                counterLabel + "-" + Formatter.formatPriceTrimmed(item.getSecondLeg().strike / 1000.0F),
                                String.valueOf(item.getSecondLeg().optionType),
                                "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                dealText));
                    } else {
                        // Only add to cachedOrders2 if status is ORDER_SUCCESS or SUBSCRIPT.
                        if (item.getStatus() == OrderStatus.ORDER_SUCCESS
                                || item.getStatus() == OrderStatus.SUBSCRIPT) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatTime(item.getOrderTime()),
                                owner.activity.getOrderStatusLabel(item.getStatus()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike / 1000.0F),
                                String.valueOf(item.getFirstLeg().optionType),
                                "",
                                owner.activity.getBuySellText(item.getSecondLeg().side).substring(0, 1)
                                        + String.valueOf(item.getSecondLeg().code),
                                counterLabel + "-" + Formatter.formatPriceTrimmed(item.getSecondLeg().strike / 1000.0F),
                                String.valueOf(item.getSecondLeg().optionType),
                                "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                owner.activity.getOrderStatusText(item.getStatus())));
                    }
                } else {
                    // Single-leg rows leave five second-leg columns empty. Both trade-flag cases
                    // start with date and time and differ only in the last column: dealText or the
                    // status text.
                    if (item.getTradeFlag() == 0) {
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike / 1000.0F),
                                String.valueOf(item.getFirstLeg().optionType),
                                "", "", "", "", "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                dealText));
                    } else {
                        // Only add to cachedOrders2 if status is ORDER_SUCCESS or SUBSCRIPT.
                        if (item.getStatus() == OrderStatus.ORDER_SUCCESS
                                || item.getStatus() == OrderStatus.SUBSCRIPT) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike / 1000.0F),
                                String.valueOf(item.getFirstLeg().optionType),
                                "", "", "", "", "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                owner.activity.getOrderStatusText(item.getStatus())));
                    }
                }
                // Added after the row for every record in this branch, which keeps orderSectionE
                // aligned with orderSectionA.
                owner.activity.orderSectionE.add(item.getMessage());

            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                // Second broker type: the price and strikes are formatted unscaled, and leg labels
                // come from mapContractCode.
                String priceText;
                if (item.getPriceMode() == PriceMode.CURRENT) {
                    priceText = owner.activity.getResources().getString(ResourceIds2.marketprice);
                } else {
                    // Unlike the first branch, the price is formatted without dividing by 1000.
                    priceText = Formatter.formatPriceTrimmed(item.getPrice());
                }

                // Mapped from the first leg's code and expiry code; shared by both row shapes
                // below.
                String accountLabel = owner.activity.mapContractCode(
                        item.getFirstLeg().code, item.getFirstLeg().getExpiryCode());

                String dealText;
                // Same dealText rule as the first branch: query mode 7 shows the status label, and
                // other modes show filled and remaining counts with zeros as "---".
                if (owner.activity.queryMode == 7) {
                    dealText = owner.activity.getOrderStatusLabel(item.getStatus());
                } else {
                    dealText = owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                            + (String.valueOf(item.getFilledQty()).equals("0") ? "---" : String.valueOf(item.getFilledQty()))
                            + " " + owner.activity.getResources().getString(ResourceIds2.minus)
                            + (String.valueOf(item.getRemainQty()).equals("0") ? "---" : String.valueOf(item.getRemainQty()));
                }

                // One status entry per record, added before the leg branches.
                owner.activity.orderSectionF.add(String.valueOf(item.getStatus()));

                if (item.getLegFlag() == 1) {
                    // Order that also has a counter leg.
                    String counterLabel = "";
                    // An exception from the mapping or the second-leg lookup is swallowed and
                    // leaves counterLabel empty.
                    try {
                        counterLabel = owner.activity.mapContractCode(
                                item.getSecondLeg().code, item.getSecondLeg().getExpiryCode());
                    } catch (Exception ignored) {
                    }

                    if (item.getTradeFlag() == 0) {
                        // Applies only to this broker type: nothing filled yet, but the remaining
                        // count differs from the total. With total 5, remaining 3 and filled 0 the
                        // index is added; with total 5 and remaining 5 it is not.
                        if (item.getFilledQty() == 0 && item.getTotalQty() != item.getRemainQty()) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        // Both leg prices are divided by 1000 for their own columns, while the
                        // strikes stay unscaled.
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike),
                                String.valueOf(item.getFirstLeg().optionType),
                                String.valueOf(item.getFirstLeg().price / 1000),
                                owner.activity.getBuySellText(item.getSecondLeg().side).substring(0, 1)
                                        + String.valueOf(item.getSecondLeg().code),
                                counterLabel + "-" + Formatter.formatPriceTrimmed(item.getSecondLeg().strike),
                                String.valueOf(item.getSecondLeg().optionType),
                                String.valueOf(item.getSecondLeg().price / 1000),
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                dealText));
                    } else {
                        // Only add to cachedOrders2 if status is ORDER_SUCCESS or SUBSCRIPT.
                        if (item.getStatus() == OrderStatus.ORDER_SUCCESS
                                || item.getStatus() == OrderStatus.SUBSCRIPT) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        // Rows with a non-zero trade flag start with time and the status label
                        // instead of the date, and end with the status text.
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatTime(item.getOrderTime()),
                                owner.activity.getOrderStatusLabel(item.getStatus()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike),
                                String.valueOf(item.getFirstLeg().optionType),
                                String.valueOf(item.getFirstLeg().price / 1000),
                                owner.activity.getBuySellText(item.getSecondLeg().side).substring(0, 1)
                                        + String.valueOf(item.getSecondLeg().code),
                                counterLabel + "-" + Formatter.formatPriceTrimmed(item.getSecondLeg().strike),
                                String.valueOf(item.getSecondLeg().optionType),
                                String.valueOf(item.getSecondLeg().price / 1000),
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                owner.activity.getOrderStatusText(item.getStatus())));
                    }
                } else {
                    // Single-leg order.
                    if (item.getTradeFlag() == 0) {
                        // Same nothing-filled-but-changed rule as the two-leg case, e.g. total 4,
                        // remaining 1, filled 0 adds the index.
                        if (item.getFilledQty() == 0 && item.getTotalQty() != item.getRemainQty()) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        // The first leg price goes through formatPriceFloat after division by
                        // 1000.0f. Only four second-leg columns are left empty here, against five
                        // in the first broker's single-leg row.
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike),
                                String.valueOf(item.getFirstLeg().optionType),
                                Formatter.formatPriceFloat(item.getFirstLeg().price / 1000.0f, false),
                                "", "", "", "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                dealText));
                    } else {
                        // Only add to cachedOrders2 if status is ORDER_SUCCESS or SUBSCRIPT.
                        if (item.getStatus() == OrderStatus.ORDER_SUCCESS
                                || item.getStatus() == OrderStatus.SUBSCRIPT) {
                            owner.activity.cachedOrders2.add(String.valueOf(index));
                        }
                        // Same layout as the trade-flag-0 row above; only the last column differs,
                        // showing the status text instead of dealText.
                        owner.activity.orderSectionA.add(new OrderRecord(
                                Formatter.formatDateByStyle(item.getOrderDate(), DateFormat.M_D),
                                Formatter.formatTime(item.getOrderTime()),
                                String.valueOf(item.getOrderNo()),
                                item.getTrustType().name(),
                                owner.activity.getBuySellText(item.getFirstLeg().side).substring(0, 1)
                                        + String.valueOf(item.getFirstLeg().code),
                                accountLabel + "-" + Formatter.formatPriceTrimmed(item.getFirstLeg().strike),
                                String.valueOf(item.getFirstLeg().optionType),
                                Formatter.formatPriceFloat(item.getFirstLeg().price / 1000.0f, false),
                                "", "", "", "",
                                priceText,
                                String.valueOf(item.getTotalQty()),
                                owner.activity.getPositionTypeText(item.getPositionType()),
                                owner.activity.getOrderStatusText(item.getStatus())));
                    }
                }
                // Added for every record in this branch, keeping orderSectionE aligned with the
                // rows and statuses.
                owner.activity.orderSectionE.add(item.getMessage());
            }
        }

        // Checked after the loop, so with no records the lists are already cleared and the user
        // sees an empty list together with the nodata toast.
        if (FutureOrders.orderRecords.size() == 0) {
            ToastHelper.showToast(owner.activity.activity,
                    owner.activity.getResources().getString(ResourceIds2.nodata));
        }

        // orderSectionD now refers to the same list object as orderSectionA, not a copy.
        owner.activity.orderSectionD = owner.activity.orderSectionA;
        // Runs last, after all lists are rebuilt and orderSectionD is switched, so the adapter
        // redraws from complete data.
        owner.activity.orderAdapter.notifyDataSetChanged();
    }
}
