/*
 * Caches one notify-setting row's views and the focus listeners bound to them, so a recycled row
 * can be pointed at another stock without new lookups or new listeners.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

 class NotifySettingViewHolder
{
    final NotifySettingAdapter adapter;

    FontFitTextView nameView;
    EditText gainView;
    EditText stopView;
    EditText unusualView;
    
    GainFocusListener gainFocusListener;
    StopFocusListener stopFocusListener;
    UnusualFocusListener unusualFocusListener;
    
    NotifySettingViewHolder(NotifySettingAdapter adapter)
	{
		this.adapter = adapter;
	}
}
