package com.quadetec.android.quadetec.ui.fragment;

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
    // 8 is View.GONE, so the hidden view takes no layout space.
    listener.owner.addPortfolioButton.setVisibility(8);
  }
}
