/*
 * View cache for one deal-history row: DealHistoryAdapter fills these fields once when it inflates
 * a row, stores the holder as that row's tag, and reads them back for every later bind.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class DealRowHolder {

  final DealHistoryAdapter adapter;
  FontFitTextView dateView;
  FontFitTextView symbolView;
  FontFitTextView transactionView;
  FontFitTextView qtyView;
  FontFitTextView price1View;
  FontFitTextView amount1View;
  FontFitTextView price2View;
  FontFitTextView amount2View;
  ImageButton removeButton;
  LinearLayout price1Layout;
  LinearLayout price2Layout;

  DealRowHolder(DealHistoryAdapter adapter) {
    this.adapter = adapter;
  }
}
