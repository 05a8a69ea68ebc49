/*
 * Holds one list row's views, which are found once when the row is inflated and kept as the row's
 * tag so recycled rows skip findViewById. textView1 to textView8 map to ids item1 to item8, in
 * order.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class OrderRowHolder2 {

   FontFitTextView textView1;
   FontFitTextView textView2;
   FontFitTextView textView3;
   FontFitTextView textView4;
   FontFitTextView textView5;
   FontFitTextView textView6;
   FontFitTextView textView7;
   FontFitTextView textView8;
   LinearLayout lineLayout2;
   ImageView icon1;
   ImageView icon2;
   LinearLayout lineLayout1;
   final OrderListAdapter3 adapter;

   OrderRowHolder2(OrderListAdapter3 adapter) {
      this.adapter = adapter;
   }
}
