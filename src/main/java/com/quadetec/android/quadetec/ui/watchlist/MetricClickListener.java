/*
 * Handles a tap on a metric header: stores the header position index + 2 in sortColumn and the
 * condition id kis[index] in sortKey, moves the highlight to the tapped view, then re-sorts the
 * items by that id.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class MetricClickListener
  implements View.OnClickListener
{
  final KpiResultsPanel panel;
  private final int index;

  MetricClickListener(KpiResultsPanel panel, int index)
  {
    this.panel = panel;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    KpiResultsPanel.sortColumn = this.index + 2;
    KpiResultsPanel.sortKey = KpiMetrics.kis[this.index];
    KpiResultsPanel.changeSelection(this.panel, (FontFitTextView)v, this.panel.selectedTab);
    this.panel.selectedTab = ((FontFitTextView)v);
    this.panel.sortItems(KpiMetrics.kis[this.index]);
  }
}
