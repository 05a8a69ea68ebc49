/*
 * Dismisses the add-to-portfolio dialog, then adds the current symbol to the picked portfolio and
 * the notify settings and hides the add button, or, at the server's item limit, shows a
 * portfolio-full toast.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

class AddToPortfolioDialogListener
  implements DialogInterface.OnClickListener
{
  final TabFragment owner;

  AddToPortfolioDialogListener(TabFragment t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (PortfolioManager.countItems() < ServerConfig.getInstance().getMaxPortfolioItems())
    {
      // which indexes portfolios directly, so the dialog rows must follow the order of portfolios.
      PortfolioManager.portfolios.get(which).addItem(PortfolioManager.getCurrentSymbol());
      WiselyNotifySetting.addSymbol(PortfolioManager.getCurrentSymbol());
      owner.getActivity().runOnUiThread(new HidePortfolioViewRunnable(this));
    }
    else
    {
      owner.getActivity().runOnUiThread(new PortfolioFullToastRunnable2(this));
    }
  }
}
