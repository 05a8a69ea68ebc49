/*
 * A Button whose default style comes from the spinnerButtonStyle theme attribute; the shorter
 * constructors chain to it, so buttons built in code and buttons inflated from layouts look alike.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class FakeSpinnerButton extends Button {

	public FakeSpinnerButton(Context context) {
		this(context, null);
	}

	public FakeSpinnerButton(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.spinnerButtonStyle);
	}

	public FakeSpinnerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
