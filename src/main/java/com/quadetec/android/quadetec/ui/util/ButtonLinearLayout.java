/*
 * LinearLayout subclass with no behaviour of its own; the shorter constructors chain to the
 * three-argument one and pass AttrIds.buttonLinearLayout as the default style attribute.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quadetec.android.resources.AttrIds;

public class ButtonLinearLayout extends LinearLayout{

	public ButtonLinearLayout(Context context) {
		this(context, null);
	}

	public ButtonLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.buttonLinearLayout);
	}

	public ButtonLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
