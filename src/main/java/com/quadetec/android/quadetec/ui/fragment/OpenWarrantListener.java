/*
 * Starts the warrant screen for the symbol PortfolioManager currently holds, passing it through
 * shared state rather than intent extras: the warrant settings target and the commodity selector's
 * selectedSymbol are set first.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantSettings;

class OpenWarrantListener
  implements View.OnClickListener
{
  final ConsultancyTabFragment owner;

  OpenWarrantListener(ConsultancyTabFragment t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(View v)
  {
    WarrantSettings.setTarget(PortfolioManager.getCurrentSymbol(), false);
    CommoditySelectorView.selectedSymbol = PortfolioManager.getCurrentSymbol();
    // Plain startActivity, so no result returns here.
    owner.startActivity(new Intent(owner.getActivity(), WarrantActivity.class));
  }
}
