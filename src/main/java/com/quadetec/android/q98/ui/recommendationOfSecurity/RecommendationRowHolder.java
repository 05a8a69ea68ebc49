/*
 * Holds the views of one recommendation row so RecommendationRowFactory can reuse them for
 * recycled rows. Its eight cell slots match textView2 to textView9, and the holder is stored in
 * the row view's tag.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class RecommendationRowHolder
{
    final RecommendationRowFactory factory;
    FontFitTextView[] cells;
    ListViewHeadScroll header;
    LinearLayout layout;

    RecommendationRowHolder(final RecommendationRowFactory factory)
    {
        this.factory = factory;
        cells = new FontFitTextView[8];
    }
}
