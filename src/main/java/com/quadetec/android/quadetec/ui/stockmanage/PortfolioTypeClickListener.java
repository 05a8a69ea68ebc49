/*
 * Reacts to a pick in the portfolio-type dialog. It sets the static positionSide on
 * StockManage_portfolio_managementV2 and reloads the summary rows through the outer view. It then
 * runs the Sector selection and paging calls over those rows and opens StockManageAssestChart with
 * an "access" extra of "Stock".
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

class PortfolioTypeClickListener implements android.content.DialogInterface.OnClickListener {
    final StockManageView_zh_tw outerView;

    PortfolioTypeClickListener(StockManageView_zh_tw stockmanageview_zh_tw) {
        outerView = stockmanageview_zh_tw;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Index 0 maps to Long and index 1 to Short; any other index leaves positionSide at its
        // earlier value while the rest of the method still runs.
        if (index == 0)
            StockManage_portfolio_managementV2.positionSide = com.quadetec.android.quadetec.data.portfolio.PositionSide.Long;
        else
        if (index == 1)
            StockManage_portfolio_managementV2.positionSide = com.quadetec.android.quadetec.data.portfolio.PositionSide.Short;
        List arraylist = outerView.loadSummaryRows(StockManageView_zh_tw.gateContext);
        com.quadetec.android.quadetec.data.commodity.Sector.selectWithCodes(0x7fffffff, arraylist);
        // The page spans from 0 to the size of the list, so it covers every loaded row, and an
        // empty list gives the range 0 to 0.
        com.quadetec.android.quadetec.data.commodity.Sector.setPage(0, arraylist.size(), arraylist);
        Bundle bundle = new Bundle();
        bundle.putString("access", "Stock");
        Intent intent = new Intent(StockManageView_zh_tw.gateContext, StockManageAssestChart.class);
        StockManageView_zh_tw.gateContext.startActivity(intent.putExtras(bundle));
        dialog.dismiss();
    }
}
