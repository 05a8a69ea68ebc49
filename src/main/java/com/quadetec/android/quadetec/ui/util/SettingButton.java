/*
 * A Button whose shorter constructors chain down with AttrIds.settingButtonStyle. Instances built
 * in code or from layouts use that theme attribute unless a style is passed.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quadetec.android.resources.AttrIds;

public class SettingButton extends Button {

	public SettingButton(Context context) {
		this(context, null);
	}

	public SettingButton(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.settingButtonStyle);
	}

	public SettingButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
