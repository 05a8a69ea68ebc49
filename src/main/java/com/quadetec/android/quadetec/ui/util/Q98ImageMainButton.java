/*
 * An ImageButton whose one- and two-argument constructors chain down with
 * AttrIds.ImageMainButtonStyle. Inflated and code-built instances get that theme-attribute style
 * unless a style is passed explicitly.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quadetec.android.resources.AttrIds;

public class Q98ImageMainButton extends ImageButton {

    public Q98ImageMainButton(final Context context) {
        this(context, null);
    }

    public Q98ImageMainButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, AttrIds.ImageMainButtonStyle);
    }

    public Q98ImageMainButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

}
