package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

/**
 * The one-argument constructor also applies gridViewButtonStyle, so views built in code match
 * those inflated from layout.
 */
public class GridViewButton extends Button {
    public GridViewButton(Context context) {
        this(context, null);
    }

    public GridViewButton(Context context, AttributeSet attrs) {
        super(context, attrs, AttrIds.gridViewButtonStyle);
    }

    public GridViewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
