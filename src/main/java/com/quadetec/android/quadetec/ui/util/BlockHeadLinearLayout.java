/*
 * LinearLayout subclass with no behaviour of its own; the one- and two-argument constructors chain
 * to the three-argument one and supply AttrIds.blockheadLinerLayoutStyle as the default style
 * attribute.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quadetec.android.resources.AttrIds;

public class BlockHeadLinearLayout extends LinearLayout{

	public BlockHeadLinearLayout(Context context) {
		this(context, null);
	}

	public BlockHeadLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.blockheadLinerLayoutStyle);
	}

	public BlockHeadLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
