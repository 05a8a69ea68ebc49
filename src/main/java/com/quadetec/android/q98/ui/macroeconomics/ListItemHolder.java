/*
 * Holds a list row's image, name, type, value, date and label views for reuse, together with the
 * adapter that created it.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder {
    final IndexListAdapter owner;
    ImageView imageView;
    TextView nameView;
    TextView typeView;
    TextView valueView;
    TextView dateView;
    LinearLayout labelLayout;

    ListItemHolder(IndexListAdapter owner) {
        this.owner = owner;
    }
}
