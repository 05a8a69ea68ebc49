/*
 * Opens the commodity selector with extra mode 2 through startActivityForResult with request code
 * 1, so the outcome returns to the owning fragment's onActivityResult.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class OpenCommoditySelectorAltListener
  implements View.OnClickListener
{
  final ConsultancyTabFragment owner;

  OpenCommoditySelectorAltListener(ConsultancyTabFragment t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(View v)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("mode", 2);
    owner.startActivityForResult(new Intent(owner.getActivity(), Commodityselector_q98.class).putExtras(bundle), 1);
  }
}
