/*
 * An ImageButton whose shorter constructors chain to the three-argument one with
 * AttrIds.ImageButtonStyle2. Every instance built without an explicit style uses that theme
 * attribute.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quadetec.android.resources.AttrIds;

public class Q98ImageButton2 extends ImageButton {

    public Q98ImageButton2(final Context context) {
        this(context, null);
    }

    public Q98ImageButton2(final Context context, final AttributeSet attrs) {
        this(context, attrs, AttrIds.ImageButtonStyle2);
    }

    public Q98ImageButton2(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

}
