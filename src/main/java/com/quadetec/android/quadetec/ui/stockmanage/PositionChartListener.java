/*
 * On click, registers an empty page with Sector (start 0, size 0). It then opens the asset chart
 * activity with the extra "access" set to "Position".
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.ArrayList;
import java.util.List;

class PositionChartListener implements View.OnClickListener {

    PositionChartListener(PortfolioView2 aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        List aList = new ArrayList();
        Sector.setPage(0, aList.size(), aList); 
        Bundle aBundle = new Bundle();
        aBundle.putString("access", "Position");
        Intent intent = new Intent(PortfolioView2.appContext, 
                   StockManageAssestChart.class);
        PortfolioView2.appContext.startActivity(intent.putExtras(aBundle));
    }

    final PortfolioView2 parent;
}
