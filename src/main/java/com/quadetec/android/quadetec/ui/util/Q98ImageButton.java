/*
 * An ImageButton whose one- and two-argument constructors chain to the three-argument one with
 * AttrIds.ImageButtonStyle. Inflated and code-built instances both take that theme-attribute style
 * by default.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quadetec.android.resources.AttrIds;

public class Q98ImageButton extends ImageButton {

    public Q98ImageButton(final Context context) {
        this(context, null);
    }

    public Q98ImageButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, AttrIds.ImageButtonStyle);
    }

    public Q98ImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

}
