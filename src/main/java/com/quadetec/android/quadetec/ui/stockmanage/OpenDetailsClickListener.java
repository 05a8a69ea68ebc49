/*
 * Opens StockManage_details_managementV2 for one list row, passing the commodity key that was
 * bound when this listener was created.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;

class OpenDetailsClickListener implements View.OnClickListener {
    final PortfolioAdapter2 owner;
    private final String commodityKeyId;

    OpenDetailsClickListener(PortfolioAdapter2 owner, String commodityKeyId) {
        this.owner = owner;
        this.commodityKeyId = commodityKeyId;
    }

    @Override
    public void onClick(View v) {
        Boolean.valueOf(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline());

        Intent intent = new Intent(owner.context, StockManage_details_managementV2.class);
        Bundle bundle = new Bundle();
        // The key travels in a Bundle under the exact name CommodityKeyId, which the receiving
        // activity must read back by the same name.
        bundle.putString("CommodityKeyId", commodityKeyId);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
