/*
 * Handles a tap on the name header: sets both sortKey and sortColumn to 0, moves the highlight to
 * the tapped view, and re-sorts the items in ascending order of commodity name.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class NameClickListener
  implements View.OnClickListener
{
  final KpiResultsPanel panel;

  NameClickListener(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    KpiResultsPanel.sortKey = 0;
    KpiResultsPanel.sortColumn = 0;
    KpiResultsPanel.changeSelection(this.panel, (FontFitTextView)v, this.panel.selectedTab);
    this.panel.selectedTab = ((FontFitTextView)v);
    this.panel.sortItems(0);
  }
}
