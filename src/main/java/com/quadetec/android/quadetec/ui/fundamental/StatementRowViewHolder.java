/*
 * Per-row view holder kept as a row's tag and read back by the item click listeners.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.Button;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;

class StatementRowViewHolder{

   final FundamentalPanel fragment;
   MarqueeTextView titleView;
   FontFitTextView  valueView;
   FontFitTextView subValueView;
   Button button;
   /**
    * Row position; the click listeners use it to index the label arrays and to pick the chart
    * metric.
    */
   int index;


   StatementRowViewHolder(FundamentalPanel p) {
      this.fragment = p;
   }
}
