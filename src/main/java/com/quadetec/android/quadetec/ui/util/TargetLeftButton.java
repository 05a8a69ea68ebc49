package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

/**
 * A Button whose two-argument constructor uses AttrIds.TargetLeftButtonstyle. The one-argument
 * constructor calls Button(context), so it keeps Button's default style.
 */
public class TargetLeftButton extends Button {

	public TargetLeftButton(Context context) {
		super(context); 
	}

	public TargetLeftButton(Context context, AttributeSet attrs) {
		super(context, attrs, AttrIds.TargetLeftButtonstyle);
	}

	public TargetLeftButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
