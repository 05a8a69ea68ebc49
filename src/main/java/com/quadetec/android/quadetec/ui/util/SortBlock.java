/*
 * A FontFitTextView whose two-argument constructor supplies AttrIds.sortStyle as the default
 * style. The one-argument constructor goes straight to the superclass without naming that style.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;

import com.quadetec.android.resources.AttrIds;

public class SortBlock extends FontFitTextView{

	public SortBlock(Context context) {
		super(context);
		
	}
	
	public SortBlock(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.sortStyle);
	}

	public SortBlock(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
