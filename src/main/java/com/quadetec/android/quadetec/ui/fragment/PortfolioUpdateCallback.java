package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

/**
 * On a portfolio item update, refreshes the fragment's delay icon on the UI thread.
 */
class PortfolioUpdateCallback
  implements ItemUpdatedListener
{
  PortfolioUpdateCallback(TabFragment f)
  {
    fragment=f;
  }
  final TabFragment fragment;

  @Override
  public void onItemUpdated(PortfolioEntry item)
  {
    // Updates that arrive while the fragment is detached are dropped, since there is no activity
    // to post to.
    if (fragment.getActivity() != null) {
      fragment.getActivity().runOnUiThread(new PortfolioUpdateRunnable(this));
    }
  }
}
