/*
 * A Button whose one- and two-argument constructors chain to the three-argument one with
 * AttrIds.selectSpinnerStyle. Any instance built without an explicit style takes that theme
 * attribute.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class SelectSpinnerButton extends Button {

	public SelectSpinnerButton(Context context) {
		this(context, null);
	}

	public SelectSpinnerButton(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.selectSpinnerStyle);
	}

	public SelectSpinnerButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
