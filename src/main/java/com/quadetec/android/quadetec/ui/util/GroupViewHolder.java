/*
 * Holds the title TextView of a group row after the first, as built by TrendListAdapter.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.TextView;

public class GroupViewHolder {
	final TrendListAdapter adapter; 
	
	TextView textView; 
	
	public GroupViewHolder(TrendListAdapter adapter) {
		this.adapter = adapter; 
	}
}
