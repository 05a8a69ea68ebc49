/*
 * Handles a tap on the total header: sets sortKey to -1 and sortColumn to 1, moves the highlight
 * there, and calls sortItems(-1), under which MetricComparator treats every item as equal.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class TotalClickListener
  implements View.OnClickListener
{
  final KpiResultsPanel panel;

  TotalClickListener(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    KpiResultsPanel.sortKey = -1;
    KpiResultsPanel.sortColumn = 1;
    KpiResultsPanel.changeSelection(this.panel, (FontFitTextView)v, this.panel.selectedTab);
    this.panel.selectedTab = ((FontFitTextView)v);
    this.panel.sortItems(-1);
  }
}
