/*
 * Listens for portfolio item updates and posts a delay-icon refresh for its fragment to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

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
    Activity activity = fragment.getActivity();
    // getActivity is null while the fragment is detached; the update is then dropped.
    if (activity != null) {
      activity.runOnUiThread(new PortfolioUpdateRunnable(this));
    }
  }
}
