/*
 * FontFitTextView subclass with no behaviour of its own; the shorter constructors chain to the
 * full one and pass AttrIds.amountSpinner as the default style attribute.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;

import com.quadetec.android.resources.AttrIds;

public class AmountSpinner extends FontFitTextView {
	public AmountSpinner(Context context) {
		this(context, null);
	}
	public AmountSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.amountSpinner);
	}
	public AmountSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
