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
     * Builds the condition rows shown from FutureOrders.amendRecords.
     */
    final DeleteReduceCallback owner;

    ConditionListRefreshTask(DeleteReduceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only orderSectionB is rebuilt here. The order lists are left as they are.
        owner.activity.orderSectionB.clear();

        // Records for broker types other than MEGA and JIHSUN add no row.
        for (OrderRecord4 record : FutureOrders.amendRecords) {
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                // The order number keeps only the text before the first "-". For example, "123-2"
                // becomes "123".
                owner.activity.orderSectionB.add(new OrderRecord(
                        Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                        Formatter.formatTime(record.getTime()),
                        String.valueOf(record.getOrderNo()).split("-")[0],
                        "",
                        Q98ProOptionQueryActivity.getMarketPrefix(owner.activity, record.getAccount().contractCode).substring(0, 1)
                                + String.valueOf(record.getAccount().accountNo),
                        record.getAccount().getBranchName() + "-" + Formatter.formatPriceTrimmed(record.getAccount().price / 1000.0F),
                        String.valueOf(record.getAccount().quantity),
                        "",
                        Q98ProOptionQueryActivity.getMarketPrefix(owner.activity, record.getCounterAccount().contractCode).substring(0, 1)
                                + String.valueOf(record.getCounterAccount().accountNo),
                        record.getCounterAccount().getBranchName() + "-" + Formatter.formatPriceTrimmed(record.getCounterAccount().price / 1000.0F),
                        String.valueOf(record.getCounterAccount().quantity),
                        String.valueOf(record.getCounterAccount().amount),
                        Formatter.formatPriceTrimmed(record.getAccount().amount / 1000.0F),
                        Q98ProOptionQueryActivity.getPositionTypeLabel(owner.activity, record.getPositionType()),
                        owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                + String.valueOf(record.getDealCount())
                                + owner.activity.getResources().getString(ResourceIds2.minus)
                                + "---",
                        ""));
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                // The account label is mapped through the exchange code. The MEGA branch uses the
                // branch name as it is.
                String accountLabel = Q98ProOptionQueryActivity.mapContractCode(
                        owner.activity, record.getAccount().getExchangeCode(), record.getAccount().getBranchName());

                // Order type 1 is built with the counter leg and scaled prices, dividing by 1000.
                // For example, 25000 is shown as 25.
                if (record.getOrderType() == 1) {
                    String counterLabel = Q98ProOptionQueryActivity.mapContractCode(
                            owner.activity, record.getCounterAccount().getExchangeCode(), record.getCounterAccount().getBranchName());

                    owner.activity.orderSectionB.add(new OrderRecord(
                            Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                            Formatter.formatTime(record.getTime()),
                            String.valueOf(record.getOrderNo()).split("-")[0],
                            "",
                            Q98ProOptionQueryActivity.getMarketPrefix(owner.activity, record.getAccount().contractCode).substring(0, 1)
                                    + String.valueOf(record.getAccount().accountNo),
                            accountLabel + "-" + Formatter.formatPriceTrimmed(record.getAccount().price / 1000.0F),
                            String.valueOf(record.getAccount().quantity),
                            "",
                            Q98ProOptionQueryActivity.getMarketPrefix(owner.activity, record.getCounterAccount().contractCode).substring(0, 1)
                                    + String.valueOf(record.getCounterAccount().accountNo),
                            counterLabel + "-" + Formatter.formatPriceTrimmed(record.getCounterAccount().price / 1000.0F),
                            String.valueOf(record.getCounterAccount().quantity),
                            String.valueOf(record.getCounterAccount().amount),
                            Formatter.formatPriceTrimmed(record.getAccount().amount / 1000.0F),
                            Q98ProOptionQueryActivity.getPositionTypeLabel(owner.activity, record.getPositionType()),
                            owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                    + String.valueOf(record.getDealCount())
                                    + owner.activity.getResources().getString(ResourceIds2.minus)
                                    + "---",
                            ""));
                } else {
                    // Other order types show the account price unscaled and the filled quantity
                    // divided by 1000. The counter columns are padded with empty strings and
                    // "----".
                    owner.activity.orderSectionB.add(new OrderRecord(
                            Formatter.formatDateByStyle(record.getDate(), DateFormat.M_D),
                            Formatter.formatTime(record.getTime()),
                            String.valueOf(record.getOrderNo()).split("-")[0],
                            "",
                            Q98ProOptionQueryActivity.getMarketPrefix(owner.activity, record.getAccount().contractCode).substring(0, 1)
                                    + String.valueOf(record.getAccount().accountNo),
                            accountLabel + "-" + Formatter.formatPriceTrimmed(record.getAccount().price),
                            String.valueOf(record.getAccount().quantity),
                            Formatter.formatPriceTrimmed(record.getFilledQty() / 1000.0F),
                            "", "", "", "----", "----",
                            Q98ProOptionQueryActivity.getPositionTypeLabel(owner.activity, record.getPositionType()),
                            owner.activity.getResources().getString(ResourceIds2.touchView_deal)
                                    + String.valueOf(record.getDealCount())
                                    + owner.activity.getResources().getString(ResourceIds2.minus)
                                    + "---"));
                }
            }
        }

        // orderSectionD points at the condition list itself, not a copy.
        owner.activity.orderSectionD = owner.activity.orderSectionB;
        owner.activity.orderAdapter.notifyDataSetChanged();
    }
}
