/*
 * A Button that uses the secondFloorButtonStyle theme attribute when it is inflated with
 * attributes. The one-argument constructor passes a null AttributeSet straight to Button, so it
 * gets Button's default style instead.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class SecondFloorButton extends Button {

	public SecondFloorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SecondFloorButton(Context context, AttributeSet attrs) {
		super(context, attrs, AttrIds.secondFloorButtonStyle);
	}

	public SecondFloorButton(Context context) {
		super(context, null);
	}

}
