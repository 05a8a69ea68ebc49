/*
 * Opens the detail view for a tapped row. It takes the item at that position in sortedItems,
 * selects its commodity through selectStock, and shows a toast of the code followed by the name.
 * It then switches KpiActivity to its detail tab and replaces the container's content with a new
 * DetailPanel view.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.kpi.KpiItem;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class WatchlistItemClick
  implements AdapterView.OnItemClickListener
{
  final KpiResultsPanel panel;

  WatchlistItemClick(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long innerPosition) {
    this.panel.selectedItem = ((KpiItem)KpiResultsPanel.sortedItems.get(position));

    // When the item is null, selectedStock keeps the stock from the previous click.
    if (this.panel.selectedItem != null) {
      this.panel.selectedStock = this.panel.selectedItem.getCommodity();
    }

    this.panel.selectStock(this.panel.selectedStock);

    ToastHelper.showToast(this.panel.context, new StringBuilder(String.valueOf(this.panel.selectedStock.getFullCode())).append(this.panel.selectedStock.getName().toString()).toString());

    KpiActivity.currentTab = 2;
    KpiActivity.selectTab(KpiActivity.detailButton, KpiActivity.selectedButton);
    KpiActivity.kpiContainer.removeAllViews();
    KpiActivity.kpiContainer.addView(this.panel.detailPanel.createView(this.panel.activity, this.panel.selectedStock));
  }
}
