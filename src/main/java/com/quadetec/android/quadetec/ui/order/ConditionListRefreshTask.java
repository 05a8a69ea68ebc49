/*
 * Builds display rows for the condition list from the records in the static
 * FutureOrders.amendRecords list and hands them to the order adapter. run clears orderSectionB and
 * appends one OrderRecord per record, laid out by which of two broker types
 * BrokerConfig.brokerType names. It then points orderSectionD at that same list and calls
 * notifyDataSetChanged. The records are only read. If the broker type matches neither branch,
 * nothing is added and an empty list is shown.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderRecord4;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Rebuilds the condition order rows from the records already loaded into
 * FutureOrders.
 */
class ConditionListRefreshTask implements Runnable {

    /**
     * Set once by the constructor; run reaches every row list, text helper, resource string and
     * the adapter through its activity field.
     */
    final DeleteReduceCallback owner;

    ConditionListRefreshTask(DeleteReduceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first makes each run a full rebuild, so running it twice does not duplicate
        // rows.
        owner.activity.orderSectionB.clear();

        for (OrderRecord4 record : FutureOrders.amendRecords) {
            // Each branch below adds exactly one row per record, so row positions in orderSectionB
            // follow the order of amendRecords.
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                // The order number keeps only the text before its first hyphen: "1234-2" gives
                // "1234", and a number without a hyphen is kept whole. Each leg label is the first
                // character of the buy/sell text followed by the leg code, so getBuySellText must
                // not return an empty string. Both strikes and the first leg price are divided by
                // 1000.0F before trimming, so a strike of 18500000 is formatted from 18500.0. The
                // second leg price is shown as stored.
                owner.activity.orderSectionB.add(new OrderRecord(
                        Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                        Formatter.formatTime(record.getTime()),
                        String.valueOf(record.getOrderNo()).split("-")[0],
                        "",
                        owner.activity.getBuySellText(record.getFirstLeg().side).substring(0, 1)
                                + String.valueOf(record.getFirstLeg().code),
                        record.getFirstLeg().getExpiryCode() + "-" + Formatter.formatPriceTrimmed(record.getFirstLeg().strike / 1000.0F),
                        String.valueOf(record.getFirstLeg().optionType),
                        "",
                        owner.activity.getBuySellText(record.getSecondLeg().side).substring(0, 1)
                                + String.valueOf(record.getSecondLeg().code),
                        record.getSecondLeg().getExpiryCode() + "-" + Formatter.formatPriceTrimmed(record.getSecondLeg().strike / 1000.0F),
                        String.valueOf(record.getSecondLeg().optionType),
                        String.valueOf(record.getSecondLeg().price),
                        Formatter.formatPriceTrimmed(record.getFirstLeg().price / 1000.0F),
                        owner.activity.getPositionTypeText(record.getPositionType()),
                        owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                + String.valueOf(record.getDealQuantity())
                                + owner.activity.getResources().getString(ResourceIds2.minus)
                                + "---",
                        ""));
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                // Computed once per record from the first leg's code and expiry code, and used by
                // both row shapes below.
                String accountLabel = owner.activity.mapContractCode(
                        record.getFirstLeg().code, record.getFirstLeg().getExpiryCode());

                // A leg flag of 1 marks a record with a second leg; any other value gives a
                // single-leg row.
                if (record.getLegFlag() == 1) {
                    String counterLabel = owner.activity.mapContractCode(
                            record.getSecondLeg().code, record.getSecondLeg().getExpiryCode());

                    // Same columns as the first broker branch, but both leg labels are mapped
                    // contract labels instead of raw expiry codes.
                    owner.activity.orderSectionB.add(new OrderRecord(
                            Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                            Formatter.formatTime(record.getTime()),
                            String.valueOf(record.getOrderNo()).split("-")[0],
                            "",
                            owner.activity.getBuySellText(record.getFirstLeg().side).substring(0, 1)
                                    + String.valueOf(record.getFirstLeg().code),
                            accountLabel + "-" + Formatter.formatPriceTrimmed(record.getFirstLeg().strike / 1000.0F),
                            String.valueOf(record.getFirstLeg().optionType),
                            "",
                            owner.activity.getBuySellText(record.getSecondLeg().side).substring(0, 1)
                                    + String.valueOf(record.getSecondLeg().code),
                            counterLabel + "-" + Formatter.formatPriceTrimmed(record.getSecondLeg().strike / 1000.0F),
                            String.valueOf(record.getSecondLeg().optionType),
                            String.valueOf(record.getSecondLeg().price),
                            Formatter.formatPriceTrimmed(record.getFirstLeg().price / 1000.0F),
                            owner.activity.getPositionTypeText(record.getPositionType()),
                            owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                    + String.valueOf(record.getDealQuantity())
                                    + owner.activity.getResources().getString(ResourceIds2.minus)
                                    + "---",
                            ""));
                } else {
                    // Single-leg row: the strike is formatted unscaled, the deal price is divided
                    // by 1000.0F, the second-leg columns are empty and the two price columns show
                    // "----".
                    owner.activity.orderSectionB.add(new OrderRecord(
                            Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                            Formatter.formatTime(record.getTime()),
                            String.valueOf(record.getOrderNo()).split("-")[0],
                            "",
                            owner.activity.getBuySellText(record.getFirstLeg().side).substring(0, 1)
                                    + String.valueOf(record.getFirstLeg().code),
                            accountLabel + "-" + Formatter.formatPriceTrimmed(record.getFirstLeg().strike),
                            String.valueOf(record.getFirstLeg().optionType),
                            Formatter.formatPriceTrimmed(record.getDealPrice() / 1000.0F),
                            "", "", "", "----", "----",
                            owner.activity.getPositionTypeText(record.getPositionType()),
                            owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                    + String.valueOf(record.getDealQuantity())
                                    + owner.activity.getResources().getString(ResourceIds2.minus)
                                    + "---", ""));
                }
            }
        }

        // orderSectionD now refers to the same list object as orderSectionB, not a copy, so later
        // changes to orderSectionB are also seen through orderSectionD.
        owner.activity.orderSectionD = owner.activity.orderSectionB;
        // Runs only after the rows are rebuilt and orderSectionD is switched, so the adapter
        // redraws from the finished list.
        owner.activity.orderAdapter.notifyDataSetChanged();
    }
}
