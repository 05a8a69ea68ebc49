/*
 * Caches the name and type views of one inflated row, so reuse skips findViewById.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WarrantItemHolder {
	final WarrantListAdapter2 adapter;

	WarrantItemHolder(WarrantListAdapter2 warrantListAdapter2) {
		this.adapter = warrantListAdapter2;
	}

	FontFitTextView nameView;
	TextView typeView;
}
