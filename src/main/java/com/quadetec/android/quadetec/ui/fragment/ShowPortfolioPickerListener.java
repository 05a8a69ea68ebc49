package com.quadetec.android.quadetec.ui.fragment;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows a single-choice list of portfolio names; the owner's portfolioDialogListener handles the pick.
 */
class ShowPortfolioPickerListener
  implements View.OnClickListener
{
  final ConsultancyTabFragment owner;

  ShowPortfolioPickerListener(ConsultancyTabFragment t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(View v)
  {
    // Collect the names of all portfolios for the picker
    owner.tabNames = new String[PortfolioManager.portfolios.size()];
    // Every index in portfolios is read, so the picker lists each portfolio.
    for (int i = 0; i < owner.tabNames.length; i++)
    {
      Log.d("test", "port" + PortfolioManager.portfolios.get(i).getPortfolioName());
      owner.tabNames[i] = PortfolioManager.portfolios.get(i).getPortfolioName();
    }
    owner.appContext = owner.getActivity();
    // Preselects index 0 and reads the activity afresh on every click, so it must be attached when
    // clicked.
    new DialogHelper(owner.appContext).showSingleChoiceStrings(owner.tabNames, 0, owner.appContext.getString(ResourceIds2.btn_add_portfolio), owner.portfolioDialogListener);
  }
}
