package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

/**
 * A Button that takes AttrIds.TargetRightButtonstyle when inflated with attributes. The
 * one-argument constructor calls Button(context) and gets Button's default style.
 */
public class TargetRightButton extends Button {

	public TargetRightButton(Context context) {
		super(context); 
	}

	public TargetRightButton(Context context, AttributeSet attrs) {
		super(context, attrs, AttrIds.TargetRightButtonstyle);
	}

	public TargetRightButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}
