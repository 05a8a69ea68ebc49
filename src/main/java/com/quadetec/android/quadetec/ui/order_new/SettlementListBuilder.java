/*
 * Rebuilds the condition rows on the UI thread from OrderManager2.optionInventory. Each entry
 * becomes a close-position OrderRecord with a display code, prices divided by 1000 and a derived
 * quote symbol. When that symbol is found in CommodityData.securitiesStore, the commodity's sector
 * is refreshed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrderInfo;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.ui.order.OrderRecord;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import java.util.List;

class SettlementListBuilder implements Runnable {
    final SettlementQueryCallback owner;

    SettlementListBuilder(SettlementQueryCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.owner.conditionList.clear();

        for (FutureOrderInfo info : OrderManager2.optionInventory) {
            String displayCode;
            if (info.getContractCode().contains("W")) {
                displayCode = info.getContractCode().trim();
            } else {
                // A code without a W gets the price appended as at least two digits, e.g. "ABC"
                // with price 7 becomes "ABC07".
                displayCode = info.getContractCode().trim() + String.format("%02d", new Object[]{Integer.valueOf(info.getPrice())});
            }

            String contractKey = info.getAccountNo().trim() + String.format("%02d", new Object[]{Integer.valueOf(info.getPrice())}) + String.format("%02d", new Object[]{Integer.valueOf(info.getQuantity())});
            // The symbol splits contractKey back apart and expects price and quantity to fit in
            // two digits each. For example, account "ABC", price 3 and quantity 12 give "ABC0312",
            // which becomes "ABC:" + toLetter(3) + "2:TW"; a three-digit value shifts these
            // slices.
            String symbol = contractKey.substring(0, contractKey.length() - 4) + ":" + owner.owner.toLetter(Integer.valueOf(contractKey.substring(contractKey.length() - 4, contractKey.length() - 2)).intValue()) + contractKey.substring(contractKey.length() - 1, contractKey.length()) + ":TW";
            CommodityData commodity = CommodityData.securitiesStore.get(symbol);
            if (commodity != null) {
                // Only the first sector of a found commodity is refreshed, so its sector list must
                // not be empty.
                CommodityData.refreshSector(((Integer) commodity.getSectors().get(0)).intValue());
            }

            owner.owner.conditionList.add(new OrderRecord("平倉", displayCode, Formatter.formatPriceTrimmed(info.getCostPrice() / 1000.0F),
                    String.valueOf(info.getLots()),
                    owner.owner.sideLabel(info.getSide()),
                    Formatter.formatPriceTrimmed(info.getCurrentPrice() / 1000.0F),
                    Formatter.trimTrailingZeros(info.getExpiry() != null ? info.getExpiry() : "0"),
                    symbol));
        }

        owner.owner.inventoryRows = owner.owner.conditionList;
        if (owner.owner.inventoryRows.size() == 0) {
            ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
        }

        owner.owner.adapter.notifyDataSetChanged();
    }
}
