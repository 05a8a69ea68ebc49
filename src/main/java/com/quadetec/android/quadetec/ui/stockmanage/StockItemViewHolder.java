/*
 * Holds references to the views of one PortfolioAdapter3 row: four row layouts, eight text fields,
 * three buttons and an expand image button.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

/**
 * Keeps references to the components of a stock item view.
 */
	class StockItemViewHolder{
		
		/**
		 * Owning adapter, set once at construction.
		 */
		final PortfolioAdapter3 parent;
		
		StockItemViewHolder(final PortfolioAdapter3 parent){
			this.parent = parent;
		}
		
		LinearLayout summaryRow;
		LinearLayout detailRow;
		LinearLayout actionRow;
		LinearLayout footerRow;
		FontFitTextView symbolText;
		FontFitTextView totalText;
		FontFitTextView priceText;
		FontFitTextView sideText;
		FontFitTextView profitText;
		FontFitTextView volumeText;
		FontFitTextView costText;
		FontFitTextView marketText;
		MainButton primaryButton;
		MainButton secondaryButton;
		MainButton tertiaryButton;
		ImageButton expandButton;
		
	}
