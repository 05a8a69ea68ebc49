/*
 * Handles a row's remove button by opening a confirmation dialog through
 * Formats.showConfirmDialog, with a RemoveDealConfirmListener that carries this listener and the
 * row position onward.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class RemoveDealClickListener implements View.OnClickListener {
  final DealHistoryAdapter adapter;
  /**
   * Index into adapter.items fixed when getView bound the row; it is read again only when the user
   * confirms.
   */
  private final int position;

  RemoveDealClickListener(DealHistoryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /*
   * Asks for confirmation before the deal at this position is removed.
   */
  @Override
  public void onClick(View v) {
    Formats.showConfirmDialog(adapter.performanceView.context, adapter.performanceView
        .getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9),
        new RemoveDealConfirmListener(this, position));
  }
}
