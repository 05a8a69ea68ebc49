/*
 * Click handler tied to the activity. For any view other than the add-portfolio button it only
 * reads ids, so a click changes no state.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class PortfolioClickListener
  implements View.OnClickListener
{
  final WarrantPortfolioActivity owner;

  PortfolioClickListener(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() != ViewIds.add_portfolio)
    {
      view.getId();
      int selectPortfolioTypeId = ViewIds.select_portfolio_type;
    }
  }
}
