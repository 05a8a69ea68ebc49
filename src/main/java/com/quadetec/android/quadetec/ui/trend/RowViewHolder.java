/*
 * Caches the name, scroll area and progress bar of one list row; TrendAdapter.getView keeps it in
 * the row view's tag for reuse.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RowViewHolder {
	TextView nameView;
	HorizontalScrollView scrollView;
	ProgressBar progressBar;
	
	final TrendAdapter adapter;
	
	public RowViewHolder(TrendAdapter adapter){
		this.adapter=adapter;
	}
}
