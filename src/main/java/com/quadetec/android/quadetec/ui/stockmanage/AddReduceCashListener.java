/*
 * Opens the add-or-reduce-cash screen when the view is clicked, starting that activity from the
 * static application context held by PortfolioView2.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

class AddReduceCashListener implements View.OnClickListener {
    
    AddReduceCashListener(PortfolioView2 aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PortfolioView2.appContext, 
                   StockManage_add_or_reduceCashV2.class);
        PortfolioView2.appContext.startActivity(intent);
    }
  
    final PortfolioView2 parent;
}
