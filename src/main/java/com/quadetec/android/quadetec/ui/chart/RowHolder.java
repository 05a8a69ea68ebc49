/*
 * Caches the six text views of one list row so OrderListAdapter can rebind a recycled row without
 * looking them up again. It is kept as that row view's tag.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class RowHolder {
		final OrderListAdapter adapter;
		FontFitTextView priceView;
		FontFitTextView symbolView;
		FontFitTextView totalView;
		FontFitTextView percentView;
		FontFitTextView partAView;
		FontFitTextView partBView;

		RowHolder(final OrderListAdapter adapter) {
			this.adapter = adapter;
		}
	}
