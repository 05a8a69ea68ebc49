/*
 * Caches one row's sub-views and limit listeners as the row's tag. The alert layout fills
 * fitNameView, both fields and both listeners, while the other layout fills only nameView.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ItemViewHolder {
	final CommoditySelectorAdapter owner;

	ImageView deleteIcon;
	TextView nameView;
	FontFitTextView fitNameView;
	ImageView moveIcon;

	EditText gainField; UpperLimitFocusListener upperListener;
	EditText stopField; LowerLimitFocusListener lowerListener;

	ItemViewHolder(CommoditySelectorAdapter parent) {
		owner = parent;
	}
}
