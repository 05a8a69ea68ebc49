/*
 * Posted to the UI thread when the portfolio limit stops an add; shows the portfolio-full string
 * as a toast over the owning fragment's activity.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioFullToastRunnable2
  implements Runnable
{
  final AddToPortfolioDialogListener listener;

  PortfolioFullToastRunnable2(AddToPortfolioDialogListener d)
  {
    listener = d;
  }
  
  @Override
  public void run()
  {
    ToastHelper.showToast(listener.owner.getActivity(), Quadetec.getAppContext().getString(ResourceIds2.portfolioitem_full));
  }
}
