/*
 * Caches one list row's child views so that IndexAdapter can rebind a recycled row without calling
 * findViewById again; it is stored as the row view's tag.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IndexViewHolder {
    final IndexAdapter adapter;
    ImageView imageView;
    TextView nameView;
    TextView typeView;
    TextView valueView;
    TextView dateView;
    LinearLayout labelLayout;

    IndexViewHolder(IndexAdapter adapter) {
        this.adapter = adapter;
    }
}
