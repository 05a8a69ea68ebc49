/*
 * Scroll listener for the futures list that requests quotes only for the rows on screen, once
 * scrolling comes to rest and only while the client is logged in; onScroll does nothing, so no
 * requests go out mid-scroll.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class FutureScrollListener
  implements AbsListView.OnScrollListener
{
  final FuturesQuoteFragment host;

  FutureScrollListener(FuturesQuoteFragment fragment)
  {
    this.host = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    // State 0 is SCROLL_STATE_IDLE.
    case 0:
    {
      // scrolling stopped: request quotes for the visible rows
      int first = view.getFirstVisiblePosition();
      view.getLastVisiblePosition();
      // The child count is the number of row views attached, so first 20 with 9 children asks for
      // rows 20 through 28.
      int count = view.getChildCount();
      if (Client.isLoggedIn())
        Sector.requestPage(first, count, this.host.selectedCodes);
      break;
    }
    default:
      break;
    }
  }
}
