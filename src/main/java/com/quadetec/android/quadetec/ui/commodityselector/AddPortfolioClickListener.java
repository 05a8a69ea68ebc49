/*
 * Click handler that launches the ManagePortfolio_add_q98k activity with no extras. The owning
 * PortfolioView's activity serves both as the Intent's context and as the caller of startActivity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.view.View;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            PortfolioView

class AddPortfolioClickListener
    implements android.view.View.OnClickListener
{

    final PortfolioView owner;

    AddPortfolioClickListener(PortfolioView portfolioview)
    {
        owner = portfolioview;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(owner.activity, ManagePortfolio_add_q98k.class);
        owner.activity.startActivity(intent);
    }
}
