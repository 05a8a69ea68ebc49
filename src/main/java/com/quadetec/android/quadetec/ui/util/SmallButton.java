/*
 * A Button whose one- and two-argument constructors chain to the three-argument one with
 * AttrIds.SmallButtonstyle. That theme attribute becomes its default style.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class SmallButton extends Button {

	public SmallButton(Context context) {
		this(context, null);
	}

	public SmallButton(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.SmallButtonstyle);
	}

	public SmallButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
