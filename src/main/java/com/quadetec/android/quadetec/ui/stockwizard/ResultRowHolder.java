/*
 * Holds the cell views of one result row, its header frame and thirty text cells, indexed in the
 * order ResultGridAdapter fills them.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ResultRowHolder {
    
    final ResultGridAdapter adapter;
    
    FrameLayout headLayout;
    
    FontFitTextView[] textViews;
    
    ResultRowHolder(final ResultGridAdapter adapter) {
        this.adapter = adapter;
        this.textViews = new FontFitTextView[30];
    }
}
