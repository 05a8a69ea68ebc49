/*
 * A FontFitTextView whose default style is the nameStyle theme attribute, so it shrinks its text
 * to fit like its parent class.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;

import com.quadetec.android.resources.AttrIds;

public class NameBlock extends FontFitTextView {
	public NameBlock(Context context) {
		this(context, null);
	}

	public NameBlock(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.nameStyle);
	}

	public NameBlock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
