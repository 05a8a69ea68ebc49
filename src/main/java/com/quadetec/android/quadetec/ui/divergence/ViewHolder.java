/*
 * Caches the seven row views that DivergenceAdapter finds once per inflated row and stores as its
 * tag, so recycled rows rebind without new lookups.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder {
	
	FontFitTextView symbolText;
	FontFitTextView priceText;
	ImageView volIcon;
	ImageView kdIcon;
	ImageView rsiIcon;
	ImageView macdIcon;
	ImageView obvIcon;
	final DivergenceAdapter adapter;
	ViewHolder(DivergenceAdapter adapter){
		this.adapter = adapter;
	}

}
