/*
 * Plain holder for one watchlist row's icon, text cells, container, divider and a string key, tied
 * to its WatchlistAdapter3; it has no behavior, and its fields stay null until assigned.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ItemHolder {
	final WatchlistAdapter3 owner;
	
	ItemHolder(WatchlistAdapter3 owner) {
		this.owner=owner;
	}
	
    ImageView icon;
    FontFitTextView nameText;
    FontFitTextView codeText;
    FontFitTextView priceText;
    FontFitTextView valueText;
    TextView labelText1;
    TextView labelText2;
    TextView labelText3;
    FontFitTextView statusText;

    LinearLayout container;
    View divider;
    String key;
}
