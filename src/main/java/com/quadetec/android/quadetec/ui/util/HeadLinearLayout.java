/*
 * A LinearLayout whose default style comes from the headLinerLayoutStyle theme attribute; the one-
 * and two-argument constructors chain to it, so layouts built in code get the same style.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quadetec.android.resources.AttrIds;

public class HeadLinearLayout extends LinearLayout {

	public HeadLinearLayout(Context context) {
		this(context, null);
	}
	
    public HeadLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.headLinerLayoutStyle);
    }
    
    public HeadLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

}
