/*
 * A ListView in which every constructor sets a transparent cache colour hint, so the list paints
 * no solid colour behind rows while it scrolls; ListViewForTouch builds on it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class ParentListView extends ListView {
    public ParentListView(Context context) {
        super(context);
        setCacheColorHint(Color.parseColor("#00000000"));
    }

    public ParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCacheColorHint(Color.parseColor("#00000000"));
    }

    public ParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCacheColorHint(Color.parseColor("#00000000"));
    }
}
