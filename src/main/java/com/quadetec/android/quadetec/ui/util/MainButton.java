/*
 * A Button whose default style is the mainButtonStyle theme attribute; the one- and two-argument
 * constructors chain to the three-argument one to apply it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class MainButton extends Button
{
	public MainButton(Context context)
	{
		this(context, null);
	}
	
    public MainButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, AttrIds.mainButtonStyle);
    }
    
    public MainButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
