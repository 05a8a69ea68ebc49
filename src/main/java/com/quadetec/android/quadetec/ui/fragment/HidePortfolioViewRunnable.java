package com.quadetec.android.quadetec.ui.fragment;

import android.view.View;

/**
 * Hides the portfolio picker view once a symbol has been added.
 */
class HidePortfolioViewRunnable
  implements Runnable
{
  final AddToPortfolioDialogListener listener;

  HidePortfolioViewRunnable(AddToPortfolioDialogListener d)
  {
    listener = d;
  }
  
  @Override
  public void run()
  {
    // GONE, so the hidden view takes no layout space.
    listener.owner.addPortfolioButton.setVisibility(View.GONE);
  }
}
