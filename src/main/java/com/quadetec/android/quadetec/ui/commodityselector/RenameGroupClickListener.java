/*
 * Click handler that bindLandscapeViews sets on the rename button. It calls the owner's
 * showRenameDialog, the same action RenameGroupButtonListener gives the portrait layout.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            PortfolioView

class RenameGroupClickListener
    implements android.view.View.OnClickListener
{

    final PortfolioView owner;

    RenameGroupClickListener(PortfolioView portfolioview)
    {
        owner = portfolioview;
    }

    public void onClick(View view)
    {
        owner.showRenameDialog();
    }
}
