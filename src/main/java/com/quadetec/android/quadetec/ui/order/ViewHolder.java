/*
 * Holds the eight text cells and two icons of one query row, so the adapter can restyle a recycled
 * view without searching for its cells again.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder {
    FontFitTextView amountView;
    FontFitTextView changeView;
    FontFitTextView codeView;
    final OrderQueryAdapter owner;
    ImageView leftIcon;
    FontFitTextView nameView;
    FontFitTextView priceView;
    FontFitTextView quantityView;
    ImageView rightIcon;
    FontFitTextView sideView;
    FontFitTextView statusView;

    ViewHolder(OrderQueryAdapter adapter) {

        this.owner = adapter;
    }
}
