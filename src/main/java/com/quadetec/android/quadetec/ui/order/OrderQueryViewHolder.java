/*
 * Caches the views of one list row so a reused row can be rebound without findViewById; the
 * adapter fills every field at inflation and stores the holder as the row's tag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class OrderQueryViewHolder {

    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4;
    FontFitTextView item1, item2, item3, item4, item5, item5Sub, item6, item7, item8, item9, item9Sub, item10, item11, item12, item13, item14, item15, item16;
    ImageView imageView1, imageView2, imageView3, imageView4;

    final OrderQueryAdapter6 adapter;

    OrderQueryViewHolder(OrderQueryAdapter6 adapter) {
        this.adapter = adapter;
    }
}
