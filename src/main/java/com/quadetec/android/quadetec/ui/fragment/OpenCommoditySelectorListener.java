/*
 * Opens the commodity selector with extra mode 0 for a result under request code 1, first
 * adjusting the shared sub tab.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class OpenCommoditySelectorListener
  implements View.OnClickListener
{
  final ConsultancyTabFragment owner;

  OpenCommoditySelectorListener(ConsultancyTabFragment t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(View v)
  {
    // On main tab 3, sub tabs 4 and 7 become sub tab 5 before the launch; any other tab state is
    // left as is.
    if ((ConsultancyTabFragment.mainTab == 3) && ((ConsultancyTabFragment.subTab == 4) || (ConsultancyTabFragment.subTab == 7))) {
      ConsultancyTabFragment.subTab = 5;
    }
    Bundle bundle = new Bundle();
    bundle.putInt("mode", 0);
    owner.startActivityForResult(new Intent(owner.getActivity(), Commodityselector_q98.class).putExtras(bundle), 1);
  }
}
