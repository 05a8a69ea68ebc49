/*
 * A single-line TextView that passes clicks to MarqueeClickListener; each text change stops any
 * running marquee and restores the end ellipsis.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MarqueeTextView extends TextView
{
	View.OnClickListener clickListener = new MarqueeClickListener(this);

	/**
	 * A marquee runs only while the view is selected, so clearing the selection stops it on every
	 * text change.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after)
	{
		// 文字改變完，設定跑馬燈為關閉狀態
		setSelected(false);
		// 還原文字設定
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public MarqueeTextView(Context context) {
		this(context, null);
		setOnClickListener(clickListener);
		setSingleLine(true);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setOnClickListener(clickListener);
		setSingleLine(true);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnClickListener(clickListener);
		setSingleLine(true);
	}
}
