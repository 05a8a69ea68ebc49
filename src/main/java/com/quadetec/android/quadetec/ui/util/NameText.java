/*
 * A FontFitTextView whose default style is the planeNameStyle theme attribute; the shorter
 * constructors chain to the styled one.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;

import com.quadetec.android.resources.AttrIds;

public class NameText extends FontFitTextView
{
	public NameText(Context context)
	{
		this(context, null);
	}
	
    public NameText(Context context, AttributeSet attrs)
    {
        this(context, attrs, AttrIds.planeNameStyle);
    }
    
    public NameText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
