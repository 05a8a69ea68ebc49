/*
 * Caches four labels of one ranking row, plus its position, so BranchRankingAdapter can reuse the
 * row's views without looking them up.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class TextViewHolder {
    FontFitTextView label1;
    FontFitTextView label2;
    FontFitTextView label3;
    FontFitTextView label4;
    int position;
    final BranchRankingAdapter adapter;
    TextViewHolder(BranchRankingAdapter adapter)
    {
        this.adapter = adapter;
    }
}
