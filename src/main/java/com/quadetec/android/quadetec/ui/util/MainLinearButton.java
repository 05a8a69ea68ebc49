/*
 * A LinearLayout given the same mainButtonStyle default as MainButton, so it takes the same
 * default look; the shorter constructors chain to the styled one.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quadetec.android.resources.AttrIds;

public class MainLinearButton extends LinearLayout
{
	public MainLinearButton(Context context)
	{
		this(context, null);
	}
	
    public MainLinearButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, AttrIds.mainButtonStyle);
    }
    
    public MainLinearButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
